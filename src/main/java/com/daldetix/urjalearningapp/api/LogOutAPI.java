/*
 * Sends a logout request with no body to the Const.LOG_OUT endpoint and hands the server's status
 * and message to the ResponseListener on the UI thread. execute sends the call, onResponse passes
 * the body to parse, and any failure becomes status 0. caller must be an Activity because
 * doCallBack casts it.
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

public class LogOutAPI {

    Context caller;
    ResponseListener responseListener;
    private JSONObject request;
    public int status;
    public String mesg = null;

    public LogOutAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    public Void execute() {

        // The empty JsonObject is passed only to ServiceGenerator, since postLogOut takes no
        // arguments.
        JsonObject jsonObject = new JsonObject();

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.LOG_OUT, jsonObject);
        Call<JsonObject> call = service.postLogOut();
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // A non-2xx reply, or an exception such as one from a null body, is routed to
                    // onFailure and ends up as status 0.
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
                // Both branches report status 0, and PREF_IS_ONLINE only picks which message
                // string is sent.
                if(Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)){
                    doCallBack(0, caller.getResources().getString(R.string.something_went_wrong));

                }else{
                    doCallBack(0, caller.getResources().getString(R.string.temporary_server_down));

                }

            }
        });


        return null;

    }

    /**
     * If the JSON fails to parse, the error is only printed and the callback still fires with the
     * status and mesg left from before, which are 0 and null on a fresh instance.
     */
    private void parse(String json) {
        try {

            Utils.print("result", json);
            JSONObject result = new JSONObject(json);
            status = result.getInt(Const.STATUS);
            mesg = result.getString(Const.MESSAGE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        doCallBack(status, mesg);
    }

    /**
     * Only status 1 counts as SUCCESS and every other value is reported as FAIL, with no dialog
     * shown here.
     */
    private void doCallBack(final int status, final String msg) {

        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.LOG_OUT, Const.API_RESULT.SUCCESS,
                                status, msg);
                    } else {
                       responseListener.onResponse(Const.LOG_OUT, Const.API_RESULT.FAIL,
                               status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });

    }
}
