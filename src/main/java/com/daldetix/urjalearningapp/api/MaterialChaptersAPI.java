/*
 * Loads the study materials of one chapter into a list of TestPapersBean. When the device is
 * offline or the request fails, it uses the last successful reply cached in Pref. execute either
 * calls the server through Retrofit or, when offline, parses the cached text directly; with no
 * cache it finishes the calling Activity. parse caches each status-1 reply under a key built from
 * the current grade id and the chapter id, and doCallBack reports the outcome on the UI thread.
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
import com.daldetix.urjalearningapp.model.TestPapersBean;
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

public class MaterialChaptersAPI {
    /**
     * Rebuilt by parse for each status-1 reply that has a data array; null until then.
     */
    public ArrayList<TestPapersBean> chaptersTestPapersBeanArrayList;
    public String mesg = null;
    public int status;
    private Context caller;
    private ResponseListener responseListener;
    /**
     * Saved by execute because onFailure and parse need it to rebuild the cache key after the call
     * has returned.
     */
    private String chapter_id;
    public MaterialChaptersAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    public Void execute(String chapter_id,String user_id) {
        this.chapter_id = chapter_id;
        // When offline with a cached reply, parse runs synchronously inside execute, so the
        // listener can fire before execute returns.
        if(Utils.isOnline(caller, false))
        {
            makeCall(chapter_id,user_id);
        }else{
            // offline: fall back to the cached response for the current grade and this chapter
            if(!Pref.getStringValue(caller,"getChapterMaterials"+Pref.getStringValue(caller,Const.PREF_GRADE_ID,"")+chapter_id,"").isEmpty())
            {
                // The key is the literal prefix, then the grade id, then the chapter id; for
                // example, grade "5" and chapter "12" give getChapterMaterials512.
                parse(Pref.getStringValue(caller,"getChapterMaterials"+Pref.getStringValue(caller,Const.PREF_GRADE_ID,"")+chapter_id,""));

            }else {
                // With no cached copy, isOnline is called again and the Activity is finished; the
                // listener gets no callback on this path.
                Utils.isOnline(caller, false);

                ((Activity)caller).finish();

            }
            }
        return null;
    }
    private void makeCall(String chapter_id,String user_id){
        JsonObject userObject = new JsonObject();
        userObject.addProperty("chapter_id", chapter_id);
        userObject.addProperty("user_id", user_id);
        // The endpoint name "getChapterMaterials" is also the cache key prefix and the listener
        // tag used in doCallBack.
        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "getChapterMaterials", userObject);
        retrofit2.Call<JsonObject> call = service.getMaterialChapters(userObject);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    if (response.isSuccessful()) {
                        String output = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + output);
                        parse(output);

                    } else {
                        // A non-2xx reply goes through onFailure, so it gets the same cache
                        // fallback as a network error; an exception thrown in this block goes
                        // there too.
                        onFailure(call, new HttpException(response));
                    }


                } catch (final Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            // The cached reply is used only when one exists and PREF_IS_ONLINE is false. Otherwise
            // status -2 is reported, with the generic error text when the flag is set and the
            // server-down text when it is not.
            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                Log.e("response-failure", call.toString());
                if(!Pref.getStringValue(caller,"getChapterMaterials"+Pref.getStringValue(caller,Const.PREF_GRADE_ID,"")+chapter_id,"").isEmpty() && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false))
                {
                    parse(Pref.getStringValue(caller,"getChapterMaterials"+Pref.getStringValue(caller,Const.PREF_GRADE_ID,"")+chapter_id,""));

                }else{
                    if(Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false))
                        doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                    else
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                }
            }
        });
    }
    private void parse(String res) {
        try {
            JSONObject json = new JSONObject(res);
            status = json.getInt(Const.STATUS);
            mesg = json.getString(Const.MESSAGE);
            if (status == 1) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Every field of each entry is read with optString, so a missing field becomes an
                // empty string rather than an error.
                if (json.has("data")) {
                    JSONArray sessionsDataArray = json.optJSONArray("data");
                    chaptersTestPapersBeanArrayList = new ArrayList<>();
                    TestPapersBean beanobj;
                    JSONObject catobj=null;
                    for(int j=0;j<sessionsDataArray.length();j++){
                        beanobj=new TestPapersBean();
                        catobj=sessionsDataArray.optJSONObject(j);
                        beanobj.setPaper_id(catobj.optString("paper_id"));
                        beanobj.setGrade_id(catobj.optString("grade_id"));
                        beanobj.setTitle(catobj.optString("title"));
                        beanobj.setFile(catobj.optString("file"));
                        beanobj.setStatus(catobj.optString("status"));
                        beanobj.setMenu_order(catobj.optString("menu_order"));
                        beanobj.setFile_path(catobj.optString("file_path"));
                        chaptersTestPapersBeanArrayList.add(beanobj);
                    }
                }
                // Only status-1 replies are cached; a reply with any other status leaves the
                // earlier cached copy in place. When parse was fed from the cache, this writes the
                // same text back.
                Pref.setStringValue(caller,"getChapterMaterials"+Pref.getStringValue(caller,Const.PREF_GRADE_ID,"")+chapter_id,res);
            }
        } catch (Exception e) {
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status, mesg);
    }

    /**
     * Call to respenseListener for success failure status.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity)caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Status 0 counts as SUCCESS here, unlike LoginAPI. Status 2 shows the session
                    // dialog and reports FAIL under the READ_QUIT tag instead of
                    // getChapterMaterials. Statuses above 2 produce no callback.
                    if(status==1)
                        responseListener.onResponse("getChapterMaterials", Const.API_RESULT.SUCCESS, status, msg);
                    else if(status<0){
                        Utils.showDialog(caller, msg);
                        responseListener.onResponse("getChapterMaterials", Const.API_RESULT.FAIL, status, msg);
                    }else if(status==0)
                        responseListener.onResponse("getChapterMaterials", Const.API_RESULT.SUCCESS, status, msg);
                    else if(status==2)
                    {
                        Utils.showSessionDialog(caller);
                        responseListener.onResponse(Const.READ_QUIT, Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass()+" ::doCallBack:: Exception :: ", e);
                }
            }
        });


    }

}
