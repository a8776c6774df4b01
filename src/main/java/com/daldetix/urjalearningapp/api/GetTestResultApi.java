/*
 * execute picks a source: the network when online, otherwise the reply cached for this id,
 * otherwise it finishes the calling Activity with no callback. Both sources go through parse,
 * which builds a ResultBean, stores it in the static resultBean only when status is 1, and ends in
 * doCallBack. doCallBack reports to the listener on the UI thread under Const.GET_RESULT. caller
 * must be an Activity, since doCallBack and the offline branch cast it, and each successful parse
 * replaces the result held in the static field.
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

/**
 * Fetches the result of one finished test attempt (user_test_id) into the shared resultBean:
 * totals, score, per-level analysis and the answered questions for the solution screen. Replies
 * are cached under Const.GET_RESULT plus the id and replayed when the device is offline.
 */
public class GetTestResultApi {
    /**
     * Outcome of the last parse: the server's status, or -1 when the reply could not be parsed.
     */
    public int status;
    public String mesg = null;
    /**
     * Static, so it is shared by all instances and outlives them; a failed parse leaves the
     * previous result in place.
     */
    public static ResultBean resultBean;
    private Context caller;
    private ResponseListener responseListener;

    /**
     * Set by execute before any parse, which uses it for the cache key and for the result's id.
     */
    String user_test_id;

    public GetTestResultApi(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    public Void execute(String id) {
        this.user_test_id = id;

        // The cache key is Const.GET_RESULT with the id appended directly; for example, id 57
        // reads the entry Const.GET_RESULT + "57". With no network and no such entry, the Activity
        // is finished without a dialog or a listener call.
        if (Utils.isOnline(caller, false)) {
            makeCall(id);
        } else if (!Pref.getStringValue(caller, Const.GET_RESULT + id, "").isEmpty()) {
            parse(Pref.getStringValue(caller, Const.GET_RESULT + id, ""));
        } else {
            ((Activity) caller).finish();
        }
        return null;
    }

    private void makeCall(String id) {
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("user_test_id", id);
        // A user id missing from Pref is sent as an empty string, not left out.
        requestParams.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.GET_RESULT, requestParams);
        Call<JsonObject> call = service.getTestResult(requestParams);
        // call.request() only builds the request for the log; enqueue sends it, and
        // ServiceGenerator's executor runs both callbacks on the main thread.
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // Only a 2xx reply is parsed; any other code is reported as status -2, which
                    // doCallBack treats as a failure with a dialog.
                    if (response.isSuccessful()) {
                        String result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + result);
                        parse(result);
                    } else {
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A cached reply is replayed on failure only while PREF_IS_ONLINE is false; when
                // it is true, a generic error is shown even if a cache entry exists. Every failure
                // branch reports status -2.
                if (!Pref.getStringValue(caller, Const.GET_RESULT + id, "").isEmpty() && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    parse(Pref.getStringValue(caller, Const.GET_RESULT + id, ""));
                } else if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
    }

