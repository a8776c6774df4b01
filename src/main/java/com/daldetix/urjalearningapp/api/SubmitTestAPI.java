/*
 * Sends a finished test's answers to the server and reports the outcome through a
 * ResponseListener. execute builds a JSON body from the TestBean and the answered questions,
 * enqueues it with Retrofit and returns at once. The Retrofit callback hands a successful body to
 * parse, which fills status, mesg and user_test_id and then calls doCallBack. onFailure turns
 * every failure, HTTP or thrown, into status -2. doCallBack casts the Context to Activity and
 * calls the listener on the UI thread, so the caller must be an Activity.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.QuestionBean;
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SubmitTestAPI {

    /**
     * Filled from the response's status field by parse, or set to -1 when parsing throws; the -2
     * failure code goes straight to doCallBack and is never stored here.
     */
    public int status;
    public String mesg = null;
    /**
     * Replaced only when the server returns status 1 with a data object; otherwise it keeps its
     * previous value, which is empty on a new instance.
     */
    public String user_test_id = "";
    private Context caller;
    private ResponseListener responseListener;

    public SubmitTestAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Always returns null, and the result arrives later through the listener. is_test picks the
     * type that is sent: "1" for a test and "2" otherwise.
     */
    public Void execute(TestBean bean, ArrayList<QuestionBean> list, boolean is_test) {
        JsonArray arrResult = new JsonArray();
        long totMillis = 0;
        for (int i = 0; i < list.size(); i++) {
            // Questions with zero recorded millis are left out of both the result array and the
            // total time.
            if (list.get(i).getMillis() != 0) {
                totMillis = totMillis + list.get(i).getMillis();
                long mills = list.get(i).getMillis();
                // Per-question time as minutes and seconds, with minutes taken modulo 60. For
                // example, 125000 ms is 125 s, giving 2 and 5, while 3725000 ms is 62 minutes,
                // which becomes 2.
                long seconds = mills / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;
                minutes = minutes % 60;
                JsonObject body = new JsonObject();
                body.addProperty("question_id", list.get(i).getQuestion_id());
                body.addProperty("answer", list.get(i).getSelected_answer());
                body.addProperty("for_review", list.get(i).getFor_review());
                body.addProperty("correct_answer", list.get(i).getCorrect_answer());
                body.addProperty("time", Utils.addZeroBefore((int) minutes) + ":" + Utils.addZeroBefore((int) seconds));
                arrResult.add(body);
            }
        }
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("time", bean.getTime());
        jsonObject.addProperty("test_id", bean.getTest_id());
        jsonObject.addProperty("type", is_test ? "1" : "2");
        jsonObject.addProperty("user_test_id", bean.getUser_test_id());
        jsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        // Split with carries: 3725000 ms is 3725 s, 62 minutes and 1 hour, leaving 1, 2 and 5.
        // Hours wrap at 24, so 90000000 ms (25 hours) shows hour 1.
        long seconds = totMillis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        hours = hours % 24;
        seconds = seconds % 60;
        minutes = minutes % 60;
        // total time spent on the answered questions, as hh:mm:ss; replaces the "time" set above
        jsonObject.addProperty("time", Utils.addZeroBefore((int) hours) + ":" + Utils.addZeroBefore((int) minutes) + ":" + Utils.addZeroBefore((int) seconds));
        jsonObject.add("result", arrResult);

        // The same JsonObject is given to createService and sent as the body of submitTest.
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.SUBMIT_TEST, jsonObject);
        Call call = service.submitTest(jsonObject);

        Utils.print("request :::::   " + call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", response.isSuccessful() + "");
                    // A non-2xx response, or an exception here, takes the failure path below.
                    if (response.isSuccessful()) {
                        String result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + result);
                        parse(result);
                    } else {
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The message depends on the stored PREF_IS_ONLINE flag, not on the Throwable, and
                // both branches report status -2.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, "" + caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, "" + caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
        return null;
    }

    /**
     * A missing status or message key, or a status-1 data object without user_test_id, throws and
     * becomes status -1 with the exception text. doCallBack is reached after the try in both
     * cases.
     */
    private void parse(String response) {
        try {
            JSONObject json = new JSONObject(response);

            status = json.getInt(Const.STATUS);
            mesg = json.getString(Const.MESSAGE);
            if (status == 1) {
                if (json.has("data")) {
                    JSONObject obj = json.getJSONObject("data");
                    user_test_id = obj.getString("user_test_id");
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
     * On the UI thread, status 1 reports SUCCESS. A negative status shows a dialog, 0 shows a
     * toast and 2 shows the session dialog, and each of these then reports FAIL. Any other status
     * calls no listener, and exceptions thrown by the listener are only printed.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.SUBMIT_TEST, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.SUBMIT_TEST, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.SUBMIT_TEST, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.SUBMIT_TEST, Const.API_RESULT.FAIL, status, msg);
                    }

                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
