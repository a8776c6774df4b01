/*
 * Fetches the list of grades, each with an id and a title, into courseDataList and reports the
 * result to a ResponseListener on the UI thread. execute chooses between a network call and the
 * last stored reply. When online, makeCall enqueues a bodyless Retrofit request and sends a
 * successful body to parse. When offline, parse runs directly on the cached string. parse saves
 * each body it gets, fills status, mesg and the list, and doCallBack reports once. Network and
 * HTTP failures report status -2 and leave the cache untouched.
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

public class GetGradesAPI {
  public int status;
  public String mesg = null;
  /**
   * Replaced with a new list only when a status 1 reply has "data". Otherwise it keeps its
   * previous value, which is null before any such reply.
   */
  public ArrayList<CourseBean> courseDataList;
  CourseBean courseData;

  private Context caller;
  private ResponseListener responseListener;

  public GetGradesAPI(Context caller, ResponseListener responseListener) {
    this.caller = caller;
    this.responseListener = responseListener;

  }

  /**
   * When offline with nothing cached, neither branch calls parse, so the listener gets no callback
   * at all.
   */
  public Void execute() {
    if (Utils.isOnline(caller, false)) {
      makeCall();
    }else{
      // An empty string from Pref is treated as no cached copy.
      if (!Pref.getStringValue(caller, Const.GETGRADES_LIST, "").isEmpty()) {
        parse(Pref.getStringValue(caller, Const.GETGRADES_LIST, ""));
      }
    }
    return null;
  }


  private void makeCall() {


    RectrofitAPIService mRetrofitAPIService =
        ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.GETGRADES_LIST);

    Call<JsonObject> call = mRetrofitAPIService.getGrades();
    Utils.print("request :::::   " + call.request());
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
          Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
          // Only a successful reply is parsed. Other HTTP codes are reported as a failure.
          if (response.isSuccessful()) {
            String body = response.body().toString();
            Utils.print(" _____***_____ API Response :::::: " + body);
            parse(body);
          } else {
            // Wrapping the response in an HttpException sends non-2xx codes through the same
            // message choice that transport failures use.
            onFailure(call, new HttpException(response));
          }
        } catch (Exception ex) {
          ex.printStackTrace();

        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("response-failure", call.toString());
        if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
          doCallBack(-2, caller.getResources().getString(
              R.string.something_went_wrong));
        } else {
          doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
        }
      }
    });


  }

  private void parse(String body) {

    // The cache is overwritten before validation, so a status 0 or unparseable reply becomes what
    // the next offline execute parses. When parse runs from the cache, this writes back the same
    // string.
    Pref.setStringValue(caller, Const.GETGRADES_LIST, body);
    try {
      JSONObject jsonObject = new JSONObject(body);
      status = jsonObject.getInt(Const.STATUS);
      mesg = jsonObject.getString(Const.MESSAGE);
      if (status == 1) {
        if (jsonObject.has("data")) {
          courseDataList = new ArrayList<>();
          JSONArray jsonArray = jsonObject.getJSONArray("data");

          for (int i = 0; i < jsonArray.length(); i++) {
            CourseBean bean = new CourseBean();
            JSONObject data = jsonArray.getJSONObject(i);
            // optInt and optString yield 0 and "" for missing fields, so an entry without grade_id
            // is still added with id 0. If an element is not an object, getJSONObject throws and
            // the reply becomes status -1, leaving courseDataList partly filled.
            bean.setGrade_id(data.optInt("grade_id"));
            bean.setTitle(data.optString("title"));
            courseDataList.add(bean);
          }
        }
      }
    } catch (Exception ex) {
      status = -1;
      mesg = "Exception :: " + getClass() + " :: parse() :: " + ex.getLocalizedMessage();
      Utils.print(getClass() + " ::parse:: Exception :: ", ex);
    } finally {
      doCallBack(status, mesg);
    }


  }


  /**
   * Every status other than 1 shows the message in a dialog and reports FAIL. The two non-success
   * branches behave the same, so every integer status produces exactly one callback.
   */
  private void doCallBack(final int status, final String message) {
    // caller is instance of an Activity
    ((Activity) caller).runOnUiThread(new Runnable() {
      public void run() {
        try {
          if (status == 1) {
            responseListener.onResponse(Const.GETGRADES_LIST, Const.API_RESULT.SUCCESS, status, message);
          } else if (status <= 0) {
            Utils.showDialog(caller, message);
            responseListener.onResponse(Const.GETGRADES_LIST, Const.API_RESULT.FAIL, status, message);
          } else if (status > 1) {
            Utils.showDialog(caller, message);
            responseListener.onResponse(Const.GETGRADES_LIST, Const.API_RESULT.FAIL, status, message);
          }
        } catch (Exception ex) {
          Utils.print(getClass() + " ::doCallBack:: Exception :: ", ex);
        }
      }
    });
  }
}
