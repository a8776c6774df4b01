/*
 * Robolectric tests of video playback: the intro and popular videos in full screen, chapter videos
 * that resume where left, a practicals tab, downloads for a subscribed user and offline play, a
 * subscribe prompt instead of a download, the recently learned list, and failures of named backend
 * requests. Chapter videos are reached from home through firstChapter, and waitPlaying is the
 * common sign that a player has loaded. Download tests check the player library's download manager
 * queue for entries and their status. Outage.of(backend, name) makes the named request fail for
 * the span of its try block.
 */
package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.urjalearningapp.adapter.VideoAdapter;
import com.daldetix.urjalearningapp.model.VideoBean;
import com.daldetix.urjalearningapp.ui.DownloadedVideoActivity;
import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.RecentlyLearnedActivity;
import com.daldetix.urjalearningapp.ui.SubjectsActivity;
import com.daldetix.urjalearningapp.ui.SubscriptionListActivity;
import com.daldetix.urjalearningapp.ui.VdoActivity;
import com.daldetix.urjalearningapp.ui.VdoFullScreenActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.vdocipher.aegis.offline.DownloadStatus;
import com.vdocipher.aegis.offline.VdoDownloadManager;

import backend.Outage;
import java.time.Duration;
import java.util.Map;

import backend.Subscriptions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every test uses the backend and screen helpers inherited from AppTestCase.
 */
public class VideoTest extends AppTestCase {

    /** Waits until the screen's player plays (its control shows "Pause"). */
    private static void waitPlaying(Activity screen) throws InterruptedException {
        View playPause = screen.findViewById(R.id.ivVdoPlayPause);
        // Both are needed: the control can read Pause before the media reports its length, while
        // the duration still shows 00:00.
        waitFor(() -> screen.getString(R.string.vdo_pause).equals(playPause.getContentDescription())
                && !"00:00".equals(text(screen, R.id.tvVdoDuration)));
    }

    /** The view with this id in row `position` of the screen's list of videos. */
    private static View video(Activity screen, int position, int id) throws InterruptedException {
        return row(screen.findViewById(R.id.rvVideos), position).findViewById(id);
    }

