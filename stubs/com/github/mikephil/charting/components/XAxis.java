// Stand-in for MPAndroidChart (not served by any registry): the horizontal axis of a bar chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
