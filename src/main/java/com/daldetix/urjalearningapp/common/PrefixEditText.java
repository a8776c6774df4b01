package com.daldetix.urjalearningapp.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.daldetix.urjalearningapp.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Mobile number field that draws the country code (R.string.india_91) before the typed digits.
 * The prefix is only drawn, so getText() holds just the digits the user typed.
 */
public class PrefixEditText extends TextInputEditText {

    private final String prefix;
    private int originalLeftPadding;
    private int paddedLeft = -1;

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefix = context.getString(R.string.india_91) + " ";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Done here, as the typeface and the padding (set by TextInputLayout) may change after
        // the view is created.
        if (getPaddingLeft() != paddedLeft) {
            originalLeftPadding = getPaddingLeft();
        }
        paddedLeft = originalLeftPadding + (int) Math.ceil(getPaint().measureText(prefix));
        if (paddedLeft != getPaddingLeft()) {
            setPadding(paddedLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(prefix, originalLeftPadding + getScrollX(), getLineBounds(0, null), getPaint());
    }
}
