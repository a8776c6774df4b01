/*
 * Sends a new mobile number for the stored user to the server and, when the reply has status 6,
 * copies the returned user record into a UserBean and into preferences. execute builds the request
 * and enqueues it, then returns at once. A successful HTTP reply goes through parse. Failures go
 * straight to doCallBack with -2. Either way doCallBack moves to the Activity's UI thread before
 * calling the ResponseListener, so status and usdata are only meaningful once the listener has
 * fired.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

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
import retrofit2.HttpException;
import retrofit2.Response;

public class UpdateMobileAPI {

    /**
     * Last status parsed from a reply, or -1 if parsing threw; it stays 0 until a reply is parsed.
     * Network and HTTP failures pass -2 to doCallBack without storing it here.
     */
    public int status = 0;
    /**
     * Replaced by a fresh UserBean only when a reply has status 6 and a data object; otherwise it
     * keeps its previous value, which starts as null.
     */
    public UserBean usdata;
    Context caller;
    ResponseListener responseListener;
    private JSONObject request;
    private String msg = "";

    /**
     * doCallBack casts this context to Activity, so it must be one for the reply to be delivered.
     */
    public UpdateMobileAPI(Context context, ResponseListener responseListener) {
        caller = context;
        this.responseListener = responseListener;
    }

    /**
     * Always returns null; the outcome arrives only through the listener. A missing stored user id
     * is sent as an empty string.
     */
    public Void execute(String mobile) {

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        paramObject.addProperty("user_mobile", mobile);

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.UPDATE_MOBILE, paramObject);
        Call<JsonObject> callback = service.updateMobile(paramObject);

        Utils.print("request :::::   " + callback.request());

        callback.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // A non-2xx response is not parsed; it takes the failure path below.
                    if (response.isSuccessful()) {
                        String strresponse = response.body().toString();
                        Utils.print(" _____***_____ " + "API Response :::::: " + strresponse);
                        parse(strresponse);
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
                // The message depends only on the stored online flag, not on the Throwable. With
                // the flag set the user sees the generic error text; otherwise they see the
                // server-down text.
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
            JSONObject jresponse = new JSONObject(response);
            // getInt and getString throw when the status or message key is missing, and the catch
            // below turns that into status -1.
            status = jresponse.getInt(Const.STATUS);
            msg = jresponse.getString(Const.MESSAGE);

            if (status == 6 && jresponse.has("data")) {
                JSONObject jobj = jresponse.getJSONObject("data");
                usdata = new UserBean();

                // Each field is copied only if present. id and country_code go into the bean
                // alone; the others are also written to preferences, so a partial reply updates
                // only the keys it includes.
                if (jobj.has("id")) {
                    usdata.setId(jobj.optInt("id"));
                }
                if (jobj.has("full_name")) {
                    usdata.setFullName(jobj.optString("full_name"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_USER_NAME, jobj.optString("full_name"));
                }
                if (jobj.has("email")) {
                    usdata.setEmail(jobj.optString("email"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_USER_EMAIL, jobj.optString("email"));
                }
                if (jobj.has("country_code")) {
                    usdata.setCountry_code(jobj.optString("country_code"));
                }
                if (jobj.has("user_mobile")) {
                    usdata.setUserMobile(jobj.optString("user_mobile"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_USER_MOBILE, jobj.optString("user_mobile"));
                }
                if (jobj.has("gender")) {
                    usdata.setGender(jobj.optString("gender"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_GENDER, jobj.optString("gender"));
                }
                if (jobj.has("birthday")) {
                    usdata.setBirthday(jobj.optString("birthday"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_BIRTHDAY, jobj.optString("birthday"));
                }
                if (jobj.has("profile_image")) {
                    usdata.setProfile_image(jobj.optString("profile_image"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_PROFILE_IMAGE, jobj.optString("profile_image"));
                }
                if (jobj.has("address")) {
                    usdata.setAddress(jobj.optString("address"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_ADDRESS, jobj.optString("address"));
                }
                if (jobj.has("grade_id")) {
                    usdata.setGrade_id(jobj.optString("grade_id"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_GRADE_ID, jobj.optString("grade_id"));
                }
                if (jobj.has("grade_title")) {
                    usdata.setGrade_title(jobj.optString("grade_title"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_GRADE_TITLE, jobj.optString("grade_title"));
                }
                // optJSONArray gives null when grade is not an array, so the length call throws
                // into the catch. An empty array skips setGradeBeanList, so the list saved below
                // is whatever the fresh bean holds by default.
                if (jobj.has("grade")) {
                    List<GradeBean> gradeBeans = new ArrayList<>();

                    JSONArray jarrayGrade = jobj.optJSONArray("grade");
                    if (jarrayGrade.length() > 0) {
                        for (int i = 0; i < jarrayGrade.length(); i++) {
                            JSONObject jobjGrade = jarrayGrade.optJSONObject(i);

                            GradeBean gradeBean = new GradeBean();
                            gradeBean.setGrade_id(jobjGrade.optString("grade_id"));
                            gradeBean.setTitle(jobjGrade.optString("title"));
                            gradeBean.setIs_current(jobjGrade.optString("is_current"));
                            gradeBeans.add(gradeBean);
                        }
                        usdata.setGradeBeanList(gradeBeans);
                    }
                    Pref.setGradeArrayValue(caller, Const.PREF_GRADE_LIST, usdata.getGradeBeanList());
                }
            }

        } catch (Exception e) {
            // Preferences written before the failure stay written; only status and msg are
            // replaced, e.g. a text status such as "ok" gives -1 with the exception message.
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }

        doCallBack(status, msg);
    }

    /**
     * Status 6 reports SUCCESS. Zero or below (-1 from parse, -2 from failures) shows a dialog and
     * reports FAIL. Any other value, e.g. 1, matches neither branch, so the listener is never
     * called.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 6) {
                        responseListener.onResponse(Const.UPDATE_MOBILE, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status <= 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.UPDATE_MOBILE, Const.API_RESULT.FAIL, status, msg);
                    }

                } catch (Exception e) {
                    // Catches exceptions thrown by the listener or the dialog, so they are logged
                    // here instead of escaping the UI-thread runnable.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
