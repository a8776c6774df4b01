/*
 * Shows a chapter's questions for reading, with a horizontal strip of question markers above a
 * pager of question pages. onCreate picks the loading request from the SCAN_LEVEL extra,
 * onResponse stores the returned list and start index, and setData builds both adapters. Every
 * move ends in setDataOnSwip, whether it comes from the next and previous buttons, a marker tap or
 * a scroll of the strip; setDataOnSwip marks the question selected and read and records it in
 * questionIndexMap. The position and that map go with the quit request made on pause and on the
 * quit chosen from the back-key sheet, whose success returns the read id as the result.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.QuestionReadHighlighterAdapter;
import com.daldetix.urjalearningapp.adapter.QuestionReadViewPagerAdapter;
import com.daldetix.urjalearningapp.api.GetTestReadApi;
import com.daldetix.urjalearningapp.api.ReadQuitAPI;
import com.daldetix.urjalearningapp.api.ScanGetTestSolutionApi;
import com.daldetix.urjalearningapp.common.CustomViewPager;
import com.daldetix.urjalearningapp.common.SliderLayoutManager;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.QuestionBean;
import com.daldetix.urjalearningapp.model.ReportBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestReadActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    @BindView(R.id.txtRead)
    TextView txtRead;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.txtDataNotAvailable)
    TextView txtDataNotAvailable;
    @BindView(R.id.rlFooter)
    RelativeLayout rlFooter;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.listQuestHighLighter)
    RecyclerView listQuestHighLighter;
    @BindView(R.id.viewSelected)
    View viewSelected;
    @BindView(R.id.headerScroll)
    RelativeLayout headerScroll;
    @BindView(R.id.optionPager)
    CustomViewPager optionPager;
    @BindView(R.id.rlInstruction)
    RelativeLayout rlInstruction;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.imgReverse)
    ImageView imgReverse;
    @BindView(R.id.txtReverse)
    TextView txtReverse;
    @BindView(R.id.txtNext)
    TextView txtNext;
    @BindView(R.id.imgForward)
    ImageView imgForward;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.listOption)
    RecyclerView listOption;
    public static int width, height;
    QuestionBean questionModel;
    List<QuestionBean> questionModelArrayList;
    QuestionReadHighlighterAdapter questionHighlighterAdapter = null;
    LinearLayoutManager layoutManager;
    /**
     * Index of the current question in questionModelArrayList; the button handlers, the strip
     * callback, the report handler and the quit request all share it.
     */
    int position = 0;
    /**
     * Passed to the pager adapter; false only in the solution mode chosen by an empty SCAN_LEVEL.
     */
    boolean showReport = true;
    String chapterId = "";
    /**
     * Last index handled by the strip callback; because it starts at 0, a first selection of index
     * 0 is ignored.
     */
    int old = 0;
    /**
     * Time of the last accepted next or previous click, taken from the elapsedRealtime clock.
     */
    private long mLastClickTime = 0;
    ReadQuitAPI readQuitAPI;
    GetTestReadApi getTestReadApi;
    ScanGetTestSolutionApi scanGetTestSolutionApi;
    QuestionReadViewPagerAdapter questionReadViewPagerAdapter = null;
    /**
     * Maps each shown question's id to its index as a string; revisiting a question overwrites its
     * entry with the same index.
     */
    HashMap<String, String> questionIndexMap;
    /**
     * Passed to the quit request. onPause clears it so a quit sent on pause shows no progress
     * display, and onStart sets it again.
     */
    boolean showProgress = true;
    /**
     * Set when the user quits from the dialog; only that quit closes the screen.
     */
    boolean quit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.onActivityCreateSetTheme(TestReadActivity.this, Const.Theme_Yellow);
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_read_question);
        ButterKnife.bind(this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        layoutManager.setReverseLayout(false);
        position = 0;
        chapterId = String.valueOf(getIntent().getExtras().getInt("CHAP_ID"));
        txtSubTitle.setText(getIntent().getExtras().getString("CHAP_TITLE"));
        // A non-empty SCAN_LEVEL, or no SCAN_LEVEL at all, loads questions for reading with
        // reporting on. A present but empty SCAN_LEVEL loads the test solution (request 3) with
        // reporting off and the test heading.
        if (getIntent().hasExtra("SCAN_LEVEL") && !getIntent().getStringExtra("SCAN_LEVEL").isEmpty()) {
            callApi(1);
            showReport = true;
            txtRead.setText(getString(R.string.read));
        } else if (getIntent().hasExtra("SCAN_LEVEL") && getIntent().getStringExtra("SCAN_LEVEL").isEmpty()) {
            callApi(3);
            showReport = false;
            txtRead.setText(getString(R.string.test));
        } else {
            callApi(1);
            showReport = true;
            txtRead.setText(getString(R.string.read));
        }
        setHorizontalPicker();
        questionIndexMap = new HashMap<>();
    }


    private final void setHorizontalPicker() {
        // Side padding is half the screen width less 40 dp, so the first and last markers can
        // scroll toward the middle. For example, a 1080-pixel screen with 40 dp converted to 120
        // pixels gives 540 - 120 = 420 pixels on each side.
        int padding = (Utils.getScreenWidth(this) / 2) - Utils.dpToPx(this, 40);
        listQuestHighLighter.setPadding(padding, 0, padding, 0);
        SliderLayoutManager sliderLayoutManager = new SliderLayoutManager(this);
        listQuestHighLighter.setLayoutManager(sliderLayoutManager);
        // Runs when the strip settles on a marker: it updates position, refreshes the question,
        // then moves the pager.
        sliderLayoutManager.setCallback(new SliderLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int layoutPosition) {
                // Skipping a repeat of the last handled index avoids redoing the selection and the
                // pager move when the same marker is reported again.
                if (old != layoutPosition) {
                    position = layoutPosition;
                    setDataOnSwip(layoutPosition);
                    old = layoutPosition;
                    // The pager move is posted 100 ms later and reads the position field only when
                    // it runs, so it follows the latest selection if another one arrives in
                    // between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            optionPager.setCurrentItem(position, true);
                        }
                    }, 100);
                }

            }
        });
    }


    /**
     * Next and previous only change position and scroll the strip; the strip's selection callback
     * then refreshes the question and moves the pager.
     */
    @OnClick({R.id.imgForward, R.id.txtNext, R.id.imgReverse, R.id.txtReverse,R.id.ivBack})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.imgForward:
            case R.id.txtNext:
                // mis-clicking prevention, using threshold of 700 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The ends are guarded only by setQuestionData hiding these buttons at the first
                // and last question; a scroll that throws is just logged.
                position++;

                try {
                    listQuestHighLighter.smoothScrollToPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgReverse:
            case R.id.txtReverse:
                // Shares the 700 ms guard and timestamp with the next buttons, so a next followed
                // quickly by a previous is dropped too.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                position--;

                try {
                    listQuestHighLighter.smoothScrollToPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ivBack:
                onBackPressed();
                break;
        }

    }

    private void callApi(int apiType) {
        // Type 1 loads the read session, passing START_OVER and either the scan level or an empty
        // string when that extra is absent; type 3 loads the chapter's test solution.
        if (apiType == 1) {
            getTestReadApi = new GetTestReadApi(this, this);
            getTestReadApi.execute(chapterId, getIntent().getExtras().getBoolean("START_OVER"), getIntent().hasExtra("SCAN_LEVEL") ? getIntent().getExtras().getString("SCAN_LEVEL") : "");
        } else if (apiType == 2) {
            // Quit is sent only when online and a read session id exists. Otherwise a quit from the
            // dialog closes the activity at once without setting a result, as in test mode.
            if (Utils.isOnline(TestReadActivity.this, false) && getTestReadApi != null && GetTestReadApi.resultBean != null && GetTestReadApi.resultBean.getUser_read_id() != null) {
                readQuitAPI = new ReadQuitAPI(this, this, showProgress);
                readQuitAPI.execute(GetTestReadApi.resultBean.getUser_read_id(), position, questionIndexMap);
            } else if (quit) {
                finish();
            }
        } else if (apiType == 3) {
            scanGetTestSolutionApi = new ScanGetTestSolutionApi(this, this);
            scanGetTestSolutionApi.execute(chapterId);
        }
    }

    @Override
    public void onResponse(String REQUEST_TYPE, Const.API_RESULT API_RESULT, int status_code, String response) {
        Utils.print("in response");
        // Results are told apart by request type and outcome; the loaded list, its last index and
        // the title are read from static result fields on the request classes.
        if (REQUEST_TYPE == Const.READ_TEST && API_RESULT == Const.API_RESULT.SUCCESS) {
            Utils.dismissProgressDelay();
            questionModelArrayList = GetTestReadApi.resultBean.getSolutionQuestionBeanArrayList();
            position = GetTestReadApi.resultBean.getLast_index();
            txtSubTitle.setText(GetTestReadApi.resultBean.getTitle());
            txtRead.setText(getString(R.string.read));
            setData();

        } else if (REQUEST_TYPE == Const.READ_TEST && API_RESULT == Const.API_RESULT.FAIL) {
            setData();
            txtRead.setText(getString(R.string.read));
        } else if (REQUEST_TYPE == "getTestSolution" && API_RESULT == Const.API_RESULT.SUCCESS) {
            Utils.dismissProgressDelay();
            questionModelArrayList = ScanGetTestSolutionApi.resultBean.getSolutionQuestionBeanArrayList();
            position = ScanGetTestSolutionApi.resultBean.getLast_index();
            txtSubTitle.setText(ScanGetTestSolutionApi.resultBean.getTitle());
            txtRead.setText(getString(R.string.test));
            setData();
        } else if (REQUEST_TYPE == "getTestSolution" && API_RESULT == Const.API_RESULT.FAIL) {
            txtRead.setText(getString(R.string.test));
            setData();
        } else if (REQUEST_TYPE == Const.REPORT_API && API_RESULT == Const.API_RESULT.SUCCESS) {
            // A report marks the current question in three places (the activity's current
            // question, the list and the pager's data), then refreshes the pager so the page can
            // show it as reported.
            questionModel.setReport(true);
            questionModelArrayList.get(position).setReport(true);
            questionReadViewPagerAdapter.getData().get(position).setReport(true);
            questionReadViewPagerAdapter.notifyDataSetChanged();
            Utils.dismissProgressDelay();
        } else if (REQUEST_TYPE == Const.READ_QUIT && API_RESULT == Const.API_RESULT.SUCCESS) {
            Utils.dismissProgress();
            // The result carries the session's read id; the screen closes only after a user quit,
            // so a quit sent from onPause leaves it open.
            Intent intent = new Intent();
            intent.putExtra("USER_READ_ID", GetTestReadApi.resultBean.getUser_read_id());
            setResult(RESULT_OK, intent);
            if (quit)
                finish();
        }
    }

    private void setData() {
        // Both adapters are rebuilt on every load from the same list; a null or empty list leaves
        // them unset and only the not-available state is shown.
        if (questionModelArrayList != null && questionModelArrayList.size() > 0) {
            questionHighlighterAdapter = new QuestionReadHighlighterAdapter(this, this);
            questionHighlighterAdapter.addData((ArrayList<QuestionBean>) questionModelArrayList, true);
            listQuestHighLighter.setAdapter(questionHighlighterAdapter);

            questionReadViewPagerAdapter = new QuestionReadViewPagerAdapter(this, this, true, showReport);
            questionReadViewPagerAdapter.addData((ArrayList<QuestionBean>) questionModelArrayList, true);
            optionPager.setAdapter(questionReadViewPagerAdapter);
            // A nonzero start index, such as a resumed last index of 4, scrolls both the strip and
            // the pager there.
            if (position != 0) {
                listQuestHighLighter.scrollToPosition(position);
                optionPager.setCurrentItem(position, true);
            }
        }
        setDataOnSwip(position);
    }


    private void setDataOnSwip(int layoutPosition) {
        // With no questions loaded, the content, the footer and the selection marker are hidden
        // and only the not-available text shows.
        if (questionHighlighterAdapter != null && questionHighlighterAdapter.getData() != null && questionHighlighterAdapter.getData().size() > 0) {
            nestedScroll.setVisibility(View.VISIBLE);
            rlFooter.setVisibility(View.VISIBLE);
            viewSelected.setVisibility(View.VISIBLE);
            txtDataNotAvailable.setVisibility(View.GONE);
            try {
                // All selection flags are cleared so that only one marker is highlighted. An
                // out-of-range index throws inside the try, leaving no marker selected, and is
                // only logged.
                for (QuestionBean questionBean : questionHighlighterAdapter.getData()) {
                    questionBean.setSelected(false);
                }
                questionHighlighterAdapter.getData().get(layoutPosition).setSelected(true);
                questionHighlighterAdapter.getData().get(layoutPosition).setRead("1");
                setQuestionData(layoutPosition);
                // The index is recorded as a string keyed by question id; this map is what the
                // quit request sends.
                questionIndexMap.put(questionHighlighterAdapter.getData().get(layoutPosition).getQuestion_id(), String.valueOf(layoutPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }

            questionHighlighterAdapter.notifyDataSetChanged();
        } else {
            txtDataNotAvailable.setVisibility(View.VISIBLE);
            nestedScroll.setVisibility(View.GONE);
            rlFooter.setVisibility(View.GONE);
            viewSelected.setVisibility(View.GONE);
        }
    }

    private void setQuestionData(int position) {
        // With 5 questions, index 0 shows only next, index 4 only previous, and indexes 1 to 3
        // show both; a single question hides all four controls.
        if (position == 0) {
            if (questionModelArrayList.size() == 1) {
                txtReverse.setVisibility(View.GONE);
                imgReverse.setVisibility(View.GONE);
                txtNext.setVisibility(View.GONE);
                imgForward.setVisibility(View.GONE);
            } else {
                txtReverse.setVisibility(View.GONE);
                imgReverse.setVisibility(View.GONE);
                txtNext.setVisibility(View.VISIBLE);
                imgForward.setVisibility(View.VISIBLE);
            }
        } else if (position == questionModelArrayList.size() - 1) {
            txtReverse.setVisibility(View.VISIBLE);
            imgReverse.setVisibility(View.VISIBLE);
            txtNext.setVisibility(View.GONE);
            imgForward.setVisibility(View.GONE);
        } else {
            txtReverse.setVisibility(View.VISIBLE);
            imgReverse.setVisibility(View.VISIBLE);
            txtNext.setVisibility(View.VISIBLE);
            imgForward.setVisibility(View.VISIBLE);
        }
        // Sets the current question, which the report handlers use.
        questionModel = questionModelArrayList.get(position);
        Utils.print("to the web");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMain:
                // A marker tap carries its index in the view tag; the question is refreshed at
                // once, and the strip callback then moves the pager once the scroll settles.
                position = Integer.parseInt(view.getTag().toString());
                listQuestHighLighter.smoothScrollToPosition(position);
                setDataOnSwip(position);
                break;
            case R.id.txtReportIssue:
                ReportBean reportBean = new ReportBean();
                // The report uses the current question's id and the user read id from the read
                // request's result.
                reportBean.setQuestion_id(questionModel.getQuestion_id());
                reportBean.setType("1");
                reportBean.setUser_read_id(GetTestReadApi.resultBean.getUser_read_id());
                reportBean.setType(true);
                Utils.showBottomSheetDialogReport(TestReadActivity.this, this, reportBean);
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // A pause (home button, a call) saves the current position and read map with the quit
        // request and leaves the screen open; after the user's own quit nothing more is sent.
        showProgress = false;
        if (!quit)
            callApi(2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the progress display for later requests, such as a quit chosen from the sheet.
        showProgress = true;
    }

    @Override
    public void onBackPressed() {
        // With questions loaded, back asks the user to confirm ending the session; otherwise the
        // screen closes at once.
        if (questionModelArrayList != null && questionModelArrayList.size() > 0) {
            endSession();
        } else {
            finish();
        }

    }

    private void endSession() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        View sheetView = this.getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_main_back, null);
        mBottomSheetDialog.setContentView(sheetView);
        Utils.applyFontFace(this, sheetView);

        TextView txtMainTitle, txtSubTitle;
        TextView btnMain, btnSub;
        txtMainTitle = mBottomSheetDialog.findViewById(R.id.txtMainTitle);
        txtSubTitle = mBottomSheetDialog.findViewById(R.id.txtSubTitle);
        btnMain = mBottomSheetDialog.findViewById(R.id.btnMain);
        btnSub = mBottomSheetDialog.findViewById(R.id.btnSub);
        btnMain.setText(getString(R.string.resume));
        btnSub.setText(getString(R.string.quit));
        txtMainTitle.setText(getString(R.string.end_read_session));
        // Counts the questions after the current one: 10 questions at index 3 gives 10 - 1 - 3 =
        // 6.
        txtSubTitle.setText(String.format(getString(R.string.you_have_question_left), String.valueOf(questionModelArrayList.size() - 1 - position)));

        PushDownAnim.setPushDownAnimTo(btnMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume only closes the sheet, and the session carries on.
                mBottomSheetDialog.dismiss();
            }
        });

        PushDownAnim.setPushDownAnimTo(btnSub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // quit is set before the request so that either outcome closes the screen: the
                // offline branch finishes at once, and a successful quit response finishes too. It
                // also stops later pauses from sending the quit again.
                quit = true;
                callApi(2);

            }
        });
        mBottomSheetDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
