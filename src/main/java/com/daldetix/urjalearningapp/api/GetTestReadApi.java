/*
 * Loads a chapter's questions for reading mode, either from the server through Retrofit or from a
 * response cached in preferences, and turns the JSON into a ResultBean of questions with their
 * answer options. execute picks the network path or the cached string. makeCall posts chapter_id,
 * the optional level, user_id and start_over, and its callback hands the response body, or on
 * failure the cache, to parse. parse stores the raw string, fills the static resultBean and ends
 * by passing status and message to doCallBack, which reports to the listener on the UI thread. The
 * caller Context must be an Activity, because finish and runOnUiThread cast it.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.OptionBean;
import com.daldetix.urjalearningapp.model.QuestionBean;
import com.daldetix.urjalearningapp.model.ResultBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTestReadApi {

    /**
     * Static, so one instance is shared by every GetTestReadApi and replaced only when a response
     * has status 1; any other status leaves the previous result in place.
     */
    public static ResultBean resultBean = null;
    /**
     * Filled by parse from the response's status and message fields, or set to -1 and an exception
     * text when parsing throws; status starts at 0.
     */
    public String mesg = null;
    public int status = 0;
    /**
     * Kept from execute because parse and onFailure build the cache key from chapter_id, and
     * makeCall reads level.
     */
    String chapter_id, level;
    private Context caller = null;
    private ResponseListener responseListener;

    public GetTestReadApi(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Always returns null. With neither a connection nor a cached response for the chapter, the
     * calling activity is finished and the listener is never called.
     */
    public Void execute(String chapter_id, boolean startOver, String level) {
        this.chapter_id = chapter_id;
        this.level = level;
        if (Utils.isOnline(caller, false)) {
            makeCall(chapter_id, startOver);
        } else {
            // offline: fall back to the cached response for this chapter
            if (!Pref.getStringValue(caller, Const.READ_TEST + chapter_id, "").isEmpty()) {
                parse(Pref.getStringValue(caller, Const.READ_TEST + chapter_id, ""));
            } else {
                Utils.isOnline(caller, false);
                ((Activity) caller).finish();
            }
        }
        return null;
    }

    /**
     * Shows the progress indicator, which doCallBack dismisses once a result has been reported.
     */
    private void makeCall(String chapter_id, boolean startOver) {

        Utils.showProgress(caller);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("chapter_id", chapter_id);
        // level must not be null here; an empty string leaves the field out of the request.
        if (!level.isEmpty())
            jsonObject.addProperty("level", level);
        jsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        if (startOver) {
            // start_over is sent only when true and is omitted otherwise.
            jsonObject.addProperty("start_over", "1");
        }
        // Const.READ_TEST also serves as the prefix of the cache key and as the tag passed to the
        // listener.
        Call<JsonObject> call = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.READ_TEST, jsonObject).getRead(jsonObject);

        Utils.print("request :::::   " + call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // A non-2xx reply becomes status -2, which doCallBack handles as a failure: it
                    // shows a dialog and reports FAIL.
                    if (response.isSuccessful()) {
                        String responseString = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + responseString);
                        parse(responseString);
                    } else {
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                // The cache is used only if it is non-empty and the PREF_IS_ONLINE flag is false.
                // If the flag is true, a generic error is reported. With no cache and the flag
                // false, the server-down message is reported.
                if (!Pref.getStringValue(caller, Const.READ_TEST + chapter_id, "").isEmpty() && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    parse(Pref.getStringValue(caller, Const.READ_TEST + chapter_id, ""));
                } else if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
    }

    /**
     * The string is stored before it is checked, so any body that reaches here replaces the cached
     * copy, including one with status 0 or invalid JSON. On the cached path it rewrites the same
     * value.
     */
    private void parse(String responseString) {
        // cache the raw response for offline use
        Pref.setStringValue(caller, Const.READ_TEST + chapter_id, responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // getInt and getString throw if either key is missing, so the catch block turns such a
            // response into status -1.
            status = jsonObject.getInt(Const.STATUS);
            mesg = jsonObject.getString(Const.MESSAGE);

            // Only status 1 builds a new ResultBean. Other statuses go straight to doCallBack with
            // the server's message.
            if (status == 1) {

                resultBean = new ResultBean();

                // If data or questions is absent, the new ResultBean is kept without a question
                // list being set.
                if (jsonObject.has("data")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    if (jsonObject1.has("questions")) {
                        ArrayList<QuestionBean> questionBeans = new ArrayList<>();
                        JSONArray questions = jsonObject1.getJSONArray("questions");
                        // user_read_id and last_index are required and throw if missing, while
                        // chapter falls back to an empty string through optString.
                        resultBean.setUser_read_id(jsonObject1.getString("user_read_id"));
                        resultBean.setLast_index(jsonObject1.getInt("last_index"));
                        resultBean.setTitle(jsonObject1.optString("chapter"));

                        if (questions.length() > 0) {
                            for (int i = 0; i < questions.length(); i++) {
                                QuestionBean questionBean = new QuestionBean();

                                // optJSONObject gives null for an element that is not an object.
                                // The next line then throws, and the whole parse ends with status
                                // -1.
                                JSONObject json = questions.optJSONObject(i);
                                questionBean.setQuestion_id(json.optString("question_id"));
                                questionBean.setQuestion(json.optString("question"));
                                questionBean.setSolution(json.optString("solution"));
                                questionBean.setLevel(json.optString("level_label"));
                                questionBean.setLevelNum(json.optString("level"));
                                // The question counts as reported whenever report_id is a
                                // non-empty string.
                                questionBean.setReport(!json.optString("report_id").isEmpty());
                                questionBean.setRead(json.optString("read"));
                                questionBean.setAnswer_option_1(json.optString("answer_option_1"));
                                questionBean.setAnswer_option_2(json.optString("answer_option_2"));
                                questionBean.setAnswer_option_3(json.optString("answer_option_3"));
                                questionBean.setAnswer_option_4(json.optString("answer_option_4"));
                                questionBean.setCorrect_answer(json.optString("correct_answer"));
                                questionBean.setTheoryAnswer(json.optString("theory_answer"));
                                // An option is built for each non-empty answer_option_n. Its
                                // letter comes from its slot, not from a running count: if option
                                // 2 is empty, options 1, 3 and 4 become A, C and D, with no B.
                                ArrayList<OptionBean> optionBeanArrayList = new ArrayList<>();

                                // optString returns "" for a missing key, so the isEmpty test is
                                // what skips absent options.
                                if (questionBean.getAnswer_option_1() != null && !questionBean.getAnswer_option_1().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_1());
                                    optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("1"));
                                    // selected_answer and correct_answer are compared as the
                                    // 1-based slot number in text. For example, correct_answer "1"
                                    // marks only option A as correct.
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("1"));
                                    setShowStatus(optionBean);
                                    optionBean.setSolution(questionBean.getSolution());
                                    optionBean.setSequence("A");
                                    optionBeanArrayList.add(optionBean);
                                }

                                if (questionBean.getAnswer_option_2() != null && !questionBean.getAnswer_option_2().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_2());
                                    optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("2"));
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("2"));
                                    setShowStatus(optionBean);
                                    optionBean.setSolution(questionBean.getSolution());
                                    optionBean.setSequence("B");

                                    optionBeanArrayList.add(optionBean);
                                }

                                if (questionBean.getAnswer_option_3() != null && !questionBean.getAnswer_option_3().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_3());
                                    optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("3"));
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("3"));
                                    setShowStatus(optionBean);
                                    optionBean.setSolution(questionBean.getSolution());
                                    optionBean.setSequence("C");
                                    optionBeanArrayList.add(optionBean);
                                }

                                if (questionBean.getAnswer_option_4() != null && !questionBean.getAnswer_option_4().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_4());
                                    optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("4"));
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("4"));
                                    setShowStatus(optionBean);
                                    optionBean.setSolution(questionBean.getSolution());
                                    optionBean.setSequence("D");
                                    optionBeanArrayList.add(optionBean);
                                }
                                questionBean.setOptionBeanArrayList(optionBeanArrayList);

                                questionBeans.add(questionBean);
                            }
                        }

                        resultBean.setSolutionQuestionBeanArrayList(questionBeans);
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
     * Resets the click flag and shows status for an option that is selected or correct, hiding it
     * otherwise. For example, with answer 2 selected and 4 correct, B and D are shown and A and C
     * are hidden.
     */
    private void setShowStatus(OptionBean optionBean) {
        optionBean.setOnClick(false);
        if (optionBean.isSelected()) {
            optionBean.setShowStatus(true);
        } else if (optionBean.isCorrect()) {
            optionBean.setShowStatus(true);
        } else {
            optionBean.setShowStatus(false);
        }
    }

    /**
     * Maps the status to the listener. A status of 1 gives SUCCESS. A negative status shows a
     * message dialog and gives FAIL. A status of 0 gives FAIL with no dialog. A status of 2 shows
     * the session dialog and gives FAIL. Any other positive value only dismisses the progress
     * indicator and calls no listener.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Also runs on the cached path, where no progress indicator was shown.
                    Utils.dismissProgress();
                    if (status == 1) {
                        responseListener.onResponse(Const.READ_TEST, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.READ_TEST, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        responseListener.onResponse(Const.READ_TEST, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.READ_TEST, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
