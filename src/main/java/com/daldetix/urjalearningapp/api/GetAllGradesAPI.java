/*
 * Loads the list of grades for the stored user and reports it to a ResponseListener on the UI
 * thread. It uses the server when online and the last cached reply when offline. execute picks the
 * source and makeCall posts the request; both paths meet in parse. parse caches the raw reply
 * under the key getAllGrades, fills the public status, mesg and gradeBeanArrayList fields, and
 * calls doCallBack. Listeners read the grades from gradeBeanArrayList after a SUCCESS callback.
 * The caller must be an Activity for doCallBack's cast.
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
import com.daldetix.urjalearningapp.model.CourseBean;
import com.daldetix.urjalearningapp.model.GradeBean;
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

public class GetAllGradesAPI {
    public int status;
    public String mesg = null;
    public ArrayList<GradeBean> gradeBeanArrayList;
    CourseBean courseData;
    private Context caller;
    private ResponseListener responseListener;

    public GetAllGradesAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * When offline with nothing cached, no request is made and the listener is never called.
     */
    public Void execute() {
        if (Utils.isOnline(caller, false)) {
            makeCall();
        } else {
            // Offline: fall back to the last cached response
            if (!Pref.getStringValue(caller, "getAllGrades", "").isEmpty()) {
                // parse writes the same string back to the cache, so replaying it leaves the cache
                // unchanged.
                parse(Pref.getStringValue(caller, "getAllGrades", ""));
            }
        }
        return null;
    }

    private void makeCall() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "getAllGrades", jsonObject);
        Call<JsonObject> request = service.getAllGrades(jsonObject);
        Utils.print("request :::::   " + request.request());
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        String flt_result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + flt_result);
                        parse(flt_result);
                    } else {
                        // HTTP errors are reported through onFailure as status -2.
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception ex) {
                    // An exception here, such as from a null body, is only printed and produces no
                    // listener call.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // The status is -2 either way; the flag only picks the message.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
    }

    private void parse(String result) {
        // The reply is cached before it is parsed. Any reply, including one with a failure status
        // or unparsable text, becomes what the next offline execute replays.
        Pref.setStringValue(caller, "getAllGrades", result);
        try {
            JSONObject mainObj = new JSONObject(result);
            status = mainObj.getInt(Const.STATUS);
            mesg = mainObj.getString(Const.MESSAGE);

            if (status == 1 && mainObj.has("data")) {
                // The list is replaced only on status 1 with data. Otherwise gradeBeanArrayList
                // keeps the list from an earlier call, or stays null if there was none.
                gradeBeanArrayList = new ArrayList<>();
                JSONArray data = mainObj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    GradeBean obj;
                    obj = new GradeBean();
                    // optString gives an empty string for a missing key, so a grade with missing
                    // fields is still added.
                    obj.setGrade_id(data.getJSONObject(i).optString("grade_id"));
                    obj.setIs_current(data.getJSONObject(i).optString("is_current"));
                    obj.setParent_grade_id(data.getJSONObject(i).optString("parent_grade_id"));
                    obj.setTitle(data.getJSONObject(i).optString("title"));
                    gradeBeanArrayList.add(obj);
                }
            }
        } catch (Exception e) {
            // If an element fails midway, the list keeps the grades added so far while status
            // becomes -1.
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        } finally {
            doCallBack(status, mesg);
        }
    }

    /**
     * Status 1 is SUCCESS. Every other value, whether zero, negative or above 1, shows the message
     * in a dialog and is passed as FAIL, so each status reaches the listener.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse("getAllGrades", Const.API_RESULT.SUCCESS, status, msg);

                    } else if (status <= 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse("getAllGrades", Const.API_RESULT.FAIL, status, msg);

                    } else if (status > 1) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse("getAllGrades", Const.API_RESULT.FAIL, status, msg);

                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }

}
