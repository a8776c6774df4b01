/*
 * Sends a mobile number and password, with the device type and push token, to the login endpoint
 * and turns the reply into a status code and message for a ResponseListener. Both execute
 * (Retrofit) and executeJson (WebInterface) pass the raw JSON body to parse. On status 1, parse
 * builds a UserBean and copies its fields and grade lists into Pref; on status 3 it stores only
 * the mobile number. Every path ends in doCallBack, which moves to the UI thread and reports
 * SUCCESS only for status 1. The caller Context must be an Activity, because doCallBack casts it
 * to one.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.backend.WebInterface;
import com.daldetix.urjalearningapp.listner.DataResponseListener;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.GradeBean;
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LoginAPI : This class is responsible for the calling Login API and parsing user response.
 * After successfully getting response it successfully saves user account data into SharedPref(preferences).
 */
public class LoginAPI {
    /**
     * Last status from the server, or -1 when parsing failed; it is 0 until parse runs and can be
     * read by the caller once the listener fires.
     */
    public int status = 0;
    /**
     * Filled only by parse when status is 1 and the reply has a data object; otherwise it stays
     * null or keeps the value from an earlier call on this instance.
     */
    public UserBean usdata;
    /**
     * Used for Pref access and, cast to Activity, for runOnUiThread and dialogs in doCallBack, so
     * it must be an Activity.
     */
    Context caller;
    ResponseListener responseListener;
    private JSONObject request;
    private String msg = "";
    /**
     * mb holds the mobile number given to execute so that parse can save it when the server
     * answers with status 3; executeJson does not set it.
     */
    private String mb = "", pwd = "";

