/*
 * Shows the tests of one exam in two tabs, objective tests and created tests, and opens a test or
 * result screen when a list row is tapped. The exam comes from the launching intent. Every
 * onResume runs the shared GetExamTestAPI with the exam id, and onResponse then rebuilds the list
 * from that API object's two lists for the tab named by isObjective. Tab clicks rebuild the
 * adapter from the same held lists without a new request. The adapter calls back into onClick with
 * the row position stored in each view's tag.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.ExamListAdapter;
import com.daldetix.urjalearningapp.api.GetExamTestAPI;
import com.daldetix.urjalearningapp.common.TextViewInternetConnection;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.ExamBean;
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

public class ExamListActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    /**
     * Row position taken from the last tapped view's tag; -1 means none, and every tab switch
     * resets it to -1 through setTextColor.
     */
    private int pos = -1;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tests)
    TextView tests;
    @BindView(R.id.tvChapterTitle)
    TextView tvChapterTitle;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.txtObjective)
    TextView txtObjective;
    @BindView(R.id.viewObjective)
    View viewObjective;
    @BindView(R.id.txtCreatedTest)
    TextView txtCreatedTest;
    @BindView(R.id.viewCreatedTest)
    View viewCreatedTest;
    @BindView(R.id.rvTest)
    RecyclerView rvTest;
    @BindView(R.id.txtCreate)
    TextView txtCreate;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.txtConnection)
    TextViewInternetConnection txtConnection;

    private LinearLayoutManager layoutManager;
    /**
     * Replaced by a new instance on every setList call; onClick reads rows from whichever instance
     * is current.
     */
    ExamListAdapter testAdapter;

    private ExamBean bean;
    /**
     * Stays empty when no exam bean is passed, and is then sent as-is to the API.
     */
    private String examId = "";
    private TestBean testbean;
    /**
     * Which tab is showing. onResponse uses it to pick the list to render, so it must match the
     * highlighted tab.
     */
    boolean isObjective = true;

    /**
     * Created on the first callApi and reused after that, so its two result lists carry over
     * across resumes and tab switches.
     */
    GetExamTestAPI getExamTestAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(ExamListActivity.this);
        setContentView(R.layout.activity_exam_list);
        ButterKnife.bind(ExamListActivity.this);
        Utils.addActivities(ExamListActivity.class.getSimpleName(), ExamListActivity.this);
        Utils.applyFontFace(ExamListActivity.this, findViewById(android.R.id.content).getRootView());

        // Reads the "bean" extra first; an "examBean" extra, when present, overrides it.
        bean = (ExamBean) getIntent().getExtras().get("bean");
        if (getIntent().hasExtra("examBean")) {
            bean = (ExamBean) getIntent().getExtras().get("examBean");
        }
        if (bean != null) {
            examId = String.valueOf(bean.getExam_id());

            Utils.print("id  ::" + bean.getExam_id());
            tvChapterTitle.setText(bean.getTitle());

        }

        rvTest.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(ExamListActivity.this);
        rvTest.setLayoutManager(layoutManager);

        // The create action lives only in this listener, because onViewClicked has no txtCreate
        // case. Besides starting the create screen with request code 100, it switches to the
        // created-tests tab at once. setList takes the tab as an argument, so setting isObjective
        // after it does not change what is shown.
        PushDownAnim.setPushDownAnimTo(txtCreate).setOnClickListener(v -> {
            if (Utils.isOnline(ExamListActivity.this, false)) {
                Intent intent = new Intent(ExamListActivity.this, CreateExamTestActivity.class);
                intent.putExtra("EXAM_BEAN", bean);
                startActivityForResult(intent, 100);
                setTextColor(txtCreatedTest, viewCreatedTest);
                setList(false);
                isObjective = false;
            }
        });

    }


    /**
     * Also reached from the back arrow through onViewClicked, so both paths clear the two
     * HomeActivity static fields.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HomeActivity.examBean = null;
        HomeActivity.type = null;
    }

    /**
     * Only a call value of 1 does anything, and any other value is ignored; onResume passes 1.
     */
    private void callApi(int call) {
        if (call == 1) {
            if (getExamTestAPI == null)
                getExamTestAPI = new GetExamTestAPI(ExamListActivity.this, ExamListActivity.this);
            getExamTestAPI.execute(examId);
        }
    }

    @Override
    public void onResponse(String tag, Const.API_RESULT result, int status, String response) {
        Utils.print("in response");
        Utils.dismissProgress();
        if (tag == Const.GET_EXAM_TEST) {
            setList(isObjective);
        }
    }

    /**
     * Builds and attaches a new adapter every time. If no API object exists yet, the adapter gets
     * no data and tvMsg keeps its current visibility. An empty source list shows tvMsg and gives
     * the adapter a fresh empty list.
     */
    private void setList(boolean isObjectiveTest) {
        testAdapter = new ExamListAdapter(ExamListActivity.this, ExamListActivity.this);
        if (getExamTestAPI != null)
            if (isObjectiveTest) {

                if (getExamTestAPI.objectiveTestBeanList.size() > 0) {
                    tvMsg.setVisibility(View.GONE);
                    testAdapter.addData(getExamTestAPI.objectiveTestBeanList, true);
                } else {
                    tvMsg.setVisibility(View.VISIBLE);
                    testAdapter.addData(new ArrayList<>(), true);
                }
            } else {
                if (getExamTestAPI.createdTestBeanList.size() > 0) {
                    tvMsg.setVisibility(View.GONE);
                    testAdapter.addData(getExamTestAPI.createdTestBeanList, true);
                } else {
                    tvMsg.setVisibility(View.VISIBLE);
                    testAdapter.addData(new ArrayList<>(), true);
                }
            }
        rvTest.setAdapter(testAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This branch always opens StartTestActivity, whatever the test's user_test_id holds.
            case R.id.ivReset:
                pos = Integer.parseInt(view.getTag().toString());
                if (pos != -1 && Utils.isOnline(ExamListActivity.this, false)) {
                    testbean = testAdapter.getList().get(pos);
                    Intent intent = new Intent(ExamListActivity.this, StartTestActivity.class);
                    intent.putExtra("testbean", testbean);
                    // A new ChapterBean carries only the exam title, under the "optionBean" key.
                    ChapterBean bean = new ChapterBean();
                    bean.setChapter_title(this.bean.getTitle());
                    intent.putExtra("optionBean", bean);

                    intent.putExtra("TEST", false);
                    startActivity(intent);
                }
                break;
            case R.id.tvStart:
                pos = Integer.parseInt(view.getTag().toString());
                if (pos != -1 && Utils.isOnline(ExamListActivity.this, false)) {
                    testbean = testAdapter.getList().get(pos);
                    // An empty user_test_id starts the test. A non-empty one opens ResultActivity
                    // with that id and the test title.
                    if (testAdapter.getList().get(pos).getUser_test_id().isEmpty()) {

                        Intent intent = new Intent(ExamListActivity.this, StartTestActivity.class);
                        intent.putExtra("testbean", testbean);
                        ChapterBean bean = new ChapterBean();
                        bean.setChapter_title(this.bean.getTitle());
                        intent.putExtra("optionBean", bean);

                        intent.putExtra("TEST", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ExamListActivity.this, ResultActivity.class);
                        intent.putExtra("USER_TEST_ID", testbean.getUser_test_id());
                        intent.putExtra("TITLE", testbean.getTitle());
                        intent.putExtra("TEST", false);
                        startActivity(intent);
                    }
                }
                break;

        }
    }


    @OnClick({R.id.ivBack, R.id.txtObjective, R.id.viewObjective, R.id.txtCreatedTest, R.id.viewCreatedTest, R.id.txtCreate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            // The tab label and its underline view both select the same tab.
            case R.id.txtObjective:
            case R.id.viewObjective:
                setTextColor(txtObjective, viewObjective);
                isObjective = true;
                setList(isObjective);
                break;

            case R.id.txtCreatedTest:
            case R.id.viewCreatedTest:
                setTextColor(txtCreatedTest, viewCreatedTest);
                setList(false);
                isObjective = false;
                break;
        }
    }

    /**
     * Resets both tabs to black text and a background-colored underline, then highlights the
     * chosen pair. It also clears pos, so a stale row index is never reused after a switch.
     */
    private void setTextColor(TextView txt, View view) {
        pos = -1;

        txtObjective.setTextColor(getResources().getColor(R.color.black));
        txtCreatedTest.setTextColor(getResources().getColor(R.color.black));

        viewObjective.setBackgroundColor(getResources().getColor(R.color.background));
        viewCreatedTest.setBackgroundColor(getResources().getColor(R.color.background));

        txt.setTextColor(getResources().getColor(R.color.arc_avg_speed));
        view.setBackgroundColor(getResources().getColor(R.color.arc_avg_speed));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back from the create or test screens reloads both
        // lists.
        callApi(1);
        txtConnection.refresh();
    }
}
