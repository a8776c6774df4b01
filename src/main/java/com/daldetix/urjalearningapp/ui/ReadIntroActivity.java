/*
 * Shows an intro screen for a chapter passed in as a ChapterBean and hands off to
 * TestReadActivity. onCreate reads the bean and uses its user_read_id to choose which buttons to
 * show. Each button launches TestReadActivity under request code 200 with the chapter id, the
 * title and a START_OVER flag. When that activity returns, onActivityResult closes this screen
 * either way, and passes USER_READ_ID up to its own caller only on RESULT_OK.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class ReadIntroActivity extends AppCompatActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvChapterTitle)
    TextView tvChapterTitle;
    @BindView(R.id.tvTestTitle)
    TextView tvTestTitle;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    @BindView(R.id.btnResume)
    TextView btnResume;
    @BindView(R.id.btnStartOver)
    TextView btnStartOver;
    @BindView(R.id.llTwoButton)
    LinearLayout llTwoButton;
    @BindView(R.id.btnRead)
    TextView btnRead;

    /**
     * Chapter taken from the CHAP_BEAN extra in onCreate; all three click handlers read its id and
     * title from here.
     */
    private ChapterBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_read_intro);
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout; every @BindView field stays null until this call.
        ButterKnife.bind(this);
        Utils.addActivities("ReadIntroActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        bean = (ChapterBean) getIntent().getExtras().get("CHAP_BEAN");
        if (bean != null) {
            tvTestTitle.setText(bean.getChapter_title());
            // An empty user_read_id shows only btnRead; otherwise the Resume / Start Over pair is
            // shown and btnRead is hidden, so exactly one of the two groups is visible.
            if (this.bean.getUser_read_id().isEmpty()) {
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
                Intent intent = new Intent(ReadIntroActivity.this, TestReadActivity.class);
                // Resume passes START_OVER false; only btnStartOver passes true. All three buttons
                // share request code 200, so onActivityResult handles their results alike.
                intent.putExtra("CHAP_ID", bean.getChapter_id()).putExtra("START_OVER", false);
                intent.putExtra("CHAP_TITLE", bean.getChapter_title());
                startActivityForResult(intent, 200);
            }
        });

        PushDownAnim.setPushDownAnimTo(btnStartOver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadIntroActivity.this, TestReadActivity.class);
                // Same extras and request code as Resume except that START_OVER is true.
                intent.putExtra("CHAP_ID", bean.getChapter_id()).putExtra("START_OVER", true);
                intent.putExtra("CHAP_TITLE", bean.getChapter_title());
                startActivityForResult(intent, 200);
            }
        });
        PushDownAnim.setPushDownAnimTo(btnRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReadIntroActivity.this, TestReadActivity.class);
                // Shown when there is no saved user_read_id; it sends exactly the same extras as
                // Resume.
                intent.putExtra("CHAP_ID", bean.getChapter_id()).putExtra("START_OVER", false);
                intent.putExtra("CHAP_TITLE", bean.getChapter_title());
                startActivityForResult(intent, 200);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * ivBack takes the same path as the system back button.
     */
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
        // On RESULT_OK for request 200, the USER_READ_ID from the returned intent is copied into a
        // new intent and passed up with RESULT_OK. Any other result for 200 just finishes without
        // calling setResult, so the caller gets RESULT_CANCELED. Other request codes are only
        // logged.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("USER_READ_ID", data.getStringExtra("USER_READ_ID"));
            setResult(RESULT_OK, returnIntent);
            finish();
        } else if (requestCode == 200) {
            finish();
        }

        Utils.print(" Read Intro requestCode==" + requestCode + " resultCode " + resultCode);
    }
}
