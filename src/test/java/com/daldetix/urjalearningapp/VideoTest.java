package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.urjalearningapp.model.VideoBean;
import com.daldetix.urjalearningapp.ui.DownloadedVideoActivity;
import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.RecentlyLearnedActivity;
import com.daldetix.urjalearningapp.ui.SubjectsActivity;
import com.daldetix.urjalearningapp.ui.SubscriptionListActivity;
import com.daldetix.urjalearningapp.ui.VdoActivity;
import com.daldetix.urjalearningapp.ui.VdoFullScreenActivity;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.vdocipher.aegis.offline.VdoDownloadManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class VideoTest extends AppTestCase {

    /** The view with this id in row `row` of the list `listId`. */
    private static View row(Activity screen, int listId, int row, int id) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** Waits until the screen's player plays (its control shows "Pause"). */
    private static void waitPlaying(Activity screen) throws InterruptedException {
        View playPause = screen.findViewById(R.id.ivVdoPlayPause);
        waitFor(() -> screen.getString(R.string.vdo_pause).equals(playPause.getContentDescription())
                && !"00:00".equals(text(screen, R.id.tvVdoDuration)));
    }

    private static void play(Duration time) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(time);
    }

    /** Home -> the first subject -> "watch" on its first chapter: the intent of the video screen. */
    private static Intent firstChapter(HomeActivity home) throws InterruptedException {
        click(row(home, R.id.rvSubjects, 0, R.id.tvSubject));
        SubjectsActivity subjects = open(SubjectsActivity.class, started(home, SubjectsActivity.class));
        click(row(subjects, R.id.rvChapters, 0, R.id.tvWatchVideo));
        return started(subjects, VdoActivity.class);
    }

    @Test
    public void introAfterFirstLoginAndPopularVideoPlayFullScreen() throws Exception {
        login();
        HomeActivity home = open(HomeActivity.class);
        Intent intro = started(home, VdoFullScreenActivity.class);
        assertEquals("intro_video", intro.getStringExtra("INTRO_URL"));
        VdoFullScreenActivity screen = open(VdoFullScreenActivity.class, intro);
        waitPlaying(screen);
        assertEquals("02:00", text(screen, R.id.tvVdoDuration));

        click(row(home, R.id.rvVideos, 0, R.id.rlVideo));
        Intent popular = started(home, VdoFullScreenActivity.class);
        screen = open(VdoFullScreenActivity.class, popular);
        waitPlaying(screen);
        assertEquals("Euclid's Division Lemma", text(screen, R.id.tvTitle));
        play(Duration.ofSeconds(3));
        assertTrue(text(screen, R.id.tvVdoPosition).matches("00:0[23]"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(screen).getResultCode() == Activity.RESULT_OK);

        // the intro plays once
        assertEquals(null, shadowOf(open(HomeActivity.class)).getNextStartedActivity());
    }

    @Test
    public void watchAChapterAndResumeWhereLeft() throws Exception {
        loginAsNewUser("9600000001", 10);
        Intent watch = firstChapter(open(HomeActivity.class));
        VdoActivity vdo = open(VdoActivity.class, watch);
        waitPlaying(vdo);
        assertEquals("Euclid's Division Lemma", text(vdo, R.id.txtTitle));
        play(Duration.ofSeconds(61));
        click(row(vdo, R.id.rvVideos, 0, R.id.rlVideo));
        assertEquals(vdo.getString(R.string.vdo_play), vdo.findViewById(R.id.ivVdoPlayPause).getContentDescription());
        vdo.onBackPressed();
        waitFor(vdo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(vdo).getResultCode());
        assertEquals(2, shadowOf(vdo).getResultIntent().getIntExtra("PROGRESS", -1));

        VdoActivity again = open(VdoActivity.class, watch);
        waitPlaying(again);
        assertTrue(text(again, R.id.tvVdoPosition), text(again, R.id.tvVdoPosition).startsWith("01:0"));
    }

    @Test
    public void downloadThenPlayOfflineWhenSubscribed() throws Exception {
        loginAsNewUser("9600000002", 10);
        backend.state().subscribe("9600000002");
        HomeActivity home = open(HomeActivity.class);
        click(home.findViewById(R.id.ivDownload));
        DownloadedVideoActivity none = open(DownloadedVideoActivity.class, started(home, DownloadedVideoActivity.class));
        play(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, none.findViewById(R.id.rlNoData).getVisibility());

        VdoActivity vdo = open(VdoActivity.class, firstChapter(home));
        waitPlaying(vdo);
        click(row(vdo, R.id.rvVideos, 1, R.id.ivDownload));
        waitFor(() -> !VdoDownloadManager.getInstance(vdo).query().isEmpty());
        play(Duration.ofSeconds(3));
        click(row(vdo, R.id.rvVideos, 1, R.id.ivDownload));
        assertEquals("Download Status: COMPLETED", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        vdo.onBackPressed();

        click(home.findViewById(R.id.ivDownload));
        DownloadedVideoActivity downloads = open(DownloadedVideoActivity.class, started(home, DownloadedVideoActivity.class));
        play(Duration.ofMillis(200));
        assertEquals("Fundamental Theorem of Arithmetic", text(row(downloads, R.id.rvRecentlyLearned, 0, R.id.tvTitle)));
        click(row(downloads, R.id.rvRecentlyLearned, 0, R.id.rlMain));
        Intent offline = started(downloads, VdoActivity.class);
        assertEquals("2", offline.getStringExtra("VIDEO_ID"));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        VdoActivity player = open(VdoActivity.class, offline);
        play(Duration.ofMillis(200));
        waitPlaying(player);
        assertEquals("10:00", text(player, R.id.tvVdoDuration));
    }

    @Test
    public void unsubscribedUserIsAskedToSubscribeInsteadOfDownloading() throws Exception {
        login();
        VdoActivity vdo = open(VdoActivity.class, firstChapter(open(HomeActivity.class)));
        waitPlaying(vdo);
        click(row(vdo, R.id.rvVideos, 0, R.id.ivDownload));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(R.id.btnMain));
        started(vdo, SubscriptionListActivity.class);
        play(Duration.ofSeconds(3));
        assertTrue(VdoDownloadManager.getInstance(vdo).query().isEmpty());
    }

    @Test
    public void recentlyLearnedReopensTheLastVideoWhereLeft() throws Exception {
        loginAsNewUser("9600000003", 10);
        HomeActivity home = open(HomeActivity.class);
        click(home.findViewById(R.id.shadow_view));
        RecentlyLearnedActivity recent = open(RecentlyLearnedActivity.class, started(home, RecentlyLearnedActivity.class));
        waitFor(() -> recent.findViewById(R.id.ivNoData).getVisibility() == View.VISIBLE);

        VdoActivity vdo = open(VdoActivity.class, firstChapter(home));
        waitPlaying(vdo);
        play(Duration.ofSeconds(5));
        click(row(vdo, R.id.rvVideos, 1, R.id.rlVideo));
        waitFor(() -> text(vdo, R.id.txtTitle).startsWith("Fundamental"));
        waitPlaying(vdo);
        play(Duration.ofSeconds(8));
        vdo.onBackPressed();
        waitFor(vdo::isFinishing);

        // on a fresh install (no local positions) the server's position is the resume point
        VideoBean.deleteAll(VideoBean.class);
        click(home.findViewById(R.id.shadow_view));
        RecentlyLearnedActivity learned = open(RecentlyLearnedActivity.class, started(home, RecentlyLearnedActivity.class));
        assertEquals("Euclid's Division Lemma", text(row(learned, R.id.rvRecentlyLearned, 1, R.id.tvTitle)));
        click(row(learned, R.id.rvRecentlyLearned, 0, R.id.rlMain));
        Intent again = started(learned, VdoActivity.class);
        assertEquals("2", again.getStringExtra("VIDEO_ID"));
        VdoActivity resumed = open(VdoActivity.class, again);
        waitPlaying(resumed);
        assertEquals("Fundamental Theorem of Arithmetic", text(resumed, R.id.txtTitle));
        assertEquals("00:08", text(resumed, R.id.tvVdoPosition));
    }

    @Test
    public void videoServiceRefusesAnUnknownVideoAndAWrongSecret() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VdoFullScreenActivity.class);
        VdoFullScreenActivity unknown = open(VdoFullScreenActivity.class, intent.putExtra("URL", "no-such-video"));
        waitFor(() -> unknown.getString(R.string.vdo_load_failed).equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        Pref.setStringValue(unknown, Const.PREF_VDOCIPHER_SECRET_KEY, "d3Jvbmc=");
        VdoFullScreenActivity refused = open(VdoFullScreenActivity.class, intent.putExtra("URL", "intro_video"));
        waitFor(() -> refused.getString(R.string.vdo_load_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("00:00", text(refused, R.id.tvVdoDuration));
    }
}