    /**
     * data: {title, total, percentage, avg_speed, total_marks, result_marks,
     * score: {correct, incorrect, unanswered}, analysis: {easy, medium, hard, level4} (each counted
     * the same way), questions: [{index, question_id, question, solution, level_label, level,
     * report_id, answer_option_1..4, correct_answer, theory_answer, answer, for_review, filter,
     * time}]}. score, analysis and its four levels are required.
     */
    private void parse(String response) {
        // The reply is cached before its status is checked, so an error reply or unparsable text
        // also replaces the cached result for this id.
        Pref.setStringValue(caller, Const.GET_RESULT + user_test_id, response);
        try {
            final JSONObject joRaw = new JSONObject(response);

            // getInt and getString throw when status or message is missing, which ends in the
            // catch with status -1.
            status = joRaw.getInt(Const.STATUS);
            mesg = joRaw.getString(Const.MESSAGE);
            // Any other status keeps the previous resultBean and goes to doCallBack unchanged; for
            // example, 2 brings up the session dialog.
            if (status == 1) {
                JSONObject data = joRaw.getJSONObject("data");
                ResultBean bean = new ResultBean();
                bean.setUser_test_id(user_test_id);
                bean.setTitle(data.optString("title"));
                bean.setTotal(data.optInt("total"));
                bean.setPercentage(data.optInt("percentage"));
                bean.setAvg_speed(data.optInt("avg_speed"));
                bean.setTotal_marks(data.optString("total_marks"));
                bean.setResult_marks(data.optString("result_marks"));
                // getJSONObject makes score and each analysis level mandatory, so one missing
                // level drops the whole result with status -1. Absent scalar fields instead fall
                // back to 0 or an empty string.
                bean.setScoreResultBean(counts(data.getJSONObject("score")));
                JSONObject analysis = data.getJSONObject("analysis");
                bean.setAnalyseEasy(counts(analysis.getJSONObject("easy")));
                bean.setAnalysemedium(counts(analysis.getJSONObject("medium")));
                bean.setAnalysehard(counts(analysis.getJSONObject("hard")));
                bean.setAnalyseLevel4(counts(analysis.getJSONObject("level4")));

                ArrayList<QuestionBean> questionBeansArrayList = new ArrayList<>();
                // A missing questions array leaves the solution list empty; the loop condition
                // guards against null.
                JSONArray jaQuestions = data.optJSONArray("questions");
                for (int i = 0; jaQuestions != null && i < jaQuestions.length(); i++) {
                    JSONObject jsonObject = jaQuestions.getJSONObject(i);
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setIndex(jsonObject.optString("index", String.valueOf(i + 1)));
                    questionBean.setQuestion_id(jsonObject.optString("question_id"));
                    questionBean.setQuestion(jsonObject.optString("question"));
                    questionBean.setSolution(jsonObject.optString("solution"));
                    questionBean.setLevel(jsonObject.optString("level_label"));
                    questionBean.setLevelNum(jsonObject.optString("level"));
                    questionBean.setReport(!jsonObject.optString("report_id").isEmpty());
                    questionBean.setAnswer_option_1(jsonObject.optString("answer_option_1"));
                    questionBean.setAnswer_option_2(jsonObject.optString("answer_option_2"));
                    questionBean.setAnswer_option_3(jsonObject.optString("answer_option_3"));
                    questionBean.setAnswer_option_4(jsonObject.optString("answer_option_4"));
                    questionBean.setCorrect_answer(jsonObject.optString("correct_answer"));
                    questionBean.setTheoryAnswer(jsonObject.optString("theory_answer"));
                    questionBean.setSelected_answer(jsonObject.optString("answer"));
                    questionBean.setFor_review(jsonObject.optString("for_review", "0"));
                    questionBean.setFilter(jsonObject.optString("filter"));
                    questionBean.setTime(jsonObject.optString("time"));

                    // One option per non-empty answer text, lettered by its slot (as in
                    // ScanGetTestSolutionApi); the chosen and the correct option show their status,
                    // and the correct one the written solution.
                    String[] options = {questionBean.getAnswer_option_1(), questionBean.getAnswer_option_2(), questionBean.getAnswer_option_3(), questionBean.getAnswer_option_4()};
                    ArrayList<OptionBean> optionBeanArrayList = new ArrayList<>();
                    for (int slot = 1; slot <= 4; slot++) {
                        // Empty answer texts are skipped without renumbering, so letters stay tied
                        // to slots: with slots 1, 2 and 4 filled, the list holds A, B and D.
                        if (!options[slot - 1].isEmpty()) {
                            OptionBean optionBean = new OptionBean();
                            optionBean.setAnswer_option(options[slot - 1]);
                            // answer and correct_answer hold the slot number as text, so an empty
                            // answer selects no option.
                            optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("" + slot));
                            optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("" + slot));
                            optionBean.setOnClick(false);
                            // A right answer marks one option, a wrong one marks two, and an
                            // unanswered question marks only the correct one.
                            optionBean.setShowStatus(optionBean.isSelected() || optionBean.isCorrect());
                            optionBean.setShowSolution(optionBean.isCorrect());
                            optionBean.setSolution(questionBean.getSolution());
                            optionBean.setSequence(String.valueOf((char) ('A' + slot - 1)));
                            optionBeanArrayList.add(optionBean);
                        }
                    }
                    questionBean.setOptionBeanArrayList(optionBeanArrayList);
                    questionBeansArrayList.add(questionBean);
                }
                bean.setSolutionQuestionBeanArrayList(questionBeansArrayList);
                // Assigned only after the bean is complete, so a parse that throws partway never
                // leaves a half-built result in the static field.
                resultBean = bean;
            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status, mesg);
    }

    /**
     * A missing count reads as 0; score and each analysis level share this three-count shape.
     */
    private ResultBean counts(JSONObject jsonObject) {
        ResultBean bean = new ResultBean();
        bean.setCorret(jsonObject.optInt("correct"));
        bean.setIncorret(jsonObject.optInt("incorrect"));
        bean.setUnanswered(jsonObject.optInt("unanswered"));
        return bean;
    }

    private void doCallBack(final int status, final String message) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Utils.dismissProgress();
                    // 1 is success; any negative status shows its message in a dialog; 2 shows the
                    // session dialog; anything else, such as 0, fails with no dialog. Each branch
                    // calls the listener once, after the progress dialog is dismissed.
                    if (status == 1) {
                        responseListener.onResponse(Const.GET_RESULT, Const.API_RESULT.SUCCESS, status, message);
                    } else if (status < 0) {
                        Utils.showDialog(caller, message);
                        responseListener.onResponse(Const.GET_RESULT, Const.API_RESULT.FAIL, status, message);
                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.GET_RESULT, Const.API_RESULT.FAIL, status, message);
                    } else {
                        responseListener.onResponse(Const.GET_RESULT, Const.API_RESULT.FAIL, status, message);
                    }
                } catch (Exception e) {
                    // An exception thrown by the listener or a dialog is caught here and only
                    // logged.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
