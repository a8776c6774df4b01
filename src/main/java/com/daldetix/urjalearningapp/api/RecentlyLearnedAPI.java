/*
 * Loads the current user's recently learned videos into recentLearnedBeanList and reports the
 * result to a ResponseListener on the UI thread. When online, execute posts the stored user id
 * through Retrofit. Otherwise, and on some network failures, it replays a response cached in Pref
 * under a per-user key. parse builds the bean list, saves the raw response as the new cache only
 * after a status-1 response parses fully, and always ends in doCallBack.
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
import com.daldetix.urjalearningapp.model.RecentLearnedBean;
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

public class RecentlyLearnedAPI {

    /**
     * This must be an Activity: doCallBack casts it for runOnUiThread, and execute may finish it.
     */
    private Context caller;
    private ResponseListener responseListener;
    public int status;
    public String mesg = null;
    /**
     * A new list is built on each parse that has status 1 and a data key; otherwise the previous
     * list stays. If an item fails midway, the list holds only the items before it.
     */
    public ArrayList<RecentLearnedBean> recentLearnedBeanList;

    public RecentlyLearnedAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    public Void execute(){

        // When online the request goes to the network, and the cache is only consulted from
        // onFailure.
        if (Utils.isOnline(caller,false)){

            makeCall();

        }else {
            // Offline: fall back to the cached response for this user
            if (!Pref.getStringValue(caller, "v2/RecentlyLearned" + Pref.getStringValue(caller, Const.PREF_USERID, ""), "").isEmpty()) {
                parse(Pref.getStringValue(caller, "v2/RecentlyLearned" + Pref.getStringValue(caller, Const.PREF_USERID, ""), ""));
            } else {
                // With no connection and no cached response, the Activity is finished and the
                // listener is never called.
                Utils.isOnline(caller, false);
                ((Activity) caller).finish();
            }
        }
        // On the cached path, parse has already run inside execute before this return.
        return null;
    }

    private void makeCall(){


        JsonObject object=new JsonObject();
        // An empty string is sent when no user id is stored.
        object.addProperty("user_id", Pref.getStringValue(caller,Const.PREF_USERID,""));

        RectrofitAPIService apiCall = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "v2/RecentlyLearned",object);
        Call<JsonObject> call = apiCall.recentlyLearned(object);

        Utils.print("request :::::   "+call.request());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    Utils.print("  Response response.isSuccessful(): ",""+response.isSuccessful());
                    if(response.isSuccessful()){

                        // A 2xx response with a null body throws here and falls through to
                        // onFailure.
                        String str_response=response.body().toString();

                        Utils.print(" _____***_____ API Response :::::: "+str_response);

                        parse(str_response);
                    }else{
                        onFailure(call, new HttpException(response));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("response-failure",call.toString());

                // The cache is replayed only when the stored online flag is false. With the flag
                // true, the failure is reported as -2 even if a cache exists.
                if (!Pref.getStringValue(caller, "v2/RecentlyLearned" + Pref.getStringValue(caller, Const.PREF_USERID, ""), "").isEmpty() && !Pref.getBooleanValue(caller,Const.PREF_IS_ONLINE,false)) {
                    parse(Pref.getStringValue(caller, "v2/RecentlyLearned" + Pref.getStringValue(caller, Const.PREF_USERID, ""), ""));
                } else if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                    doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                } else {
                    doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }

            }
        });


    }

    private void parse(String str_response){

        try{

            JSONObject root = new JSONObject(str_response);

            status = root.getInt(Const.STATUS);
            mesg = root.getString(Const.MESSAGE);

            // For status 0 or 2, the list and the cache write are both skipped, so the previous
            // cache stays.
            if (status == 1) {
                SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                if(root.has("data")){
                    // If data is not an array, optJSONArray returns null and data.length() throws,
                    // so the parse ends as status -1.
                    JSONArray data = root.optJSONArray("data");
                    recentLearnedBeanList =new ArrayList<>();
                    for (int i=0;i<data.length();i++){
                        RecentLearnedBean recentLearnedBean=new RecentLearnedBean();
                        JSONObject obj= data.optJSONObject(i);

                        recentLearnedBean.setVideo_id(obj.optString("video_id"));
                        recentLearnedBean.setTitle(obj.optString("title"));
                        recentLearnedBean.setChapter_id(obj.optString("chapter_id"));
                        recentLearnedBean.setChapter(obj.optString("chapter"));
                        recentLearnedBean.setSubject_id(obj.optString("subject_id"));
                        recentLearnedBean.setSubject(obj.optString("subject"));
                        recentLearnedBean.setThumbnail(obj.optString("posterUrl"));
                        // subscription and download_expire are read from the root object, so every
                        // bean gets the same two values. A missing download_expire makes getString
                        // throw and fails the whole parse.
                        recentLearnedBean.setSubscription(root.optString("subscription").equalsIgnoreCase("1")?true:false);
                        recentLearnedBean.setDownload_expire(root.getString("download_expire"));
                        // learn_date must match the yyyy-MM-dd HH:mm:ss pattern. An empty or
                        // differently shaped value throws, which gives status -1 and skips the
                        // cache write that follows the loop.
                        recentLearnedBean.setUpdated_at(Utils.getTimeAgo(simpleDateFormat.parse(obj.optString("learn_date")),caller));

                        recentLearnedBeanList.add(recentLearnedBean);
                    }
                }

                // Only a response that parsed with status 1 is stored, so the offline path replays
                // the last good one.
                Pref.setStringValue(caller,"v2/RecentlyLearned"+Pref.getStringValue(caller, Const.PREF_USERID, ""),str_response);
            }

        }catch (Exception e) {
            // This replaces a status of 1 already read, so the failure is reported through the
            // error dialog instead of SUCCESS.
            status = -1;
            mesg = "Exception :: "+ getClass()+" :: parse() :: "+e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status,mesg);
    }

    /**
     * Status 1 and status 0 both report SUCCESS, and status 0 shows nothing. A negative status
     * shows an error dialog and reports FAIL. Status 2 shows the session dialog and reports FAIL
     * under the Const.READ_QUIT name. Any other status calls nothing.
     */
    private void doCallBack(int status, String mesg) {

        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {

                        responseListener.onResponse("v2/RecentlyLearned", Const.API_RESULT.SUCCESS,status, mesg);

                    } else if (status < 0) {

                        Utils.showDialog(caller, mesg);

                        responseListener.onResponse("v2/RecentlyLearned", Const.API_RESULT.FAIL, status, mesg);
                    } else if (status == 0) {
                        // no message shown; still reported as SUCCESS
                        responseListener.onResponse("v2/RecentlyLearned", Const.API_RESULT.SUCCESS, status, mesg);


                    } else if (status == 2) {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.READ_QUIT, Const.API_RESULT.FAIL, status, mesg);
                    }
                }catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }
}
