package com.daldetix.urjalearningapp.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.daldetix.urjalearningapp.R;

/**
 * Progress loader drawn over a picture of the screen (Utils.showProgressBg with
 * Utils.getScreenShot), so the screen seems to stay in place behind the spinner.
 */
public class CustomDialogBg extends Dialog {

    public CustomDialogBg(Context context, Bitmap bitmap) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.custom_dialog_bg);
        ((ImageView) findViewById(R.id.ivScreen)).setImageBitmap(bitmap);
    }
}
