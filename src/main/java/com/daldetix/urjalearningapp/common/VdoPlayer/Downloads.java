package com.daldetix.urjalearningapp.common.VdoPlayer;

import android.content.Context;
import android.widget.Toast;

import com.daldetix.urjalearningapp.R;
import com.vdocipher.aegis.offline.DownloadStatus;
import com.vdocipher.aegis.offline.VdoDownloadManager;

import java.util.HashMap;

/**
 * The screens' view of the offline downloads: every download's status by media id (the video's
 * tag_key), read from the download manager, and the start of a download with the offline otp and
 * playbackInfo from GetVideoOtpAPI.
 */
public class Downloads {

    public VdoDownloadManager vdoDownloadManager;
    /** Never replaced, only refilled: the adapters hold this map. */
    public HashMap<String, DownloadStatus> downloadStatusHashMap = new HashMap<>();
    private final Context context;

    public Downloads(Context context) {
        this.context = context;
        vdoDownloadManager = VdoDownloadManager.getInstance(context);
        refreshDownloadsList();
    }

    /** Takes in what changed while the screen was stopped, then listens (a listener is added once). */
    public void onStart(VdoDownloadManager.EventListener listener) {
        refreshDownloadsList();
        vdoDownloadManager.addEventListener(listener);
    }

    public void onStop(VdoDownloadManager.EventListener listener) {
        vdoDownloadManager.removeEventListener(listener);
    }

    public void refreshDownloadsList() {
        downloadStatusHashMap.clear();
        for (DownloadStatus ds : vdoDownloadManager.query()) {
            downloadStatusHashMap.put(ds.mediaInfo.mediaId, ds);
        }
    }

    /** Starts the download of the video the offline playbackInfo names; its events go to the listeners. */
    public void setDownloadListeners(String title, String otp, String playbackInfo) {
        try {
            vdoDownloadManager.enqueue(otp, playbackInfo, title);
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, R.string.vdo_download_failed, Toast.LENGTH_LONG).show();
        }
    }

    public static String statusString(DownloadStatus ds) {
        switch (ds.status) {
            case DownloadStatus.STATUS_PENDING:
                return "Queued";
            case DownloadStatus.STATUS_DOWNLOADING:
                return "Downloading " + ds.downloadPercent + "%";
            case DownloadStatus.STATUS_PAUSED:
                return "Paused";
            case DownloadStatus.STATUS_COMPLETED:
                return "Completed";
            case DownloadStatus.STATUS_FAILED:
                return "Failed";
            default:
                return "Unknown";
        }
    }
}
