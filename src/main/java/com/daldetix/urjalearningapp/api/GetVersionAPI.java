/*
 * Posts an empty request to the server's getVersion endpoint and hands the outcome to the listener
 * on the UI thread. execute queues the call, and a successful reply's body goes to parse. parse
 * reads the reply's status and message into the fields, and doCallBack delivers them tagged
 * "getVersion", as SUCCESS only for status 1. A network failure reports status -2 with the
 * throwable's message. The caller context must be an Activity, since the callback is posted
 * through it.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the current app version; the listener gets the reply's status and message.
 */
public class GetVersionAPI {
    /**
     * Last status read by parse: it stays 0 until a reply is parsed and becomes -1 when parsing
     * fails.
     */
    public int status = 0;
    Context caller;
    ResponseListener responseListener;
    private String msg = "";

    public GetVersionAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    public Void execute() {
        JsonObject postParam = new JsonObject();

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "getVersion", postParam);
        Call<JsonObject> call = service.getVersion(postParam);
        Utils.print("request :::::   " + call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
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
                doCallBack(-2, "" + t.getMessage());
            }
        });

        // Returns null at once; the result reaches the caller only through the listener.
        return null;
    }

    private void parse(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            status = jObject.getInt(Const.STATUS);
            msg = jObject.getString(Const.MESSAGE);
        } catch (Exception e) {
            // -1 marks a body that is not JSON or lacks the status or message key, for example
            // {"status":1} with no message.
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status, msg);
    }

    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Status 1 maps to SUCCESS, while 0, -1, -2 and any other value map to FAIL;
                    // the raw status is passed along either way.
                    responseListener.onResponse("getVersion", status == 1 ? Const.API_RESULT.SUCCESS : Const.API_RESULT.FAIL, status, msg);
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
