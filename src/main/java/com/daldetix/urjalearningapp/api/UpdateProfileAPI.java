/*
 * Updates the stored user's profile on the server in three ways and mirrors the returned user
 * record into a UserBean and into preferences. execute sends the editable profile fields and
 * executeGrade sends only a grade id, both through the same updateProfile call. uploadImage posts
 * a picture as a multipart form. Each request is enqueued asynchronously. A successful HTTP reply
 * goes through the shared parse, which sets status, msg and usdata; failures skip parse and pass
 * -2 to doCallBack. doCallBack reports to the ResponseListener on the Activity's UI thread, and it
 * treats statuses 1 and 5 as success.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UpdateProfileAPI {

    /**
     * Last status parsed from a reply, or -1 if parsing threw; -2 failures are passed to
     * doCallBack without being stored here.
     */
    public int status = 0;
    /**
     * Replaced only when a reply has status 1 or 5 and a data object; otherwise it keeps its
     * previous value, which starts as null.
     */
    public UserBean usdata;
    Context caller;
    ResponseListener responseListener;
    private JSONObject request;
    private String msg = "";

    /**
     * The context must be an Activity, because doCallBack casts it to reach the UI thread.
     */
    public UpdateProfileAPI(Context context, ResponseListener responseListener) {
        caller = context;
        this.responseListener = responseListener;
    }

    /**
     * Always returns null; the outcome arrives only through the listener. Every profile field is
     * added on each call, and Gson stores a null getter value in paramObject as a JSON null.
     */
    public Void execute(UserBean userBean) {

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        paramObject.addProperty("full_name", userBean.getFullName());
        paramObject.addProperty("email", userBean.getEmail());
        paramObject.addProperty("birthday", userBean.getBirthday());
        paramObject.addProperty("address", userBean.getAddress());
        paramObject.addProperty("gender", userBean.getGender());
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.UPDATE_PROFILE, paramObject);
        Call<JsonObject> callback = service.updateProfile(paramObject);

        Utils.print("request :::::   " + callback.request());

        callback.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // Non-2xx responses take the failure path below.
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
                // The failure text depends only on the stored online flag: the generic error text
                // when it is set, the server-down text otherwise. Both carry status -2.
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
     * Posts only user_id and grade_id to the same endpoint as execute. A successful reply is
     * parsed the same way, so any grade and child_grade lists it returns replace the stored ones.
     */
    public Void executeGrade(String gradeId) {

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        paramObject.addProperty("grade_id", gradeId);
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.UPDATE_PROFILE, paramObject);
        Call<JsonObject> callback = service.updateProfile(paramObject);

        Utils.print("request :::::   " + callback.request());

        callback.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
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
                // Unlike execute, this failure path ignores the online flag and always shows the
                // server-down text with status -2.
                Log.e("response-failure", call.toString());
                doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                Utils.print("::::::::::::::::::::doPostRequest::::::::::onFailure::::::::::::::::::::::::::::::" + call.toString());
                Utils.print(getClass() + " :: Exception :: ", call.toString());
            }
        });

        return null;
    }

    /**
     * When the file does not exist, nothing is sent and no callback runs, so the listener hears
     * nothing. The image and user id travel as multipart parts, and createService gets an empty
     * JsonObject.
     */
    public void uploadImage(String path) {
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.UPDATE_PROFILE, new JsonObject());
        File file = new File(path);
        Utils.print("file name ==" + path + "==is exist" + file.exists());
        if (file.exists()) {
            // The image part is named profile_image and keeps the file's own name. The user id
            // goes in a separate text/plain part built from preferences, with an empty-string
            // default.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part fileup = MultipartBody.Part.createFormData("profile_image", file.getName(), requestBody);
            RequestBody id = RequestBody.create(MediaType.parse("text/plain"), Pref.getStringValue(caller, Const.PREF_USERID, ""));
            Utils.print("id===" + Pref.getStringValue(caller, Const.PREF_USERID, ""));
            Call<JsonObject> call = service.updateProfileImage(fileup, id);

            call.enqueue(new Callback<JsonObject>() {
                // This onResponse has no try block, so an exception while reading the body is not
                // routed to onFailure as it is in execute.
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Only a successful response reaches parse. A non-2xx response or a network
                    // failure reports -2, as execute does.
                    if (response.isSuccessful()) {
                        String strresponse = response.body().toString();
                        Utils.print(" _____***_____ " + "API Response :::::: " + strresponse);
                        parse(strresponse);
                    } else {
                        Utils.print("  Response not successful: ", "" + response.isSuccessful());
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Utils.print("  Response fail: ", t.getMessage());
                    if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                        doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                    } else {
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }
                }
            });
        }
    }


    private void parse(String response) {


        try {
            JSONObject jresponse = new JSONObject(response);
            // A missing status or message key throws here, and the catch below turns it into
            // status -1.
            status = jresponse.getInt(Const.STATUS);
            msg = jresponse.getString(Const.MESSAGE);

            // Statuses 1 and 5 both carry a user record. For example, status 5 with data is parsed
            // here, and doCallBack then reports it as SUCCESS with status 5.
            if ((status == 1 || status == 5) && jresponse.has("data")) {
                JSONObject jobj = jresponse.getJSONObject("data");
                usdata = new UserBean();

                // Each field is copied only if present; id and country_code stay in the bean only,
                // while the rest are also written to preferences.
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

                if (jobj.has("completion")) {
                    // getString reads the value as text, so a numeric completion is stored in
                    // preferences as its string form. The print reads it back from preferences to
                    // log what was saved.
                    usdata.setCompletion(jobj.getString("completion"));
                    // Save Record to preferences
                    Pref.setStringValue(caller, Const.PREF_COMPLETION, jobj.getString("completion"));
                    Utils.print("completion % ==" + Pref.getStringValue(caller, Const.PREF_COMPLETION, ""));
                }

                if (jobj.has("grade")) {
                    List<GradeBean> gradeBeans = new ArrayList<>();

                    // optJSONArray gives null when grade is not an array, and the length call then
                    // throws into the catch. An empty array leaves setGradeBeanList uncalled
                    // before the save below.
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

                // Parsed like grade, but each entry also keeps parent_grade_id, and the list goes
                // to its own preference key. An empty array again skips the setter.
                if (jobj.has("child_grade")) {
                    List<GradeBean> gradeBeans = new ArrayList<>();

                    JSONArray jarrayGrade = jobj.optJSONArray("child_grade");
                    if (jarrayGrade.length() > 0) {
                        for (int i = 0; i < jarrayGrade.length(); i++) {
                            JSONObject jobjGrade = jarrayGrade.optJSONObject(i);

                            GradeBean gradeBean = new GradeBean();
                            gradeBean.setGrade_id(jobjGrade.optString("grade_id"));
                            gradeBean.setTitle(jobjGrade.optString("title"));
                            gradeBean.setIs_current(jobjGrade.optString("is_current"));
                            gradeBean.setParent_grade_id(jobjGrade.optString("parent_grade_id"));
                            gradeBeans.add(gradeBean);
                        }
                        usdata.setChildGradeList(gradeBeans);
                    }
                    Pref.setGradeArrayValue(caller, Const.PREF_CHILD_GRADE_LIST, usdata.getChildGradeList());
                }
            }

        } catch (Exception e) {
            // Preferences already written stay written; only status and msg are replaced, and
            // doCallBack then reports FAIL with a dialog.
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }

        doCallBack(status, msg);
    }

    /**
     * Status 1 or 5 reports SUCCESS and passes the status through, so the listener can tell them
     * apart. Zero or below shows a dialog and reports FAIL. Statuses 2 to 4 and anything above 5
     * call nothing.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.UPDATE_PROFILE, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status <= 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.UPDATE_PROFILE, Const.API_RESULT.FAIL, status, msg);
                    } else {
                        if (status == 5) {
                            responseListener.onResponse(Const.UPDATE_PROFILE, Const.API_RESULT.SUCCESS, status, msg);
                        }
                    }

                } catch (Exception e) {
                    // Exceptions from the listener or dialog are logged here instead of escaping
                    // the UI-thread runnable.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
