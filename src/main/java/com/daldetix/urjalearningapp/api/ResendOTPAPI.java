/*
 * Requests a fresh one-time password for a mobile number and reports the outcome to a
 * ResponseListener under the Const.RESENDOTP key. execute posts the number through a Retrofit call
 * built by ServiceGenerator. The asynchronous callback passes a successful body to parse, and
 * sends any HTTP error or exception to onFailure. parse reads status and message into the public
 * fields, and on status 1 copies the returned user record into a UserBean and into stored
 * preferences. Every path ends in doCallBack, which casts the caller to an Activity and runs on
 * its UI thread, so the Context passed in must be an Activity.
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

public class ResendOTPAPI {
    /**
     * Last status read by parse: 1 and 0 come from the server, and -1 marks a parse exception. The
     * -2 used for network failures goes straight to doCallBack and is not stored here.
     */
    public int status;
    public String mesg = null;
    Context caller;
    /**
     * Replaced with a fresh bean each time a status-1 response carries a data object; otherwise it
     * keeps its previous contents.
     */
    UserBean usdata = new UserBean();
    ResponseListener responseListener;
    private JSONObject request;


    public ResendOTPAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }



    /**
     * Returns null at once; the outcome arrives later through the listener, so status and mesg are
     * not yet set when this returns.
     */
    public Void execute(String usernam) {

        JsonObject rquestparams = new JsonObject();
        rquestparams.addProperty("user_mobile", usernam);


        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.RESENDOTP, rquestparams);
        Call<JsonObject> call =  service.postResendOTP(rquestparams);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ","" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        // A null body would throw here, and the catch below sends that to the same
                        // -2 failure path as a network error.
                        String result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + result);
                        parse(result);


                    } else {
                        // Non-2xx replies are routed through onFailure so they share its message
                        // choice and are never parsed.
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport or HTTP failure is always reported as status -2, which doCallBack
                // treats as FAIL and shows in a dialog. The stored online flag only decides which
                // message text is used.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });

        return null;
    }



    private void parse(String result) {

        try {
            Utils.print("result", result);
            JSONObject jobject = new JSONObject(result);

            // getInt and getString throw when status or message is missing, and the catch turns
            // that into status -1.
            status = jobject.getInt(Const.STATUS);
            mesg = jobject.getString(Const.MESSAGE);


            if (status == 1) {

                if (jobject.has("data")) {

                    // optJSONObject returns null when data is not an object; the next optString
                    // then throws and the response is reported as status -1.
                    JSONObject dataObj = jobject.optJSONObject("data");
                    usdata = new UserBean();
                    usdata.setFullName(dataObj.optString("full_name"));
                    usdata.setGender(dataObj.optString("gender"));
                    usdata.setBirthday(dataObj.optString("birthday"));
                    usdata.setProfile_image(dataObj.optString("profile_image"));
                    usdata.setEmail(dataObj.optString("email"));
                    usdata.setAddress(dataObj.optString("address"));
                    usdata.setUserMobile(dataObj.optString("user_mobile"));
                    // Missing numeric fields become 0 through optInt, so a reply without an id
                    // stores the text "0" under PREF_USERID, while an id of 42 is stored as "42".
                    usdata.setOtp(dataObj.optInt("otp"));
                    usdata.setId(dataObj.optInt("id"));

                    Pref.setStringValue(caller, Const.PREF_USER_NAME, usdata.getFullName());
                    Pref.setStringValue(caller, Const.PREF_USER_EMAIL, usdata.getEmail());
                    Pref.setStringValue(caller, Const.PREF_USERID, usdata.getId() + "");
                    Pref.setStringValue(caller, Const.PREF_OTP, usdata.getOtp() + "");
                    Pref.setStringValue(caller, Const.PREF_USER_MOBILE, usdata.getUserMobile());

                }

            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            e.printStackTrace();
        }
        // Runs after both the success branch and the exception branch, so every parsed reply is
        // handed on with whatever status was read.
        doCallBack(status, mesg);
    }


    /**
     * Maps the status to a listener result. 1 and 0 are both reported as SUCCESS, negative values
     * show a dialog and report FAIL, and any other value, such as 2, makes no listener call.
     */
    private void doCallBack(final int status, final String message) {

        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(
                                Const.RESENDOTP,
                                Const.API_RESULT.SUCCESS,
                                status,
                                message);

                    } else if (status < 0) {
                        Utils.showDialog(caller, message);
                        responseListener.onResponse(
                                Const.RESENDOTP,
                                Const.API_RESULT.FAIL,
                                status,
                                message);
                    } else if (status == 0) {
                        responseListener.onResponse(
                                Const.RESENDOTP,
                                Const.API_RESULT.SUCCESS,
                                status,
                                message);
                    }

                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
