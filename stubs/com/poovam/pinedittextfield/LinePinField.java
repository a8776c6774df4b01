// Stand-in for the pin-edittext-field library (not served by any registry): a pin field drawn as one underlined cell a digit.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;

public class LinePinField extends PinField {
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG), paint = new Paint();

    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        canvas.translate(getScrollX(), getScrollY()); // the cells stay put while the text view scrolls its line
        paint.set(getPaint()); // a copy: the text layout keeps its own alignment
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float left = getPaddingLeft(), bottom = getHeight() - getPaddingBottom() - line.getStrokeWidth();
        float cell = (getWidth() - left - getPaddingRight()) / numberOfFields, gap = cell / 8;
        float baseline = (getPaddingTop() + bottom) / 2 - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < numberOfFields; i++) {
            float x = left + i * cell;
            // filled cells and the one being typed are underlined in the text colour, the others in the hint colour
            line.setColor(i <= text.length() && isFocused() || i < text.length() ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawLine(x + gap, bottom, x + cell - gap, bottom, line);
            if (i < text.length()) canvas.drawText(text, i, i + 1, x + cell / 2, baseline, paint);
        }
    }
}
