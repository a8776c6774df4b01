/*
 * Fetches a notification count for the saved user, sending the user id that LoginAPI stores in
 * PREF_USERID, and keeps it in notification_count. The Retrofit reply body goes to parse, which
 * reads the status, the message and blog_count. doCallBack then reports the result on the UI
 * thread under the notificationCount tag.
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
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NotificationCountAPI : This class calls the notification count API and parses the count from the response.
 */
public class NotificationCountAPI {
    /**
     * Set by parse from the reply; -1 means the reply could not be parsed.
     */
    public int status = 0;
    /**
     * Updated only from blog_count on a status-1 reply that has that key; otherwise it keeps its
     * previous value, which is 0 on a new instance.
     */
    public int notification_count = 0;
    Context caller;
    ResponseListener responseListener;
    private JSONObject request;
    private String msg = "";
    private UserBean usdata;

    public NotificationCountAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Main execute call of API.
     */
    public Void execute() {
        JsonObject userObject = new JsonObject();
        // An empty user id is sent when no login has been stored yet, because the Pref default
        // here is an empty string.
        userObject.addProperty("user_id", Pref.getStringValue(caller,Const.PREF_USERID,""));
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "notificationCount", userObject);
        retrofit2.Call<JsonObject> call = service.getNotificationCount(userObject);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // Only a 2xx reply reaches parse.
                    if (response.isSuccessful()) {
                        String output = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + output);
                        parse(output);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            // Called when no HTTP reply arrives. It reports -2 with a message chosen by
            // PREF_IS_ONLINE; doCallBack in this class shows no dialog for it.
            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                if(Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false))
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                else
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
            }
        });
        return null;
    }


    /**
     * After successfully getting response, parse function reads the status, message and notification count.
     */
    private void parse(String res) {
        try {
            JSONObject response = new JSONObject(res);
            // A reply missing the status or message key throws, which turns the result into status
            // -1 with an exception text.
            status = response.getInt(Const.STATUS);
            msg = response.getString(Const.MESSAGE);
            if (status == 1) {
                if (response.has("blog_count")) {
                    notification_count = response.optInt("blog_count");
                }
            }
        } catch (Exception e) {
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status, msg);
    }

    /**
     * Call to respenseListener for success failure status.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only negative statuses report FAIL; 0, 1 and any higher status report
                    // SUCCESS, so a listener must check the status value to tell them apart. No
                    // dialog is shown in any case.
                    if (status == 1) {
                        responseListener.onResponse("notificationCount", Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        responseListener.onResponse("notificationCount", Const.API_RESULT.FAIL, status, msg);
                    } else if (status >= 0) {
                        responseListener.onResponse("notificationCount", Const.API_RESULT.SUCCESS, status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });

    }

}
