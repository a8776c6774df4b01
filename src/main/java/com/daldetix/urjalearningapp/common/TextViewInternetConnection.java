package com.daldetix.urjalearningapp.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldetix.urjalearningapp.R;

/**
 * Banner that shows the no-internet message while the device is offline and hides itself
 * otherwise. The state is read again on every refresh().
 */
public class TextViewInternetConnection extends AppCompatTextView {

    public TextViewInternetConnection(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void refresh() {
        ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager == null ? null : connManager.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            setVisibility(View.GONE);
        } else {
            setText(R.string.no_internet);
            setVisibility(View.VISIBLE);
        }
    }
}
