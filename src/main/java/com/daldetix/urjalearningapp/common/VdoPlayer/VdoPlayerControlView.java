/*
 * Mirrors a VdoPlayer's state in on-screen controls and turns taps on them into player calls.
 * setPlayer registers playbackListener. Its load events show or hide the loader, and its state,
 * progress and seek events call update() to redraw the icon, the seek bar and the two times. Taps
 * on play/pause, the seek bar and fullscreen go to the player or to the FullscreenActionListener,
 * then call show(). show() restarts the auto-hide timer only while playback is ready and set to
 * play. Every postDelayed and removeCallbacks call uses the one hideAction Runnable.
 */
package com.daldetix.urjalearningapp.common.VdoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldetix.urjalearningapp.R;
import com.vdocipher.aegis.media.ErrorDescription;
import com.vdocipher.aegis.player.VdoPlayer;

import java.util.Locale;

/**
 * Controls over the video player: play/pause, a seek bar between the position and the duration,
 * a fullscreen button and a loader. A tap on the view shows or hides the controls; while playing
 * they hide again after HIDE_DELAY_MS.
 */
public class VdoPlayerControlView extends FrameLayout {

    public interface FullscreenActionListener {
        /** True when the screen takes the change, so the button flips. */
        boolean onFullscreenAction(boolean enterFullscreen);
    }

    /**
     * Called only when the controls actually switch, with VISIBLE or GONE.
     */
    public interface ControllerVisibilityListener {
        void onControllerVisibilityChange(int visibility);
    }

    private static final long HIDE_DELAY_MS = 3000;

    /**
     * Its visibility is the shown/hidden state that a tap on the view toggles.
     */
    private final View llControls;
    private final ImageButton ivPlayPause;
    private final TextView tvPosition, tvDuration, btnFullscreen;
    private final SeekBar sbSeek;
    private final ProgressBar pbLoader;
    private VdoPlayer player;
    /**
     * Changed only by setFullscreenState; the button asks the listener for its negation.
     */
    private boolean fullscreen;
    private FullscreenActionListener fullscreenActionListener;
    private ControllerVisibilityListener controllerVisibilityListener;
    /**
     * A single Runnable instance, so removeCallbacks can cancel whatever hide is pending; a new
     * lambda per call could not be removed.
     */
    private final Runnable hideAction = this::hide;

    /**
     * Registered on the player by setPlayer; a load error only clears the loader, every other
     * event redraws.
     */
    private final VdoPlayer.PlaybackEventListener playbackListener = new VdoPlayer.PlaybackEventListener() {
        @Override
        public void onLoading(VdoPlayer.VdoInitParams params) {
            updateLoader(true);
        }

        @Override
        public void onLoaded(VdoPlayer.VdoInitParams params) {
            updateLoader(false);
            // Redraw after loading so the seek bar max and the duration label take the loaded
            // duration.
            update();
        }

        @Override
        public void onLoadError(VdoPlayer.VdoInitParams params, ErrorDescription errorDescription) {
            updateLoader(false);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            update();
        }

        @Override
        public void onProgress(long millis) {
            update();
        }

        @Override
        public void onSeekTo(long millis) {
            update();
        }
    };

