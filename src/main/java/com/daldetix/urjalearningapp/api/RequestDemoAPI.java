/*
 * Submits a demo request built from a UserBean and the stored user id, and reports the server's
 * answer to a ResponseListener on the UI thread. execute enqueues the body through Retrofit. A
 * successful response goes to parse, while HTTP errors and transport failures become status -2.
 * parse reads status and message and, on status 1 with a data object, stores the returned user
 * details in preferences before doCallBack runs. The Context must be an Activity, because
 * doCallBack casts it to post to the UI thread.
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

public class RequestDemoAPI {
    Context caller;
    ResponseListener responseListener;
    /**
     * Written by parse, so after a callback these hold the last status and message.
     */
    public String mesg = null;
    public int status;
    /**
     * Replaced in parse when the status is 1 and a data object is present.
     */
    UserBean usdata = new UserBean();
    private JSONObject request;
    private String pwd = "";

    public RequestDemoAPI(Context context, ResponseListener responseListener) {
        this.caller = context;
        this.responseListener = responseListener;
    }

    /**
     * Returns null as soon as the call is enqueued. All eight fields are always added, city
     * included, whereas the registration request sends city only when it is non-null.
     */
    public Void execute(final UserBean userBeab) {
        pwd = userBeab.getPassword();

        JsonObject jsonObject = new JsonObject();
        // The user id comes from preferences and is an empty string when none is stored.
        jsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        jsonObject.addProperty("name", userBeab.getFullName());
        jsonObject.addProperty("address", userBeab.getAddress());
        jsonObject.addProperty("city", userBeab.getCity());
        jsonObject.addProperty("phone", userBeab.getUserMobile());
        jsonObject.addProperty("email", userBeab.getEmail());
        jsonObject.addProperty("message", userBeab.getMessage());
        jsonObject.addProperty("request_date", userBeab.getRequestDate());

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.REQUEST_DEMO_API, jsonObject);
        Call<JsonObject> call = service.requestDemo(jsonObject);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());

                    // Only a successful HTTP response is handed to parse; an HTTP error takes the
                    // failure path.
                    if (response.isSuccessful()) {
                        String result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + result);
                        parse(result);
                    } else {
                        onFailure(call, new HttpException(response));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // Both branches send status -2, so doCallBack shows a dialog and reports FAIL.
                // Only the text differs, and the stored online flag chooses it.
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
            // Status and message are read before anything else. Any exception in this block is
            // caught and reported as status -1.
            JSONObject jobj = new JSONObject(result);
            status = jobj.getInt(Const.STATUS);
            mesg = jobj.getString(Const.MESSAGE);
            if (status == 1) {
                if (jobj.has("data")) {
                    // optJSONObject returns null when "data" is not an object. The next call then
                    // throws, and the catch turns that into status -1.
                    JSONObject jobject = jobj.optJSONObject("data");
                    usdata = new UserBean();
                    usdata.setFullName(jobject.optString("full_name"));
                    usdata.setEmail(jobject.optString("email"));
                    usdata.setCountry_code(jobject.optString("country_code"));
                    usdata.setAddress(jobject.optString("address"));
                    usdata.setUserMobile(jobject.optString("user_mobile"));
                    usdata.setOtp(jobject.optInt("otp"));
                    usdata.setId(jobject.optInt("id"));

                    // Only these six values are saved; grade, token and the login flag are left as
                    // they were.
                    Pref.setStringValue(caller, Const.PREF_COUNTRY_CODE, usdata.getCountry_code());
                    Pref.setStringValue(caller, Const.PREF_USER_NAME, usdata.getFullName());
                    Pref.setStringValue(caller, Const.PREF_USER_EMAIL, usdata.getEmail());
                    // The returned id replaces the stored user id as a decimal string, and a
                    // missing id or otp stores "0".
                    Pref.setStringValue(caller, Const.PREF_USERID, "" + usdata.getId());
                    Pref.setStringValue(caller, Const.PREF_OTP, "" + usdata.getOtp());
                    Pref.setStringValue(caller, Const.PREF_USER_MOBILE, usdata.getUserMobile());

                }
            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            e.printStackTrace();
        }
        // Runs after both the success path and the exception path.
        doCallBack(status, mesg);
    }

    /**
     * Status 1 and 0 report SUCCESS. A negative status shows a dialog and then reports FAIL, and 9
     * reports FAIL without a dialog. Status 2, or any other value, calls no listener, and
     * exceptions thrown by the listener are only logged. For example, a parse failure gives -1, so
     * the user sees the exception text in a dialog.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.REQUEST_DEMO_API, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.REQUEST_DEMO_API, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 9) {
                        responseListener.onResponse(Const.REQUEST_DEMO_API, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        responseListener.onResponse(Const.REQUEST_DEMO_API, Const.API_RESULT.SUCCESS, status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
