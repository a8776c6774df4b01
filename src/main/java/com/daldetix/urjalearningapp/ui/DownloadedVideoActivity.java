/*
 * Lists videos whose downloads have finished, newest first, and opens the player for the tapped
 * one. onCreate indexes the locally saved OfflineVideoBean rows by tag key. Each onResume builds a
 * fresh Downloads object, and after a short delay getData keeps only completed downloads that also
 * have a saved row. setData then sorts and shows them, or shows an empty-state view. A tap passes
 * the item's position through its view tag to onClick, which builds a ChapterBean and starts
 * VdoActivity.
 */
package com.daldetix.urjalearningapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.DownloadVideosAdapter;
import com.daldetix.urjalearningapp.common.VdoPlayer.Downloads;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.OfflineVideoBean;
import com.daldetix.urjalearningapp.utils.Utils;
import com.vdocipher.aegis.offline.DownloadStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DownloadedVideoActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tvPrevious)
    TextView tvPrevious;
    @BindView(R.id.rvRecentlyLearned)
    RecyclerView rvRecentlyLearned;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;

    private LinearLayoutManager layoutManager;
    /**
     * Starts as every saved row, but each resume replaces it in getData with completed downloads
     * only.
     */
    List<OfflineVideoBean> offlineVideoBeanList;
    DownloadVideosAdapter downloadVideosAdapter;
    /**
     * Tag key to saved row, built once in onCreate; when rows share a tag key, the last one read
     * wins.
     */
    HashMap<String, OfflineVideoBean> stringOfflineVideoBeanHashMap;

    Downloads downloads;
    /**
     * Position of the last tapped item; -1 until a tap.
     */
    int pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(DownloadedVideoActivity.this);
        setContentView(R.layout.activity_downloaded_video);
        ButterKnife.bind(this);
        Utils.addActivities("DownloadedVideoActivity", this);
        Utils.applyFontFace(this, this.findViewById(android.R.id.content).getRootView());

        rvRecentlyLearned.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rvRecentlyLearned.setLayoutManager(layoutManager);
        Utils.setFadeAnimation(rvRecentlyLearned);

        offlineVideoBeanList = OfflineVideoBean.listAll(OfflineVideoBean.class);

        stringOfflineVideoBeanHashMap = new HashMap<>();
        for (int i = 0; i < offlineVideoBeanList.size(); i++) {
            stringOfflineVideoBeanHashMap.put(offlineVideoBeanList.get(i).getTag_key(), offlineVideoBeanList.get(i));
        }


    }

    private void setData() {
        Utils.print("offlineVideoBeanList===" + offlineVideoBeanList.size());
        // An empty list, including when nothing has completed, shows the no-data view. Both
        // branches stop the shimmer placeholder started in onResume.
        if (offlineVideoBeanList.size() > 0) {
            rlNoData.setVisibility(View.GONE);
            rvRecentlyLearned.setVisibility(View.VISIBLE);
            downloadVideosAdapter = new DownloadVideosAdapter(DownloadedVideoActivity.this, DownloadedVideoActivity.this);

            // The comparator throws when a download time fails to parse; the exception is logged
            // and the list is still displayed.
            try {
                Collections.sort(offlineVideoBeanList, byDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            downloadVideosAdapter.addData(offlineVideoBeanList, true);
            rvRecentlyLearned.setAdapter(downloadVideosAdapter);
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            rvRecentlyLearned.setVisibility(View.GONE);
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmer_view_container.startShimmerAnimation();
        // Recreated on every resume so download states are read fresh.
        downloads = new Downloads(this);
        // get all the videos which have been downloaded

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getData must run before setData, which reads the list it rebuilds. Both run on
                // the main thread 100 ms after onResume.
                getData();
                setData();
            }
        }, 100);

    }


    /**
     * Orders by download time, latest first: a 10:05 download on the same day precedes a 09:30
     * one. A time that fails to parse leaves its Date null, so the comparison throws
     * NullPointerException.
     */
    static final Comparator<OfflineVideoBean> byDate = new Comparator<OfflineVideoBean>() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        public int compare(OfflineVideoBean ul, OfflineVideoBean ur) {
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = sdf.parse(ul.getDownloadTime());
                d2 = sdf.parse(ur.getDownloadTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return (d1.getTime() > d2.getTime() ? -1 : 1);     //descending
        }
    };

    /**
     * Walks every tag key known to Downloads and keeps a saved row only when its status is
     * STATUS_COMPLETED and a row exists for that key. Downloads still running or lacking saved
     * details are left out.
     */
    private void getData() {
        offlineVideoBeanList = new ArrayList<>();
        if (downloads.downloadStatusHashMap != null && downloads.downloadStatusHashMap.size() > 0) {
            for (String tagKey : downloads.downloadStatusHashMap.keySet()) {
                DownloadStatus downloadStatus = downloads.downloadStatusHashMap.get(tagKey);

                // status 5: download completed
                if (downloadStatus != null && downloadStatus.status == DownloadStatus.STATUS_COMPLETED) {
                    OfflineVideoBean offlineVideoBean = stringOfflineVideoBeanHashMap.get(tagKey);
                    if (offlineVideoBean != null)
                        offlineVideoBeanList.add(offlineVideoBean);
                }
            }
        }
    }

    @Override
    public void onPause() {
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlMain) {
            // The item's tag holds its adapter position as text. The entry is read from the
            // adapter's own data so it matches what is displayed.
            pos = Integer.parseInt(view.getTag().toString());
            if (pos != -1) {
                OfflineVideoBean offlineVideoBean = downloadVideosAdapter.getData().get(pos);
                // Builds the chapter the player needs: title, subscription set true, download
                // expiry, and the id parsed from its stored string.
                ChapterBean bean = new ChapterBean();
                bean.setChapter_title(offlineVideoBean.getChapterTitle());
                bean.setSubscription(true);
                bean.setDownloadExpire(offlineVideoBean.getDownload_expire());
                bean.setChapter_id(Integer.parseInt(offlineVideoBean.getChapter_id()));
                Intent i = new Intent(DownloadedVideoActivity.this, VdoActivity.class);
                i.putExtra("bean", bean);
                i.putExtra("VIDEO_ID", offlineVideoBean.getVideo_id());
                // When the player closes, onResume runs again and the list is rebuilt.
                startActivityForResult(i, 100);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