    public VdoPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the children are inside this FrameLayout before the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.vdo_player_control_view, this, true);
        llControls = findViewById(R.id.llVdoControls);
        ivPlayPause = findViewById(R.id.ivVdoPlayPause);
        tvPosition = findViewById(R.id.tvVdoPosition);
        tvDuration = findViewById(R.id.tvVdoDuration);
        btnFullscreen = findViewById(R.id.btnVdoFullscreen);
        sbSeek = findViewById(R.id.sbVdoSeek);
        pbLoader = findViewById(R.id.pbVdoLoader);

        setOnClickListener(v -> {
            if (llControls.getVisibility() == VISIBLE) hide();
            else show();
        });
        ivPlayPause.setOnClickListener(v -> {
            if (player != null) {
                // At the end, play restarts from 0; otherwise the tap toggles playWhenReady.
                // Example: ended with playWhenReady true gives seekTo(0) then true; playing and
                // not ended gives false.
                boolean ended = player.getPlaybackState() == VdoPlayer.STATE_ENDED;
                if (ended) player.seekTo(0);
                player.setPlayWhenReady(ended || !player.getPlayWhenReady());
            }
            // Restarts the auto-hide timer, which show() schedules only while set to play and
            // ready, so after a pause the controls stay up.
            show();
        });
        btnFullscreen.setOnClickListener(v -> {
            // With no listener, or when it returns false, the button leaves fullscreen and its
            // label unchanged.
            if (fullscreenActionListener != null && fullscreenActionListener.onFullscreenAction(!fullscreen))
                setFullscreenState(!fullscreen);
        });
        sbSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During a drag only the label follows the thumb; the player is sought on release.
                if (fromUser) tvPosition.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the pending hide so the controls stay up for the whole drag.
                removeCallbacks(hideAction);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds, because update() sets the max to the duration in
                // ms.
                if (player != null) player.seekTo(seekBar.getProgress());
                show();
            }
        });
        // With no player yet this shows the play icon, a max of 0 and "00:00" for both times.
        update();
    }

    public void setPlayer(VdoPlayer player) {
        // Detaches the old player first so its events stop redrawing this view; null is accepted
        // and clears the controls.
        if (this.player != null) this.player.removePlaybackEventListener(playbackListener);
        this.player = player;
        if (player != null) player.addPlaybackEventListener(playbackListener);
        update();
    }

    public void setFullscreenActionListener(FullscreenActionListener listener) {
        fullscreenActionListener = listener;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    /**
     * Does not call fullscreenActionListener; it only stores the state and sets the button label.
     */
    public void setFullscreenState(boolean fullscreen) {
        this.fullscreen = fullscreen;
        btnFullscreen.setText(fullscreen ? R.string.vdo_exit_fullscreen : R.string.vdo_enter_fullscreen);
    }

    public void show() {
        setControlsVisibility(VISIBLE);
        // setControlsVisibility has just removed any pending hide, so at most one is queued.
        // Paused, buffering or ended playback leaves the controls up until tapped.
        if (player != null && player.getPlayWhenReady() && player.getPlaybackState() == VdoPlayer.STATE_READY)
            postDelayed(hideAction, HIDE_DELAY_MS);
    }

    public void hide() {
        setControlsVisibility(GONE);
    }

    public void updateLoader(boolean loading) {
        pbLoader.setVisibility(loading ? VISIBLE : GONE);
    }

    private void setControlsVisibility(int visibility) {
        // Removing first means a manual hide() or show() also cancels a pending auto-hide.
        removeCallbacks(hideAction);
        // The listener fires only on a real change, so repeated show() calls don't notify it
        // again.
        if (llControls.getVisibility() != visibility) {
            llControls.setVisibility(visibility);
            if (controllerVisibilityListener != null)
                controllerVisibilityListener.onControllerVisibilityChange(visibility);
        }
    }

    private void update() {
        int state = player == null ? VdoPlayer.STATE_IDLE : player.getPlaybackState();
        // BUFFERING counts as playing, so the pause icon stays during stalls while playWhenReady
        // is true.
        boolean playing = player != null && player.getPlayWhenReady()
                && (state == VdoPlayer.STATE_BUFFERING || state == VdoPlayer.STATE_READY);
        ivPlayPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        ivPlayPause.setContentDescription(getContext().getString(playing ? R.string.vdo_pause : R.string.vdo_play));
        long duration = player == null ? 0 : player.getDuration();
        long position = player == null ? 0 : player.getCurrentTime();
        // Values are cast to int; durations up to 2^31-1 ms, about 596 hours, fit.
        sbSeek.setMax((int) duration);
        sbSeek.setProgress((int) position);
        tvPosition.setText(formatTime(position));
        tvDuration.setText(formatTime(duration));
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    private static String formatTime(long millis) {
        // Example: 3725000 ms gives s = 3725, so "1:02:05"; 65000 ms gives "01:05". Locale.US
        // keeps ASCII digits.
        long s = millis / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
