// Stand-in for MPAndroidChart (not served by any registry): an axis, whose fixed ends set the range the values are drawn in (no axis lines or grid lines are drawn).
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    private Float axisMinimum, axisMaximum;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The fixed minimum, or the given one when none was set. */
    public float getAxisMinimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }
}
