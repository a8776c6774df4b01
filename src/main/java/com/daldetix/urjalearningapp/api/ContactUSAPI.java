/*
 * Sends a contact message from the stored user to the server and reports the status and message to
 * a ResponseListener on the UI thread. execute posts user_id and the message text through
 * Retrofit. A 2xx body goes to parse, while HTTP errors and network failures become a -2 callback.
 * parse reads status and message and then calls doCallBack. The Context must be an Activity,
 * because callbacks run through runOnUiThread.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ContactUSAPI {
    public int status;
    public String mesg = null;
    private Context caller;
    private ResponseListener responseListener;

    public ContactUSAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * msg is the user's text, sent as message. The method returns null at once, and the outcome
     * arrives later under the Const.CONTACT_US key.
     */
    public Void execute(String msg) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        postParam.addProperty("message", msg);

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.CONTACT_US, postParam);
        Call<JsonObject> call = service.contactus(postParam);
        Utils.print("request :::::   " + call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        String strResponse = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + strResponse);
                        parse(strResponse);
                    } else {
                        // A non-2xx reply is passed to onFailure, so it produces the same -2
                        // callback as a dropped connection.
                        onFailure(call, new HttpException(response));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());

                // When the online flag is true the failure is reported as a general error,
                // otherwise as the server being temporarily down.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });

        return null;
    }


    private void parse(String response) {

        try {
            JSONObject jObject = new JSONObject(response.toString());
            // getInt throws when status is absent or not numeric, and the catch then sets status
            // to -1 with an exception message.
            status = jObject.getInt(Const.STATUS);
            mesg = jObject.getString(Const.MESSAGE);
            if (status == 1) {

                if (jObject.has("data")) {
                    JSONArray arrData = jObject.optJSONArray("data");
                }

            }

        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        } finally {
            // Running in finally gives each parsed reply a callback, whether or not parsing threw.
            doCallBack(status, mesg);
        }
    }

    /**
     * Status 1 and 0 report SUCCESS, and a negative value shows the message in a dialog and then
     * reports FAIL. A status above 1 matches no branch, so the listener is not called. For
     * example, a network failure arrives as a dialog followed by FAIL, -2.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.CONTACT_US, Const.API_RESULT.SUCCESS, status, msg);

                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.CONTACT_US, Const.API_RESULT.FAIL, status, msg);

                    } else if (status == 0) {
                        responseListener.onResponse(Const.CONTACT_US, Const.API_RESULT.SUCCESS, status, msg);
                    }

                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
