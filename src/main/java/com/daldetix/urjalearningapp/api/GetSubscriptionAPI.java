/*
 * Fetches the subscription plans for the stored user and grade and turns them into
 * SubscriptionBean objects in a public list. execute() shows the given shimmer layout and enqueues
 * a Retrofit call when online, or replays the last good reply cached in preferences when offline.
 * The network reply and the cached string both pass through parse(). parse() fills status, mesg
 * and the list, caches the reply on status 1, and hands the outcome to doCallBack(). doCallBack()
 * reports to the listener on the UI thread and casts the Context to Activity.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.SubscriptionBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSubscriptionAPI {
    public int status;
    public String mesg = null;
    /**
     * Replaced only when a reply has status 1 and a data key, so otherwise it keeps its earlier
     * value, which is null before the first such reply.
     */
    public ArrayList<SubscriptionBean> subscriptionBeanArrayList;
    private Context caller;
    private JSONObject request;
    private JSONObject data;
    private ResponseListener responseListener;

    /**
     * Constructor Class
     */
    public GetSubscriptionAPI(Context context, ResponseListener responseListener) {
        this.caller = context;
        this.responseListener = responseListener;
    }

    /**
     * Execute API
     */
    public Void execute(ShimmerFrameLayout shimmerFrameLayout) {
        if (Utils.isOnline(caller, false)) {
            // The shimmer is shown only on the online path, and nothing in this class hides it
            // again.
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            makeCall();
        } else {
            // When offline and nothing is cached, the listener gets no callback.
            if (!Pref.getStringValue(caller, Const.GET_SUBSCRIPTION, "").isEmpty()) {
                parse(Pref.getStringValue(caller, Const.GET_SUBSCRIPTION, ""));
            }
        }
        return null;
    }

    /**
     * Call to a Api
     */
    private void makeCall() {

        JsonObject requestObject = new JsonObject();
        // Both ids come from preferences and are sent as empty strings if they were never stored.
        requestObject.addProperty("user_id", Pref.getStringValue(caller, Const.PREF_USERID,""));
        requestObject.addProperty("grade_id", Pref.getStringValue(caller, Const.PREF_GRADE_ID,""));

        RectrofitAPIService service = ServiceGenerator.createService(
                RectrofitAPIService.class, Const.API_HOST, Const.GET_SUBSCRIPTION, requestObject);

        Call<JsonObject> call = service.getSubscriptions(requestObject);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        String res = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + res);
                        parse(res);
                    } else {
                        // A non-2xx reply goes straight to a "temporary server down" dialog with
                        // code -2, without trying the cached copy.
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }
                } catch (Exception e) {
                    // If reading the body throws, for example on a null body, the exception is
                    // only printed and the listener is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // With a cache and the stored PREF_IS_ONLINE flag false, the cache is replayed.
                // With the flag true, code -2 shows "something went wrong". Otherwise, code -2
                // shows "temporary server down".
                if (!Pref.getStringValue(caller, Const.GET_SUBSCRIPTION, "").isEmpty() && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE,false)) {
                    parse(Pref.getStringValue(caller, Const.GET_SUBSCRIPTION, ""));
                } else if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)){
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
    }

    /**
     * pasrs Api response and return into listener
     */
    private void parse(String response) {
        try {
            JSONObject res = new JSONObject(response);

            status = res.getInt(Const.STATUS);
            mesg = res.getString(Const.MESSAGE);
            if (status == 1) {

                if (res.has("data")) {
                    subscriptionBeanArrayList = new ArrayList<>();
                    JSONArray dataArray = res.getJSONArray("data");
                    if (dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            SubscriptionBean subscriptionBean = new SubscriptionBean();

                            JSONObject obj = dataArray.getJSONObject(i);

                            // subscription_id, amount, description and updated_at use getString,
                            // so a plan missing any of them fails the whole reply with status -1.
                            // The other fields use optString and fall back to an empty string.
                            subscriptionBean.setSubscription_id(obj.getString("subscription_id"));
                            subscriptionBean.setTitle(obj.optString("title"));
                            subscriptionBean.setGrade_id(obj.optString("grade_id"));
                            subscriptionBean.setAmount(obj.getString("amount"));
                            subscriptionBean.setDiscount_amount(obj.optString("discount_amount"));
                            subscriptionBean.setSubscription_date(obj.optString("subscription_date"));
                            subscriptionBean.setDescription(obj.getString("description"));
                            subscriptionBean.setStatus(obj.optString("status"));
                            subscriptionBean.setCreated_at(obj.optString("created_at"));
                            subscriptionBean.setUpdated_at(obj.getString("updated_at"));
                            subscriptionBean.setGrade(obj.optString("grade"));
                            subscriptionBean.setUser_subscription_id(obj.optString("user_subscription_id"));
                            subscriptionBean.setPayment_success(obj.optString("payment_success"));
                            subscriptionBean.setFinal_amount(obj.optString("final_amount"));

                            subscriptionBeanArrayList.add(subscriptionBean);
                        }
                    }


                }
                // Only a reply that parsed with status 1 is cached for later offline calls.
                Pref.setStringValue(caller, Const.GET_SUBSCRIPTION, response);
            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        // Runs once per parse, with the reply's status on success or -1 after an exception.
        doCallBack(status, mesg);
    }

    /**
     * doCallBack  method used to return the result on the listener
     *
     * @param statusCode 1 for success, 0 for failure, 2 for an expired session, negative to show an error dialog
     * @param msg        String print message
     */
    private void doCallBack(final int statusCode, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A negative code shows an error dialog and a 2 shows the session dialog
                    // before reporting FAIL, while 0 reports FAIL with nothing shown. Any other
                    // code reaches no listener call.
                    if (statusCode == 1) {
                        responseListener.onResponse(Const.GET_SUBSCRIPTION, Const.API_RESULT.SUCCESS, statusCode, msg);
                    } else if (statusCode < 0) {
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse(Const.GET_SUBSCRIPTION, Const.API_RESULT.FAIL, statusCode, msg);
                    } else if (statusCode == 0) {
                        responseListener.onResponse(Const.GET_SUBSCRIPTION, Const.API_RESULT.FAIL, statusCode, msg);
                    } else if (statusCode == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.GET_SUBSCRIPTION, Const.API_RESULT.FAIL, statusCode, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
