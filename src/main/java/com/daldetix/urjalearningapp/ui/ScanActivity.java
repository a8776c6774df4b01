/*
 * Shows a camera preview that reads QR codes and turns a decoded JSON payload into a launch of
 * TestReadActivity. onCreate binds the views, registers the click handlers, creates the
 * CodeScanner over the bound scanner view and sets a decode callback. onResume starts the preview
 * and onPause releases the scanner's resources, so scanning runs only while the screen is in the
 * foreground. A payload with a scan_type key opens the test screen and closes this one; any other
 * result reveals the refresh icon, which restarts the preview when tapped.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.scanner_view)
    CodeScannerView scannerView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.customTextView2)
    TextView customTextView2;
    @BindView(R.id.tvRefresh)
    ImageView tvRefresh;
    @BindView(R.id.clMain)
    ConstraintLayout clMain;
    private CodeScanner mCodeScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        // Registers this activity in Utils under the same key that SelectCourseActivity uses for
        // itself.
        Utils.addActivities("SelectCourseActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        tvRefresh.setOnClickListener(this::onClick);
        ivBack.setOnClickListener(this::onClick);


        // The scanner is created here, before onResume calls startPreview on it. onClick and
        // onPause also rely on it being set.
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.startPreview();
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                // Result handling is posted with runOnUiThread, so view changes and activity
                // launches run on the UI thread whichever thread delivers the decode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A null or empty decode shows a toast and the refresh icon instead of
                        // being parsed.
                        if(result.getText() != null && !result.getText().isEmpty()) {
                            Utils.print("=====" + result.getText());
                            try {

                                JSONObject obj;
                                // Text that is not a JSON object throws JSONException, which the
                                // catch below turns into showing the refresh icon. A plain URL
                                // code, for example, ends up there.
                                obj = new JSONObject(result.getText());
                                if(obj.has("scan_type")){
                                    // A numeric 1 also matches, because getString returns it as
                                    // text. For example,
                                    // {"scan_type":"1","chapter_id":12,"level":"2"} sends CHAP_ID
                                    // 12 and SCAN_LEVEL "2". Any other scan_type value sends
                                    // test_id as CHAP_ID with an empty level.
                                    if(obj.getString("scan_type").equalsIgnoreCase("1")) {
                                        Intent intent = new Intent(ScanActivity.this, TestReadActivity.class);
                                        // optInt yields 0 when chapter_id is absent or not a
                                        // number, so the test screen receives 0 instead of this
                                        // callback failing.
                                        intent.putExtra("CHAP_ID", obj.optInt("chapter_id"));
                                        intent.putExtra("START_OVER", true);
                                        intent.putExtra("CHAP_TITLE", "");
                                        intent.putExtra("SCAN_LEVEL", obj.optString("level"));
                                        startActivityForResult(intent, 200);
                                    }else {
                                        Intent intent = new Intent(ScanActivity.this, TestReadActivity.class);
                                        intent.putExtra("CHAP_ID", obj.optInt("test_id"));
                                        intent.putExtra("START_OVER", true);
                                        intent.putExtra("CHAP_TITLE", "");
                                        intent.putExtra("SCAN_LEVEL", "");
                                        startActivityForResult(intent, 200);
                                    }
                                    // The scanner closes after either launch, so leaving the test
                                    // screen does not return to the camera.
                                    finish();
                                }else {
                                    // Valid JSON without scan_type launches nothing. The refresh
                                    // icon is the user's way to restart scanning.
                                    tvRefresh.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                tvRefresh.setVisibility(View.VISIBLE);
                            }

                        }else{
                            Utils.tostMessage(ScanActivity.this, "Invalid QR-Code please try another.",false);
                            tvRefresh.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back and refresh icons are routed here. Any other view id falls through and
        // does nothing.
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvRefresh:
                mCodeScanner.startPreview();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // The scanner's resources are released before the superclass pause. onResume starts the
        // preview again when the screen returns.
        mCodeScanner.releaseResources();
        super.onPause();
    }
}
