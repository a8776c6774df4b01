/*
 * Sends a read-quit request with the reader's last position and the ids of questions read, then
 * reports the outcome to a ResponseListener on the UI thread. execute builds the JSON body and
 * enqueues the Retrofit call. The callback passes a successful body to parse, which fills the
 * public status and mesg fields. Both success and every failure path end in doCallBack, which
 * chooses the listener result and on-screen feedback from the status.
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

public class ReadQuitAPI {
    /**
     * This is cast to Activity in doCallBack, so any other Context fails at that cast.
     */
    private Context caller;
    private ResponseListener responseListener;
    public int status;
    public String mesg = null;

    boolean showProgress=true;

    public ReadQuitAPI(Context caller, ResponseListener responseListener, boolean inShowProgress) {
        this.caller = caller;
        this.responseListener = responseListener;
        this.showProgress=inShowProgress;
    }

    /**
     * Does not block and always returns null. Only the map's keys become the read_question_ids
     * array; its values are never read, and the array order follows HashMap iteration.
     */
    public Void execute(String user_read_id,
                        int last_index,
                        HashMap<String, String> read_question_ids){


        JsonArray questionAr=new JsonArray();
        for (String key : read_question_ids.keySet()){
            questionAr.add(key);
        }


        JsonObject object=new JsonObject();
        object.addProperty("user_read_id",user_read_id);
        object.addProperty("last_index",last_index);
        object.add("read_question_ids",questionAr);



        // The progress indicator is optional, but doCallBack dismisses it on every result.
        if (showProgress) Utils.showProgress(caller);

        //Create API call
        RectrofitAPIService apiCall =
                ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.READ_QUIT,object);
        Call<JsonObject> call = apiCall.readQuit(object);

        Utils.print("request :::::   "+call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    Utils.print("  Response response.isSuccessful(): ",""+response.isSuccessful());
                    if(response.isSuccessful()){

                        // A 2xx response with a null body throws here, and the catch reports it as
                        // a failure.
                        String str_response=response.body().toString();

                        Utils.print(" _____***_____ API Response :::::: "+str_response);

                        parse(str_response);

                    }else{
                        // An unsuccessful HTTP code is passed to the same failure handler as a
                        // network error.
                        onFailure(call, new HttpException(response));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // The status is -2 either way, so the listener gets FAIL; the online preference
                // only chooses between the two resource messages.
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
            mesg = "Exception :: "+ getClass()+" :: parse() :: "+e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        // This sits outside the try, so a JSON error reaches the listener as status -1 instead of
        // being lost.
        doCallBack(status,mesg);
    }

    private void doCallBack(int status, String mesg) {

        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs before any branch, so the indicator closes even when a status matches no
                // branch below.
                Utils.dismissProgress();

                try {
                    // Status 1 gives SUCCESS. Status 0 shows a toast, status 2 a session dialog
                    // and a negative status an error dialog, and these report FAIL. Statuses above
                    // 2 call nothing.
                    if (status == 1) {

                        responseListener.onResponse(Const.READ_QUIT, Const.API_RESULT.SUCCESS,status, mesg);

                    } else if (status < 0) {

                        Utils.showDialog(caller, mesg);

                        responseListener.onResponse(Const.READ_QUIT, Const.API_RESULT.FAIL, status, mesg);
                    } else if (status == 0) {
                        //show mesg & response with FAIL
                        Utils.tostMessage(caller, mesg, true);
                        responseListener.onResponse(Const.READ_QUIT, Const.API_RESULT.FAIL, status, mesg);


                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.READ_QUIT, Const.API_RESULT.FAIL, status, mesg);
                    }
                }catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