    public LoginAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Main execute call of API.
     *
     * @param userMobile     :  User's mobile no (Necessary identification for an app.)
     * @param userPassword : User's Password
     */
    public Void execute(final String userMobile, final String userPassword) {
        // Kept in fields because parse runs later, from the Retrofit callback, not during this
        // call.
        mb = userMobile;
        pwd = userPassword;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_mobile", userMobile);
        jsonObject.addProperty("password", userPassword);
        jsonObject.addProperty("device_type", Const.DEVICE_TYPE);
        // Uses the saved FCM token when there is one; an empty saved token is replaced by the
        // fixed literal, so the field is never sent blank.
        jsonObject.addProperty("device_token", Pref.getStringValue(caller, Const.PREF_FCM_TOKEN, "").isEmpty() ? "123456" : Pref.getStringValue(caller, Const.PREF_FCM_TOKEN, ""));
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.LOGIN_API, jsonObject);
        retrofit2.Call<JsonObject> call = service.postLogin(jsonObject);
        Utils.print("request :::::   " + call.request());
        // enqueue returns at once and execute returns null, so the result reaches the caller only
        // through the listener.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // A non-2xx HTTP reply is treated as an outage: status -2 with the server-down
                    // text, which doCallBack shows in a dialog before reporting FAIL.
                    if (response.isSuccessful()) {
                        String output = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + output);
                        parse(output);
                    } else
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            // Called when no HTTP reply arrives at all. PREF_IS_ONLINE only chooses the message:
            // the generic error text when it is set, the server-down text when it is not. Both
            // cases report -2.
            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false))
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                else
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
            }
        });
        return null;
    }

    /**
     * Second login path: posts only the mobile number, device type and push token, wrapped as
     * {"data": {...}}, through WebInterface under ACTION_USER. It sends no password, and it sends
     * an empty token when none is saved.
     */
    public Void executeJson(String userMobile) {
        request = new JSONObject();
        try {
            request.put("user_mobile", userMobile).put("device_type", Const.DEVICE_TYPE).put("device_token", Pref.getStringValue(caller, Const.PREF_FCM_TOKEN, ""));
            JSONObject jsonObject = new JSONObject().put("data", request);
            WebInterface.doPostRequest(Const.ACTION_USER, Const.LOGIN_API, jsonObject.toString(), caller, new DataResponseListener() {
                @Override
                public void onResponse(String response) {
                    // A null or empty body is reported as -2 with an empty message, and doCallBack
                    // passes that empty text to Utils.showDialog.
                    if (response != null && !response.equals(""))
                        parse(response);
                    else
                        doCallBack(-2, "");
                }

                @Override
                public void onFailure(String error) {
                    Utils.print("fail");
                    doCallBack(-2, "");
                }

                @Override
                public void onFailure(String SocketTimeoutException, Exception error) {
                    Utils.print("exception ::" + error);
                    // Status 2 is used only when the first argument equals
                    // "SocketTimeoutException", ignoring case; doCallBack reports it as FAIL with
                    // no dialog. Any other error gives -2 with a dialog.
                    doCallBack((SocketTimeoutException.equalsIgnoreCase("SocketTimeoutException")) ? 2 : -2, "Temporary Server Down.Please Try Again Later.");
                }

            });
        } catch (JSONException e) {
            // A failure while building the request still ends in a -2 callback, so the listener
            // hears back on this path too.
            Utils.print(getClass() + " ::execute:: Exception :: ", e);
            doCallBack(-2, "");
        }
        return null;
    }


    /**
     * After successfully getting response,parse function perform activities like
     * 1. Saving User Account data to Sharedpreferences
     * 2. Maintaining User Grade and Grade Lists
     */
    private void parse(String res) {
        try {
            // Status and message are read with getInt and getString, so a reply missing either key
            // throws and ends in the catch below as status -1.
            JSONObject response = new JSONObject(res);
            status = response.getInt(Const.STATUS);
            msg = response.getString(Const.MESSAGE);
            if (status == 1) {
                if (response.has("data")) {
                    JSONObject dataObj = response.getJSONObject("data");
                    // A new UserBean for each successful reply. The opt getters return 0 or an
                    // empty string for absent keys; for example, a missing id becomes 0 and is
                    // later stored as "0".
                    usdata = new UserBean();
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
                    usdata.setOtp(dataObj.optInt("otp"));
                    usdata.setToken(dataObj.optString("token"));
                    usdata.setS_key(dataObj.optString("s_key"));
                    usdata.setCompletion(dataObj.optString("completion"));
                    if (dataObj.has("grade")) {
                        List<GradeBean> gradebean = new ArrayList<GradeBean>();
                        GradeBean beanobj;
                        JSONObject jobj;
                        JSONArray gradearr = dataObj.optJSONArray("grade");
                        // The list is set only when the array has at least one entry; an empty
                        // array leaves the list as a new UserBean holds it, and that is what gets
                        // written to PREF_GRADE_LIST.
                        if (gradearr.length() > 0) {
                            for (int g = 0; g < gradearr.length(); g++) {
                                jobj = gradearr.optJSONObject(g);
                                beanobj = new GradeBean();
                                beanobj.setGrade_id(jobj.optString("grade_id"));
                                beanobj.setTitle(jobj.optString("title"));
                                beanobj.setIs_current(jobj.optString("is_current"));
                                gradebean.add(beanobj);
                            }
                            usdata.setGradeBeanList(gradebean);
                        }
                    }
                    // Child grades are parsed the same way, but each entry also keeps its
                    // parent_grade_id, and they go to the separate child list and
                    // PREF_CHILD_GRADE_LIST.
                    if (dataObj.has("child_grade")) {
                        List<GradeBean> gradebean2 = new ArrayList<GradeBean>();
                        GradeBean beanobj2;
                        JSONObject jobj2;
                        JSONArray gradearr2 = dataObj.optJSONArray("child_grade");
                        if (gradearr2.length() > 0) {
                            for (int m = 0; m < gradearr2.length(); m++) {
                                jobj2 = gradearr2.optJSONObject(m);
                                beanobj2 = new GradeBean();
                                beanobj2.setGrade_id(jobj2.optString("grade_id"));
                                beanobj2.setTitle(jobj2.optString("title"));
                                beanobj2.setIs_current(jobj2.optString("is_current"));
                                beanobj2.setParent_grade_id(jobj2.optString("parent_grade_id"));
                                gradebean2.add(beanobj2);
                            }
                            usdata.setChildGradeList(gradebean2);
                        }
                    }


                    // Every stored value comes from usdata, so fields the server left out are
                    // saved as empty strings or "0", replacing whatever an earlier login stored.
                    Pref.setGradeArrayValue(caller, Const.PREF_GRADE_LIST, usdata.getGradeBeanList());
                    Pref.setStringValue(caller, Const.PREF_PARENT_GRADE_TITLE, usdata.getParent_grade_title());
                    Pref.setGradeArrayValue(caller, Const.PREF_CHILD_GRADE_LIST, usdata.getChildGradeList());
                    Pref.setStringValue(caller, Const.PREF_COUNTRY_CODE, usdata.getCountry_code());
                    Pref.setStringValue(caller, Const.PREF_USER_NAME, usdata.getFullName());
                    Pref.setStringValue(caller, Const.PREF_USER_EMAIL, usdata.getEmail());
                    // The numeric id and otp are saved as strings; for example, id 57 becomes
                    // "57".
                    Pref.setStringValue(caller, Const.PREF_USERID, (usdata.getId() + ""));
                    Pref.setStringValue(caller, Const.PREF_GRADE_ID, usdata.getGrade_id());
                    Pref.setStringValue(caller, Const.PREF_GRADE_TITLE, usdata.getGrade_title());
                    Pref.setStringValue(caller, Const.PREF_OTP, (usdata.getOtp() + ""));
                    Pref.setStringValue(caller, Const.PREF_ADDRESS, usdata.getAddress());
                    Pref.setStringValue(caller, Const.PREF_USER_MOBILE, usdata.getUserMobile());
                    Pref.setStringValue(caller, Const.PREF_BIRTHDAY, usdata.getBirthday());
                    Pref.setStringValue(caller, Const.PREF_GENDER, usdata.getGender());
                    Pref.setStringValue(caller, Const.PREF_PROFILE_IMAGE, usdata.getProfile_image());
                    Pref.setStringValue(caller, Const.PREF_TOKEN, usdata.getToken());
                    Pref.setStringValue(caller, Const.PREF_COMPLETION, usdata.getCompletion());
                    Pref.setStringValue(caller, Const.PREF_VDOCIPHER_SECRET_KEY, usdata.getS_key());
                    // PREF_IS_LOGIN is set to true only on this path, a status-1 reply that has a
                    // data object.
                    Pref.setBooleanValue(caller, Const.PREF_IS_LOGIN, true);
                }
            }

            // The password is not stored: LoginActivity hands it to the verification screen.
            if (status == 3) {
                // Status 3 saves only the mobile number taken from mb; no user fields and no login
                // flag are written.
                Pref.setStringValue(caller, Const.PREF_USER_MOBILE, mb);
            }

        } catch (Exception e) {
            // Any exception here, from malformed JSON to a missing key, becomes status -1 with a
            // text built from the class name and the exception message. doCallBack then shows that
            // text in a dialog.
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        // Reached after both success and failure, so each parse call makes one doCallBack call.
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
                    // Status 1 reports SUCCESS. Negative statuses (-1 parse error, -2 transport or
                    // HTTP error) show msg in a dialog and report FAIL. Status 0 and anything
                    // above 1, such as 2 for a timeout or 3, report FAIL with no dialog. Every
                    // case uses the LOGIN_API tag.
                    if (status == 1)
                        responseListener.onResponse(Const.LOGIN_API, Const.API_RESULT.SUCCESS, status, msg);
                    else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.LOGIN_API, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0)
                        responseListener.onResponse(Const.LOGIN_API, Const.API_RESULT.FAIL, status, msg);
                    else if (status > 1)
                        responseListener.onResponse(Const.LOGIN_API, Const.API_RESULT.FAIL, status, msg);
                } catch (Exception e) {
                    // An exception from the listener or the dialog is only logged, so it does not
                    // reach the UI thread's caller.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });

    }

}
