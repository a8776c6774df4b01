// Stand-in for the VdoCipher player SDK (not served): what the player and the downloads know of one video.
package com.vdocipher.aegis.media;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class MediaInfo {
    public final String mediaId;
    /** In milliseconds. */
    public final long duration;

    public MediaInfo(String mediaId, long duration) {
        this.mediaId = mediaId;
        this.duration = duration;
    }

    /**
     * Reads a playbackInfo as the video service issues it: Base64 of a JSON object with "videoId"
     * and "duration" (seconds; 0 when absent). Null when it is not one.
     */
    public static MediaInfo fromPlaybackInfo(String playbackInfo) {
        if (playbackInfo == null) return null;
        try {
            JSONObject o = new JSONObject(new String(Base64.decode(playbackInfo, Base64.DEFAULT), StandardCharsets.UTF_8));
            return new MediaInfo(o.optString("videoId", null), o.optLong("duration") * 1000);
        } catch (Exception e) {
            return null;
        }
    }
}
