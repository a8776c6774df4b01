/*
 * Shows a chapter's videos in theory, animation and practical tabs, plays the chosen one in a
 * player fragment, and opens the chapter's read, practice and test screens. onCreate starts the
 * chapter fetch. Its success in onResponse builds the tabs, fills the list and requests an OTP
 * pair for the chosen row. That request leads through initializePlayer and the fragment callback
 * to onLoaded, where the resume point is applied. After that, progress ticks are saved locally and
 * kept in time, which callApi(2) reports on switching rows or leaving. Download events update a
 * key-to-status map shared with the list adapter.
 */
package com.daldetix.urjalearningapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.loopeer.shadow.ShadowView;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.adapter.VideoAdapter;
import com.daldetix.urjalearningapp.api.GetVideoAPI;
import com.daldetix.urjalearningapp.api.GetVideoOtpAPI;
import com.daldetix.urjalearningapp.api.UserVideoProgressAPI;
import com.daldetix.urjalearningapp.common.TextViewInternetConnection;
import com.daldetix.urjalearningapp.common.VdoPlayer.Downloads;
import com.daldetix.urjalearningapp.common.VdoPlayer.VdoPlayerControlView;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.OfflineVideoBean;
import com.daldetix.urjalearningapp.model.VideoBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.orm.query.Select;
import com.vdocipher.aegis.media.ErrorDescription;
import com.vdocipher.aegis.media.Track;
import com.vdocipher.aegis.offline.DownloadStatus;
import com.vdocipher.aegis.offline.VdoDownloadManager;
import com.vdocipher.aegis.player.VdoPlayer;
import com.vdocipher.aegis.player.VdoPlayerFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * ResponseListener brings every API result into onResponse. OnClickListener handles row and
 * download taps, whose views carry their list position as a tag. The player's
 * InitializationListener receives the fragment's player once it is ready.
 */
public class VdoActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener, VdoPlayer.InitializationListener {


    /**
     * Last orientation seen. onConfigurationChanged compares against it to skip layout work when
     * nothing changed, and onBackPressed treats landscape as fullscreen.
     */
    private int currentOrientation;
    boolean cancel;
    /**
     * Null until onInitializationSuccess. pausePlayer, startPlayer and the init paths check it;
     * seekTo uses it directly because it runs only from onLoaded, after it is set.
     */
    private VdoPlayer player;
    VdoPlayerControlView playerControlView;
    private VdoPlayerFragment playerFragment;

    ImageView ivBack;

    /**
     * Points at one of GetVideoAPI's three lists, as chosen by setNewData. Edits to its items
     * (selected, paused, remaining time) therefore change the API object's list itself.
     */
    public ArrayList<VideoBean> videoBeanArrayList;

    @BindView(R.id.rvVideos)
    RecyclerView rvVideos;
    @BindView(R.id.txtConnection)
    TextViewInternetConnection txtConnection;

    @BindView(R.id.rlMain)
    RelativeLayout rlMain;

    @BindView(R.id.llText)
    LinearLayout llText;

    @BindView(R.id.cardViewMain)
    RelativeLayout cardViewMain;

    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;

    @BindView(R.id.llayout)
    LinearLayout llayout;

    @BindView(R.id.rlLayout)
    RelativeLayout rlLayout;

    @BindView(R.id.llbottom)
    LinearLayout llbottom;

