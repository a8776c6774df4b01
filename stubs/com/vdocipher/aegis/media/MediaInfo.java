// Stand-in for the VdoCipher player SDK (not served): what the player and the downloads know of one video.
package com.vdocipher.aegis.media;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class MediaInfo {
    public final String mediaId, title;
    /** In milliseconds. */
    public final long duration;

    public MediaInfo(String mediaId, String title, long duration) {
        this.mediaId = mediaId;
        this.title = title;
        this.duration = duration;
    }

    /**
     * Reads a playbackInfo as the video service issues it: Base64 of a JSON object with "videoId",
     * "title" and "duration" (seconds; 0 when absent). Null when it is not one.
     */
    public static MediaInfo fromPlaybackInfo(String playbackInfo) {
        if (playbackInfo == null) return null;
        try {
            JSONObject o = new JSONObject(new String(Base64.decode(playbackInfo, Base64.DEFAULT), StandardCharsets.UTF_8));
            return new MediaInfo(o.optString("videoId", null), o.optString("title", null), o.optLong("duration") * 1000);
        } catch (Exception e) {
            return null;
        }
    }
}
