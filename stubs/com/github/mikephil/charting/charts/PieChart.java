// Stand-in for MPAndroidChart (not served by any registry): a pie (or ring) chart: one slice for each entry in the set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private float holeRadius = 50f, rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * The app switches off values, entry labels and the transparent circle, sets no centre text
     * and takes no touches: this stand-in draws none of them and cannot be turned by touch.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setEntryLabelTextSize(float sizeDp) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();
        float total = 0;
        for (PieEntry e : entries) total += Math.abs(e.getY());
        float radius = Math.min(content.width(), content.height()) / 2 - dp(set.getSelectionShift());
        if (total == 0 || radius <= 0) return;
        float inner = drawHole ? radius * holeRadius / 100 : 0;
        float ring = radius - inner, mid = inner + ring / 2; // slices are stroked arcs, so the hole stays see-through
        float gapDegrees = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float cx = content.centerX(), cy = content.centerY(), angle = rotationAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.abs(entries.get(i).getY()) / total * phaseY;
            paint.setColor(set.getColor(i));
            if (sweep > gapDegrees) canvas.drawArc(cx - mid, cy - mid, cx + mid, cy + mid, angle + gapDegrees / 2, sweep - gapDegrees, false, paint);
            angle += sweep;
        }
    }
}
