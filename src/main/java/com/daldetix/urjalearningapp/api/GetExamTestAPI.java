/*
 * Fetches an exam's objective and created tests for the stored user, fills two TestBean lists, and
 * reports to a ResponseListener on the UI thread. execute() chooses between a Retrofit POST of
 * exam_id and user_id and the reply cached in Pref under Const.GET_EXAM_TEST plus the exam id. The
 * failure fallback replays that same cache. Every route ends in parse(), which sets status, mesg
 * and the lists, then calls doCallBack() once. The caller must be an Activity, because it is cast
 * for finish() and runOnUiThread().
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.TestBean;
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

public class GetExamTestAPI {


    /**
     * Server status, or -1 after a parse exception and -2 after a network failure; doCallBack()
     * branches on 1, 0, 2 and negative values.
     */
    public int status;

    TestBean testBean;
    /**
     * Initialised here, so a caller reading them before any parse sees empty lists rather than
     * null.
     */
    public List<TestBean> objectiveTestBeanList = new ArrayList<>(), createdTestBeanList = new ArrayList<>();
    public String mesg = null;
    private Context caller;
    private ResponseListener responseListener;

    /**
     * Kept by execute() so that parse() can build the cache key.
     */
    String exam_id;

    public GetExamTestAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Always returns null. Offline with no cached reply, the Activity is finished and the listener
     * is never called.
     */
    public Void execute(String exam_id) {
        this.exam_id = exam_id;
        if (Utils.isOnline(caller, false)) {
            makeCall(exam_id);
        } else {
            // Any body found here had status 1 when stored, because parse() caches nothing else.
            if (!Pref.getStringValue(caller, Const.GET_EXAM_TEST + exam_id, "").isEmpty()) {
                parse(Pref.getStringValue(caller, Const.GET_EXAM_TEST + exam_id, ""));
            } else {
                Utils.isOnline(caller, false);
                ((Activity) caller).finish();
            }
        }
        return null;
    }

    private void makeCall(final String exam_id) {
        // Shown here and dismissed in doCallBack(). Because the call is asynchronous, execute()
        // returns before the reply arrives.
        Utils.showProgress(caller);
        Call<JsonObject> CustomCallBack;
        JsonObject postParams = new JsonObject();
        postParams.addProperty("exam_id", exam_id);
        postParams.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        RectrofitAPIService qservice = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.GET_EXAM_TEST, postParams);
        CustomCallBack = qservice.getExamTest(postParams);
        Utils.print("request :::::   " + CustomCallBack.request());
        CustomCallBack.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        // The Gson body is turned back into text because parse() and the cache
                        // work on raw JSON strings.
                        String serviceResponse = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + serviceResponse);
                        parse(serviceResponse);
                    } else {
                        // A non-2xx reply takes the same fallback as a transport error.
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The cached body is replayed only while PREF_IS_ONLINE is false. For example, a
                // timeout with the flag true gives -2 and something_went_wrong even if a cache
                // exists, and doCallBack() then shows that message in a dialog.
                if (!Pref.getStringValue(caller, Const.GET_EXAM_TEST + exam_id, "").isEmpty() && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    parse(Pref.getStringValue(caller, Const.GET_EXAM_TEST + exam_id, ""));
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
        try {
            JSONObject joResponse = new JSONObject(response);
            status = joResponse.getInt(Const.STATUS);
            mesg = joResponse.getString(Const.MESSAGE);


            // Reset only after status and message are read, so a reply missing either key keeps
            // the previous lists.
            objectiveTestBeanList = new ArrayList<>();
            createdTestBeanList = new ArrayList<>();
            if (status == 1) {
                if (joResponse.has("data")) {
                    JSONObject data = joResponse.getJSONObject("data");
                    if (data.has("objective_test")) {
                        JSONArray jaTestData = data.getJSONArray("objective_test");
                        if (jaTestData.length() > 0) {
                            for (int i = 0; i < jaTestData.length(); i++) {
                                TestBean testBean = new TestBean();
                                // A non-object entry gives null here, and the exception from
                                // optString turns the whole reply into status -1.
                                JSONObject obj = jaTestData.optJSONObject(i);
                                testBean.setTest_id(obj.optString("test_id"));
                                testBean.setTitle(obj.optString("title"));
                                testBean.setUser_test_id(obj.optString("user_test_id"));
                                testBean.setTotal_questions(obj.optString("total_questions"));
                                testBean.setTime(obj.optString("time"));
                                objectiveTestBeanList.add(testBean);
                            }
                        }
                    }
                    if (data.has("created_test")) {
                        JSONArray jaTestData = data.getJSONArray("created_test");
                        if (jaTestData.length() > 0) {
                            for (int i = 0; i < jaTestData.length(); i++) {
                                TestBean testBean = new TestBean();
                                JSONObject obj = jaTestData.optJSONObject(i);
                                testBean.setTest_id(obj.optString("test_id"));
                                testBean.setTitle(obj.optString("title"));
                                testBean.setUser_test_id(obj.optString("user_test_id"));
                                testBean.setTotal_questions(obj.optString("total_questions"));
                                testBean.setTime(obj.optString("time"));
                                createdTestBeanList.add(testBean);
                            }
                        }
                    }


                }
                // Written only once a status 1 reply has parsed, so an error reply keeps the
                // cached copy.
                Pref.setStringValue(caller, Const.GET_EXAM_TEST + exam_id, response);

            }


        } catch (Exception e) {
            // Any exception, including a missing status or message key, ends as -1 with the
            // exception text as the message.
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        } finally {
            // Runs on success and after a caught exception, so the listener hears once per parse.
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
                    Utils.dismissProgress();
                    // Status 0 and 2 report FAIL like the negative values. Only negative values
                    // show mesg in a dialog, and only 2 opens the session dialog. Any other value,
                    // such as 3, matches no branch, so the listener is not called.
                    if (status == 1) {
                        responseListener.onResponse(Const.GET_EXAM_TEST, Const.API_RESULT.SUCCESS, status, mesg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, mesg);
                        responseListener.onResponse(Const.GET_EXAM_TEST, Const.API_RESULT.FAIL, status, mesg);
                    } else if (status == 0) {
                        responseListener.onResponse(Const.GET_EXAM_TEST, Const.API_RESULT.FAIL, status, mesg);
                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.GET_EXAM_TEST, Const.API_RESULT.FAIL, status, mesg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