    /** The error dialog tells of the server's failure. */
    private static void assertServerError(Activity screen) throws InterruptedException {
        // Waits for a dialog with the message view, since until the error arrives the latest
        // dialog may be one without it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg) != null);
        assertEquals(screen.getString(R.string.something_went_wrong), text(ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg)));
    }

    /** Home -> Mathematics -> "watch" on its first chapter: the intent of the video screen. */
    private static Intent firstChapter(HomeActivity home) throws InterruptedException {
        SubjectsActivity subjects = subject(home, "Mathematics");
        click(row(subjects.findViewById(R.id.rvChapters), 0).findViewById(R.id.tvWatchVideo));
        return started(subjects, VdoActivity.class);
    }

    @Test
    public void introAfterFirstLoginAndPopularVideoPlayFullScreen() throws Exception {
        login();
        HomeActivity home = open(HomeActivity.class);
        // After a first login, home starts the intro by itself, naming it intro_video in
        // INTRO_URL.
        Intent intro = started(home, VdoFullScreenActivity.class);
        assertEquals("intro_video", intro.getStringExtra("INTRO_URL"));
        VdoFullScreenActivity screen = open(VdoFullScreenActivity.class, intro);
        waitPlaying(screen);
        assertEquals("02:00", text(screen, R.id.tvVdoDuration));

        // Row 0 of home's video list is a popular video, which opens in the full-screen player.
        click(video(home, 0, R.id.rlVideo));
        screen = open(VdoFullScreenActivity.class, started(home, VdoFullScreenActivity.class));
        waitPlaying(screen);
        assertEquals("Euclid's Division Lemma", text(screen, R.id.tvTitle));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Leaving the full-screen player by back sets no OK result.
        assertFalse(shadowOf(screen).getResultCode() == Activity.RESULT_OK);

        // the intro plays once
        assertNull(shadowOf(open(HomeActivity.class)).getNextStartedActivity());
    }

    @Test
    public void watchAChapterAndResumeWhereLeft() throws Exception {
        Intent watch = firstChapter(homeOfNewUser("9600000001", 10));
        VdoActivity vdo = open(VdoActivity.class, watch);
        waitPlaying(vdo);
        assertEquals("Euclid's Division Lemma", text(vdo, R.id.txtTitle));
        tick(61);
        // Tapping the row of the video already playing pauses it rather than reloading, so the
        // control offers Play.
        click(video(vdo, 0, R.id.rlVideo));
        assertEquals(vdo.getString(R.string.vdo_play), vdo.findViewById(R.id.ivVdoPlayPause).getContentDescription());
        vdo.onBackPressed();
        waitFor(vdo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(vdo).getResultCode());
        // Back finishes with OK and the watched progress; after 61 seconds the extra holds 2.
        assertEquals(2, shadowOf(vdo).getResultIntent().getIntExtra("PROGRESS", -1));

        VdoActivity again = open(VdoActivity.class, watch);
        waitPlaying(again);
        // Reopened with the same intent, play resumes near the 61 seconds left, so the position
        // starts with 01:0; the position text is the message when this fails.
        assertTrue(text(again, R.id.tvVdoPosition), text(again, R.id.tvVdoPosition).startsWith("01:0"));
    }

    @Test
    public void progressTheServerFailsToSaveLeavesWithoutAResult() throws Exception {
        VdoActivity vdo = open(VdoActivity.class, firstChapter(homeOfNewUser("9600000023", 10)));
        waitPlaying(vdo);
        tick(61);
        // Only the progress save fails; the screen still finishes but without an OK result.
        try (Outage ignored = Outage.of(backend, "v2/userVideoProgress")) {
            vdo.onBackPressed();
            waitFor(vdo::isFinishing);
        }
        assertFalse(shadowOf(vdo).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void chapterVideosTheServerFailsToSendShowItsError() throws Exception {
        Intent watch = firstChapter(homeOfNewUser("9600000021", 10));
        try (Outage ignored = Outage.of(backend, "v2/getVideo")) {
            assertServerError(open(VdoActivity.class, watch));
        }
    }

    @Test
    public void practicalTabOfAChapterWithoutAnimationsListsItsPracticals() throws Exception {
        // the seed's animation of the first chapter is a practical while this test runs
        JsonObject animation = ReflectionHelpers.<Map<Integer, JsonObject>>getField(backend.state(), "videos").get(3);
        animation.addProperty("type", "3");
        try {
            VdoActivity vdo = open(VdoActivity.class, firstChapter(homeOfNewUser("9600000051", 10)));
            TabLayout tabs = vdo.findViewById(R.id.tabLayout);
            waitFor(() -> tabs.getTabCount() == 2);
            click(tabs.getTabAt(1).view);
            // A hidden message view means the practicals tab found videos to list.
            assertEquals(View.GONE, vdo.findViewById(R.id.tvMsg).getVisibility());
            assertEquals("Prime Factor Trees", text(video(vdo, 0, R.id.tvTitle)));
        } finally {
            animation.addProperty("type", "2");
        }
    }

    @Test
    public void downloadThenPlayOfflineWhenSubscribed() throws Exception {
        loginAsNewUser("9600000002", 10);
        Subscriptions.subscribe(backend.state(), "9600000002");
        HomeActivity home = home();
        VdoActivity vdo = open(VdoActivity.class, firstChapter(home));
        waitPlaying(vdo);
        // Row 1's download icon starts a download for the subscribed user instead of showing the
        // sheet.
        click(video(vdo, 1, R.id.ivDownload));
        waitFor(() -> !VdoDownloadManager.getInstance(vdo).query().isEmpty());
        // a row holder that showed the download's percent, reused for the first video, shows none
        DownloadStatus download = VdoDownloadManager.getInstance(vdo).query().get(0);
        while (download.status == DownloadStatus.STATUS_PENDING) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(DownloadStatus.STATUS_DOWNLOADING, download.status);
        RecyclerView videos = vdo.findViewById(R.id.rvVideos);
        VideoAdapter adapter = (VideoAdapter) videos.getAdapter();
        // Creating a holder and binding it to row 1 then row 0 repeats a reused row without
        // scrolling.
        VideoAdapter.MyViewHolder holder = adapter.createViewHolder(videos, 0);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtDownload).getVisibility());
        // Three more seconds let the download finish, and a second tap on the icon shows its
        // status in a dialog.
        tick(3);
        click(video(vdo, 1, R.id.ivDownload));
        assertEquals("Download Status: COMPLETED", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        vdo.onBackPressed();

        click(home.findViewById(R.id.ivDownload));
        DownloadedVideoActivity downloads = open(DownloadedVideoActivity.class, started(home, DownloadedVideoActivity.class));
        RecyclerView list = downloads.findViewById(R.id.rvRecentlyLearned);
        assertEquals("Fundamental Theorem of Arithmetic", text(row(list, 0), R.id.tvTitle));
        click(row(list, 0).findViewById(R.id.rlMain));
        Intent offline = started(downloads, VdoActivity.class);
        // The downloaded row opens the player with the second video's id.
        assertEquals("2", offline.getStringExtra("VIDEO_ID"));
        // The network is taken away so the player must use the downloaded copy.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        VdoActivity player = open(VdoActivity.class, offline);
        tick(1);
        waitPlaying(player);
        assertEquals("10:00", text(player, R.id.tvVdoDuration));
    }

    @Test
    public void unsubscribedUserIsAskedToSubscribeInsteadOfDownloading() throws Exception {
        // login() leaves this user without a subscription.
        login();
        VdoActivity vdo = open(VdoActivity.class, firstChapter(home()));
        waitPlaying(vdo);
        click(video(vdo, 0, R.id.ivDownload));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's main button opens the plan list instead of downloading.
        click(sheet.findViewById(R.id.btnMain));
        started(vdo, SubscriptionListActivity.class);
        tick(3);
        // Even after three seconds no download was queued.
        assertTrue(VdoDownloadManager.getInstance(vdo).query().isEmpty());
    }

    @Test
    public void recentlyLearnedReopensTheLastVideoWhereLeft() throws Exception {
        HomeActivity home = homeOfNewUser("9600000003", 10);
        VdoActivity vdo = open(VdoActivity.class, firstChapter(home));
        waitPlaying(vdo);
        tick(5);
        click(video(vdo, 1, R.id.rlVideo));
        // the new video is loaded once its position starts from 0 again
        waitFor(() -> text(vdo, R.id.txtTitle).startsWith("Fundamental") && "00:00".equals(text(vdo, R.id.tvVdoPosition)));
        waitPlaying(vdo);
        // Eight seconds are watched on the second video before leaving.
        tick(8);
        vdo.onBackPressed();
        waitFor(vdo::isFinishing);

        // on a fresh install (no local positions) the server's position is the resume point
        VideoBean.deleteAll(VideoBean.class);
        // The view above home's recently learned area opens that list.
        click(home.findViewById(R.id.shadow_view));
        RecentlyLearnedActivity learned = open(RecentlyLearnedActivity.class, started(home, RecentlyLearnedActivity.class));
        RecyclerView list = learned.findViewById(R.id.rvRecentlyLearned);
        // Row 1 is the first video, so the list puts the last watched video first.
        assertEquals("Euclid's Division Lemma", text(row(list, 1), R.id.tvTitle));
        click(row(list, 0).findViewById(R.id.rlMain));
        Intent again = started(learned, VdoActivity.class);
        assertEquals("2", again.getStringExtra("VIDEO_ID"));
        VdoActivity resumed = open(VdoActivity.class, again);
        waitPlaying(resumed);
        assertEquals("Fundamental Theorem of Arithmetic", text(resumed, R.id.txtTitle));
        // The position 00:08 is the eight seconds ticked on the second video, now known only from
        // the server.
        assertEquals("00:08", text(resumed, R.id.tvVdoPosition));
    }

    @Test
    public void recentlyLearnedTheServerFailsToSendShowsItsError() throws Exception {
        HomeActivity home = homeOfNewUser("9600000022", 10);
        // Only the recently learned request fails, so the list screen shows the error dialog.
        try (Outage ignored = Outage.of(backend, "v2/RecentlyLearned")) {
            click(home.findViewById(R.id.shadow_view));
            assertServerError(open(RecentlyLearnedActivity.class, started(home, RecentlyLearnedActivity.class)));
        }
    }

    @Test
    public void aVideoTheServiceRefusesShowsTheLoadFailure() throws Exception {
        login();
        // The video service refuses this id, so the screen shows the load-failed toast and its
        // duration stays 00:00.
        VdoFullScreenActivity screen = open(VdoFullScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VdoFullScreenActivity.class).putExtra("URL", "no-such-video"));
        waitFor(() -> screen.getString(R.string.vdo_load_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("00:00", text(screen, R.id.tvVdoDuration));
    }
}
