/*
 * Reports a video watch position to the server and reads back an overall progress percentage.
 * execute gathers the chapter, video and time fields, adds a millisecond position and a timestamp,
 * and enqueues the call. A successful reply goes through parse, which sets status and progress;
 * failures skip parse. doCallBack then notifies the ResponseListener on the Activity's UI thread.
 * It uses the same endpoint path string as the request as the listener tag.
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

public class UserVideoProgressAPI {

    public int status = 0;
    /**
     * Percentage from the last status-1 reply that had a progress key; otherwise it keeps its
     * previous value, starting at 0.
     */
    public int progress = 0;
    Context caller;
    ResponseListener responseListener;
    private String msg = "";
    private UserBean usdata;
    private JSONObject request;

    public UserVideoProgressAPI(Context context, ResponseListener responseListener) {
        caller = context;
        this.responseListener = responseListener;
    }

    /**
     * Always returns null; the outcome arrives only through the listener. The context must be an
     * Activity for doCallBack's cast.
     */
    public Void execute(String chapterId, String videoId, String time, String remainingTime, String videoType) {

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        paramObject.addProperty("chapter_id", chapterId);
        paramObject.addProperty("video_id", videoId);
        paramObject.addProperty("time", time);
        paramObject.addProperty("timestamp", Utils.getCurrentTimeDate(""));
        paramObject.addProperty("video_type", videoType);
        paramObject.addProperty("remaining_time", remainingTime);
        // If Utils.getMillisFromTime cannot read the time string, current_pos is left out and the
        // request is still sent with the other fields.
        try {
            paramObject.addProperty("current_pos", Utils.getMillisFromTime(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "v2/userVideoProgress", paramObject);
        Call<JsonObject> callback = service.getVideoProgress(paramObject);

        Utils.print("request :::::   " + callback.request());

        callback.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // Non-2xx responses are not parsed; they take the failure path below.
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
                Log.e("response-failure", call.toString());
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    // A failed call reports FAIL (status -2), apart from a server's status 0.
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
            status = jresponse.getInt(Const.STATUS);
            msg = jresponse.getString(Const.MESSAGE);

            if (status == 1 && jresponse.has("progress")) {
                // Every % sign is stripped before parsing, so "45%" gives 45. A value such as
                // "45.5%" makes parseInt throw, and the catch sets status to -1.
                progress = Integer.parseInt(jresponse.optString("progress").replace("%", ""));
            }

        } catch (Exception e) {
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }

        doCallBack(status, msg);
    }

    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // No dialog is shown, and every status reaches the listener. Negative ones (-1
                    // from parse, -2 from failures) report FAIL; any non-negative status, e.g. 0
                    // or 2, reports SUCCESS with that status.
                    if (status == 1) {
                        responseListener.onResponse("v2/userVideoProgress", Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        responseListener.onResponse("v2/userVideoProgress", Const.API_RESULT.FAIL, status, msg);
                    } else if (status >= 0) {
                        responseListener.onResponse("v2/userVideoProgress", Const.API_RESULT.SUCCESS, status, msg);
                    }

                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
