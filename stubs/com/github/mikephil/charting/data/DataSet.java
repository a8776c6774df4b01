// Stand-in for MPAndroidChart (not served by any registry): a list of entries with its colours and value text size.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> values;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private float valueTextSize = 10f;

    /** The label names the set in the legend, which the app switches off. */
    public DataSet(List<T> values, String label) {
        this.values = values;
    }

    public List<T> getValues() {
        return values;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** The colours repeat when there are more entries than colours. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    /** The app only switches values on (the bar chart writes them). */
    public void setDrawValues(boolean enabled) {
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
