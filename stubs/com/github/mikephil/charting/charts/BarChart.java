// Stand-in for MPAndroidChart (not served by any registry): a bar chart: one bar for each entry in the set's colours, its value written above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private static final float BAR_WIDTH = 0.85f; // in x units
    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase(), axisRight = new AxisBase();
    private int maxVisibleValueCount = 100;
    private boolean fitBars;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    /** Values are written only while the chart has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** The app switches these off: this stand-in has no zoom gestures, bar shadows or grid background. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /** Widens the x range by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        int count = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
                count++;
            }
        }
        if (count == 0) return;
        float pad = fitBars ? BAR_WIDTH / 2 : 0;
        float x0 = minX - pad, x1 = maxX + pad;
        float y0 = axisLeft.getAxisMinimum(minY), y1 = axisLeft.getAxisMaximum(maxY);
        float sx = content.width() / (x1 - x0), sy = content.height() / (y1 - y0);
        float base = content.bottom - (Math.max(0, y0) - y0) * sy;
        canvas.save();
        canvas.clipRect(content);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            paint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                float left = content.left + (e.getX() - BAR_WIDTH / 2 - x0) * sx, right = left + BAR_WIDTH * sx;
                float top = content.bottom - (e.getY() * phaseY - y0) * sy;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                if (count < maxVisibleValueCount) {
                    paint.setColor(Color.DKGRAY);
                    String text = data.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler);
                    canvas.drawText(text, (left + right) / 2, Math.max(content.top + paint.getTextSize(), Math.min(top, base) - dp(3)), paint);
                }
            }
        }
        canvas.restore();
    }
}
