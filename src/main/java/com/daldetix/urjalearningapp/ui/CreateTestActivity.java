/*
 * Collects a test title, a question count, a question pool and a duration for one chapter, checks
 * them, and asks the server to create the test. The chapter arrives as a serializable extra.
 * Picker dialogs fill the count and time fields, and the spinner sets selectedTye, which both
 * validation and the request read. Pressing create runs validation() and, only when it reports no
 * error, callApi(1). callApi builds a TestBean for CreateTestAPI, whose reply comes back through
 * onResponse and closes the screen with RESULT_OK on success.
 */
package com.daldetix.urjalearningapp.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.CreateTestAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;

public class CreateTestActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ResponseListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tests)
    TextView tests;
    @BindView(R.id.tvChapterTitle)
    TextView tvChapterTitle;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.edtTitle)
    TextInputEditText edtTitle;
    @BindView(R.id.txtTestType)
    TextView txtTestType;
    @BindView(R.id.edtNumberOfQuestion)
    TextInputEditText edtNumberOfQuestion;
    @BindView(R.id.txtTimePiker)
    TextView txtTimePiker;
    @BindView(R.id.txtCreate)
    TextView txtCreate;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.inputTitle)
    TextInputLayout inputTitle;
    @BindView(R.id.inputTime)
    TextInputLayout inputTime;
    @BindView(R.id.inputNumberOfQuestion)
    TextInputLayout inputNumberOfQuestion;
    @BindView(R.id.edtTime)
    TextInputEditText edtTime;
    @BindView(R.id.txtQuestion)
    TextView txtQuestion;
    /**
     * Chapter the test is for, read from the intent in onCreate. callApi reads its id and
     * showQuestionDialog its question limit.
     */
    private ChapterBean bean;

    /**
     * Spinner position of the question pool: 0 for all questions, 1 for wrongly answered ones. It
     * is sent as user_test_id and picks which TestListActivity count validation compares against.
     */
    private int selectedTye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(CreateTestActivity.this);
        setContentView(R.layout.activity_create_test);
        ButterKnife.bind(this);
        Utils.addActivities("CreateTestActivity", this);
        Utils.applyFontFace(this, this.findViewById(android.R.id.content).getRootView());

        try {
            // The chapter arrives as the "optionBean" extra. If it is absent, there is no chapter
            // to create a test for, and the screen closes.
            bean = (ChapterBean) getIntent().getExtras().getSerializable("optionBean");
            if (bean != null) {
                tvChapterTitle.setText(bean.getChapter_title());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // finish() does not return from onCreate, so the remaining setup still runs before the
        // screen closes.
        if (bean == null)
            finish();

        spinner.setOnItemSelectedListener(this);
        // Entry order fixes the mapping used by selectedTye: index 0 is the full pool, index 1 the
        // wrong-question pool. Each label carries its current count in brackets.
        List<String> categories = new ArrayList<String>();
        categories.add(getString(R.string.all) + "(" + TestListActivity.all + ")");
        categories.add(getString(R.string.wrong_question) + "(" + TestListActivity.wrong + ")");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        // The create action runs from this listener, since onViewClicked has no txtCreate case.
        // validation() returns true on a failed check, hence the negation.
        PushDownAnim.setPushDownAnimTo(txtCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * <p>
     * type 1 --> CREATE_TEST
     */
    private void callApi(int type) {
        // Offline devices get no request and no progress indicator. Otherwise the indicator shown
        // here is dismissed in onResponse, and the API object is created once and reused, with
        // this activity as its listener.
        if (Utils.isOnline(this, false)) {
            Utils.showProgress(this);
            if (type == 1) {
                if (createTestAPI == null) {
                    createTestAPI = new CreateTestAPI(this, this);
                }
                TestBean testBean = new TestBean();
                // Title and time are trimmed before sending; the question count is sent exactly as
                // it appears in the field.
                testBean.setChapter_id(String.valueOf(bean.getChapter_id()));
                testBean.setTitle(edtTitle.getText().toString().trim());
                testBean.setTime(edtTime.getText().toString().trim());
                testBean.setUser_test_id(String.valueOf(selectedTye));
                testBean.setTotal_questions(edtNumberOfQuestion.getText().toString());

                createTestAPI.execute(testBean);
            }
        }
    }


    CreateTestAPI createTestAPI;

    @Override
    public void onResponse(String url, Const.API_RESULT result, int ResponseCode, String apiResponse) {
        Utils.print("in response");
        Utils.dismissProgress();
        // Only a successful create-test reply acts. Any other result just clears the progress
        // indicator and leaves the form open for another attempt.
        if (url == Const.CREATE_TEST) {
            if (result == Const.API_RESULT.SUCCESS) {
                // The launching activity sees RESULT_OK only on this path; backing out leaves the
                // default cancelled result.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The generated binding class routes clicks on these five views here through a debouncing
     * listener.
     */
    @OnClick({R.id.ivBack, R.id.txtTestType, R.id.txtTimePiker, R.id.txtQuestion,R.id.txtCreate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.txtQuestion:
                showQuestionDialog();
                break;
            case R.id.txtTestType:
                spinner.performClick();
                break;
            case R.id.txtTimePiker:
                // An earlier time without a colon makes the parse in showTimeDialog throw before
                // the dialog shows; the exception is only logged.
                try {
                    showTimeDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Runs checks in a fixed order and shows only the first failure: title, question count, count
     * against the chosen pool, time present, time nonzero, time at most three hours. Returns true
     * when a check failed.
     */
    private boolean validation() {
        boolean flag = false;
        // Errors are cleared first so a message from an earlier attempt does not linger once its
        // field is corrected.
        inputTitle.setErrorEnabled(false);
        inputNumberOfQuestion.setErrorEnabled(false);
        inputTime.setErrorEnabled(false);

        // An empty field leaves this at 0, but the empty-count branch catches that case before any
        // pool check; non-numeric text throws here.
        int numberOfQ = 0;
        if (!edtNumberOfQuestion.getText().toString().isEmpty())
            numberOfQ = Integer.parseInt(edtNumberOfQuestion.getText().toString());

        if (edtTitle.getText().toString().equalsIgnoreCase("") && edtTitle.getText().toString().isEmpty()) {
            edtTitle.requestFocus();
            String errorMsg = String.format(getResources().getString(R.string.Please_enter) + " " + getResources().getString(R.string.title));
            inputTitle.setError(errorMsg);
            flag = true;
        } else if (edtNumberOfQuestion.getText().toString().equalsIgnoreCase("") && edtNumberOfQuestion.getText().toString().isEmpty()) {
            String errorMsg = String.format(getResources().getString(R.string.Please_enter) + " " + getResources().getString(R.string.number_of_question));
            inputNumberOfQuestion.setError(errorMsg);
            flag = true;
        } else if (selectedTye == 0 && (numberOfQ > TestListActivity.all)) {
            String errorMsg = getString(R.string.question_is_not_enough);
            inputNumberOfQuestion.setError(errorMsg);
            flag = true;
        } else if (selectedTye == 1 && (numberOfQ > TestListActivity.wrong)) {
            String errorMsg = getString(R.string.question_is_not_enough);
            inputNumberOfQuestion.setError(errorMsg);
            flag = true;
        } else if (edtTime.getText().toString().equalsIgnoreCase("") && edtTime.getText().toString().isEmpty()) {
            String errorMsg = String.format(getResources().getString(R.string.Please_select) + " " + getResources().getString(R.string.time));
            inputTime.setErrorEnabled(true);
            inputTime.setError(errorMsg);
            flag = true;
        } else if (edtTime.getText().toString().equalsIgnoreCase("00:00")) {
            inputTime.setErrorEnabled(true);
            String errorMsg = getString(R.string.time_must_be_grater);
            inputTime.setError(errorMsg);
            flag = true;
        } else if (edtTime.getText().toString().contains("03:")) {
            if (!edtTime.getText().toString().split(":")[1].equalsIgnoreCase("00")) {
                inputTime.setErrorEnabled(true);
                String errorMsg = getString(R.string.max_time_must);
                inputTime.setError(errorMsg);
                flag = true;
            }
        }

        return flag;
    }

    /**
     * The position maps straight to selectedTye and the label mirrors the chosen text. The spinner
     * also reports its initial position 0 once the adapter is set, which fills the label without a
     * tap.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        String selectedText = parent.getItemAtPosition(position).toString();
        selectedTye = position;
        // Showing selected spinner item
        txtTestType.setText(selectedText);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows two pickers, hours 0 to 3 and minutes 0 to 59, preset from the current field. The
     * first button writes hours:minutes back; the second closes without change.
     */
    public void showTimeDialog() {
        int hour = 0;
        int mintue = 0;

        final Dialog d = new Dialog(CreateTestActivity.this);
        d.setContentView(R.layout.timedialog);
        Button b1 = (Button) d.findViewById(R.id.button1);
        Button b2 = (Button) d.findViewById(R.id.button2);
        if (!edtTime.getText().toString().isEmpty()) {
            String[] time = edtTime.getText().toString().split(":");
            hour = Integer.parseInt(time[0]);
            mintue = Integer.parseInt(time[1]);
        }
        NumberPicker np1 = (NumberPicker) d.findViewById(R.id.numberPicker1);
        NumberPicker np2 = (NumberPicker) d.findViewById(R.id.numberPicker2);

        np1.setMaxValue(3);
        np1.setMinValue(0);
        np1.setValue(hour);
        np1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); // makes unselectable
        np2.setMaxValue(59);
        np2.setMinValue(0);
        np2.setValue(mintue);
        np2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parts pass through Utils.addZeroBefore before joining. The literal checks
                // in validation() match the text this produces.
                edtTime.setText(String.valueOf(Utils.addZeroBefore(np1.getValue()) + ":" + Utils.addZeroBefore(np2.getValue())));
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


    /**
     * Offers counts from 1 to the chapter's max_questions, preset to the current field value.
     */
    public void showQuestionDialog() {
        final Dialog d = new Dialog(CreateTestActivity.this);
        d.setContentView(R.layout.questin_pick_dialog);
        Button b1 = (Button) d.findViewById(R.id.button1);
        Button b2 = (Button) d.findViewById(R.id.button2);
        NumberPicker questionPicker = (NumberPicker) d.findViewById(R.id.numberPicker1);

        questionPicker.setMinValue(1);
        questionPicker.setMaxValue(bean.getMax_questions());
        questionPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); // makes unselectable
        if (!edtNumberOfQuestion.getText().toString().isEmpty()) {
            questionPicker.setValue(Integer.parseInt(edtNumberOfQuestion.getText().toString().trim()));
        }

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's bound comes from the chapter, not the chosen pool, so validation()
                // still checks the count against the pool size.
                edtNumberOfQuestion.setText(String.valueOf(Utils.addZeroBefore(questionPicker.getValue())));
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

    /**
     * Builds start, start+step, … as strings. Example: start 5, end 20, step 5 gives (20-5)/5+1 =
     * 4 entries, "5" to "20". With start 0, end 7, step 3 the last value is 6, below end. A step
     * of 0 throws ArithmeticException.
     */
    public String[] getArrayWithSteps(int start, int end, int step) {
        String[] nums = new String[(end - start) / step + 1];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = String.valueOf(i * step + start);
        }
        return nums;
    }

    static Dialog d;
}
