/*
 * Loads the worked solutions of a test, from the server or from a per-test copy stored in
 * preferences, and turns them into a ResultBean of questions and answer options. execute chooses
 * between a live request and the stored copy. makeCall posts the request and routes success to
 * parse and failure to onFailure, which falls back to the stored copy when the device is flagged
 * offline. parse saves whatever string it receives under the key getTestSolution plus the test id,
 * fills the static resultBean and hands status and message to doCallBack. doCallBack dismisses the
 * progress indicator and notifies the listener on the Activity's UI thread.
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

public class ScanGetTestSolutionApi {
    public int status;
    public String mesg = null;
    /**
     * Static, so the parsed result is shared by all instances and read from here after a SUCCESS
     * callback; the callback itself carries only status and message. It is set to a new bean only
     * on status 1, so other statuses leave the previous result in place.
     */
    public static ResultBean resultBean;
    private Context caller;
    private ResponseListener responseListener;

    /**
     * Test id from the latest execute call. parse builds the cache key from it, so execute must
     * set it before any parse runs.
     */
    String chapter_id;

    public ScanGetTestSolutionApi(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    public Void execute(String id) {
        this.chapter_id = id;

        // When offline with a stored copy, the cached string is parsed directly and no progress is
        // shown. When offline with no copy, the Activity is closed and the listener is never
        // called.
        if (Utils.isOnline(caller, false)) {
            makeCall(id);
        } else {
            if (!Pref.getStringValue(caller, "getTestSolution" + id, "").isEmpty()) {
                parse(Pref.getStringValue(caller, "getTestSolution" + id, ""));
            } else {
                Utils.isOnline(caller, false);
                ((Activity) caller).finish();
            }

        }
        return null;
    }

    private void makeCall(String id) {
        // Shown here and dismissed in doCallBack, which the success, HTTP error and failure paths
        // all reach.
        Utils.showProgress(caller);
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("test_id", id);
        // An empty user id is sent when none has been stored.
        requestParams.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "getTestSolution", requestParams);
        Call<JsonObject> call = service.scanGetReadSolution(requestParams);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        String result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + result);
                        parse(result);

                    } else {
                        // An HTTP error reply never falls back to the stored copy; it always
                        // reports status -2 with the server-down text.
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The stored copy is used only when one exists and the stored online flag is
                // false. With the flag true, the error is reported even if a copy exists.
                if (!Pref.getStringValue(caller, "getTestSolution" + id, "").isEmpty() && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    parse(Pref.getStringValue(caller, "getTestSolution" + id, ""));
                } else if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
    }

    private void parse(String response) {

        // Saved before parsing, so any string reaching here replaces the stored copy, including a
        // status-0 reply or one that fails to parse. Parsing the cached copy rewrites the same
        // text.
        Pref.setStringValue(caller, "getTestSolution" + chapter_id, response);
        try {
            final JSONObject joRaw = new JSONObject(response);

            status = joRaw.getInt(Const.STATUS);
            mesg = joRaw.getString(Const.MESSAGE);
            if (status == 1) {
                resultBean = new ResultBean();
                if (joRaw.has("data")) {
                    JSONObject data = joRaw.getJSONObject("data");
                    // Without a questions array, the new bean stays empty, with no title, read id
                    // or question list set.
                    if (data.has("questions")) {
                        ArrayList<QuestionBean> questionBeansArrayList = new ArrayList<>();
                        JSONArray jaQuestions = data.getJSONArray("questions");

                        // getString and getInt throw if user_read_id or last_index is missing,
                        // which turns the whole response into status -1.
                        resultBean.setUser_read_id(data.getString("user_read_id"));
                        resultBean.setLast_index(data.getInt("last_index"));
                        resultBean.setTitle(data.optString("title"));

                        if (jaQuestions.length() > 0) {
                            for (int i = 0; i < jaQuestions.length(); i++) {
                                QuestionBean questionBean = new QuestionBean();

                                JSONObject jsonObject = jaQuestions.optJSONObject(i);
                                questionBean.setQuestion_id(jsonObject.optString("question_id"));
                                questionBean.setQuestion(jsonObject.optString("question"));
                                questionBean.setSolution(jsonObject.optString("solution"));

                                questionBean.setLevel(jsonObject.optString("level_label"));
                                questionBean.setLevelNum(jsonObject.optString("level"));
                                // A question counts as reported only when report_id is present and
                                // non-empty, because optString gives an empty string for a missing
                                // key.
                                questionBean.setReport(!jsonObject.optString("report_id").isEmpty());
                                questionBean.setRead(jsonObject.optString("read"));


                                questionBean.setAnswer_option_1(jsonObject.optString("answer_option_1"));
                                questionBean.setAnswer_option_2(jsonObject.optString("answer_option_2"));
                                questionBean.setAnswer_option_3(jsonObject.optString("answer_option_3"));
                                questionBean.setAnswer_option_4(jsonObject.optString("answer_option_4"));
                                questionBean.setCorrect_answer(jsonObject.optString("correct_answer"));
                                questionBean.setTheoryAnswer(jsonObject.optString("theory_answer"));
                                questionBean.setSelected_answer(jsonObject.optString("answer"));

                                // Options are built in order 1 to 4 and an empty option text is
                                // skipped, but the letters stay fixed by position. For example, if
                                // option 2 is empty, option 3 is still labelled C and the list
                                // holds three entries.
                                ArrayList<OptionBean> optionBeanArrayList = new ArrayList<>();


                                if (questionBean.getAnswer_option_1() != null && !questionBean.getAnswer_option_1().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_1());
                                    // answer and correct_answer hold the option number as text,
                                    // compared case-insensitively with "1" to "4". An answer
                                    // outside that range marks no option selected.
                                    optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("1"));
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
                                questionBeansArrayList.add(questionBean);
                            }
                        }
                        resultBean.setSolutionQuestionBeanArrayList(questionBeansArrayList);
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
     * Options in a solution view are not clickable, and only the chosen and the correct option are
     * revealed. For example, with answer 2 and correct answer 3, B and C are shown while A and D
     * are hidden. When the chosen option is the correct one, only that option is shown.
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
     * Only status 1 is reported as SUCCESS; status 0, status 2 and negative statuses are FAIL. Any
     * other value clears the progress indicator without calling the listener.
     */
    private void doCallBack(final int status, final String message) {

        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Utils.dismissProgress();
                    if (status == 1) { // success
                        responseListener.onResponse(
                                "getTestSolution",
                                Const.API_RESULT.SUCCESS,
                                status,
                                message);
                    } else if (status < 0) { // request or parse failure
                        Utils.showDialog(caller, message);
                        responseListener.onResponse(
                                "getTestSolution",
                                Const.API_RESULT.FAIL,
                                status,
                                message);
                    } else if (status == 0) { // server fail message
                        responseListener.onResponse(
                                "getTestSolution",
                                Const.API_RESULT.FAIL,
                                status,
                                message);
                    } else if (status == 2) {  // session expired
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(
                                "getTestSolution",
                                Const.API_RESULT.FAIL,
                                status,
                                message);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
