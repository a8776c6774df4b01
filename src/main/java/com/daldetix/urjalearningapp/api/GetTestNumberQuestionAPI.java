/*
 * Asks the server how many questions a test over one or more chapters may hold, and reports the
 * outcome to a ResponseListener on the UI thread. execute hands off to makeCall, which turns the
 * comma-separated ids into a JSON array, adds the stored user id and enqueues an asynchronous
 * Retrofit call. A successful reply goes to parse, which caches the raw text, fills the public
 * status, mesg and question fields, and ends in doCallBack from its finally block. HTTP errors and
 * transport failures call doCallBack directly with -2. The question field holds the count only
 * after parse has seen status 1.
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTestNumberQuestionAPI {

    //this is response data from api
    public int status;
    public String mesg = null;
    /**
     * Stays 0 unless a status-1 reply also contains a "data" key.
     */
    public int question = 0;
    private JSONObject request, data;
    /**
     * Must be an Activity, because doCallBack casts it to run on the UI thread.
     */
    private Context caller;
    private ResponseListener responseListener;



    public GetTestNumberQuestionAPI(final Context caller, ResponseListener responseListener)
    {
        this.caller = caller;

        this.responseListener = responseListener;
    }

    /**
     * Always returns null: the result arrives later through responseListener, not through this
     * return value.
     */
    public Void execute(String chapter_ids) {

        makeCall(chapter_ids);

        return null;
    }

    private void makeCall(final String chapter_ids) {


        JsonObject postdata = new JsonObject();
        JsonArray chapters=new JsonArray();

        // For example "3,7" becomes ["3","7"]. Ids are not trimmed, so "3, 7" sends " 7", and an
        // empty string sends one empty id.
        String[] split = chapter_ids.split(",");
        for (String chapterId:
                split) {
            chapters.add(chapterId);

        }

        postdata.add("chapter_ids",chapters);

        // The user id falls back to an empty string when none is stored.
        postdata.addProperty("user_id", Pref.getStringValue(caller,Const.PREF_USERID,""));

        Call<JsonObject> testNumberQuestion = ServiceGenerator.createService(
                RectrofitAPIService.class, Const.API_HOST, Const.GET_TEST_NUMBER_QUESTION, postdata).getTestNumberQuestion(postdata);

        Utils.print("request :::::   "+testNumberQuestion.request());

        testNumberQuestion.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());


                    if(response.isSuccessful())
                    {
                        String strResponse = response.body().toString();

                        Utils.print(" _____***_____ API Response :::::: " + strResponse);

                        parse(strResponse);

                    }
                    else
                    {
                        // A non-2xx reply is reported as -2, which doCallBack treats as a failure
                        // and shows as a dialog.
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));

                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // The PREF_IS_ONLINE flag picks the message: true gives something_went_wrong,
                // false gives temporary_server_down. Both report status -2.
                if(Pref.getBooleanValue(caller,Const.PREF_IS_ONLINE,false))
                {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                }
                else
                {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }


            }
        });
    }

    private void parse(String strResponse)
    {

        // The raw text is stored before parsing, so even a reply that fails to parse is cached.
        Pref.setStringValue(caller, Const.GET_TEST_NUMBER_QUESTION, strResponse);

        try
        {

            JSONObject jResponse = new JSONObject(strResponse);

            status = jResponse.getInt(Const.STATUS);
            mesg = jResponse.getString(Const.MESSAGE);



            if(status == 1)
            {
                // "data" only gates the read. The count comes from the top-level "max_questions",
                // and if that key is missing getInt throws and the status becomes -1.
                if(jResponse.has("data") ) {

                    question = jResponse.getInt("max_questions");
                }


            }
        }
        catch (Exception e)
        {
            // -1 sends the message to doCallBack's dialog branch.
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        finally
        {
            // Runs after either success or the catch, so each parsed reply produces exactly one
            // doCallBack.
            doCallBack(status, mesg);
        }
    }

    private void doCallBack(final int status, final String msg)
    {
        ((Activity)caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try
                {


                    // Status 1 is SUCCESS. A negative status shows a dialog, 0 shows a toast, and
                    // 2 shows the session dialog, each then reporting FAIL. Any other value
                    // reaches no listener call.
                    if(status == 1)
                    {
                        responseListener.onResponse(Const.GET_TEST_NUMBER_QUESTION, Const.API_RESULT.SUCCESS, status, msg);
                    }
                    else if (status < 0)
                    {
                        Utils.showDialog(caller, msg);

                        responseListener.onResponse(Const.GET_TEST_NUMBER_QUESTION, Const.API_RESULT.FAIL, status, msg);
                    }else if(status == 0){
                        Utils.tostMessage(caller,msg, true);
                        responseListener.onResponse(Const.GET_TEST_NUMBER_QUESTION, Const.API_RESULT.FAIL, status, msg);
                    }
                    else if(status == 2)
                    {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.GET_TEST_NUMBER_QUESTION, Const.API_RESULT.FAIL, status, msg);
                    }
                }
                catch (Exception e)
                {
                    // Exceptions thrown by the listener or the dialogs are logged here and not
                    // rethrown.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }

}
