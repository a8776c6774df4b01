/*
 * Sends a mobile number and OTP to the server's OTP verification endpoint and reports the outcome
 * to a ResponseListener. execute() builds a Gson body and enqueues a Retrofit call, then returns
 * at once. When the reply arrives, parse() reads status and message into the shared fields.
 * doCallBack() then switches to the UI thread, shows a dialog or toast for failures, and tells the
 * listener SUCCESS or FAIL. Transport errors and non-2xx replies skip parse() and go straight to
 * doCallBack() with status -2.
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
 * @uses Verify the OTP sent to the user's mobile
 */

public class VerifyOTP {

    private JSONObject request;
    /**
     * Last status read by parse(), or -1 after a parse exception. It is set only when the
     * asynchronous reply is handled, so it is still 0 right after execute() returns.
     */
    public int status = 0;
    private String msg = "";
    Context caller;
    ResponseListener responseListener;
    public UserBean usdata;


    /**
     * caller must be an Activity, because doCallBack() casts it to post work with runOnUiThread;
     * any other Context fails that cast.
     */
    public VerifyOTP(Context caller, ResponseListener listener) {
        this.caller = caller;
        responseListener = listener;
    }

    /**
     * Always returns null; the real result reaches responseListener later, through doCallBack().
     */
    public Void execute(String mobile, String otp, String password) {

        // The request body carries only user_mobile and otp.
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("user_mobile", mobile);
        paramObject.addProperty("otp", otp);

        RectrofitAPIService retrofit = ServiceGenerator.createService(
                RectrofitAPIService.class, Const.API_HOST, Const.VERIFY_OTP, paramObject);

        Call<JsonObject> jsonObjectCall = retrofit.verifyOTP(paramObject);

        Utils.print("request :::::   " + jsonObjectCall.request());

        // enqueue makes the call asynchronous, so every outcome below reaches the listener through
        // doCallBack(), which moves it onto the UI thread.
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());

                    // Only a 2xx reply is parsed. Any other HTTP code is reported as status -2
                    // with the temporary_server_down text, and the body is never read.
                    if (response.isSuccessful()) {

                        // If a 2xx reply has no body, toString() throws. The catch below only
                        // prints the stack trace, so the listener gets no callback for that case.
                        String rersponsevalue = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + rersponsevalue);

                        parse(rersponsevalue);
                    } else {
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // The stored online flag picks the message, and both cases use status -2. true
                // gives something_went_wrong; false or an unset flag gives temporary_server_down.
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
     * This method is used to parse the reponse
     *
     * @param response
     */
    private void parse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // getInt and getString throw when the key is missing or has the wrong type, and the
            // catch block turns that into status -1.
            status = obj.getInt(Const.STATUS);
            msg = obj.getString(Const.MESSAGE);
            if (status == 1) {
                if (obj.has("data")) {

                }
            }
        } catch (Exception e) {
            // For example, a body without a status key lands here with status -1. doCallBack()
            // then shows the exception text in a dialog.
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);

        }
        // Runs after both the success path and the exception path, so every reply that reaches
        // parse() produces exactly one callback.
        doCallBack(status, msg);
    }


    /**
     * This method is used to create the algorithm for the proper CallBack option for API.
     *
     * @param status
     * @param msg
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: {"status":1,...} gives SUCCESS with no UI. 0, 8 and any other
                    // positive value show a toast and give FAIL. Negative values, -1 from parse
                    // errors and -2 from transport errors, show a dialog instead.
                    if (status == 1) {
                        responseListener.onResponse(Const.VERIFY_OTP, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.VERIFY_OTP, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.VERIFY_OTP, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 8) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.VERIFY_OTP, Const.API_RESULT.FAIL, status, msg);
                    } else {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.VERIFY_OTP, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    // This catch also covers exceptions thrown inside the listener's onResponse;
                    // they are only printed.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
