/*
 * Runs a timed test screen: it loads a test's questions, shows them in a centred horizontal picker
 * and a matching pager, records the chosen answers and review marks, and submits them. The shared
 * index position ties the two views together, and setDataOnSwip and setQuestionData refresh the
 * current question whenever it changes. Loading and submitting go through callApi, whose results
 * come back in onResponse. Once questions load, a countdown starts after a short delay. It submits
 * on its own when time runs out and also adds time to whichever question is showing. The confirm
 * dialogs set cancel, which stops the countdown on its next tick.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.daasuu.bl.BubbleLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.QuestionHighlighterAdapter;
import com.daldetix.urjalearningapp.adapter.QuestionViewPagerAdapter;
import com.daldetix.urjalearningapp.api.GetTestQuestionApi;
import com.daldetix.urjalearningapp.api.SubmitTestAPI;
import com.daldetix.urjalearningapp.common.CustomViewPager;
import com.daldetix.urjalearningapp.common.SliderLayoutManager;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.OptionBean;
import com.daldetix.urjalearningapp.model.QuestionBean;
import com.daldetix.urjalearningapp.model.ReportBean;
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;

public class TestQuestionActivity extends AppCompatActivity implements View.OnClickListener,
        ResponseListener {
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.headerScroll)
    RelativeLayout headerScroll;
    @BindView(R.id.optionPager)
    CustomViewPager optionPager;
    @BindView(R.id.listQuestHighLighter)
    RecyclerView listQuestHighLighter;
    @BindView(R.id.txtDataNotAvailable)
    TextView txtDataNotAvailable;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.txtReverse)
    TextView txtReverse;
    @BindView(R.id.txtNext)
    TextView txtNext;
    @BindView(R.id.listOption)
    RecyclerView listOption;
    @BindView(R.id.rlFooter)
    RelativeLayout rlFooter;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.viewSelected)
    View viewSelected;
    @BindView(R.id.txtTimer)
    TextView txtTimer;
    @BindView(R.id.txtSubTimer)
    TextView txtSubTimer;
    @BindView(R.id.imgReverse)
    ImageView imgReverse;
    @BindView(R.id.imgForward)
    ImageView imgForward;
    @BindView(R.id.imgReview)
    ImageView imgReview;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.rlInstruction)
    RelativeLayout rlInstruction;
    @BindView(R.id.bubbleView)
    BubbleLayout bubbleView;
    GetTestQuestionApi getTestQuestionApi;
    SubmitTestAPI submitTestAPI;
    /**
     * The loaded questions, shared through a static field. The highlighter and pager adapters are
     * fed the same list, and answer and review changes are written both here and into the
     * highlighter's data.
     */
    public static List<QuestionBean> questionModelArrayList;
    long millisPerQuestion = 0;
    TestBean testBean;
    /**
     * Set by the submit and finish dialogs and by onDestroy. The countdown checks it on each tick
     * and cancels itself once it is true.
     */
    boolean cancel = false;
    public static QuestionHighlighterAdapter questionHighlighterAdapter;
    QuestionViewPagerAdapter questionViewPagerAdapter = null;
    LinearLayoutManager layoutManager;
    /**
     * Index of the question on screen. The picker, the pager, the next and previous buttons and
     * the answer and review handlers all read or write this one static value.
     */
    public static int position;
    /**
     * The question on screen, set by setQuestionData. The per-question timer and the report
     * request both act on it, so it must be set before the countdown ticks.
     */
    QuestionBean questionModel;
    CountDownTimer countDownTimer;
    String babyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // views pick it up. A true TEST extra picks the yellow theme, otherwise the blue one.
        Utils.onActivityCreateSetTheme(this, getIntent().getExtras().getBoolean("TEST") ?
                Const.Theme_Yellow : Const.Theme_Blue);
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_test_question);
        ButterKnife.bind(this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        layoutManager.setReverseLayout(false);
        // Each new screen starts at the first question, because position is static and would
        // otherwise keep its old value.
        position = 0;
        testBean = (TestBean) getIntent().getExtras().getSerializable("TEST_BEAN");
        // The question fetch is asynchronous, so the picker below is set up before any data
        // arrives. Without a test bean there is nothing to load and the screen closes.
        if (testBean != null)
            callApi(1);
        else
            finish();

        PushDownAnim.setPushDownAnimTo(btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitDialog();
            }
        });
        setHorizontalPicker();
    }

    private void submitDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(TestQuestionActivity.this, R.style.SheetDialog);
        View contentDialog = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_main_back, null);
        dialog.setContentView(contentDialog);
        Utils.applyFontFace(TestQuestionActivity.this, contentDialog);
        TextView txtMainTitle = dialog.findViewById(R.id.txtMainTitle);
        TextView txtSubTitle = dialog.findViewById(R.id.txtSubTitle);
        TextView btnMain = dialog.findViewById(R.id.btnMain);
        TextView btnSub = dialog.findViewById(R.id.btnSub);

        btnMain.setText(getString(R.string.submit));
        btnSub.setText(getString(R.string.cancel));
        txtMainTitle.setText(getString(R.string.submit_test));
        txtSubTitle.setText(getString(R.string.are_you_sure_you_want_to_submit_this_test));

        PushDownAnim.setPushDownAnimTo(btnMain)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        cancel = true;
                        if (questionHighlighterAdapter != null && questionHighlighterAdapter.getData() != null)
                            callApi(2);
                    }
                });
        PushDownAnim.setPushDownAnimTo(btnSub)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void finishTestDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(TestQuestionActivity.this, R.style.SheetDialog);
        View contentDialog = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_main_back, null);
        dialog.setContentView(contentDialog);
        Utils.applyFontFace(TestQuestionActivity.this, contentDialog);
        TextView txtMainTitle = dialog.findViewById(R.id.txtMainTitle);
        TextView txtSubTitle = dialog.findViewById(R.id.txtSubTitle);
        TextView btnMain = dialog.findViewById(R.id.btnMain);
        TextView btnSub = dialog.findViewById(R.id.btnSub);

        btnMain.setText(getString(R.string.cancel));
        btnSub.setText(getString(R.string.finish_test));
        txtMainTitle.setText(getString(R.string.finish_test_));
        txtSubTitle.setText(getString(R.string.are_you_sure_you_want_to_finish_this_test));

        PushDownAnim.setPushDownAnimTo(btnMain)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        PushDownAnim.setPushDownAnimTo(btnSub)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        cancel = true;
                        finish();
                    }
                });
        dialog.show();
    }

    /**
     * Time of the last accepted next or previous tap, in elapsedRealtime milliseconds. Both
     * directions share it, so any two moves must be at least 700 ms apart.
     */
    private long mLastClickTime = 0;

    @OnClick({R.id.imgReverse, R.id.imgForward, R.id.txtReverse, R.id.txtNext, R.id.btnSubmit, R.id.imgReview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtNext:
            case R.id.imgForward:
                // A tap within 700 ms of the last accepted one is ignored. For example, taps at
                // 10000 and 10500 ms give only one move.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                // Only the picker is scrolled here. Its layout manager's selection callback then
                // updates position, the question data and the pager. The buttons are hidden at
                // either end by setQuestionData.
                position += 1;
                try {
                    listQuestHighLighter.smoothScrollToPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtReverse:
            case R.id.imgReverse:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                position -= 1;
                try {
                    listQuestHighLighter.smoothScrollToPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgReview:
                if (questionHighlighterAdapter != null && questionHighlighterAdapter.getData() != null
                        && questionHighlighterAdapter.getData().size() > 0) {
                    // Toggles the review flag between "0" and "1" in both the highlighter data and
                    // the shared list so that the two stay in step.
                    if (questionHighlighterAdapter.getData().get(position).getFor_review().equalsIgnoreCase("0")) {
                        questionHighlighterAdapter.getData().get(position).setFor_review("1");
                        questionModelArrayList.get(position).setFor_review("1");
                        // While the bubble shows for 1500 ms the review button is disabled, so a
                        // second tap cannot undo the mark before the hint disappears.
                        imgReview.setEnabled(false);
                        bubbleView.setVisibility(View.VISIBLE);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bubbleView.setVisibility(View.GONE);
                                imgReview.setEnabled(true);
                            }
                        }, 1500);
                    } else {
                        questionHighlighterAdapter.getData().get(position).setFor_review("0");
                        questionModelArrayList.get(position).setFor_review("0");
                    }
                    // Redraws the highlighter so the changed review flag shows up.
                    setDataOnSwip(position);
                }
                break;
        }
    }

    private void setHorizontalPicker() {
        // The padding puts an 80 dp item in the centre of the screen. For a 1080 px wide screen
        // where 40 dp comes to 120 px, each side gets 540 - 120 = 420 px.
        float intemWidthinDP = 80f;
        int leftPadding = Utils.getScreenWidth(this) / 2 - Utils.dpToPx(this, (int) (intemWidthinDP / 2));
        listQuestHighLighter.setPadding(leftPadding, 0, leftPadding, 0);
        SliderLayoutManager layoutManger = new SliderLayoutManager(this);

        listQuestHighLighter.setLayoutManager(layoutManger);
        layoutManger.setCallback(new SliderLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int layoutPosition) {
                // old filters out repeated callbacks for the same index, so a settled selection is
                // handled once.
                if (old != layoutPosition) {
                    position = layoutPosition;
                    setDataOnSwip(position);
                    old = layoutPosition;
                    // The pager is moved 100 ms later, to the index the picker chose, with a
                    // smooth scroll.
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

    private void callApi(int type) {
        // Does nothing when offline, and no progress indicator is shown then. Type 1 fetches the
        // questions and type 2 submits the highlighter's data, which holds the selected answers
        // and review flags.
        if (Utils.isOnline(this, false)) {
            Utils.showProgress(TestQuestionActivity.this);
            if (type == 1) {
                getTestQuestionApi = new GetTestQuestionApi(this, this);
                getTestQuestionApi.execute(testBean.getTest_id());
            } else if (type == 2) {
                submitTestAPI = new SubmitTestAPI(this, this);
                submitTestAPI.execute(testBean, questionHighlighterAdapter.getData(), getIntent().getExtras().getBoolean("TEST"));
            }
        }
    }

    /**
     * old is the slider's last settled index; lastSec is the clock second the timer last counted.
     */
    int sec = 0, old = 0, lastSec = 0;

    @Override
    public void onResponse(String url, Const.API_RESULT api_result, int responseCode, String response) {
        Utils.print("in response");
        Utils.dismissProgressDelay();
        // The fetch result is used even when the call fails. If that leaves the list null or
        // empty, setData falls through to setDataOnSwip, which shows the no-data message.
        if (url == Const.GET_TEST_QUESTION && api_result == Const.API_RESULT.SUCCESS) {
            questionModelArrayList = getTestQuestionApi.objectList;
            // The user test id from the fetch is stored on the test bean. Later reports and the
            // submission carry it from there.
            testBean.setUser_test_id(getTestQuestionApi.user_test_id);
            setData();
        } else if (url == Const.GET_TEST_QUESTION && api_result == Const.API_RESULT.FAIL) {
            questionModelArrayList = getTestQuestionApi.objectList;
            setData();
        } else if (url == Const.SUBMIT_TEST && api_result == Const.API_RESULT.SUCCESS) {
            // After a successful submit, the result screen gets the user test id returned by the
            // submit call, the title and the TEST flag, and this screen closes.
            final Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("USER_TEST_ID", submitTestAPI.user_test_id);
            intent.putExtra("TITLE", testBean.getTitle());
            intent.putExtra("TEST", getIntent().getExtras().getBoolean("TEST"));
            startActivity(intent);
            finish();
        } else if (url == Const.REPORT_API && api_result == Const.API_RESULT.SUCCESS) {
            // A successful report marks the current question as reported in each list that holds
            // it. The pager is then redrawn to show this.
            questionModel.setReport(true);
            questionModelArrayList.get(position).setReport(true);
            questionViewPagerAdapter.getData().get(position).setReport(true);
            questionViewPagerAdapter.notifyDataSetChanged();
            Utils.dismissProgressDelay();
        }
    }

    private void setData() {
        if (questionModelArrayList != null && questionModelArrayList.size() > 0) {
            // Both adapters are built from the same question list, with this activity as their
            // click listener, so taps on options, reports and highlighter items reach onClick.
            questionHighlighterAdapter = new QuestionHighlighterAdapter(this, this,
                    getIntent().getExtras().getBoolean("TEST"));
            questionHighlighterAdapter.addData((ArrayList<QuestionBean>) questionModelArrayList, true);
            listQuestHighLighter.setAdapter(questionHighlighterAdapter);


            questionViewPagerAdapter = new QuestionViewPagerAdapter(this, this,
                    getIntent().getExtras().getBoolean("TEST"));
            questionViewPagerAdapter.addData((ArrayList<QuestionBean>) questionModelArrayList, true);
            optionPager.setAdapter(questionViewPagerAdapter);

            // The total time comes from the test bean and ticks once a second. For example,
            // 3725000 ms left is 3725 s, which shows as hour 1, minute 2, second 5.
            countDownTimer = new CountDownTimer(Utils.getMillisFromTime(testBean.getTime()), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long hour = ((millisUntilFinished / 1000) / 3600) % 24;
                    long min = ((millisUntilFinished / 1000) / 60) % 60;
                    long seconds = (millisUntilFinished / 1000) % 60;
                    txtTimer.setText(Utils.addZeroBefore((int) hour) + ":" + Utils.addZeroBefore((int) min) + ":" + Utils.addZeroBefore((int) seconds));
                    // Per-question timer advances once per wall-clock second change
                    sec = (int) (SystemClock.elapsedRealtime() / 1000 % 60);
                    // A tick counts only when the clock second has changed since the last one
                    // counted, so two ticks landing in the same second add one second, not two.
                    // For example, a per-question total of 65000 ms shows as minutes 1 and seconds
                    // 5.
                    if (sec != lastSec) {
                        lastSec = sec;
                        questionModel.setMillis(questionModel.getMillis() + 1000);

                        long sec2 = (questionModel.getMillis() / 1000) % 60;
                        long min2 = (questionModel.getMillis() / 1000) / 60;
                        txtSubTimer.setText(Utils.addZeroBefore((int) min2) + ":" + Utils.addZeroBefore((int) sec2));
                    }
                    // Inside the timer, cancel() refers to the timer's own method. The tick after
                    // the flag is set stops the countdown.
                    if (cancel) {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    // When time runs out the answers are submitted automatically, provided the
                    // highlighter has data.
                    if (questionHighlighterAdapter != null && questionHighlighterAdapter.getData() != null) {
                        callApi(2);
                    }
                }
            };
            // The countdown starts 2500 ms after the data is bound, not at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDownTimer.start();
                }
            }, 2500);

        }
        // Runs even when no questions loaded, so the empty state is shown.
        setDataOnSwip(position);
    }

    private void setDataOnSwip(int pos) {
        if (questionHighlighterAdapter != null && questionHighlighterAdapter.getData() != null
                && questionHighlighterAdapter.getData().size() > 0) {

            // With data present, the question area, footer, selection marker and submit button are
            // shown. The else branch hides them and shows the no-data message instead.
            nestedScroll.setVisibility(View.VISIBLE);
            rlFooter.setVisibility(View.VISIBLE);
            txtDataNotAvailable.setVisibility(View.GONE);
            viewSelected.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            try {
                // Exactly one highlighter item is left selected, the one at pos, and it is marked
                // read "1". If pos is out of range the exception is caught, and the list is still
                // redrawn with nothing selected.
                for (QuestionBean model : questionHighlighterAdapter.getData()) {
                    model.setSelected(false);
                }
                questionHighlighterAdapter.getData().get(pos).setSelected(true);
                questionHighlighterAdapter.getData().get(pos).setRead("1");
                setQuestionData(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
            questionHighlighterAdapter.notifyDataSetChanged();

        } else {
            txtDataNotAvailable.setVisibility(View.VISIBLE);
            nestedScroll.setVisibility(View.GONE);
            rlFooter.setVisibility(View.GONE);
            viewSelected.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    private void setQuestionData(int pos) {
        // The next and previous buttons are shown to fit pos. A single question hides both, the
        // first hides previous, and the last hides next.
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
        // Making this the current question means the countdown's per-question seconds are now
        // credited to it.
        questionModel = questionModelArrayList.get(pos);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewClick:
                // The option's tag holds its 0-based index. Only that option stays selected, and
                // the answer is stored 1-based, so tag 2 is saved as "3".
                int tag = Integer.parseInt(view.getTag().toString());
                for (int i = 0; i < questionHighlighterAdapter.getData().get(position).getOptionBeanArrayList().size(); i++) {
                    OptionBean model = questionHighlighterAdapter.getData().get(position).getOptionBeanArrayList().get(i);
                    if (i == tag) {
                        model.setSelected(true);
                    } else {
                        model.setSelected(false);
                    }
                }
                questionModelArrayList.get(position).setSelected_answer(String.valueOf(tag + 1));
                questionHighlighterAdapter.getData().get(position).setSelected_answer(String.valueOf(tag + 1));
                break;
            case R.id.txtReportIssue:
                // The report is for the question on screen and carries the user test id that the
                // fetch stored. Type false is passed as it stands. A successful report returns
                // through onResponse.
                final ReportBean model = new ReportBean();
                model.setQuestion_id(questionModel.getQuestion_id());
                model.setUser_test_id(testBean.getUser_test_id());
                model.setType(false);
                Utils.showBottomSheetDialogReport(this, this, model);
                break;
            case R.id.rlMain:
                // A tap on a highlighter item jumps to the index in its tag. The picker is
                // scrolled and the question data refreshed right away.
                position = Integer.parseInt(view.getTag().toString());
                listQuestHighLighter.smoothScrollToPosition(position);
                setDataOnSwip(position);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Once questions are loaded, back asks for confirmation through the finish dialog.
        // Otherwise the screen closes at once.
        if (questionModelArrayList != null && questionModelArrayList.size() > 0) {
            finishTestDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen's countdown neither ticks on nor submits; cancel also stops one that the
        // delayed start begins after this.
        cancel = true;
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    public static void submitButton(Context context){

    }
}
