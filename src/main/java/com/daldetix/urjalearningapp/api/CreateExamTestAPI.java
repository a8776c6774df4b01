/*
 * Builds a request that creates an exam test from chapters chosen across four subjects, posts it
 * asynchronously, and turns the reply into one listener call on the UI thread. execute groups
 * chapter ids by subject into parallel chapter_ids and questions arrays. It adds the stored user
 * id and the TestBean's title and time, then enqueues the call. A 2xx body goes to parse, which
 * fills the public status and mesg fields before doCallBack; HTTP errors and exceptions go to
 * onFailure, which reports status -2. The caller Context must be an Activity, because doCallBack
 * casts it to post to the UI thread.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CreateExamTestAPI {
    /**
     * Set by parse from the reply's status field, or to -1 if parsing fails; doCallBack receives
     * the same value.
     */
    public int status;
    public String mesg = null;
    TestBean testBean;
    private Context caller;
    private ResponseListener responseListener;

    public CreateExamTestAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * The question strings are sent only for subjects that have at least one chapter. A null
     * subject value in stringHashMap throws NullPointerException before any request is made.
     * Values that match none of the four subject strings are dropped.
     */
    public void execute(TestBean testBean_, String id, String mathQuestions, String biologyQuestions,
                        String chemistryQuestions, String physicQuestions, HashMap<Integer, String> stringHashMap) {
        JsonObject jsonObject = new JsonObject();
        JsonArray parentJsonArray = new JsonArray();
        JsonArray questionsArray = new JsonArray();
        JsonArray mathChapters = new JsonArray();
        JsonArray chemistryChapters = new JsonArray();
        JsonArray biologyChapters = new JsonArray();
        JsonArray physicChapters = new JsonArray();
        // Group the selected chapter ids by their subject
        for (int i : stringHashMap.keySet()) {
            // The comparison ignores case and uses the subject strings from the app's resources,
            // so map values must match those resource texts.
            if (stringHashMap.get(i).equalsIgnoreCase(caller.getResources().getString(R.string.sub_mathematics))) {
                mathChapters.add(i);
            } else if (stringHashMap.get(i).equalsIgnoreCase(caller.getResources().getString(R.string.sub_chemistry))) {
                chemistryChapters.add(i);
            } else if (stringHashMap.get(i).equalsIgnoreCase(caller.getResources().getString(R.string.sub_biology))) {
                biologyChapters.add(i);
            } else if (stringHashMap.get(i).equalsIgnoreCase(caller.getResources().getString(R.string.sub_physics))) {
                physicChapters.add(i);
            }
        }

        // These four blocks keep chapter_ids and questions parallel: entry n of questions belongs
        // to the subject whose chapters are entry n of chapter_ids, in the fixed order math,
        // chemistry, biology, physics. Example: chapters 7 and 12 under math and 30 under physics
        // give chapter_ids [[7,12],[30]], with inner order following HashMap iteration, and
        // questions [mathQuestions, physicQuestions].
        if (mathChapters.size() > 0) {
            parentJsonArray.add(mathChapters);
            questionsArray.add(mathQuestions);
        }

        if (chemistryChapters.size() > 0) {
            parentJsonArray.add(chemistryChapters);
            questionsArray.add(chemistryQuestions);
        }

        if (biologyChapters.size() > 0) {
            parentJsonArray.add(biologyChapters);
            questionsArray.add(biologyQuestions);
        }

        if (physicChapters.size() > 0) {
            parentJsonArray.add(physicChapters);
            questionsArray.add(physicQuestions);
        }

        jsonObject.add("chapter_ids", parentJsonArray);
        // user_id is sent empty if no user id was ever stored.
        jsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        jsonObject.addProperty("exam_id", id);
        jsonObject.addProperty("title", testBean_.getTitle());
        jsonObject.add("questions", questionsArray);
        // The time gets a ":00" suffix, so a TestBean time of "30" is sent as "30:00".
        jsonObject.addProperty("time", testBean_.getTime() + ":00");

        Utils.print("jsonObject====" + jsonObject.toString());
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "createExamTest", jsonObject);
        Call<JsonObject> request = service.createTestExam(jsonObject);

        Utils.print("request :::::   " + request.request());
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // A non-2xx response, or a null body that throws and is caught below, is
                    // reported as a failure.
                    if (response.isSuccessful()) {
                        String flt_result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + flt_result);
                        parse(flt_result);
                    } else {
                        // onFailure is called directly, so HTTP errors take the same status -2
                        // path as network failures.
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    onFailure(call, ex);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // The PREF_IS_ONLINE flag only chooses which message is shown; both branches
                // report status -2, which doCallBack treats as a failure and shows in a dialog.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });

    }


    /**
     * Reads status and message from the reply. A missing key or bad JSON sets status -1 with an
     * exception message, and the finally block makes sure doCallBack runs once in every case.
     */
    private void parse(String result) {
        try {
            JSONObject mainObj = new JSONObject(result);
            status = mainObj.getInt(Const.STATUS);
            mesg = mainObj.getString(Const.MESSAGE);

            if (status == 1 && mainObj.has("data")) {


            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        } finally {
            doCallBack(status, mesg);
        }
    }

    /**
     * Status 1 is SUCCESS. Negative values show a dialog, 0 shows a toast and 2 shows the session
     * dialog, each then passed as FAIL; any other positive value reaches no listener call. The
     * cast to Activity sits outside the try, so a caller that is not an Activity throws
     * ClassCastException.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse("createExamTest", Const.API_RESULT.SUCCESS, status, msg);

                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse("createExamTest", Const.API_RESULT.FAIL, status, msg);

                    } else if (status == 0) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse("createExamTest", Const.API_RESULT.FAIL, status, msg);

                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse("createExamTest", Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }

}
