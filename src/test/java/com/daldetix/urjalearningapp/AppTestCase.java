package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.LoginActivity;
import com.daldetix.urjalearningapp.ui.SubjectsActivity;
import com.daldetix.urjalearningapp.utils.Const;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's tests: one replacement backend per sandbox (api.host points the app at it),
 * the device's part that Robolectric lacks, and helpers that drive screens and wait for replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("api.host", backend.baseUrl());
        }
    }

    /** What a device gives an installed app and Robolectric does not: a signature, Picasso's provider. */
    @Before
    public void setUpDevice() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name)
                .signatures = new Signature[]{new Signature("3082")};
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Statics outlive a test's application in the sandbox: the app's shared dialog, receivers, routing. */
    @After
    public void clearStatics() {
        Const.custDailog = null;
        Const.custDailogBg = null;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        HomeActivity.type = null;
        HomeActivity.bean = null;
        HomeActivity.examBean = null;
    }

    /** Runs what is due on the main looper (replies, posted clicks). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (timers, players, animations). */
    protected static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Idles the main looper until the condition holds (network replies arrive on it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the app's last toast (Utils.tostMessage's custom view), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), R.id.text);
    }

    /** The message of the app's dialog shown last, or null. */
    protected static String errorDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.txtDiaMsg);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for the app's dialog to show this message, then closes it with its OK button. */
    protected static void dialogSays(String message) throws InterruptedException {
        waitFor(() -> message.equals(errorDialog()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
    }

    /** The next started screen of this class, past the others the app started meanwhile (the intro video). */
    protected static Intent next(Class<?> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing started: " + cls.getSimpleName(), intent);
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(cls.getName()));
        return intent;
    }

    /** Logs in through the login screen with the seed's verified user, as a user does. */
    protected static void login() throws InterruptedException {
        login("9876543210", "asha123");
    }

    protected static void login(String mobile, String password) throws InterruptedException {
        LoginActivity screen = open(LoginActivity.class);
        type(screen, R.id.etMobile, mobile);
        type(screen, R.id.etPassword, password);
        click(screen.findViewById(R.id.btnNext));
        started(screen, HomeActivity.class);
    }

    /**
     * A verified user of its own (for tests that change a user: grade, mobile, profile,
     * subscription), made through the server's API, then logged in through the login screen.
     */
    protected static void loginAsNewUser(String mobile, int gradeId) throws Exception {
        post("register", "{\"full_name\":\"Test User\",\"user_mobile\":\"" + mobile
                + "\",\"password\":\"secret1\",\"grade_id\":\"" + gradeId + "\"}");
        post("login", "{\"user_mobile\":\"" + mobile + "\",\"password\":\"secret1\"}");
        post("verifyOTPLogin", "{\"user_mobile\":\"" + mobile + "\",\"password\":\"secret1\",\"otp\":\""
                + backend.state().lastOtp(mobile) + "\"}");
        login(mobile, "secret1");
    }

    /** A new user's Home, as login leaves it, once its subjects are shown. */
    protected static HomeActivity homeOfNewUser(String mobile, int gradeId) throws Exception {
        loginAsNewUser(mobile, gradeId);
        return home();
    }

    /** Home, once its subjects are shown. */
    protected static HomeActivity home() throws InterruptedException {
        HomeActivity home = open(HomeActivity.class);
        RecyclerView subjects = home.findViewById(R.id.rvSubjects);
        waitFor(() -> subjects.getChildCount() > 0);
        return home;
    }

    /** The tile of this title among Home's subjects. */
    protected static View tile(HomeActivity home, String title) {
        RecyclerView tiles = home.findViewById(R.id.rvSubjects);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i).findViewById(R.id.tvSubject);
            if (text(tile).equals(title)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Taps the subject's tile on Home: its chapters. */
    protected static SubjectsActivity subject(HomeActivity home, String title) {
        click(tile(home, title));
        return open(SubjectsActivity.class, next(SubjectsActivity.class));
    }

    /** Row `position` of the list, once it has it, laid out (a list binds only the rows it shows). */
    protected static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the SMS retriever's receiver the last SMS the server sent to this mobile, as the device would. */
    protected static void smsArrives(String mobile) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.getPackageName())
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, backend.state().lastSms(mobile)));
        idle();
    }

    /** A request to the server's API as test code makes it. */
    protected static void post(String path, String json) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        con.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, con.getResponseCode());
    }

    /**
     * The activity started last from this one, checked to be of the given class. Waits for it past
     * a permission request (no component), which Robolectric keeps below as the last started.
     */
    protected static Intent started(Activity from, Class<?> cls) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
