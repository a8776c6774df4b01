// Stand-in for the pin-edittext-field library (not served by any registry): an EditText that reports when its pin is complete.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class PinField extends EditText {
    public interface OnTextCompleteListener {
        /** @return true to keep the keyboard open, false to close it */
        boolean onTextComplete(String enteredText);
    }

    /** Number of pin digits; the layouts ask for no other. */
    protected final int numberOfFields = 4;
    private OnTextCompleteListener listener;

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null && text.length() == numberOfFields && !listener.onTextComplete(text.toString())) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
