/*
 * These tests cover the paper lists and the QR scanner. They open TestPapersActivity from the home
 * tile or from a chapter's buttons and compare row titles, and they follow the download icon to
 * the PDF intent. Outages and a null active network show how each list behaves when its request
 * fails or the device is offline, including that one chapter's stored papers do not appear for
 * another chapter. The scan helpers hand a decoded Result to the activity's CodeScanner field
 * through reflection and follow the TestReadActivity intent it starts. titles waits for an
 * adapter, then reads each row's tvTitle.
 */
package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScanner;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.ScanActivity;
import com.daldetix.urjalearningapp.ui.SubjectsActivity;
import com.daldetix.urjalearningapp.ui.TestPapersActivity;
import com.daldetix.urjalearningapp.ui.TestReadActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import backend.Outage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;


public class PapersScanTest extends AppTestCase {

    /** J17: the grade's papers tile lists its papers; the download icon opens the PDF the server serves. */
    @Test
    public void gradePapersOpenAsPdf() throws Exception {
        login();
        HomeActivity home = home();
        click(tile(home, "Sample Papers"));
        TestPapersActivity papers = open(TestPapersActivity.class, next(TestPapersActivity.class));
        RecyclerView list = papers.findViewById(R.id.rvPaperSet);
        // Two grade 10 papers, in list order.
        assertEquals(List.of("Class 10 Mathematics Sample Paper", "Class 10 Science Sample Paper"), titles(list));

        // Row 1 is the second paper, the science one.
        click(row(list, 1).findViewById(R.id.ivDownload));
        Intent view = shadowOf(papers).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The intent's URI is fetched as a plain URL. Its first four bytes must be the PDF
        // signature, so the server returns a real PDF and not some other page.
        try (InputStream in = new URL(view.getData().toString()).openStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4)));
        }
        // with no PDF app on the device the paper opens in the Docs viewer, through a chooser
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        // Only ACTION_CHOOSER gets a resolver, so the PDF VIEW intent resolves to no activity.
        shadowOf(papers.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. That sends the second click below down the screen's chooser path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(row(list, 1).findViewById(R.id.ivDownload));
        // The chooser's EXTRA_INTENT holds the viewer intent, whose URI puts the viewer address in
        // front of the paper's own URL.
        Intent docs = shadowOf(papers).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://docs.google.com/viewer?url=" + view.getData(), docs.getData().toString());
    }

    /** J17: papers the server fails to give show its error and the no-data image, not the loading placeholder. */
    @Test
    public void gradePapersThatFailToLoadShowTheErrorAndNoData() throws Exception {
        login();
        HomeActivity home = home();
        try (Outage ignored = Outage.of(backend, "getTestPapers")) {
            click(tile(home, "Sample Papers"));
            TestPapersActivity papers = open(TestPapersActivity.class, next(TestPapersActivity.class));
            // The no-data image shows once the failure is handled, and by then the shimmer
            // placeholder must be hidden.
            waitFor(() -> papers.findViewById(R.id.ivNoData).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, papers.findViewById(R.id.shimmer_view_container).getVisibility());
        }
        // The dialog is read after the outage has closed. It was shown during the failed request.
        assertEquals(home.getString(R.string.something_went_wrong), errorDialog());
    }

    /** J17 for grade 5: a chapter's Read / Practice / Take test open its materials, practice papers and paper sets. */
    @Test
    public void gradeFiveChapterOpensMaterialPracticeAndPaperSets() throws Exception {
        SubjectsActivity subject = subject(homeOfNewUser("9900000001", 5), "Mathematics");
        RecyclerView chapters = subject.findViewById(R.id.rvChapters);
        // buttons and expected are parallel arrays: the i-th button must open a list whose only
        // title is expected[i].
        int[] buttons = {R.id.tvRead, R.id.tvPractice, R.id.tvTakeTest};
        String[] expected = {"Numbers up to 1000 - Study Notes", "Numbers up to 1000 - Practice Paper 1",
                "Numbers up to 1000 - Paper Set 1"};
        for (int i = 0; i < buttons.length; i++) {
            click(row(chapters, 0).findViewById(buttons[i]));
            // Each click starts a new intent from the subject screen, which is opened in turn.
            TestPapersActivity papers = open(TestPapersActivity.class, started(subject, TestPapersActivity.class));
            assertEquals(List.of(expected[i]), titles(papers.findViewById(R.id.rvPaperSet)));
        }
    }

    /** A chapter's materials: the server's failure shows its error; offline, each chapter shows its own. */
    @Test
    public void chapterMaterialsFailureAndOfflinePerChapter() throws Exception {
        SubjectsActivity subject = subject(homeOfNewUser("9900000021", 5), "Mathematics");
        click(row(subject.findViewById(R.id.rvChapters), 0).findViewById(R.id.tvRead));
        // The intent is kept and opened several times below, each time building a fresh activity
        // with the same extras.
        Intent numbers = started(subject, TestPapersActivity.class);
        try (Outage ignored = Outage.of(backend, "getChapterMaterials")) {
            TestPapersActivity papers = open(TestPapersActivity.class, numbers);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg) != null);
            assertEquals(papers.getString(R.string.something_went_wrong), text(ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg)));
        }

        // Once the outage ends, the same intent loads the notes. This successful load is what the
        // offline open at the end shows again.
        assertEquals(List.of("Numbers up to 1000 - Study Notes"), titles(open(TestPapersActivity.class, numbers).findViewById(R.id.rvPaperSet)));
        ChapterBean another = new ChapterBean();   // a chapter the server has no materials for
        another.setChapter_id(5002);
        // new Intent(numbers) copies the extras, and MATERIAL_BEAN is replaced so that only the
        // chapter id differs.
        TestPapersActivity none = open(TestPapersActivity.class, new Intent(numbers).putExtra("MATERIAL_BEAN", another));
        // Chapter 5002 gets an empty answer, which shows as the no-data image.
        waitFor(() -> none.findViewById(R.id.ivNoData).getVisibility() == View.VISIBLE);
        // Setting the active network to null makes ConnectivityManager report no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, the first chapter's notes still appear, so the earlier empty result for 5002
        // did not replace them.
        assertEquals(List.of("Numbers up to 1000 - Study Notes"), titles(open(TestPapersActivity.class, numbers).findViewById(R.id.rvPaperSet)));
    }

    /** J17 when the request fails: the failure, and offline no other chapter's papers in place of the chapter's own. */
    @Test
    public void failedChapterPapersShowTheFailureNotAnotherChaptersPapers() throws Exception {
        SubjectsActivity subject = subject(homeOfNewUser("9171000003", 5), "Mathematics");
        // Parallel arrays: Take test uses the getChapterPapers path and Practice uses
        // getChapterPractices.
        int[] buttons = {R.id.tvTakeTest, R.id.tvPractice};
        String[] paths = {"getChapterPapers", "getChapterPractices"};
        Intent[] intents = new Intent[2];
        for (int i = 0; i < buttons.length; i++) {
            click(row(subject.findViewById(R.id.rvChapters), 0).findViewById(buttons[i]));
            intents[i] = started(subject, TestPapersActivity.class);
            // Each list first loads its one paper while the server answers.
            assertEquals(1, titles(open(TestPapersActivity.class, intents[i]).findViewById(R.id.rvPaperSet)).size());
            try (Outage ignored = Outage.of(backend, paths[i])) {
                // Reopening the same intent during the outage must show the failure dialog.
                open(TestPapersActivity.class, intents[i]);
                dialogSays(subject.getString(R.string.something_went_wrong));
            }
        }
        // offline, another chapter of the grade (5002) has no copy of its own
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The practice intent's bean is reused with its id changed to 5002, and putExtra stores it
        // on the intent again.
        ChapterBean other = (ChapterBean) intents[1].getSerializableExtra("CHAPTER_PRACTICE");
        other.setChapter_id(5002);
        // Offline, with nothing stored for 5002, the practice screen finishes at once.
        assertTrue(open(TestPapersActivity.class, intents[1].putExtra("CHAPTER_PRACTICE", other)).isFinishing());
        try (Outage ignored = Outage.of(backend, paths[0])) {
            // The papers intent gets the same 5002 bean. With its path down and nothing stored,
            // the screen shows the temporary-server-down message and the no-data image.
            TestPapersActivity papers = open(TestPapersActivity.class, intents[0].putExtra("PAPER_SET_BEAN", other));
            dialogSays(subject.getString(R.string.temporary_server_down));
            assertEquals(View.VISIBLE, papers.findViewById(R.id.ivNoData).getVisibility());
        }
    }

    /** J18: the scan icon asks for the camera; a chapter code opens that level's questions, a test code its solutions. */
    @Test
    public void scannedCodesOpenChapterLevelAndTestSolutions() throws Exception {
        loginAsNewUser("9900000002", 10);
        // The controller is kept so the activity can be paused and resumed after the camera
        // permission is granted.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idle();
        click(home.findViewById(R.id.ivScan));
        // the system's permission dialog opens, not the scanner
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // After the grant, a pause and a resume are what lead home to start the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        idle();
        Intent scanIntent = started(home, ScanActivity.class);

        // The chapter code, scan_type 1 with a chapter id and a level, opens that level's
        // questions.
        ActivityController<TestReadActivity> reading = Robolectric.buildActivity(TestReadActivity.class,
                scan(open(ScanActivity.class, scanIntent), "{\"scan_type\":\"1\",\"chapter_id\":1001,\"level\":2}")).setup();
        RecyclerView numbers = reading.get().findViewById(R.id.listQuestHighLighter);
        // The question list gets its adapter only once the questions arrive.
        waitFor(() -> numbers.getAdapter() != null);
        assertEquals(2, numbers.getAdapter().getItemCount()); // chapter 1001 has 2 questions of level 2
        // the pages' list is shared by every read screen: leave this one first, as a user would
        reading.pause().stop().destroy();

        // The same scanIntent opens a fresh scanner for the test code, scan_type 2 with test id 2.
        TestReadActivity solutions = open(TestReadActivity.class,
                scan(open(ScanActivity.class, scanIntent), "{\"scan_type\":\"2\",\"test_id\":2}"));
        waitFor(() -> ((RecyclerView) solutions.findViewById(R.id.listQuestHighLighter)).getAdapter() != null);
        // Test 2 has 3 questions, and the Test label marks this screen as solutions, not reading.
        assertEquals(3, ((RecyclerView) solutions.findViewById(R.id.listQuestHighLighter)).getAdapter().getItemCount());
        assertEquals("Real Numbers - Quick Quiz", text(solutions, R.id.txtSubTitle));
        assertEquals(solutions.getString(R.string.test), text(solutions, R.id.txtRead));
    }

    /** J18: a code that is not the app's opens nothing and offers a new scan; an empty one shows the code's message. */
    @Test
    public void foreignCodesOpenNothing() {
        // After each foreign code the scanner stays open: nothing starts and the refresh view
        // appears. Clicking that view readies the scanner for the next code.
        ScanActivity scan = open(ScanActivity.class);
        // The first code is a URL, not JSON. The second is JSON without a scan_type.
        for (String text : new String[]{"https://example.com/", "{\"chapter_id\":1001}"}) {
            decode(scan, text);
            assertNull(shadowOf(scan).getNextStartedActivity());
            assertFalse(scan.isFinishing());
            View refresh = scan.findViewById(R.id.tvRefresh);
            assertEquals(View.VISIBLE, refresh.getVisibility());
            click(refresh);
        }
        // Empty text takes another path and only shows a toast.
        decode(scan, "");
        assertEquals("Invalid QR-Code please try another.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Decodes a code that must be accepted. The scanner finishes, and the TestReadActivity intent
     * it started is returned for the caller to open.
     */
    private static Intent scan(ScanActivity scan, String text) throws InterruptedException {
        decode(scan, text);
        assertTrue(scan.isFinishing());
        return started(scan, TestReadActivity.class);
    }

    /** Hands the scanner a code as the camera would. */
    private static void decode(ScanActivity scan, String text) {
        // mCodeScanner is the activity's private scanner, read by reflection, so the field name
        // must stay as written here.
        CodeScanner scanner = ReflectionHelpers.getField(scan, "mCodeScanner");
        // The Result carries only the text and the QR format, with no raw bytes or points.
        scanner.decode(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // idle() lets the main-thread work queued by the decoded result run before the caller
        // checks.
        idle();
    }

    /**
     * Waits only for an adapter, then reads each position through row(). The count therefore comes
     * from the adapter, not from the rows on screen.
     */
    private static List<String> titles(RecyclerView list) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), R.id.tvTitle));
        }
        return titles;
    }
}
