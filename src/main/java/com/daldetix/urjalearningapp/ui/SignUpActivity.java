/*
 * Collects a new user's mobile number, name, email, password and address, checks them, and sends
 * them to the server for registration, while also trying to fill the address from the device's
 * location. onCreate binds the views and starts a location lookup; on Android M and above it asks
 * for permission first. It also posts a message whose handler polls GPSLocation for about 1.5
 * seconds and calls setLocation once coordinates appear. The Register button and the Done key on
 * the address field both run validation, copy the trimmed fields into the shared userData bean and
 * call callApi, which runs RegisterAPI. This activity, as the ResponseListener, gets the result in
 * onResponse: a success with data 1 opens HomeActivity, a success with data 0 shows a bottom sheet
 * offering the login screen, and a failure with data 9 shows a toast.
 */
package com.daldetix.urjalearningapp.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.RegisterAPI;
import com.daldetix.urjalearningapp.common.PrefixEditText;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.GPSLocation;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SignUpActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSub)
    TextView tvSub;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.etMobile)
    PrefixEditText etMobile;
    @BindView(R.id.txtMobileNumberLayout)
    TextInputLayout txtMobileNumberLayout;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.txtNameLayout)
    TextInputLayout txtNameLayout;
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(R.id.txtEmailLayout)
    TextInputLayout txtEmailLayout;
    @BindView(R.id.etPassword)
    TextInputEditText etPassword;
    @BindView(R.id.txtPasswordLayout)
    TextInputLayout txtPasswordLayout;
    @BindView(R.id.etAddress)
    TextInputEditText etAddress;
    @BindView(R.id.txtCityLayout)
    TextInputLayout txtCityLayout;
    @BindView(R.id.NScrollView)
    NestedScrollView NScrollView;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.txtPrivacyPolicy)
    TextView txtPrivacyPolicy;
    @BindView(R.id.txtTermAndCon)
    TextView txtTermAndCon;
    @BindView(R.id.llbottom)
    LinearLayout llbottom;
    @BindView(R.id.etConfirmPassword)
    TextInputEditText etConfirmPassword;
    @BindView(R.id.txtConfirmPasswordLayout)
    TextInputLayout txtConfirmPasswordLayout;

    /**
     * Coordinates read back from preferences in setLocation. They stay 0.0 until then, and 0.0 in
     * either one stops the address lookup.
     */
    private double currentLat, currentLng;
    /**
     * Lookup started by onCreate, setPermission or onRequestPermissionsResult. The null checks on
     * those three paths mean only the first of them creates and starts one; the handler and
     * setLocation make their own separate GPSLocation objects instead.
     */
    private GPSLocation gpsLocation = null;
    /**
     * Registration bean shared by onCreate, getAddress (which sets its city) and the two submit
     * listeners; callApi sends it as it stands.
     */
    UserBean userData;
    /**
     * Created on the first call to callApi and reused for every later submit.
     */
    RegisterAPI registerAPI;
    public String TAG = "SignUpActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so the title and fullscreen
        // settings come ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        Utils.addActivities("SignUpActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        // On M and above, location permission is checked at run time, so setPermission decides
        // whether to start the lookup or to ask; older versions start the lookup directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setPermission();
        } else {
            if (gpsLocation == null) {
                gpsLocation = new GPSLocation();
                gpsLocation.getGPSLocation(this, true, this);
            }
        }

        // Starts the polling in handler straight away; handleMessage ignores the message's
        // contents.
        handler.sendEmptyMessage(0);
        userData = new UserBean();
        // A grade saved earlier under PREF_GRADE_ID is carried into the registration; an empty
        // value leaves the bean's grade unset.
        if (Pref.getStringValue(SignUpActivity.this, Const.PREF_GRADE_ID, "").length() > 0) {
            userData.setGrade_id(Pref.getStringValue(SignUpActivity.this, Const.PREF_GRADE_ID, ""));
        }
        etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on a hardware Enter key or the keyboard's Done action. event may be null
                // for an editor action, hence the null check before reading its key code.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // validation returns true on an error, so nothing is sent and the field error
                    // stays on screen.
                    if (validation()) {
                        return false;
                    }
                    userData.setFullName(etName.getText().toString().trim());
                    userData.setUserMobile(etMobile.getText().toString().trim());
                    userData.setEmail(etEmail.getText().toString().trim());
                    userData.setAddress(etAddress.getText().toString().trim());
                    userData.setPassword(etPassword.getText().toString().trim());
                    callApi(1);
                }
                // Returning false in every case lets the keyboard still run its default handling
                // for the action.
                return false;
            }
        });
        // A mobile number saved under PREF_USER_MOBILE prefills the field, and the next line
        // clears it, so it is used only once.
        etMobile.setText(Pref.getStringValue(SignUpActivity.this, Const.PREF_USER_MOBILE, ""));
        Pref.setStringValue(SignUpActivity.this, Const.PREF_USER_MOBILE, "");
        // PushDownAnim gives the button a press animation and passes the click on to this
        // listener, which follows the same steps as the Done-key path.
        PushDownAnim.setPushDownAnimTo(btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    return;
                }
                userData.setFullName(etName.getText().toString().trim());
                userData.setUserMobile(etMobile.getText().toString().trim());
                userData.setEmail(etEmail.getText().toString().trim());
                userData.setAddress(etAddress.getText().toString().trim());
                userData.setPassword(etPassword.getText().toString().trim());
                callApi(1);
            }
        });

    }

    /**
     * Starts the lookup only when both fine and coarse location are granted. Otherwise it asks for
     * fine location alone, with request code 100, which onRequestPermissionsResult matches.
     */
    private void setPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (gpsLocation == null) {
                gpsLocation = new GPSLocation();
                gpsLocation.getGPSLocation(this, true, this);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    /**
     * Each message makes one location request right away. A CountDownTimer of 1500 ms with 400 ms
     * ticks then repeats the request on every tick until the time runs out; onFinish does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            new GPSLocation().getGPSLocation(SignUpActivity.this, true, SignUpActivity.this);
            new CountDownTimer(1500, 400) {
                @Override
                public void onTick(long millisUntilFinished) {
                    new GPSLocation().getGPSLocation(SignUpActivity.this, true, SignUpActivity.this);
                    // GPSLocation.lat and lng are static. Nonzero values in both are taken as a
                    // fix, so setLocation can run on several ticks in a row.
                    if (GPSLocation.lat != 0 && GPSLocation.lng != 0) {
                        Utils.print(TAG + "==setLocation==lat====" + GPSLocation.lat);
                        Utils.print(TAG + "===setLocation=lng====" + GPSLocation.lng);
                        setLocation();
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    };


    /**
     * On M and above this only goes back through setPermission, which starts a lookup only if
     * gpsLocation is still null. Below M, the static GPSLocation values just gate the step; the
     * address is built from the coordinates stored in preferences under Const.currentlat and
     * Const.currentlng.
     */
    public void setLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setPermission();
        } else {
            new GPSLocation().getGPSLocation(SignUpActivity.this, true, SignUpActivity.this);
            if (GPSLocation.lat != 0 && GPSLocation.lng != 0) {
                Utils.print(TAG + "==setLocation==lat====" + GPSLocation.lat);
                Utils.print(TAG + "===setLocation=lng====" + GPSLocation.lng);
                // The default "0.0" parses to zero, and the check below then skips the geocoder.
                currentLat = Double.parseDouble(Pref.getStringValue(this, Const.currentlat, "0.0"));
                currentLng = Double.parseDouble(Pref.getStringValue(this, Const.currentlng, "0.0"));
                if (currentLat != 0.0 && currentLng != 0.0) {
                    etAddress.setText(getAddress(currentLat, currentLng));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is the code setPermission sends. Only grantResults[0] is read, because fine location
        // is the only permission requested.
        if (requestCode == 100) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (gpsLocation == null) {
                    gpsLocation = new GPSLocation();
                    gpsLocation.getGPSLocation(this, true, this);
                }
            } else {
                // A denial is only logged, and the user then has to type the address by hand.
                Utils.print("==== ********** Permission denied **********  ====");
            }

        }
    }

    /**
     * Does nothing when Utils.isOnline reports no connection. Otherwise it shows progress, which
     * onResponse dismisses, and sends the current userData through RegisterAPI; 1 is the only
     * apiName handled.
     */
    private void callApi(int apiName) {
        if (Utils.isOnline(SignUpActivity.this, false)) {
            Utils.showProgress(SignUpActivity.this);
            if (apiName == 1) {
                if (registerAPI == null) {
                    registerAPI = new RegisterAPI(SignUpActivity.this, this);
                }
                registerAPI.execute(userData);
            }
        }
    }

    @Override
    public void onResponse(String apiName, Const.API_RESULT apiResult, int apiData, String message) {
        // Progress is dismissed for every response before the outcome is checked, so an unmatched
        // combination below just leaves the form as it is.
        Utils.dismissProgress();
        if (apiName == Const.REGISTER_API && apiResult == Const.API_RESULT.SUCCESS && apiData == 1) {
            Intent i = new Intent(SignUpActivity.this, HomeActivity.class);
            // PREF_IS_SIGNUP is reset to 0 before HomeActivity opens. finish() removes this form,
            // so pressing back from home does not return to it.
            Pref.setIntValue(SignUpActivity.this, Const.PREF_IS_SIGNUP, 0);
            startActivity(i);
            finish();
        } else if (apiName == Const.REGISTER_API && apiResult == Const.API_RESULT.SUCCESS && apiData == 0) {
            showBottomSheetDialog(SignUpActivity.this, message);
        } else if (apiName == Const.REGISTER_API && apiResult == Const.API_RESULT.FAIL && apiData == 9) {
            Utils.tostMessage(SignUpActivity.this, message, true);
        }
    }

    /**
     * type holds the message text to show. The button opens LoginActivity without finishing this
     * activity, so back from login returns to the form.
     */
    private void showBottomSheetDialog(Context context, String type) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);
        TextView tvTextMessage = mBottomSheetDialog.findViewById(R.id.tvTextMessage);
        Button btnCommand = mBottomSheetDialog.findViewById(R.id.btnCommand);
        tvTextMessage.setText(type);
        btnCommand.setText(getString(R.string.login));
        btnCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();

    }

    /**
     * Login replaces this screen by finishing it. The privacy policy and terms screens open on
     * top, so back returns to the form with its input intact.
     */
    @OnClick({R.id.tvLogin, R.id.txtPrivacyPolicy, R.id.txtTermAndCon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.txtPrivacyPolicy:
                startActivity(new Intent(SignUpActivity.this, PrivacyPolicyActivity.class));
                break;
            case R.id.txtTermAndCon:
                startActivity(new Intent(SignUpActivity.this, TermAndConActivity.class));
                break;
        }
    }

    // Returns true when some field is invalid, false when all input is valid.
    private boolean validation() {
        // Old errors are cleared first so a corrected field loses its message. The checks then run
        // in order and stop at the first failing field, which gets the focus and the error text.
        txtMobileNumberLayout.setErrorEnabled(false);
        txtNameLayout.setErrorEnabled(false);
        txtEmailLayout.setErrorEnabled(false);
        txtPasswordLayout.setErrorEnabled(false);
        txtCityLayout.setErrorEnabled(false);
        // The mobile number must be non-empty and at least 10 characters after trimming; for
        // example "98765" passes the empty check and fails the length check.
        if (etMobile.getText().toString().trim().isEmpty()) {
            txtMobileNumberLayout.setErrorEnabled(true);
            etMobile.requestFocus();
            txtMobileNumberLayout.setError(getString(R.string.please_enter_mobile_no));
        } else if (etMobile.getText().toString().trim().length() < 10) {
            txtMobileNumberLayout.setErrorEnabled(true);
            etMobile.requestFocus();
            txtMobileNumberLayout.setError(getString(R.string.please_enter_valid_mob_no));
        } else if (etName.getText().toString().trim().isEmpty()) {
            txtNameLayout.setErrorEnabled(true);
            etName.requestFocus();
            txtNameLayout.setError(String.format(getResources().getString(R.string.Please_enter) + " " + getResources().getString(R.string.name_s)));
        } else if (etPassword.getText().toString().trim().equalsIgnoreCase("") && etPassword.getText().toString().trim().isEmpty()) {
            txtPasswordLayout.setErrorEnabled(true);
            etPassword.requestFocus();
            txtPasswordLayout.setError(String.format(getResources().getString(R.string.please_enter_password)));
        } else if (etConfirmPassword.getText().toString().trim().equalsIgnoreCase("") && etConfirmPassword.getText().toString().trim().isEmpty()) {
            txtConfirmPasswordLayout.setErrorEnabled(true);
            etConfirmPassword.requestFocus();
            txtConfirmPasswordLayout.setError(String.format(getResources().getString(R.string.please_enter_con_password)));

        } else if (!etConfirmPassword.getText().toString().trim().equals(etPassword.getText().toString().trim())) {
            txtConfirmPasswordLayout.setErrorEnabled(true);
            etConfirmPassword.requestFocus();
            txtConfirmPasswordLayout.setError(String.format(getResources().getString(R.string.please_enter_con_valid_password)));
        } else if (etAddress.getText().toString().trim().equalsIgnoreCase("") || etAddress.getText().toString().trim().isEmpty()) {
            txtCityLayout.setErrorEnabled(true);
            etAddress.requestFocus();
            txtCityLayout.setError(String.format(getResources().getString(R.string.Please_enter) + " " + getResources().getString(R.string.address_s)));
        } else {
            return false;
        }
        return true;
    }


    /**
     * Asks the Geocoder for at most one result and returns its first address line plus a newline,
     * also storing the locality as userData's city. With no result, or on an IOException, it
     * returns an empty string and leaves the city unchanged.
     */
    private String getAddress(double LATITUDE, double LONGITUDE) {
        StringBuilder strAdd = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses.size() > 0) {
                Address returnedAddress = addresses.get(0);
                strAdd.append(returnedAddress.getAddressLine(0)).append("\n");
                Utils.print("address:" + returnedAddress.getAddressLine(0));
                Utils.print("address:" + returnedAddress.getLocality());
                userData.setCity(returnedAddress.getLocality());
                Utils.print("address:" + returnedAddress.getAdminArea());
                Utils.print("address:" + returnedAddress.getCountryName());
            }
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        return strAdd.toString();
    }
}
