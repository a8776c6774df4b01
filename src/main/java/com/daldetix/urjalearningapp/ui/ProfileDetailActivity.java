/*
 * Shows the signed-in user's profile from saved preferences and lets the user change the photo,
 * the grade and the mobile number, or sign out. onResume calls setData, which fills the text
 * views, progress bar, avatar and grade spinner from Pref. Clicks and spinner picks go into
 * callApi, which chooses a request by a numeric type, reusing one API object per type except
 * sign-out, and shows a progress indicator. The API objects get this activity as their
 * ResponseListener, and onResponse hides the indicator and acts on the API name and code. The
 * fields path, gradeid and mb carry the user's input from the triggering action into callApi.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.CustomSpinnerAdapter;
import com.daldetix.urjalearningapp.api.ChangeGradeAPI;
import com.daldetix.urjalearningapp.api.ChangeMobileOTPAPI;
import com.daldetix.urjalearningapp.api.LogOutAPI;
import com.daldetix.urjalearningapp.api.UpdateProfileAPI;
import com.daldetix.urjalearningapp.common.CropCircleTransformation;
import com.daldetix.urjalearningapp.common.PrefixEditText;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.GradeBean;
import com.daldetix.urjalearningapp.model.UserBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.thekhaeng.pushdownanim.PushDownAnim;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import static com.daldetix.urjalearningapp.utils.Const.PREF_ADDRESS;
import static com.daldetix.urjalearningapp.utils.Const.PREF_BIRTHDAY;
import static com.daldetix.urjalearningapp.utils.Const.PREF_COMPLETION;
import static com.daldetix.urjalearningapp.utils.Const.PREF_GENDER;
import static com.daldetix.urjalearningapp.utils.Const.PREF_PROFILE_IMAGE;
import static com.daldetix.urjalearningapp.utils.Const.PREF_USER_EMAIL;
import static com.daldetix.urjalearningapp.utils.Const.PREF_USER_MOBILE;
import static com.daldetix.urjalearningapp.utils.Const.PREF_USER_NAME;
import static com.daldetix.urjalearningapp.utils.Const.UPDATE_PROFILE;

/**
 * Implements ResponseListener so every request started from callApi reports back to onResponse on
 * this same instance.
 */
