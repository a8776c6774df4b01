// Stand-in for MPAndroidChart (not served by any registry): the data sets of a chart and how their values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.IValueFormatter;
import java.text.DecimalFormat;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets;
    private IValueFormatter valueFormatter = (value, entry, dataSetIndex, viewPortHandler) -> new DecimalFormat("0.#").format(value);
    private float valueTextSize;
    private int valueTextColor = Color.DKGRAY;
    private boolean drawValues = true, highlightEnabled = true;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** In dp, for every data set (0: each set's own size). */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize(float dataSetSize) {
        return valueTextSize > 0 ? valueTextSize : dataSetSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Off for every data set; on leaves it to each set. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
