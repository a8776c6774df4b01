/*
 * Submits one answer to a practice question and reports the outcome under
 * Const.SUBMIT_PRACTICE_QUESTION. execute shows a progress indicator and posts the question id,
 * chosen answer, practice session id and last index through a Retrofit call. A successful body
 * goes to parse, while HTTP errors and exceptions go to onFailure. parse reads only status and
 * message. doCallBack runs on the caller Activity's UI thread, clears the progress indicator and
 * routes the result to the listener, with a toast or dialog as the status requires.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SubmitPracticQuestionAPI {

    /**
     * Set by parse from the reply, or -1 when the reply cannot be read; network failures bypass
     * these fields and report status -2.
     */
    public int status;
    public String mesg = null;

    private ResponseListener responseListener;
    private Context caller;

    public SubmitPracticQuestionAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Returns null at once, and the result reaches the listener asynchronously. last_index is sent
     * as a JSON number and the other values as strings.
     */
    public Void execute(String question_id, String answer_number, String practiceId, int last_index) {

        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("question_id", question_id);
        requestParams.addProperty("answer", answer_number);
        requestParams.addProperty("user_practice_id", practiceId);
        requestParams.addProperty("last_index", last_index);

        Utils.showProgress(caller);
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.SUBMIT_PRACTICE_QUESTION, requestParams);
        Call<JsonObject> call = service.submitPracticeQuestion(requestParams);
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
                        // An HTTP error reply is reported through onFailure as status -2 and is
                        // never parsed.
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The stored online flag only picks the message text; both branches report status
                // -2.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });

        return null;
    }

    private void parse(String result) {
        try {
            final JSONObject joRaw = new JSONObject(result);

            // A reply without status or message throws here and is reported as status -1 with the
            // exception text.
            status = joRaw.getInt(Const.STATUS);
            mesg = joRaw.getString(Const.MESSAGE);
            if (status == 1) {
                if (joRaw.has("data")) {
                }
            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status, mesg);
    }


    private void doCallBack(final int status, final String message) {

        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs before the try and before any listener call, so the indicator is cleared
                // even when the listener throws. Status values other than 1, 0, 2 or a negative
                // number reach no listener.
                Utils.dismissProgressDelay();
                try {
                    if (status == 1) {
                        responseListener.onResponse(
                                Const.SUBMIT_PRACTICE_QUESTION,
                                Const.API_RESULT.SUCCESS,
                                status,
                                message);
                    } else if (status < 0) {
                        Utils.showDialog(caller, message);
                        responseListener.onResponse(
                                Const.SUBMIT_PRACTICE_QUESTION,
                                Const.API_RESULT.FAIL,
                                status,
                                message);
                    } else if (status == 0) {
                        // A server-side refusal is shown as a toast, while negative statuses use a
                        // dialog instead.
                        Utils.tostMessage(caller, message, true);
                        responseListener.onResponse(
                                Const.SUBMIT_PRACTICE_QUESTION,
                                Const.API_RESULT.FAIL,
                                status,
                                message);
                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(
                                Const.SUBMIT_PRACTICE_QUESTION,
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
