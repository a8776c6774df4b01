/*
 * Asks the server to send an OTP for changing the user's mobile number, and on success saves the
 * returned user details and OTP to preferences before notifying a ResponseListener on the UI
 * thread. execute posts user_id and the new mobile number asynchronously through Retrofit. parse
 * fills the public usdata field, writes name, email, user id, OTP and mobile to Pref, and then
 * calls doCallBack. Both usdata and the stored values are written before the SUCCESS callback is
 * queued, so listeners can read them when it arrives.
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
import retrofit2.HttpException;
import retrofit2.Response;

public class ChangeMobileOTPAPI {
    public int status;
    public String mesg = null;
    /**
     * Null until a reply with status 1 and a data object arrives, and each such reply replaces it
     * with a new bean.
     */
    public UserBean usdata;
    Context caller;
    ResponseListener responseListener;
    private JSONObject request;

    public ChangeMobileOTPAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * mobile goes out unchanged as user_mobile. The method returns null at once, and the result
     * arrives later under the Const.CHANGE_MOBILE_OTP key.
     */
    public Void execute(String mobile) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        postParam.addProperty("user_mobile", mobile);

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.CHANGE_MOBILE_OTP, postParam);
        Call<JsonObject> call = service.changeMobileOTP(postParam);
        Utils.print("request :::::   " + call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        // the response carries the OTP, so its body is not logged
                        String strResponse = response.body().toString();
                        parse(strResponse);
                    } else {
                        // A non-2xx reply is handled like a network failure and ends in a -2
                        // callback.
                        onFailure(call, new HttpException(response));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // The online flag only chooses between the general-error and server-down messages,
                // and both are sent with status -2.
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
            // If status is missing or not an integer, getInt throws and the catch reports -1.
            status = jObject.getInt(Const.STATUS);
            mesg = jObject.getString(Const.MESSAGE);

            if (status == 1) {
                // With status 1 but no data key, nothing is stored, and the listener still gets
                // SUCCESS.
                if (jObject.has("data")) {
                    // If data is present but isn't an object, this returns null and the first
                    // setter call throws, so the outcome becomes -1.
                    JSONObject data = jObject.optJSONObject("data");
                    usdata = new UserBean();
                    // optInt and optString give 0 or an empty string for absent keys, so a partial
                    // data object still builds a bean instead of failing.
                    usdata.setId(data.optInt("id"));
                    usdata.setFullName(data.optString("full_name"));
                    usdata.setEmail(data.optString("email"));
                    usdata.setUserMobile(data.optString("user_mobile"));
                    usdata.setGender(data.optString("gender"));
                    usdata.setBirthday(data.optString("birthday"));
                    usdata.setProfile_image(data.optString("profile_image"));
                    usdata.setAddress(data.optString("address"));
                    usdata.setOtp(data.optInt("otp"));

                    Pref.setStringValue(caller, Const.PREF_USER_NAME, usdata.getFullName());
                    Pref.setStringValue(caller, Const.PREF_USER_EMAIL, usdata.getEmail());
                    // Numbers are stored as strings by joining them to an empty string, so an id
                    // of 42 is stored as "42". The user id saved here replaces the one execute
                    // sent.
                    Pref.setStringValue(caller, Const.PREF_USERID, "" + usdata.getId());
                    Pref.setStringValue(caller, Const.PREF_OTP, "" + usdata.getOtp());
                    Pref.setStringValue(caller, Const.PREF_USER_MOBILE, usdata.getUserMobile());
                }
            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            e.printStackTrace();
        } finally {
            // Running in finally gives each parsed reply exactly one callback, on success or after
            // an exception.
            doCallBack(status, mesg);
        }
    }

    /**
     * Status 1 reports SUCCESS. Zero or a negative value shows the message in a dialog and then
     * reports FAIL, and a value above 1 reports FAIL without a dialog.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.CHANGE_MOBILE_OTP, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status <= 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.CHANGE_MOBILE_OTP, Const.API_RESULT.FAIL, status, msg);
                    } else if (status > 1) {
                        responseListener.onResponse(Const.CHANGE_MOBILE_OTP, Const.API_RESULT.FAIL, status, msg);
                    }

                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }

}
