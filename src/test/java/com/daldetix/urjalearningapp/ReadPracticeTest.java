/*
 * Drives the read and practice flows of one chapter through Robolectric screens against the test
 * backend, and each test starts from a new grade-10 user with its own mobile number. A typical
 * path taps the first chapter row, opens the intro screen, starts the read or practice screen and
 * moves through its ViewPager of questions. The test then quits through the bottom-sheet dialog
 * and hands each finished screen's result back by hand, so the intro and the chapter list can
 * offer Resume afterwards. Outage blocks make one named backend call fail for their scope, to
 * check the error dialogs. Private helpers locate the page actually in view and read option marks
 * and report-link state off it.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldetix.urjalearningapp.ui.PracticIntroActivity;
import com.daldetix.urjalearningapp.ui.ReadIntroActivity;
import com.daldetix.urjalearningapp.ui.SubjectsActivity;
import com.daldetix.urjalearningapp.ui.TestPracticeActivity;
import com.daldetix.urjalearningapp.ui.TestReadActivity;
import com.daldetix.urjalearningapp.utils.Const;

import backend.Outage;

import io.github.kexanie.library.MathView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J11 read, J12 practise and J19 report a question, in the seed's chapter "Real Numbers". */
public class ReadPracticeTest extends AppTestCase {

