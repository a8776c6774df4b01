/*
 * Verifies an OTP together with a password and device details, then stores the returned user
 * profile as the logged-in session. execute() builds the request, including the FCM token read
 * from preferences, and enqueues it with Retrofit. On a 2xx reply, parse() fills a UserBean from
 * the data object, including the grade and child-grade lists. It writes every field to Pref, sets
 * the login flag, and only then calls doCallBack(). doCallBack() routes the status to the listener
 * on the UI thread. Transport failures and non-2xx replies go straight to doCallBack() with status
 * -2.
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
import com.daldetix.urjalearningapp.model.GradeBean;
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @uses Verify the OTP and log the user in
 */




public class VerifyOTPLoginAPI {

    private JSONObject request;
    /**
     * Holds the status from the last parsed reply, or -1 after an exception in parse(). It is
     * written on the callback path, not by execute().
     */
    public int status = 0;
    private String msg = "";
    Context caller;
    ResponseListener responseListener;
    /**
     * Built fresh by parse() only when status is 1 and a data object is present. Its values are
     * also copied into preferences.
     */
    public UserBean usdata;


    /**
     * caller must be an Activity. Preference access and the runOnUiThread cast in doCallBack()
     * both use it.
     */
    public VerifyOTPLoginAPI(Context caller, ResponseListener listener) {
        this.caller = caller;
        responseListener = listener;
    }

    /**
     * This method is used to verify the OTP and store the returned user data
     * @param mobile
     * @param otp
     * @param password
     * @return
     */
    public Void execute(String mobile, String otp , String password) {

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("user_mobile", mobile);
        paramObject.addProperty("otp", otp);
        paramObject.addProperty("password", password);
        // Const.DEVICE_TYPE is converted with Integer.valueOf, so it must hold a decimal integer
        // string or this throws before any request is made.
        paramObject.addProperty("device_type", Integer.valueOf(Const.DEVICE_TYPE));
        // Uses the stored FCM token when one exists. When the stored value is empty or missing,
        // which the "" default covers, it sends the fixed literal instead. The preference is read
        // twice.
        paramObject.addProperty("device_token", Pref.getStringValue(caller, Const.PREF_FCM_TOKEN, "").isEmpty() ? "123456" : Pref.getStringValue(caller, Const.PREF_FCM_TOKEN, ""));


        RectrofitAPIService retrofit = ServiceGenerator.createService(
                RectrofitAPIService.class, Const.API_HOST, Const.VERIFY_OTP_LOGIN, paramObject);

        Call<JsonObject> jsonObjectCall = retrofit.verifyOTPLogin(paramObject);

        Utils.print("request :::::   " + jsonObjectCall.request());

        // The call runs asynchronously. Both callbacks end in doCallBack(), which moves the
        // listener call onto the UI thread.
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());

