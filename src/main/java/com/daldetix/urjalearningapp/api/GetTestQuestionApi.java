/*
 * Fetches the questions of one test, builds a QuestionBean with lettered OptionBeans for each, and
 * publishes them in the public objectList and user_test_id fields before notifying a
 * ResponseListener on the UI thread. When online, execute calls the server. When offline, it
 * replays the reply cached under GET_TEST_QUESTION plus the test id, and does nothing if that
 * cache is empty. A transport failure also replays the cache, but only while the PREF_IS_ONLINE
 * flag is false; otherwise doCallBack receives -2 with a message chosen by that flag. parse caches
 * whatever text it is given, fills the fields and ends in doCallBack.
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
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTestQuestionApi {

    //this is response data from api
    public int status;
    /**
     * Stays "" until a status-1 reply with "data" is parsed.
     */
    public String user_test_id = "";
    /**
     * Null until a reply with "questions" arrives. Each such reply replaces the list rather than
     * appending to it.
     */
    public List<QuestionBean> objectList;
    public String mesg = null;
    /**
     * Set by execute and used for the cache key in both parse and onFailure.
     */
    String test_id;
    private Context caller;
    private ResponseListener responseListener;


    public GetTestQuestionApi(final Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Always returns null. Offline with nothing cached, no listener call is made at all.
     */
    public Void execute(String test_id) {
        this.test_id = test_id;
        if(Utils.isOnline(caller,false)) {
            makeCall(test_id);
        }
        else{
            if (!Pref.getStringValue(caller, Const.GET_TEST_QUESTION+ test_id, "").isEmpty()) {
                parse(Pref.getStringValue(caller, Const.GET_TEST_QUESTION + test_id, ""));
            }
            }

        return null;

    }

    private void makeCall(final String test_id) {


        JsonObject postdata = new JsonObject();

        // The body carries only test_id and the stored user id, which falls back to "".
        postdata.addProperty("test_id", test_id);

        postdata.addProperty("user_id", Pref.getStringValue(caller,Const.PREF_USERID,""));

        Call<JsonObject> testQuestion = ServiceGenerator.createService(
                RectrofitAPIService.class, Const.API_HOST, Const.GET_TEST_QUESTION, postdata).getTestQuestion(postdata);

        Utils.print("request :::::   "+testQuestion.request());

        testQuestion.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());


                    // Only a successful reply is parsed, and its body becomes the new cache entry.
                    if(response.isSuccessful())
                    {
                        String strResponse = response.body().toString();

                        Utils.print(" _____***_____ API Response :::::: " + strResponse);

                        parse(strResponse);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // The cache is replayed only when it is non-empty and PREF_IS_ONLINE is false.
                // With the flag true, something_went_wrong is shown even if a cached reply exists.
                if(!Pref.getStringValue(caller, Const.GET_TEST_QUESTION+ test_id, "").isEmpty() && !Pref.getBooleanValue(caller,Const.PREF_IS_ONLINE,false)) {
                    parse(Pref.getStringValue(caller, Const.GET_TEST_QUESTION + test_id, ""));

                }else
                {
                    // The PREF_IS_ONLINE flag picks the message: true gives something_went_wrong,
                    // false gives temporary_server_down.
                    if(Pref.getBooleanValue(caller,Const.PREF_IS_ONLINE,false))
                    {
                        doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                    }
                    else
                    {
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }

                }
            }
        });
    }

    private void parse(String strResponse)
    {
        // The text is cached before it is parsed, so a status-0 or malformed reply replaces an
        // earlier good entry. A replayed reply simply rewrites the same value.
        Pref.setStringValue(caller, Const.GET_TEST_QUESTION + test_id, strResponse);
        try
        {

            JSONObject jResponse = new JSONObject(strResponse);

            status = jResponse.getInt(Const.STATUS);
            mesg = jResponse.getString(Const.MESSAGE);


            if(status == 1)
            {
                if(jResponse.has("data") ) {
                    JSONObject jData = jResponse.getJSONObject("data");
                    // Strict getter: a missing user_test_id throws, and the status becomes -1.
                    user_test_id = jData.getString("user_test_id");
                    if (jData.has("questions")) {
                        // A new list is made for each reply carrying "questions". An empty array
                        // leaves it empty.
                        objectList = new ArrayList<>();
                        JSONArray questionArray = jData.getJSONArray("questions");
                        if (questionArray.length() > 0) {
                            for (int i = 0; i < questionArray.length(); i++) {
                                QuestionBean questionBean = new QuestionBean();

                                JSONObject objQuestion = questionArray.optJSONObject(i);
                                questionBean.setQuestion_id(objQuestion.optString("question_id"));
                                questionBean.setQuestion(objQuestion.optString("question"));
                                questionBean.setAnswer_option_1(objQuestion.optString("answer_option_1"));
                                questionBean.setAnswer_option_2(objQuestion.optString("answer_option_2"));
                                questionBean.setAnswer_option_3(objQuestion.optString("answer_option_3"));
                                questionBean.setAnswer_option_4(objQuestion.optString("answer_option_4"));
                                questionBean.setCorrect_answer(objQuestion.optString("correct_answer"));
                                questionBean.setTheoryAnswer(objQuestion.optString("theory_answer"));
                                // Unlike practice, no answer, solution or submission state is
                                // read, so options carry only text, correctness and a letter.
                                questionBean.setLevelNum(objQuestion.optString("level"));

                                ArrayList<OptionBean> optionBeanArrayList = new ArrayList<>();

                                // Each slot becomes an option only if its text is non-empty.
                                // Letters stay tied to slot numbers, so with slot 3 blank the
                                // options are A, B and D.
                                if (questionBean.getAnswer_option_1() != null && !questionBean.getAnswer_option_1().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_1());
                                    // correct_answer is compared with the slot number as a string.
                                    // For example, "4" marks only slot 4's option as correct.
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("1"));
                                    optionBean.setSequence("A");
                                    optionBeanArrayList.add(optionBean);
                                }

                                if (questionBean.getAnswer_option_2() != null && !questionBean.getAnswer_option_2().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_2());
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("2"));
                                    optionBean.setSequence("B");
                                    optionBeanArrayList.add(optionBean);
                                }

                                if (questionBean.getAnswer_option_3() != null && !questionBean.getAnswer_option_3().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_3());
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("3"));
                                    optionBean.setSequence("C");
                                    optionBeanArrayList.add(optionBean);
                                }

                                if (questionBean.getAnswer_option_4() != null && !questionBean.getAnswer_option_4().isEmpty()) {
                                    OptionBean optionBean = new OptionBean();
                                    optionBean.setAnswer_option(questionBean.getAnswer_option_4());
                                    optionBean.setCorrect(questionBean.getCorrect_answer().equalsIgnoreCase("4"));
                                    optionBean.setSequence("D");
                                    optionBeanArrayList.add(optionBean);
                                }

                                questionBean.setOptionBeanArrayList(optionBeanArrayList);

                                // the first question starts out selected
                                if (i == 0) {
                                    questionBean.setSelected(true);
                                }
                                objectList.add(questionBean);
                            }
                        }
                    }
                }



            }
        }
        catch (Exception e)
        {
            // -1 sends the message to doCallBack's dialog branch.
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        finally
        {
            // Runs after either success or the catch, so each parse produces exactly one
            // doCallBack.
            doCallBack(status, mesg);

        }


    }

    private void doCallBack(final int status, final String msg)
    {
        ((Activity)caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try
                {

                    // Status 1 and status 0 both report SUCCESS, and 0 shows nothing to the user.
                    // A negative status shows a dialog and reports FAIL. Any other value reaches
                    // no listener call.
                    if(status == 1)
                    {
                        responseListener.onResponse(Const.GET_TEST_QUESTION, Const.API_RESULT.SUCCESS, status, msg);
                    }
                    else if (status < 0)
                    {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.GET_TEST_QUESTION, Const.API_RESULT.FAIL, status, msg);
                    }else if(status == 0){
                        responseListener.onResponse(Const.GET_TEST_QUESTION, Const.API_RESULT.SUCCESS, status, msg);
                    }
                }
                catch (Exception e)
                {
                    // Exceptions thrown by the listener or the dialog are logged here and not
                    // rethrown.
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
