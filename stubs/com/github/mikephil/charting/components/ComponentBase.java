// Stand-in for MPAndroidChart (not served by any registry): a part of a chart (description, legend, axis); the app switches each off, and this stand-in draws none.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public void setEnabled(boolean enabled) {
    }
}
