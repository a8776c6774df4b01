/*
 * Loads the list of test papers for the current grade and keeps the last response in preferences
 * as an offline cache. execute either makes the Retrofit call or, when offline, replays the cached
 * string through parse; the network callback also falls back to the cache on failure under one
 * condition. parse writes every string it receives to the cache key "getTestPapers" plus the
 * stored grade id, then fills status, mesg and testPapersBeanArrayList and calls doCallBack.
 * doCallBack reports to the listener on the UI thread of the Activity passed in.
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
import com.daldetix.urjalearningapp.model.TestPapersBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TestPapersAPI {

    public int status;
    public String mesg = null;
    /**
     * Replaced only when status is 1 and the response has data; otherwise it keeps its prior
     * value, which is null on a new instance.
     */
    public ArrayList<TestPapersBean> testPapersBeanArrayList;
    private Context caller;
    private ResponseListener responseListener;

    public TestPapersAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Always returns null. When offline with no cached response for the grade, the Activity is
     * finished and the listener is never called.
     */
    public Void execute() {
        if (Utils.isOnline(caller, false)) {
            makeCall();
        } else {
            // offline: fall back to the response cached for the current grade
            if (!Pref.getStringValue(caller, "getTestPapers" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, ""), "").isEmpty()) {
                parse(Pref.getStringValue(caller, "getTestPapers" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, ""), ""));
            } else {
                Utils.isOnline(caller, false);
                ((Activity) caller).finish();
            }
        }
        return null;

    }

    private void makeCall() {
        JsonObject jsonObject = new JsonObject();
        // The JSON object passed here carries no fields; the grade id from preferences is the only
        // argument given to getTestPapers.
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "getTestPapers", jsonObject);
        Call call = service.getTestPapers(Pref.getStringValue(caller, Const.PREF_GRADE_ID, ""));
        Utils.print("request :::::   " + call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", response.isSuccessful() + "");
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
                // The cache is replayed only when one exists and PREF_IS_ONLINE is false. If the
                // stored online flag is true, the result is status -2 even when a cached response
                // exists.
                if (!Pref.getStringValue(caller, "getTestPapers" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, ""), "").isEmpty() && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    parse(Pref.getStringValue(caller, "getTestPapers" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, ""), ""));
                } else {
                    if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                        doCallBack(-2, "" + caller.getResources().getString(R.string.something_went_wrong));
                    } else {
                        doCallBack(-2, "" + caller.getResources().getString(R.string.temporary_server_down));
                    }
                }
            }
        });
    }

    private void parse(String response) {
        // Stored before parsing, so whatever reaches parse becomes the cached copy that a later
        // offline run replays, including a status 0 reply or a string that fails to parse. A cache
        // replay rewrites the same value.
        Pref.setStringValue(caller, "getTestPapers" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, ""), response);
        try {
            JSONObject json = new JSONObject(response);

            status = json.getInt(Const.STATUS);
            mesg = json.getString(Const.MESSAGE);
            if (status == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // If data is not an array, optJSONArray returns null and length() throws; the
                // catch turns this into status -1.
                if (json.has("data")) {
                    JSONArray jsonArray = json.optJSONArray("data");
                    testPapersBeanArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TestPapersBean testPapersBean = new TestPapersBean();

                        JSONObject object = jsonArray.optJSONObject(i);

                        // optString yields an empty string for a missing key, so absent fields
                        // become empty instead of failing.
                        testPapersBean.setPaper_id(object.optString("paper_id"));
                        testPapersBean.setGrade_id(object.optString("grade_id"));
                        testPapersBean.setTitle(object.optString("title"));
                        testPapersBean.setFile(object.optString("file"));
                        testPapersBean.setStatus(object.optString("status"));
                        testPapersBean.setMenu_order(object.optString("menu_order"));
                        testPapersBean.setFile_path(object.optString("file_path"));

                        testPapersBeanArrayList.add(testPapersBean);

                    }

                }
            }

        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status, mesg);

    }

    /**
     * Status 1 and 0 both report SUCCESS, with 0 passing the server message and showing no UI; a
     * negative status shows a dialog first. Status 2 shows the session dialog and reports under
     * Const.READ_QUIT instead of "getTestPapers". Any other value calls nothing.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse("getTestPapers", Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse("getTestPapers", Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        responseListener.onResponse("getTestPapers", Const.API_RESULT.SUCCESS, status, msg);

                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.READ_QUIT, Const.API_RESULT.FAIL, status, msg);
                    }

                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
