/*
 * Shows the tests of one chapter in two tabs, objective tests and tests the user created, both
 * read from one GetChapterTestAPI instance. Each onResume re-runs the request for the chapter id
 * taken from the launching intent. onResponse copies the counters into static fields and rebuilds
 * the list for the tab recorded in isObjective. Tab taps repaint the headers through setTextColor
 * and rebuild the adapter from whatever list the API already holds. Clicks on views with ids
 * ivReset and tvStart reach onClick, which opens a test or its result.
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
import com.daldetix.urjalearningapp.adapter.TestAdapter;
import com.daldetix.urjalearningapp.api.GetChapterTestAPI;
import com.daldetix.urjalearningapp.common.TextViewInternetConnection;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

/**
 * Registers itself as the ResponseListener of the API and passes itself to each TestAdapter it
 * builds, so API results and the ivReset/tvStart clicks both come back into this activity.
 */
public class TestListActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {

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
     * Stays empty when the intent carries no bean, and that empty string is what the request is
     * then run with.
     */
    private String Chapter_id = "";
    /**
     * Created on the first callApi and then reused, so setList can read lists and counters from
     * earlier responses after the first request has been made.
     */
    GetChapterTestAPI getChapterTestAPI;
    /**
     * Overwritten from the API after every GETCHAPTERTEST response; being static, they keep the
     * last chapter's values across instances of this activity.
     */
    public static int all;
    public static int wrong;
    public static int fresh;
    /**
     * Row index parsed from the clicked view's tag; -1 means no row, and every tab switch resets
     * it to -1.
     */
    private int pos = -1;
    private ChapterBean bean;
    private TestBean testbean;
    TestAdapter testAdapter;
    /**
     * The tab currently shown; onResponse reads it, so a reload after returning from another
     * screen redraws the same tab.
     */
    boolean isObjective = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_test_list);
        ButterKnife.bind(this);
        Utils.addActivities("TestListActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        // Requires the launching intent to carry extras, because getExtras() is dereferenced
        // directly; a missing "bean" only leaves the title and id unset.
        bean = (ChapterBean) getIntent().getExtras().get("bean");
        if (bean != null) {
            Chapter_id = String.valueOf(bean.getChapter_id());
            Utils.print("id  ::" + bean.getChapter_id());
            Utils.print("chapter title  ::" + bean.getChapter_title());
            tvChapterTitle.setText(bean.getChapter_title());
        }

        // No list is loaded here: the first request is made by onResume, which runs right after
        // onCreate.
        rvTest.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(TestListActivity.this);
        rvTest.setLayoutManager(layoutManager);
        // PushDownAnim wraps the click listener on txtCreate; onViewClicked has no branch for
        // txtCreate, so all the create behaviour is in this listener.
        PushDownAnim.setPushDownAnimTo(txtCreate)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isOnline(TestListActivity.this, false)) {
                            Intent intent = new Intent(TestListActivity.this, CreateTestActivity.class);
                            intent.putExtra("optionBean", bean);
                            // The result for request code 100 is not inspected; the new test shows
                            // up because onResume fetches the lists again when this activity
                            // returns.
                            startActivityForResult(intent, 100);
                            // Switches to the created-tests tab before the new screen covers this
                            // one.
                            setTextColor(txtCreatedTest, viewCreatedTest);
                            setList(false);
                            isObjective = false;
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears HomeActivity's static selection after the normal back handling, so it is cleared
        // on both the hardware back key and ivBack.
        HomeActivity.bean = null;
        HomeActivity.type = null;
    }

    /**
     * Only the value 1 does anything; any other value falls through the switch and makes no
     * request.
     */
    private void callApi(int i) {
        switch (i) {
            case 1:
                if (getChapterTestAPI == null)
                    getChapterTestAPI = new GetChapterTestAPI(this, this);
                // Runs the request again on the same instance for every call, which happens on
                // every onResume.
                getChapterTestAPI.execute(Chapter_id);
                break;
        }
    }

    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int status, String message) {
        Utils.print("in response");
        Utils.dismissProgress();

        // Responses from any other API name are ignored apart from the progress being dismissed.
        if (apiName == Const.GETCHAPTERTEST) {
            all = getChapterTestAPI.all;
            wrong = getChapterTestAPI.wrong;
            fresh = getChapterTestAPI.fresh;
            // Passes the field, not a fixed tab, so the list matches the tab the user last chose.
            setList(isObjective);
        }
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. The parameter shadows the
     * field, so callers set the field themselves.
     */
    private void setList(boolean isObjective) {

        // Guards against a tab switch before the first callApi; the lists can still be null if no
        // response has arrived yet, and that case falls into the empty-message branch.
        if (getChapterTestAPI == null) return;

        testAdapter = new TestAdapter(TestListActivity.this, TestListActivity.this);

        if (isObjective) {
            if (getChapterTestAPI.objectiveTestBeanList != null && getChapterTestAPI.objectiveTestBeanList.size() > 0) {
                testAdapter.addData(getChapterTestAPI.objectiveTestBeanList, true);
                tvMsg.setVisibility(View.GONE);
            } else {
                // A null or empty list shows tvMsg and gives the adapter an empty list, so rows
                // from the previous tab are not left on screen.
                tvMsg.setVisibility(View.VISIBLE);
                testAdapter.addData(new ArrayList<TestBean>(), true);
            }
        } else {
            if (getChapterTestAPI.createdTestBeanList != null && getChapterTestAPI.createdTestBeanList.size() > 0) {
                testAdapter.addData(getChapterTestAPI.createdTestBeanList, true);
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                testAdapter.addData(new ArrayList<TestBean>(), true);
            }
        }

        rvTest.setAdapter(testAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivReset:
                // The clicked view's tag must hold the row index as text, e.g. "2"; a tag that
                // does not parse throws NumberFormatException.
                pos = Integer.parseInt(v.getTag().toString());
                if (pos != -1 && Utils.isOnline(this, false)) {
                    // pos indexes the current adapter's list, which is the tab on screen when the
                    // click happened.
                    testbean = testAdapter.getList().get(pos);
                    Intent intent = new Intent(this, StartTestActivity.class);
                    intent.putExtra("testbean", testbean);
                    intent.putExtra("optionBean", bean);
                    intent.putExtra("TEST", true);
                    startActivity(intent);

                }
                break;
            case R.id.tvStart:
                pos = Integer.parseInt(v.getTag().toString());
                if (pos != -1 && Utils.isOnline(this, false)) {
                    testbean = testAdapter.getList().get(pos);
                    // An empty user_test_id (the tests where none is recorded) starts the test;
                    // any other value opens the stored result. A null id would throw here.
                    if (testAdapter.getList().get(pos).getUser_test_id().isEmpty()) {
                        Intent intent = new Intent(this, StartTestActivity.class);
                        intent.putExtra("testbean", testbean);
                        intent.putExtra("optionBean", bean);
                        intent.putExtra("TEST", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ResultActivity.class);
                        intent.putExtra("USER_TEST_ID", testbean.getUser_test_id());
                        intent.putExtra("TITLE", testbean.getTitle());
                        intent.putExtra("TEST", true);
                        startActivity(intent);
                    }
                }
                break;


        }
    }

    /**
     * The six ids here are the ones wired to this method by view binding; txtCreate is listed but
     * has no case, so it falls through and does nothing.
     */
    @OnClick({R.id.ivBack, R.id.txtObjective, R.id.viewObjective, R.id.txtCreatedTest, R.id.viewCreatedTest, R.id.txtCreate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.txtObjective:
            case R.id.viewObjective:
                // Sets the field before rebuilding so a later onResponse keeps the objective tab.
                setTextColor(txtObjective, viewObjective);
                isObjective = true;
                setList(true);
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
     * Paints both tab headers black with background underlines, then highlights only the chosen
     * pair in yellow_dark, so exactly one tab looks selected.
     */
    private void setTextColor(TextView textView, View view) {
        // Clears the selected row index because a row position from one tab does not refer to the
        // same test in the other.
        pos = -1;
        txtObjective.setTextColor(getResources().getColor(R.color.black));
        txtCreatedTest.setTextColor(getResources().getColor(R.color.black));
        viewObjective.setBackgroundColor(getResources().getColor(R.color.background));
        viewCreatedTest.setBackgroundColor(getResources().getColor(R.color.background));

        textView.setTextColor(getResources().getColor(R.color.yellow_dark));
        view.setBackgroundColor(getResources().getColor(R.color.yellow_dark));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the lists each time the screen returns, including after a test is taken or
        // created, so a finished test now opens its result.
        callApi(1);
        txtConnection.refresh();
    }

}
