/*
 * Shows a test's title, question count, duration and chapter title before the test starts, and the
 * Take Test button passes the test on to TestQuestionActivity. It reads the extras "TEST",
 * "testbean" and "optionBean" from the starting intent. The "TEST" flag picks the yellow or blue
 * theme here and is forwarded unchanged to the question screen.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.TestBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

public class StartTestActivity extends AppCompatActivity {

    @BindView(R.id.tvTestTitle)
    TextView tvTestTitle;
    @BindView(R.id.tvQuestions)
    TextView tvQuestions;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.btnTakeTest)
    TextView btnTakeTest;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvChapterTitle)
    TextView tvChapterTitle;

    /**
     * String form of the test id, set only when testbean is present.
     */
    private String test_id;
    private ChapterBean bean;
    private TestBean testbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to take effect, so the
        // intent is read first. The intent must carry extras, because getExtras() is used without
        // a check.
        boolean test = getIntent().getExtras().getBoolean("TEST");
        if (test) {
            Utils.onActivityCreateSetTheme(StartTestActivity.this,
                    Const.Theme_Yellow);
        } else {
            Utils.onActivityCreateSetTheme(StartTestActivity.this,
                    Const.Theme_Blue);
        }
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_start_test);
        ButterKnife.bind(this);
        Utils.addActivities("StartTestActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        testbean = (TestBean) getIntent().getExtras().get("testbean");
        bean = (ChapterBean) getIntent().getExtras().get("optionBean");
        // Without a testbean, the labels keep their layout text. With one, optionBean must also be
        // present, since its chapter title is read.
        if (testbean != null) {
            test_id = String.valueOf(testbean.getTest_id());
            Utils.print("title  ::" + testbean.getTitle());
            tvTestTitle.setText(testbean.getTitle());
            tvQuestions.setText(testbean.getTotal_questions());
            // Drops the last three characters of the time string; for example, a value like
            // "00:30:00" shows as "00:30".
            tvTime.setText(testbean.getTime().substring(0, testbean.getTime().length() - 3));
            tvChapterTitle.setText(bean.getChapter_title());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Take Test finishes this screen after starting the questions, so back from the questions
     * skips it. The back icon does the same as the system back button.
     */
    @OnClick({R.id.btnTakeTest, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTakeTest:
                Intent i = new Intent(StartTestActivity.this, TestQuestionActivity.class);
                i.putExtra("TEST_BEAN", testbean);
                i.putExtra("TEST", getIntent().getExtras().getBoolean("TEST"));
                startActivity(i);
                finish();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

}
