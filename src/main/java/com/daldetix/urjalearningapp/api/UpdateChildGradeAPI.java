/*
 * Switches the user's selected child grade on the server and, on success, rewrites the stored user
 * profile and grade lists in preferences from the returned user data. execute sends user_id, the
 * chosen child grade id and the current grade as parent_grade_id, then returns while Retrofit runs
 * the call. A successful body goes to parse, which builds a UserBean in usdata, saves its fields
 * through Pref and always ends in doCallBack via finally. HTTP errors and exceptions go to
 * onFailure as status -2. Results reach the listener on the UI thread of the Activity given as
 * caller.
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

public class UpdateChildGradeAPI {

    /**
     * Starts at 0 and is overwritten by parse, or set to -1 when parsing throws.
     */
    public int status = 0;
    /**
     * Built only for status 1 with a data object. parse fills it before doCallBack posts to the UI
     * thread, so the listener can read it after a SUCCESS callback.
     */
    public UserBean usdata;
    ResponseListener responseListener;
    Context caller;
    private String msg = "";
    private JSONObject request;
    private String parent_grade_id;

    public UpdateChildGradeAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;

    }

    /**
     * current is sent as parent_grade_id and also kept in a field; the method always returns null.
     */
    public Void execute(String child_grade_id, String current) {
        parent_grade_id = current;

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        jsonObject.addProperty("grade_id", child_grade_id);
        jsonObject.addProperty("parent_grade_id", current);

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.UPDATE_CHILD_GRADE, jsonObject);
        // The same object is given to createService and sent as the request body.
        Call call = service.updateChildGrade(jsonObject);

        Utils.print("request :::::   " + call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", response.isSuccessful() + "");
                    // A non-2xx response, or an exception while reading the body, takes the
                    // failure path below.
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
                // Chooses the message from the stored PREF_IS_ONLINE flag; the Throwable itself is
                // not reported.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, "" + caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, "" + caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
        return null;
    }

    /**
     * A missing status or message key throws and becomes status -1 with the exception text, and
     * finally then reports that status.
     */
    private void parse(String response) {
        try {
            JSONObject json = new JSONObject(response);

            status = json.getInt(Const.STATUS);
            msg = json.getString(Const.MESSAGE);

            if (status == 1) {
                if (json.has("data")) {
                    JSONObject object = json.getJSONObject("data");
                    usdata = new UserBean();
                    // optInt gives 0 and optString an empty string when a key is absent, so a
                    // missing id is later stored as "0".
                    usdata.setId(object.optInt("id"));
                    usdata.setFullName(object.optString("full_name"));
                    usdata.setEmail(object.optString("email"));
                    usdata.setCountry_code(object.optString("country_code"));
                    usdata.setUserMobile(object.optString("user_mobile"));
                    usdata.setBirthday(object.optString("birthday"));
                    usdata.setGender(object.optString("gender"));
                    usdata.setProfile_image(object.optString("profile_image"));
                    usdata.setAddress(object.optString("address"));
                    usdata.setGrade_id(object.optString("grade_id"));
                    usdata.setGrade_title(object.optString("grade_title"));
                    usdata.setOtp(object.optInt("otp"));
                    usdata.setToken(object.optString("token"));
                    usdata.setS_key(object.optString("s_key"));
                    usdata.setCompletion(object.optString("completion"));

                    // A grade list is set on the bean only when the array has entries. A key
                    // holding a non-array makes optJSONArray return null and length() throw, and
                    // this happens before any preference is written.
                    if (object.has("grade")) {
                        List<GradeBean> gradeBeans = new ArrayList<>();
                        JSONArray jsonArray = object.optJSONArray("grade");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject child_object = jsonArray.optJSONObject(i);
                                GradeBean gradeBean = new GradeBean();
                                gradeBean.setGrade_id(child_object.optString("grade_id"));
                                gradeBean.setTitle(child_object.optString("title"));
                                gradeBean.setIs_current(child_object.optString("is_current"));
                                gradeBeans.add(gradeBean);
                            }
                            usdata.setGradeBeanList(gradeBeans);
                        }
                    }
                    // Handled the same way as the grade list, with each child entry also carrying
                    // its parent_grade_id.
                    if (object.has("child_grade")) {
                        List<GradeBean> gradeBeans = new ArrayList<>();
                        JSONArray jsonArray = object.optJSONArray("child_grade");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject child_object = jsonArray.optJSONObject(i);
                                GradeBean gradeBean = new GradeBean();
                                gradeBean.setGrade_id(child_object.optString("grade_id"));
                                gradeBean.setTitle(child_object.optString("title"));
                                gradeBean.setIs_current(child_object.optString("is_current"));
                                gradeBean.setParent_grade_id(child_object.optString("parent_grade_id"));
                                gradeBeans.add(gradeBean);
                            }
                            usdata.setChildGradeList(gradeBeans);
                        }
                    }
                    // Preferences are written only after the whole bean is built, so a parse error
                    // inside data leaves them unchanged. The lists come from the bean's getters,
                    // so an absent or empty array stores whatever the bean returns when its setter
                    // was not called.
                    Pref.setGradeArrayValue(caller, Const.PREF_GRADE_LIST, usdata.getGradeBeanList());
                    Pref.setGradeArrayValue(caller, Const.PREF_CHILD_GRADE_LIST, usdata.getChildGradeList());
                    Pref.setStringValue(caller, Const.PREF_COUNTRY_CODE, usdata.getCountry_code());
                    Pref.setStringValue(caller, Const.PREF_USER_NAME, usdata.getFullName());
                    Pref.setStringValue(caller, Const.PREF_USER_EMAIL, usdata.getEmail());
                    // The id and otp are concatenated with an empty string, so their int values
                    // are stored as decimal text.
                    Pref.setStringValue(caller, Const.PREF_USERID, "" + usdata.getId());
                    Pref.setStringValue(caller, Const.PREF_GRADE_ID, "" + usdata.getGrade_id());
                    Pref.setStringValue(caller, Const.PREF_GRADE_TITLE, usdata.getGrade_title());
                    Pref.setStringValue(caller, Const.PREF_OTP, "" + usdata.getOtp());
                    Pref.setStringValue(caller, Const.PREF_ADDRESS, usdata.getAddress());
                    Pref.setStringValue(caller, Const.PREF_USER_MOBILE, usdata.getUserMobile());
                    Pref.setStringValue(caller, Const.PREF_BIRTHDAY, usdata.getBirthday());
                    Pref.setStringValue(caller, Const.PREF_GENDER, usdata.getGender());
                    Pref.setStringValue(caller, Const.PREF_PROFILE_IMAGE, usdata.getProfile_image());
                    Pref.setStringValue(caller, Const.PREF_TOKEN, usdata.getToken());
                    Pref.setStringValue(caller, Const.PREF_VDOCIPHER_SECRET_KEY, usdata.getS_key());
                    Pref.setStringValue(caller, Const.PREF_COMPLETION, usdata.getCompletion());
                    // Marks the user as logged in. PREF_PARENT_GRADE_TITLE then gets the same
                    // grade_title that was stored under PREF_GRADE_TITLE.
                    Pref.setBooleanValue(caller, Const.PREF_IS_LOGIN, true);
                    Pref.setStringValue(caller, Const.PREF_PARENT_GRADE_TITLE, "" + usdata.getGrade_title());
                }
            }

        } catch (Exception e) {
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        } finally {
            // Runs after both success and the catch, so doCallBack runs for every response that
            // reached parse, with -1 after an exception.
            doCallBack(status, msg);
        }
    }

    /**
     * Status 1 reports SUCCESS, and a negative status shows a dialog and then reports FAIL. Status
     * 0, 3 and 4 report FAIL without any UI. Any other status, 2 included, shows nothing and calls
     * no listener. Exceptions thrown by the listener are caught and printed.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.UPDATE_CHILD_GRADE, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.UPDATE_CHILD_GRADE, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        responseListener.onResponse(Const.UPDATE_CHILD_GRADE, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 3) {
                        responseListener.onResponse(Const.UPDATE_CHILD_GRADE, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 4) {
                        responseListener.onResponse(Const.UPDATE_CHILD_GRADE, Const.API_RESULT.FAIL, status, msg);
                    }

                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
