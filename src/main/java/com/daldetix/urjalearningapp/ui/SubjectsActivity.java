/*
 * Shows one subject's chapters in a list and opens the chapter screens for video, reading,
 * practice and tests, then writes their results back into that list. onCreate reads the
 * SubjectsBean extra, fills the title and count line, and hands the chapter list to
 * ChaptersAdapter, which gets this activity as its click listener. onClick reads the row index
 * from the clicked view's tag into the shared field pos, and onActivityResult later uses pos to
 * choose the row to update. This relies on pos still naming the row that launched the screen. Back
 * returns the adapter's current list to the caller as the "LIST" extra.
 */
package com.daldetix.urjalearningapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.ChaptersAdapter;
import com.daldetix.urjalearningapp.common.TextViewInternetConnection;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.SubjectsBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.io.IOException;
import java.io.Serializable;

public class SubjectsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSub)
    TextView tvSub;
    @BindView(R.id.rvChapters)
    RecyclerView rvChapters;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    String subjectid;
    private LinearLayoutManager layoutManager;
    private SubjectsBean bean;
    ChaptersAdapter chaptersAdapter;
    /**
     * Row index from the most recently clicked tag, shared by onClick, isAllow and
     * onActivityResult.
     */
    private int pos;
    @BindView(R.id.txtConnection)
    TextViewInternetConnection txtConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_chapter);
        ButterKnife.bind(this);
        Utils.addActivities("SubjectsActivity", this);

        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        Utils.setRunTimePermission(this);
        // The caller must start this screen with extras; if "bean" is absent or null, the whole
        // setup below is skipped.
        bean = (SubjectsBean) getIntent().getExtras().get("bean");
        layoutManager = new LinearLayoutManager(this);
        rvChapters.setLayoutManager(layoutManager);
        // Turned off so the list scrolls together with the enclosing NestedScrollView instead of
        // on its own.
        rvChapters.setNestedScrollingEnabled(false);
        if (bean != null) {

            tvTitle.setText(bean.getTitle());
            // A tests count of "0" drops the third segment; counts 5, 12 and 3 give "5 chapters |
            // 12 video | 3 test", with the words taken from the string resources.
            if (!bean.getTests().equalsIgnoreCase("0")) {
                tvSub.setText(bean.getChapters_count() + " " + getString(R.string.chapters) + " | " +
                        bean.getVideo() + " " + getString(R.string.video) + " | " + bean.getTests() + " " + getString(R.string.test));
            } else {
                tvSub.setText(bean.getChapters_count() + " " + getString(R.string.chapters) + " | " + bean.getVideo() + " " + getString(R.string.video));
            }

            // With an empty or null chapter list, no adapter is built and chaptersAdapter stays
            // null.
            if (bean.getChapterBeanList() != null && bean.getChapterBeanList().size() > 0) {
                if (chaptersAdapter == null) {
                    // This activity is passed both as context and as the View.OnClickListener that
                    // receives the row button clicks handled in onClick.
                    chaptersAdapter = new ChaptersAdapter(this, this, nestedScrollView);
                }

                chaptersAdapter.addData(bean.getChapterBeanList(), true);
                rvChapters.setAdapter(chaptersAdapter);
            }
        }
    }

    private void runAnimation(RecyclerView view) {
        Context context = view.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_falldown);
        view.setLayoutAnimation(controller);
        chaptersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Without an adapter, finish runs with no result set, so the caller gets the default
        // canceled result.
        if (chaptersAdapter != null && chaptersAdapter.getData() != null) {
            Intent intent = new Intent();
            intent.putExtra("LIST", chaptersAdapter.getData());
            setResult(Activity.RESULT_OK, intent);

        }
        finish();
    }

    /**
     * ButterKnife routes ivBack clicks here through the binding's debouncing listener.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    /**
     * Row views carry their list index as a string tag; a tag that is not numeric makes parseInt
     * throw.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPlay:
            case R.id.tvWatchVideo:
            case R.id.llMain:
                pos = Integer.parseInt(view.getTag().toString());

                // A failed path check is only logged, and the click still goes on to the access
                // check.
                try {
                    Utils.verifyDataPath();
                    Utils.verifyDataImagePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // For a locked chapter, isAllow shows the subscription dialog and the click stops
                // here. A tag of -1 stops it before isAllow reads a row.
                if (pos == -1 || !isAllow(view))
                    return;

                if (pos != -1) {
                    Intent intent = new Intent(SubjectsActivity.this, VdoActivity.class);
                    intent.putExtra("bean", bean.getChapterBeanList().get(pos));
                    // Request 100 makes onActivityResult store the returned PROGRESS on row pos.
                    startActivityForResult(intent, 100);
                }

                break;
            case R.id.tvRead:
                pos = Integer.parseInt(view.getTag().toString());
                if (pos != -1) {

                    // The saved grade id "5" sends every row action to TestPapersActivity, with a
                    // marker extra naming the kind of request.
                    if (Pref.getStringValue(this, Const.PREF_GRADE_ID, "").equalsIgnoreCase("5")) {
                        Intent intent = new Intent(this, TestPapersActivity.class);
                        intent.putExtra("MATERIAL", "MATERIAL");
                        intent.putExtra("MATERIAL_BEAN", chaptersAdapter.getData().get(pos));
                        startActivityForResult(intent, 100);
                    } else {
                        Intent intent = new Intent(this, ReadIntroActivity.class);
                        intent.putExtra("CHAP_BEAN", chaptersAdapter.getData().get(pos));
                        // Request 200 makes a RESULT_OK reply store USER_READ_ID on this row.
                        startActivityForResult(intent, 200);
                    }


                }

                break;
            case R.id.tvPractice:
                pos = Integer.parseInt(view.getTag().toString());

                if (pos != -1) {

                    if (Pref.getStringValue(this, Const.PREF_GRADE_ID, "").equalsIgnoreCase("5")) {

                        Intent intent = new Intent(this, TestPapersActivity.class);
                        intent.putExtra("CHAPTER_PRACTICE", "CHAPTER_PRACTICE");
                        intent.putExtra("CHAPTER_PRACTICE", chaptersAdapter.getData().get(pos));
                        startActivityForResult(intent, 100);

                    } else {

                        Intent intent = new Intent(this, PracticIntroActivity.class);
                        intent.putExtra("CHAP_BEAN", chaptersAdapter.getData().get(pos));
                        // Request 300 makes a RESULT_OK reply store USER_PRACTICE_ID on this row.
                        startActivityForResult(intent, 300);
                    }
                }

                break;
            case R.id.tvTakeTest:
                pos = Integer.parseInt(view.getTag().toString());
                if (pos != -1) {

                    if (Pref.getStringValue(this, Const.PREF_GRADE_ID, "").equalsIgnoreCase("5")) {

                        Intent intent = new Intent(this, TestPapersActivity.class);
                        intent.putExtra("PAPER_SET", "PAPER_SET");
                        intent.putExtra("PAPER_SET_BEAN", chaptersAdapter.getData().get(pos));
                        startActivityForResult(intent, 100);

                    } else {

                        // Started without a request code, so a test begun here never updates the
                        // row.
                        Intent intent = new Intent(this, TestListActivity.class);
                        intent.putExtra("bean", bean.getChapterBeanList().get(pos));
                        startActivity(intent);
                    }


                }
                break;
            // A click on any other view only refreshes the connection text.
            default:
                txtConnection.refresh();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed each time the screen comes to the front, including on returning from a chapter
        // screen.
        txtConnection.refresh();
    }

    /**
     * Parses the tag into pos again, shows the subscription dialog when the row's is_allow is
     * false, and returns that same flag.
     */
    private boolean isAllow(View view) {
        pos = Integer.parseInt(view.getTag().toString());

        Utils.print("is allow=====" + (chaptersAdapter.getData().get(pos)).getIs_allow());

        if (!(chaptersAdapter.getData().get(pos)).getIs_allow()) {
            Utils.showSubscriptionDialog(this);
        }

        return (chaptersAdapter.getData().get(pos)).getIs_allow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 also covers the grade "5" TestPapersActivity launches, so a RESULT_OK from
        // them sets progress from PROGRESS, or 0 if it is missing. For example, tapping row 2's
        // read button sets pos to 2, and a RESULT_OK reply writes USER_READ_ID into row 2 and
        // redraws only that row.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            chaptersAdapter.getData().get(pos).setProgress(data.getIntExtra("PROGRESS", 0));
            chaptersAdapter.notifyItemChanged(pos);
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {

            chaptersAdapter.getData().get(pos).setUser_read_id(data.getStringExtra("USER_READ_ID"));
            chaptersAdapter.notifyItemChanged(pos);
        } else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {

            chaptersAdapter.getData().get(pos).setUser_practice_id(data.getStringExtra("USER_PRACTICE_ID"));
            chaptersAdapter.notifyItemChanged(pos);
        }


        // Runs for every result, including canceled ones, and reads the row at the current pos.
        Utils.print("requestCode==" + requestCode + " resultCode " + resultCode + "==" + chaptersAdapter.getData().get(pos).getUser_practice_id());

    }

}
