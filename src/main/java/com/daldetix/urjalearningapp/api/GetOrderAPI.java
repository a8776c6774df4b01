/*
 * Requests order details for a subscription purchase, exposes them as orderBean, and reports the
 * outcome to a ResponseListener on the UI thread. execute builds the JSON body from the stored
 * user id, the subscription id and the referral code, then enqueues the Retrofit call itself. A
 * successful reply goes to parse, which sets status, msg and orderBean before doCallBack runs.
 * Transport failures report status -2 with a string resource. No reply is cached.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.OrderBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOrderAPI {

    /**
     * Keeps the last parsed value across calls on the same instance.
     */
    public int status = 0;
    Context caller;
    ResponseListener responseListener;
    private JSONObject request;
    private String msg = "";
    /**
     * Created anew only for a status 1 reply. Otherwise it stays null or keeps an earlier order.
     */
    public OrderBean orderBean;

    public GetOrderAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    /**
     * Returns null at once, and the order arrives later through the listener. Both arguments are
     * sent exactly as given.
     */
    public Void execute(String subscription_id, String referral_code) {

        //Build Params
        JsonObject mJsonObject = new JsonObject();

        mJsonObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID, ""));
        mJsonObject.addProperty("subscription_id", subscription_id);
        mJsonObject.addProperty("referral_code", referral_code);

        RectrofitAPIService mRetrofitAPIService =
                ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, Const.GET_ORDER, mJsonObject);

        Call<JsonObject> call = mRetrofitAPIService.getOrder(mJsonObject);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // Only a 2xx reply is parsed. For any other code no branch runs, so no
                    // callback follows.
                    if (response.isSuccessful()) {
                        String body = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + body);
                        parse(body);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // PREF_IS_ONLINE only chooses which message goes with status -2.
                if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(
                            R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
        return null;
    }

    private void parse(String s) {

        try {

            JSONObject obj = new JSONObject(s);
            status = obj.getInt(Const.STATUS);
            msg = obj.getString(Const.MESSAGE);
            if (status == 1) {
                // For status 1, "data" must be an object, because getJSONObject throws otherwise
                // and the result becomes status -1.
                JSONObject jsonObject = obj.getJSONObject("data");
                orderBean = new OrderBean();
                // optString returns "" for an absent field, so a reply missing orderId or any
                // other key still succeeds with an empty value.
                orderBean.setAmount(jsonObject.optString("amount"));
                orderBean.setOrderId(jsonObject.optString("orderId"));
                orderBean.setMerchant_id(jsonObject.optString("merchant_id"));
                orderBean.setAccess_code(jsonObject.optString("access_code"));
                orderBean.setCurrency(jsonObject.optString("currency"));
                orderBean.setRedirect_url(jsonObject.optString("redirect_url"));
                orderBean.setRSAKey(jsonObject.optString("RSAKey"));
            }

        } catch (Exception ex) {
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + ex.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", ex);
        } finally {
            // finally makes sure doCallBack runs exactly once for every parsed body, including
            // after an exception.
            doCallBack(status, msg);
        }
    }

    /**
     * Status 1 reports SUCCESS. Any other value shows the message in a dialog and reports FAIL, so
     * every status gets a callback.
     */
    private void doCallBack(final int status, final String message) {
        // caller is instance of an Activity
        ((Activity) caller).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (status == 1) {

                        responseListener.onResponse(Const.GET_ORDER, Const.API_RESULT.SUCCESS, status, message);
                    } else if (status <= 0) {
                        Utils.showDialog(caller, message);
                        responseListener.onResponse(Const.GET_ORDER, Const.API_RESULT.FAIL, status, message);

                    } else if (status > 1) {
                        Utils.showDialog(caller, message);
                        responseListener.onResponse(Const.GET_ORDER, Const.API_RESULT.FAIL, status, message);

                    }
                } catch (Exception ex) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", ex);
                }
            }
        });
    }
}
