/*
 * Sends a user's mobile number and new password to the forgot-password endpoint and reports the
 * outcome to a ResponseListener on the UI thread. execute enqueues the request and returns null
 * straight away. A 2xx body goes to parse, while HTTP errors and exceptions go to onFailure. parse
 * stores the server's status and message in the public fields and hands them to doCallBack. The
 * caller must be an Activity, since doCallBack casts it to reach the UI thread.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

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
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgotPasswordAPI {
    public int status;
    public String mesg = null;
    Context caller;
    UserBean usdata = new UserBean();
    ResponseListener responseListener;
    private JSONObject request;

    public ForgotPasswordAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * username is sent as user_mobile and new_password as password, both as given.
     */
    public Void execute(String username, String new_password) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_mobile", username);
        jsonObject.addProperty("password", new_password);
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.FORGOT_PASSWORD, jsonObject);
        Call<JsonObject> request = service.postForgotPWD(jsonObject);
        Utils.print("request :::::   " + request.request());
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // A non-2xx response, or a null body that throws and is caught below, is
                    // reported as a failure.
                    if (response.isSuccessful()) {
                        String flt_result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + flt_result);
                        parse(flt_result);
                    } else {
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    onFailure(call, ex);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Both branches report status -2; the PREF_IS_ONLINE flag only picks the message
                // shown in the dialog.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
        return null;
    }

    /**
     * There is no finally block, but doCallBack still runs after the catch. A parse failure
     * reports status -1 with the exception's message.
     */
    private void parse(String result) {
        try {
            Utils.print("result", result);
            JSONObject mainObj = new JSONObject(result);
            // If either key is missing, the catch overwrites status with -1, even when getInt had
            // already succeeded.
            status = mainObj.getInt(Const.STATUS);
            mesg = mainObj.getString(Const.MESSAGE);
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            e.printStackTrace();
        }
        doCallBack(status, mesg);
    }

    /**
     * Status 0 shows the server's message in a dialog and is passed as FAIL. Status 2 and other
     * positive values reach no listener call.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Only status 1 is passed as SUCCESS.
                    if (status == 1) {
                        responseListener.onResponse(Const.FORGOT_PASSWORD, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        // Negative statuses, including -2 from onFailure and -1 from parse, show
                        // their message in a dialog before the FAIL callback.
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.FORGOT_PASSWORD, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.FORGOT_PASSWORD, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    // An exception from the dialog or the listener is only printed.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }

}
