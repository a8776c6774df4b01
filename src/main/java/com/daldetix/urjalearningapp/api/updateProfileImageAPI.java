/*
 * Uploads an image file as the user's profile picture, as a multipart request with the stored user
 * id. It then refreshes the cached profile from the server's reply. uploadImage() sends nothing
 * when the file path does not exist. A 2xx reply goes to parse(), which rebuilds a partial
 * UserBean, copies its fields into preferences and then calls doCallBack(). Non-2xx replies are
 * forwarded to onFailure(), so they share the transport-failure message and status -2.
 * doCallBack() switches to the UI thread and tells the listener SUCCESS or FAIL.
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

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class updateProfileImageAPI {

    private JSONObject request;
    /**
     * Status from the last parsed reply, or -1 after a parse exception. It is written only on the
     * asynchronous callback path.
     */
    public int status = 0;
    private String msg = "";
    Context caller;
    ResponseListener responseListener;
    public UserBean usdata;

    /**
     * caller must be an Activity, because doCallBack() casts it to use runOnUiThread.
     */
    public updateProfileImageAPI(Context caller, ResponseListener listener) {
        this.caller = caller;
        responseListener = listener;
    }

    /**
     * There is no return value. The outcome arrives later through responseListener, or never, if
     * the file is missing.
     */
    public void uploadImage(String imagePath) {

        // Unlike the JSON calls, no parameter object is passed to createService here, because the
        // data travels as multipart parts.
        RectrofitAPIService retrofit = ServiceGenerator.createService(
                RectrofitAPIService.class, Const.API_HOST, Const.UPDATE_PROFILE_IMAGE);

        File file = new File(imagePath);
        Utils.print("file name ==" + imagePath + "==is exist" + file.exists());

        // A missing file ends the method silently. No request is sent and the listener is never
        // called.
        if (file.exists()) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);

            // The user id comes from preferences as plain text. When no id is stored, an empty
            // string is sent.
            RequestBody user_id =
                    RequestBody.create(
                            MediaType.parse("text/plain"), Pref.getStringValue(caller, Const.PREF_USERID, ""));

            Call<JsonObject> req = retrofit.updateProfileImage(body, user_id);
            req.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        // A 2xx reply with no body throws here. Nothing in this callback catches
                        // it, so no callback reaches the listener.
                        String rersponsevalue = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + rersponsevalue);
                        parse(rersponsevalue);
                    } else {
                        Utils.print("  Response not successful: ", "" + response.isSuccessful());
                        // Non-2xx replies are rerouted into onFailure, so they get the same -2
                        // status and online-flag-based message as network errors.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // true gives something_went_wrong; false or unset gives temporary_server_down.
                    if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                        doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                    } else {
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }
                }
            });
        }
    }

    /**
     * This method is used to parse the reponse
     *
     * @param response
     */
    private void parse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A missing status or message key throws, and the catch turns it into status -1.
            status = obj.getInt(Const.STATUS);
            msg = obj.getString(Const.MESSAGE);
            if (status == 1) {
                if (obj.has("data")) {
                    JSONObject dataObj = obj.getJSONObject("data");
                    //----------  Here get the updated profile data ------------

                    usdata = new UserBean();
                    // optInt and optString default missing keys to 0 and "", so absent fields
                    // overwrite cached preferences with empty strings below.
                    usdata.setId(dataObj.optInt("id"));
                    usdata.setFullName(dataObj.optString("full_name"));
                    usdata.setEmail(dataObj.optString("email"));
                    usdata.setCountry_code(dataObj.optString("country_code"));
                    usdata.setUserMobile(dataObj.optString("user_mobile"));
                    usdata.setGender(dataObj.optString("gender"));
                    usdata.setBirthday(dataObj.optString("birthday"));
                    usdata.setProfile_image(dataObj.optString("profile_image"));
                    usdata.setAddress(dataObj.optString("address"));

                    // The preference values are read straight from dataObj rather than from
                    // usdata. Both come from the same keys, so they match.
                    Pref.setStringValue(caller, Const.PREF_USER_NAME, dataObj.optString("full_name"));
                    Pref.setStringValue(caller, Const.PREF_USER_EMAIL, dataObj.optString("email"));
                    Pref.setStringValue(caller, Const.PREF_USER_MOBILE, dataObj.optString("user_mobile"));
                    Pref.setStringValue(caller, Const.PREF_GENDER, dataObj.optString("gender"));
                    Pref.setStringValue(caller, Const.PREF_BIRTHDAY, dataObj.optString("birthday"));
                    Pref.setStringValue(caller, Const.PREF_ADDRESS, dataObj.optString("address"));
                    Pref.setStringValue(caller, Const.PREF_PROFILE_IMAGE, dataObj.optString("profile_image"));
                }
            }
        } catch (Exception e) {
            // Example: a reply whose status is not a number gives status -1, which doCallBack()
            // shows in a dialog before reporting FAIL.
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);

        }
        // Reached on both the success and the exception paths, giving one callback per parsed
        // reply.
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
                    // Routing differs from the OTP calls. Status 0 and below both show a dialog.
                    // Values above 1 skip all UI and only report FAIL. For example, 0 gives a
                    // dialog plus FAIL, and 2 gives FAIL with no dialog.
                    if (status == 1) {
                        responseListener.onResponse(Const.UPDATE_PROFILE_IMAGE, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status <= 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.UPDATE_PROFILE_IMAGE, Const.API_RESULT.FAIL, status, msg);
                    } else if (status > 1) {
                        responseListener.onResponse(Const.UPDATE_PROFILE_IMAGE, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    // Exceptions from the listener or the dialog are caught here and only printed.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
