/*
 * Shows a list of paper files for one chapter, or a general list of test papers, and lets the user
 * open a file as a PDF. onResume reads the launching intent's extras to pick one of four requests,
 * and callApi starts the matching API object with this activity as its listener. onResponse
 * matches the returned flag and result code, fills one shared adapter from that API object's list,
 * and stops the shimmer placeholder, or shows the no-data image instead. A tap on a row's download
 * view reaches onClick, which looks the paper up by the view's tag and opens its file path.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.TestPapersAdapter;
import com.daldetix.urjalearningapp.api.ChaptersAPI;
import com.daldetix.urjalearningapp.api.GetChaptersPracticeAPI;
import com.daldetix.urjalearningapp.api.MaterialChaptersAPI;
import com.daldetix.urjalearningapp.api.TestPapersAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.TestPapersBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

/**
 * The activity is both the adapter's click listener and the listener given to every API object, so
 * all results come back through onResponse and all download taps come through onClick.
 */
public class TestPapersActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    @BindView(R.id.rvPaperSet)
    RecyclerView rvPaperSet;
    private LinearLayoutManager layoutManager;
    TestPapersAPI testPapersAPI;
    TestPapersAdapter testPapersAdapter;
    MaterialChaptersAPI materialChaptersAPI;
    GetChaptersPracticeAPI getChaptersPracticeAPI;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    /**
     * Row index read from the last tapped download view; -1 means none has been read yet.
     */
    int pos = -1;
    /**
     * These stay empty until onResume fills them for the three chapter-level requests; the type 1
     * request does not use them.
     */
    String chapter_id = "";
    String user_id = "";
    ChapterBean chapterBean;
    ChaptersAPI chaptersAPI;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSub)
    TextView tvSub;

    /**
     * Prefix put in front of a paper's file path when no installed app can open the PDF directly;
     * the path is appended unchanged.
     */
    private static final String googleDocsUrl = "http://docs.google.com/viewer?url=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_test_paper);
        ButterKnife.bind(this);
        Utils.addActivities("TestPapersActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        rvPaperSet.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rvPaperSet.setLayoutManager(layoutManager);
        Utils.setFadeAnimation(rvPaperSet);
    }

    /**
     * Maps type to a request: 1 loads the test papers with no arguments, 2 paper sets, 3 materials
     * and 4 practice sets, the last three passing chapter_id then user_id. Any other value does
     * nothing. Each API object is built on first use and reused, so onResponse can always read its
     * list through the same field.
     */
    private void callApi(int type) {
        if (type == 1) {
            if (testPapersAPI == null) {
                testPapersAPI = new TestPapersAPI(this, this);
            }
            testPapersAPI.execute();
        } else if (type == 2) {
            if (chaptersAPI == null) {
                chaptersAPI = new ChaptersAPI(this, this);
            }
            chaptersAPI.execute(chapter_id, user_id);
        } else if (type == 3) {
            if (materialChaptersAPI == null) {
                // Passes onResponse as a method reference rather than this; both reach the same
                // handler below.
                materialChaptersAPI = new MaterialChaptersAPI(this, this::onResponse);
            }
            materialChaptersAPI.execute(chapter_id, user_id);
        }else if (type == 4) {
            if (getChaptersPracticeAPI == null) {
                getChaptersPracticeAPI = new GetChaptersPracticeAPI(this, this);
            }
            getChaptersPracticeAPI.execute(chapter_id, user_id);
        }
    }

    @Override
    public void onResponse(String flag, Const.API_RESULT result_code, int length, String message) {
        Utils.print("in response");
        // The progress dialog is dismissed before any matching, so it closes for every response,
        // including ones no branch handles.
        Utils.dismissProgress();
        if (flag == "getTestPapers" && result_code == Const.API_RESULT.SUCCESS) {
            // An empty list on success is shown the same way as a failure: the no-data image is
            // shown and the list is hidden.
            if (testPapersAPI.testPapersBeanArrayList.size() > 0) {
                ivNoData.setVisibility(View.GONE);
                rvPaperSet.setVisibility(View.VISIBLE);

                // One adapter serves all four sources. It is created on the first non-empty result
                // and reused, and whichever list arrived is handed to addData.
                if (testPapersAdapter == null) {
                    testPapersAdapter = new TestPapersAdapter(this, this);
                }
                testPapersAdapter.addData(testPapersAPI.testPapersBeanArrayList, true);
                rvPaperSet.setAdapter(testPapersAdapter);


                // Every matched branch stops and hides the placeholder, so it never stays on top
                // of the list or the no-data image.
                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            } else {
                ivNoData.setVisibility(View.VISIBLE);
                rvPaperSet.setVisibility(View.GONE);
                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            }
        } else if (flag == "getTestPapers" && result_code == Const.API_RESULT.FAIL) {
            ivNoData.setVisibility(View.VISIBLE);
            rvPaperSet.setVisibility(View.GONE);
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(View.GONE);
        } else if (flag == "getChapterPapers" && result_code == Const.API_RESULT.SUCCESS) {
            // chaptersAPI exists only after a type 2 call, which is the request expected to return
            // this flag.
            if (chaptersAPI.materialsTestPapersBeanArrayList.size() > 0) {
                ivNoData.setVisibility(View.GONE);
                rvPaperSet.setVisibility(View.VISIBLE);

                if (testPapersAdapter == null) {
                    testPapersAdapter = new TestPapersAdapter(this, this);
                }
                testPapersAdapter.addData(chaptersAPI.materialsTestPapersBeanArrayList, true);
                rvPaperSet.setAdapter(testPapersAdapter);


                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            } else {
                ivNoData.setVisibility(View.VISIBLE);
                rvPaperSet.setVisibility(View.GONE);
                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            }
        } else if (flag == "getChapterPapers" && result_code == Const.API_RESULT.FAIL) {
            ivNoData.setVisibility(View.VISIBLE);
            rvPaperSet.setVisibility(View.GONE);
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(View.GONE);
        } else if (flag == "getChapterMaterials" && result_code == Const.API_RESULT.SUCCESS) {
            if (materialChaptersAPI.chaptersTestPapersBeanArrayList.size() > 0) {
                ivNoData.setVisibility(View.GONE);
                rvPaperSet.setVisibility(View.VISIBLE);

                if (testPapersAdapter == null) {
                    testPapersAdapter = new TestPapersAdapter(this, this);
                }
                testPapersAdapter.addData(materialChaptersAPI.chaptersTestPapersBeanArrayList, true);
                rvPaperSet.setAdapter(testPapersAdapter);


                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            } else {
                ivNoData.setVisibility(View.VISIBLE);
                rvPaperSet.setVisibility(View.GONE);
                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            }
        } else if (flag == "getChapterMaterials" && result_code == Const.API_RESULT.FAIL) {
            ivNoData.setVisibility(View.VISIBLE);
            rvPaperSet.setVisibility(View.GONE);
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(View.GONE);
        } else if (flag == "getChapterPractices" && result_code == Const.API_RESULT.SUCCESS) {
            if (getChaptersPracticeAPI.chaptersTestPapersBeanArrayList.size() > 0) {
                ivNoData.setVisibility(View.GONE);
                rvPaperSet.setVisibility(View.VISIBLE);

                if (testPapersAdapter == null) {
                    testPapersAdapter = new TestPapersAdapter(this, this);
                }
                testPapersAdapter.addData(getChaptersPracticeAPI.chaptersTestPapersBeanArrayList, true);
                rvPaperSet.setAdapter(testPapersAdapter);


                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            } else {
                ivNoData.setVisibility(View.VISIBLE);
                rvPaperSet.setVisibility(View.GONE);
                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            }
        } else if (flag == "getChapterPractices" && result_code == Const.API_RESULT.FAIL) {
            ivNoData.setVisibility(View.VISIBLE);
            rvPaperSet.setVisibility(View.GONE);
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmer_view_container.startShimmerAnimation();
        if (getIntent().hasExtra("MATERIAL")) {
            // The caller must supply two extras here: "MATERIAL" selects the mode and the bean is
            // read from "MATERIAL_BEAN".
            chapterBean = (ChapterBean) getIntent().getSerializableExtra("MATERIAL_BEAN");
            // Appending "" makes the id a String, so an id of 42 is passed to the API as "42".
            chapter_id = chapterBean.getChapter_id() + "";
            // If no user id is stored, an empty string is sent.
            user_id = Pref.getStringValue(this, Const.PREF_USERID, "");
            tvTitle.setText(getResources().getString(R.string.materials));
            tvSub.setText(getResources().getString(R.string.list_of_materials));
            callApi(3);
        } else if (getIntent().hasExtra("PAPER_SET")) {
            chapterBean = (ChapterBean) getIntent().getSerializableExtra("PAPER_SET_BEAN");
            chapter_id = chapterBean.getChapter_id() + "";
            user_id = Pref.getStringValue(this, Const.PREF_USERID, "");
            // This branch sets no subtitle, so tvSub keeps its layout text.
            tvTitle.setText(getResources().getString(R.string.paper_set));
            callApi(2);
        } else if (getIntent().hasExtra("CHAPTER_PRACTICE")) {
            // A single key both selects this mode and carries the bean.
            chapterBean = (ChapterBean) getIntent().getSerializableExtra("CHAPTER_PRACTICE");
            chapter_id = chapterBean.getChapter_id() + "";
            user_id = Pref.getStringValue(this, Const.PREF_USERID, "");
            tvTitle.setText(getResources().getString(R.string.practice));
            tvSub.setText(getResources().getString(R.string.practice_paper_sets));
            callApi(4);
        } else {
            callApi(1);
        }
    }

    @Override
    public void onPause() {
        // The animation is stopped before the activity pauses, and onResume starts it again.
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivDownload) {
            pos = Integer.parseInt(view.getTag().toString());
            if (pos != -1) {
                // testPapersAdapter is assigned only after a non-empty successful response, so
                // this lookup depends on data having arrived first.
                TestPapersBean paperBean = testPapersAdapter.getData().get(pos);

                Utils.print("paperBean url====" + paperBean.getFile_path());
                Intent target = new Intent(Intent.ACTION_VIEW);

                // Offers the file path to any app that is registered to view PDF content.
                target.setDataAndType(Uri.parse(paperBean.getFile_path()), "application/pdf");
                // setFlags replaces every flag on the intent with FLAG_ACTIVITY_CLEAR_TOP alone.
                target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    startActivity(target);
                } catch (ActivityNotFoundException e) {
                    // No PDF viewer installed: open the file through the Google Docs viewer instead
                    e.printStackTrace();
                    Intent target2 = new Intent(Intent.ACTION_VIEW);
                    // The viewer page is sent as HTML so a browser can render it, and the chooser
                    // lets the user pick which app opens it.
                    target2.setDataAndType(Uri.parse(googleDocsUrl + paperBean.getFile_path()), "text/html");
                    startActivity(Intent.createChooser(target2, "Open File"));
                }
            }
        }
    }
}
