/*
 * Fetches a content page by id ("1" or "2") from the server or, when offline, replays the last
 * response cached in preferences for that id, then reports the page text to a ResponseListener on
 * the UI thread. execute chooses between the network and cache paths, makeCall posts the request
 * asynchronously, parse caches and decodes the JSON into status and msg, and doCallBack maps
 * status to a listener result. The page id stored by execute is shared state that parse reads to
 * pick the cache key, so execute must run before either path.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPageAPI {
    public UserBean usdata;
    /**
     * Result code from the last parse: 1 on success and -1 on a parse error. The network failure
     * path passes -2 straight to doCallBack without setting this field.
     */
    public int status = 0;
    private String msg = "";
    private JSONObject request;
    Context caller;
    ResponseListener responseListener;
    private String page_id = "";

    public GetPageAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Only ids "1" and "2" are handled; any other id returns without a request or a callback.
     * Offline with nothing cached for the id also produces no callback. The method always returns
     * null.
     */
    public Void execute(String page_id, ShimmerFrameLayout shimmerFrameLayout) {
        this.page_id = page_id;
            if (page_id.equalsIgnoreCase("1")) {
                if (Utils.isOnline(caller, false)) {
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    makeCall(page_id);
                } else {
                    // The cached string is the raw body that parse saved on an earlier online
                    // call; parsing it again re-saves the same value.
                    if (!Pref.getStringValue(caller, Const.GET_PAGE_TERMS, "").isEmpty()) {
                        parse(Pref.getStringValue(caller, Const.GET_PAGE_TERMS, ""));
                    }
                }
            } else if (page_id.equalsIgnoreCase("2")) {
                if (Utils.isOnline(caller, false)) {
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    makeCall(page_id);
                } else {
                    if (!Pref.getStringValue(caller, Const.GET_PAGE, "").isEmpty()) {
                        parse(Pref.getStringValue(caller, Const.GET_PAGE, ""));
                    }
                }
            }
            return null;
    }


    public void makeCall(final String page_id) {
        Utils.print("in mack call");

        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("page_id", page_id);

        // Both page ids go to the same endpoint, and only the page_id field in the body tells them
        // apart.
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.GET_PAGE, jsonParams);

        Call<JsonObject> call = service.getPage(jsonParams);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // A non-2xx response skips parse, so the listener gets no callback for it.
                    if (response.isSuccessful()) {
                        String bodyResponse = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + bodyResponse);
                        parse(bodyResponse);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());

                // Both branches report -2, and only the shown message differs, chosen by the
                // stored online flag.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });


    }


    /**
     * The raw body is cached before it is parsed, so a body that later fails to parse is still
     * stored and replayed offline.
     */
    private void parse(String res) {
        if (page_id.equalsIgnoreCase("1")) {
            Pref.setStringValue(caller, Const.GET_PAGE_TERMS, res);
        } else if (page_id.equalsIgnoreCase("2")) {
            Pref.setStringValue(caller, Const.GET_PAGE, res);
        }
        try {
            JSONObject jsonObject = new JSONObject(res);

            status = jsonObject.getInt(Const.STATUS);
            msg = jsonObject.getString(Const.MESSAGE);

            // On success the reported message is replaced by data.content, so the listener
            // receives the page text rather than the server message; e.g. {status:1, message:"ok",
            // data:{content:"Terms text"}} yields msg "Terms text".
            if (status == 1) {
                JSONObject userdata = jsonObject.getJSONObject("data");
                msg = userdata.getString("content");
            }

        } catch (Exception e) {
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status, msg);
    }

    /**
     * caller must be an Activity, because the cast runs before the Runnable is posted and outside
     * its try. Status 1 or 5 reports SUCCESS; 0 or below shows a dialog and reports FAIL; other
     * positive values such as 2 notify nobody.
     */
    private void doCallBack(final int status, final String msg) {


        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.GET_PAGE, Const.API_RESULT.SUCCESS, status, msg);
                    } else if (status <= 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.GET_PAGE, Const.API_RESULT.FAIL, status, msg);
                    } else if (status == 5) {
                        responseListener.onResponse(Const.GET_PAGE, Const.API_RESULT.SUCCESS, status, msg);
                    }
                } catch (Exception e) {

                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
