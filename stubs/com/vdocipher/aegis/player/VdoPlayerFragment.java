// Stand-in for the VdoCipher player fragment (not served; no renderer): it hosts the stand-in player over a plain black 16:9 area.
package com.vdocipher.aegis.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vdocipher.aegis.media.ErrorDescription;

public class VdoPlayerFragment extends Fragment implements VdoPlayer.PlayerHost {
    public static final int ERROR_NOT_ATTACHED = 10;

    private VdoPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY)
                    heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec) * 9 / 16, MeasureSpec.EXACTLY);
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    /** Answers on the main looper with this fragment's player (wasRestored when it existed already). */
    public void initialize(final VdoPlayer.InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getActivity() == null) {
                listener.onInitializationFailure(this, new ErrorDescription(ERROR_NOT_ATTACHED, "Player fragment is not attached"));
                return;
            }
            boolean restored = player != null;
            if (player == null) player = new VdoPlayer(getActivity().getApplicationContext());
            listener.onInitializationSuccess(this, player, restored);
        });
    }

    /** A stopped screen shows no video, so playback pauses. */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
    }
}
