// Stand-in for the VdoCipher DRM player (not served; no renderer or DRM): it keeps load, play/pause, seek, position and duration state in real elapsed time and draws no video.
package com.vdocipher.aegis.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vdocipher.aegis.media.ErrorDescription;
import com.vdocipher.aegis.media.MediaInfo;
import com.vdocipher.aegis.media.Track;
import com.vdocipher.aegis.offline.DownloadStatus;
import com.vdocipher.aegis.offline.VdoDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class VdoPlayer {
    public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;
    /** Error codes of onLoadError. */
    public static final int ERROR_NO_PARAMS = 1, ERROR_INVALID_PLAYBACK_INFO = 2, ERROR_NOT_DOWNLOADED = 3;
    /** Interval of onProgress while playing. */
    public static final long PROGRESS_INTERVAL_MS = 1000;

    public interface PlayerHost {
    }

    public interface InitializationListener {
        void onInitializationSuccess(PlayerHost playerHost, VdoPlayer player, boolean wasRestored);

        void onInitializationFailure(PlayerHost playerHost, ErrorDescription errorDescription);
    }

    public interface PlaybackEventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        default void onProgress(long millis) {}

        default void onSeekTo(long millis) {}

        default void onLoading(VdoInitParams params) {}

        default void onLoadError(VdoInitParams params, ErrorDescription errorDescription) {}

        default void onLoaded(VdoInitParams params) {}

        default void onMediaEnded(VdoInitParams params) {}

        default void onError(VdoInitParams params, ErrorDescription errorDescription) {}

        default void onTracksChanged(Track[] videoTracks, Track[] audioTracks) {}

        default void onPlaybackSpeedChanged(float speed) {}

        default void onBufferUpdate(long millis) {}
    }

    /** Online params carry otp and playbackInfo; offline params the media id of a download. */
    public static class VdoInitParams {
        public final String otp, playbackInfo, mediaId;

        VdoInitParams(String otp, String playbackInfo, String mediaId) {
            this.otp = otp;
            this.playbackInfo = playbackInfo;
            this.mediaId = mediaId;
        }

        public static VdoInitParams createParamsForOffline(String mediaId) {
            return new VdoInitParams(null, null, mediaId);
        }

        public static class Builder {
            private String otp, playbackInfo;

            public Builder setOtp(String otp) {
                this.otp = otp;
                return this;
            }

            public Builder setPlaybackInfo(String playbackInfo) {
                this.playbackInfo = playbackInfo;
                return this;
            }

            /** Captions and bitrates belong to the renderer, which this stand-in does not have: accepted and left aside. */
            public Builder setPreferredCaptionsLanguage(String language) {
                return this;
            }

            public Builder setForceLowestBitrate(boolean lowest) {
                return this;
            }

            public VdoInitParams build() {
                return new VdoInitParams(otp, playbackInfo, null);
            }
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlaybackEventListener> listeners = new ArrayList<>();
    private VdoInitParams params;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    /** position as of lastTick (uptime); while playing it moves on with the clock. */
    private long position, duration, lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
            for (PlaybackEventListener l : listeners()) l.onProgress(position);
            schedule();
        }
    };

    VdoPlayer(Context context) {
        this.context = context;
    }

    public void addPlaybackEventListener(PlaybackEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removePlaybackEventListener(PlaybackEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reports onLoading now and onLoaded (or onLoadError) on the main looper. Online params need
     * an otp and a readable playbackInfo (its duration is used); offline params need a completed
     * download. Playback starts at 0 and runs once playWhenReady is set.
     */
    public void load(final VdoInitParams params) {
        handler.removeCallbacksAndMessages(null);
        this.params = params;
        position = 0;
        duration = 0;
        state = STATE_BUFFERING;
        for (PlaybackEventListener l : listeners()) l.onLoading(params);
        stateChanged();
        ErrorDescription error = null;
        if (params.mediaId != null) {
            DownloadStatus ds = VdoDownloadManager.getInstance(context).query(params.mediaId);
            if (ds == null || ds.status != DownloadStatus.STATUS_COMPLETED)
                error = new ErrorDescription(ERROR_NOT_DOWNLOADED, "Not downloaded: " + params.mediaId);
            else
                duration = ds.mediaInfo.duration;
        } else if (params.otp == null || params.otp.isEmpty() || params.playbackInfo == null || params.playbackInfo.isEmpty()) {
            error = new ErrorDescription(ERROR_NO_PARAMS, "otp and playbackInfo are required");
        } else {
            MediaInfo info = MediaInfo.fromPlaybackInfo(params.playbackInfo);
            if (info == null)
                error = new ErrorDescription(ERROR_INVALID_PLAYBACK_INFO, "Invalid playbackInfo");
            else
                duration = info.duration;
        }
        final ErrorDescription loadError = error;
        handler.post(() -> {
            if (loadError != null) {
                state = STATE_IDLE;
                for (PlaybackEventListener l : listeners()) l.onLoadError(params, loadError);
            } else {
                state = STATE_READY;
                lastTick = SystemClock.uptimeMillis();
                for (PlaybackEventListener l : listeners()) l.onLoaded(params);
            }
            stateChanged();
            schedule();
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        advance();
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        stateChanged();
        schedule();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /** Clamped to the media; seeking back from the end makes the player ready again. */
    public void seekTo(long millis) {
        if (params == null) return;
        advance();
        position = Math.max(0, Math.min(duration, millis));
        boolean resumed = state == STATE_ENDED && position < duration;
        if (resumed) state = STATE_READY;
        for (PlaybackEventListener l : listeners()) l.onSeekTo(position);
        if (resumed) stateChanged();
        advance();
        schedule();
    }

    public long getCurrentTime() {
        return playing() ? Math.min(duration, position + SystemClock.uptimeMillis() - lastTick) : position;
    }

    public long getDuration() {
        return duration;
    }

    /** Stops the clock and drops the listeners (the fragment is gone). */
    void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
    }

    private boolean playing() {
        return state == STATE_READY && playWhenReady;
    }

    /** Moves the position on by the time played since the last call; at the end the media ends. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (playing()) position = Math.min(duration, position + now - lastTick);
        lastTick = now;
        if (state == STATE_READY && position >= duration) {
            state = STATE_ENDED;
            handler.removeCallbacks(tick);
            stateChanged();
            for (PlaybackEventListener l : listeners()) l.onMediaEnded(params);
        }
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        if (playing()) handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    private void stateChanged() {
        for (PlaybackEventListener l : listeners()) l.onPlayerStateChanged(playWhenReady, state);
    }

    private List<PlaybackEventListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
