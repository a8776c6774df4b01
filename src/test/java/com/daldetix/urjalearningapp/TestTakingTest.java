/*
 * Robolectric tests of test taking: a chapter test is answered, submitted and scored, its
 * solutions are filtered by outcome, custom chapter and exam tests are created and then listed, a
 * locked exam asks for a subscription, and failures of named backend calls show the error dialog.
 * Tests reach the question screen through testList, which walks from home to the first chapter's
 * test list, and takeTest, which opens the start screen and waits for the questions; submit then
 * confirms and waits for the result. Each helper opens the activity the previous screen started,
 * so they must run in screen order. Outage.of(backend, name) makes the named request fail for the
 * span of its try block.
 */
package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldetix.urjalearningapp.ui.*;
import com.google.android.material.textfield.TextInputLayout;

import io.github.kexanie.library.MathView;

import backend.Outage;
import backend.Subscriptions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


/** Chapter tests, results and solutions, custom tests and exam tests (J13-J16). */
public class TestTakingTest extends AppTestCase {

    @Test
    public void chapterTestWithWrongAndSkippedAnswersIsScoredInItsResult() throws Exception {
        // The controller is kept so the list can later be paused and resumed, which reloads its
        // counts.
        ActivityController<TestListActivity> controller = testList("9800000001");
        TestListActivity list = controller.get();
        RecyclerView tests = list.findViewById(R.id.rvTest);
        click(tests.getChildAt(0).findViewById(R.id.tvStart)); // "Real Numbers - Test 1", 6 questions
        TestQuestionActivity q = takeTest();
        choose(q, 0, 0);                          // 1: wrong (answer is B)
        click(q.findViewById(R.id.txtNext));
        tick(3);                                  // 2: seen, skipped
        click(q.findViewById(R.id.txtNext));
        tick(3);
        click(q.findViewById(R.id.imgReview));    // 3: marked for review, right
        // Page index 2 is question 3 and option index 1 its second option.
        choose(q, 2, 1);
        tick(2);                                  // 4-6: never opened
        // Six questions with question 1 wrong, question 3 right and questions 2 and 4-6 unanswered
        // give the counts 1, 1 and 4 below.
        ResultActivity result = submit(q);
        assertEquals("1 Correct", text(result, R.id.tvCorrect));
        assertEquals("1 Incorrect", text(result, R.id.tvInCorrect));
        assertEquals("4 Unanswered", text(result, R.id.tvUnAnswered));
        // One right answer scores 1 out of 6, so the wrong answer takes no mark away in this test.
        assertEquals("1", text(result, R.id.txtResultMarks));
        assertEquals("6", text(result, R.id.txtTotalMarks));

        click(result.findViewById(R.id.btnView_Solutions));
        TestSolutionActivity solutions = open(TestSolutionActivity.class, next(TestSolutionActivity.class));
        RecyclerView strip = solutions.findViewById(R.id.listQuestHighLighter);
        // Child 0 of the pager is question 1's page and child 1 of its option list the second
        // option, the right one, whose solution panel must be open.
        View correct = ((RecyclerView) ((ViewGroup) solutions.findViewById(R.id.optionPager)).getChildAt(0)
                .findViewById(R.id.listOption)).getChildAt(1); // question 1, option B
        assertEquals(View.VISIBLE, correct.findViewById(R.id.llSolution).getVisibility());
        assertTrue(((MathView) correct.findViewById(R.id.mathViewSolution)).getText().contains("so the HCF is 2 x 3 = 6"));
        // Each filter rebuilds the strip: incorrect holds only question 1, unanswered holds
        // questions 2 and 4-6, and marked for review starts with question 3.
        click(solutions.findViewById(R.id.llIncorrect));
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("1", text(strip.getChildAt(0), R.id.txtQuestionNo));
        click(solutions.findViewById(R.id.llUnAnswered));
        assertEquals(4, strip.getAdapter().getItemCount());
        click(solutions.findViewById(R.id.llMarkedForReview));
        assertEquals("3", text(strip.getChildAt(0), R.id.txtQuestionNo));

        // from question 2 of all, a filter's second question is shown on going next
        click(solutions.findViewById(R.id.llShowAll));
        click(solutions.findViewById(R.id.txtNext));
        tick(1);
        // Question 2 is the first unanswered question, so switching the filter there and going
        // next must move the pager to item 1, the filter's second question.
        click(solutions.findViewById(R.id.llUnAnswered));
        click(solutions.findViewById(R.id.txtNext));
        tick(1);
        assertEquals(1, ((ViewPager) solutions.findViewById(R.id.optionPager)).getCurrentItem());

        // back on the list, its counts take in the answers: two questions are no longer fresh
        controller.pause().resume();
        // The counts are static fields of TestListActivity, reloaded after the resume; wrong
        // reaches 1 through question 1.
        waitFor(() -> TestListActivity.wrong == 1);
        assertEquals(TestListActivity.all - 2, TestListActivity.fresh);

        // another result, opened offline, has no data: its solutions button opens nothing
        shadowOf(result.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // This result is opened with a test id other than the one just submitted.
        ResultActivity other = open(ResultActivity.class, new Intent(result, ResultActivity.class)
                .putExtra("USER_TEST_ID", "other").putExtra("TEST", true));
        click(other.findViewById(R.id.btnView_Solutions));
        // startedAny drains the queue of started activities, so no solutions screen may be
        // anywhere in it.
        assertFalse(startedAny(TestSolutionActivity.class));
    }

    @Test
    public void chapterTestFollowsTheStripKeepsAnEditedAnswerAndStopsWhenClosed() throws Exception {
        TestListActivity list = testList("9800000051").get();
        click(((RecyclerView) list.findViewById(R.id.rvTest)).getChildAt(0).findViewById(R.id.tvStart));
        click(open(StartTestActivity.class, next(StartTestActivity.class)).findViewById(R.id.btnTakeTest));
        // Built through a controller rather than open() so the screen can later be paused, stopped
        // and destroyed as the system would.
        ActivityController<TestQuestionActivity> screen = Robolectric.buildActivity(TestQuestionActivity.class, next(TestQuestionActivity.class)).setup();
        TestQuestionActivity q = screen.get();
        ViewPager pager = q.findViewById(R.id.optionPager);
        // The "no data" view goes away once the questions have loaded.
        waitFor(() -> q.findViewById(R.id.txtDataNotAvailable).getVisibility() == View.GONE);
        tick(4);

        // the countdown ticks in second 1 of the clock's minute, then the user goes on to question 2
        while (SystemClock.elapsedRealtime() / 1000 % 60 != 0) tick(1);
        String shown;
        // The loop advances in 10 ms steps until the clock is in second 1 of the minute and the
        // timer text has just changed, so the tap on next comes right after a countdown tick.
        do {
            shown = text(q, R.id.txtTimer);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (SystemClock.elapsedRealtime() / 1000 % 60 != 1 || text(q, R.id.txtTimer).equals(shown));
        click(q.findViewById(R.id.txtNext));
        tick(1);
        assertEquals(1, pager.getCurrentItem());

        // question 6 takes a written answer, kept when its page is rebuilt and then edited
        for (int i = 0; i < 4; i++) { click(q.findViewById(R.id.txtNext)); tick(1); }
        answerBox(pager).setText("24");
        // With the ViewPager's default of one page kept on each side, stepping back to item 3
        // drops item 5's page and stepping forward re-creates it.
        for (int i = 0; i < 2; i++) { click(q.findViewById(R.id.txtReverse)); tick(1); }
        for (int i = 0; i < 2; i++) { click(q.findViewById(R.id.txtNext)); tick(1); }
        assertEquals("24", text(answerBox(pager)));
        answerBox(pager).setText("12");
        // Typing in the box writes into the static question list; index 5 is question 6.
        assertEquals("12", TestQuestionActivity.questionModelArrayList.get(5).getSelected_answer());

        // closed by the system, the screen's countdown does not submit (and finish) when its time is up
        screen.pause().stop().destroy();
        // The clock is moved past the test's time, then real time passes while the main looper is
        // drained, so work posted from other threads has a chance to run.
        tick(600);
        for (int i = 0; i < 50; i++) { Thread.sleep(20); idle(); }
        assertFalse(q.isFinishing());
    }

    @Test
    public void chapterTestSubmitShowsAServerError() throws Exception {
        TestListActivity list = testList("9800000031").get();
        click(((RecyclerView) list.findViewById(R.id.rvTest)).getChildAt(0).findViewById(R.id.tvStart));
        TestQuestionActivity q = takeTest();
        choose(q, 0, 1);
        click(q.findViewById(R.id.btnSubmit));
        // The outage starts after the confirm dialog is shown and covers only its confirm tap, so
        // only the submit request fails.
        try (Outage ignored = Outage.of(backend, "submitTest")) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btnMain));
            waitFor(() -> errorDialog() != null);
        }
        // The error dialog shows the app's generic failure string.
        assertEquals(q.getString(R.string.something_went_wrong), errorDialog());
    }

    @Test
    public void customChapterTestIsListedAndCanBeTaken() throws Exception {
        ActivityController<TestListActivity> controller = testList("9800000002");
        TestListActivity list = controller.get();
        click(list.findViewById(R.id.txtCreate));
        CreateTestActivity create = open(CreateTestActivity.class, next(CreateTestActivity.class));
        type(create, R.id.edtTitle, "My quiz");
        ((Spinner) create.findViewById(R.id.spinner)).setSelection(1); // wrong answers only: none yet
        idle();
        // One question from an empty source is not enough, so the create tap sets the error on the
        // question-count field instead of finishing.
        pick(create, R.id.txtQuestion, R.id.numberPicker1, 1);
        click(create.findViewById(R.id.txtCreate));
        assertEquals(create.getString(R.string.question_is_not_enough),
                String.valueOf(((TextInputLayout) create.findViewById(R.id.inputNumberOfQuestion)).getError()));
        ((Spinner) create.findViewById(R.id.spinner)).setSelection(0);
        idle();
        pick(create, R.id.txtQuestion, R.id.numberPicker1, 3);
        pick(create, R.id.txtTimePiker, R.id.numberPicker2, 5);
        click(create.findViewById(R.id.txtCreate));
        waitFor(create::isFinishing);
        // The create screen finishes with RESULT_OK once the server has stored the test.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        controller.pause().resume();
        RecyclerView tests = list.findViewById(R.id.rvTest);
        // After the resume the list shows a single row, the new test by its title.
        waitFor(() -> tests.getChildCount() == 1);
        assertEquals("My quiz", text(tests.getChildAt(0), R.id.tvTestTitle));
        click(tests.getChildAt(0).findViewById(R.id.tvStart));
        takeTest();
        // The test taken holds the three questions picked on creation.
        assertEquals(3, TestQuestionActivity.questionModelArrayList.size());
    }

    @Test
    public void chapterTestRequestsThatFailShowTheFailure() throws Exception {
        SubjectsActivity subjects = subject(homeOfNewUser("9171000005", 10), "Mathematics");
        String failure = subjects.getString(R.string.something_went_wrong);
        ActivityController<TestListActivity> controller;
        // The chapter-test request fails while the list first loads, and its failure must reach
        // the dialog.
        try (Outage ignored = Outage.of(backend, "getChapterTest")) {
            click(row(subjects.findViewById(R.id.rvChapters), 0).findViewById(R.id.tvTakeTest));
            controller = Robolectric.buildActivity(TestListActivity.class, next(TestListActivity.class)).setup();
            dialogSays(failure);
        }
        // Resumed outside the outage, the list loads again and its rows appear.
        controller.pause().resume();
        RecyclerView tests = controller.get().findViewById(R.id.rvTest);
        waitFor(() -> tests.getChildCount() > 0);
        click(controller.get().findViewById(R.id.txtCreate));
        CreateTestActivity create = open(CreateTestActivity.class, next(CreateTestActivity.class));
        type(create, R.id.edtTitle, "My quiz");
        pick(create, R.id.txtQuestion, R.id.numberPicker1, 3);
        pick(create, R.id.txtTimePiker, R.id.numberPicker2, 5);
        // Only the create request fails, so the create screen shows the failure and stays open.
        try (Outage ignored = Outage.of(backend, "createTest")) {
            click(create.findViewById(R.id.txtCreate));
            dialogSays(failure);
        }
        assertFalse(create.isFinishing());
    }

    @Test
    public void createTestWithoutItsChapterCloses() {
        // Opened with no extras, the create screen finishes at once.
        assertTrue(open(CreateTestActivity.class).isFinishing());
    }

    @Test
    public void lockedExamAsksForSubscriptionAndOpensOnceSubscribed() throws Exception {
        HomeActivity home = homeOfNewUser("9800000003", 12);
        // Without a subscription the NEET tile shows a sheet whose main button offers to
        // subscribe, and no exam list starts.
        click(tile(home, "NEET"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(home.getString(R.string.subscribe_now), text(sheet.findViewById(R.id.btnMain)));
        assertFalse(startedAny(ExamListActivity.class));

        Subscriptions.subscribe(backend.state(), "9800000003");
        // After the subscription is made in the backend state, the same tile on a home from home()
        // opens the exam list.
        click(tile(home(), "NEET"));
        ExamListActivity exams = open(ExamListActivity.class, next(ExamListActivity.class));
        RecyclerView tests = exams.findViewById(R.id.rvTest);
        waitFor(() -> tests.getChildCount() > 0);
        click(tests.getChildAt(0).findViewById(R.id.tvStart)); // "NEET Mock Test 1", 4 questions
        TestQuestionActivity q = takeTest();
        ResultActivity result = submit(q);
        // Submitted with no answers, all four questions of the mock test are unanswered.
        assertEquals("4 Unanswered", text(result, R.id.tvUnAnswered));
    }

    @Test
    public void customExamTestTakesQuestionsPerChosenSubject() throws Exception {
        HomeActivity home = homeOfNewUser("9800000004", 12);
        click(tile(home, "JEE"));
        // The controller is kept so the exam list can be resumed after the test is created.
        ActivityController<ExamListActivity> controller = Robolectric.buildActivity(ExamListActivity.class, next(ExamListActivity.class)).setup();
        ExamListActivity exams = controller.get();
        click(exams.findViewById(R.id.txtCreate));
        CreateExamTestActivity create = open(CreateExamTestActivity.class, next(CreateExamTestActivity.class));
        Spinner grades = create.findViewById(R.id.spinner);
        waitFor(() -> grades.getAdapter() != null);
        grades.setSelection(1); // Class 12: Mathematics, Science (none), Physics, Chemistry, Biology
        idle();
        type(create, R.id.edtTitle, "My JEE mix");
        RecyclerView subjects = create.findViewById(R.id.subjectList);
        // Rows 2 and 3 are Physics and Chemistry in the order given above; each row is expanded by
        // its header and its first chapter ticked.
        for (int row : new int[]{2, 3}) {
            click(subjects.getChildAt(row).findViewById(R.id.llMain));
            click(((ViewGroup) subjects.getChildAt(row).findViewById(R.id.chapterList)).getChildAt(0).findViewById(R.id.cbChapter));
        }
        click(create.findViewById(R.id.txtNext));
        Intent toConfirm = next(CreateExamTestConfirmActivity.class);
        CreateExamTestConfirmActivity confirm = open(CreateExamTestConfirmActivity.class, toConfirm);
        // Only subjects with a ticked chapter show a count field: Mathematics is hidden, Physics
        // shown.
        assertEquals(View.GONE, confirm.findViewById(R.id.llMaths).getVisibility());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.llPhysics).getVisibility());
        type(confirm, R.id.edtPhysicsNumber, "2");
        type(confirm, R.id.edtChemistryNumber, "1");
        pick(confirm, R.id.txtTimePiker, R.id.numberPicker2, 20);
        click(confirm.findViewById(R.id.txtSubmit));
        waitFor(confirm::isFinishing);
        // The confirm screen's result is fed back by hand to the create screen, which finishes on
        // RESULT_OK.
        shadowOf(create).receiveResult(toConfirm, Activity.RESULT_OK, null);
        assertTrue(create.isFinishing());

        controller.pause().resume();
        RecyclerView tests = exams.findViewById(R.id.rvTest);
        waitFor(() -> tests.getChildCount() == 1);
        assertEquals("My JEE mix", text(tests.getChildAt(0), R.id.tvTestTitle));
        click(tests.getChildAt(0).findViewById(R.id.tvStart));
        StartTestActivity start = open(StartTestActivity.class, next(StartTestActivity.class));
        // Two Physics questions and one Chemistry question make the 3 shown on the start screen.
        assertEquals("3", text(start, R.id.tvQuestions));
    }

    @Test
    public void examTestRequestsThatFailShowTheFailure() throws Exception {
        HomeActivity home = homeOfNewUser("9171000006", 12);
        String failure = home.getString(R.string.something_went_wrong);
        ExamListActivity exams;
        // The exam-test request fails while the exam list first loads, and its failure must reach
        // the dialog.
        try (Outage ignored = Outage.of(backend, "getExamTest")) {
            click(tile(home, "JEE"));
            exams = open(ExamListActivity.class, next(ExamListActivity.class));
            dialogSays(failure);
        }
        click(exams.findViewById(R.id.txtCreate));     // the created tests' tab of a list that failed
        CreateExamTestActivity create = open(CreateExamTestActivity.class, next(CreateExamTestActivity.class));
        Spinner grades = create.findViewById(R.id.spinner);
        waitFor(() -> grades.getAdapter() != null);
        grades.setSelection(1);
        idle();
        type(create, R.id.edtTitle, "My JEE mix");
        RecyclerView subjects = create.findViewById(R.id.subjectList);
        // Only row 2, Physics, gets a ticked chapter, so only its count is filled in.
        click(subjects.getChildAt(2).findViewById(R.id.llMain));
        click(((ViewGroup) subjects.getChildAt(2).findViewById(R.id.chapterList)).getChildAt(0).findViewById(R.id.cbChapter));
        click(create.findViewById(R.id.txtNext));
        CreateExamTestConfirmActivity confirm = open(CreateExamTestConfirmActivity.class, next(CreateExamTestConfirmActivity.class));
        type(confirm, R.id.edtPhysicsNumber, "2");
        pick(confirm, R.id.txtTimePiker, R.id.numberPicker2, 20);
        // Only the exam-test create request fails, so the confirm screen stays open.
        try (Outage ignored = Outage.of(backend, "createExamTest")) {
            click(confirm.findViewById(R.id.txtSubmit));
            dialogSays(failure);
        }
        assertFalse(confirm.isFinishing());
    }

    /** Home, Mathematics, "Take test" of its first chapter (Real Numbers): the chapter's test list. */
    private static ActivityController<TestListActivity> testList(String mobile) throws Exception {
        SubjectsActivity subjects = subject(homeOfNewUser(mobile, 10), "Mathematics");
        click(row(subjects.findViewById(R.id.rvChapters), 0).findViewById(R.id.tvTakeTest));
        // The controller is returned so callers can pause and resume the list to reload it.
        ActivityController<TestListActivity> controller = Robolectric.buildActivity(TestListActivity.class, next(TestListActivity.class)).setup();
        RecyclerView tests = controller.get().findViewById(R.id.rvTest);
        // Rows are added only after the chapter tests arrive from the backend.
        waitFor(() -> tests.getChildCount() > 0);
        return controller;
    }

    /** StartTest (opened from the list), "Take test", and the questions loaded with the timer running. */
    private static TestQuestionActivity takeTest() throws Exception {
        StartTestActivity start = open(StartTestActivity.class, next(StartTestActivity.class));
        click(start.findViewById(R.id.btnTakeTest));
        TestQuestionActivity q = open(TestQuestionActivity.class, next(TestQuestionActivity.class));
        // The "no data" view goes away once the questions arrive; the four-second tick then runs
        // the screen past its start.
        waitFor(() -> q.findViewById(R.id.txtDataNotAvailable).getVisibility() == View.GONE);
        tick(4);
        return q;
    }

    /** The written-answer box of the question in view (the only page with one). */
    private static EditText answerBox(ViewPager pager) {
        // Pager children include neighbouring pages in no fixed order, so the page is found by its
        // visible answer card rather than by index.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(R.id.cardEdtAnswer).getVisibility() == View.VISIBLE)
                return pager.getChildAt(i).findViewById(R.id.etAnswer);
        throw new AssertionError("no answer box");
    }

    /** Taps option k on the page of question i; the screen records it for its current question. */
    private static void choose(TestQuestionActivity q, int i, int k) {
        // i is the pager's child index, which the tests use while still near the first questions;
        // k is the option row on that page.
        RecyclerView options = ((ViewGroup) q.findViewById(R.id.optionPager)).getChildAt(i).findViewById(R.id.listOption);
        click(options.getChildAt(k).findViewById(R.id.viewClick));
    }

    /** Submit, confirm, and the result screen once the server's result is shown. */
    private static ResultActivity submit(TestQuestionActivity q) throws Exception {
        click(q.findViewById(R.id.btnSubmit));
        // The main button of the latest dialog confirms the submit.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnMain));
        waitFor(q::isFinishing);
        ResultActivity result = open(ResultActivity.class, next(ResultActivity.class));
        // The total stays empty until the server's result fills the screen.
        waitFor(() -> text(result, R.id.tvTotalQue).length() > 0);
        return result;
    }

    /** Opens a picker dialog with the button, sets the picker and confirms. */
    private static void pick(Activity screen, int button, int picker, int value) {
        click(screen.findViewById(button));
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(picker)).setValue(value);
        click(d.findViewById(R.id.button1));
    }

    private static boolean startedAny(Class<?> cls) {
        // Drains started intents until one has cls as its component; intents after a match stay
        // queued, and a false result leaves the queue empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return true;
        return false;
    }

}