    @Test
    public void readQuitsAtItsPlaceThenResumesOrStartsOver() throws Exception {
        SubjectsActivity subjects = chapters("9700000001");
        Intent toIntro = tap(subjects, R.id.tvRead, ReadIntroActivity.class);
        ReadIntroActivity intro = open(ReadIntroActivity.class, toIntro);
        // A new user has no saved session, so the Resume and Start over pair is hidden and only
        // the single Read button shows.
        assertEquals(View.GONE, intro.findViewById(R.id.llTwoButton).getVisibility());
        click(intro.findViewById(R.id.btnRead));
        Intent toRead = started(intro, TestReadActivity.class);
        TestReadActivity read = loaded(TestReadActivity.class, toRead);
        ViewPager pager = read.findViewById(R.id.optionPager);
        assertTrue(question(pager).contains("HCF of 12 and 18"));
        assertMark(option(pager, 1), R.drawable.ic_correct);   // the answer, 6, is shown
        // Two steps from index 0 land on index 2, the third question, where this session is quit.
        next(read);
        next(read);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(question(pager).contains("LCM of 6 and 8"));

        click(read.findViewById(R.id.ivBack));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(read.getString(R.string.end_read_session), text(sheet.findViewById(R.id.txtMainTitle)));
        // The count is matched word for word, so a change to the string's wording or to the
        // chapter's questions breaks this line.
        assertEquals("You have 3 questions left", text(sheet.findViewById(R.id.txtSubTitle)));
        click(sheet.findViewById(R.id.btnSub));
        // The quit goes through a server call before the screen finishes (see the readQuit outage
        // test), so the test polls instead of asserting at once.
        waitFor(read::isFinishing);
        // Separately built Robolectric activities do not pass results to each other, so the read
        // result is fed to the intro by hand. The intro then finishes and its own result is passed
        // on to the chapter list.
        handBack(read, intro, toRead);
        assertTrue(intro.isFinishing());
        handBack(intro, subjects, toIntro);

        // the chapter now offers to resume or start over
        intro = open(ReadIntroActivity.class, tap(subjects, R.id.tvRead, ReadIntroActivity.class));
        // The saved place now makes the intro show both Resume and Start over.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.llTwoButton).getVisibility());
        click(intro.findViewById(R.id.btnResume));
        pager = loaded(TestReadActivity.class, started(intro, TestReadActivity.class)).findViewById(R.id.optionPager);
        // Resume reopens at index 2, where the session was quit.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(question(pager).contains("LCM of 6 and 8"));
        // The same intro screen is reused for Start over, which opens at the first question.
        click(intro.findViewById(R.id.btnStartOver));
        pager = loaded(TestReadActivity.class, started(intro, TestReadActivity.class)).findViewById(R.id.optionPager);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void readQuitTheServerFailsShowsItsError() throws Exception {
        SubjectsActivity subjects = chapters("9700000021");
        ReadIntroActivity intro = open(ReadIntroActivity.class, tap(subjects, R.id.tvRead, ReadIntroActivity.class));
        click(intro.findViewById(R.id.btnRead));
        TestReadActivity read = loaded(TestReadActivity.class, started(intro, TestReadActivity.class));
        click(read.findViewById(R.id.ivBack));
        // Only readQuit fails, and only until the block closes, so the error must be awaited
        // inside it.
        try (Outage ignored = Outage.of(backend, "readQuit")) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSub));
            // A failed quit shows the generic message, while a failed practice load shows
            // temporary_server_down instead.
            assertServerError(read, R.string.something_went_wrong);
        }
    }

    @Test
    public void readStaysOpenThroughAPauseAndQuitsFromTheDialog() throws Exception {
        SubjectsActivity subjects = chapters("9700000051");
        ReadIntroActivity intro = open(ReadIntroActivity.class, tap(subjects, R.id.tvRead, ReadIntroActivity.class));
        click(intro.findViewById(R.id.btnRead));
        // The controller is kept, instead of going through loaded, so the lifecycle can be driven
        // through pause, stop and restart.
        ActivityController<TestReadActivity> screen = Robolectric.buildActivity(TestReadActivity.class, started(intro, TestReadActivity.class)).setup();
        TestReadActivity read = screen.get();
        // Same wait and tick that loaded performs.
        waitFor(() -> read.findViewById(R.id.txtDataNotAvailable).getVisibility() == View.GONE);
        tick(1);
        next(read);

        // the home button: the place is saved and the screen stays, to go on from there
        screen.pause().stop();
        // Only the stop produces RESULT_OK here, since the screen is not finishing: the place is
        // reported while the screen stays.
        waitFor(() -> shadowOf(read).getResultCode() == Activity.RESULT_OK);
        assertFalse(read.isFinishing());
        screen.restart().resume();
        next(read);
        // Index 2 shows that the place reached before the pause, index 1, survived the restart,
        // plus the one further step.
        assertEquals(2, ((ViewPager) read.findViewById(R.id.optionPager)).getCurrentItem());
        click(read.findViewById(R.id.ivBack));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSub));
        waitFor(read::isFinishing);
    }

    @Test
    public void practiseAWrongThenARightAnswerAndResume() throws Exception {
        SubjectsActivity subjects = chapters("9700000002");
        Intent toIntro = tap(subjects, R.id.tvPractice, PracticIntroActivity.class);
        PracticIntroActivity intro = open(PracticIntroActivity.class, toIntro);
        click(intro.findViewById(R.id.btnRead));
        Intent toPractice = started(intro, TestPracticeActivity.class);
        TestPracticeActivity practice = loaded(TestPracticeActivity.class, toPractice);
        ViewPager pager = practice.findViewById(R.id.optionPager);
        View submit = practice.findViewById(R.id.btnSubmit);
        // Submit stays hidden until an option is chosen.
        assertEquals(View.GONE, submit.getVisibility());

        // HCF of 12 and 18: A (4) is wrong, B (6) is right and shows the solution
        click(option(pager, 0).findViewById(R.id.viewClick));
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit(submit);
        assertMark(option(pager, 0), R.drawable.ic_incorrect);
        assertMark(option(pager, 1), R.drawable.ic_correct);
        // Only the correct option opens its solution, even when another option was the one chosen.
        assertEquals(View.VISIBLE, option(pager, 1).findViewById(R.id.llSolution).getVisibility());
        assertEquals(View.GONE, option(pager, 0).findViewById(R.id.llSolution).getVisibility());

        // the irrational number: A is right
        next(practice);
        click(option(pager, 0).findViewById(R.id.viewClick));
        submit(submit);
        assertMark(option(pager, 0), R.drawable.ic_correct);
        assertEquals(View.VISIBLE, option(pager, 0).findViewById(R.id.llSolution).getVisibility());

        click(practice.findViewById(R.id.ivBack));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(practice.getString(R.string.end_practice_session), text(sheet.findViewById(R.id.txtMainTitle)));
        click(sheet.findViewById(R.id.btnSub));
        waitFor(practice::isFinishing);
        // The practice result reaches the intro by hand, as in the read test; the intro then
        // finishes too.
        handBack(practice, intro, toPractice);
        assertTrue(intro.isFinishing());
        handBack(intro, subjects, toIntro);

        // resuming comes back to the second question, answered
        intro = open(PracticIntroActivity.class, tap(subjects, R.id.tvPractice, PracticIntroActivity.class));
        click(intro.findViewById(R.id.btnResume));
        practice = loaded(TestPracticeActivity.class, started(intro, TestPracticeActivity.class));
        pager = practice.findViewById(R.id.optionPager);
        // Resume lands at index 1, the last question answered, with its correct mark restored.
        assertEquals(1, pager.getCurrentItem());
        assertMark(option(pager, 0), R.drawable.ic_correct);
        // Submit stays hidden because this question is already answered.
        assertEquals(View.GONE, practice.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void practiceLoadAndQuitTheServerFailsShowTheirError() throws Exception {
        SubjectsActivity subjects = chapters("9700000022");
        PracticIntroActivity intro = open(PracticIntroActivity.class, tap(subjects, R.id.tvPractice, PracticIntroActivity.class));
        click(intro.findViewById(R.id.btnRead));
        Intent toPractice = started(intro, TestPracticeActivity.class);
        try (Outage ignored = Outage.of(backend, "getPractice")) {
            // While getPractice fails, the newly opened screen shows the server-down message; the
            // same intent is then reused to load normally.
            assertServerError(open(TestPracticeActivity.class, toPractice), R.string.temporary_server_down);
        }
        // This second screen loads with the backend restored, so its quit can be made to fail on
        // its own.
        TestPracticeActivity practice = loaded(TestPracticeActivity.class, toPractice);
        click(practice.findViewById(R.id.ivBack));
        try (Outage ignored = Outage.of(backend, "practiceQuit")) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSub));
            assertServerError(practice, R.string.something_went_wrong);
        }
    }

    @Test
    public void practiceAnswerShowsAServerError() throws Exception {
        SubjectsActivity subjects = chapters("9700000031");
        PracticIntroActivity intro = open(PracticIntroActivity.class, tap(subjects, R.id.tvPractice, PracticIntroActivity.class));
        click(intro.findViewById(R.id.btnRead));
        TestPracticeActivity practice = loaded(TestPracticeActivity.class, started(intro, TestPracticeActivity.class));
        // Choosing an option reveals Submit; its submission is the call made to fail.
        click(option(practice.findViewById(R.id.optionPager), 0).findViewById(R.id.viewClick));
        try (Outage ignored = Outage.of(backend, "submitPracticeQuestion")) {
            click(practice.findViewById(R.id.btnSubmit));
            // The failing call has to be made and its dialog seen before the Outage closes, hence
            // the poll inside the block.
            waitFor(() -> errorDialog() != null);
        }
        assertEquals(practice.getString(R.string.something_went_wrong), errorDialog());
    }

    @Test
    public void aPracticeThatFailsToLoadShowsNoQuestionsAndKeepsTheSessionsPlace() throws Exception {
        SubjectsActivity subjects = chapters("9700000004");
        Intent toIntro = tap(subjects, R.id.tvPractice, PracticIntroActivity.class);
        PracticIntroActivity intro = open(PracticIntroActivity.class, toIntro);
        click(intro.findViewById(R.id.btnRead));
        Intent toPractice = started(intro, TestPracticeActivity.class);
        // The first session is started and quit normally, so that a saved place exists before the
        // failed load.
        TestPracticeActivity practice = loaded(TestPracticeActivity.class, toPractice);
        next(practice);                           // quit at the second question
        click(practice.findViewById(R.id.ivBack));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSub));
        waitFor(practice::isFinishing);
        handBack(practice, intro, toPractice);
        handBack(intro, subjects, toIntro);

        // a failed load shows the empty state, not that session; leaving it quits nothing
        try (Outage ignored = Outage.of(backend, "getPractice")) {
            intro = open(PracticIntroActivity.class, tap(subjects, R.id.tvPractice, PracticIntroActivity.class));
            click(intro.findViewById(R.id.btnResume));
            // Built with setup instead of loaded, because loaded waits for txtDataNotAvailable to
            // hide, which a failed load never does.
            ActivityController<TestPracticeActivity> failed =
                    Robolectric.buildActivity(TestPracticeActivity.class, started(intro, TestPracticeActivity.class)).setup();
            waitFor(() -> failed.get().findViewById(R.id.txtDataNotAvailable).getVisibility() == View.VISIBLE);
            // The question area stays hidden along with the empty-state message.
            assertEquals(View.GONE, failed.get().findViewById(R.id.nestedScroll).getVisibility());
            click(failed.get().findViewById(R.id.ivBack));
            // Pausing and idling inside the block make any work that back and pause start run
            // while getPractice still fails.
            failed.pause();
            idle();
        }

        // resuming still comes back to the second question
        intro = open(PracticIntroActivity.class, tap(subjects, R.id.tvPractice, PracticIntroActivity.class));
        click(intro.findViewById(R.id.btnResume));
        ViewPager resumed = loaded(TestPracticeActivity.class, started(intro, TestPracticeActivity.class)).findViewById(R.id.optionPager);
        // Polled so the restored position is read after the pager has moved to it.
        waitFor(() -> resumed.getCurrentItem() == 1);
    }

    @Test
    public void reportAQuestionWithAReasonOrTypedText() throws Exception {
        SubjectsActivity subjects = chapters("9700000003");
        PracticIntroActivity practiceIntro = open(PracticIntroActivity.class, tap(subjects, R.id.tvPractice, PracticIntroActivity.class));
        click(practiceIntro.findViewById(R.id.btnRead));
        ViewPager pager = loaded(TestPracticeActivity.class, started(practiceIntro, TestPracticeActivity.class)).findViewById(R.id.optionPager);
        // Opens the report sheet for the first question on the page in view.
        click(link(pager));
        // Picking the question-error reason sends the report at once, with no text needed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rlQuestionError));
        // Each poll advances the clock one tick, so delayed work after the report can run before
        // the link is checked.
        waitFor(() -> { tick(1); return reported(link(pager)); });

        // the server keeps it: the read screen shows the first question reported too
        ReadIntroActivity readIntro = open(ReadIntroActivity.class, tap(subjects, R.id.tvRead, ReadIntroActivity.class));
        click(readIntro.findViewById(R.id.btnRead));
        TestReadActivity read = loaded(TestReadActivity.class, started(readIntro, TestReadActivity.class));
        ViewPager readPager = read.findViewById(R.id.optionPager);
        assertTrue(reported(link(readPager)));
        // performClick returns false when no listener is attached, so a reported link is inert
        // here.
        assertFalse(link(readPager).performClick());

        next(read);
        // Reporting marks one question only; the second question's link is still active.
        assertFalse(reported(link(readPager)));
        click(link(readPager));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.imgSend));    // no text: the field shakes, nothing is sent
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.edtReason)).setText("Option A shows a box");
        click(sheet.findViewById(R.id.imgSend));
        assertFalse(sheet.isShowing());
        waitFor(() -> { tick(1); return reported(link(readPager)); });
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Mathematics' chapter list, as a new user of grade 10. */
    private static SubjectsActivity chapters(String mobile) throws Exception {
        return subject(homeOfNewUser(mobile, 10), "Mathematics");
    }

    /** Taps a button of the first chapter's row; the screen it starts. */
    private static Intent tap(SubjectsActivity subjects, int button, Class<?> cls) throws InterruptedException {
        // Always row 0, so every test in this class works in the same first chapter.
        click(row(subjects.findViewById(R.id.rvChapters), 0).findViewById(button));
        return started(subjects, cls);
    }

    /**
     * Opens a screen and waits until its empty-state view is gone, meaning questions arrived. It
     * then ticks once so the pager settles. A screen whose load fails never passes this wait.
     */
    private static <T extends Activity> T loaded(Class<T> cls, Intent intent) throws InterruptedException {
        T screen = open(cls, intent);
        waitFor(() -> screen.findViewById(R.id.txtDataNotAvailable).getVisibility() == View.GONE);
        tick(1);
        return screen;
    }

    /**
     * Moves forward one question with txtNext; the tick lets the pager's move take effect before
     * callers read getCurrentItem.
     */
    private static void next(Activity screen) {
        click(screen.findViewById(R.id.txtNext));
        tick(1);
    }

    /**
     * Waits for Submit to hide again, which marks the answer as handled, then ticks so marks and
     * solutions are shown.
     */
    private static void submit(View submit) throws InterruptedException {
        click(submit);
        waitFor(() -> submit.getVisibility() == View.GONE);
        tick(1);
    }

    /** Passes a finished screen's result to the one that started it, as the system does. */
    private static void handBack(Activity from, Activity to, Intent request) {
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** The page in view (the pager scrolls as it draws, and nothing draws here). */
    private static View page(ViewPager pager) {
        // computeScroll steps the scroller, which drawing would otherwise advance. The page in
        // view is then the child whose left edge equals the scroll offset: with pages of width w
        // and item 2 in view, scrollX 2w matches the child at left 2w.
        pager.computeScroll();
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        // Reached when no child lines up with the scroll offset, for example while it is still
        // mid-scroll.
        throw new AssertionError("no page in view");
    }

    private static String question(ViewPager pager) {
        // Reads the MathView's source text, so the checks match substrings of the raw question.
        return ((MathView) page(pager).findViewById(R.id.mathViewQuestion)).getText();
    }

    private static View option(ViewPager pager, int i) {
        // Options are found by RecyclerView child position; getChildAt returns null past the
        // laid-out children.
        return ((RecyclerView) page(pager).findViewById(R.id.listOption)).getChildAt(i);
    }

    private static TextView link(ViewPager pager) {
        return page(pager).findViewById(R.id.txtReportIssue);
    }

    private static boolean reported(TextView link) {
        // Reported means both the yellow_dark colour and no click listener; the colour alone would
        // also match a link that can still be clicked.
        return link.getCurrentTextColor() == link.getContext().getColor(R.color.yellow_dark) && !link.hasOnClickListeners();
    }

    /** The screen's progress is gone and the error dialog tells of the server's failure. */
    private static void assertServerError(Activity screen, int message) throws InterruptedException {
        // The wait needs a dialog that has txtDiaMsg, because the quit sheet or another dialog
        // without that view can be the latest one first.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg) != null);
        assertEquals(screen.getString(message), text(ShadowDialog.getLatestDialog().findViewById(R.id.txtDiaMsg)));
        // Const.custDailog is shared static state; null here is what the check for no progress
        // rests on.
        assertNull(Const.custDailog);
    }

    private static void assertMark(View option, int drawable) {
        ImageView mark = option.findViewById(R.id.imgStatus);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Compares the resource id the drawable was created from, through Robolectric's shadow,
        // because the drawable objects cannot be compared directly.
        assertEquals(drawable, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
