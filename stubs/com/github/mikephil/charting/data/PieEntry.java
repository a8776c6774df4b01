// Stand-in for MPAndroidChart (not served by any registry): one pie slice of the given value (its label and icon are not drawn: the app switches both off).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class PieEntry extends Entry {
    public PieEntry(float value, String label, Drawable icon) {
        super(0, value);
    }
}
