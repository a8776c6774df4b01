/*
 * Sends a request that creates a test for one chapter, built from a TestBean and the stored user
 * id, and reports the server's reply to a ResponseListener on the UI thread. execute enqueues the
 * call and returns at once. The reply reaches parse on success, or onFailure on an HTTP error or
 * exception. parse fills the public status and mesg fields, then doCallBack maps the status to
 * SUCCESS or FAIL. The caller Context must be an Activity for doCallBack's cast.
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
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CreateTestAPI {
    public int status;
    public String mesg = null;
    TestBean testBean;
    private Context caller;
    private ResponseListener responseListener;

    public CreateTestAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * The return value is always null; results arrive only through responseListener.
     */
    public Void execute(final TestBean testBean_) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("chapter_id", testBean_.getChapter_id());
        jsonObject.addProperty("title", testBean_.getTitle());
        jsonObject.addProperty("total_questions", testBean_.getTotal_questions());
        // A TestBean time of "45" is sent as "45:00".
        jsonObject.addProperty("time", testBean_.getTime() + ":00");
        jsonObject.addProperty("test_type", testBean_.getUser_test_id());
        // user_id is sent empty if PREF_USERID was never stored.
        jsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.CREATE_TEST, jsonObject);
        Call<JsonObject> request = service.createTest(jsonObject);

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
                        // HTTP errors join the network-failure path and are reported as status -2.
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
                // Whichever message is picked, the status is -2.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });

        return null;
    }


    /**
     * A missing status or message key, or unparsable text, sets status -1. The finally block still
     * calls doCallBack, so each 2xx reply produces exactly one report.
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
     * Only status 1 counts as SUCCESS. Negative values show a dialog, 0 a toast and 2 the session
     * dialog before FAIL is reported; status values above 2 are not reported.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.CREATE_TEST, Const.API_RESULT.SUCCESS, status, msg);

                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.CREATE_TEST, Const.API_RESULT.FAIL, status, msg);

                    } else if (status == 0) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.CREATE_TEST, Const.API_RESULT.FAIL, status, msg);

                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.CREATE_TEST, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }

}
