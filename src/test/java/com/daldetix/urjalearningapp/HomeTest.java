/*
 * Robolectric tests of the home screen. Each test signs a user in through the shared AppTestCase
 * helpers, opens HomeActivity, and drives its tabs, lists and tiles against the test backend. It
 * then checks row counts, texts, started intents and dialogs. Outage blocks take one backend path
 * down for the scope of their try-with-resources, so the screen's failure handling can be checked.
 * The tab and items helpers read the TabLayout and the RecyclerView adapters directly, and waitFor
 * polls because the lists fill only after their requests answer.
 */
package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.Outage;

import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.ui.BlogDetailActivity;
import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.SubjectsActivity;
import com.daldetix.urjalearningapp.ui.TermAndConActivity;
import com.daldetix.urjalearningapp.ui.VdoActivity;
import com.daldetix.urjalearningapp.ui.VdoFullScreenActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Home dashboard, a subject's chapters, sharing the app, notifications and the blog (issue 5). */
public class HomeTest extends AppTestCase {

    /**
     * Clicks the tab's own view, as a touch would, so the activity's tab-selection handling runs.
     * TabLayout.getTabAt returns null for a position past the last tab, which would throw here.
     */
    private static void tab(HomeActivity home, int position) {
        click(((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(position).view);
    }

    /**
     * Counts a list's rows through its adapter. A list with no adapter yet counts as 0, so waitFor
     * conditions can poll it before the first answer arrives without a NullPointerException.
     */
    private static int items(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void homeGreetsTheUserAndShowsSubjectsVideosTabsAndBadges() throws Exception {
        HomeActivity home = homeOfNewUser("9500000001", 10);
        // Four tabs. The other tests use position 1 for notifications and 2 for the blog.
        assertEquals(4, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("Test User", text(home, R.id.tvUserName));
        assertEquals("Class 10", text(home, R.id.tvGradeTitle));
        // Grade 10 gives four subject tiles and two video rows.
        assertEquals(4, items(home, R.id.rvSubjects));
        assertEquals(2, items(home, R.id.rvVideos));
        // the seed's 3 notifications and 11 posts are all new to this user
        waitFor(() -> home.findViewById(R.id.txtBadgeBlog).getVisibility() == View.VISIBLE);
        assertEquals("3", text(home, R.id.txtBadge));
        assertEquals("11", text(home, R.id.txtBadgeBlog));
    }

    @Test
    public void homeRebuiltByTheSystemStillOpensItsVideosAndRows() throws Exception {
        login();
        // setup() runs create, start and resume. recreate() then destroys and rebuilds the
        // activity as a configuration change would, so the rebuilt screen must wire its rows and
        // click handlers again.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        screen.recreate();
        idle();
        // get() is read only after recreate(), because the controller then holds the new instance
        // and not the destroyed one.
        HomeActivity home = screen.get();
        // The videos reload after the rebuild, so the test waits for at least one row before
        // clicking the first.
        waitFor(() -> items(home, R.id.rvVideos) > 0);
        click(row(home.findViewById(R.id.rvVideos), 0).findViewById(R.id.rlVideo));
        started(home, VdoFullScreenActivity.class);
        click(home.findViewById(R.id.rlTerms));
        started(home, TermAndConActivity.class);
    }

    @Test
    public void subjectsTheServerFailsToSendShowItsError() throws Exception {
        login();
        // Only the subjects path fails, and only until this block closes.
        try (Outage ignored = Outage.of(backend, "v3/getSubjects")) {
            HomeActivity home = open(HomeActivity.class);
            // The latest dialog must contain txtDiaMsg, so that no other dialog is mistaken for
            // the error.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg) != null);
            assertEquals(home.getString(R.string.something_went_wrong), text(ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg)));
        }
    }

    @Test
    public void subjectTileOpensItsChaptersAndALockedOneOffersTheSubscription() throws Exception {
        SubjectsActivity screen = subject(homeOfNewUser("9500000002", 10), "Mathematics");
        assertEquals("Mathematics", text(screen, R.id.tvTitle));
        // The summary line joins this subject's counts: 2 chapters, 5 videos and 3 tests.
        assertEquals("2 Chapters | 5 Videos | 3 Test", text(screen, R.id.tvSub));
        while (shadowOf(screen).getNextStartedActivity() != null) ; // (the permission request on open)
        // Row 1 is the second chapter. Its play button must start nothing and show a sheet
        // instead.
        click(row(screen.findViewById(R.id.rvChapters), 1).findViewById(R.id.ivPlay));
        assertNull(shadowOf(screen).getNextStartedActivity());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.btnMain));
    }

    @Test
    public void shareCardOffersTheAppsStoreLinkInTheChooser() throws Exception {
        HomeActivity home = homeOfNewUser("9500000003", 10);
        click(home.findViewById(R.id.shadow_viewShare));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the ending is checked, so any text in front of the store link may change freely.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.daldetix.urjalearningapp"));
    }

    @Test
    public void notificationsTabListsTheUsersNotificationsAndOneOpensItsVideo() throws Exception {
        HomeActivity home = homeOfNewUser("9500000004", 10);
        tab(home, 1);
        waitFor(() -> items(home, R.id.rvNotification) == 3);
        // idle() lets the RecyclerView lay out its rows after the adapter reports 3, so getChildAt
        // finds them.
        idle();
        View row = ((RecyclerView) home.findViewById(R.id.rvNotification)).getChildAt(1);
        assertEquals("New video", text(row, R.id.tvTitle));
        click(row.findViewById(R.id.shaddowMain));
        Intent video = started(home, VdoActivity.class);
        // The notification carries the video id as the string "6" and its chapter, 1003, inside a
        // serialized ChapterBean.
        assertEquals("6", video.getStringExtra("VIDEO_ID"));
        assertEquals(1003, ((ChapterBean) video.getSerializableExtra("bean")).getChapter_id());
    }

    @Test
    public void aGradeWithoutNotificationsShowsTheEmptyText() throws Exception {
        // Grade 12 has no notifications, so the count badge is hidden before the tab is even
        // opened.
        HomeActivity home = homeOfNewUser("9500000005", 12);
        assertEquals(View.GONE, home.findViewById(R.id.txtBadge).getVisibility());
        tab(home, 1);
        waitFor(() -> home.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        // The empty state swaps views: the text shows and the list is gone.
        assertEquals(View.GONE, home.findViewById(R.id.rvNotification).getVisibility());
    }

    @Test
    public void blogTabPagesToTheLastPostAndAPostOpensInFull() throws Exception {
        HomeActivity home = homeOfNewUser("9500000006", 10);
        tab(home, 2);
        RecyclerView posts = home.findViewById(R.id.rvBlog);
        // The first page holds 10 of the 11 posts.
        waitFor(() -> items(home, R.id.rvBlog) == 10);
        idle();
        click(posts.getChildAt(0));
        // Passing the started intent builds BlogDetailActivity with the extras the list gave it.
        BlogDetailActivity post = open(BlogDetailActivity.class, started(home, BlogDetailActivity.class));
        assertEquals("Learning with videos", text(post, R.id.tvTitle));
        assertTrue(text(post, R.id.tvContent).startsWith("Pause a video after each example"));

        // the end of the list asks for the next page (10 posts a page, as WordPress gives them)
        posts.scrollBy(0, 5000);
        // 11 rows are the 10 of page one plus the single post of page two.
        waitFor(() -> items(home, R.id.rvBlog) == 11);
        // After the append the list must not jump back to row 0, which
        // findFirstVisibleItemPosition would then report.
        tick(1);
        assertTrue(((LinearLayoutManager) posts.getLayoutManager()).findFirstVisibleItemPosition() > 0); // still at the end
        // past the last page the feed answers 400: the list stays as it is, without the no-posts view
        posts.scrollBy(0, 5000);
        // A failed page gives no signal to wait for, so the loop lets about a second of real time
        // pass (50 × 20 ms), idling the main looper each round, before checking that nothing
        // changed.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
        // Still 11 rows: the failed page neither adds rows nor clears the list.
        assertEquals(11, items(home, R.id.rvBlog));
        assertEquals(View.GONE, home.findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void homeListsThatFailToLoadShowTheFailure() throws Exception {
        loginAsNewUser("9171000004", 10);
        // Three outages at once. Grades, notifications and the blog posts path all fail until the
        // block ends, and try-with-resources closes them in reverse order.
        try (Outage grades = Outage.of(backend, "getAllGrades");
             Outage notifications = Outage.of(backend, "getNotification");
             Outage blog = Outage.of(backend, "blog/wp-json/wp/v2/posts/")) {
            HomeActivity home = home();
            tab(home, 1);
            // Both failures carry the same text. The test therefore counts every shown dialog that
            // is still showing that text, and does not take just the latest one.
            String failure = home.getString(R.string.something_went_wrong);
            // the More tab's grades and the notifications each say so; the blog shows its no-posts view
            waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                    && d.findViewById(R.id.txtDiaMsg) != null && failure.equals(text(d.findViewById(R.id.txtDiaMsg)))).count() == 2);
            // The blog reports its failure through its no-posts view rather than a dialog.
            waitFor(() -> home.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE);
        }
    }
}
