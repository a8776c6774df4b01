/*
 * Opens a landscape, screen-on player for a single video and closes itself when the user leaves
 * full screen. onCreate picks the video id from the intent and calls obtainOtpAndPlaybackInfo.
 * That method fetches the otp and playbackInfo off the main thread, then asks the player fragment
 * to initialize. onInitializationSuccess hands the player to the control view and loads it with
 * the stored pair. A failed fetch or a failed initialization hides the loader and shows a toast.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.common.VdoPlayer.VdoPlayerControlView;
import com.daldetix.urjalearningapp.utils.Utils;
import com.vdocipher.aegis.media.ErrorDescription;
import com.vdocipher.aegis.player.VdoPlayer;
import com.vdocipher.aegis.player.VdoPlayerFragment;

/**
 * Plays one video full screen in landscape: the "URL" extra (a popular video, titled by "TITLE"),
 * else "INTRO_URL" (the intro/help video). The otp and playbackInfo are fetched on a worker thread
 * like VdoActivity does. It never answers RESULT_OK: HomeFragment reads RESULT_OK on request 100
 * as SubjectsActivity's chapter list.
 */
public class VdoFullScreenActivity extends AppCompatActivity implements VdoPlayer.InitializationListener {

    private static final String TAG = "VdoFullScreenActivity";

    private VdoPlayerFragment playerFragment;
    private VdoPlayerControlView playerControlView;
    private String videoId;
    /**
     * Written by the fetch thread and read on the UI thread in onInitializationSuccess. Both are
     * set before initialize is posted, so the player is never loaded before they hold the fetched
     * values.
     */
    private volatile String mOtp;
    private volatile String mPlaybackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.vdo_full_screen);
        Utils.addActivities("VdoFullScreenActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        playerFragment = (VdoPlayerFragment) getFragmentManager().findFragmentById(R.id.online_vdo_player_fragment);
        playerControlView = findViewById(R.id.player_control_view);
        TextView tvTitle = findViewById(R.id.tvTitle);

        // URL wins when both extras are present. With neither, videoId stays null and
        // obtainOtpAndPlaybackInfo returns without fetching.
        videoId = getIntent().hasExtra("URL") ? getIntent().getStringExtra("URL") : getIntent().getStringExtra("INTRO_URL");
        String title = getIntent().getStringExtra("TITLE");
        // A missing TITLE falls back to the intro title string, so the intro case needs no title
        // extra.
        tvTitle.setText(title != null ? title : getString(R.string.vdo_intro_title));

        // Leaving full screen leaves the screen.
        playerControlView.setFullscreenState(true);
        // When asked to leave full screen, the listener finishes the activity and returns true.
        // When asked to enter, it returns false and the activity stays open.
        playerControlView.setFullscreenActionListener(enter -> {
            if (!enter) finish();
            return !enter;
        });
        obtainOtpAndPlaybackInfo();
    }

    /** Offline nothing loads (isOnline shows the no-internet toast). */
    private void obtainOtpAndPlaybackInfo() {
        if (videoId == null || !Utils.isOnline(this, false)) {
            return;
        }
        // The loader is shown only after both checks pass, so an offline start or a missing id
        // leaves no spinner on screen.
        playerControlView.updateLoader(true);
        new Thread(() -> {
            try {
                Pair<String, String> otpAndPlaybackInfo = Utils.getOtpAndPlaybackInfo(this, videoId);
                mOtp = otpAndPlaybackInfo.first;
                mPlaybackInfo = otpAndPlaybackInfo.second;
                runOnUiThread(() -> {
                    // Skipped when the activity is already finishing by the time the fetch
                    // returns, so no player is set up for a closing screen.
                    if (!isFinishing()) playerFragment.initialize(this);
                });
            } catch (Exception e) {
                Log.e(TAG, "error fetching otp and playbackInfo", e);
                runOnUiThread(() -> {
                    playerControlView.updateLoader(false);
                    Toast.makeText(this, R.string.vdo_load_failed, Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    @Override
    public void onInitializationSuccess(VdoPlayer.PlayerHost playerHost, VdoPlayer player, boolean wasRestored) {
        playerControlView.setPlayer(player);
        player.setPlayWhenReady(true);
        // setPlayer and setPlayWhenReady run before load, so the controls follow the player from
        // its first state and playback begins as soon as loading completes. Captions default to
        // English.
        player.load(new VdoPlayer.VdoInitParams.Builder()
                .setOtp(mOtp)
                .setPlaybackInfo(mPlaybackInfo)
                .setPreferredCaptionsLanguage("en")
                .build());
    }

    @Override
    public void onInitializationFailure(VdoPlayer.PlayerHost playerHost, ErrorDescription errorDescription) {
        Log.e(TAG, "onInitializationFailure: " + errorDescription.errorCode + ": " + errorDescription.errorMsg);
        playerControlView.updateLoader(false);
        Toast.makeText(this, getString(R.string.vdo_load_failed), Toast.LENGTH_SHORT).show();
    }
}
