/*
 * Loads the user's notifications into notificationBeanArrayList and reports the result to a
 * ResponseListener on the UI thread, falling back to a cached reply when the device is offline.
 * execute either enqueues a Retrofit request carrying the stored user id or, when offline, parses
 * the cached body directly, and onFailure can reuse that cache too. parse builds one
 * NotificationBean per array entry and turns created_at into relative time text. It stores the
 * body only after a status 1 reply parses without error, then doCallBack reports once per parse.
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
import com.daldetix.urjalearningapp.model.NotificationBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GetNotificationAPI {

  public int status;
  public String mesg = null;
  public ArrayList<NotificationBean> notificationBeanArrayList;
  private Context caller;
  private ResponseListener responseListener;
  private JSONObject request, data;


  public GetNotificationAPI(Context caller, ResponseListener responseListener) {
    this.caller = caller;
    this.responseListener = responseListener;

  }

  /**
   * When offline with an empty cache, there is no call and no callback.
   */
  public Void execute() {
    if (Utils.isOnline(caller, false)) {
      makeCall();
    }else{
      if (!Pref.getStringValue(caller, Const.GET_NOTIFICATION, "").isEmpty()) {
        parse(Pref.getStringValue(caller, Const.GET_NOTIFICATION, ""));
      }
    }
    return null;
  }


  /***** Post params *****/
  private void makeCall() {
    JsonObject mJsonObject = new JsonObject();

    mJsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
    RectrofitAPIService mRetrofitAPIService =
        ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.GET_NOTIFICATION, mJsonObject);

    Call<JsonObject> call = mRetrofitAPIService.getNotification(mJsonObject);
    Utils.print("request :::::   " + call.request());
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
          Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
          if (response.isSuccessful()) {
            String body = response.body().toString();
            Utils.print(" _____***_____ API Response :::::: " + body);
            parse(body);
          } else {
            // Non-2xx replies are routed into onFailure, so they can also fall back to the cached
            // copy.
            onFailure(call, new HttpException(response));
          }
        } catch (Exception ex) {
          ex.printStackTrace();

        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("response-failure", call.toString());
        // The cache is used only when PREF_IS_ONLINE is false. For example, if the flag is false
        // and a cached body exists, that body is parsed and its own status is reported. If the
        // flag is true, status -2 is reported even when a cache exists.
        if (!Pref.getStringValue(caller, Const.GET_NOTIFICATION, "").isEmpty()
            &&!Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
          parse(Pref.getStringValue(caller,Const.GET_NOTIFICATION, ""));
        } else if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
          doCallBack(-2, caller.getResources().getString(
              R.string.something_went_wrong));
        } else {
          doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
        }
      }
    });


  }

  private void parse(String body) {
    try {
      JSONObject jsonObject = new JSONObject(body);
      // A missing status or message throws here and becomes status -1.
      status = jsonObject.getInt(Const.STATUS);
      mesg = jsonObject.getString(Const.MESSAGE);

      if (status == 1) {
        if (jsonObject.has("data")) {
          notificationBeanArrayList = new ArrayList<>();
          JSONArray notificationJsonArray = jsonObject.getJSONArray("data");
          // An empty "data" array still leaves an empty, non-null list with status 1.
          if (notificationJsonArray.length()>0) {
            for (int i = 0; i < notificationJsonArray.length(); i++) {
              NotificationBean bean = new NotificationBean();
              JSONObject data = notificationJsonArray.getJSONObject(i);
              // notification_id uses getString, so an entry without it throws and fails the whole
              // reply as status -1. The other fields use the opt methods and default to "" or 0.
              bean.setNotification_id(data.getString("notification_id"));
              bean.setTitle(data.optString("title"));
              bean.setMessage(data.optString("message"));
              bean.setType(data.optString("type"));
              bean.setTest_id(data.optString("test_id"));
              bean.setTest_subject_id(data.optString("test_subject_id"));
              bean.setTest_chapter_id(data.optInt("test_chapter_id"));
              bean.setExam_id(data.optString("exam_id"));
              bean.setVideo_id(data.optString("video_id"));
              bean.setVideo_subject_id(data.optString("video_subject_id"));
              bean.setVideo_chapter_id(data.optInt("video_chapter_id"));
              bean.setChapter(data.optString("chapter"));
              bean.setExam(data.optString("exam"));
              bean.setMax_questions(data.optInt("max_questions"));
              // created_at is parsed with Const.DATE_FORMAT, then passed to Utils.getTimeAgo. A
              // missing value gives "", which SimpleDateFormat.parse rejects with a
              // ParseException, failing the whole reply as status -1.
              bean.setCreated_at(Utils.getTimeAgo(new SimpleDateFormat(Const.DATE_FORMAT).parse(data.optString("created_at")),caller));
              notificationBeanArrayList.add(bean);
            }
          }
        }
        // Stored only once a status 1 reply has parsed, so an error reply keeps the last good copy.
        Pref.setStringValue(caller, Const.GET_NOTIFICATION, body);
      }
    } catch (Exception ex) {
      // The list may already hold the entries built before the one that failed.
      status = -1;
      mesg = "Exception :: " + getClass() + " :: parse() :: " + ex.getLocalizedMessage();
      Utils.print(getClass() + " ::parse:: Exception :: ", ex);
    } finally {
      doCallBack(status, mesg);
    }
  }


  /**
   * Status 1 reports SUCCESS. A negative status shows a dialog and reports FAIL, while 0 and 2
   * report FAIL with no UI. Other values, such as 3, produce no callback.
   */
  private void doCallBack(final int status, final String message) {
    // caller is instance of an Activity
    ((Activity) caller).runOnUiThread(new Runnable() {
      public void run() {
        try {
          if (status == 1) {
            responseListener.onResponse(Const.GET_NOTIFICATION, Const.API_RESULT.SUCCESS, status, message);
          } else if (status < 0) {
            Utils.showDialog(caller, message);
            responseListener.onResponse(Const.GET_NOTIFICATION, Const.API_RESULT.FAIL, status, message);
          } else if (status == 0) {
            responseListener.onResponse(Const.GET_NOTIFICATION, Const.API_RESULT.FAIL, status, message);
          } else if (status == 2) {
            responseListener.onResponse(Const.GET_NOTIFICATION, Const.API_RESULT.FAIL, status, message);
          }
        } catch (Exception ex) {
          Utils.print(getClass() + " ::doCallBack:: Exception :: ", ex);
        }
      }
    });
  }
}
