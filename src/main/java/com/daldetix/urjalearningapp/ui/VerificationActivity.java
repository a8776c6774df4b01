/*
 * Verifies a one-time code sent to the mobile number stored in Pref, either to finish login or to
 * go on to resetting a password, depending on the "from" extra. onCreate starts the SMS Retriever
 * and a 25-second countdown that keeps the resend link disabled. A local broadcast carrying the
 * message writes it into the pin field, and completing the pin calls callApi with the verify code
 * that matches the caller. Results come back through onResponse, which moves to the next screen or
 * resets the resend state. The shared cancel flag lets the pin listener, onDestroy and onResponse
 * stop or allow the running timer.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.daldetix.urjalearningapp.api.ResendOTPAPI;
import com.daldetix.urjalearningapp.api.VerifyOTP;
import com.daldetix.urjalearningapp.api.VerifyOTPLoginAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.poovam.pinedittextfield.LinePinField;
import com.poovam.pinedittextfield.PinField;

public class VerificationActivity extends AppCompatActivity implements ResponseListener {
    @BindView(R.id.pinedtOTP)
    LinePinField pinedtOTP;    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvResend)
    TextView tvResend;
    @BindView(R.id.txtTimer)
    TextView txtTimer;
    @BindView(R.id.tvMb)
    TextView tvMb;
    BroadcastReceiver receiver;
    private String from,mobile;
    ResendOTPAPI resendOTPAPI;
    VerifyOTPLoginAPI verifyOTPLoginAPI;
    VerifyOTP verifyOTP;
    private CountDownTimer timer;
    String message = "", pwd = "";
    /**
     * cancel makes the running timer stop itself on its next tick; isReceive is reset in several
     * places but is only read in a log line.
     */
    boolean cancel = false,isReceive=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_verification);
        ButterKnife.bind(this);
        Utils.addActivities("VerificationActivity",this);
        Utils.applyFontFace(this,findViewById(android.R.id.content).getRootView());
        // getExtras() must be non-null and carry "from", because from is dereferenced later in the
        // pin listener and in onBackPressed.
        from=getIntent().getExtras().getString("from");

        mobile=Pref.getStringValue(this,Const.PREF_USER_MOBILE,"");
        pwd=getIntent().getExtras().getString(Const.PREF_PWD,"");
        if(Pref.getStringValue(this,Const.PREF_USER_MOBILE,"").length()!=0){
            // Splits the number after five digits, so "9876543210" shows the india_91 string
            // followed by "98765  43210"; the length check only guards against an empty value, so
            // a number shorter than five characters would throw here.
            tvMb.setText(getString(R.string.india_91)+"  "+mobile.substring(0,5)+"  "+mobile.substring(5));
        }
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
                Utils.print("========onSuccess===============");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start retriever, inspect Exception for more details
                Utils.print("========onFailure==============="+e.getMessage());
            }
        });

        setTimer();
        pinedtOTP.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(String str) {
                // Stopping the countdown here means onFinish never runs, so resend stays disabled
                // until onResponse re-enables it on a failed verify.
                cancel=true;
                // Only the forgot_password caller uses the VerifyOTP call (code 3); every other
                // caller, including "verify" and sign-up, uses the login verify call (code 2).
                if(from.equals(getString(R.string.forgot_password))) {
                    callApi(3);
                }else {
                    Utils.print("============="+str+"==="+"===isReceive==="+isReceive);
                    callApi(2);
                }
                return false; // Return true to keep the keyboard open else return false to close the keyboard
            }
        });
        setReceiver();
    }

    @Override
    public void onBackPressed() {
        // Each branch cancels the timer before opening the next screen; without that, the
        // countdown would keep ticking and update views of this activity. super.onBackPressed() is
        // not called, so this activity is not finished here.
        if(from.equals(getString(R.string.forgot_password))){
            timer.cancel();
            startActivity(new Intent(this, LoginActivity.class));
        }else if(from.equals("verify")){
            timer.cancel();
            startActivity(new Intent(this, LoginActivity.class));
        }else {
            timer.cancel();
            startActivity(new Intent(this, SignUpActivity.class));
        }
    }

    @OnClick({R.id.ivBack,R.id.tvResend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvResend:
                // Clearing the pin first lets the new code fill an empty field; resend is skipped
                // when no mobile number is stored.
                pinedtOTP.setText("");
                isReceive=false;
                if(Pref.getStringValue(this,Const.PREF_USER_MOBILE,"").length()!=0) {
                    callApi(1);
                }
                break;
        }
    }
    /**
     * Codes: 1 resends the OTP, 2 verifies for login, 3 verifies for forgot password, all against
     * the Pref mobile number; codes 2 and 3 also send pwd. Each API object is created on first use
     * and reused after that. When Utils.isOnline returns false, nothing is shown and no call is
     * made.
     */
    private void callApi(int code) {
        if (Utils.isOnline(this,false)) {
            Utils.showProgress(this);
            if (code == 1) {
                if (resendOTPAPI == null) {
                    resendOTPAPI = new ResendOTPAPI(this, this);
                }
                resendOTPAPI.execute(Pref.getStringValue(this,Const.PREF_USER_MOBILE,""));
            } else if (code == 2) {
                if (verifyOTPLoginAPI == null) {
                    verifyOTPLoginAPI = new VerifyOTPLoginAPI(this, this);
                }
                verifyOTPLoginAPI.execute(Pref.getStringValue(this,Const.PREF_USER_MOBILE,""),pinedtOTP.getText().toString().trim(), pwd);
            } else if (code == 3) {
                if (verifyOTP == null) {
                    verifyOTP = new VerifyOTP(this, this);
                }
                verifyOTP.execute(Pref.getStringValue(this,Const.PREF_USER_MOBILE,""),pinedtOTP.getText().toString().trim(), pwd);
            }

        }
    }
    private void setTimer() {
        Utils.print("setTimer start======");
        txtTimer.setVisibility(View.VISIBLE);
        tvResend.setEnabled(false);
        tvResend.setAlpha(0.5f);
        // 25000 ms at 1000 ms steps gives ticks from about 24 s down to 0 before onFinish
        // re-enables resend.
        timer = new CountDownTimer(25000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 24000 ms gives 24 and shows "00:24".
                int seconds = (int) (millisUntilFinished / 1000);
                txtTimer.setText("00:" + Utils.addZeroBefore(seconds));
                Utils.print("remaining timer======" + "00:" + Utils.addZeroBefore(seconds));
                // Checked on every tick, so a request to stop takes effect up to one second later.
                if(cancel)
                    cancel();
            }
            public void onFinish() {
                txtTimer.setText("");
                txtTimer.setVisibility(View.GONE);
                tvResend.setEnabled(true);
                tvResend.setAlpha(1f);
                Utils.print("onFinish timer======");
            }
        }.start();
    }
    /**
     * Returns true when the pin text is empty, meaning the input is rejected, after focusing the
     * field and showing a toast.
     */
    private boolean validation() {
        boolean cancel = false;
        if (pinedtOTP.getText().toString().equalsIgnoreCase("") && pinedtOTP.getText().toString().isEmpty()) {
            cancel = true;
            pinedtOTP.requestFocus();
            Utils.tostMessage(this, getResources().getString(R.string.Please_enter) + " " + getString(R.string.otp), true);
        }

        return cancel;
    }
    private void setReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase(Const.BROADCAST_VERIFY)) {
                    Utils.print("BroadcastReceiver====VerificationActivity====");
                    // Clearing before setting replaces any partly typed digits with the received
                    // message.
                    pinedtOTP.setText("");
                    message = intent.getStringExtra("message");
                    pinedtOTP.setText(message);
                }
            }
        };
    }

    @Override
    public void onResume() {
        // The receiver built in onCreate is registered here and unregistered in onPause, so codes
        // are only delivered while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(Const.BROADCAST_VERIFY));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag stops the countdown at its next tick, so a still-running timer does not keep
        // updating views after destruction.
        cancel=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onResponse(String from, Const.API_RESULT apiResult, int resultCode, String result) {
        Utils.dismissProgress();
        // The tag is compared by reference (==) with the Const constants, so the API classes must
        // pass those exact objects. On a successful resend, clearing cancel lets the new timer
        // run.
        if (from == Const.RESENDOTP && apiResult == Const.API_RESULT.SUCCESS && resultCode == 1) {
            cancel=false;
            setTimer();
        } else if(from == Const.RESENDOTP && apiResult == Const.API_RESULT.FAIL){
            cancel=false;
            isReceive=false;
        }  else if (from == Const.VERIFY_OTP_LOGIN && apiResult == Const.API_RESULT.SUCCESS && resultCode == 1) {
            cancel=false;
            isReceive=false;
            // this.from is the screen's caller extra; the parameter from is the API tag.
            if(this.from.equals(getString(R.string.forgot_password))){
                startActivity(new Intent(this, ForgetPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }else {
                startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        }else  if (from == Const.VERIFY_OTP_LOGIN && apiResult == Const.API_RESULT.SUCCESS && resultCode == 8) {
            isReceive=false;
            cancel=false;
            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else if((from == Const.VERIFY_OTP_LOGIN || from == Const.VERIFY_OTP) && apiResult == Const.API_RESULT.FAIL){
            isReceive=false;
            cancel=false;
            txtTimer.setText("");
            txtTimer.setVisibility(View.GONE);
            tvResend.setEnabled(true);
            tvResend.setAlpha(1f);
        }else if (from == Const.VERIFY_OTP && apiResult == Const.API_RESULT.SUCCESS && resultCode == 1) {
            cancel=false;
            isReceive=false;
            startActivity(new Intent(this, ForgetPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
