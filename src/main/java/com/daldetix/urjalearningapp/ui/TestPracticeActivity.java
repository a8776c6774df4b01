/*
 * Runs one practice session for a chapter. It loads the chapter's questions, shows them in a
 * horizontal slider of question markers kept in step with a pager of question bodies, submits the
 * selected answer one question at a time, and ends with a quit call that returns the practice id
 * to the caller. Control flows from onCreate through callApi(1) and onResponse into setData,
 * setDataOnSwip and setQuestionData; the submit button goes through callApi(2), and both onPause
 * and the quit dialog go through callApi(3). The question list, current position, current
 * question, highlighter adapter and submit button are static and outlive any one instance, so
 * onCreate clears them first.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.daldetix.urjalearningapp.adapter.QuestionPracticeHighlighterAdapter;
import com.daldetix.urjalearningapp.adapter.QuestionPracticeViewPagerAdapter;
import com.daldetix.urjalearningapp.api.GetTestPracticeApi;
import com.daldetix.urjalearningapp.api.PracticQuitAPI;
import com.daldetix.urjalearningapp.api.SubmitPracticQuestionAPI;
import com.daldetix.urjalearningapp.common.CustomViewPager;
import com.daldetix.urjalearningapp.common.SliderLayoutManager;
import com.daldetix.urjalearningapp.common.UpDownAnim;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.OptionBean;
import com.daldetix.urjalearningapp.model.QuestionBean;
import com.daldetix.urjalearningapp.model.ReportBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener given to adapters and dialogs, and as the ResponseListener for
 * every API call made here; onResponse tells the calls apart by apiType and result.
 */
