// Stand-in for MPAndroidChart (not served by any registry): a pie (or ring) chart: one slice for each entry in the set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues, drawHole = true, drawEntryLabels = true;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f, rotationAngle = 270f, entryLabelTextSize = 13f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Alpha of the light ring drawn just outside the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Turning the pie by touch; this stand-in has no touch gestures. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** There is no centre text setter in use, so nothing is drawn in the centre either way. */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        if (data == null) return items;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getValues().size(); i++) items.add(new Object[]{set.getColor(i), set.getValues().get(i).getLabel()});
        return items;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();
        float total = 0;
        for (PieEntry e : entries) total += Math.abs(e.getY());
        if (total == 0) return;
        float shift = dp(set.getSelectionShift());
        float radius = Math.min(content.width(), content.height()) / 2 - shift;
        if (radius <= 0) return;
        float cx = content.centerX(), cy = content.centerY();
        float inner = drawHole ? radius * holeRadius / 100 : 0;
        float ring = radius - inner, mid = inner + ring / 2; // slices are stroked arcs, so the hole stays see-through
        float gapDegrees = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = 360f * Math.abs(e.getY()) / total * phaseY;
            if (sweep > 0) {
                double middle = Math.toRadians(angle + sweep / 2);
                float out = highlighted.contains(e) ? shift : 0;
                float ox = cx + (float) Math.cos(middle) * out, oy = cy + (float) Math.sin(middle) * out;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ring);
                paint.setColor(set.getColor(i));
                canvas.drawArc(ox - mid, oy - mid, ox + mid, oy + mid, angle + gapDegrees / 2, Math.max(0, sweep - gapDegrees), false, paint);
                paint.setStyle(Paint.Style.FILL);
                float tx = ox + (float) Math.cos(middle) * mid, ty = oy + (float) Math.sin(middle) * mid;
                Drawable icon = e.getIcon();
                if (set.isDrawIconsEnabled() && icon != null) {
                    int ix = (int) (tx + dp(set.getIconsOffset().x)), iy = (int) (ty + dp(set.getIconsOffset().y)), half = (int) dp(8);
                    icon.setBounds(ix - half, iy - half, ix + half, iy + half);
                    icon.draw(canvas);
                }
                if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                    float value = usePercentValues ? Math.abs(e.getY()) / total * 100 : e.getY();
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(dp(data.getValueTextSize(set.getValueTextSize())));
                    canvas.drawText(data.getValueFormatter().getFormattedValue(value, e, 0, viewPortHandler), tx, ty, paint);
                    ty += paint.getTextSize();
                }
                if (drawEntryLabels && e.getLabel() != null) {
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(dp(entryLabelTextSize));
                    canvas.drawText(e.getLabel(), tx, ty, paint);
                }
            }
            angle += sweep;
        }
        if (drawHole && transparentCircleAlpha > 0) { // a pale ring just inside the slices, around the hole
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius * 0.05f);
            paint.setColor(Color.argb(transparentCircleAlpha, 255, 255, 255));
            canvas.drawCircle(cx, cy, inner + radius * 0.025f, paint);
        }
    }
}
