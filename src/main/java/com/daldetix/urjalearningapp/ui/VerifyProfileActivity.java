/*
 * Confirms a mobile number by one-time code. It shows the number, starts the SMS Retriever and
 * runs a 25-second countdown that keeps the resend link disabled. Once the completed pin matches
 * the OTP saved in preferences, it sends UpdateMobileAPI. A local broadcast receiver, registered
 * only between onResume and onPause, writes incoming codes into the pin field and into message,
 * which the timer's ticks read. Requests go out through callApi, and onResponse either restarts
 * the countdown or opens ProfileDetailActivity.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.ChangeMobileOTPAPI;
import com.daldetix.urjalearningapp.api.ResendOTPAPI;
import com.daldetix.urjalearningapp.api.UpdateMobileAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.poovam.pinedittextfield.LinePinField;
import com.poovam.pinedittextfield.PinField;

public class VerifyProfileActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.pinedtOTP)
    LinePinField pinedtOTP;
    @BindView(R.id.tvMb)
    TextView tvMb;
    @BindView(R.id.tvResend)
    TextView tvResend;
    @BindView(R.id.txtTimer)
    TextView txtTimer;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Request objects are built on first use in callApi and reused for later calls.
     */
    private ResendOTPAPI resendOTPAPI;
    private String mobile;

    private ChangeMobileOTPAPI changeMobileOTPAPI;
    private UpdateMobileAPI updateMobileAPI;
    private CountDownTimer timer;
    BroadcastReceiver receiver;
    /**
     * Last code delivered by the receiver; the next timer tick consumes it.
     */
    String message = "";
    /**
     * Set when a completed pin passes validation, so the running timer cancels itself on its next
     * tick; it is cleared only when a RESENDOTP reply succeeds.
     */
    boolean cancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_verify_profile);
        ButterKnife.bind(this);
        Utils.addActivities("VerifyProfileActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        // The launching intent must carry a "mobile" extra with at least five characters for the
        // split below. For example, 1234567890 is shown as the india_91 text, then 12345, then
        // 67890, separated by two spaces.
        mobile = getIntent().getExtras().getString("mobile");
        if (Pref.getStringValue(this, Const.PREF_USER_MOBILE, "").length() != 0)
            tvMb.setText(getString(R.string.india_91) + "  " + mobile.substring(0, 5) + "  " + mobile.substring(5));

        // Start the SMS Retriever; the Task<Void> reports whether it could be started.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
                Utils.print("========onSuccess===============");
            }
        });

        // A failed start is only logged; setTimer and the pin listener are still installed, so the
        // code can be typed by hand.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failed to start retriever, inspect Exception for more details
                Utils.print("========onFailure===============" + e.getMessage());
            }
        });
        setTimer();
        pinedtOTP.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(final String otp) {
                // validation returns true on an error, so this branch runs only when the pin
                // equals the stored PREF_OTP. cancel then stops the countdown, and callApi(2)
                // sends UpdateMobileAPI with the number.
                if (!validation()) {
                    cancel = true;
                    if (pinedtOTP.getText().toString().equalsIgnoreCase(Pref.getStringValue(VerifyProfileActivity.this.getApplicationContext(), Const.PREF_OTP, "")))
                        callApi(2);
                }
                return false;
            }
        });
        setReceiver();
    }

    @Override
    public void onBackPressed() {
        // Cancelling first keeps later ticks from writing to the views of a finishing activity.
        timer.cancel();
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.tvResend, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvResend:
                // Resend is ignored when no user mobile is stored; otherwise it requests a new
                // code through ChangeMobileOTPAPI.
                if (Pref.getStringValue(this, Const.PREF_USER_MOBILE, "").length() != 0)
                    callApi(3);
                break;
            case R.id.ivBack:
                timer.cancel();
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Maps value to a request: 1 is ResendOTPAPI, 2 is UpdateMobileAPI and 3 is
     * ChangeMobileOTPAPI. Each is given this activity, whose onResponse handles the reply and
     * dismisses the progress shown here. When Utils.isOnline returns false, nothing is shown or
     * sent.
     */
    private void callApi(int value) {
        if (Utils.isOnline(this, false)) {
            Utils.showProgress(VerifyProfileActivity.this);
            if (value == 1) {
                if (resendOTPAPI == null) {
                    resendOTPAPI = new ResendOTPAPI(this, this);
                }
                resendOTPAPI.execute(mobile);
            } else if (value == 2) {
                if (updateMobileAPI == null) {
                    updateMobileAPI = new UpdateMobileAPI(this, this);
                }
                updateMobileAPI.execute(mobile);
            } else if (value == 3) {
                if (changeMobileOTPAPI == null) {
                    changeMobileOTPAPI = new ChangeMobileOTPAPI(this, this);
                }
                changeMobileOTPAPI.execute(mobile);
            }
        }
    }

    private void setTimer() {
        txtTimer.setVisibility(View.VISIBLE);
        tvResend.setEnabled(false);
        tvResend.setAlpha(.5f);
        // 25000 ms in 1000 ms steps gives about 25 ticks; at 9400 ms left, integer division yields
        // 9 seconds for the label.
        timer = new CountDownTimer(25000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The received code fills the pin once; it is not set again on later ticks.
                if (!message.equalsIgnoreCase("") && !message.equals(pinedtOTP.getText().toString())) {
                    pinedtOTP.setText(message);
                }
                message = "";
                long seconds = millisUntilFinished / 1000;
                txtTimer.setText("00:" + Utils.addZeroBefore((int) seconds));
                Utils.print("remaining timer======00:" + Utils.addZeroBefore((int) seconds));
                // Inside the anonymous timer, this.cancel() is CountDownTimer.cancel, not the
                // flag. A cancelled timer never reaches onFinish, so the resend link stays
                // disabled.
                if (cancel) {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                txtTimer.setText("");
                txtTimer.setVisibility(View.GONE);
                tvResend.setEnabled(true);
                tvResend.setAlpha(1);
            }
        }.start();
    }

    /**
     * Returns true for an error: an empty pin, or one that differs from the PREF_OTP value
     * ignoring case; each failed check shows a toast. With 1234 stored, 1243 returns true and 1234
     * returns false.
     */
    private boolean validation() {
        boolean isError = pinedtOTP.getText().toString().equalsIgnoreCase("");

        if (isError && pinedtOTP.getText().toString().isEmpty()) {
            pinedtOTP.requestFocus();
            Utils.tostMessage(this, String.format(getResources().getString(R.string.Please_enter) + " " + getString(R.string.otp)), true);
            isError = true;
        } else {
            isError = false;
        }
        if (!pinedtOTP.getText().toString().equalsIgnoreCase(Pref.getStringValue(VerifyProfileActivity.this.getApplicationContext(), Const.PREF_OTP, ""))) {
            pinedtOTP.requestFocus();
            Utils.tostMessage(this, String.format(getResources().getString(R.string.Please_enter) + " valid " + getString(R.string.otp)), true);
            isError = true;
        }
        return isError;
    }

    private void setReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only BROADCAST_VERIFY intents are handled; the code from the "message" extra is
                // shown at once and also kept in message for the timer.
                if (intent.getAction().equalsIgnoreCase(Const.BROADCAST_VERIFY)) {
                    Utils.print("BroadcastReceiver====VerifyProfileActivity====");
                    pinedtOTP.setText("");
                    message = intent.getStringExtra("message");
                    pinedtOTP.setText(message);
                }
            }
        };
    }

    @Override
    public void onResume() {
        // Paired with the unregistration in onPause, so codes are received only while the activity
        // is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver((receiver),
                new IntentFilter(Const.BROADCAST_VERIFY)
        );
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onResponse(String name, Const.API_RESULT result, int requestCode, String message) {
        // Progress is dismissed for every reply, and only three successful cases act. RESENDOTP
        // and CHANGE_MOBILE_OTP with requestCode 1 restart the countdown. UPDATE_MOBILE with
        // requestCode 6 shows the server message and replaces this screen with
        // ProfileDetailActivity.
        Utils.dismissProgress();
        if (name == Const.RESENDOTP && result == Const.API_RESULT.SUCCESS && requestCode == 1) {
            // Cleared before restarting so the new timer is not cancelled on its first tick.
            cancel = false;
            setTimer();
        } else if (name == Const.UPDATE_MOBILE && result == Const.API_RESULT.SUCCESS && requestCode == 6) {
            Utils.tostMessage(this, message, true);
            startActivity(new Intent(this, ProfileDetailActivity.class));
            finish();
        } else if (name == Const.CHANGE_MOBILE_OTP && result == Const.API_RESULT.SUCCESS && requestCode == 1) {
            setTimer();
        }
    }
}
