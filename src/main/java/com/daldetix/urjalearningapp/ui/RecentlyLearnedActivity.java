/*
 * Lists the chapters the user recently learned and opens a chosen one in VdoActivity. Each
 * onResume starts the shimmer placeholder and runs RecentlyLearnedAPI, which reports back through
 * onResponse. On success, the API's recentLearnedBeanList feeds the adapter, or the no-data image
 * is shown when the list is empty; the shimmer is stopped and hidden in both cases. The activity
 * also acts as the adapter's click listener, and onClick turns the tapped row's tag into a list
 * position.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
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
import com.daldetix.urjalearningapp.adapter.RecentlyLearnedAdapter;
import com.daldetix.urjalearningapp.api.RecentlyLearnedAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.RecentLearnedBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

public class RecentlyLearnedActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {


    @BindView(R.id.tvPrevious)
    TextView tvPrevious;
    @BindView(R.id.rvRecentlyLearned)
    RecyclerView rvRecentlyLearned;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    private LinearLayoutManager layoutManager;
    /**
     * Index of the last tapped row, parsed from that row's tag; it is -1 until a row is tapped.
     */
    int pos = -1;
    /**
     * Created on the first request and reused on later resumes; onResponse reads its
     * recentLearnedBeanList.
     */
    RecentlyLearnedAPI recentlyLearnedAPI;
    RecentlyLearnedAdapter recentlyLearnedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_recently_learned);

        ButterKnife.bind(this);
        Utils.addActivities("RecentlyLearnedActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        // Tells the RecyclerView that adapter changes won't alter its own size, so it can skip
        // some layout passes.
        rvRecentlyLearned.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rvRecentlyLearned.setLayoutManager(layoutManager);
        Utils.setFadeAnimation(rvRecentlyLearned);
    }

    private void callApi(int reqCode) {
        // Only request code 1 does anything, and onResume always passes 1.
        if (reqCode == 1) {
            if (recentlyLearnedAPI == null) {
                recentlyLearnedAPI = new RecentlyLearnedAPI(this, this);
            }
            recentlyLearnedAPI.execute();
        }
    }

    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int reqCode, String errorMsg) {
        Utils.print("in response");
        // Progress is dismissed on every callback; a different API name or a failed result leaves
        // every view as it was.
        Utils.dismissProgress();
        if (apiName == "v2/RecentlyLearned" && result == Const.API_RESULT.SUCCESS) {
            if (recentlyLearnedAPI.recentLearnedBeanList.size() > 0) {
                ivNoData.setVisibility(View.GONE);
                rvRecentlyLearned.setVisibility(View.VISIBLE);
                if (recentlyLearnedAdapter == null) {
                    recentlyLearnedAdapter = new RecentlyLearnedAdapter(this, this);
                }
                // The whole list is handed to addData with true, and the adapter is set on the
                // RecyclerView again on every successful response.
                recentlyLearnedAdapter.addData(recentlyLearnedAPI.recentLearnedBeanList, true);
                rvRecentlyLearned.setAdapter(recentlyLearnedAdapter);

                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            } else {
                ivNoData.setVisibility(View.VISIBLE);
                rvRecentlyLearned.setVisibility(View.GONE);
                shimmer_view_container.stopShimmerAnimation();
                shimmer_view_container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer starts here and stops in onResponse or onPause, so each return to the screen
        // shows the placeholder until fresh data arrives.
        shimmer_view_container.startShimmerAnimation();
        callApi(1);
    }

    @Override
    public void onPause() {
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMain:
                // Each row carries its adapter position as a tag. parseInt throws if the tag is
                // not an integer string, and get throws if the index lies outside getData().
                pos = Integer.parseInt(v.getTag().toString());
                if (pos != -1) {
                    RecentLearnedBean bean = recentlyLearnedAdapter.getData().get(pos);
                    // A ChapterBean is built from the row: title, subscription flag, download
                    // expiry, and the chapter id parsed from its string form, e.g. "12" becomes
                    // 12. The video id travels as a separate extra.
                    ChapterBean chapterBean = new ChapterBean();
                    chapterBean.setChapter_title(bean.getChapter());
                    chapterBean.setSubscription(bean.isSubscription());
                    chapterBean.setDownloadExpire(bean.getDownload_expire());
                    chapterBean.setChapter_id(Integer.parseInt(bean.getChapter_id()));
                    Intent intent = new Intent(this, VdoActivity.class);
                    intent.putExtra("bean", chapterBean);
                    intent.putExtra("VIDEO_ID", bean.getVideo_id());
                    // Coming back from VdoActivity runs onResume again, which reloads the list.
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }
}