    @BindView(R.id.tvMsg)
    TextView tvMsg;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivRead)
    ImageView ivRead;
    @BindView(R.id.ivPractice)
    ImageView ivPractice;

    @BindView(R.id.tvReadQuestions)
    TextView tvReadQuestions;
    @BindView(R.id.tvPracticeQuestion)
    TextView tvPracticeQuestion;

    @BindView(R.id.shadowRead)
    ShadowView shadowRead;

    @BindView(R.id.llReadPractice)
    LinearLayout llReadPractice;

    @BindView(R.id.llTextPractice)
    LinearLayout llTextPractice;
    @BindView(R.id.shadowPractice)
    ShadowView shadowPractice;

    @BindView(R.id.tvTestmsg)
    TextView tvTestmsg;

    @BindView(R.id.llTextTest)
    LinearLayout llTextTest;
    @BindView(R.id.shadowTest)
    ShadowView shadowTest;

    @BindView(R.id.ivTest)
    ImageView ivTest;

    @BindView(R.id.ivThumbnail)
    View ivThumbnail;


    String url = "";

    private Integer REQUEST_CODE = 1234;
    /**
     * String form of the chapter id from the intent's bean. It goes with both the chapter fetch
     * and the progress report, and stays empty when no bean was passed.
     */
    private String Chapter_id = "";

    /**
     * Id of the item loaded into the player. onClick compares a tapped row against it, so tapping
     * the loaded item toggles play instead of reloading.
     */
    private String Video_id = "";

    /**
     * Last playback position as hh:mm:ss, written by saveProgress. It stays empty until playback
     * has been saved once, and that emptiness decides whether switching or leaving sends a
     * progress report.
     */
    private String time = "";
    /**
     * Highest minute mark recorded for the current item, kept as a string and sent with the
     * progress report.
     */
    private String remainingTime = "0";

    private String TAG = "tag";
    /**
     * Key of the current item. It serves as the download map key, as the id passed to the OTP
     * fetch, and as the offline load key.
     */
    private String tagKey = "";
    private CountDownTimer timer = null;

    /**
     * Set by onBackPressed so the progress response closes the screen. While it is set, callApi(2)
     * shows a progress dialog and onResponse dismisses it.
     */
    private boolean isFinish = false;
    private int videoId = 59777392;

    /**
     * Volatile because the fetch thread writes this pair and the main thread reads it in
     * initializePlayer and onSaveInstanceState.
     */
    private volatile String mOtp;
    private volatile String mPlaybackInfo;
    private boolean playWhenReady = true;
    /**
     * Gates progress saving and list redraws. Each row tap clears it, and seekTo sets it once the
     * newly loaded item is positioned, so ticks arriving in between are not written under the new
     * pos.
     */
    private boolean saveToLocal = false;

    /**
     * "1", "2" or "3" for theory, animation or practical. setNewData sets it, and it is sent with
     * the last-position and progress calls.
     */
    public String videoType = "";

    VideoAdapter videoAdapter;
    /**
     * Chapter taken from the "bean" extra. It is passed on to the read, practice and test screens
     * and copied into offline download records.
     */
    private ChapterBean bean;
    GetVideoAPI getVideoAPI;
    GetVideoOtpAPI getVideoOtpAPI;
    UserVideoProgressAPI userVideoProgressAPI;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.viewBg)
    View viewBg;
    TabLayout tabLayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    TextView txtTitleVideo;
    ImageView exo_screen_size_icon;

    /**
     * Each target receives the chapter bean. Practice and read first copy in the user's practice
     * or read id from the last chapter fetch. The test screen reads the bean under a different
     * extra key.
     */
    @OnClick({R.id.shadowPractice, R.id.shadowRead, R.id.shadowTest})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.shadowPractice:
                intent = new Intent(VdoActivity.this, PracticIntroActivity.class);
                bean.setUser_practice_id(getVideoAPI.user_practice_id);
                intent.putExtra("CHAP_BEAN", bean);
                startActivity(intent);
                break;
            case R.id.shadowRead:
                intent = new Intent(VdoActivity.this, ReadIntroActivity.class);
                bean.setUser_read_id(getVideoAPI.user_read_id);
                intent.putExtra("CHAP_BEAN", bean);
                startActivity(intent);
                break;
            case R.id.shadowTest:
                intent = new Intent(this, TestListActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Row taps switch or toggle playback; download taps open the status dialog or request a
     * download OTP. Both read the row index from the view's tag, and a tag of -1 is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlVideo:
            case R.id.llayout:
                saveToLocal = false;
                // Video_id and time still describe the item being left at this point, so the
                // report covers that item. It must stay ahead of the Video_id change below.
                if (!time.isEmpty()) {
                    callApi(2);
                }

                pos = Integer.parseInt(v.getTag().toString());

                // Stores pos for the current type. onResponse later reads it back for type "1"
                // through getLastPos to choose the row to open.
                getVideoAPI.settLastPos(videoType, pos);
                txtConnection.refresh();
                if (pos != -1) {
                    // Only a different video triggers a new OTP fetch or offline load. Tapping the
                    // loaded one falls through to the play/pause toggle below.
                    if (!Video_id.equals(videoBeanArrayList.get(pos).getVideo_id())) {
                        tagKey = videoBeanArrayList.get(pos).getTag_key();
                        Video_id = videoBeanArrayList.get(pos).getVideo_id();
                        txtTitleVideo.setText(videoBeanArrayList.get(pos).getTitle());

                        obtainOtpAndPlaybackInfo(this, tagKey);
                    }


                    // A row with no download entry can only stream. Offline, the tap stops here
                    // and the selection flags are left as they were.
                    if (!downloads.downloadStatusHashMap.containsKey(tagKey)) {
                        if (!Utils.isOnline(VdoActivity.this, false)) {
                            return;
                        }
                    }

                    videoBeanArrayList.get(pos).setIs_show("1");


                    // Clears the selected and paused flags on every other selected row, and flips
                    // the tapped row's flag if it was selected.
                    for (int i = 0; i < videoBeanArrayList.size(); i++) {
                        if (videoBeanArrayList.get(i).isSelected()) {
                            if (i == pos) {
                                if (videoBeanArrayList.get(pos).isSelected()) {
                                    videoBeanArrayList.get(pos).setSelected(false);
                                } else {
                                    videoBeanArrayList.get(pos).setSelected(true);
                                }
                            } else {
                                videoBeanArrayList.get(i).setSelected(false);
                                videoBeanArrayList.get(i).setPaused(false);
                            }

                        }
                    }

                    // Together with the loop above, the tapped row always ends selected: a
                    // selected row is flipped off there and turned back on here, and an unselected
                    // one is set here.
                    if (!videoBeanArrayList.get(pos).isSelected()) {
                        videoBeanArrayList.get(pos).setSelected(true);
                        videoAdapter.notifyDataSetChanged();
                    }

                    // The playback listener sets the paused flag true while playing, so true here
                    // means playing. Example: tapping the playing row sets the flag false and
                    // pauses; tapping it again sets it true and starts.
                    for (int i = 0; i < videoBeanArrayList.size(); i++) {
                        if (i == pos) {
                            if (videoBeanArrayList.get(pos).isPaused()) {
                                videoBeanArrayList.get(pos).setPaused(false);
                                videoAdapter.notifyDataSetChanged();
                                pausePlayer();
                            } else {
                                videoBeanArrayList.get(pos).setPaused(true);
                                startPlayer();
                            }

                        }
                    }

                    videoAdapter.notifyDataSetChanged();
                }
                break;
            // Only subscribed chapters may download. A row with a known DownloadStatus opens the
            // status dialog with a delete option. Without one, callApi(3) fetches a download OTP
            // for the row at pos.
            case R.id.ivDownload:
                pos = Integer.parseInt(v.getTag().toString());
                if (pos != -1) {
                    if (bean.isSubscription()) {
                        if (downloads.downloadStatusHashMap.containsKey(((VideoBean) videoAdapter.getList().get(pos)).getTag_key())) {
                            DownloadStatus ds = downloads.downloadStatusHashMap.get(((VideoBean) videoAdapter.getList().get(pos)).getTag_key());
                            if (ds != null) {
                                showItemSelectedDialog(ds, ((VideoBean) videoAdapter.getList().get(pos)).getTitle());
                            } else {
                                callApi(3);
                            }
                        } else {
                            callApi(3);
                        }
                    } else {
                        Utils.showSubscriptionDownloadDialog(VdoActivity.this);
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        // The player fragment is looked up through the platform fragment manager, not the support
        // one.
        playerFragment = (VdoPlayerFragment) getFragmentManager().findFragmentById(
                R.id.online_vdo_player_fragment);
        playerControlView = (VdoPlayerControlView) findViewById(R.id.player_control_view);
        ivBack = findViewById(R.id.ivBack);
        txtTitleVideo = findViewById(R.id.txtTitle);

        Utils.addActivities("VideoActivity", VdoActivity.this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must exist before onStart registers the download listener and before setNewData hands
        // its status map to the adapter.
        downloads = new Downloads(this);

        // A null bean leaves Chapter_id empty and the title unset.
        bean = (ChapterBean) getIntent().getExtras().get("bean");
        if (bean != null) {
            Chapter_id = String.valueOf(bean.getChapter_id());
            tvTitle.setText(bean.getChapter_title());
        }

        // Restores the pair saved by onSaveInstanceState; initializePlayer loads from it directly
        // when both values are present.
        if (savedInstanceState != null) {
            mOtp = savedInstanceState.getString("otp");
            mPlaybackInfo = savedInstanceState.getString("playbackInfo");
        }


        showControls(false);

        // Read before the portrait request so onConfigurationChanged has a baseline to compare
        // against.
        currentOrientation = getResources().getConfiguration().orientation;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        rvVideos.setHasFixedSize(true);
        layoutVideo = new LinearLayoutManager(this);
        rvVideos.setLayoutManager(layoutVideo);


        Utils.isOnline(this, false);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // Fetches the chapter's videos. Tabs, list, counts and the first load all wait for
        // onResponse.
        callApi(1);

        ivBack.setOnClickListener(view -> onBackPressed());

        // The read/practice row shows only for the listed grade ids. INVISIBLE keeps its layout
        // space, unlike GONE.
        if (Pref.getStringValue(this, Const.PREF_GRADE_ID, "").equalsIgnoreCase("6") ||
                Pref.getStringValue(this, Const.PREF_GRADE_ID, "").equalsIgnoreCase("7") ||
                Pref.getStringValue(this, Const.PREF_GRADE_ID, "").equalsIgnoreCase("10") ||
                Pref.getStringValue(this, Const.PREF_GRADE_ID, "").equalsIgnoreCase("11") ||
                Pref.getStringValue(this, Const.PREF_GRADE_ID, "").equalsIgnoreCase("12") ||
                Pref.getStringValue(this, Const.PREF_GRADE_ID, "").equalsIgnoreCase("13")) {
            llReadPractice.setVisibility(View.VISIBLE);
        } else {
            llReadPractice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the type tabs after a successful chapter fetch. Theory is always added, and animation
     * and practical only when their lists have items. The bar and its backdrop show only when at
     * least one of those two exists.
     */
    private void setBottomTab() {
        final LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View btnContainer = inflate.inflate(R.layout.custom_tab_video, null, false);
        final LinearLayout llTheory = (LinearLayout) btnContainer.findViewById(R.id.llTheory);
        final LinearLayout llAnimation = (LinearLayout) btnContainer.findViewById(R.id.llAnimation);
        final LinearLayout llPractical = (LinearLayout) btnContainer.findViewById(R.id.llPractical);

        ImageView imgTheory = (ImageView) btnContainer.findViewById(R.id.imgTheory);
        ImageView imgAnimation = (ImageView) btnContainer.findViewById(R.id.imgAnimation);
        ImageView imgPractical = (ImageView) btnContainer.findViewById(R.id.imgPractical);

        TextView tvTheory = (TextView) btnContainer.findViewById(R.id.tvTheory);
        TextView tvAnimation = (TextView) btnContainer.findViewById(R.id.tvAnimation);
        TextView tvPractical = (TextView) btnContainer.findViewById(R.id.tvPractical);

        if (getVideoAPI.animationVideoBeanArrayList != null && getVideoAPI.animationVideoBeanArrayList.size() > 0
                || getVideoAPI.practicalVideoBeanArrayList != null && getVideoAPI.practicalVideoBeanArrayList.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            viewBg.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
        }

        // Adding the first tab to an empty TabLayout selects it, but the listener is attached
        // afterwards. That is why onResponse calls setNewData("1") itself.
        tabLayout.addTab(tabLayout.newTab().setCustomView(llTheory));
        if (getVideoAPI.animationVideoBeanArrayList != null && getVideoAPI.animationVideoBeanArrayList.size() > 0)
            tabLayout.addTab(tabLayout.newTab().setCustomView(llAnimation));
        if (getVideoAPI.practicalVideoBeanArrayList != null && getVideoAPI.practicalVideoBeanArrayList.size() > 0)
            tabLayout.addTab(tabLayout.newTab().setCustomView(llPractical));

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                Utils.isOnline(VdoActivity.this, false);
                txtConnection.refresh();
                // The tab's view gives the video type, as a missing animation tab shifts the
                // positions: theory "1", animation "2", practical "3".
                int type = tab.getCustomView() == llTheory ? 1 : tab.getCustomView() == llAnimation ? 2 : 3;
                if (type == 1) {
                    setActiveTab(imgTheory, tvTheory, R.drawable.icn_theory);
                } else if (type == 2) {
                    setActiveTab(imgAnimation, tvAnimation, R.drawable.icn_animation);
                } else if (type == 3) {
                    setActiveTab(imgPractical, tvPractical, R.drawable.icn_pracical);
                }
                // setNewData replaces the list, adapter and key-to-row map, so switching tabs
                // rebuilds every row.
                setNewData(String.valueOf(type));
            }

            // Resets all three tabs to their unselected icon and gray text, then marks the given
            // one with its selected icon and violet text.
            private void setActiveTab(ImageView image, TextView text, int drawable) {
                imgTheory.setImageResource(R.drawable.icn_unselect_theory);
                tvTheory.setTextColor(getResources().getColor(R.color.gray));
                tvAnimation.setTextColor(getResources().getColor(R.color.gray));
                imgAnimation.setImageResource(R.drawable.icn_unselect_animation);
                imgPractical.setImageResource(R.drawable.icn_unselect_pracical);
                tvPractical.setTextColor(getResources().getColor(R.color.gray));
                image.setImageResource(drawable);
                text.setTextColor(getResources().getColor(R.color.violet));
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * type 1 fetches the chapter's videos, 2 reports progress, and 3 fetches a download OTP. Each
     * API object is created on first use and reused, and results arrive in onResponse.
     */
    private void callApi(int type) {

        if (type == 1) {
            if (getVideoAPI == null)
                getVideoAPI = new GetVideoAPI(this, this);
            getVideoAPI.execute(Chapter_id, shimmer_view_container);

        } else if (type == 2) {

            // Offline, no progress report is sent.
            if (!Utils.isOnline(this, false)) {
                return;
            }

            // The blocking dialog appears only when leaving; onResponse dismisses it under the
            // same isFinish check.
            if (isFinish)
                Utils.showProgress(this);

            if (userVideoProgressAPI == null)
                userVideoProgressAPI = new UserVideoProgressAPI(this, this);
            // Sends Video_id with its time and remainingTime, so callers run this before moving to
            // another item.
            userVideoProgressAPI.execute(Chapter_id, Video_id, time, remainingTime, videoType);


        } else if (type == 3) {
            Utils.showProgress(VdoActivity.this);
            if (getVideoOtpAPI == null)
                getVideoOtpAPI = new GetVideoOtpAPI(this, this);
            // Uses the row at pos, which the download tap has just set, plus the chapter's
            // download expiry.
            getVideoOtpAPI.execute(videoBeanArrayList.get(pos).getTag_key(), bean.getDownloadExpire());
        }
    }


    /**
     * Dispatches on the API name. The chapter fetch drives list setup and the first load. The
     * progress report sets the activity result and may finish. The download OTP response starts
     * download handling.
     */
    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int errorCode, String msg) {
        if (isFinish)
            Utils.dismissProgress();

        if (apiName == "v2/getVideo" && result == Const.API_RESULT.SUCCESS) {

            tvMsg.setVisibility(GONE);
            tvPracticeQuestion.setText(getVideoAPI.question_count + " " + getString(R.string.questions));
            tvReadQuestions.setText(getVideoAPI.question_count + " " + getString(R.string.questions));
            tvTestmsg.setText(getVideoAPI.test_count + " " + getString(R.string.tests));
            setBottomTab();
            setNewData("1");

            // A VIDEO_ID extra selects that video in the theory list and marks it playing. Rows
            // before the match are cleared, and rows after keep the flags setNewData gave them.
            // With no match, pos keeps its prior value, 0 on first load.
            if (getIntent().hasExtra("VIDEO_ID")) {
                String videoId = getIntent().getExtras().getString("VIDEO_ID");
                for (int i = 0; i < videoBeanArrayList.size(); i++) {
                    if (videoBeanArrayList.get(i).getVideo_id().equalsIgnoreCase(videoId)) {
                        pos = i;
                        videoBeanArrayList.get(i).setSelected(true);
                        videoBeanArrayList.get(i).setPaused(true);
                        break;
                    } else {
                        videoBeanArrayList.get(i).setSelected(false);
                        videoBeanArrayList.get(i).setPaused(false);
                    }

                }
                videoAdapter.notifyDataSetChanged();
            } else {
                // Otherwise the row last stored by settLastPos for theory is used.
                pos = getVideoAPI.getLastPos("1");
            }
            // Both branches feed the same load path a row tap uses.
            tagKey = videoBeanArrayList.get(pos).getTag_key();
            Video_id = videoBeanArrayList.get(pos).getVideo_id();
            txtTitleVideo.setText(videoBeanArrayList.get(pos).getTitle());
            obtainOtpAndPlaybackInfo(this, tagKey);

        } else if (apiName == "v2/getVideo" && result == Const.API_RESULT.FAIL && errorCode == 0) {
            // A failure with errorCode 0 shows the server's message and still fills the counts;
            // other failures only stop the shimmer.
            tvMsg.setVisibility(VISIBLE);
            tvMsg.setText(msg);
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(GONE);
            tvPracticeQuestion.setText(getVideoAPI.question_count + " " + getString(R.string.questions));
            tvReadQuestions.setText(getVideoAPI.question_count + " " + getString(R.string.questions));
            tvTestmsg.setText(getVideoAPI.test_count + " " + getString(R.string.tests));

        } else if (apiName == "v2/getVideo" && result == Const.API_RESULT.FAIL) {
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(GONE);
        } else if (apiName == "v2/userVideoProgress" && result == Const.API_RESULT.SUCCESS) {

            // The result carries the API's progress value as PROGRESS and is set on every
            // successful report, but the screen closes only when leaving.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("PROGRESS", userVideoProgressAPI.progress);
            setResult(Activity.RESULT_OK, returnIntent);

            if (isFinish) {
                finish();
            }
        } else if (apiName == "v2/userVideoProgress" && isFinish) {
            // The progress was not saved: leave without a result.
            finish();
        } else if (apiName.equals(Const.VDO_CHIPER)) {
            // On success, the download pair and the title of the row at pos are handed to
            // Downloads.
            Utils.dismissProgress();
            if (result == Const.API_RESULT.SUCCESS) {
                downloads.setDownloadListeners(videoBeanArrayList.get(pos).getTitle(), getVideoOtpAPI.downOtp, getVideoOtpAPI.downPlaybackInfo);
            }
        }

    }

    /**
     * Points videoBeanArrayList at the type's list and rebuilds the adapter and the key-to-row
     * map. An empty or missing list shows a message instead of rows.
     */
    private void setNewData(String type) {
        videoType = type;
        // A fresh map means download events only reach rows of the visible list; refreshList
        // ignores keys from other tabs.
        positionStringHashMap = new HashMap<>();

        if (type.equalsIgnoreCase("1"))
            videoBeanArrayList = getVideoAPI.theoryVideoBeanArrayList;
        else if (type.equalsIgnoreCase("2"))
            videoBeanArrayList = getVideoAPI.animationVideoBeanArrayList;
        else if (type.equalsIgnoreCase("3"))
            videoBeanArrayList = getVideoAPI.practicalVideoBeanArrayList;


        if (videoBeanArrayList != null && videoBeanArrayList.size() > 0) {
            tvMsg.setVisibility(GONE);
            rvVideos.setVisibility(VISIBLE);
            for (int i = 0; i < videoBeanArrayList.size(); i++) {
                // Only theory rows are reset to the server's last watched index. Example: with
                // last_index_video 2, row 2 becomes selected and paused-true, and every other
                // theory row is cleared.
                if (type.equalsIgnoreCase("1")) {
                    videoBeanArrayList.get(i).setSelected(getVideoAPI.last_index_video == i);
                    videoBeanArrayList.get(i).setPaused(getVideoAPI.last_index_video == i);
                }

                positionStringHashMap.put(videoBeanArrayList.get(i).getTag_key(), i);
            }

            // The adapter receives the shared status map itself, so statuses refreshList puts
            // there show without handing the map over again.
            videoAdapter = new VideoAdapter(this, this, downloads.downloadStatusHashMap);
            videoAdapter.addData(videoBeanArrayList, true);
            rvVideos.setAdapter(videoAdapter);
            shimmer_view_container.stopShimmerAnimation();
            shimmer_view_container.setVisibility(GONE);
        } else {
            tvMsg.setVisibility(VISIBLE);
            tvMsg.setText("Videos not found");
            rvVideos.setVisibility(GONE);
        }
    }


    /**
     * Sends the last position if one was saved and the stored online flag is true. isFinish is
     * cleared first, so the request shows no dialog and its response does not call finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = false;
        if (!time.isEmpty()) {
            if (Pref.getBooleanValue(this, Const.PREF_IS_ONLINE, false)) {
                callApi(2);
            }
        }

    }


    private LinearLayoutManager layoutVideo;

    @Override
    protected void onStart() {

        Log.v(TAG, "onStart called");
        super.onStart();
        // The listener goes to Downloads and is also added to the download manager directly.
        downloads.onStart(eventListener);
        downloads.vdoDownloadManager.addEventListener(eventListener);
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop called");
        // Controls are hidden before the activity stops.
        disablePlayerUI();
        super.onStop();
        downloads.onStop(eventListener);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.v(TAG, "onSaveInstanceState called");
        super.onSaveInstanceState(outState);
        // Only a complete pair is saved, matching the pair check in initializePlayer.
        if (mOtp != null && mPlaybackInfo != null) {
            outState.putString("otp", mOtp);
            outState.putString("playbackInfo", mPlaybackInfo);
        }
    }

    /**
     * Works in two stages. With no player yet, it initializes the fragment, whose success callback
     * sets player and calls this again to load. Without an OTP pair, it fetches one, and the fetch
     * calls back here on the main thread.
     */
    private void initializePlayer() {
        try {
            if (mOtp != null && mPlaybackInfo != null) {
                if (player == null) {
                    playerFragment.initialize(VdoActivity.this);
                } else {
                    // Asks for English captions and the lowest bitrate.
                    VdoPlayer.VdoInitParams vip = new VdoPlayer.VdoInitParams.Builder()
                            .setOtp(mOtp)
                            .setPlaybackInfo(mPlaybackInfo)
                            .setPreferredCaptionsLanguage("en")
                            .setForceLowestBitrate(true)
                            .build();
                    player.load(vip);
                }

                log("initializing player fragment");
            } else {
                obtainOtpAndPlaybackInfo(this, tagKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            playerFragment.initialize(VdoActivity.this);

        }
    }


    /**
     * With no player yet this only initializes the fragment; the offline load happens on a later
     * call once player is set. Offline params are keyed by the download key in tagKey.
     */
    private void initializePlayerOffline() {
        if (player == null) {
            playerFragment.initialize(VdoActivity.this);
        } else {
            // onInitializationSuccess calls initializePlayer, not this method. So after a first
            // fragment init with no OTP pair held, it comes back here through
            // obtainOtpAndPlaybackInfo, which finds the completed download and takes this load
            // branch.
            VdoPlayer.VdoInitParams vdoParams = VdoPlayer.VdoInitParams.createParamsForOffline(tagKey);
            player.load(vdoParams);
        }


    }


    /**
     * A completed download plays from local storage without network. Otherwise the OTP and
     * playback info are fetched on a worker thread, since Android forbids network I/O on the main
     * thread. The download check reads tagKey while the fetch uses videoId; every caller passes
     * tagKey.
     */
    private void obtainOtpAndPlaybackInfo(final Context context, final String videoId) {

        // STATUS_COMPLETED: the video is already downloaded, so play it offline
        if (downloads.downloadStatusHashMap.containsKey(tagKey)) {
            if (downloads.downloadStatusHashMap.get(tagKey).status == DownloadStatus.STATUS_COMPLETED) {
                initializePlayerOffline();
                return;
            }
        }

        // Offline and not fully downloaded, nothing loads and the current player state is left
        // alone.
        if (!Utils.isOnline(this, false)) {
            return;
        }


        // Current playback is paused and the loader shown while the new pair is fetched.
        pausePlayer();
        playerControlView.updateLoader(true);
        log("fetching params...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread. Both fields are written before the main-thread
                    // post that reads them is queued.
                    Pair<String, String> otpAndParams = Utils.getOtpAndPlaybackInfo(context, videoId);
                    mOtp = otpAndParams.first;
                    mPlaybackInfo = otpAndParams.second;
                    Log.i(TAG, "obtained new otp and playbackInfo");
                    // initializePlayer touches the fragment and views, which must happen on the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initializePlayer();
                        }
                    });

                } catch (IOException | JSONException e) {
                    // Only IOException and JSONException are caught. The loader is hidden and a
                    // toast names the exception class.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playerControlView.updateLoader(false);
                            showToast("Error fetching otp and playbackInfo: " + e.getClass().getSimpleName());
                            log("error fetching otp and playbackInfo");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Posts to the main thread so it can be called from the fetch thread as well.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VdoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void log(String s) {
    }

    private void showControls(boolean show) {
        Log.v(TAG, (show ? "show" : "hide") + " controls");
        if (show) {
            playerControlView.show();
        } else {
            playerControlView.hide();
        }
    }

    private void disablePlayerUI() {
        showControls(false);
    }

    // Events

    @Override
    public void onInitializationSuccess(VdoPlayer.PlayerHost playerHost, VdoPlayer vdoPlayer, boolean wasRestored) {
        // Stores the player and wires the playback, fullscreen and visibility listeners into the
        // control view. It then re-enters initializePlayer, which now takes the load branch.
        Log.i(TAG, "onInitializationSuccess");
        log("onInitializationSuccess");

        player = vdoPlayer;
        vdoPlayer.addPlaybackEventListener(playbackListener);
        playerControlView.setPlayer(vdoPlayer);
        playerControlView.setFullscreenActionListener(fullscreenToggleListener);
        playerControlView.setControllerVisibilityListener(visibilityListener);
        initializePlayer();
    }

    @Override
    public void onInitializationFailure(VdoPlayer.PlayerHost playerHost, ErrorDescription errorDescription) {
        // Reports only. player stays null, so the next initializePlayer call initializes the
        // fragment again.
        String errorLog = "onInitializationFailure: errorCode = " + errorDescription.errorCode + ": " + errorDescription.errorMsg;
        log(errorLog);
        Log.e(TAG, errorLog);
        Toast.makeText(this, "initialization failure: " + errorDescription.errorMsg, Toast.LENGTH_LONG).show();

    }

    private void seekTo() {

        // Resume point: a local record for this video saved by the current user wins, with its
        // hh:mm:ss time converted to millis. Otherwise the list item's time is parsed as a plain
        // number. Any exception, such as a non-numeric time, seeks to 0.
        try {
            VideoBean videoBean = Select.from(VideoBean.class).where("VIDEOID=" + videoBeanArrayList.get(pos).getVideo_id()).first();
            if (videoBean != null && !videoBean.getTime().isEmpty() && videoBean.getUser_id().equalsIgnoreCase(Pref.getStringValue(this, Const.PREF_USERID, "")))
                player.seekTo((int) Utils.getMillisFromTime(videoBean.getTime()));
            else
                player.seekTo(Integer.parseInt(videoBeanArrayList.get(pos).getTime()));
        } catch (Exception e) {
            e.printStackTrace();
            player.seekTo(0);
        }
        // Playback starts and saving is enabled only after the seek, so the first saved tick is at
        // the restored position.
        startPlayer();
        saveToLocal = true;
    }

    /**
     * Mirrors player state into the current row's paused flag, saves progress while saveToLocal is
     * set, and applies the resume point on each load.
     */
    private VdoPlayer.PlaybackEventListener playbackListener = new VdoPlayer.PlaybackEventListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            log(Utils.playbackStateString(true, playbackState));
            VdoActivity.this.playWhenReady = playWhenReady;
            // Playing and ready sets the flag true, and a pause sets it false. Buffering with
            // playWhenReady true matches neither branch, so the row keeps its flag.
            if (playWhenReady && playbackState == VdoPlayer.STATE_READY) {

                try {
                    videoBeanArrayList.get(pos).setPaused(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (!playWhenReady) {
                try {
                    videoBeanArrayList.get(pos).setPaused(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The list redraws only after seekTo has run for the loaded item.
            if (saveToLocal) {
                videoAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onProgress(long millis) {
            // Each tick rewrites the local record; before the first seek of a load, nothing is
            // saved.
            if (saveToLocal)
                saveProgress(millis);
        }

        @Override
        public void onSeekTo(long millis) {
            Log.i(TAG, "onSeekTo: " + millis);
        }

        @Override
        public void onLoading(VdoPlayer.VdoInitParams params) {
            Log.i(TAG, "onLoading");
            log("onLoading");
        }

        @Override
        public void onLoadError(VdoPlayer.VdoInitParams params, ErrorDescription errorDescription) {
            String errLog = "onLoadError code: " + errorDescription.errorCode;
            Log.e(TAG, errLog);
            log(errLog);
        }


        @Override
        public void onLoaded(VdoPlayer.VdoInitParams params) {
            Log.i(TAG, "onLoaded");
            log("onLoaded");

            // video loaded
            showControls(false);
            // Every load, online or offline, ends here: the position is restored and playback
            // starts.
            seekTo();
        }

        @Override
        public void onMediaEnded(VdoPlayer.VdoInitParams params) {
            Log.i(TAG, "onMediaEnded");
            log("onMediaEnded");
        }

        @Override
        public void onError(VdoPlayer.VdoInitParams params, ErrorDescription errorDescription) {
            String errLog = "onError code " + errorDescription.errorCode + ": " + errorDescription.errorMsg;
            Log.e(TAG, errLog);
            log(errLog);
        }

        @Override
        public void onTracksChanged(Track[] videoTracks, Track[] audioTracks) {
            log("onTracksChanged" + Arrays.toString(videoTracks));
        }

        @Override
        public void onPlaybackSpeedChanged(float speed) {
            Log.i(TAG, "onPlaybackSpeedChanged " + speed);
            log("onPlaybackSpeedChanged " + speed);
        }

        @Override
        public void onBufferUpdate(long millis) {
        }


    };


    /**
     * Index into videoBeanArrayList shared by playback, progress and download callbacks. Row and
     * download taps and the chapter response set it.
     */
    private int pos;

    private void saveProgress(long millis) {
        // Example: 3,725,000 ms gives seconds 5, minutes 2 and hours 1. Hours wrap at 24, and
        // minutes is only the 0-59 part, so the value compared below is 2, not 62.
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) ((millis / (1000 * 60)) % 60);
        int hours = (int) ((millis / (1000 * 60 * 60)) % 24);

        // This string also goes out with the next progress report.
        time = Utils.addZeroBefore(hours) + ":" + Utils.addZeroBefore(minutes) + ":" + Utils.addZeroBefore(seconds);

        VideoBean videoBean = videoBeanArrayList.get(pos);
        videoBean.setUser_id(Pref.getStringValue(this, Const.PREF_USERID, ""));
        videoBean.setTime(time);
        // Remaining time only grows: it becomes minutes when minutes exceeds the stored value.
        // Integer.parseInt throws if the stored value is not numeric.
        if (minutes > Integer.parseInt(videoBean.getRemaining_time())) {
            videoBean.setRemaining_time(String.valueOf(minutes));
        } else {
            videoBean.setRemaining_time(videoBean.getRemaining_time());
        }
        videoBean.setIsSync("0");

        // With no local record for this VIDEOID, the row object itself is saved. Otherwise the
        // stored record is updated the same way, so its own remaining time is the one compared.
        // The record is marked unsynced in both cases.
        if (Select.from(VideoBean.class).where("VIDEOID=" + videoBean.getVideo_id()).count() == 0) {
            videoBean.save();
        } else {
            videoBean = Select.from(VideoBean.class).where("VIDEOID=" + videoBean.getVideo_id()).first();
            videoBean.setUser_id(Pref.getStringValue(this, Const.PREF_USERID, ""));
            videoBean.setTime(time);
            if (minutes > Integer.parseInt(videoBean.getRemaining_time())) {
                videoBean.setRemaining_time(String.valueOf(minutes));
            } else {
                videoBean.setRemaining_time(videoBean.getRemaining_time());
            }
            videoBean.setIsSync("0");
            videoBean.save();
        }
        // remainingTime comes from whichever object was saved and is copied back to the row.
        remainingTime = videoBean.getRemaining_time();
        videoBeanArrayList.get(pos).setRemaining_time(remainingTime);

    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Called only if the activity declares it handles orientation changes; otherwise the
        // platform recreates it. currentOrientation is updated first so onBackPressed and the
        // visibility listener see the new value.
        int newOrientation = newConfig.orientation;
        int oldOrientation = currentOrientation;
        currentOrientation = newOrientation;
        Log.i(TAG, "new orientation " + (newOrientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : newOrientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : "UNKNOWN"));
        super.onConfigurationChanged(newConfig);
        if (newOrientation == oldOrientation) {
            Log.i(TAG, "orientation unchanged");
        } else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the list, tabs and backdrop, stretches the player to full size, lets
            // the controls fit system windows and hides the system bars.
            findViewById(R.id.nestedScrollView).setVisibility(GONE);
            findViewById(R.id.tabLayout).setVisibility(GONE);
            findViewById(R.id.viewBg).setVisibility(GONE);
            findViewById(R.id.online_vdo_player_fragment)
                    .setLayoutParams(
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT));
            playerControlView.setFitsSystemWindows(true);
            showSystemUi(false);
            showControls(true);
            showControls(false);
        } else {
            // Portrait restores the views, gives the player wrap-content height, clears control
            // padding and shows the system bars.
            txtConnection.refresh();
            findViewById(R.id.nestedScrollView).setVisibility(VISIBLE);
            findViewById(R.id.tabLayout).setVisibility(VISIBLE);
            findViewById(R.id.viewBg).setVisibility(VISIBLE);
            findViewById(R.id.online_vdo_player_fragment)
                    .setLayoutParams(
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            playerControlView.setFitsSystemWindows(false);
            playerControlView.setPadding(0, 0, 0, 0);
            showSystemUi(true);
        }

    }

    @Override
    public void onBackPressed() {
        // In landscape, Back only leaves fullscreen. Otherwise isFinish is set: with a saved
        // position and the stored online flag true, the screen closes from onResponse after the
        // report; in the other cases it closes at once.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullScreen(false);
            playerControlView.setFullscreenState(false);
        } else {
            isFinish = true;


            if (!time.isEmpty()) {
                if (Pref.getBooleanValue(this, Const.PREF_IS_ONLINE, false)) {
                    callApi(2);
                } else {
                    finish();
                }
            } else {
                finish();
            }

            // Playback is paused right away, even while the report is pending.
            if (player != null) {
                pausePlayer();
            }
            // Clears HomeActivity's static bean and type.
            HomeActivity.bean = null;
            HomeActivity.type = null;
        }
    }

    /**
     * The control's fullscreen button only requests an orientation; the layout change itself
     * happens in onConfigurationChanged.
     */
    private VdoPlayerControlView.FullscreenActionListener fullscreenToggleListener = new VdoPlayerControlView.FullscreenActionListener() {
        @Override
        public boolean onFullscreenAction(boolean atFullscreen) {
            VdoActivity.this.showFullScreen(atFullscreen);
            return true;
        }
    };

    private VdoPlayerControlView.ControllerVisibilityListener visibilityListener = new VdoPlayerControlView.ControllerVisibilityListener() {
        @Override
        public void onControllerVisibilityChange(int visibility) {
            Log.i(TAG, "controller visibility " + visibility);
            // Hiding navigation without an immersive flag lasts only until the user touches the
            // screen, so in landscape the bars are hidden again whenever the controls stop being
            // visible.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE &&
                    visibility != View.VISIBLE) {
                showSystemUi(false);
            }
        }
    };

    private View.OnSystemUiVisibilityChangeListener uiVisibilityListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            Log.v(TAG, "onSystemUiVisibilityChange");
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                Log.v(TAG, "system ui visible, making controls visible");
                showControls(true);
            }
        }
    };

    private void showFullScreen(boolean enter) {
        Log.v(TAG, (enter ? "enter" : "exit") + " fullscreen");
        if (enter) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }


    private void showSystemUi(boolean show) {
        Log.v(TAG, (show ? "show" : "hide") + " system ui");
        // The SYSTEM_UI_FLAG values exist from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (!show) {

                // Hides the navigation and status bars while the layout stays sized as if they
                // were shown.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;

                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Does nothing before the player exists. The change reaches the list through
     * onPlayerStateChanged.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            this.player.getPlaybackState();
        }
    }

    private void startPlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            this.player.getPlaybackState();
        }
    }

    /**
     * Maps a media key to its row in the visible list. setNewData rebuilds it, and download events
     * use it to redraw single rows.
     */
    public HashMap<String, Integer> positionStringHashMap;
    /**
     * Holds the download manager and the key-to-status map shared with the adapter.
     */
    Downloads downloads;


    /**
     * Download manager callbacks, registered in onStart. Each one updates the shared status map
     * and redraws rows for keys in the visible list.
     */
    VdoDownloadManager.EventListener eventListener = new VdoDownloadManager.EventListener() {
        @Override
        public void onQueued(final String key, DownloadStatus ds) {
            // Records an offline entry only when the queued key matches the row at pos, which the
            // download tap set. An existing entry with the same VIDEOID is updated instead of
            // duplicated.
            showToastAndLog("Download queued : " + key, Toast.LENGTH_SHORT);
            refreshList(key, ds, false);
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                VideoBean videoBean = videoAdapter.getList().get(pos);

                // This local bean hides the activity field, so chapter values are read through
                // VdoActivity.this.bean.
                OfflineVideoBean bean = new OfflineVideoBean();
                if (key.equalsIgnoreCase(videoBean.getTag_key())) {
                    bean.setThumbnail(videoBean.getThumbnail());
                    bean.setTag_key(videoBean.getTag_key());
                    bean.setUser_id(videoBean.getUser_id());
                    bean.setVideo_id(videoBean.getVideo_id());
                    bean.setVideoTitle(videoBean.getTitle());
                    bean.setChapter_id(String.valueOf(VdoActivity.this.bean.getChapter_id()));
                    bean.setChapterTitle(VdoActivity.this.bean.getChapter_title());
                    bean.setSubject_id(String.valueOf(VdoActivity.this.bean.getSubject_id()));
                    bean.setSubjectTitle(VdoActivity.this.bean.getSubjectName());
                    bean.setSubject_id(String.valueOf(VdoActivity.this.bean.getSubject_id()));
                    bean.setDownloadTime(formatter.format(new Date()));
                    // Duration comes from the DownloadStatus media info.
                    bean.setDuration(String.valueOf(ds.mediaInfo.duration));
                    bean.setDownload_expire(VdoActivity.this.bean.getDownloadExpire());
                    bean.setSection_title(VdoActivity.this.bean.getSectionTitle());

                    if (Select.from(OfflineVideoBean.class).where("VIDEOID=" + bean.getVideo_id()).count() == 0) {
                        bean.save();
                    } else {
                        OfflineVideoBean videoBean1 = Select.from(OfflineVideoBean.class).where("VIDEOID=" + bean.getVideo_id()).first();
                        videoBean1.setThumbnail(videoBean.getThumbnail());
                        videoBean1.setTag_key(videoBean.getTag_key());
                        videoBean1.setUser_id(videoBean.getUser_id());
                        videoBean1.setVideo_id(videoBean.getVideo_id());
                        videoBean1.setVideoTitle(videoBean.getTitle());
                        videoBean1.setChapter_id(String.valueOf(VdoActivity.this.bean.getChapter_id()));
                        videoBean1.setChapterTitle(VdoActivity.this.bean.getChapter_title());
                        videoBean1.setSubject_id(String.valueOf(VdoActivity.this.bean.getSubject_id()));
                        videoBean1.setSubjectTitle(VdoActivity.this.bean.getSubjectName());
                        videoBean1.setSubject_id(String.valueOf(VdoActivity.this.bean.getSubject_id()));
                        videoBean1.setDownloadTime(formatter.format(new Date()));
                        videoBean1.setDuration(String.valueOf(ds.mediaInfo.duration));
                        videoBean1.setDownload_expire(VdoActivity.this.bean.getDownloadExpire());
                        videoBean1.setSection_title(VdoActivity.this.bean.getSectionTitle());
                        videoBean1.save();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onChanged(String key, DownloadStatus ds) {
            // Percent changes redraw only the affected row.
            Log.d(TAG, "Download status changed: " + key + " " + ds.downloadPercent + "%");
            refreshList(key, ds, false);

        }

        @Override
        public void onCompleted(final String key, DownloadStatus ds) {
            showToastAndLog("Download complete: " + key, Toast.LENGTH_SHORT);
            downloads.refreshDownloadsList();
            // A completed download redraws the whole list rather than one row.
            refreshList(key, ds, true);
        }

        @Override
        public void onDeleted(String key) {
            // The status is dropped from both the adapter's map and the shared one before the row
            // redraws.
            if (positionStringHashMap.containsKey(key)) {
                int position = positionStringHashMap.get(key);
                videoAdapter.getDownloadStatusHashMapList().remove(key);
                downloads.downloadStatusHashMap.remove(key);
                videoAdapter.notifyItemChanged(position, new Integer(4533));
            }
            try {
                // The offline record deleted is found from the row at pos by its VIDEOID.
                VideoBean videoBean = videoAdapter.getList().get(pos);
                OfflineVideoBean bean = Select.from(OfflineVideoBean.class).where("VIDEOID=" + videoBean.getVideo_id()).first();
                if (bean != null) {
                    bean.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            showToastAndLog("Deleted " + key, Toast.LENGTH_SHORT);
        }

        @Override
        public void onFailed(String key, DownloadStatus ds) {
            Log.e(TAG, key + " download error: " + ds.reason);
            Toast.makeText(VdoActivity.this, " download error: " + ds.reason, Toast.LENGTH_LONG).show();
            refreshList(key, ds, false);
        }

    };

    /**
     * Ignores keys not in the visible list or before any list is set. Stores the new status in the
     * map the adapter reads, then redraws every row when updateUi is true, or else only that row
     * with the same payload onDeleted passes.
     */
    private void refreshList(String key, DownloadStatus ds, boolean updateUi) {
        if (positionStringHashMap != null)
            if (positionStringHashMap.containsKey(key)) {
                int position = positionStringHashMap.get(key);

                downloads.downloadStatusHashMap.put(key, ds);
                if (updateUi) {
                    videoAdapter.notifyDataSetChanged();
                } else {
                    videoAdapter.notifyItemChanged(position, new Integer(4533));
                }
            }
    }

    private void showToastAndLog(String text, int duration) {
        Log.i(TAG, "VDO SCREEN " + text);
    }

    /**
     * Titled with the row's title and showing the status text. OK just closes the dialog.
     */
    private void showItemSelectedDialog(final DownloadStatus ds, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VdoActivity.this);

        builder.setTitle(msg)
                .setMessage("Download Status: " + Downloads.statusString(ds).toUpperCase());
        if (ds.status == DownloadStatus.STATUS_COMPLETED) {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // DELETE asks the download manager to remove the download by its media id.
        builder.setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloads.vdoDownloadManager.remove(ds.mediaInfo.mediaId);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
