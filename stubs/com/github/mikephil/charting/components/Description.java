// Stand-in for MPAndroidChart (not served by any registry): the chart's description label (this stand-in has no text to show).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