public class ProfileDetailActivity extends AppCompatActivity implements ResponseListener {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.spStd)
    Spinner spStd;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivEditProfile)
    ImageView ivEditProfile;
    @BindView(R.id.ivEditPhone)
    ImageView ivEditPhone;
    @BindView(R.id.ivEditImage)
    ImageView ivEditImage;
    @BindView(R.id.rlSpinner)
    RelativeLayout rlSpinner;
    @BindView(R.id.circleView)
    CircleImageView circleView;
    @BindView(R.id.rlSignOut)
    RelativeLayout rlSignOut;

    UpdateProfileAPI updateProfileAPI;
    /**
     * Holds the file path of the last cropped image. onActivityResult sets it, callApi type 2
     * uploads it, and a crop error resets it to empty.
     */
    String path = "";
    /**
     * Index of the spinner item to preselect: the last grade whose title equals the saved grade
     * title. It stays 0, or its earlier value, when no title matches.
     */
    private int pos = 0;
    /**
     * True while the next spinner callback is the one caused by the initial setSelection, so that
     * callback does not send a grade change.
     */
    public Boolean checkfirst = true;
    /**
     * Created on first use in callApi and reused by later calls of the same type.
     */
    UpdateProfileAPI updateProfileImageAPI, updateProfileGradeAPI;
    ChangeGradeAPI changeGradeAPI;
    /**
     * Id of the grade currently selected in the spinner; callApi types 3 and 4 both send it.
     */
    public String gradeid = "";
    List<GradeBean> gradeBeanList;
    /**
     * Parallel to the spinner's title list: index i holds the id of the grade whose title is at
     * index i.
     */
    public List<String> gradeID;
    private UserBean userData;
    private ChangeMobileOTPAPI changeMobileOTPAPI;
    /**
     * Trimmed number entered in the change-mobile sheet; sent with the OTP request and passed on
     * as the "mobile" extra to VerifyProfileActivity.
     */
    private String mb="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_profile_detail);

        // Binding must follow setContentView because the bound views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        Utils.addActivities("ProfileDetailActivity", this);

        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        userData=new UserBean();
        gradeBeanList = new ArrayList<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up values changed in EditProfileActivity or
        // VerifyProfileActivity, because onActivityResult has no branch for their results.
        setData();
    }

    private void setData() {

        // Each view is overwritten only when its preference is non-empty, so an empty value leaves
        // the text from the layout in place.
        if (Pref.getStringValue(this, PREF_USER_NAME, "").length() > 0) {
            tvUserName.setText(Pref.getStringValue(this, PREF_USER_NAME, ""));
            tvName.setText(Pref.getStringValue(this, PREF_USER_NAME, ""));
        }
        if (Pref.getStringValue(this, PREF_USER_EMAIL, "").length() > 0) {
            tvEmail.setText(Pref.getStringValue(this, PREF_USER_EMAIL, ""));
        }
        if (Pref.getStringValue(this, PREF_BIRTHDAY, "").length() > 0) {
            // The stored birthday is expected in the pattern dd-MM-yyyy and is shown in the
            // pattern dd MMMM yyyy.
            tvBirthday.setText(Utils.parseDateToddMMyyyy(Pref.getStringValue(this, PREF_BIRTHDAY, ""),"dd-MM-yyyy","dd MMMM yyyy"));
        }
        if (Pref.getStringValue(this, PREF_ADDRESS, "").length() > 0) {
            tvLocation.setText(Pref.getStringValue(this, PREF_ADDRESS, ""));
        }
        if (Pref.getStringValue(this, PREF_USER_MOBILE, "").length() > 0) {
            // The number is stored without a country code; the "+91 " prefix is added for display
            // only.
            tvMobile.setText("+91 "+Pref.getStringValue(this, PREF_USER_MOBILE, ""));
        }
        if (Pref.getStringValue(this, PREF_GENDER, "").length() > 0) {
            tvGender.setText(Pref.getStringValue(this, PREF_GENDER, ""));
        }
        Utils.print("completion % =="+Pref.getStringValue(this, PREF_COMPLETION, ""));
        if (Pref.getStringValue(this, PREF_COMPLETION, "").length() > 0) {
            // The completion value must be a plain integer string because it is parsed with
            // Integer.parseInt: "75" shows "75%" and sets the bar to 75.
            tvProgress.setText(Pref.getStringValue(this, PREF_COMPLETION, "")+"%");
            progressBar.setProgress(Integer.parseInt(Pref.getStringValue(this, PREF_COMPLETION, "")));
        }
        if (!Pref.getStringValue(this, PREF_PROFILE_IMAGE, "").isEmpty() ) {
            Picasso.get().load(Pref.getStringValue(this, PREF_PROFILE_IMAGE, "")).transform(new CropCircleTransformation()).placeholder(R.drawable.placeholder_profile).into(circleView);
        }
        // Spinner setup is skipped entirely when no grade list is saved, so gradeID stays null and
        // no listener is attached.
        if (Pref.getGradeArrayValue(this, Const.PREF_GRADE_LIST, "")!=null && Pref.getGradeArrayValue(this, Const.PREF_GRADE_LIST, "").size()>0) {
            gradeBeanList = Pref.getGradeArrayValue(this, Const.PREF_GRADE_LIST, "");
            List<String> std = new ArrayList<>();
            gradeID = new ArrayList<>();
            for (int i = 0; i < gradeBeanList.size(); i++) {
                std.add(gradeBeanList.get(i).getTitle());
                gradeID.add(gradeBeanList.get(i).getGrade_id());
                // Example: titles 8th, 9th and 10th with a saved title of 9th give pos = 1. With
                // duplicate titles, the last match wins.
                if (Pref.getStringValue(this, Const.PREF_GRADE_TITLE, "").length() > 0) {
                    if (gradeBeanList.get(i).getTitle().equals(Pref.getStringValue(this, Const.PREF_GRADE_TITLE, ""))) {
                        pos = i;
                    }
                }
            }

            initCustomSpinner(std);
        }



    }
    /**
     * Does nothing when Utils.isOnline reports no connection. Otherwise it shows the progress
     * indicator, which only onResponse dismisses. Types: 2 uploads the image at path, 3 changes
     * the grade, 4 updates the profile grade, 5 requests an OTP for mb, 6 signs out.
     */
    private void callApi(int apiType) {
        if (Utils.isOnline(this, false)) {
            Utils.showProgress(this);
            if(apiType==2){
                if (updateProfileImageAPI == null) {
                    updateProfileImageAPI = new UpdateProfileAPI(this, this);
                }
                updateProfileImageAPI.uploadImage(path);
            }
            else if(apiType==3){

                if (changeGradeAPI == null) {
                    changeGradeAPI = new ChangeGradeAPI(this, this);
                }
                changeGradeAPI.execute(gradeid);
            }
            else if(apiType==4){
                if (updateProfileGradeAPI == null) {
                    updateProfileGradeAPI = new UpdateProfileAPI(this, this);
                }
                updateProfileGradeAPI.executeGrade(gradeid);
            }else if(apiType==5){
                if (changeMobileOTPAPI == null) {
                    changeMobileOTPAPI =new ChangeMobileOTPAPI(this, this);
                }
                changeMobileOTPAPI.execute(mb);
            }else if(apiType==6){
                // A new LogOutAPI is built on each sign-out instead of being cached like the
                // others.
                LogOutAPI logOutAPI=new LogOutAPI(this,this);
                logOutAPI.execute();
            }
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        // Hides the soft keyboard, which the mobile sheet may have left open, before the activity
        // stops.
        Utils.hideKeyBoardFromView(this);
        super.onStop();

    }

    @OnClick({R.id.ivBack, R.id.ivEditProfile, R.id.rlSignOut, R.id.ivEditImage, R.id.ivEditPhone, R.id.rlSpinner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivEditProfile:
                // Request code 300 has no handler in onActivityResult; the changes show up through
                // the setData call in onResume.
                startActivityForResult(new Intent(this, EditProfileActivity.class), 300);
                break;
            case R.id.ivEditImage:
                try {
                    // Starts a crop screen with a fixed square aspect ratio (200:200) and 50
                    // percent compression quality. Its result comes back to onActivityResult under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity().setOutputCompressQuality(50).setAutoZoomEnabled(true).setAspectRatio(200, 200).setFixAspectRatio(true).start(this);

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.ivEditPhone:
                showBottomSheetDialog(this);
                break;
            case R.id.rlSpinner:
                // Clicks on the spinner's container do nothing here; selection goes through the
                // spinner's own listener.
                break;
            case R.id.rlSignOut:
                callApi(6);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // Stores only the file path of the cropped image's URI, and then the upload starts
                // immediately.
                path = String.valueOf(result.getUri().getPath());
                callApi(2);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                path = "";
                error.printStackTrace();
            }
        }

    }

    private String getRealPathFromURI(String contentUri) {
        Uri uri = Uri.parse(contentUri);
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }
    private void showBottomSheetDialog(Context context) {
        // The sheet is built anew on each call, so its fields start empty every time it opens.
        BottomSheetDialog dialog = new BottomSheetDialog(ProfileDetailActivity.this, R.style.SheetDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_edit_mobile, null);
        dialog.setContentView(sheetView);
        Utils.applyFontFace(context, sheetView);

        TextView txtMainTitle = dialog.findViewById(R.id.txtMainTitle);
        TextView btnMain = dialog.findViewById(R.id.btnMain);
        TextView btnSub = dialog.findViewById(R.id.btnSub);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        TextInputLayout txtMobileNumberLayout = dialog.findViewById(R.id.txtMobileNumberLayout);
        PrefixEditText etMobile =  dialog.findViewById(R.id.etMobile);

        btnMain.setText(getString(R.string.save));
        btnMain.setTextColor(Color.WHITE);
        btnSub.setText(getString(R.string.cancel));

        txtMainTitle.setText(getString(R.string.change_mobile_number));

        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyBoardFromView(context);
                dialog.dismiss();
            }
        });

        PushDownAnim.setPushDownAnimTo(btnMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation() returns true when the input is rejected. Only an accepted number is
                // stored in mb, requested through type 5, and the sheet then closes.
                if (!validation()) {
                    mb=etMobile.getText().toString().trim();
                    callApi(5);
                    dialog.dismiss();
                }
            }

            private boolean validation() {
                boolean cancel = false;
                // Three checks run in order, and the first failure sets the error text: empty
                // input, fewer than 10 characters, or the same number as the one already saved.
                if (etMobile.getText().toString().equalsIgnoreCase("") && etMobile.getText().toString().isEmpty()) {
                    txtMobileNumberLayout.setErrorEnabled(false);
                    etMobile.requestFocus();
                    txtMobileNumberLayout.setError(String.format(getResources().getString(R.string.Please_enter) + " " + getResources().getString(R.string.mobile_number)));
                    cancel = true;
                } else if (etMobile.getText().toString().length() < 10) {
                    txtMobileNumberLayout.setErrorEnabled(false);
                    etMobile.requestFocus();
                    txtMobileNumberLayout.setError(String.format(getResources().getString(R.string.Please_enter_valid) + " " + getResources().getString(R.string.mobile_number)));
                    cancel = true;
                } else if(etMobile.getText().toString().equalsIgnoreCase(Pref.getStringValue(context, PREF_USER_MOBILE, ""))){
                    txtMobileNumberLayout.setErrorEnabled(false);
                    etMobile.requestFocus();
                    txtMobileNumberLayout.setError(String.format(getResources().getString(R.string.Please_enter_valid) + " " + getResources().getString(R.string.mobile_number)));
                    cancel = true;
                }
                // Clears any earlier error message once the input passes all checks.
                if(!cancel)
                    txtMobileNumberLayout.setErrorEnabled(false);

                return cancel;
            }
        });
        PushDownAnim.setPushDownAnimTo(btnSub).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyBoardFromView(context);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResponse(String api, Const.API_RESULT result, int code, String message) {
        // Runs before any branch, so the progress indicator from callApi is dismissed for every
        // response, failures included.
        Utils.dismissProgress();
        // A successful image upload with code 1 reloads the avatar from the saved profile-image
        // preference and shows the server message.
        if (api == UPDATE_PROFILE && result == Const.API_RESULT.SUCCESS && code == 1) {

            Utils.print("Image :::"+Pref.getStringValue(this, PREF_PROFILE_IMAGE, ""));
            Picasso.get().load(Pref.getStringValue(this, PREF_PROFILE_IMAGE, "")).transform(new CropCircleTransformation()).placeholder(R.drawable.placeholder_profile).into(circleView);
            Utils.tostMessage(this, message, true);

        } else if (api == Const.CHANG_GRADE && result == Const.API_RESULT.SUCCESS) {
            // A successful grade change is chained into a type 4 profile grade update with the
            // same gradeid, so one spinner pick sends two requests in sequence.
            callApi(4);

        } else if (api == Const.UPDATE_PROFILE && result == Const.API_RESULT.SUCCESS && code == 5) {
            Utils.tostMessage(this, message, true);

        }else if (api == Const.CHANGE_MOBILE_OTP && result == Const.API_RESULT.SUCCESS && code == 1) {

            // After the OTP request succeeds, verification continues in VerifyProfileActivity with
            // the entered number.
            startActivity(new Intent(ProfileDetailActivity.this, VerifyProfileActivity.class).putExtra("mobile",mb));

        }else if (api == Const.LOG_OUT) {
            Utils.logOut(this);
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this and the other activities from the
            // task, so Back cannot return to the profile.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initCustomSpinner(List<String> std) {

        // setData calls this on every resume, so the adapter and listener are replaced each time
        // and checkfirst is armed again.
        CustomSpinnerAdapter customAdapter = new CustomSpinnerAdapter(ProfileDetailActivity.this, std, "");
        spStd.setAdapter(customAdapter);
        spStd.setSelection(pos);
        // The selection made by setting up the spinner must not change the grade
        checkfirst = true;
        spStd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView< ?> parent, View view, int position, long id) {

                // gradeid is updated even on the skipped first callback, so it always matches the
                // item shown.
                gradeid = gradeID.get(position);
                if (!checkfirst) {
                    callApi(3);
                }

                checkfirst = false;

            }

            @Override
            public void onNothingSelected(AdapterView< ?> parent) {
            }
        });
    }
}