public class TestPracticeActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    /**
     * Time of the last accepted arrow click, from SystemClock.elapsedRealtime; arrow clicks less
     * than 700 ms after it are ignored.
     */
    private long mLastClickTime = 0;
    @BindView(R.id.headerScroll)
    RelativeLayout headerScroll;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.imgReverse)
    ImageView imgReverse;
    @BindView(R.id.txtReverse)
    TextView txtReverse;
    @BindView(R.id.txtNext)
    TextView txtNext;
    @BindView(R.id.imgForward)
    ImageView imgForward;
    LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManagerOption;
    @BindView(R.id.listOption)
    RecyclerView listOption;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.rlInstruction)
    RelativeLayout rlInstruction;
    @BindView(R.id.listQuestHighLighter)
    RecyclerView listQuestHighLighter;
    @BindView(R.id.optionPager)
    CustomViewPager optionPager;
    /**
     * The session's questions, indexed the same way as the slider markers and pager pages; null
     * until a load succeeds.
     */
    public static List<QuestionBean> questionModelArrayList;
    @BindView(R.id.viewSelected)
    View viewSelected;
    @BindView(R.id.txtDataNotAvailable)
    TextView txtDataNotAvailable;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    /**
     * Looked up with findViewById rather than bound, because the static submitButton method needs
     * a static reference to it.
     */
    static TextView btnSubmit;
    @BindView(R.id.rlFooter)
    RelativeLayout rlFooter;
    int positionOld = 0;
    int pos;

    public static QuestionPracticeHighlighterAdapter questionHighlighterAdapter;
    QuestionPracticeViewPagerAdapter questionPracticeViewPagerAdapter;
    /**
     * Index of the current question, shared by the slider, the pager, the submit call and the quit
     * call; after a load it starts at the index the server returns.
     */
    public static int position;
    String chapterId = "";

    /**
     * Passed to PracticQuitAPI; onPause sets it to false before quitting, and onStart sets it back
     * to true.
     */
    boolean showProgress = true;

    GetTestPracticeApi getTestPracticeApi;
    PracticQuitAPI practicQuitAPI;
    SubmitPracticQuestionAPI submitPracticQuestionAPI;
    OptionBean optionBean;

    /**
     * Maps each question id the user has viewed to its index as a string, and is sent with the
     * quit call; viewing the same question again overwrites its entry rather than adding one.
     */
    HashMap<String, String> questionIndexMap;

    /**
     * Last layout position the slider reported; the callback acts only when it changes. Because it
     * starts at 0, a first report of item 0 is ignored, and setData shows that item itself.
     */
    int old = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.onActivityCreateSetTheme(this, Const.Theme_Yellow);
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_practic_question);
        // Must come after setContentView, since it binds views from the inflated layout.
        ButterKnife.bind(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        Utils.applyFontFace(TestPracticeActivity.this, findViewById(android.R.id.content).getRootView());
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        layoutManager.setReverseLayout(false);
        position = 0;
        // A new session starts without the questions and practice id of an earlier one, so a
        // failed load shows the empty state and quits no earlier session.
        questionModelArrayList = null;
        questionHighlighterAdapter = null;
        GetTestPracticeApi.resultBean = null;
        questionIndexMap = new HashMap<>();
        // The caller must pass extras with CHAP_ID; if the key is absent, Bundle.getInt yields 0,
        // so chapterId becomes "0".
        chapterId = String.valueOf(getIntent().getExtras().getInt("CHAP_ID"));
        txtSubTitle.setText(getIntent().getExtras().getString("CHAP_TITLE"));
        // Starts the load; nothing is displayed until onResponse receives GET_PRACTICE.
        callApi(1);
        setHorizontalPicker();

        PushDownAnim.setPushDownAnimTo(btnSubmit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Submits the current question's selected answer; onResponse handles the
                        // result.
                        callApi(2);
                    }
                });
    }

    private void setHorizontalPicker() {
        // Insets the slider on both sides by half the screen width minus a 40 dp amount; for
        // example, a 1080 px screen where dpToPx gives 120 gets 420 px of padding on each side.
        int itemPadding = Utils.getScreenWidth(TestPracticeActivity.this) / 2 - Utils.dpToPx(TestPracticeActivity.this, 40);
        listQuestHighLighter.setPadding(itemPadding, 0, itemPadding, 0);
        final SliderLayoutManager lmDates = new SliderLayoutManager(TestPracticeActivity.this);
        listQuestHighLighter.setLayoutManager(lmDates);
        SliderLayoutManager.OnItemSelectedListener onItemSelectedListenerDates = new SliderLayoutManager.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int layoutPosition) {
                // The slider may report the same item several times while settling; this guard
                // reloads a question only when the item actually changes.
                if (old != layoutPosition) {
                    old = layoutPosition;
                    Utils.print("selected item====" + layoutPosition);
                    position = layoutPosition;
                    setDataOnSwip(layoutPosition);
                    // The pager moves 100 ms later. The runnable reads the position field when it
                    // runs, so a change to position within that delay takes effect.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    optionPager.setCurrentItem(position, true);
                                }
                            }, 100);
                }
            }
        };
        lmDates.setCallback(onItemSelectedListenerDates);
    }

    /**
     * The arrows change position first and then scroll the slider; the slider's selection callback
     * then updates the question data and the pager. setQuestionData hides the back arrow at index
     * 0 and the forward arrow at the last index, which keeps the ++ and -- here in range.
     */
    @OnClick({R.id.txtReverse, R.id.imgReverse, R.id.ivBack, R.id.txtNext, R.id.imgForward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtReverse:
            case R.id.imgReverse:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    listQuestHighLighter.smoothScrollToPosition(--position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.txtNext:
            case R.id.imgForward:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    listQuestHighLighter.smoothScrollToPosition(++position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Step 1 loads the questions, step 2 submits the current answer, and step 3 quits the session;
     * other values do nothing. Step 2 needs questionModel, set by setQuestionData, and a loaded
     * resultBean for the practice id.
     */
    private void callApi(int step) {
        if (step == 1) {
            getTestPracticeApi = new GetTestPracticeApi(TestPracticeActivity.this, this);
            // START_OVER is read with getBoolean, so it is false when the caller leaves it out.
            getTestPracticeApi.execute(chapterId, getIntent().getExtras().getBoolean("START_OVER"));
        } else if (step == 2) {
            if (Utils.isOnline(TestPracticeActivity.this, false)) {
                submitPracticQuestionAPI = new SubmitPracticQuestionAPI(TestPracticeActivity.this, this);
                submitPracticQuestionAPI.execute(TestPracticeActivity.questionModel.getQuestion_id(), TestPracticeActivity.questionModel.getSelected_answer(), GetTestPracticeApi.resultBean.getUser_practice_id(), position);
            }
        } else if (step == 3) {
            // Quits on the server only when online and a practice id exists; otherwise the screen
            // finishes at once, so leaving never gets stuck on a session that never loaded.
            if (Utils.isOnline(TestPracticeActivity.this, false) && getTestPracticeApi != null && GetTestPracticeApi.resultBean != null && GetTestPracticeApi.resultBean.getUser_practice_id() != null) {
                practicQuitAPI = new PracticQuitAPI(TestPracticeActivity.this, this, showProgress);
                practicQuitAPI.execute(GetTestPracticeApi.resultBean.getUser_practice_id(), position, questionIndexMap);
            } else {
                finish();
            }
        }
    }


    /**
     * Each pause tries to end the session, so moving away from the screen also quits it and closes
     * the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        showProgress = false;
        callApi(3);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgress = true;
    }

    @Override
    public void onResponse(String apiType, Const.API_RESULT result, int code, String json) {
        Utils.print("in response");
        if (apiType == Const.GET_PRACTICE && result == Const.API_RESULT.SUCCESS) {
            Utils.dismissProgressDelay();
            questionModelArrayList = GetTestPracticeApi.resultBean.getSolutionQuestionBeanArrayList();
            // Starts from the index returned by the server, so a resumed session opens at the
            // question where it stopped.
            position = GetTestPracticeApi.resultBean.getLast_index();
            setData();
        } else if (apiType == Const.GET_PRACTICE && result == Const.API_RESULT.FAIL) {
            Utils.dismissProgress();
            // The list is still null, because onCreate cleared it, so setData falls through to the
            // empty state.
            setData();
        } else if (apiType == Const.REPORT_API && result == Const.API_RESULT.SUCCESS) {
            Utils.dismissProgressDelay();

            // The report flag is set in three places (the current question, the shared list and
            // the pager adapter's data) so every view reading any of them shows the question as
            // reported.
            TestPracticeActivity.questionModel.setReport(true);
            questionModelArrayList.get(position).setReport(true);
            questionPracticeViewPagerAdapter.getData().get(position).setReport(true);
            questionPracticeViewPagerAdapter.notifyDataSetChanged();
        } else if (apiType == Const.SUBMIT_PRACTICE_QUESTION && result == Const.API_RESULT.SUCCESS) {
            // Option indexes are 0-based but correct_answer is 1-based; with correct_answer "3",
            // only the option at index 2 gets showSolution true. Every option is also made
            // unclickable, so the answer cannot change after submitting.
            for (int i = 0; i < questionHighlighterAdapter.getData().get(position).getOptionBeanArrayList().size(); i++) {
                optionBean = questionHighlighterAdapter.getData().get(position).getOptionBeanArrayList().get(i);
                optionBean.setShowSolution(questionModel.getCorrect_answer().equalsIgnoreCase(String.valueOf(i + 1)));
                optionBean.setOnClick(false);
                setShowStatus(optionBean);
            }

            // Marking the question submitted in the highlighter and in the list lets
            // setQuestionData below hide the submit button.
            questionHighlighterAdapter.getData().get(position).setSubmitted(true);
            questionHighlighterAdapter.notifyItemChanged(position);

            questionModelArrayList.get(position).setSubmitted(true);
            questionPracticeViewPagerAdapter.notifyDataSetChanged();
            Utils.dismissProgressDelay();
            setQuestionData(position);
        } else if (apiType == Const.PRACTICE_QUIT && result == Const.API_RESULT.SUCCESS) {
            Utils.dismissProgress();
            Intent intent = new Intent();
            intent.putExtra("USER_PRACTICE_ID", GetTestPracticeApi.resultBean.getUser_practice_id());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Both adapters are built from the same list, so a marker and a page with the same index refer
     * to the same question. The saved position is scrolled to only when it is non-zero, since
     * index 0 is already showing.
     */
    private void setData() {
        if (questionModelArrayList != null && questionModelArrayList.size() > 0) {
            questionHighlighterAdapter = new QuestionPracticeHighlighterAdapter(TestPracticeActivity.this, this);
            questionHighlighterAdapter.addData((ArrayList) questionModelArrayList, true);
            listQuestHighLighter.setAdapter(questionHighlighterAdapter);
            if (position != 0) {
                listQuestHighLighter.scrollToPosition(position);
            }

            questionPracticeViewPagerAdapter = new QuestionPracticeViewPagerAdapter(TestPracticeActivity.this, this, true);
            questionPracticeViewPagerAdapter.addData((ArrayList) questionModelArrayList, true);
            optionPager.setAdapter(questionPracticeViewPagerAdapter);
            if (position != 0) {
                listQuestHighLighter.scrollToPosition(position);
                optionPager.setCurrentItem(position, true);
            }
        }
        // Runs even when nothing was loaded, so the empty-state views are shown.
        setDataOnSwip(position);
    }

    /**
     * Either shows the question at pos or the empty state. Exactly one marker is marked selected,
     * and the question is marked read ("1") and recorded in questionIndexMap. If pos is out of
     * range, the exception is printed and the adapter is still refreshed.
     */
    private void setDataOnSwip(int pos) {
        if (questionHighlighterAdapter != null && questionHighlighterAdapter.getData() != null && questionHighlighterAdapter.getData().size() > 0) {
            nestedScroll.setVisibility(View.VISIBLE);
            rlFooter.setVisibility(View.VISIBLE);
            viewSelected.setVisibility(View.VISIBLE);
            txtDataNotAvailable.setVisibility(View.GONE);
            try {
                for (QuestionBean questionBean : questionHighlighterAdapter.getData()) {
                    questionBean.setSelected(false);
                }
                questionHighlighterAdapter.getData().get(pos).setSelected(true);
                questionHighlighterAdapter.getData().get(pos).setRead("1");
                questionIndexMap.put(questionHighlighterAdapter.getData().get(pos).getQuestion_id(), String.valueOf(pos));
                setQuestionData(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
            questionHighlighterAdapter.notifyDataSetChanged();
        } else {
            viewSelected.setVisibility(View.GONE);
            txtDataNotAvailable.setVisibility(View.VISIBLE);
            nestedScroll.setVisibility(View.GONE);
            rlFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Arrow visibility depends on pos: a single question hides every arrow; at index 0 of several,
     * only forward is shown; at the last index (for example 4 of 5), only back is shown; in
     * between, both are shown. It then makes the question at pos current and updates the submit
     * button.
     */
    private void setQuestionData(int pos) {
        if (pos == 0) {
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
        } else if (pos == questionModelArrayList.size() - 1) {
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
        TestPracticeActivity.questionModel = questionModelArrayList.get(pos);
        Utils.print("questionModel ans==" + TestPracticeActivity.questionModel.getSelected_answer());
        // An empty selected_answer means no option has been picked; the button is shown only for a
        // picked, unsubmitted answer.
        btnSubmit.setVisibility(TestPracticeActivity.questionModel.isSubmitted() || TestPracticeActivity.questionModel.getSelected_answer().isEmpty() ? View.GONE : View.VISIBLE);
        lastPos = -1;
        TestPracticeActivity.submitButton(this);
    }

    /**
     * The question currently on screen; static so that the static submitButton can read it.
     */
    static QuestionBean questionModel;
    static UpDownAnim upDownAnim = new UpDownAnim();

    /**
     * Applies the same rule as setQuestionData without needing an instance. It requires btnSubmit
     * and questionModel to be set already, which means after onCreate and at least one
     * setQuestionData call.
     */
    public static void submitButton(Context context) {
        btnSubmit.setVisibility(questionModel.isSubmitted() || questionModel.getSelected_answer().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMain:
                // The marker's tag holds its index as a string. The screen updates right away
                // instead of waiting for the slider callback, which the old guard then ignores for
                // the same index.
                position = Integer.parseInt(view.getTag().toString());
                listQuestHighLighter.smoothScrollToPosition(position);
                setDataOnSwip(position);
                break;

            case R.id.txtReportIssue:
                // Builds a report for the current question and session and opens the report sheet;
                // a REPORT_API success in onResponse then marks the question as reported.
                ReportBean reportBean = new ReportBean();
                reportBean.setQuestion_id(questionModel.getQuestion_id());
                reportBean.setType("2");
                reportBean.setUser_practice_id(GetTestPracticeApi.resultBean.getUser_practice_id());
                reportBean.setType(true);
                Utils.showBottomSheetDialogReport(TestPracticeActivity.this, this, reportBean);
                break;
        }
    }

    int lastPos = -1;

    /**
     * The status icon is shown for the option the user picked and for the correct option, and
     * hidden for every other option.
     */
    private void setShowStatus(OptionBean optionBean) {
        if (optionBean.isSelected()) {
            optionBean.setShowStatus(true);
        } else if (optionBean.isCorrect()) {
            optionBean.setShowStatus(true);
        } else {
            optionBean.setShowStatus(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when questions were loaded; with nothing loaded, the screen
        // simply closes.
        if (questionModelArrayList != null && questionModelArrayList.size() > 0) {
            endSession();
        } else {
            finish();
        }
    }

    private void endSession() {
        final BottomSheetDialog dialog = new BottomSheetDialog(TestPracticeActivity.this, R.style.SheetDialog);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_main_back, null);
        dialog.setContentView(view);
        Utils.applyFontFace(TestPracticeActivity.this, view);

        final TextView txtMainTitle = dialog.findViewById(R.id.txtMainTitle);
        // A local lookup from the dialog's layout, which hides the bound field of the same name
        // within this method.
        final TextView txtSubTitle = dialog.findViewById(R.id.txtSubTitle);
        final TextView btnMain = dialog.findViewById(R.id.btnMain);
        final TextView btnSub = dialog.findViewById(R.id.btnSub);
        btnMain.setText(getString(R.string.resume));
        btnSub.setText(getString(R.string.quit));
        txtMainTitle.setText(getString(R.string.end_practice_session));
        // Remaining questions are size - 1 - position; for example, with 10 questions at position
        // 3, the count is 6.
        txtSubTitle.setText(String.format(getString(R.string.you_have_question_left), String.valueOf(questionModelArrayList.size() - 1 - position)));

        PushDownAnim.setPushDownAnimTo(btnMain)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        PushDownAnim.setPushDownAnimTo(btnSub)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Quitting goes through callApi(3), which finishes the screen either after
                        // the quit call succeeds or right away if it cannot be made.
                        callApi(3);
                    }
                });
        dialog.show();
    }

    /**
     * With stage "SUBMIT", updates the first four option rows of the option list in rootView:
     * clicks are disabled, and each row is compared with the parsed correct and selected answers.
     * The picked row gets a tick if it is right and a cross if it is wrong, and the correct row
     * gets a tick and the solution. For example, with correct 3 and selected 1, row 1 shows a
     * cross and row 3 shows a tick and the solution. It expects four bound view holders. Any other
     * stage only updates the report link.
     */
    private void refreshPage(View rootView, String stage) {
        RecyclerView listOption = rootView.findViewById(R.id.listOption);
        final TextView txtReport = rootView.findViewById(R.id.txtReportIssue);
        if (stage.equals("SUBMIT")) {
            View view1 = listOption.findViewHolderForAdapterPosition(0).itemView;
            view1.findViewById(R.id.viewClick).setClickable(false);

            View view2 = listOption.findViewHolderForAdapterPosition(1).itemView;
            view2.findViewById(R.id.viewClick).setClickable(false);

            View view3 = listOption.findViewHolderForAdapterPosition(2).itemView;
            view3.findViewById(R.id.viewClick).setClickable(false);

            View view4 = listOption.findViewHolderForAdapterPosition(3).itemView;
            view4.findViewById(R.id.viewClick).setClickable(false);


            // Both answers are 1-based option numbers; an empty selection becomes 0, which matches
            // no row, so only the correct row gets a tick.
            int correct = Integer.parseInt(questionModelArrayList.get(position).getCorrect_answer());
            Utils.print("correct = " + correct);
            int selectedAnswer = Integer.parseInt(questionModelArrayList.get(position).getSelected_answer().isEmpty() ? "0" : questionModelArrayList.get(position).getSelected_answer());
            Utils.print("Selected = " + selectedAnswer);

            final LinearLayout llSolution1 = view1.findViewById(R.id.llSolution);
            ImageView imgStatus1 = view1.findViewById(R.id.imgStatus);
            MathView mathView1 = view1.findViewById(R.id.mathViewSolution);

            if (selectedAnswer == 1 && selectedAnswer == correct) {
                imgStatus1.setVisibility(View.VISIBLE);
                imgStatus1.setImageResource(R.drawable.ic_correct);
                llSolution1.setVisibility(View.VISIBLE);
            } else if (selectedAnswer == 1 && selectedAnswer != correct) {
                imgStatus1.setVisibility(View.VISIBLE);
                imgStatus1.setImageResource(R.drawable.ic_incorrect);
                llSolution1.setVisibility(View.GONE);
            } else if (selectedAnswer != 1 && correct == 1) {
                imgStatus1.setVisibility(View.VISIBLE);
                imgStatus1.setImageResource(R.drawable.ic_correct);
                llSolution1.setVisibility(View.VISIBLE);
            }
            // The solution HTML is loaded only into a row whose solution panel was made visible
            // and only when the solution text is not empty; otherwise the panel is hidden.
            if (llSolution1.getVisibility() == View.VISIBLE && !questionModelArrayList.get(position).getSolution().isEmpty()) {
                // A style block is prepended so text wraps and images fit the width, and &nbsp; is
                // turned into a plain space.
                mathView1.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" + questionModelArrayList.get(position).getSolution().replace("&nbsp;", " ")).trim());
                // The first row's math view is made visible once its page has finished loading.
                mathView1.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String path) {
                        mathView1.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                llSolution1.setVisibility(View.GONE);
            }

            final LinearLayout llSolution2 = view2.findViewById(R.id.llSolution);
            ImageView imgStatus2 = view2.findViewById(R.id.imgStatus);
            MathView mathView2 = view2.findViewById(R.id.mathViewSolution);

            if (selectedAnswer == 2 && selectedAnswer == correct) {
                imgStatus2.setVisibility(View.VISIBLE);
                imgStatus2.setImageResource(R.drawable.ic_correct);
                llSolution2.setVisibility(View.VISIBLE);
            } else if (selectedAnswer == 2 && selectedAnswer != correct) {
                imgStatus2.setVisibility(View.VISIBLE);
                imgStatus2.setImageResource(R.drawable.ic_incorrect);
                llSolution2.setVisibility(View.GONE);
            } else if (selectedAnswer != 2 && correct == 2) {
                imgStatus2.setVisibility(View.VISIBLE);
                imgStatus2.setImageResource(R.drawable.ic_correct);
                llSolution2.setVisibility(View.VISIBLE);
            }
            if (llSolution2.getVisibility() == View.VISIBLE && !questionModelArrayList.get(position).getSolution().isEmpty()) {
                mathView2.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" + questionModelArrayList.get(position).getSolution().replace("&nbsp;", " ")).trim());
            } else {
                llSolution2.setVisibility(View.GONE);
            }

            final LinearLayout llSolution3 = view3.findViewById(R.id.llSolution);
            ImageView imgStatus3 = view3.findViewById(R.id.imgStatus);
            MathView mathView3 = view3.findViewById(R.id.mathViewSolution);

            if (selectedAnswer == 3 && selectedAnswer == correct) {
                imgStatus3.setVisibility(View.VISIBLE);
                imgStatus3.setImageResource(R.drawable.ic_correct);
                llSolution3.setVisibility(View.VISIBLE);
            } else if (selectedAnswer == 3 && selectedAnswer != correct) {
                imgStatus3.setVisibility(View.VISIBLE);
                imgStatus3.setImageResource(R.drawable.ic_incorrect);
                llSolution3.setVisibility(View.GONE);
            } else if (selectedAnswer != 3 && correct == 3) {
                imgStatus3.setVisibility(View.VISIBLE);
                imgStatus3.setImageResource(R.drawable.ic_correct);
                llSolution3.setVisibility(View.VISIBLE);
            }
            if (llSolution3.getVisibility() == View.VISIBLE && !questionModelArrayList.get(position).getSolution().isEmpty()) {
                mathView3.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" + questionModelArrayList.get(position).getSolution().replace("&nbsp;", " ")).trim());
            } else {
                llSolution3.setVisibility(View.GONE);
            }

            final LinearLayout llSolution4 = view4.findViewById(R.id.llSolution);
            ImageView imgStatus4 = view4.findViewById(R.id.imgStatus);
            MathView mathView4 = view4.findViewById(R.id.mathViewSolution);

            if (selectedAnswer == 4 && selectedAnswer == correct) {
                imgStatus4.setVisibility(View.VISIBLE);
                imgStatus4.setImageResource(R.drawable.ic_correct);
                llSolution4.setVisibility(View.VISIBLE);
            } else if (selectedAnswer == 4 && selectedAnswer != correct) {
                imgStatus4.setVisibility(View.VISIBLE);
                imgStatus4.setImageResource(R.drawable.ic_incorrect);
                llSolution4.setVisibility(View.GONE);
            } else if (selectedAnswer != 4 && correct == 4) {
                imgStatus4.setVisibility(View.VISIBLE);
                imgStatus4.setImageResource(R.drawable.ic_correct);
                llSolution4.setVisibility(View.VISIBLE);
            }
            if (llSolution4.getVisibility() == View.VISIBLE && !questionModelArrayList.get(position).getSolution().isEmpty()) {
                mathView4.setText(("<style> body {text-align: left; word-break: break-all; word-break: break-word}img{display: inline;height: auto;max-width: 100%;}</style>" + questionModelArrayList.get(position).getSolution().replace("&nbsp;", " ")).trim());
            } else {
                llSolution4.setVisibility(View.GONE);
            }
        } else {
            // The report link is clickable only while the question is unreported, and its colour
            // shows which of the two states it is in.
            txtReport.setOnClickListener(questionPracticeViewPagerAdapter.getData().get(position).isReport() ? null : this);
            txtReport.setTextColor(questionPracticeViewPagerAdapter.getData().get(position).isReport() ? getResources().getColor(R.color.yellow_dark) : getResources().getColor(R.color.gray));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
