/*
 * Reports a problem with a question to the server and hands the outcome to a ResponseListener on
 * the UI thread. execute builds a Gson body from the stored user id and a ReportBean, then
 * enqueues it through Retrofit and passes a successful response body to parse. parse reads only
 * the status and message and then calls doCallBack. doCallBack maps each status to a listener
 * result and, for some statuses, to a dialog, a toast or a session dialog. The Context must be an
 * Activity, because doCallBack casts it.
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
import com.daldetix.urjalearningapp.model.ReportBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportAPI {
    private Context caller;
    private ResponseListener responseListener;
    public String mesg = null;
    public int status;

    public ReportAPI(Context context, ResponseListener responseListener) {
        this.caller = context;
        this.responseListener = responseListener;
    }

    /**
     * Which item id is sent depends on the bean. When isType is false the test id is sent. When it
     * is true, type "1" sends the read id, type "2" sends the practice id, and any other type
     * sends neither. For example, a type "2" report posts user_id, report_id, other_text,
     * user_practice_id and question_id.
     */
    public Void execute(ReportBean reportBean) {
        JsonObject jsonObject = new JsonObject();
        // The user id comes from preferences and is an empty string when none is stored.
        jsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        jsonObject.addProperty("report_id", reportBean.getReport_id());
        jsonObject.addProperty("other_text", reportBean.getReason());
        if(!reportBean.isType())
            jsonObject.addProperty("user_test_id", reportBean.getUser_test_id());
        else {
            if(reportBean.getType().equalsIgnoreCase("1"))
                jsonObject.addProperty("user_read_id", reportBean.getUser_read_id());
            else if(reportBean.getType().equalsIgnoreCase("2"))
                jsonObject.addProperty("user_practice_id", reportBean.getUser_practice_id());
        }

        jsonObject.addProperty("question_id", reportBean.getQuestion_id());

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.REPORT_API, jsonObject);
        Call<JsonObject> call = service.reportQuestion(jsonObject);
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
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // Both branches use status -2, so doCallBack shows a dialog with the chosen text
                // and reports FAIL. The stored online flag picks which text is shown.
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
     * Any error while reading becomes status -1, with a message that names this class and the
     * exception text, and doCallBack shows that message in a dialog. A data object, if one is
     * present, is not read.
     */
    private void parse(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            status = jobj.getInt(Const.STATUS);
            mesg = jobj.getString(Const.MESSAGE);
            if (status == 1) {
                if (jobj.has("data")) {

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
     * Status 1 reports SUCCESS. A negative status shows a dialog, 0 shows a toast, and 2 shows the
     * session dialog, and each of these then reports FAIL. Any other status, such as 9, calls no
     * listener. Exceptions thrown inside are only logged.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.REPORT_API, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.REPORT_API, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 0) {
                        Utils.tostMessage(caller, msg, true);
                        responseListener.onResponse(Const.REPORT_API, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.REPORT_API, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
