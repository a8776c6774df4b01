/*
 * A screen where the user sets a new password and confirms it. The Set button or the keyboard's
 * Done/Enter key on the confirm field runs validation. When that reports no error, callApi sends
 * the mobile number stored in preferences and the trimmed new password through ForgotPasswordAPI.
 * The result comes back asynchronously to onResponse, which closes the progress dialog. On success
 * for flag 1 it shows the server text and opens LoginActivity as a fresh task. The back arrow and
 * the system back key both go to LoginActivity and finish this screen.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.ForgotPasswordAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

/* ******************************************************************************
 *   @Package : com.daldetix.urjalearningapp.ui
 *   @Description : ForgetPasswordActivity For Forget Password
 * *****************************************************************************/

public class ForgetPasswordActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvSub)
    TextView tvSub;

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    @BindView(R.id.etPassword)
    TextInputEditText etPassword;

    @BindView(R.id.etConfirmPassword)
    TextInputEditText etConfirmPassword;

    @BindView(R.id.txtPasswordLayout)
    TextInputLayout txtPasswordLayout;

    @BindView(R.id.txtConfirmPasswordLayout)
    TextInputLayout txtConfirmPasswordLayout;

    @BindView(R.id.btnSetPWD)
    Button btnSetPWD;

    /**
     * Created on the first callApi and reused after that. It is given this activity as the
     * listener, so every result arrives in onResponse.
     */
    ForgotPasswordAPI forgotPasswordAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forget_password);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. The bound fields stay null until this runs.
        ButterKnife.bind(this);

        Utils.addActivities(ForgetPasswordActivity.class.getSimpleName(), ForgetPasswordActivity.this);
        Utils.applyFontFace(ForgetPasswordActivity.this, findViewById(android.R.id.content).getRootView());

        etConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // For IME actions keyEvent can be null, so the Enter-key test is guarded and Done
                // is matched by its action id instead.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (i == EditorInfo.IME_ACTION_DONE)) {
                    if (!validation()) {
                        callApi(1);
                    }

                }

                // Returning false does not consume the action, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back always opens LoginActivity and finishes this screen, rather than returning to
        // whatever was below it on the stack.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @OnClick({R.id.ivBack, R.id.btnSetPWD})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivBack:

                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.btnSetPWD:

                if (!validation()) {
                    callApi(1);
                }

                break;

        }
    }

    private void callApi(int flag) {

        // When offline nothing happens at all: no progress dialog is shown and no request is sent.
        if (Utils.isOnline(ForgetPasswordActivity.this, false)) {

            // The progress dialog opens here and is closed only in onResponse.
            Utils.showProgress(ForgetPasswordActivity.this);
            if (flag == 1) {
                if (forgotPasswordAPI == null) {
                    forgotPasswordAPI = new ForgotPasswordAPI(this, this);
                }
                // If no mobile number is stored, an empty string is sent. The password is trimmed
                // here, although validation compares the untrimmed text.
                forgotPasswordAPI.execute(Pref.getStringValue(ForgetPasswordActivity.this, Const.PREF_USER_MOBILE, ""), etPassword.getText().toString().trim());
            }

        }
    }

    // Returns true when the input has an error
    private boolean validation() {
        // Only the first failing check is reported. For example, new "abc1" with confirm "abc2"
        // passes both empty checks and fails the match, so the error appears on the confirm field.
        boolean has_error = true;

//      PASSWORD VALIDATION
        txtPasswordLayout.setErrorEnabled(false);
        // Errors from an earlier attempt are cleared first, so only the current failure shows.
        txtConfirmPasswordLayout.setErrorEnabled(false);
        if (etPassword.getText().toString().isEmpty()) {
            has_error = true;
            txtPasswordLayout.setErrorEnabled(true);
            etPassword.requestFocus();
            txtPasswordLayout.setError(String.format(getResources().getString(R.string.please_enter_new_password)));

        } else if (etConfirmPassword.getText().toString().isEmpty()) {
            has_error = true;
            etConfirmPassword.requestFocus();
            txtConfirmPasswordLayout.setErrorEnabled(true);
            txtConfirmPasswordLayout.setError(getString(R.string.please_enter_con_password));

        } else if (!etConfirmPassword.getText().toString().equals(etPassword.getText().toString())) {
            has_error = true;
            etConfirmPassword.requestFocus();
            txtConfirmPasswordLayout.setErrorEnabled(true);
            txtConfirmPasswordLayout.setError(getString(R.string.please_enter_con_valid_password));
        } else {
            has_error = false;
        }

        return has_error;
    }

    @Override
    public void onResponse(String URL, Const.API_RESULT result, int flag, String response) {
        // Dismissed for every result, including failures, so the spinner does not stay on screen.
        Utils.dismissProgress();


        // Only a successful forgot-password result with flag 1 leads anywhere. Any other result
        // just closes the progress dialog and leaves the user here.
        if (URL == Const.FORGOT_PASSWORD && result == Const.API_RESULT.SUCCESS && flag == 1) {

            Utils.tostMessage(this, response, true);

            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing activities, so back from
            // login cannot return to this screen.
            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }

    }
}
