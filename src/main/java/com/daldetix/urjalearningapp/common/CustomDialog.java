package com.daldetix.urjalearningapp.common;

import android.app.Dialog;
import android.content.Context;

import com.daldetix.urjalearningapp.R;

/**
 * The shared progress loader (Utils.showProgress): a spinner in the middle of a full-screen,
 * see-through window.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.custom_dialog);
    }
}
