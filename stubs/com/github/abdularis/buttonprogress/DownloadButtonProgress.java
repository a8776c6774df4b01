// Stand-in for the androidbuttonprogress library (not served by any registry): a round download button with idle, waiting, progress and done states.
package com.github.abdularis.buttonprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a round button in one of four states chosen by the setters. Idle shows the idle icon, or a
 * blue disc when no icon is set. Determinate shows a grey track with a blue arc filled to the
 * progress, which is clamped to 0..100. Indeterminate shows a quarter arc that keeps redrawing
 * itself so it spins. Finished shows a green disc with a white tick.
 */
public class DownloadButtonProgress extends View {
    private static final int IDLE = 0, INDETERMINATE = 1, DETERMINATE = 2, FINISHED = 3;
    private static final int TRACK = Color.parseColor("#D6D6D6"), PROGRESS = Color.parseColor("#1E88E5"), DONE = Color.parseColor("#43A047");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int state = IDLE;
    private int progress;
    private Drawable idleIcon;

    public DownloadButtonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setIdleIcon(Drawable icon) {
        idleIcon = icon;
        invalidate();
    }

    public void setIdle() {
        setState(IDLE);
    }

    public void setIndeterminate() {
        setState(INDETERMINATE);
    }

    public void setDeterminate() {
        setState(DETERMINATE);
    }

    public void setFinish() {
        setState(FINISHED);
    }

    public void setCurrentProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    private void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        if (state == IDLE) {
            if (idleIcon != null) {
                int half = (int) r;
                idleIcon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
                idleIcon.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(PROGRESS);
                canvas.drawCircle(cx, cy, r, paint);
            }
            return;
        }
        if (state == FINISHED) { // filled green disc with a white tick
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(DONE);
            canvas.drawCircle(cx, cy, r + stroke / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.WHITE);
            canvas.drawLine(cx - r / 2, cy, cx - r / 8, cy + r / 3, paint);
            canvas.drawLine(cx - r / 8, cy + r / 3, cx + r / 2, cy - r / 3, paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(TRACK);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(PROGRESS);
        if (state == DETERMINATE) {
            canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        } else { // a quarter arc that turns once a second
            canvas.drawArc(oval, (SystemClock.uptimeMillis() % 1000) * 0.36f, 90, false, paint);
            postInvalidateOnAnimation();
        }
    }
}
