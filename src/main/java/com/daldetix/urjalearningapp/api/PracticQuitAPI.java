/*
 * Sends a practice-quit request and reports the result to a ResponseListener on the UI thread.
 * execute builds a JSON body from the given progress, can show a progress indicator, and enqueues
 * an asynchronous Retrofit call. A successful body goes to parse, which stores the status and
 * message in the public fields. Every outcome, including HTTP, network and parse errors, ends in
 * doCallBack, which picks the listener result and UI feedback by status code.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PracticQuitAPI {
    /**
     * Must be an Activity, because doCallBack casts it to post results on the UI thread; it is
     * also used for dialogs, prefs and string resources.
     */
    private Context caller;
    private ResponseListener responseListener;
    public int status;
    public String mesg = null;

    boolean showProgress=true;

    public PracticQuitAPI(Context caller, ResponseListener responseListener, boolean inShowProgress) {
        this.caller = caller;
        this.responseListener = responseListener;
        this.showProgress=inShowProgress;
    }

    /**
     * Returns null at once, and the result arrives later through the listener. Only the keys of
     * read_question_ids are sent, in HashMap iteration order, so the array order is not fixed. Map
     * values are ignored, and an empty map sends an empty array.
     */
    public Void execute(String user_practice_id, int last_index, HashMap<String, String> read_question_ids){


        JsonArray questionAr=new JsonArray();
        for (String key : read_question_ids.keySet()){
            questionAr.add(key);
        }

        JsonObject object=new JsonObject();
        object.addProperty("user_practice_id",user_practice_id);
        object.addProperty("last_index",last_index);
        object.add("read_question_ids",questionAr);

        // doCallBack dismisses the progress indicator on every status, whatever this flag was.
        if (showProgress) Utils.showProgress(caller);

        //Create API call
        RectrofitAPIService apiCall =
                ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.PRACTICE_QUIT,object);
        Call<JsonObject> call = apiCall.practiceQuit(object);

        Utils.print("request :::::   "+call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    Utils.print("  Response response.isSuccessful(): ",""+response.isSuccessful());
                    if(response.isSuccessful()){

                        // If a successful response has no body, body() returns null and this line
                        // throws; the catch below turns that into a failure.
                        String str_response=response.body().toString();

                        Utils.print(" _____***_____ API Response :::::: "+str_response);

                        parse(str_response);

                    }else{
                        // A non-2xx HTTP status takes the same path as a network failure.
                        onFailure(call, new HttpException(response));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Both branches report status -2, so the listener gets FAIL after an error dialog;
                // the stored online flag only chooses which message is shown.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });


        return null;
    }


    private void parse(String str_response) {
        try{

            JSONObject root = new JSONObject(str_response);

            status = root.getInt(Const.STATUS);
            mesg = root.getString(Const.MESSAGE);

            if (status == 1) {

                if (root.has("data")) {

                }
            }

        }catch (Exception e) {
            status = -1;
            mesg = "Exception :: "+ getClass()+" :: parse() :: "+ e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        // This runs after the catch as well, so a parse error still reaches the listener as status
        // -1 with the exception text.
        doCallBack(status,mesg);
    }

    /**
     * The parameters shadow the fields of the same name. Status 1 gives SUCCESS. Status 0 shows a
     * toast, status 2 a session dialog and any negative status an error dialog, and each of these
     * reports FAIL. A status above 2 matches no branch, so the listener is not called.
     */
    private void doCallBack(int status, String mesg) {

        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Utils.dismissProgress();

                    if (status == 1) {

                        responseListener.onResponse(Const.PRACTICE_QUIT, Const.API_RESULT.SUCCESS, status, mesg);

                    } else if (status < 0) {

                        Utils.showDialog(caller, mesg);

                        responseListener.onResponse(Const.PRACTICE_QUIT, Const.API_RESULT.FAIL, status, mesg);
                    } else if (status == 0) {
                        //show mesg & response with FAIL
                        Utils.tostMessage(caller, mesg, true);
                        responseListener.onResponse(Const.PRACTICE_QUIT, Const.API_RESULT.FAIL, status, mesg);
                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.PRACTICE_QUIT, Const.API_RESULT.FAIL, status, mesg);
                    }
                }catch (Exception e){
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
