/*
 * Fetches the subject list for the stored grade and user and turns it into SubjectsBean and
 * PopularVideoBean lists held in public fields. execute() clears the payment-screen flag, then
 * either enqueues a Retrofit call or, when offline, replays the last good reply cached in
 * preferences. Both paths end in parse(), which fills status, mesg, isUpdate and the lists, caches
 * the reply, and calls doCallBack(). doCallBack() posts the outcome to the listener on the UI
 * thread. Callers read the public fields once the listener reports SUCCESS, and the Context passed
 * in must be an Activity because doCallBack casts it.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.ExamBean;
import com.daldetix.urjalearningapp.model.PopularVideoBean;
import com.daldetix.urjalearningapp.model.SubjectsBean;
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

public class GetSubjectsAPI {
    /**
     * Holds the reply's status value, or -1 when parsing throws, and is the code passed to
     * doCallBack.
     */
    public int status;
    public String mesg = null;
    /**
     * Starts true and is set false only when a network reply's update_ver equals the stored one;
     * cache replays never change it.
     */
    public boolean isUpdate = true;
    /**
     * Replaced only when a reply has status 1 and a data key, so otherwise it keeps its earlier
     * value, which is null before the first such reply.
     */
    public ArrayList<SubjectsBean> subjectsBeanArrayList;
    public ArrayList<PopularVideoBean> popularVideoBeanArrayList;
    private Context caller;
    private JSONObject request;
    private JSONObject data;
    private ResponseListener responseListener;

    /**
     * Constructor Class
     */
    public GetSubjectsAPI(Context context, ResponseListener responseListener) {
        this.caller = context;
        this.responseListener = responseListener;
    }

    /**
     * Execute API
     */
    public Void execute() {
        // The flag is cleared on every call, whether or not the device is online.
        Pref.setBooleanValue(caller, Const.PREF_IS_FROM_PAYMENT_SCREEN, false);
        // When offline and nothing is cached, neither parse nor doCallBack runs, so the listener
        // gets no callback at all.
        if (Utils.isOnline(caller, false)) {
            makeCall();
        } else {
            // The endpoint path doubles as the preference key, matching the one parse writes the
            // reply under.
            if (!Pref.getStringValue(caller, "v3/getSubjects", "").isEmpty()) {
                parse(Pref.getStringValue(caller, "v3/getSubjects", ""), false);
            }
        }
        return null;
    }

    /**
     * Call to a Api
     */
    private void makeCall() {

        JsonObject requestObject = new JsonObject();
        // Both ids come from preferences and are sent as empty strings if they were never stored.
        requestObject.addProperty("grade_id", Pref.getStringValue(caller, Const.PREF_GRADE_ID, ""));
        requestObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));

        RectrofitAPIService service = ServiceGenerator.createService(
                RectrofitAPIService.class, Const.API_HOST, "v3/getSubjects", requestObject);

        Call<JsonObject> call = service.getSubjects(requestObject);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // Only a 2xx response is parsed. Any other HTTP status, or an exception
                    // thrown while reading the body, takes the failure path below.
                    if (response.isSuccessful()) {
                        String res = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + res);
                        parse(res, true);
                    } else {
                        // Calls the anonymous Callback's own onFailure, so a non-2xx reply takes
                        // the same cache-or-dialog route as a network error.
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The stored PREF_IS_ONLINE flag decides the route, not the live check in execute.
                // With a cache and the flag false, the cache is replayed with fromNetwork false,
                // so isUpdate stays as it was. With the flag true, code -2 shows "something went
                // wrong". Otherwise, code -2 shows "temporary server down".
                if (!Pref.getStringValue(caller, "v3/getSubjects", "").isEmpty() && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    parse(Pref.getStringValue(caller, "v3/getSubjects", ""), false);
                } else if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
    }

    /**
     * pasrs Api response and return into listener
     */
    private void parse(String response, boolean fromNetwork) {
        try {
            JSONObject res = new JSONObject(response);

            // getInt and getString throw when the status or message key is missing, which sends
            // the whole reply to the catch with status -1.
            status = res.getInt(Const.STATUS);
            mesg = res.getString(Const.MESSAGE);
            // For any status other than 1, nothing is parsed or cached and that status goes
            // straight to doCallBack.
            if (status == 1) {

                if (res.has("data")) {
                    subjectsBeanArrayList = new ArrayList<>();

                    JSONArray dataArray;

                    dataArray = res.getJSONArray("data");
                    if (dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            SubjectsBean subjectsBean = new SubjectsBean();

                            JSONObject obj = dataArray.getJSONObject(i);

                            subjectsBean.setSubject_id(obj.optInt("subject_id"));
                            subjectsBean.setTitle(obj.optString("title"));
                            subjectsBean.setVideo(obj.optString("video"));
                            subjectsBean.setChapters_count(obj.optString("chapters_count"));
                            subjectsBean.setTests(obj.optString("tests"));
                            subjectsBean.setType(obj.optString("type"));
                            subjectsBean.setTheme(obj.optString("theme"));
                            if (obj.has("max_questions")) {
                                subjectsBean.setMax_questions(obj.getInt("max_questions"));
                            }
                            // Type "1" subjects get a chapter list, and type "2" subjects get a
                            // single ExamBean built from the subject object's own fields; other
                            // types get neither list.
                            if (subjectsBean.getType().equalsIgnoreCase("1")) {
                                if (obj.has("chapters")) {
                                    JSONArray jArray = obj.getJSONArray("chapters");
                                    List<ChapterBean> chapterBeansList = new ArrayList<>();
                                    // An empty chapters array leaves the subject's chapter list
                                    // unset instead of setting an empty list.
                                    if (jArray.length() > 0) {
                                        String sectionTitle = "";
                                        for (int j = 0; j < jArray.length(); j++) {
                                            JSONObject chapterObj = jArray.getJSONObject(j);
                                            ChapterBean chapterBean = new ChapterBean();
                                            chapterBean.setChapter_id(chapterObj.optInt("chapter_id"));
                                            chapterBean.setSubject_id(chapterObj.optInt("subject_id"));
                                            chapterBean.setSubjectName(obj.optString("title"));
                                            chapterBean.setChapter_title(chapterObj.optString("title"));
                                            chapterBean.setIs_allow(chapterObj.optString("is_allow").equalsIgnoreCase("1"));
                                            chapterBean.setFree_lable(chapterObj.optString("free_lable").equalsIgnoreCase("1"));
                                            // A value such as "45%" becomes "45" and then 45. A
                                            // missing or non-numeric progress makes parseInt
                                            // throw, which fails the whole reply with status -1.
                                            chapterBean.setProgress(Integer.parseInt(chapterObj.optString("progress").replace("%", "")));
                                            chapterBean.setUser_practice_id(chapterObj.optString("user_practice_id"));
                                            chapterBean.setUser_read_id(chapterObj.optString("user_read_id"));
                                            chapterBean.setVideo_type(chapterObj.optString("video_type"));
                                            // Section title is set only on the first chapter of each section
                                            if (!sectionTitle.equalsIgnoreCase(chapterObj.optString("section_title"))) {
                                                sectionTitle = chapterObj.optString("section_title");
                                                chapterBean.setSectionTitle(sectionTitle);
                                            }
                                            // download_expire, subscription and hide_demo are read
                                            // from the top level of the reply and copied onto
                                            // every chapter; max_questions comes from the
                                            // enclosing subject.
                                            if (res.has("download_expire")) {
                                                chapterBean.setDownloadExpire(res.getString("download_expire"));
                                            }
                                            if (res.has("subscription")) {
                                                chapterBean.setSubscription(res.getString("subscription").equalsIgnoreCase("1"));
                                            }
                                            if (res.has("hide_demo")) {
                                                chapterBean.setHide_demo(res.getString("hide_demo").equalsIgnoreCase("1"));
                                            }
                                            if (obj.has("max_questions")) {
                                                chapterBean.setMax_questions(obj.getInt("max_questions"));
                                            }
                                            chapterBeansList.add(chapterBean);
                                        }
                                        subjectsBean.setChapterBeanList(chapterBeansList);
                                    }
                                }
                            } else if (subjectsBean.getType().equalsIgnoreCase("2")) {
                                // The exam fields are read from the subject object itself, so each
                                // type "2" subject yields exactly one ExamBean.
                                List<ExamBean> examBeansList = new ArrayList<>();
                                ExamBean examBean = new ExamBean();
                                examBean.setExam_id(obj.optString("exam_id"));
                                examBean.setTitle(obj.optString("title"));
                                examBean.setTotal_test(obj.optString("total_test"));
                                examBean.setIs_allow(obj.optString("is_allow").equalsIgnoreCase("1"));
                                examBeansList.add(examBean);
                                subjectsBean.setExamBeanList(examBeansList);
                            }
                            subjectsBeanArrayList.add(subjectsBean);
                        }
                    }
                }
                // Only network replies are compared. For example, with "5" stored, a reply
                // carrying "5" sets isUpdate false, while "6" sets it true and stores "6". A reply
                // without update_ver leaves isUpdate unchanged.
                if ((res.has("update_ver")) && fromNetwork) {
                    if (Pref.getStringValue(caller, Const.PREF_IS_UPDATE_SUBJECT, "").equalsIgnoreCase(res.getString("update_ver"))) {
                        isUpdate = false;
                    } else {
                        isUpdate = true;
                        Pref.setStringValue(caller, Const.PREF_IS_UPDATE_SUBJECT, res.getString("update_ver"));
                    }
                }
                if (res.has("popularvideo")) {
                    popularVideoBeanArrayList = new ArrayList<>();
                    // optJSONArray gives null when the value is not an array, and the length()
                    // call on it then throws, failing the reply with status -1.
                    JSONArray videoArray = res.optJSONArray("popularvideo");
                    if (videoArray.length() > 0) {
                        for (int i = 0; i < videoArray.length(); i++) {
                            PopularVideoBean videoBean = new PopularVideoBean();
                            JSONObject objVideo = videoArray.optJSONObject(i);
                            videoBean.setSubject_id(objVideo.optString("subject_id"));
                            videoBean.setGrade_id(objVideo.optString("grade_id"));
                            videoBean.setSubject_title(objVideo.optString("subject_title"));
                            videoBean.setVideo_title(objVideo.optString("video_title"));
                            videoBean.setThumbnail(objVideo.optString("posterUrl"));
                            videoBean.setTag_key(objVideo.optString("tag_key"));
                            popularVideoBeanArrayList.add(videoBean);
                        }
                    }
                }
                // Only a reply that parsed with status 1 is cached. A cache replay writes the
                // same string back.
                Pref.setStringValue(caller, "v3/getSubjects", response);
            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        // Runs once per parse, with the reply's status on success or -1 after an exception.
        doCallBack(status, mesg);
    }

    /**
     * doCallBack  method used to return the result on the listener
     *
     * @param statusCode 1 for success, 0 or 2 for failure, negative to show an error dialog
     * @param msg        String print message
     */
    private void doCallBack(final int statusCode, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown by the listener or the dialog helpers are logged and swallowed
                // here.
                try {
                    // A negative code shows a dialog and a 0 shows a toast before reporting FAIL,
                    // while 2 reports FAIL silently. Any other code, such as 3, reaches no
                    // listener call.
                    if (statusCode == 1) {
                        responseListener.onResponse("v3/getSubjects", Const.API_RESULT.SUCCESS, statusCode, msg);
                    } else if (statusCode < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse("v3/getSubjects", Const.API_RESULT.FAIL, statusCode, msg);
                    } else if (statusCode == 0) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse("v3/getSubjects", Const.API_RESULT.FAIL, statusCode, msg);
                    } else if (statusCode == 2) {
                        responseListener.onResponse("v3/getSubjects", Const.API_RESULT.FAIL, statusCode, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