                    // Non-2xx replies are not parsed and become status -2 with the
                    // temporary_server_down text.
                    if (response.isSuccessful()) {

                        String rersponsevalue = response.body().toString();
                        // The body carries the session token and secret key, so it is not logged
                        Utils.print(" _____***_____ API Response received");

                        // parse() writes preferences before it notifies the listener, so a SUCCESS
                        // handler can already read the stored session values.
                        parse(rersponsevalue);
                    } else {
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }
                } catch (Exception e) {
                    // A null body or any other exception here is only printed, and no callback
                    // reaches the listener.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // The online flag chooses the text, and the status is -2 either way. true gives
                // something_went_wrong; false or unset gives temporary_server_down.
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
            // A missing or non-integer status, or a missing message, throws and is reported as
            // status -1.
            status = obj.getInt(Const.STATUS);
            msg = obj.getString(Const.MESSAGE);
            // Any status other than 1, or a status of 1 without data, stores nothing and goes
            // straight to doCallBack().
            if (status == 1) {
                if (obj.has("data")) {
                    JSONObject dataObj = obj.getJSONObject("data");
                    //----------  Here get the login data ------------

                    usdata = new UserBean();
                    // optInt and optString never throw on missing keys. A missing id becomes 0 and
                    // a missing string becomes "", so a sparse data object still yields a full
                    // bean.
                    usdata.setId(dataObj.optInt("id"));
                    usdata.setFullName(dataObj.optString("full_name"));
                    usdata.setEmail(dataObj.optString("email"));
                    usdata.setCountry_code(dataObj.optString("country_code"));
                    usdata.setUserMobile(dataObj.optString("user_mobile"));
                    usdata.setBirthday(dataObj.optString("birthday"));
                    usdata.setGender(dataObj.optString("gender"));
                    usdata.setProfile_image(dataObj.optString("profile_image"));
                    usdata.setAddress(dataObj.optString("address"));
                    usdata.setGrade_id(dataObj.optString("grade_id"));
                    usdata.setGrade_title(dataObj.optString("grade_title"));
                    usdata.setParent_grade_id(dataObj.optString("parent_grade_id"));
                    usdata.setParent_grade_title(dataObj.optString("parent_grade_title"));
                    // A missing or non-numeric otp is stored as 0, and it is later saved in
                    // preferences as "0".
                    usdata.setOtp(dataObj.optInt("otp"));
                    usdata.setToken(dataObj.optString("token"));
                    usdata.setS_key(dataObj.optString("s_key"));
                    usdata.setCompletion(dataObj.optString("completion"));



                    // optJSONArray returns null when grade exists but is not an array. length()
                    // then throws, and the catch reports status -1 with no login flag set.
                    if (dataObj.has("grade")) {
                        List<GradeBean> gradeBeanList = new ArrayList<>();
                        JSONArray gradeArray = dataObj.optJSONArray("grade");
                        // For an empty array the setter is skipped, so the bean keeps whatever
                        // list UserBean starts with. That value is what gets saved at the
                        // PREF_GRADE_LIST line below.
                        if (gradeArray.length() > 0) {
                            for (int i = 0; i < gradeArray.length(); i++) {
                                // optJSONObject gives null for an element that is not an object.
                                // The optString call after it then throws, and the whole reply
                                // becomes status -1.
                                JSONObject gradeObj = gradeArray.optJSONObject(i);
                                GradeBean gradeBean = new GradeBean();
                                gradeBean.setGrade_id(gradeObj.optString("grade_id"));
                                gradeBean.setTitle(gradeObj.optString("title"));
                                gradeBean.setIs_current(gradeObj.optString("is_current"));

                                gradeBeanList.add(gradeBean);
                            }
                            usdata.setGradeBeanList(gradeBeanList);
                        }

                    }

                    // Same pattern as grade, but each entry also keeps its parent_grade_id and the
                    // list goes to the child-grade setter.
                    if (dataObj.has("child_grade")) {
                        List<GradeBean> gradeBeanList = new ArrayList<>();
                        JSONArray gradeArray = dataObj.optJSONArray("child_grade");
                        if (gradeArray.length() > 0) {
                            for (int i = 0; i < gradeArray.length(); i++) {
                                JSONObject gradeObj = gradeArray.optJSONObject(i);
                                GradeBean gradeBean = new GradeBean();
                                gradeBean.setGrade_id(gradeObj.optString("grade_id"));
                                gradeBean.setTitle(gradeObj.optString("title"));
                                gradeBean.setIs_current(gradeObj.optString("is_current"));
                                gradeBean.setParent_grade_id(gradeObj.optString("parent_grade_id"));

                                gradeBeanList.add(gradeBean);
                            }
                            usdata.setChildGradeList(gradeBeanList);
                        }

                    }

                    // The grade lists and parent grade title are saved whether or not the arrays
                    // were present, using the bean's current values.
                    Pref.setGradeArrayValue(caller, Const.PREF_GRADE_LIST, usdata.getGradeBeanList());
                    Pref.setStringValue(caller, Const.PREF_PARENT_GRADE_TITLE, usdata.getParent_grade_title());
                    Pref.setGradeArrayValue(caller, Const.PREF_CHILD_GRADE_LIST, usdata.getChildGradeList());


                    Pref.setStringValue(caller, Const.PREF_COUNTRY_CODE, usdata.getCountry_code());
                    Pref.setStringValue(caller, Const.PREF_USER_NAME, usdata.getFullName());
                    Pref.setStringValue(caller, Const.PREF_USER_EMAIL, usdata.getEmail());
                    // The id is stored as a string, for example 42 becomes "42" and a missing id
                    // becomes "0".
                    Pref.setStringValue(caller, Const.PREF_USERID, usdata.getId() + "");
                    Pref.setStringValue(caller, Const.PREF_GRADE_ID, usdata.getGrade_id());
                    Pref.setStringValue(caller, Const.PREF_GRADE_TITLE, usdata.getGrade_title());
                    Pref.setStringValue(caller, Const.PREF_OTP, usdata.getOtp() + "");
                    Pref.setStringValue(caller, Const.PREF_ADDRESS, usdata.getAddress());
                    Pref.setStringValue(caller, Const.PREF_USER_MOBILE, usdata.getUserMobile());
                    Pref.setStringValue(caller, Const.PREF_BIRTHDAY, usdata.getBirthday());
                    Pref.setStringValue(caller, Const.PREF_GENDER, usdata.getGender());
                    Pref.setStringValue(caller, Const.PREF_PROFILE_IMAGE, usdata.getProfile_image());
                    Pref.setStringValue(caller, Const.PREF_TOKEN, usdata.getToken());
                    Pref.setStringValue(caller, Const.PREF_VDOCIPHER_SECRET_KEY, usdata.getS_key());
                    Pref.setStringValue(caller, Const.PREF_COMPLETION, usdata.getCompletion());

                    // Set last, after every field is written. If an exception interrupts the
                    // writes above, some fields may already be stored but this flag stays
                    // unchanged.
                    Pref.setBooleanValue(caller, Const.PREF_IS_LOGIN, true);

                }
            }
        } catch (Exception e) {
            // Example: data.grade as a string instead of an array ends here, giving status -1, a
            // dialog with the exception text, and a FAIL callback.
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);

        }
        // Reached after both success and exception, so each parsed reply triggers exactly one
        // callback.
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
                    // Example routing: 1 gives SUCCESS with no UI. Negative gives a dialog plus
                    // FAIL. 0, 8 and every other positive value give a toast plus FAIL.
                    if (status == 1) {
                        responseListener.onResponse(Const.VERIFY_OTP_LOGIN, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.VERIFY_OTP_LOGIN, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.VERIFY_OTP_LOGIN, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 8) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.VERIFY_OTP_LOGIN, Const.API_RESULT.FAIL, status, msg);
                    } else {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.VERIFY_OTP_LOGIN, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the listener itself are caught here and only printed.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
