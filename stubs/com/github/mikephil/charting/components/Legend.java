// Stand-in for MPAndroidChart (not served by any registry): the legend, a colour square and label for each entry, drawn under the chart while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
