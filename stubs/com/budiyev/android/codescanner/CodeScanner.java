// Stand-in for the code-scanner library (not served by any registry): keeps the preview state; with no camera on the host, scans are handed in through decode(Result).
package com.budiyev.android.codescanner;

import android.app.Activity;
import com.google.zxing.Result;

public class CodeScanner {
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Activity activity, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }

    /**
     * What the camera would deliver: a code decoded while the preview runs reaches the callback and
     * stops the preview (startPreview scans again); a code seen with the preview stopped is dropped.
     */
    public void decode(Result result) {
        if (!previewActive || decodeCallback == null) return;
        previewActive = false;
        decodeCallback.onDecoded(result);
    }
}
