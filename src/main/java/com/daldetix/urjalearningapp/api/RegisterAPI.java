/*
 * Sends a user registration to the server and reports the outcome to a ResponseListener on the UI
 * thread. execute posts a Gson body through a Retrofit service, while executeJson wraps the same
 * fields under a "data" key and posts them as a string through WebInterface. Both paths hand a
 * non-empty response to parse, which reads status and message and, on status 1 with a data object,
 * builds a UserBean and writes its fields to preferences before calling doCallBack. Transport
 * errors skip parse and go straight to doCallBack with -2, or with 2 for a timeout in executeJson.
 * The Context passed in must be an Activity, because doCallBack casts it to post to the UI thread.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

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
import retrofit2.HttpException;
import retrofit2.Response;

public class RegisterAPI {
    Context caller;
    ResponseListener responseListener;
    /**
     * Written by parse on each parsed response, so after a callback these hold the last status and
     * message the server sent.
     */
    public String mesg = null;
    public int status;
    /**
     * Replaced with a fresh UserBean each time parse sees status 1 together with a data object.
     */
    UserBean usdata = new UserBean();
    /**
     * Built by executeJson as the inner object that is wrapped under "data" in the posted body.
     */
    private JSONObject request;
    private String pwd = "";

    /**
     * The context is later cast to Activity in doCallBack, so it must be an Activity instance.
     */
    public RegisterAPI(Context context, ResponseListener responseListener) {
        this.caller = context;
        this.responseListener = responseListener;
    }

    /**
     * Returns null as soon as the call is enqueued, and the listener hears the result later
     * through doCallBack. City is sent only when it is non-null. The other six fields are always
     * added, and Gson's addProperty records a null value as JSON null.
     */
    public Void execute(final UserBean userBeab) {
        pwd = userBeab.getPassword();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("full_name", userBeab.getFullName());
        jsonObject.addProperty("user_mobile", userBeab.getUserMobile());
        jsonObject.addProperty("email", userBeab.getEmail());
        jsonObject.addProperty("address", userBeab.getAddress());
        jsonObject.addProperty("grade_id", userBeab.getGrade_id());
        jsonObject.addProperty("password", userBeab.getPassword());
        if(userBeab.getCity()!=null)
            jsonObject.addProperty("city", userBeab.getCity());

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.REGISTER_API, jsonObject);
        Call<JsonObject> call = service.postRegister(jsonObject);
        Utils.print("request :::::   " + call.request());
        // enqueue runs the request on a background thread and invokes this callback later, so
        // nothing after this line waits for the result.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());

                    // Only a successful HTTP response is handed to parse; an HTTP error takes the
                    // failure path.
                    if (response.isSuccessful()) {
                        // The Gson body is turned back into JSON text so that parse can read it
                        // again with org.json.
                        String result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + result);
                        parse(result);
                    } else {
                        onFailure(call, new HttpException(response));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception that escapes this block is reported as a transport failure,
                    // which ends in status -2.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // The stored online flag chooses only the text. A true flag gives the "something
                // went wrong" string, and a false or missing flag gives the "temporary server
                // down" string. Both use status -2, so doCallBack shows a dialog and reports FAIL.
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
     * Posts through WebInterface instead of Retrofit, and unlike execute it never sends city. The
     * body has the shape {"data": {"full_name": ..., "user_mobile": ..., ...}}, and a non-empty
     * reply goes through the same parse as execute.
     */
    public Void executeJson(UserBean userBeab) {

        request = new JSONObject();
        try {
            request.put("full_name", userBeab.getFullName())
                    .put("user_mobile", userBeab.getUserMobile())
                    .put("email", userBeab.getEmail())
                    .put("address", userBeab.getAddress())
                    .put("grade_id", userBeab.getGrade_id())
                    .put("password", userBeab.getPassword());

            JSONObject param = new JSONObject();
            param.put("data", request);

            WebInterface.doPostRequest(Const.ACTION_USER, Const.REGISTER_API, param.toString(), caller, new DataResponseListener() {
                @Override
                public void onResponse(String message) {
                    // A null or empty reply is reported as status -2 with an empty message, which
                    // still opens a dialog in doCallBack.
                    if (message != null && !message.equals("")) {
                        parse(message);
                    } else {
                        doCallBack(-2, "");
                    }
                }

                @Override
                public void onFailure(String message) {
                    Utils.print("fail");
                    doCallBack(-2, "");
                }

                @Override
                public void onFailure(String client_message, Exception e) {
                    Utils.print("exception ::" + e);
                    // A client message of "SocketTimeoutException" maps to status 2. Any other
                    // client message maps to -2. Both report FAIL with a dialog.
                    doCallBack(client_message.equalsIgnoreCase("SocketTimeoutException") ? 2 : -2, "Temporary Server Down.Please Try Again Later.");
                }

            });
        } catch (JSONException e) {
            // If building the body fails, no request is sent, and the failure is reported as
            // status -2 with an empty message.
            Utils.print(getClass() + " ::execute:: Exception :: ", e);
            doCallBack(-2, "");
        }

        return null;
    }

    /**
     * Expects JSON with an integer status and a string message under the keys named in Const. Data
     * fields are read with opt getters, so a missing key yields 0 or an empty string rather than
     * an exception. doCallBack runs at the end in every case, with whatever status and mesg hold
     * at that point. For example, {"status":0,"message":"Email exists"} stores nothing and reports
     * SUCCESS with that message.
     */
    private void parse(String result) {
        try {
            Utils.print("result", result);
            JSONObject jobj = new JSONObject(result);
            status = jobj.getInt(Const.STATUS);
            mesg = jobj.getString(Const.MESSAGE);
            if (status == 1) {
                if (jobj.has("data")) {
                    JSONObject jobject = jobj.getJSONObject("data");
                    usdata = new UserBean();
                    usdata.setId(jobject.optInt("id"));
                    usdata.setFullName(jobject.optString("full_name"));
                    usdata.setEmail(jobject.optString("email"));
                    usdata.setCountry_code(jobject.optString("country_code"));
                    usdata.setUserMobile(jobject.optString("user_mobile"));
                    usdata.setBirthday(jobject.optString("birthday"));
                    usdata.setAddress(jobject.optString("address"));
                    usdata.setGrade_id(jobject.optString("grade_id"));
                    usdata.setGrade_title(jobject.optString("grade_title"));
                    usdata.setParent_grade_id(jobject.optString("parent_grade_id"));
                    usdata.setParent_grade_title(jobject.optString("parent_grade_title"));
                    usdata.setOtp(jobject.optInt("otp"));
                    usdata.setToken((jobject.optString("token")));
                    usdata.setS_key(jobject.optString("s_key"));
                    usdata.setCompletion(jobject.optString("completion"));
                    if(jobject.has("grade")) {
                        List<GradeBean> gradeBeanList = new ArrayList<GradeBean>();
                        JSONArray getGradeList = jobject.optJSONArray("grade");
                        // With an empty array the list is never built, so usdata keeps no grade
                        // list from this response.
                        if (getGradeList.length() > 0) {
                            for (int i = 0; i < getGradeList.length(); i++) {
                                JSONObject object = getGradeList.optJSONObject(i);
                                GradeBean gradebean = new GradeBean();
                                gradebean.setGrade_id(object.optString("grade_id"));
                                gradebean.setTitle(object.optString("title"));
                                gradebean.setIs_current(object.optString("is_current"));
                                gradeBeanList.add(gradebean);
                            }
                            usdata.setGradeBeanList(gradeBeanList);
                        }
                    }

                    if(jobject.has("child_grade")) {
                        List<GradeBean> childGradeBeanList = new ArrayList<GradeBean>();
                        JSONArray getChildGradeList = jobject.optJSONArray("child_grade");
                        if (getChildGradeList.length() > 0) {
                            for (int i = 0; i < getChildGradeList.length(); i++) {
                                JSONObject object = getChildGradeList.optJSONObject(i);
                                GradeBean gradebean = new GradeBean();
                                gradebean.setGrade_id(object.optString("grade_id"));
                                gradebean.setTitle(object.optString("title"));
                                gradebean.setIs_current(object.optString("is_current"));
                                // Child entries also carry their parent grade id, which the
                                // top-level grade entries do not read.
                                gradebean.setParent_grade_id(object.optString("parent_grade_id"));
                                childGradeBeanList.add(gradebean);
                            }
                            usdata.setChildGradeList(childGradeBeanList);
                        }
                    }

                    // The preference writes come after all parsing, so nothing is stored if
                    // reading the data object throws partway through.
                    Pref.setGradeArrayValue(caller, Const.PREF_GRADE_LIST, usdata.getGradeBeanList());
                    Pref.setStringValue(caller, Const.PREF_PARENT_GRADE_TITLE, usdata.getParent_grade_title());
                    Pref.setGradeArrayValue(caller, Const.PREF_CHILD_GRADE_LIST, usdata.getChildGradeList());
                    Pref.setStringValue(caller, Const.PREF_COUNTRY_CODE, usdata.getCountry_code());
                    Pref.setStringValue(caller, Const.PREF_USER_NAME, usdata.getFullName());
                    Pref.setStringValue(caller, Const.PREF_USER_EMAIL, usdata.getEmail());
                    // The id and OTP are ints stored as decimal strings, so id 42 becomes "42",
                    // and a missing id or otp stores "0".
                    Pref.setStringValue(caller, Const.PREF_USERID, "" + usdata.getId());
                    Pref.setStringValue(caller, Const.PREF_GRADE_ID, usdata.getGrade_id());
                    Pref.setStringValue(caller, Const.PREF_GRADE_TITLE, usdata.getGrade_title());
                    Pref.setStringValue(caller, Const.PREF_OTP, "" + usdata.getOtp());
                    Pref.setStringValue(caller, Const.PREF_ADDRESS, usdata.getAddress());
                    Pref.setStringValue(caller, Const.PREF_USER_MOBILE, usdata.getUserMobile());
                    Pref.setStringValue(caller, Const.PREF_BIRTHDAY, usdata.getBirthday());
                    // Gender and profile image are not set by this parser, so these two writes
                    // store whatever the fresh UserBean holds for them.
                    Pref.setStringValue(caller, Const.PREF_GENDER, usdata.getGender());
                    Pref.setStringValue(caller, Const.PREF_PROFILE_IMAGE, usdata.getProfile_image());
                    Pref.setStringValue(caller, Const.PREF_TOKEN, usdata.getToken());
                    Pref.setStringValue(caller, Const.PREF_COMPLETION, usdata.getCompletion());
                    Pref.setStringValue(caller, Const.PREF_VDOCIPHER_SECRET_KEY, usdata.getS_key());
                    // The login flag is set last, after every user field has been stored.
                    Pref.setBooleanValue(caller, Const.PREF_IS_LOGIN, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on both the success path and the exception path.
        doCallBack(status, mesg);
    }

    /**
     * Status 1 and 0 report SUCCESS, and 9 reports FAIL without a dialog. Negative values and 2 (a
     * timeout) show a dialog before reporting FAIL. Any other status produces no listener call.
     * Exceptions thrown by the listener are logged and not rethrown.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.REGISTER_API, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0 || status == 2) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.REGISTER_API, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 9) {
                        responseListener.onResponse(Const.REGISTER_API, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        responseListener.onResponse(Const.REGISTER_API, Const.API_RESULT.SUCCESS, status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
