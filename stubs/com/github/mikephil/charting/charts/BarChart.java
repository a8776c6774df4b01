// Stand-in for MPAndroidChart (not served by any registry): a bar chart: one bar for each entry in the set's colours, with optional axes and value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {
    private static final float BAR_WIDTH = 0.85f; // in x units
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private int maxVisibleValueCount = 100;
    private boolean drawBarShadow, drawGridBackground, fitBars;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Value labels are drawn only while the chart has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Pinch and scale zoom need touch gestures, which this stand-in does not have. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Widens the x range by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        if (data != null) for (IBarDataSet set : data.getDataSets()) items.add(new Object[]{set.getColor(0), set.getLabel()});
        return items;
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
        float x0 = xAxis.getAxisMinimum(minX - pad), x1 = xAxis.getAxisMaximum(maxX + pad);
        float y0 = axisLeft.getAxisMinimum(minY), y1 = axisLeft.getAxisMaximum(maxY);
        if (x1 <= x0) x1 = x0 + 1;
        if (y1 <= y0) y1 = y0 + 1;
        float sx = content.width() / (x1 - x0), sy = content.height() / (y1 - y0);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(dp(1));
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= 4; i++) canvas.drawLine(content.left, content.top + content.height() * i / 4, content.right, content.top + content.height() * i / 4, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x = (float) Math.ceil(x0); x <= x1; x++) canvas.drawLine(content.left + (x - x0) * sx, content.top, content.left + (x - x0) * sx, content.bottom, paint);
        }
        canvas.save();
        canvas.clipRect(content);
        float base = content.bottom - (Math.max(0, y0) - y0) * sy;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            boolean values = data.isDrawValuesEnabled() && set.isDrawValuesEnabled() && count < maxVisibleValueCount;
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                float left = content.left + (e.getX() - BAR_WIDTH / 2 - x0) * sx, right = left + BAR_WIDTH * sx;
                float top = content.bottom - (e.getY() * phaseY - y0) * sy;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                if (data.isHighlightEnabled() && highlighted.contains(e)) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                }
                if (values) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(dp(data.getValueTextSize(set.getValueTextSize())));
                    String text = data.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler);
                    canvas.drawText(text, (left + right) / 2, Math.max(content.top + paint.getTextSize(), Math.min(top, base) - dp(3)), paint);
                }
            }
        }
        canvas.restore();
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(dp(9));
        if (axisLeft.isEnabled()) axisLabels(canvas, content, y0, y1, content.left, Paint.Align.LEFT);
        if (axisRight.isEnabled()) axisLabels(canvas, content, y0, y1, content.right, Paint.Align.RIGHT);
        if (xAxis.isEnabled()) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The axis line with its lowest, middle and highest values written beside it. */
    private void axisLabels(Canvas canvas, RectF content, float y0, float y1, float x, Paint.Align align) {
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        paint.setTextAlign(align);
        float offset = align == Paint.Align.LEFT ? dp(3) : -dp(3);
        for (int i = 0; i <= 2; i++) {
            float value = y0 + (y1 - y0) * i / 2;
            canvas.drawText(data.getValueFormatter().getFormattedValue(value, null, -1, viewPortHandler), x + offset, content.bottom - content.height() * i / 2, paint);
        }
    }
}
