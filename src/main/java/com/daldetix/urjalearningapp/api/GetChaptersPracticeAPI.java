/*
 * Posts chapter_id and user_id, turns the reply's data array into TestPapersBean entries, and
 * reports to a ResponseListener on the UI thread. execute() chooses between the network call and
 * the cached reply. Both routes, along with the failure fallback, lead into parse(), which sets
 * status, mesg and the list before doCallBack() reports them. No progress indicator is shown or
 * dismissed here.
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

/**
 * Loads the practice papers of a chapter and caches the raw reply in Pref. The cache key joins
 * "getChapterPractices" with the stored grade id and the chapter id, so each chapter reads and
 * writes its own entry. The caller must be an Activity, because it is cast for finish() and
 * runOnUiThread().
 */
public class GetChaptersPracticeAPI {

    /**
     * 1 on success, -1 after a parse exception, -2 after a network failure, otherwise whatever
     * value the server sent.
     */
    public int status;
    public String mesg = null;
    /**
     * Created only when the status is 1 and data is present. Other replies leave the previous
     * list, which is null before the first success.
     */
    public ArrayList<TestPapersBean> chaptersTestPapersBeanArrayList;
    private Context caller;
    private ResponseListener responseListener;
    String chapterId;

    public GetChaptersPracticeAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * userId comes from the caller rather than from Pref. Always returns null; offline with no
     * cached reply, the Activity finishes and no callback runs.
     */
    public Void execute(String chapterId, String userId) {
        this.chapterId = chapterId;
        if (Utils.isOnline(caller, false)) {
            makeCall(chapterId, userId);
        } else {
            // The grade id is read on each use, so changing the stored grade between a write and a
            // read looks up a different entry, which may be empty.
            if (!Pref.getStringValue(caller, "getChapterPractices" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, "") + chapterId, "").isEmpty()) {
                parse(Pref.getStringValue(caller, "getChapterPractices" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, "") + chapterId, ""));
            } else {
                Utils.isOnline(caller, false);
                ((Activity) caller).finish();
            }
        }
        return null;
    }

    private void makeCall(final String chapterId, final String userId) {

        Call<JsonObject> CustomCallBack;
        JsonObject postParams = new JsonObject();
        postParams.addProperty("chapter_id", chapterId);
        postParams.addProperty("user_id", userId);
        RectrofitAPIService qservice = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "getChapterPractices", postParams);
        CustomCallBack = qservice.getChapterPractice(postParams);
        Utils.print("request :::::   " + CustomCallBack.request());
        CustomCallBack.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        String serviceResponse = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + serviceResponse);
                        parse(serviceResponse);
                    } else {
                        // An unsuccessful HTTP reply takes the same fallback path as a transport
                        // failure.
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // For example, on a server error with PREF_IS_ONLINE false and a cached body, that
                // body is parsed and reported as if fresh. With the flag true, the listener gets
                // -2 and something_went_wrong whether or not a cache exists.
                if (!Pref.getStringValue(caller, "getChapterPractices" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, "") + chapterId, "").isEmpty()
                        && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    parse(Pref.getStringValue(caller, "getChapterPractices" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, "") + chapterId, ""));
                } else if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
    }

    /*
     * Parse response.
     */
    private void parse(String response) {
        // Stored before parsing, so any body, even an unparseable one, replaces the cached entry
        // for the chapter.
        Pref.setStringValue(caller, "getChapterPractices" + Pref.getStringValue(caller, Const.PREF_GRADE_ID, "") + chapterId, response);
        try {
            JSONObject joResponse = new JSONObject(response);
            status = joResponse.getInt(Const.STATUS);
            mesg = joResponse.getString(Const.MESSAGE);


            if (status == 1) {
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (joResponse.has("data")) {
                    // optJSONArray gives null when data is not an array; the length() call then
                    // throws, and the reply ends as status -1.
                    JSONArray JaTestPaper = joResponse.optJSONArray("data");
                    chaptersTestPapersBeanArrayList = new ArrayList<>();
                    for (int i = 0; i < JaTestPaper.length(); i++) {
                        TestPapersBean testPapersBean = new TestPapersBean();
                        // An entry that is not an object yields null here, and the resulting
                        // exception turns the whole reply into status -1.
                        JSONObject obj = JaTestPaper.optJSONObject(i);
                        testPapersBean.setPaper_id(obj.optString("paper_id"));
                        testPapersBean.setGrade_id(obj.optString("grade_id"));
                        testPapersBean.setTitle(obj.optString("title"));
                        testPapersBean.setFile(obj.optString("file"));
                        testPapersBean.setStatus(obj.optString("status"));
                        testPapersBean.setMenu_order(obj.optString("menu_order"));
                        testPapersBean.setFile_path(obj.optString("file_path"));
                        chaptersTestPapersBeanArrayList.add(testPapersBean);
                    }

                }

            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        } finally {
            // Runs after success and after a caught exception, so each parse reports exactly once.
            doCallBack(status, mesg);
        }
    }

    /*
     * Class callback.
     */
    private void doCallBack(final int status,
                            final String mesg) {
        ((Activity) caller).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Unlike the other statuses, 0 is reported as SUCCESS here, and status 2 is
                    // reported under the Const.READ_QUIT tag instead of getChapterPractices.
                    // Listeners that match on the tag must therefore handle both tags. A value
                    // outside 1, 0, 2 and the negative values reaches no branch.
                    if (status == 1) {
                        responseListener.onResponse("getChapterPractices", Const.API_RESULT.SUCCESS, status, mesg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, mesg);
                        responseListener.onResponse("getChapterPractices", Const.API_RESULT.FAIL, status, mesg);
                    } else if (status == 0) {
                        responseListener.onResponse("getChapterPractices", Const.API_RESULT.SUCCESS, status, mesg);
                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.READ_QUIT, Const.API_RESULT.FAIL, status, mesg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });

    }

}
