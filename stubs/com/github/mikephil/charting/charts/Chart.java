// Stand-in for MPAndroidChart (not served by any registry): a view that holds its data and draws it, with a legend and an animated build-up.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    protected T data;
    protected List<Entry> highlighted = Collections.emptyList();
    protected boolean touchEnabled = true;
    /** 0..1 while animateY runs: how far the values have grown. */
    protected float phaseY = 1f;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Highlights the given entries; null clears all highlights. */
    public void highlightValues(Entry[] entries) {
        highlighted = entries == null ? Collections.<Entry>emptyList() : Arrays.asList(entries);
        invalidate();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        if (easing != null) animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            if (!noDataText.isEmpty()) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        List<Object[]> items = legendItems();
        if (legend.isEnabled() && !items.isEmpty()) { // one row of colour squares and labels along the bottom
            float size = dp(8), x = content.left, y = content.bottom - size;
            content.bottom -= size * 2;
            paint.setTextSize(dp(10));
            paint.setTextAlign(Paint.Align.LEFT);
            for (Object[] item : items) {
                paint.setColor((Integer) item[0]);
                canvas.drawRect(x, y, x + size, y + size, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(item[1]), x + size * 1.5f, y + size, paint);
                x += size * 3 + paint.measureText(String.valueOf(item[1]));
            }
            paint.setTextAlign(Paint.Align.CENTER);
        }
        drawData(canvas, content);
    }

    /** Pairs of colour and label, one for each legend line. */
    protected abstract List<Object[]> legendItems();

    protected abstract void drawData(Canvas canvas, RectF content);
}
