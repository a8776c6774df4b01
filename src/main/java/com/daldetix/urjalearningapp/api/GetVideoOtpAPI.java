/*
 * Asks an external video service for an OTP and playbackInfo pair for one video, requesting a
 * persistable license whose rental duration is the days argument. The service is authenticated
 * with a secret key stored base64-encoded in Pref. execute builds and sends the call, parse copies
 * otp and playbackInfo into public fields, and doCallBack reports the outcome on the UI thread
 * under the Const.VDO_CHIPER tag. status and msg are instance fields that carry over between calls
 * on the same object.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVideoOtpAPI {

    Context caller;
    ResponseListener responseListener;
    private JSONObject request;
    private UserBean usdata;
    /**
     * parse only ever sets status to 1 or -1, so a response that lacks otp or playbackInfo reports
     * whatever status was held before, which is 0 on a fresh instance.
     */
    public int status = 0,progress=0;
    public String downOtp = "", downPlaybackInfo = "";
    private String msg = "";


    public GetVideoOtpAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    public Void execute(String local_video_id, String days) {
        RectrofitAPIService service = null;
        JsonObject jsonObject = new JsonObject();
        try {

            // Generate Authorization

            String apikey = Const.VDO_CHIPER;
            // The stored key is base64-decoded into a UTF-8 string and sent as the header value
            // "Apisecret <key>".
            String vdo_secret_key = new String(Base64.decode(Pref.getStringValue(caller, Const.PREF_VDOCIPHER_SECRET_KEY, ""), Base64.DEFAULT), "UTF-8");
            service = ServiceGenerator.createService(RectrofitAPIService.class, apikey, "Authorization", "Apisecret " + vdo_secret_key, jsonObject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // licenseRules is itself a JSON string nested inside the body, hence the double escaping.
        // With days "30" the body reads {"licenseRules":"{\"canPersist\": true,
        // \"rentalDuration\": 30}"}. days is inserted as it is, so it must be numeric text.
        String gsonq = "{\"licenseRules\":\"{\\\"canPersist\\\": true, \\\"rentalDuration\\\": " + days + "}\"}";
        Utils.print("request===" + gsonq);
        // The body is sent as text/plain rather than JSON, and local_video_id is passed to
        // getVideoOtp as a separate argument.
        Call<JsonObject> call = service.getVideoOtp(RequestBody.create(MediaType.parse("text/plain"), gsonq), local_video_id);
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
                    } else {
                        // A non-2xx reply is reported as status 0 with the HTTP code in the
                        // message, which also shows that message in a dialog.
                        doCallBack(0, "Exception code " + response.code());
                    }
                } catch (Exception e) {
                    // An exception here is only printed, and the listener gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
               // A network failure is also reported as status 0, with the message chosen by
               // PREF_IS_ONLINE.
               if(Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)){
                   doCallBack(0, caller.getResources().getString(R.string.something_went_wrong));

               }else{
                   doCallBack(0, caller.getResources().getString(R.string.temporary_server_down));

               }

            }
        });


        return null;

    }

    private void parse(String json) {
        try {

            JSONObject result = new JSONObject(json);
            // Both keys must be present; if only one is present, neither field changes.
            if (result.has("otp") && result.has("playbackInfo")) {
                status = 1;
                downOtp = result.getString("otp");
                downPlaybackInfo = result.getString("playbackInfo");

            }
        } catch (Exception e) {
            status = -1;
            msg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status, msg);
    }

    /**
     * Status 1 is reported as SUCCESS, while 0 or any negative value shows msg in a dialog and
     * reports FAIL.
     */
    private void doCallBack(final int status, final String msg) {

        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {
                        responseListener.onResponse(Const.VDO_CHIPER, Const.API_RESULT.SUCCESS, status, msg);
                    } else {
                        if (status <= 0) {
                            Utils.showDialog(caller, msg);
                            responseListener.onResponse(Const.VDO_CHIPER, Const.API_RESULT.FAIL, status, msg);
                        } else if (status >= 0) {
                            responseListener.onResponse(Const.VDO_CHIPER, Const.API_RESULT.SUCCESS, status, msg);

                        }
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });

    }
}
