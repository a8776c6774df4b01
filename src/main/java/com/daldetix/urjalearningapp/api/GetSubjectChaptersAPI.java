/*
 * Requests the subject and chapter list for the stored grade and user, caches the raw response,
 * and decodes it into public lists of grades and of subjects with their chapters, which callers
 * read after the listener fires. execute only starts the asynchronous call; parse runs in the
 * Retrofit callback, fills status, mesg and the two lists, then doCallBack posts the outcome to
 * the UI thread. The lists are fields replaced only when a successful response carries the
 * matching keys, so after a failure they keep values from an earlier call.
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
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.GradeBean;
import com.daldetix.urjalearningapp.model.SubjectsBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSubjectChaptersAPI {
    /**
     * Decoded from the response, with -1 set on a parse error; 1 means success, 0 gives a toast
     * and 2 the session dialog. The -2 from a network failure goes only to doCallBack and never
     * reaches this field.
     */
    public int status;
    public String mesg = null;
    private JSONObject data;
    private JSONObject request;
    private Context caller;
    private ResponseListener responseListener;
    /**
     * Stays null until a successful response containing data arrives.
     */
    public ArrayList<GradeBean> gradeBeanArrayList;
    /**
     * Created only when data has a subjects key, so it may stay null even when gradeBeanArrayList
     * is set.
     */
    public ArrayList<SubjectsBean> subjectsBeanArrayList;

    public GetSubjectChaptersAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    public Void execute() {
        makeCall();
        return null;
    }

    private void makeCall() {

        JsonObject jsonParams = new JsonObject();
        // Missing preferences send empty strings rather than omitting the fields.
        jsonParams.addProperty("grade_id", Pref.getStringValue(caller, Const.PREF_GRADE_ID, ""));
        jsonParams.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.GET_SUBJECTS_CHAPTER_LIST, jsonParams);

        Call<JsonObject> call = service.getSubjectChapter(jsonParams);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // Non-2xx responses skip parse and notify no one.
                    if (response.isSuccessful()) {
                        String bodyResponse = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + bodyResponse);
                        parse(bodyResponse);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());

                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
    }


    private void parse(String res) {
        // The body is cached before parsing, whatever status it carries.
        Pref.setStringValue(caller,Const.GET_SUBJECTS_CHAPTER_LIST,res);
        try {
            JSONObject jsonObject = new JSONObject(res);
            status = jsonObject.getInt(Const.STATUS);
            mesg = jsonObject.getString(Const.MESSAGE);

            if (status == 1) {
                if (jsonObject.has("data")) {
                    gradeBeanArrayList = new ArrayList<>();
                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    /******   PARSE GRADES*******/

                    if (dataObject.has("grade")) {
                        JSONArray gradeArray = dataObject.getJSONArray("grade");
                        // grade_id is required, since getString throws if it is absent and the
                        // whole parse then ends with status -1. A missing title becomes an empty
                        // string through optString.
                        if (gradeArray.length() > 0) {
                            for (int i = 0; i < gradeArray.length(); i++) {
                                GradeBean gradeBean = new GradeBean();
                                JSONObject object = gradeArray.getJSONObject(i);
                                gradeBean.setGrade_id(object.getString("grade_id"));
                                gradeBean.setTitle(object.optString("title"));
                                gradeBeanArrayList.add(gradeBean);
                            }
                        }
                    }

                    /******   PARSE SUBJECTS and Grade Chapters*******/

                    if (dataObject.has("subjects")) {
                        JSONArray subjectsArray = dataObject.getJSONArray("subjects");
                        subjectsBeanArrayList = new ArrayList<>();
                        if (subjectsArray.length() > 0) {
                            for (int i = 0; i < subjectsArray.length(); i++) {
                                JSONObject jsonObject1 = subjectsArray.getJSONObject(i);
                                SubjectsBean subjectsBean = new SubjectsBean();
                                subjectsBean.setTitle(jsonObject1.optString("title"));
                                if (jsonObject1.has("chapters")) {
                                    // chapters is an object keyed by grade id, where each value is
                                    // an array of chapters for that grade.
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("chapters");
                                    Iterator<String> iterator = jsonObject2.keys();
                                    // One list per subject gathers the chapters from every grade
                                    // key, and each ChapterBean keeps its grade in grade_id.
                                    ArrayList<ChapterBean> chapterBeanArrayList = new ArrayList<>();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        Utils.print("key===" + key);

                                        JSONArray chaptersArray = jsonObject2.getJSONArray(key);

                                        for (int k = 0; k < chaptersArray.length(); k++) {
                                            ChapterBean chapterBean = new ChapterBean();
                                            JSONObject jsonObject3 = chaptersArray.getJSONObject(k);
                                            chapterBean.setGrade_id(key);
                                            // An empty chapter_id becomes 0. A non-numeric one
                                            // throws NumberFormatException, which ends parsing
                                            // with status -1 and leaves the lists partly filled.
                                            // E.g.
                                            // {"3":[{"chapter_id":"","title":"A"}],"4":[{"chapter_id":"12","title":"B"}]}
                                            // yields chapters (grade 3, id 0) and (grade 4, id
                                            // 12).
                                            chapterBean.setChapter_id(Integer.parseInt((jsonObject3.getString("chapter_id").isEmpty() ? "0" : jsonObject3.getString("chapter_id"))));
                                            chapterBean.setChapter_title(jsonObject3.getString("title"));
                                            chapterBean.setSubjectName(subjectsBean.getTitle());
                                            chapterBeanArrayList.add(chapterBean);
                                        }
                                        // Called once per key with the same list object, so after
                                        // the loop the subject holds the chapters of all keys. A
                                        // subject with an empty chapters object or no chapters key
                                        // never has this setter called.
                                        subjectsBean.setChapterBeanList(chapterBeanArrayList);
                                    }
                                }
                                // Subjects are added even when they have no chapters.
                                subjectsBeanArrayList.add(subjectsBean);
                            }
                        }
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
     * caller must be an Activity. Below 0 shows a dialog, 0 shows a toast and 2 shows the session
     * dialog, and all three report FAIL; 1 reports SUCCESS; any other status reaches no listener.
     */
    private void doCallBack(final int status, final String msg) {


        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.GET_SUBJECTS_CHAPTER_LIST, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.GET_SUBJECTS_CHAPTER_LIST, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.GET_SUBJECTS_CHAPTER_LIST, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.GET_SUBJECTS_CHAPTER_LIST, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {

                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
