/*
 * The login screen, with a mobile number and a password. Login, from the Next button or the
 * keyboard's Done on the password field, runs validation(true) and sends both values through
 * LoginAPI. Forgot password runs validation(false), which checks only the mobile number, and sends
 * it through ResendOTPAPI. onResponse chooses the next step from the API URL, the result and the
 * flag: Home on success, a registration prompt, verification, or an OK dialog. The stored mobile
 * number is reset on every creation and written again only in the not-registered case.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.LoginAPI;
import com.daldetix.urjalearningapp.api.ResendOTPAPI;
import com.daldetix.urjalearningapp.common.PrefixEditText;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.GPSLocation;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

/******************************************************************************
 * @Package : com.daldetix.urjalearningapp.ui
 * @Description : LoginActivity for Login page
 ******************************************************************************/

public class LoginActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvSub)
    TextView tvSub;

    @BindView(R.id.NScrollView)
    NestedScrollView NScrollView;

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    @BindView(R.id.txtMobileNumberLayout)
    TextInputLayout txtMobileNumberLayout;

    @BindView(R.id.etMobile)
    PrefixEditText etMobile;

    @BindView(R.id.txtPasswordLayout)
    TextInputLayout txtPasswordLayout;

    @BindView(R.id.etPassword)
    TextInputEditText etPassword;

    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.tvRegister)
    TextView tvRegister;

    /*API CALLING*/
    LoginAPI loginAPI;
    /**
     * Both API objects are created on first use in callApi and reused afterwards, each reporting
     * back to onResponse.
     */
    ResendOTPAPI resendOTPAPI;

    /**
     * Only its mobile number is set, just before each login request.
     */
    UserBean userData;

    /*LOCATION DATA*/
    private GPSLocation gpsLocation = null;
    public String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        Utils.addActivities(LoginActivity.class.getSimpleName(), LoginActivity.this);
        Utils.applyFontFace(LoginActivity.this, findViewById(android.R.id.content).getRootView());

        Utils.checkForFCM(LoginActivity.this);
        Utils.getHashKey(LoginActivity.this);

        userData = new UserBean();
        // Resets the stored mobile number to empty. The only path in this class that writes it
        // again is the login FAIL with flag 0.
        Pref.setStringValue(LoginActivity.this, Const.PREF_USER_MOBILE, "");

        // PushDownAnim adds a press animation to btnNext and installs this listener on it.
        PushDownAnim.setPushDownAnimTo(btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /*CALL API FOR LOGIN*/
                if (!validation(true)) {
                    userData.setUserMobile(etMobile.getText().toString().trim());
                    callApi(1);
                }
            }
        });

        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // keyEvent can be null for IME actions, so Done is matched by its action id.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (i == EditorInfo.IME_ACTION_DONE)) {
                    if (!validation(true)) {
                        userData.setUserMobile(etMobile.getText().toString().trim());
                        callApi(1);
                    }
                }
                // Returning false does not consume the action, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @OnClick({R.id.tvForgetPwd, R.id.tvRegister, R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvForgetPwd:
                // Forgot password needs only a valid mobile number, so the password check is
                // turned off.
                if (!validation(false)) {
                    callApi(2);
                }
                break;
            case R.id.tvRegister:
                startActivity(new Intent(LoginActivity.this, SelectCourseActivity.class));
                break;

        }

    }

    private void callApi(int flag) {

        // When offline nothing is sent and no progress dialog appears.
        if (Utils.isOnline(LoginActivity.this, false)) {

            Utils.showProgress(LoginActivity.this);
            if (flag == 1) {
                if (loginAPI == null) {
                    loginAPI = new LoginAPI(this, this);
                }
                // Trimmed values are sent, while validation measured the untrimmed text.
                loginAPI.execute(etMobile.getText().toString().trim(), etPassword.getText().toString().trim());
            } else if (flag == 2) {
                if (resendOTPAPI == null) {
                    resendOTPAPI = new ResendOTPAPI(this, this);
                }
                resendOTPAPI.execute(etMobile.getText().toString().trim());
            }

        }
    }

    /*API RESPONSE*/
    @Override
    public void onResponse(String URL, Const.API_RESULT result, int flag, String response) {
        // Dismissed for every result, so the spinner closes whichever branch below runs, or none.
        Utils.dismissProgress();

        if (URL == Const.LOGIN_API && result == Const.API_RESULT.SUCCESS && flag == 1) {

            startActivity(new Intent(LoginActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();

        } else if (URL == Const.LOGIN_API && result == Const.API_RESULT.FAIL && flag == 0) {
            // The mobile number is stored before the registration prompt, so it is in preferences
            // when the user continues to SelectCourseActivity.
            Pref.setStringValue(LoginActivity.this, Const.PREF_USER_MOBILE, etMobile.getText().toString().trim());
            Utils.showBottomSheetDialog(getString(R.string.register), response, LoginActivity.this, SelectCourseActivity.class, false);
        } else if (URL == Const.LOGIN_API && result == Const.API_RESULT.FAIL && flag == 3) {
            Utils.tostMessage(this, response, true);
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra("from", "verify");
            // The trimmed password goes to verification under the Const.PREF_PWD extra key,
            // alongside from "verify".
            intent.putExtra(Const.PREF_PWD, etPassword.getText().toString().trim());
            startActivity(intent);
            finish();
        } else if (URL == Const.LOGIN_API && result == Const.API_RESULT.FAIL && flag == 4) {
            Utils.showBottomSheetDialogOK(LoginActivity.this, response);
        } else if (URL == Const.RESENDOTP && result == Const.API_RESULT.SUCCESS && flag == 1) {

            Intent intent = new Intent(this, VerificationActivity.class);
            // from carries the forgot-password string instead of "verify", marking which flow
            // VerificationActivity was opened for.
            intent.putExtra("from", getString(R.string.forgot_password));
            startActivity(intent);
            finish();
        } else if (URL == Const.RESENDOTP && result == Const.API_RESULT.SUCCESS && flag == 0) {
            // Same registration prompt as the login flag 0 case, but with the reg_to_continue text
            // appended to the server message.
            Utils.showBottomSheetDialog(getString(R.string.register), response + getString(R.string.reg_to_continue), LoginActivity.this, SelectCourseActivity.class, false);
        }
    }

    // Returns true when the input has an error
    private boolean validation(boolean checkPassword) {

        // Checks run in order and the first failure wins: empty mobile, then a mobile number
        // shorter than 10 characters, then an empty password only when checkPassword is true. For
        // example, "98765" has 5 characters and gets the valid-number error. validation(false)
        // with "9876543210" and an empty password reports no error.
        boolean has_error = true;

//      MOBILE VALIDATION
        txtMobileNumberLayout.setErrorEnabled(false);
        // Earlier errors are cleared first, so only the current failure is shown.
        txtPasswordLayout.setErrorEnabled(false);
        if (etMobile.getText().toString().equalsIgnoreCase("") && etMobile.getText().toString().isEmpty()) {
            has_error = true;
            txtMobileNumberLayout.setErrorEnabled(false);
            etMobile.requestFocus();
            txtMobileNumberLayout.setError(getString(R.string.please_enter_mobile_no));
        } else if (etMobile.getText().toString().length() < 10) {
            has_error = true;
            txtMobileNumberLayout.setErrorEnabled(false);
            etMobile.requestFocus();
            txtMobileNumberLayout.setError(getString(R.string.please_enter_valid_mob_no));

        }

//      PASSWORD VALIDATION
        else if (etPassword.getText().toString().isEmpty() && checkPassword) {
            has_error = true;
            txtPasswordLayout.setErrorEnabled(false);
            etPassword.requestFocus();
            txtPasswordLayout.setError(getString(R.string.please_enter_password));
        } else {
            has_error = false;
        }
        return has_error;
    }
}
