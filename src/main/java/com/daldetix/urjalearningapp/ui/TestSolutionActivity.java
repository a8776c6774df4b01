/*
 * Shows the questions of a finished test with their solutions. A horizontal strip of question
 * markers and a pager of solutions are kept on the same index, and a right-hand drawer filters the
 * list by answer state. onCreate reads the question list, the user test id and the TEST flag from
 * the intent extras. setData then fills both adapters, and setHorizontalPicker installs a snapping
 * layout manager whose selection callback moves the pager. The fields position, old and
 * tempQuestionModelArrayList are shared by the strip, the pager, the filter and the report flow.
 * setDataOnSwip and setQuestionData refresh the selection marker, the prev/next buttons, the timer
 * and the review icon for the current index.
 */
package com.daldetix.urjalearningapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.QuestionSolutionHighlighterAdapter;
import com.daldetix.urjalearningapp.adapter.SolutionViewPagerAdapter;
import com.daldetix.urjalearningapp.api.GetTestQuestionApi;
import com.daldetix.urjalearningapp.api.SubmitTestAPI;
import com.daldetix.urjalearningapp.common.CustomViewPager;
import com.daldetix.urjalearningapp.common.SliderLayoutManager;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.QuestionBean;
import com.daldetix.urjalearningapp.model.ReportBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Item clicks with ids rlMain and txtReportIssue arrive in onClick, and report results arrive in
 * onResponse; this activity is passed to both adapters and to the report dialog.
 */
