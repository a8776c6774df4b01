// Stand-in for the VdoCipher offline download manager (not served; fetches no media): a download runs over a few main-looper steps to completed, its status kept in memory and in a file in the app's files dir.
package com.vdocipher.aegis.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AtomicFile;
import android.util.Log;

import com.vdocipher.aegis.media.MediaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VdoDownloadManager {
    public interface EventListener {
        void onQueued(String mediaId, DownloadStatus status);

        void onChanged(String mediaId, DownloadStatus status);

        void onCompleted(String mediaId, DownloadStatus status);

        void onDeleted(String mediaId);

        void onFailed(String mediaId, DownloadStatus status);
    }

    /** A download moves on by STEP_PERCENT every STEP_MS. */
    public static final long STEP_MS = 500;
    public static final int STEP_PERCENT = 25;
    private static final String TAG = "VdoDownloadManager";
    private static VdoDownloadManager instance;

    private final Context context;
    private final AtomicFile file;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadStatus> downloads = new LinkedHashMap<>();
    private final List<EventListener> listeners = new ArrayList<>();

    /** One manager per application (a new application, as in each test, gets a new one). */
    public static synchronized VdoDownloadManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new VdoDownloadManager(app);
        return instance;
    }

    /** Reads the stored downloads; one cut off by a restart goes on. */
    private VdoDownloadManager(Context context) {
        this.context = context;
        file = new AtomicFile(new File(context.getFilesDir(), "vdo_downloads.json"));
        try {
            JSONArray array = new JSONArray(new String(file.readFully(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DownloadStatus ds = new DownloadStatus(new MediaInfo(o.getString("mediaId"), o.getLong("duration")));
                ds.status = o.getInt("status");
                ds.downloadPercent = o.getInt("percent");
                ds.reason = o.optInt("reason");
                downloads.put(ds.mediaInfo.mediaId, ds);
                if (ds.status < DownloadStatus.STATUS_COMPLETED) scheduleStep(ds);
            }
        } catch (FileNotFoundException e) {
            // nothing downloaded yet
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot read downloads", e);
        }
    }

    public void addEventListener(EventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Queues the video that the offline playbackInfo names (a new start if it is there already);
     * onQueued follows on the main looper. Throws IllegalArgumentException without an otp or a
     * playbackInfo naming a video. The title is not kept: nothing reads it back.
     */
    public void enqueue(String otp, String playbackInfo, String title) {
        MediaInfo info = MediaInfo.fromPlaybackInfo(playbackInfo);
        if (otp == null || otp.isEmpty() || info == null || info.mediaId == null || info.mediaId.isEmpty())
            throw new IllegalArgumentException("otp and a playbackInfo naming the video are required");
        DownloadStatus old = downloads.get(info.mediaId);
        if (old != null) handler.removeCallbacksAndMessages(old);
        final DownloadStatus ds = new DownloadStatus(new MediaInfo(info.mediaId, info.duration));
        ds.status = DownloadStatus.STATUS_PENDING;
        downloads.put(info.mediaId, ds);
        if (!save()) {
            fail(ds);
            return;
        }
        handler.post(() -> {
            for (EventListener l : listeners()) l.onQueued(ds.mediaInfo.mediaId, ds);
        });
        scheduleStep(ds);
    }

    public List<DownloadStatus> query() {
        return new ArrayList<>(downloads.values());
    }

    /** The status of one download, or null. */
    public DownloadStatus query(String mediaId) {
        return downloads.get(mediaId);
    }

    /** Drops a download (running or done); onDeleted follows on the main looper. */
    public void remove(final String mediaId) {
        DownloadStatus ds = downloads.remove(mediaId);
        if (ds == null) return;
        handler.removeCallbacksAndMessages(ds);
        save();
        handler.post(() -> {
            for (EventListener l : listeners()) l.onDeleted(mediaId);
        });
    }

    private void scheduleStep(final DownloadStatus ds) {
        handler.postAtTime(() -> step(ds), ds, SystemClock.uptimeMillis() + STEP_MS);
    }

    private void step(DownloadStatus ds) {
        ds.downloadPercent = Math.min(100, ds.downloadPercent + STEP_PERCENT);
        ds.status = ds.downloadPercent == 100 ? DownloadStatus.STATUS_COMPLETED : DownloadStatus.STATUS_DOWNLOADING;
        if (!save()) {
            fail(ds);
        } else if (ds.status == DownloadStatus.STATUS_COMPLETED) {
            for (EventListener l : listeners()) l.onCompleted(ds.mediaInfo.mediaId, ds);
        } else {
            for (EventListener l : listeners()) l.onChanged(ds.mediaInfo.mediaId, ds);
            scheduleStep(ds);
        }
    }

    private void fail(final DownloadStatus ds) {
        ds.status = DownloadStatus.STATUS_FAILED;
        ds.reason = DownloadStatus.REASON_STORAGE;
        handler.post(() -> {
            for (EventListener l : listeners()) l.onFailed(ds.mediaInfo.mediaId, ds);
        });
    }

    /** Writes every download to the file; false when it cannot be written. */
    private boolean save() {
        FileOutputStream out = null;
        try {
            JSONArray array = new JSONArray();
            for (DownloadStatus ds : downloads.values()) {
                array.put(new JSONObject().put("mediaId", ds.mediaInfo.mediaId).put("duration", ds.mediaInfo.duration)
                        .put("status", ds.status).put("percent", ds.downloadPercent).put("reason", ds.reason));
            }
            out = file.startWrite();
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(out);
            return true;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot store downloads", e);
            if (out != null) file.failWrite(out);
            return false;
        }
    }

    private List<EventListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
