/*
 * Fetches the test papers of one chapter, turns them into TestPapersBean objects, and keeps the
 * last raw reply for each grade and chapter in preferences so it can be replayed when the request
 * fails while offline. execute stores chapter_id in a field and enqueues the request. A 2xx body,
 * or a cached reply after a failure, goes through parse, which writes the string to the cache,
 * fills materialsTestPapersBeanArrayList and ends in doCallBack on the UI thread. The cache key
 * joins the literal getChapterPapers, the stored grade id and the chapter id, so a different grade
 * selects a different cache entry.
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

public class ChaptersAPI {

    public int status;
    /**
     * Replaced with a new list for each reply whose status is 1 and which has a data array.
     * Otherwise it keeps the previous list, or stays null if no such reply has arrived.
     */
    public ArrayList<TestPapersBean> materialsTestPapersBeanArrayList;
    public String mesg = null;
    private Context caller;
    private ResponseListener responseListener;
    String chapter_id;

    public ChaptersAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Unlike the other calls, user_id comes from the caller rather than from Pref, and the method
     * returns nothing. Results reach the listener under the getChapterPapers key.
     */
    public void execute(String chapter_id, String user_id) {
        // Kept for parse(), which builds the cache key from it.
        this.chapter_id = chapter_id;

        JsonObject postParam = new JsonObject();
        postParam.addProperty("chapter_id", chapter_id);
        postParam.addProperty("user_id", user_id);
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "getChapterPapers", postParam);
        Call<JsonObject> call = service.getChanpters(postParam);
        Utils.print("request :::::   " + call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        String strResponse = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + strResponse);
                        parse(strResponse);
                    } else {
                        onFailure(call, new HttpException(response));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Log.e("response-failure", call.toString());
                // when offline, fall back to the cached response for the current grade and chapter
                if (Pref.getStringValue(caller, "getChapterPapers"
                        + Pref.getStringValue(caller, Const.PREF_GRADE_ID, "") + chapter_id, "").isEmpty() ||
                        Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {

                    // Reached when the device is flagged online or no cached reply exists. For
                    // example, being offline with an empty cache still reports the server-down
                    // message with -2.
                    if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                        doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                    } else {
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }

                } else {
                    // Replaying the cache goes through parse, which writes the same string back
                    // under the same key before parsing it.
                    parse(Pref.getStringValue(caller, "getChapterPapers"
                            + Pref.getStringValue(caller, Const.PREF_GRADE_ID, "") + chapter_id, ""));
                }
            }
        });
    }

    private void parse(String strResponse) {

        // The string is stored before it is parsed, so any reply, including one that fails to
        // parse or has a status other than 1, overwrites the cached entry for this grade and
        // chapter.
        Pref.setStringValue(caller, "getChapterPapers" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, "") + chapter_id, strResponse);

        try {
            JSONObject jObject = new JSONObject(strResponse.toString());

            // A missing or non-numeric status makes getInt throw, and the catch turns the outcome
            // into -1.
            status = jObject.getInt(Const.STATUS);
            mesg = jObject.getString(Const.MESSAGE);
            if (status == 1) {

                SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                if (jObject.has("data")) {
                    // If data isn't an array, optJSONArray returns null and data.length() throws,
                    // so the catch reports status -1.
                    JSONArray data = jObject.optJSONArray("data");

                    materialsTestPapersBeanArrayList = new ArrayList<>();

                    for (int i = 0; i < data.length(); i++) {
                        TestPapersBean bean = new TestPapersBean();

                        JSONObject obj = data.optJSONObject(i);
                        // Every field is read with optString, so a missing key becomes an empty
                        // string rather than an error.
                        bean.setPaper_id(obj.optString("paper_id"));
                        bean.setGrade_id(obj.optString("grade_id"));
                        bean.setTitle(obj.optString("title"));
                        bean.setFile(obj.optString("file"));
                        bean.setStatus(obj.optString("status"));
                        bean.setMenu_order(obj.optString("menu_order"));
                        bean.setFile_path(obj.optString("file_path"));
                        materialsTestPapersBeanArrayList.add(bean);

                    }

                }

            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        } finally {
            // In finally, so each call to parse, from the network or from the cache, ends in
            // exactly one doCallBack.
            doCallBack(status, mesg);
        }
    }

    /**
     * Status 1 and 0 both report SUCCESS under getChapterPapers, and a negative value shows a
     * dialog, then reports FAIL. Status 2 shows the session dialog and reports FAIL under the
     * Const.READ_QUIT key instead. A positive value other than 1 or 2 matches no branch, so the
     * listener is not called.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse("getChapterPapers", Const.API_RESULT.SUCCESS, status, msg);

                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse("getChapterPapers", Const.API_RESULT.FAIL, status, msg);

                    } else if (status == 0) {
                        responseListener.onResponse("getChapterPapers", Const.API_RESULT.SUCCESS, status, msg);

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
