/*
 * Loads a chapter's practice session into the static resultBean and notifies a ResponseListener on
 * the UI thread. The session holds its id, the resume index, and each question with its lettered
 * options and any answer already given. When online, execute calls makeCall, which shows a
 * progress indicator and posts the chapter id, the user id and an optional start_over flag. When
 * offline, execute replays the reply cached for that chapter, or finishes the calling Activity
 * without any listener call if nothing is cached. Each network outcome ends in parse or in
 * doCallBack with -2, and parse ends in doCallBack, which dismisses the progress indicator before
 * dispatching.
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
import retrofit2.HttpException;
import retrofit2.Response;

public class GetTestPracticeApi {

    //this is response data from api
    public int status;
    public String mesg = null;
    /**
     * Static and shared by every instance. Only a status-1 parse replaces it, so a failed call
     * leaves the previous session's bean in place for readers.
     */
    public static ResultBean resultBean;
    /**
     * Set by execute and used by parse to build the cache key, so parse depends on execute having
     * run first.
     */
    String chapter_id;
    private Context caller;
    private ResponseListener responseListener;

    public GetTestPracticeApi(final Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * start_over true adds "start_over":"1" to the request. False leaves the key out entirely.
     */
    public Void execute(String chapter_id, boolean start_over) {
        this.chapter_id = chapter_id;
        if(Utils.isOnline(caller,false)) {
            makeCall(chapter_id, start_over);
        }
        else{
            // The offline replay runs parse synchronously on the calling thread. doCallBack still
            // posts the result to the UI thread.
            if (!Pref.getStringValue(caller, Const.GET_PRACTICE+ chapter_id, "").isEmpty()) {
                parse(Pref.getStringValue(caller, Const.GET_PRACTICE + chapter_id, ""));
            } else {
                Utils.isOnline(caller,false);
                ((Activity) caller).finish();
            }
        }

        return null;

    }

    private void makeCall(String chapter_id, boolean start_over) {

        // Shown only on the network path. It is dismissed in doCallBack, which the offline replay
        // also reaches.
        Utils.showProgress(caller);
        JsonObject postdata = new JsonObject();

        postdata.addProperty("chapter_id", chapter_id);
        postdata.addProperty("user_id", Pref.getStringValue(caller,Const.PREF_USERID,""));

        if (start_over)
            postdata.addProperty("start_over", "1");

        Call<JsonObject> practice = ServiceGenerator.createService(
                RectrofitAPIService.class, Const.API_HOST, Const.GET_PRACTICE, postdata).getPractice(postdata);

        Utils.print("request :::::   "+practice.request());

        practice.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());


                    // A non-successful reply takes the failure path below.
                    if(response.isSuccessful())
                    {
                        String strResponse = response.body().toString();

                        Utils.print(" _____***_____ API Response :::::: " + strResponse);

                        parse(strResponse);

                    }
                    else
                    {
                        // HttpException wraps the response so the failure path can receive it as a
                        // Throwable.
                        onFailure(call, new HttpException(response));
                    }



                } catch (Exception e) {
                    // An exception before parse, e.g. a missing body, also takes the failure path.
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Logs the Call rather than the Throwable, so the cause of the failure is not
                // recorded.
                Log.e( "response-failure", call.toString());

                // Unlike the other endpoints, there is no PREF_IS_ONLINE check here: every failure
                // shows temporary_server_down with status -2.
                doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));


            }
        });
    }

    private void parse(String strResponse) {

        try {

            JSONObject jResponse = new JSONObject(strResponse);

            status = jResponse.getInt(Const.STATUS);
            mesg = jResponse.getString(Const.MESSAGE);


            if (status == 1) {

                // A fresh bean is made for status 1 even when "data" is absent. In that case it
                // stays empty, the reply is still cached and SUCCESS is reported.
                resultBean = new ResultBean();

                if (jResponse.has("data")) {
                    JSONObject jData = jResponse.getJSONObject("data");
                    // Strict getters: a missing user_practice_id or last_index throws, the status
                    // becomes -1 and the reply is not cached, because caching comes after this
                    // block.
                    resultBean.setUser_practice_id(jData.getString("user_practice_id"));
                    resultBean.setLast_index(jData.getInt("last_index"));
                    if (jData.has("questions")) {
                        // Without a "questions" key the bean's question list is never set.
                        ArrayList<QuestionBean> questionBeans = new ArrayList<>();
                        JSONArray questionArray = jData.getJSONArray("questions");
                        // An empty array still leads to an empty list being set below.
                        if (questionArray.length() > 0) {
                            for (int i = 0; i < questionArray.length(); i++) {
                                QuestionBean questionBean = new QuestionBean();

                                // optJSONObject returns null for an entry that is not an object,
                                // and the next line then throws, failing the whole parse with
                                // status -1.
                                JSONObject objQuestion = questionArray.optJSONObject(i);
                                questionBean.setQuestion_id(objQuestion.optString("question_id"));
                                questionBean.setQuestion(objQuestion.optString("question"));
                                questionBean.setSolution(objQuestion.optString("solution"));
                                questionBean.setLevel(objQuestion.optString("level_label"));
                                questionBean.setLevelNum(objQuestion.optString("level"));
                                // optString yields "" for an absent key, so the report flag is
                                // true only when report_id has a value.
                                questionBean.setReport(!objQuestion.optString("report_id").isEmpty());
                                questionBean.setRead(objQuestion.optString("read"));
                                questionBean.setAnswer_option_1(objQuestion.optString("answer_option_1"));
                                questionBean.setAnswer_option_2(objQuestion.optString("answer_option_2"));
                                questionBean.setAnswer_option_3(objQuestion.optString("answer_option_3"));
                                questionBean.setAnswer_option_4(objQuestion.optString("answer_option_4"));
                                questionBean.setCorrect_answer(objQuestion.optString("correct_answer"));
                                questionBean.setTheoryAnswer(objQuestion.optString("theory_answer"));
                                // An answer of "0" or an absent answer means unanswered and
                                // becomes "". An answer of "3" is kept as "3".
                                questionBean.setSelected_answer(objQuestion.optString("answer").equalsIgnoreCase("0") ? "" : objQuestion.optString("answer"));
                                // A question counts as submitted exactly when a selected answer
                                // survived the mapping above.
                                questionBean.setSubmitted(!questionBean.getSelected_answer().isEmpty());
                                questionBean.setFilter(questionBean.getFor_review().equalsIgnoreCase("0")?objQuestion.optString("filter"):"3");

                                ArrayList<OptionBean> optionBeanArrayList = new ArrayList<>();

                                // Each of the four slots becomes an option only if its text is
                                // non-empty. Letters stay tied to slot numbers, so with slot 2
                                // blank the options are A, C and D.
                                if (questionBean.getAnswer_option_1() != null && !questionBean.getAnswer_option_1().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_1());
                                    // correct_answer is compared with the slot number as a string.
                                    // For example, "2" marks only slot 2's option as correct.
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("1"));
                                    // Selection, status and solution flags are set only for
                                    // submitted questions. Unanswered questions keep the
                                    // OptionBean defaults.
                                    if (questionBean.isSubmitted()) {
                                        optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("1"));
                                        setShowStatus(optionBean);
                                        // Only the correct option is flagged to show the solution.
                                        optionBean.setShowSolution(questionBean.getCorrect_answer().equalsIgnoreCase("1"));
                                    }
                                    // Every option carries the question's full solution text.
                                    optionBean.setSolution(questionBean.getSolution());
                                    optionBean.setSequence("A");
                                    optionBeanArrayList.add(optionBean);
                                }

                                if (questionBean.getAnswer_option_2() != null && !questionBean.getAnswer_option_2().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_2());
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("2"));
                                    if (questionBean.isSubmitted()) {
                                        optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("2"));
                                        setShowStatus(optionBean);
                                        optionBean.setShowSolution(questionBean.getCorrect_answer().equalsIgnoreCase("2"));
                                    }
                                    optionBean.setSolution(questionBean.getSolution());
                                    optionBean.setSequence("B");
                                    optionBeanArrayList.add(optionBean);
                                }

                                if (questionBean.getAnswer_option_3() != null && !questionBean.getAnswer_option_3().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_3());
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("3"));
                                    if (questionBean.isSubmitted()) {
                                        optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("3"));
                                        setShowStatus(optionBean);
                                        optionBean.setShowSolution(questionBean.getCorrect_answer().equalsIgnoreCase("3"));
                                    }
                                    optionBean.setSolution(questionBean.getSolution());
                                    optionBean.setSequence("C");
                                    optionBeanArrayList.add(optionBean);
                                }

                                if (questionBean.getAnswer_option_4() != null && !questionBean.getAnswer_option_4().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_4());
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("4"));
                                    if (questionBean.isSubmitted()) {
                                        optionBean.setSelected(questionBean.getSelected_answer().equalsIgnoreCase("4"));
                                        setShowStatus(optionBean);
                                        optionBean.setShowSolution(questionBean.getCorrect_answer().equalsIgnoreCase("4"));
                                    }
                                    optionBean.setSolution(questionBean.getSolution());
                                    optionBean.setSequence("D");
                                    optionBeanArrayList.add(optionBean);
                                }

                                questionBean.setOptionBeanArrayList(optionBeanArrayList);
                                questionBeans.add(questionBean);
                            }
                        }
                        // Set even when the list is empty, so readers get an empty list rather
                        // than none.
                        resultBean.setSolutionQuestionBeanArrayList(questionBeans);
                    }
                }

                // The key is per chapter, e.g. GET_PRACTICE + "12". Only a reply that parsed with
                // status 1 is kept, so offline replay uses the last good one.
                Pref.setStringValue(caller, Const.GET_PRACTICE + chapter_id, strResponse);
            }
            }catch(
                    Exception e)
                {
                    // -1 sends the message to doCallBack's dialog branch.
                    status = -1;
                    mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
                    Utils.print(getClass() + " ::parse:: Exception :: ", e);
                }finally
                {
                    // Runs after either success or the catch, so each parse produces exactly one
                    // doCallBack.
                    doCallBack(status, mesg);
                }

            }

    /**
     * Locks the option against clicks, then shows its status when it is the selected or the
     * correct one. For example, with B selected and D correct, B and D show status while A and C
     * do not.
     */
    private void setShowStatus(OptionBean optionBean)
            {
                optionBean.setOnClick(false);
                if (optionBean.isSelected())
                    optionBean.setShowStatus(true);

                if (optionBean.isSelected()) {
                    optionBean.setShowStatus(true);
                } else if (optionBean.isCorrect()) {
                    optionBean.setShowStatus(true);
                } else
                    optionBean.setShowStatus(false);
            }

    /**
     * The progress indicator is dismissed first, so it closes on failure too. Status 1 reports
     * SUCCESS. A negative status shows a dialog and reports FAIL, and 0 reports FAIL silently.
     * Other values, such as 2, reach no listener call.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    Utils.dismissProgress();
                    if (status == 1) {
                        responseListener.onResponse(Const.GET_PRACTICE, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.GET_PRACTICE, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        responseListener.onResponse(Const.GET_PRACTICE, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the listener or the dialog are logged here and not
                    // rethrown.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
