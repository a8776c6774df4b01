/*
 * Collects per-subject question counts and a test duration for an exam, checks them, and submits
 * them to create a test. onCreate reads the exam (ExamBean) and a subject map from the intent
 * extras, shows the exam name, and shows each subject's input row only when the map contains that
 * subject. The submit listener sums the four counts, applies per-exam caps, runs validation() on
 * the time, and then calls callApi(1). That call sends the counts, the time and the intent's
 * chapter data to CreateExamTestAPI, and onResponse closes the screen with RESULT_OK once creation
 * succeeds. The time is picked in showTimeDialog, which writes the hour and minute back into
 * edtTime, where validation() reads it.
 */
package com.daldetix.urjalearningapp.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.CreateExamTestAPI;
import com.daldetix.urjalearningapp.api.GetTestNumberQuestionAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ExamBean;
import com.daldetix.urjalearningapp.model.SubjectsBean;
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.HashMap;

public class CreateExamTestConfirmActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ResponseListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tests)
    TextView tests;
    @BindView(R.id.tvChapterTitle)
    TextView tvChapterTitle;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    GetTestNumberQuestionAPI getTestNumberQuestionAPI;
    @BindView(R.id.edtTime)
    TextInputEditText edtTime;
    @BindView(R.id.inputTime)
    TextInputLayout inputTime;
    @BindView(R.id.txtTimePiker)
    TextView txtTimePiker;
    @BindView(R.id.txtSubmit)
    TextView txtSubmit;
    @BindView(R.id.edtMathNumber)
    TextInputEditText edtMathNumber;
    @BindView(R.id.llMaths)
    LinearLayout llMaths;
    @BindView(R.id.edtPhysicsNumber)
    TextInputEditText edtPhysicsNumber;
    @BindView(R.id.llPhysics)
    LinearLayout llPhysics;
    @BindView(R.id.edtChemistryNumber)
    TextInputEditText edtChemistryNumber;
    @BindView(R.id.llChemistry)
    LinearLayout llChemistry;
    @BindView(R.id.edtBiologyNumber)
    TextInputEditText edtBiologyNumber;
    @BindView(R.id.llBiology)
    LinearLayout llBiology;

    /**
     * Sent as the user test id in callApi(1); it stays 0 unless onItemSelected runs and stores a
     * position.
     */
    private int selectedTye = 0;
    private ExamBean bean;
    /**
     * Only the keys are read, compared against the subject string resources to decide which input
     * rows are visible.
     */
    HashMap<String, SubjectsBean> subjectNam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_create_exam_test_confirm);
        ButterKnife.bind(this);
        Utils.addActivities("CreateExamTestConfirmActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        try {

            // If the intent has no extras, getExtras() returns null and the resulting exception is
            // caught below, leaving bean and subjectNam null.
            bean = (ExamBean) getIntent().getExtras().getSerializable("EXAM_BEAN");
            subjectNam = (HashMap<String, SubjectsBean>) getIntent().getExtras().getSerializable("SUB_NAME");
            if(bean!=null)
            {
                tvChapterTitle.setText(bean.getExamName());
            }

            if(subjectNam!=null)
            {
                // A hidden row's field is still read on submit; left blank, it counts as 0.
                llMaths.setVisibility(subjectNam.containsKey(getString(R.string.sub_mathematics)) ? View.VISIBLE : View.GONE);
                llPhysics.setVisibility(subjectNam.containsKey(getString(R.string.sub_physics)) ? View.VISIBLE : View.GONE);
                llChemistry.setVisibility(subjectNam.containsKey(getString(R.string.sub_chemistry)) ? View.VISIBLE : View.GONE);
                llBiology.setVisibility(subjectNam.containsKey(getString(R.string.sub_biology)) ? View.VISIBLE : View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // PushDownAnim adds the press animation to the submit button and attaches this click
        // handler.
        PushDownAnim.setPushDownAnimTo(txtSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each field is trimmed and a blank one becomes "0". For example, maths "20",
                // physics blank, chemistry "30 " and biology blank give 20+0+30+0 = 50.
                // Integer.parseInt throws NumberFormatException on any non-digit text, and nothing
                // here catches it.
                int totalMarks =
                        Integer.parseInt((edtMathNumber.getText().toString().trim().isEmpty() ? "0" : edtMathNumber.getText().toString().trim())) +
                        Integer.parseInt((edtPhysicsNumber.getText().toString().trim().isEmpty() ? "0" : edtPhysicsNumber.getText().toString().trim())) +
                        Integer.parseInt((edtChemistryNumber.getText().toString().trim().isEmpty() ? "0" : edtChemistryNumber.getText().toString().trim())) +
                        Integer.parseInt((edtBiologyNumber.getText().toString().trim().isEmpty() ? "0" : edtBiologyNumber.getText().toString().trim()));

                // A total of zero means no count was entered at all, so the request is not sent.
                if(totalMarks<=0)
                {
                    Utils.tostMessage(CreateExamTestConfirmActivity.this,"Please add question number", true);
                    return;
                }

                // Each exam type caps the total number of questions
                if(bean.getTitle().equalsIgnoreCase("JEE"))
                {
                    // The check is strict, so 75 passes and 76 is rejected. The title comparison
                    // ignores case, and titles other than JEE and NEET have no cap.
                    if(totalMarks>75)
                    {
                        Utils.tostMessage(CreateExamTestConfirmActivity.this,"Total question is must be less then 75 in JEE exam", true);
                        return;
                    }
                }
                else if(bean.getTitle().equalsIgnoreCase("NEET"))
                {
                    // 180 is still accepted; 181 is rejected.
                    if(totalMarks>180)
                    {
                        Utils.tostMessage(CreateExamTestConfirmActivity.this,"Total question is must be less then 180 in NEET exam", true);
                        return;
                    }
                }


                Utils.print("totalMarks======" + totalMarks);
                // validation() returns true when the time has an error, so the API is called only
                // when it returns false.
                if (!validation()) {

                    callApi(1);

                }




            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Created on the first submit and reused on later ones.
     */
    CreateExamTestAPI createTestAPI;

    /**
     * apiType 1 creates the test and apiType 2 requests the chapter's question count. Nothing
     * happens unless Utils.isOnline reports a connection.
     */
    private void callApi(int apiType) {
        if (Utils.isOnline(this, false)) {
            if (apiType == 1) {


                if (createTestAPI == null) {
                    createTestAPI = new CreateExamTestAPI(this, this);
                }

                // The chapter id comes from the "CHAP_ID" extra. The time is sent exactly as it
                // appears in edtTime, for example "02:30".
                TestBean model = new TestBean();
                model.setChapter_id(getIntent().getStringExtra("CHAP_ID"));
                model.setTime(edtTime.getText().toString().trim());
                model.setTitle(bean.getExamName());
                model.setUser_test_id(String.valueOf(selectedTye));



                // The counts go in the order maths, biology, chemistry, physics, which differs
                // from the form's order and must match the parameter order of
                // CreateExamTestAPI.execute. Blank fields are sent as "0", as in the sum above.
                createTestAPI.execute(model,
                        bean.getExam_id(),
                        (edtMathNumber.getText().toString().trim().isEmpty() ? "0" : edtMathNumber.getText().toString().trim()),
                        (edtBiologyNumber.getText().toString().trim().isEmpty() ? "0" : edtBiologyNumber.getText().toString().trim()),
                        (edtChemistryNumber.getText().toString().trim().isEmpty() ? "0" : edtChemistryNumber.getText().toString().trim()),
                        (edtPhysicsNumber.getText().toString().trim().isEmpty() ? "0" : edtPhysicsNumber.getText().toString().trim()),
                        (HashMap) getIntent().getSerializableExtra("CHAP_ID_MAP")

                );

            } else if (apiType == 2) {


                if (getTestNumberQuestionAPI == null) {
                    getTestNumberQuestionAPI = new GetTestNumberQuestionAPI(this, this);
                }

                // Only the "CHAP_ID" extra is sent. The result is read later through
                // getTestNumberQuestionAPI.question in showQuestionDialog.
                getTestNumberQuestionAPI.execute(getIntent().getStringExtra("CHAP_ID"));
            }
        }
    }

    @Override
    public void onResponse(String tag, Const.API_RESULT result, int id, String message) {

        Utils.print("in response");
        // The progress indicator is dismissed for every response, whether it succeeded or failed.
        Utils.dismissProgress();
        if (tag == "createExamTest" && result == Const.API_RESULT.SUCCESS) {

            // RESULT_OK tells the launching screen that the test was created before this screen
            // closes.
            setResult(RESULT_OK);
            finish();

        } else if (tag == Const.GET_TEST_NUMBER_QUESTION && result == Const.API_RESULT.SUCCESS) {

        }
    }

    /**
     * The ViewBinding class routes clicks on both views here through debouncing listeners.
     */
    @OnClick({R.id.ivBack, R.id.txtTimePiker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.txtTimePiker:
                try {

                    // Any exception from the dialog, such as a failed parse of the current time
                    // text, is caught and printed so the screen keeps running.
                    showTimeDialog();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // Returns true when the selected time is invalid
    private boolean validation() {
        // Outcomes: empty text or "00:00" is an error; text containing "03:" is valid only as
        // "03:00", so "03:15" is an error; any other value such as "02:45" is valid.
        String message = "";

        Utils.print("edtDate====" + edtTime.getText().toString().trim());

        // Clears the error from the previous attempt before checking again.
        inputTime.setErrorEnabled(false);

         if (edtTime.getText().toString().equalsIgnoreCase("")&& edtTime.getText().toString().isEmpty()) {

            message = String.format(getResources().getString(R.string.Please_select) + " " + getResources().getString(R.string.time));

            inputTime.setErrorEnabled(true);
            inputTime.setError(message);
        }
        else if (edtTime.getText().toString().equalsIgnoreCase("00:00"))
         {
             inputTime.setErrorEnabled(true);
             message = getString(R.string.time_must_be_grater);
             inputTime.setError(message);
         }
         else if (edtTime.getText().toString().contains("03:"))
         {
             // The part after the colon must be exactly "00", which keeps three hours as the
             // maximum duration.
             if(edtTime.getText().toString().split(":")[1].equalsIgnoreCase("00"))
             {
                 return false;
             }
             else {
                 inputTime.setErrorEnabled(true);
                 message = getString(R.string.max_time_must);
                 inputTime.setError(message);
             }
         }
        else {
            return false;
        }


        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();

        // The position itself is stored and later sent as the user test id; item is not used.
        selectedTye = position;
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void showTimeDialog() {
        final Dialog d = new Dialog(this);
        d.setContentView(R.layout.timedialog_exam);
        Button b1 = (Button) d.findViewById(R.id.button1);
        Button b2 = (Button) d.findViewById(R.id.button2);

        // With an empty field the pickers start at 0 and 0. Otherwise the current text is split on
        // ":", so "02:30" reopens the dialog at hour 2 and minute 30.
        int defaultHour = 0;
        int defaultMinute = 0;
        if (!edtTime.getText().toString().isEmpty()) {
            String[] data = edtTime.getText().toString().split(":");
            defaultHour = Integer.parseInt(data[0]);
            defaultMinute = Integer.parseInt(data[1]);
        }


        final NumberPicker nopicker = (NumberPicker) d.findViewById(R.id.numberPicker1);
        final NumberPicker noNopicker = (NumberPicker) d.findViewById(R.id.numberPicker2);

        // Hours are limited to 0 through 3, which matches the three-hour maximum that validation()
        // enforces.
        nopicker.setMaxValue(3);
        nopicker.setMinValue(0);
        nopicker.setValue(defaultHour);
        nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        noNopicker.setMaxValue(59);
        noNopicker.setMinValue(0);
        noNopicker.setValue(defaultMinute);
        noNopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming writes the hour and minute, each passed through Utils.addZeroBefore
                // and joined by ":". The second button closes the dialog without changing edtTime.
                edtTime.setText(Utils.addZeroBefore(nopicker.getValue()) + ":" + Utils.addZeroBefore(noNopicker.getValue()) + "");

                d.dismiss();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();

    }

    public void showQuestionDialog() {
        final Dialog d = new Dialog(this);
        d.setContentView(R.layout.questin_pick_dialog_exam);
        Button b1 = (Button) d.findViewById(R.id.button1);
        Button b2 = (Button) d.findViewById(R.id.button2);
        final NumberPicker nopicker = (NumberPicker) d.findViewById(R.id.numberPicker1);


        nopicker.setMinValue(1);
        // getTestNumberQuestionAPI must already exist, which happens only after callApi(2) has
        // run. The picker range is 1 up to the question count it returned.
        nopicker.setMaxValue(getTestNumberQuestionAPI.question);
        // With more than 10 questions the picker starts at 10; otherwise it keeps the picker's own
        // initial value.
        if (getTestNumberQuestionAPI.question > 10) {
            nopicker.setValue(10);
        }
        nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only close the dialog; the picked value is not stored anywhere.
                d.dismiss();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();

    }
}
