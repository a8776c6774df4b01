/*
 * Collects a demo request form and sends it through RequestDemoAPI. onCreate prefills the name and
 * mobile from Pref. The submit button runs validation, copies the trimmed fields into the UserBean
 * held in userData, then calls callApi, which shows progress and starts the request only when
 * online. The date field is filled through a bottom-sheet date and time picker opened from
 * viewDateClick. onResponse dismisses progress and, on a successful response for request 1, shows
 * the server message and closes the screen.
 */
package com.daldetix.urjalearningapp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.RequestDemoAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestADemoActivity extends AppCompatActivity implements ResponseListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSub)
    TextView tvSub;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.txtNameLayout)
    TextInputLayout txtNameLayout;
    @BindView(R.id.etMobile)
    TextInputEditText etMobile;
    @BindView(R.id.txtMobileNumberLayout)
    TextInputLayout txtMobileNumberLayout;
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(R.id.txtEmailLayout)
    TextInputLayout txtEmailLayout;
    @BindView(R.id.etAddress)
    TextInputEditText etAddress;
    @BindView(R.id.txtAddressLayout)
    TextInputLayout txtAddressLayout;
    @BindView(R.id.etCity)
    TextInputEditText etCity;
    @BindView(R.id.txtCityLayout)
    TextInputLayout txtCityLayout;
    @BindView(R.id.etRequestDate)
    TextInputEditText etRequestDate;
    @BindView(R.id.viewDateClick)
    View viewDateClick;
    @BindView(R.id.txtRequestDate)
    TextInputLayout txtRequestDate;
    @BindView(R.id.etMessage)
    TextInputEditText etMessage;
    @BindView(R.id.txtMessageLayout)
    TextInputLayout txtMessageLayout;
    @BindView(R.id.NScrollView)
    NestedScrollView NScrollView;
    @BindView(R.id.llbottom)
    LinearLayout llbottom;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Built fresh on each valid submit and passed to RequestDemoAPI.execute; null until then.
     */
    UserBean userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the window is
        // configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_request_a_demo);

        ButterKnife.bind(this);
        Utils.addActivities("RequestADemoActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());


        // Only non-empty saved values overwrite the fields, so an empty preference leaves the
        // layout's own text.
        if (Pref.getStringValue(this, Const.PREF_USER_NAME, "").length() > 0) {
            etName.setText(Pref.getStringValue(this, Const.PREF_USER_NAME, ""));
        }
        if (Pref.getStringValue(this, Const.PREF_USER_MOBILE, "").length() > 0) {
            etMobile.setText(Pref.getStringValue(this, Const.PREF_USER_MOBILE, ""));
        }

        PushDownAnim.setPushDownAnimTo(btnSubmit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // validation returns true when a check fails, so the form is sent only
                        // when it returns false.
                        if (!validation()) {
                            userData = new UserBean();
                            userData.setFullName(etName.getText().toString().trim());
                            userData.setUserMobile(etMobile.getText().toString().trim());
                            userData.setEmail(etEmail.getText().toString().trim());
                            userData.setAddress(etAddress.getText().toString().trim());
                            userData.setCity(etCity.getText().toString().trim());
                            userData.setMessage(etMessage.getText().toString().trim());
                            // The request date is the text the picker wrote, in yyyy-MM-dd
                            // HH:mm:ss form, or empty if nothing was picked; no check requires it.
                            userData.setRequestDate(etRequestDate.getText().toString().trim());
                            callApi(1);
                        }
                    }
                });
    }

    private void callApi(int reqCode) {
        // When offline, nothing is sent and no progress is shown.
        if (Utils.isOnline(this, false)) {
            Utils.showProgress(RequestADemoActivity.this);
            if (reqCode == 1) {
                new RequestDemoAPI(this, this).execute(userData);
            }
        }
    }

    @OnClick({R.id.ivBack, R.id.viewDateClick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.viewDateClick:
                try {
                    // The same pattern both parses the current field and formats the picked date,
                    // so a value written by the listener can be read back the next time the picker
                    // opens.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    // An empty field skips parsing. A value that doesn't match the pattern makes
                    // parse throw, and the catch below only logs it, so no picker is shown.
                    if (!etRequestDate.getText().toString().isEmpty()) {
                        date = formatter.parse(etRequestDate.getText().toString().trim());
                    }

                    SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(this)
                            .bottomSheet()
                            .curved()
                            .customLocale(Locale.US)
                            .displayMinutes(true)
                            .displayHours(true)
                            .displayDays(true)
                            .displayMonth(false)
                            .title("DEMO DATE & TIME")
                            .titleTextColor(getResources().getColor(R.color.light_violet))
                            .mainColor(getResources().getColor(R.color.light_violet))
                            .minDateRange(new Date())
                            .listener(new SingleDateAndTimePickerDialog.Listener() {
                                @Override
                                public void onDateSelected(Date selectedDate) {
                                    Utils.print("date==" + formatter.format(selectedDate));
                                    etRequestDate.setText(formatter.format(selectedDate));
                                }
                            });


                    // Both branches fall back to the current time when nothing was parsed, so the
                    // picker opens on the saved value if there is one, else on now.
                    if (etRequestDate.getText().toString().isEmpty()) {
                        date = new Date();
                    } else {
                        if (date == null) {
                            date = new Date();
                        }
                    }
                    builder.defaultDate(date).display();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int reqCode, String message) {
        Utils.dismissProgress();
        // Request 1 is the only code callApi sends. Any other outcome only dismisses progress and
        // leaves the form open for another try.
        if (apiName == Const.REQUEST_DEMO_API && result == Const.API_RESULT.SUCCESS && reqCode == 1) {
            Utils.tostMessage(RequestADemoActivity.this, message, false);
            finish();
        }
    }

    private boolean validation() {
        // valid starts false and becomes true only when every check passes; the method returns its
        // negation.
        boolean valid = false;
        // Errors left from a previous attempt on these four layouts are cleared before the checks
        // run.
        txtNameLayout.setErrorEnabled(false);
        txtMobileNumberLayout.setErrorEnabled(false);
        txtAddressLayout.setErrorEnabled(false);
        txtCityLayout.setErrorEnabled(false);

        /////////////////////////// Name //////////////////////////
        if (etName.getText().toString().trim().isEmpty()) {
            // Checks run in a fixed order: name, mobile present, mobile length, message. The first
            // one that fails sets its error and focus and skips the rest, so only one error shows
            // at a time. Email, address and city are not checked.
            txtNameLayout.setErrorEnabled(true);
            etName.requestFocus();
            txtNameLayout.setError(String.format((getResources().getString(R.string.Please_enter) + " " + getResources().getString(R.string.name_s))));

            /////////////////////////// Mobile No //////////////////////////
        } else if (etMobile.getText().toString().trim().isEmpty()) {
            txtMobileNumberLayout.setErrorEnabled(true);
            etMobile.requestFocus();
            txtMobileNumberLayout.setError(getString(R.string.please_enter_mobile_no));
        } else if (etMobile.getText().toString().trim().length() < 10) {
            // A mobile of fewer than 10 characters after trimming fails, e.g. "98765" has 5. Any
            // 10 or more characters pass, since nothing checks that they are digits.
            txtMobileNumberLayout.setErrorEnabled(true);
            etMobile.requestFocus();
            txtMobileNumberLayout.setError(getString(R.string.please_enter_valid_mob_no));
            /////////////////////////// Message //////////////////////////
        } else if (etMessage.getText().toString().trim().isEmpty()) {
            txtMessageLayout.setErrorEnabled(true);
            etMessage.requestFocus();
            txtMessageLayout.setError(String.format(getResources().getString(R.string.please_enter_message)));
        } else {
            valid = true;

        }
        // Returns true when a check failed. For example, an empty name leaves valid false, the
        // method returns true, and the click handler sends nothing.
        return !valid;
    }
}
