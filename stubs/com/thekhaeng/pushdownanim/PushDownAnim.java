// Stand-in for the PushDownAnim library (not served by any registry): a press shrinks the view, the click listener is set on the view.
package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class PushDownAnim {
    /** setScale mode 0: the value is the pressed view's scale; any other mode: the dp it shrinks by on each side. */
    private static final int MODE_SCALE = 0;

    private final View view;
    private int mode = MODE_SCALE;
    private float scale = 0.97f;

    @SuppressLint("ClickableViewAccessibility")
    private PushDownAnim(View view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                float s = pressedScale(v);
                v.animate().scaleX(s).scaleY(s).setDuration(50).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(125).start();
            }
            return false; // the view still handles the touch, so a tap still clicks
        });
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        return new PushDownAnim(view);
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    private float pressedScale(View v) {
        if (mode == MODE_SCALE || v.getWidth() == 0) return scale;
        float px = scale * v.getResources().getDisplayMetrics().density;
        return Math.max(0f, 1f - 2f * px / v.getWidth());
    }
}
