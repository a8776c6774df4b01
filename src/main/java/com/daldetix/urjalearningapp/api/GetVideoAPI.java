/*
 * Loads the video list of one chapter for the current user, either from the v2/getVideo endpoint
 * or from a copy of an earlier successful response kept in Pref under "v2/getVideo" + user id +
 * chapter id. execute chooses the source, makeCall sends the request, and parse fills the public
 * fields: three video lists split by video_type, the last-played index per type, and the ids and
 * counts. doCallBack then reports the status to the ResponseListener on the UI thread. Callers
 * read the public fields once the listener fires with SUCCESS, and caller must be an Activity
 * because both doCallBack and execute cast it.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.VideoBean;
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

public class GetVideoAPI {

    private Context caller;
    private ResponseListener responseListener;
    private JSONObject request, data;
    public int status;
    /**
     * myUserId is read once in the constructor and is used both in the request body and in the
     * cache key.
     */
    public String mesg = null, chapter_id, myUserId;

    public String user_practice_id = "", user_read_id = "";
    /**
     * One saved position per video type; the type codes "1", "2" and "3" are the same values parse
     * reads from video_type.
     */
    public int last_index_video = 0, last_index_animation = 0, last_index_practical = 0;

    public ArrayList<VideoBean> theoryVideoBeanArrayList, practicalVideoBeanArrayList;
    public ArrayList<VideoBean> animationVideoBeanArrayList;

    public String question_count = "", test_count = "";

    public GetVideoAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;

        myUserId = Pref.getStringValue(caller, Const.PREF_USERID, "");

    }

    public boolean isUpdate = true;

    /**
     * Maps a type code to its stored index, and any code other than "2" or "3" falls back to the
     * theory index, so getLastPos("3") returns last_index_practical and getLastPos("9") returns
     * last_index_video; s must not be null.
     */
    public int getLastPos(String s) {
        if (s.equalsIgnoreCase("1")) {
            return last_index_video;
        } else {
            if (s.equalsIgnoreCase("2")) {
                return last_index_animation;
            } else {
                if (s.equalsIgnoreCase("3")) {
                    return last_index_practical;
                }
            }
        }
        return last_index_video;
    }

    /**
     * Setter counterpart of getLastPos, except that an unknown code changes nothing, so
     * settLastPos("4", 5) leaves all three indexes as they were.
     */
    public void settLastPos(String s, int pos) {
        if (s.equalsIgnoreCase("1")) {
            last_index_video = pos;
        } else {
            if (s.equalsIgnoreCase("2")) {
                last_index_animation = pos;
            } else {
                if (s.equalsIgnoreCase("3")) {
                    last_index_practical = pos;
                }
            }

        }
    }

    /**
     * chapter_id is stored first because parse builds the cache key from it. When online, the
     * shimmer starts and the request is sent. When offline but a cached response exists, that
     * response is parsed. When offline with no cache, the Activity is finished and the listener is
     * never called. The method always returns null.
     */
    public Void execute(String chapter_id, final ShimmerFrameLayout shimmerFrameLayout) {
        this.chapter_id = chapter_id;
        if (Utils.isOnline(caller, false)) {
            shimmerFrameLayout.startShimmerAnimation();
            makeCall(chapter_id);
        } else if (!Pref.getStringValue(caller, "v2/getVideo" + myUserId + chapter_id, "").isEmpty()) {
            // Offline: fall back to the cached response for this chapter
            Handler handler = new Handler();
            // new Handler() binds to the Looper of the calling thread, so execute must run on a
            // thread that has one, such as the main thread; the cached JSON is then parsed 100 ms
            // later on that thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parse(Pref.getStringValue(caller, "v2/getVideo" + myUserId + chapter_id, ""), false);
                }
            }, 100);
        } else {
            ((Activity) caller).finish();
        }


        return null;

    }

    private void makeCall(final String chapter_id) {
        // The request body carries only chapter_id and user_id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("chapter_id", chapter_id);
        jsonObject.addProperty("user_id", myUserId);

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST, "v2/getVideo", jsonObject);
        Call<JsonObject> call = service.getVideos(jsonObject);
        Utils.print("request :::::   " + call.request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                    // A non-2xx response and any exception thrown here, such as one from a null
                    // body, are both routed to onFailure so that they get the same cache fallback
                    // as network errors.
                    if (response.isSuccessful()) {
                        String result = response.body().toString();
                        Utils.print(" _____***_____ API Response :::::: " + result);
                        parse(result, true);

                    } else {
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // The cached response is replayed only when one exists and PREF_IS_ONLINE is
                // false. Otherwise status -2 is reported, which makes doCallBack show a dialog,
                // with the message chosen by that same flag.
                if (!Pref.getStringValue(caller, "v2/getVideo" + myUserId + chapter_id, "").isEmpty()
                        && !Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)
                ) {
                    parse(Pref.getStringValue(caller, "v2/getVideo" + myUserId + chapter_id, ""), false);
                } else {

                    if (Pref.getBooleanValue(caller, Const.PREF_IS_ONLINE, false)) {
                        doCallBack(-2, caller.getResources().getString(R.string.something_went_wrong));
                    } else {
                        doCallBack(-2, caller.getResources().getString(R.string.temporary_server_down));
                    }

                }

            }
        });
    }


    /**
     * status and message are read with getInt and getString, so a missing key throws and the whole
     * result becomes status -1. With status 1 the raw json is stored under the cache key so that
     * later offline calls can replay it.
     */
    private void parse(String json, boolean isSaveRequired) {
        try {
            JSONObject result = new JSONObject(json);
            status = result.getInt(Const.STATUS);
            mesg = result.getString(Const.MESSAGE);

            if (status == 1) {
                Pref.setStringValue(caller, "v2/getVideo" + myUserId + chapter_id, json);
                if (result.has("data")) {

                    if (result.has("last_index_video")) {
                        last_index_video = result.optInt("last_index_video");
                    }
                    if (result.has("last_index_animation")) {
                        last_index_animation = result.optInt("last_index_animation");
                    }
                    if (result.has("last_index_practical")) {
                        last_index_practical = result.optInt("last_index_practical");
                    }

                    // These four keys are required once "data" is present, and a missing one
                    // throws before the lists are rebuilt, so the lists keep their earlier
                    // contents.
                    user_practice_id = result.getString("user_practice_id");
                    user_read_id = result.getString("user_read_id");
                    question_count = result.getString("question_count");
                    test_count = result.getString("test_count");

                    // The lists are replaced on every successful parse, so videos from earlier
                    // calls do not accumulate.
                    theoryVideoBeanArrayList = new ArrayList<>();
                    animationVideoBeanArrayList = new ArrayList<>();
                    practicalVideoBeanArrayList = new ArrayList<>();

                    JSONArray array = result.getJSONArray("data");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            VideoBean videoBean = new VideoBean();
                            JSONObject object = array.getJSONObject(i);
                            videoBean.setVideo_id(object.optString("video_id"));
                            videoBean.setChapter_id(object.optString("chapter_id"));
                            videoBean.setTitle(object.optString("title"));
                            videoBean.setThumbnail(object.optString("posterUrl"));
                            // duration and remaining_time use getString and must be present, while
                            // the other fields use optString, which yields "" when a key is
                            // absent.
                            videoBean.setDuration(object.getString("duration"));
                            videoBean.setTime(object.optString("current_pos"));
                            videoBean.setTag_key(object.optString("tag_key"));
                            videoBean.setDownload_expire(object.optString("download_expire"));
                            // A JSON null or the text "null" reads back as "null" and is stored as
                            // "0"; a value such as "120" is kept as it is.
                            videoBean.setRemaining_time(object.getString("remaining_time").equalsIgnoreCase("null") ? "0" : object.getString("remaining_time"));
                            videoBean.setLast_show(object.optString("last_show"));
                            videoBean.setUser_video_id(object.optString("user_video_id"));
                            videoBean.setIs_show(object.optString("is_show"));

                            Log.d("is last show ...", object.optString("last_show"));

                            // video_type "1", "2" and "3" go to the theory, animation and
                            // practical lists, and a video with any other type is not added to any
                            // list.
                            if (object.optString("video_type").equalsIgnoreCase("1")) {
                                theoryVideoBeanArrayList.add(videoBean);
                            } else if (object.optString("video_type").equalsIgnoreCase("2")) {
                                animationVideoBeanArrayList.add(videoBean);
                            } else if (object.optString("video_type").equalsIgnoreCase("3")) {
                                practicalVideoBeanArrayList.add(videoBean);
                            }
                        }
                    }

                }
            }
            // A status-0 response still refreshes the counters it carries, while the video lists
            // and last indexes keep their earlier values.
            if (status == 0) {
                if (result.has("user_read_id")) {
                    user_read_id = result.getString("user_read_id");
                }
                if (result.has("question_count")) {
                    question_count = result.getString("question_count");
                }
                if (result.has("test_count")) {
                    test_count = result.getString("test_count");
                }
            }
        } catch (Exception e) {
            // Any parsing error becomes status -1, which doCallBack answers with an error dialog
            // as well as a FAIL callback.
            status = -1;
            mesg = "Exception :: " + getClass() + " :: parse() :: " + e.getLocalizedMessage();
            Utils.print(getClass() + " ::parse:: Exception :: ", e);
        }
        doCallBack(status, mesg);
    }

    /**
     * Status 1 is reported as SUCCESS. Negative values show a dialog and report FAIL, 0 reports
     * FAIL with no dialog, and 2 shows the session dialog and reports FAIL. Any other value makes
     * no listener call.
     */
    private void doCallBack(final int status, final String msg) {

        ((Activity) caller).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (status == 1) {

                        responseListener.onResponse("v2/getVideo", Const.API_RESULT.SUCCESS, status, msg);

                    } else {
                        if (status < 0) {
                            Utils.showDialog(caller, msg);
                            responseListener.onResponse("v2/getVideo", Const.API_RESULT.FAIL, status, msg);
                        } else if (status == 0) {

                            responseListener.onResponse("v2/getVideo", Const.API_RESULT.FAIL, status, msg);
                        } else if (status == 2) {
                            Utils.showSessionDialog(caller);
                            responseListener.onResponse("v2/getVideo", Const.API_RESULT.FAIL, status, msg);
                        }
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });

    }
}
