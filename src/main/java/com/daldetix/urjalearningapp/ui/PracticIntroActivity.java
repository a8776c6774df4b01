package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

/**
 * Entry screen for practising a chapter, the twin of ReadIntroActivity. It starts
 * TestPracticeActivity and passes the practice id it returns back to whoever started this screen.
 */
public class PracticIntroActivity extends AppCompatActivity {

    @BindView(R.id.tvChapterTitle)
    TextView tvChapterTitle;
    @BindView(R.id.tvTestTitle)
    TextView tvTestTitle;

    @BindView(R.id.btnResume)
    TextView btnResume;
    @BindView(R.id.btnStartOver)
    TextView btnStartOver;
    @BindView(R.id.llTwoButton)
    LinearLayout llTwoButton;
    @BindView(R.id.btnRead)
    TextView btnRead;

    private ChapterBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        // The read screen's layout holds the same views; only its two labels are changed below.
        setContentView(R.layout.activity_read_intro);
        ButterKnife.bind(this);
        Utils.addActivities("PracticIntroActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        tvChapterTitle.setText(R.string.practic_intro_title);
        btnRead.setText(R.string.practice);

        bean = (ChapterBean) getIntent().getExtras().get("CHAP_BEAN");
        if (bean != null) {
            tvTestTitle.setText(bean.getChapter_title());
            // An empty practice id means the chapter was never practised, so only the single
            // button shows. Otherwise Resume and Start Over take its place.
            if (bean.getUser_practice_id().isEmpty()) {
                llTwoButton.setVisibility(View.GONE);
                btnRead.setVisibility(View.VISIBLE);
            } else {
                llTwoButton.setVisibility(View.VISIBLE);
                btnRead.setVisibility(View.GONE);
            }
        }

        PushDownAnim.setPushDownAnimTo(btnResume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPractice(false);
            }
        });
        PushDownAnim.setPushDownAnimTo(btnStartOver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPractice(true);
            }
        });
        PushDownAnim.setPushDownAnimTo(btnRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPractice(false);
            }
        });
    }

    /**
     * TestPracticeActivity reads CHAP_ID as an int. Request code 300 is the one onActivityResult
     * matches on.
     */
    private void startPractice(boolean startOver) {
        Intent intent = new Intent(this, TestPracticeActivity.class);
        intent.putExtra("CHAP_ID", bean.getChapter_id()).putExtra("START_OVER", startOver);
        intent.putExtra("CHAP_TITLE", bean.getChapter_title());
        startActivityForResult(intent, 300);
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished practice hands USER_PRACTICE_ID back to the caller and closes this screen.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("USER_PRACTICE_ID", data.getStringExtra("USER_PRACTICE_ID"));
            setResult(RESULT_OK, returnIntent);
            finish();
        } else if (requestCode == 300) {
            finish();
        }
    }
}
