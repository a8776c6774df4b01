/*
 * Lets the user edit their profile. onCreate fills the fields from Pref and preselects the stored
 * gender, tapping the birthday field opens a date picker, and the save button validates the form,
 * builds a UserBean and starts UpdateProfileAPI with this activity as its listener. onResponse
 * closes the screen with RESULT_OK on success, so a caller that started it for a result can
 * refresh. The genders list is shared by the preselection and the save step, so both use the same
 * positions.
 */
package com.daldetix.urjalearningapp.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.CustomSpinnerAdapter;
import com.daldetix.urjalearningapp.api.UpdateProfileAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Edits the user's name, e-mail, birthday, gender and address. UpdateProfileAPI stores the saved
 * profile in preferences, which ProfileDetailActivity reads again when it resumes.
 */
public class EditProfileActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.txtNameLayout)
    TextInputLayout txtNameLayout;
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(R.id.txtEmailLayout)
    TextInputLayout txtEmailLayout;
    @BindView(R.id.etBirthday)
    TextInputEditText etBirthday;
    @BindView(R.id.spGender)
    Spinner spGender;
    @BindView(R.id.etAddress)
    TextInputEditText etAddress;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * The format the server and ProfileDetailActivity use for the birthday, e.g. "05-03-2001".
     */
    private final SimpleDateFormat birthdayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Item 0 is the "select" prompt, which saves an empty gender.
     */
    private List<String> genders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_edit_profile);

        ButterKnife.bind(this);
        Utils.addActivities("EditProfileActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        // Each field starts from the stored profile, or from "" when that value was never saved.
        etName.setText(Pref.getStringValue(this, Const.PREF_USER_NAME, ""));
        etEmail.setText(Pref.getStringValue(this, Const.PREF_USER_EMAIL, ""));
        etBirthday.setText(Pref.getStringValue(this, Const.PREF_BIRTHDAY, ""));
        etAddress.setText(Pref.getStringValue(this, Const.PREF_ADDRESS, ""));

        genders = Arrays.asList(getResources().getStringArray(R.array.genders));
        spGender.setAdapter(new CustomSpinnerAdapter(this, genders, "gender"));
        String gender = Pref.getStringValue(this, Const.PREF_GENDER, "");
        // The loop starts at 1 so the prompt is never matched, and the comparison ignores case.
        // There is no break, so with duplicate names the last match wins. When nothing matches,
        // including an empty stored gender, the spinner keeps its initial selection.
        for (int i = 1; i < genders.size(); i++) {
            if (genders.get(i).equalsIgnoreCase(gender)) {
                spGender.setSelection(i);
            }
        }

        PushDownAnim.setPushDownAnimTo(btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation() returns true on an error, hence the negation. It runs before the
                // connectivity check, so field errors show even when the device is offline.
                if (!validation() && Utils.isOnline(EditProfileActivity.this, false)) {
                    UserBean userBean = new UserBean();
                    userBean.setFullName(etName.getText().toString().trim());
                    userBean.setEmail(etEmail.getText().toString().trim());
                    userBean.setBirthday(etBirthday.getText().toString().trim());
                    userBean.setAddress(etAddress.getText().toString().trim());
                    int pos = spGender.getSelectedItemPosition();
                    // Position 0 saves ""; any other position saves the array entry exactly as
                    // written, for example position 2 saves the third entry.
                    userBean.setGender(pos > 0 ? genders.get(pos) : "");
                    Utils.showProgress(EditProfileActivity.this);
                    new UpdateProfileAPI(EditProfileActivity.this, EditProfileActivity.this).execute(userBean);
                }
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.etBirthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.etBirthday:
                // The picker opens at the current birthday, or today when none is set.
                Calendar calendar = Calendar.getInstance();
                // A blank or malformed birthday makes parse throw. The exception is logged and the
                // calendar keeps today's date.
                try {
                    calendar.setTime(birthdayFormat.parse(etBirthday.getText().toString()));
                } catch (Exception e) {
                    Utils.print(e);
                }
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar picked = Calendar.getInstance();
                        // The picker's month is zero-based, matching Calendar.MONTH, so month 0 is
                        // January. The time of day stays at now, but the format drops it.
                        picked.set(year, month, day);
                        etBirthday.setText(birthdayFormat.format(picked.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Capping the date at the current moment keeps future days from being picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
                break;
        }
    }

    /**
     * Returns true when a field is rejected: an empty name, or an e-mail that is given but not
     * valid. The error is shown on that field.
     */
    private boolean validation() {
        // Both errors are cleared first, so a field fixed since the last attempt loses its old
        // message. Only the first failing field is reported.
        txtNameLayout.setErrorEnabled(false);
        txtEmailLayout.setErrorEnabled(false);
        String email = etEmail.getText().toString().trim();
        if (etName.getText().toString().trim().isEmpty()) {
            txtNameLayout.setErrorEnabled(true);
            etName.requestFocus();
            txtNameLayout.setError(getResources().getString(R.string.Please_enter) + " " + getResources().getString(R.string.name_s));
            return true;
        } else if (!email.isEmpty() && !Utils.validateEmail(email)) {
            txtEmailLayout.setErrorEnabled(true);
            etEmail.requestFocus();
            txtEmailLayout.setError(getResources().getString(R.string.Please_enter_valid) + " " + getResources().getString(R.string.email_s));
            return true;
        }
        return false;
    }

    /**
     * UpdateProfileAPI answers SUCCESS for status 1 and 5, after it has stored the returned profile.
     */
    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int code, String message) {
        // The progress is dismissed for every reply. A result other than SUCCESS leaves the form
        // open with its values kept.
        Utils.dismissProgress();
        if (apiName == Const.UPDATE_PROFILE && result == Const.API_RESULT.SUCCESS) {
            Utils.tostMessage(this, message, true);
            setResult(RESULT_OK);
            finish();
        }
    }
}
