/*
 * Requests three question counts (all, fresh, wrong) for one or more chapters and hands the
 * outcome to a ResponseListener on the UI thread. execute passes a comma-separated chapter string
 * to makeCall, which builds a JSON body from the chapter ids and the stored user id and enqueues a
 * Retrofit call. A successful HTTP reply goes to parse, which fills the public status, mesg and
 * count fields before doCallBack reports them. HTTP error codes and transport failures skip parse
 * and report status -2 with a string resource. The caller must be an Activity, since doCallBack
 * casts it to post to the UI thread.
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
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetExamTestQuestionsCountAPI {

  public int status;
  public String mesg = null;
  /**
   * The counts stay 0 until a status 1 reply carries a "data" object. They are never reset, so a
   * reused instance keeps earlier values when a later reply lacks "data".
   */
  public int all=0,fresh=0,wrong=0;
  private Context caller;
  private ResponseListener responseListener;
  private JSONObject request, data;


  public GetExamTestQuestionsCountAPI(Context caller, ResponseListener responseListener) {
    this.caller = caller;
    this.responseListener = responseListener;

  }

  /**
   * Returns null at once, and the result arrives later through the listener. The argument must be
   * non-null because split is called on it.
   */
  public Void execute(String chapter_id) {
    makeCall(chapter_id);
    return null;
  }


  /***** Post params *****/
  private void makeCall(String chapter_id) {
    JsonObject mJsonObject = new JsonObject();
    JsonArray chapter_idList = new JsonArray();
    // Each comma-separated piece becomes one string element, so "3,7" sends ["3","7"]. Pieces are
    // not trimmed ("3, 7" gives "3" and " 7"), and split drops trailing empties ("3,7," still
    // gives two).
    String[] chap = chapter_id.split(",");
    for (String course_item : chap) {
      chapter_idList.add(course_item);
  }
    mJsonObject.add("chapter_ids", chapter_idList);
    // user_id falls back to an empty string when no id is stored.
    mJsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
    RectrofitAPIService mRetrofitAPIService =
        ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.GET_EXAM_TEST_QUESTION_COUNT, mJsonObject);

    Call<JsonObject> call = mRetrofitAPIService.getTestQuestions(mJsonObject);
    Utils.print("request :::::   " + call.request());
    // enqueue returns immediately. Each outcome reaches doCallBack either through parse or through
    // the failure branches below.
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        try {
          Utils.print("  Response response.isSuccessful(): ",
              "" + response.isSuccessful());
          // A non-2xx reply is reported as status -2 with the server-down text and never reaches
          // parse.
          if (response.isSuccessful()) {
            String body = response.body().toString();
            Utils.print(" _____***_____ API Response :::::: " + body);
            parse(body);
          } else {
            doCallBack(-2, caller.getResources().getString(R.string.
                temporary_server_down));
          }

        } catch (Exception ex) {
          // An exception thrown before parse runs, such as from a null body, is only printed, and
          // no callback is made for this request.
          ex.printStackTrace();

        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        // PREF_IS_ONLINE only chooses the message for status -2: the generic error when set, the
        // server-down text when unset.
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
    // The raw body is stored before it is checked, so even a status 0 or malformed reply replaces
    // the stored copy.
    Pref.setStringValue(caller, Const.GET_EXAM_TEST_QUESTION_COUNT, body);
    try {
      JSONObject jsonObject = new JSONObject(body);
      // getInt and getString throw when status or message is missing, and the catch turns that
      // into status -1 with the exception text.
      status = jsonObject.getInt(Const.STATUS);
      mesg = jsonObject.getString(Const.MESSAGE);

      if (status == 1) {
        if (jsonObject.has("data")) {
          JSONObject data = jsonObject.getJSONObject("data");
          all = data.getInt("all");
          fresh = data.getInt("fresh");
          wrong = data.getInt("wrong");
        }
      }


    } catch (Exception ex) {
      status = -1;
      mesg = "Exception :: " + getClass() + " :: parse() :: " + ex.getLocalizedMessage();
      Utils.print(getClass() + " ::parse:: Exception :: ", ex);
    } finally {
      // finally makes sure exactly one callback follows every parsed body, whether or not parsing
      // threw.
      doCallBack(status, mesg);
    }
  }


  /**
   * Maps the status to UI feedback and a listener result. 1 is SUCCESS. A negative status shows a
   * dialog, 0 a toast and 2 a session dialog, each then reporting FAIL. Any other value, such as
   * 3, matches no branch, so the listener is not called.
   */
  private void doCallBack(final int status, final String message) {
    // caller is instance of an Activity
    ((Activity) caller).runOnUiThread(new Runnable() {
      public void run() {
        try {
          if (status == 1) {
            responseListener.onResponse(Const.GET_EXAM_TEST_QUESTION_COUNT, Const.API_RESULT.SUCCESS, status, message);
          } else if (status < 0) {
            Utils.showDialog(caller, message);
            responseListener.onResponse(Const.GET_EXAM_TEST_QUESTION_COUNT, Const.API_RESULT.FAIL, status, message);
          } else if (status == 0) {
            Utils.tostMessage(caller, message, true);
            responseListener.onResponse(Const.GET_EXAM_TEST_QUESTION_COUNT, Const.API_RESULT.FAIL, status, message);
          } else if (status == 2) {
            Utils.showSessionDialog(caller);
            responseListener.onResponse(Const.GET_EXAM_TEST_QUESTION_COUNT, Const.API_RESULT.FAIL, status, message);
          }
        } catch (Exception ex) {
          Utils.print(getClass() + " ::doCallBack:: Exception :: ", ex);
        }
      }
    });
  }
}