public class TestSolutionActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.imgReview)
    ImageView imgReview;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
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
    @BindView(R.id.rlFooter)
    RelativeLayout rlFooter;
    @BindView(R.id.txtDataNotAvailable)
    TextView txtDataNotAvailable;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.navigationView)
    NavigationView navigationView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.listOption)
    RecyclerView listOption;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.txtMainTitle)
    TextView txtMainTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.llShowAll)
    LinearLayout llShowAll;
    @BindView(R.id.llCorrect)
    LinearLayout llCorrect;
    @BindView(R.id.llUnAnswered)
    LinearLayout llUnAnswered;
    @BindView(R.id.llMarkedForReview)
    LinearLayout llMarkedForReview;
    @BindView(R.id.llIncorrect)
    LinearLayout llIncorrect;
    @BindView(R.id.txtSubTimer)
    TextView txtSubTimer;


    LinearLayoutManager layoutManager;
    QuestionSolutionHighlighterAdapter questionHighlighterAdapter = null;

    /**
     * Index of the shown question within tempQuestionModelArrayList, not within the full list once
     * a filter is active.
     */
    int position = 0;
    boolean cancel = false;
    /**
     * Last index reported by the slider callback; a repeated report of the same index is ignored.
     */
    int old = 0;
    SolutionViewPagerAdapter questionViewPagerAdapter = null;
    List<QuestionBean> questionModelArrayList;
    /**
     * The list currently shown: the same object as questionModelArrayList for "show all",
     * otherwise a new list holding only the matching questions.
     */
    List<QuestionBean> tempQuestionModelArrayList;
    /**
     * Question at position, set in setQuestionData and read when building a report and when a
     * report succeeds.
     */
    QuestionBean questionModel;
    GetTestQuestionApi getTestQuestionApi;
    SubmitTestAPI submitTestAPI;
    String user_test_id;
    /**
     * Time of the last accepted next/previous click, used for the 700 ms throttle.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is picked from the TEST extra and applied before super.onCreate and
        // setContentView, so the inflated layout uses it.
        String theme = getIntent().getExtras().getBoolean("TEST") ? Const.Theme_Yellow : Const.Theme_Blue;
        Utils.onActivityCreateSetTheme(this, theme);
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_solution_question);

        ButterKnife.bind(this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        position = 0;
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        layoutManager.setReverseLayout(false);
        // If this extra is null or empty, setData sets no adapters, and the strip and pager stay
        // empty.
        questionModelArrayList = (List<QuestionBean>) getIntent().getExtras().getSerializable("QUESTION_BEAN");
        user_test_id = getIntent().getExtras().getString("USER_TEST_ID");

        setData();

        setHorizontalPicker();

    }

    private void setHorizontalPicker() {
        // Pads both sides of the strip so the edge markers can scroll to the middle. For example,
        // a 1080 px screen at density 3 gives 540 - 120 = 420 px on each side.
        int offset = (Utils.getScreenWidth(this) / 2) - Utils.dpToPx(this, 40);
        listQuestHighLighter.setPadding(offset, 0, offset, 0);
        SliderLayoutManager layoutManager = new SliderLayoutManager(this);
        listQuestHighLighter.setLayoutManager(layoutManager);

        layoutManager.setCallback(new SliderLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int layoutPosition) {
                // Updates the marker and buttons at once, then moves the pager 50 ms later. The
                // runnable reads the field position when it runs, so a newer selection made in
                // between wins.
                if (old != layoutPosition) {
                    old = layoutPosition;
                    Utils.print("selected item====" + layoutPosition);
                    position = layoutPosition;
                    setDataOnSwip(layoutPosition);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            optionPager.setCurrentItem(position, true);
                        }
                    }, 50);
                }
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.txtReverse, R.id.txtNext, R.id.imgReverse, R.id.imgForward, R.id.imgFilter, R.id.llCorrect, R.id.llMarkedForReview, R.id.llShowAll, R.id.llUnAnswered, R.id.llIncorrect, R.id.imgClose, R.id.imgReview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.txtNext:
            case R.id.imgForward:
                // Clicks within 700 ms of the last accepted one are ignored. The pre-increment
                // changes position before scrolling, and the slider callback then reports the new
                // index and syncs the pager. Any exception from the scroll is only logged.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    listQuestHighLighter.smoothScrollToPosition(++position);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            case R.id.txtReverse:
            case R.id.imgReverse:
                // Same throttle as the forward case, stepping one question back.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    listQuestHighLighter.smoothScrollToPosition(--position);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            // Both ids only toggle the drawer and hide the no-data text.
            case R.id.imgFilter:
            case R.id.imgClose:
                setDrawer();
                txtDataNotAvailable.setVisibility(View.GONE);
                break;

            // Filter codes as wired here: llCorrect uses "1", llIncorrect "2" and llUnAnswered
            // "0", each matched against getFilter; llMarkedForReview uses "3", which matches
            // getFor_review instead.
            case R.id.llCorrect:
                setFilter(false, "1");
                setDrawer();
                setTitleTest(getString(R.string.correct) + " " + getString(R.string.Answers), true);
                break;
            case R.id.llMarkedForReview:
                setFilter(false, "3");
                setDrawer();
                setTitleTest(getString(R.string.marked_for_review), true);
                break;
            // The drawer is toggled first here, but setFilter does not touch it, so the order
            // makes no visible difference; the subtitle is hidden for the unfiltered view.
            case R.id.llShowAll:
                setDrawer();
                setFilter(true, "");
                setTitleTest(getString(R.string.solution), false);
                break;
            case R.id.llUnAnswered:
                setFilter(false, "0");
                setDrawer();
                setTitleTest(getString(R.string.unanswered), true);
                break;
            case R.id.llIncorrect:
                setFilter(false, "2");
                setDrawer();
                setTitleTest(getString(R.string.incorrect) + " " + getString(R.string.Answers), true);
                break;
            default:
                break;
        }
    }

    /**
     * The flag shows or hides the subtitle; the filtered views show it, and "show all" hides it.
     */
    void setTitleTest(String mainTitle, boolean subTitle) {
        txtMainTitle.setText(mainTitle);
        txtSubTitle.setVisibility(subTitle ? View.VISIBLE : View.GONE);
    }

    private void setFilter(boolean showAll, String filter) {
        // Every filter restarts at the first matching question and sets fresh adapters on both the
        // strip and the pager; the strip's last reported index restarts with it.
        position = 0;
        old = 0;
        // "Show all" reuses the original list object, so the strip and pager share the same beans
        // as the unfiltered data.
        if (showAll) {
            tempQuestionModelArrayList = questionModelArrayList;
            questionHighlighterAdapter = new QuestionSolutionHighlighterAdapter(this, this, getIntent().getExtras().getBoolean("TEST"));
            questionHighlighterAdapter.addData((ArrayList<QuestionBean>) tempQuestionModelArrayList, true);
            listQuestHighLighter.setAdapter(questionHighlighterAdapter);
            questionViewPagerAdapter = new SolutionViewPagerAdapter(this, this, getIntent().getExtras().getBoolean("TEST"));
            questionViewPagerAdapter.addData((ArrayList<QuestionBean>) questionModelArrayList, true);
            optionPager.setAdapter(questionViewPagerAdapter);
            setDataOnSwip(position);
        } else {
            // For example, if the questions have filters "1", "2", "1" and the code is "1", the
            // new list holds the first and third questions, and index 1 of it is the third
            // question.
            tempQuestionModelArrayList = new ArrayList<QuestionBean>();
            for (QuestionBean questionModel : questionModelArrayList) {
                // Code "3" ignores getFilter and keeps only questions whose for_review is "1";
                // every other code compares case-insensitively against getFilter.
                if (!filter.equalsIgnoreCase("3")) {
                    if (questionModel.getFilter().equalsIgnoreCase(filter)) {
                        tempQuestionModelArrayList.add(questionModel);
                    }
                } else if (filter.equalsIgnoreCase("3") && questionModel.getFor_review().equalsIgnoreCase("1")) {
                    tempQuestionModelArrayList.add(questionModel);
                }
                Utils.print("questionModel filter====+" + questionModel.getFilter() + " id ==" + questionModel.getQuestion_id());
            }
            questionHighlighterAdapter = new QuestionSolutionHighlighterAdapter(this, this, getIntent().getExtras().getBoolean("TEST"));
            questionHighlighterAdapter.addData((ArrayList<QuestionBean>) tempQuestionModelArrayList, true);
            listQuestHighLighter.setAdapter(questionHighlighterAdapter);
            questionViewPagerAdapter = new SolutionViewPagerAdapter(this, this, getIntent().getExtras().getBoolean("TEST"));
            questionViewPagerAdapter.addData((ArrayList<QuestionBean>) tempQuestionModelArrayList, true);
            optionPager.setAdapter(questionViewPagerAdapter);
            // If nothing matched, the empty adapter makes setDataOnSwip hide the content and show
            // the no-data text.
            setDataOnSwip(position);
        }
    }

    /**
     * Toggles the right-hand drawer: it closes it if open and opens it otherwise.
     */
    private void setDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
            drawerLayout.closeDrawer(Gravity.RIGHT);
        else
            drawerLayout.openDrawer(Gravity.RIGHT);
    }


    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int responseCode, String msg) {
        Utils.print("in response");
        Utils.dismissProgress();
        if (apiName == Const.REPORT_API && result == Const.API_RESULT.SUCCESS) {
            questionModel.setReport(true);
            tempQuestionModelArrayList.get(position).setReport(true);
            questionViewPagerAdapter.getData().get(position).setReport(true);
            questionViewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing for a null or empty list, so both adapters then stay null.
     */
    private void setData() {
        if (questionModelArrayList != null && questionModelArrayList.size() > 0) {
            tempQuestionModelArrayList = questionModelArrayList;
            questionHighlighterAdapter = new QuestionSolutionHighlighterAdapter(this, this, getIntent().getExtras().getBoolean("TEST"));
            questionHighlighterAdapter.addData((ArrayList<QuestionBean>) tempQuestionModelArrayList, true);
            listQuestHighLighter.setAdapter(questionHighlighterAdapter);
            questionViewPagerAdapter = new SolutionViewPagerAdapter(this, this, getIntent().getExtras().getBoolean("TEST"));
            questionViewPagerAdapter.addData((ArrayList<QuestionBean>) questionModelArrayList, true);
            optionPager.setAdapter(questionViewPagerAdapter);
            setDataOnSwip(position);
        }
    }


    /**
     * The parameter shadows the field. Every marker is cleared and only the one at this index is
     * selected. Any exception, such as an index out of range, is only logged, so the strip is
     * still redrawn. An empty or missing adapter hides the content and shows the no-data text.
     */
    private void setDataOnSwip(int position) {
        if (questionHighlighterAdapter != null && questionHighlighterAdapter.getData() != null && questionHighlighterAdapter.getData().size() > 0) {
            nestedScroll.setVisibility(View.VISIBLE);
            rlFooter.setVisibility(View.VISIBLE);
            viewSelected.setVisibility(View.VISIBLE);
            txtDataNotAvailable.setVisibility(View.GONE);
            try {
                for (QuestionBean questionModel : questionHighlighterAdapter.getData()) {
                    questionModel.setSelected(false);
                }
                questionHighlighterAdapter.getData().get(position).setSelected(true);
                setQuestionData(position);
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


    private void setQuestionData(int position) {
        // Previous is hidden at index 0, and next is hidden at the last index. With one question
        // both are hidden. With five questions, index 0 shows only next, index 4 only previous,
        // and index 2 both.
        if (position == 0) {
            if (tempQuestionModelArrayList.size() == 1) {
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
        } else if (position == tempQuestionModelArrayList.size() - 1) {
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
        // Caches the shown question, which the report flow and onResponse later read.
        questionModel = tempQuestionModelArrayList.get(position);
        txtSubTimer.setText(questionModel.getTime());
        imgReview.setVisibility(questionModel.getFor_review().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        int position = -1;
        switch (v.getId()) {
            case R.id.rlMain:
                // The row's tag holds its index as text. Selecting it sets position, scrolls the
                // strip and updates the selection directly.
                position = Integer.parseInt(v.getTag().toString());
                this.position = position;
                listQuestHighLighter.smoothScrollToPosition(position);
                setDataOnSwip(position);
                break;
            case R.id.txtReportIssue:
                // Builds a report for the cached current question and this test attempt. The
                // dialog gets this activity as its listener, so the result comes back to
                // onResponse.
                ReportBean bean = new ReportBean();
                bean.setQuestion_id(questionModel.getQuestion_id());
                bean.setUser_test_id(user_test_id);
                bean.setType(false);
                Utils.showBottomSheetDialogReport(this, this, bean);
                break;
        }
    }
}
