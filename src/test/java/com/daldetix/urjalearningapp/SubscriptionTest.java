/*
 * Robolectric tests that drive the app's screens against a local backend: a plan subscription that
 * the payment page answers as unpaid, a paid plan whose row can no longer be tapped, and launches
 * carrying notification extras that home routes to the matching screen. Each test opens an
 * activity from the intent the previous screen started, so its steps must follow the order of
 * those starts. launch writes the stored first-time and signup values before going through the
 * splash screen, and expects the splash to start home. clearStatics runs between launches so that
 * static state left by one launch cannot steer the next.
 */
package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.urjalearningapp.ccAvenuepayment.PaymentSubscriptionWebViewActivity;
import com.daldetix.urjalearningapp.ccAvenuepayment.StatusActivity;
import com.daldetix.urjalearningapp.model.ChapterBean;
import com.daldetix.urjalearningapp.model.ExamBean;
import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.SplashActivity;
import com.daldetix.urjalearningapp.ui.SubscriptionDetailsActivity;
import com.daldetix.urjalearningapp.ui.SubscriptionListActivity;
import com.daldetix.urjalearningapp.ui.TestListActivity;
import com.daldetix.urjalearningapp.ui.ExamListActivity;
import com.daldetix.urjalearningapp.ui.VdoActivity;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;

import backend.Subscriptions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

/** J27 subscribe to a plan (the gateway answers unpaid), J32 content opened from a notification. */
public class SubscriptionTest extends AppTestCase {

    /** Taps the launcher, as a notification does, with its extras; returns the home it opens. */
    private static HomeActivity launch(String type, ChapterBean bean, ExamBean examBean) throws InterruptedException {
        // Both values are written before the splash is opened; the test relies on them steering
        // the splash to home, which started() then expects.
        Pref.setStringValue(RuntimeEnvironment.getApplication(), "PREF_USER_FIRSTTIME", "Second Time");
        Pref.setIntValue(RuntimeEnvironment.getApplication(), Const.PREF_IS_SIGNUP, 1);
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // A null argument adds no extra, so launch(null, null, null) is a plain tap on the
        // launcher.
        if (type != null) tap.putExtra("type", type);
        if (bean != null) tap.putExtra("bean", bean);
        if (examBean != null) tap.putExtra("examBean", examBean);
        // The splash is opened with the tap, then the HomeActivity intent it started is opened, so
        // the extras reach home only if the splash passes them on.
        return open(HomeActivity.class, started(open(SplashActivity.class, tap), HomeActivity.class));
    }

    @Test
    public void subscribeIsDeclinedByTheGateway() throws Exception {
        loginAsNewUser("9110000001", 10);
        HomeActivity home = launch(null, null, null);
        click(home.findViewById(R.id.rlSubscribe));
        SubscriptionListActivity list = open(SubscriptionListActivity.class, started(home, SubscriptionListActivity.class));
        // Row 0 of the plan list is the plan that the details screen must title as the quarterly
        // plan.
        click(row(list.findViewById(R.id.rvSubscription), 0).findViewById(R.id.llView));

        SubscriptionDetailsActivity details = open(SubscriptionDetailsActivity.class,
                started(list, SubscriptionDetailsActivity.class));
        assertEquals("Quarterly Plan", text(details, R.id.txtTitle));
        click(details.findViewById(R.id.btnSubscribe));
        Intent order = started(details, PaymentSubscriptionWebViewActivity.class);
        // The details screen hands the plan's price to the payment page as a string extra; for the
        // first plan it is 1199.
        assertEquals("1199", order.getStringExtra("amount"));

        PaymentSubscriptionWebViewActivity payment = open(PaymentSubscriptionWebViewActivity.class, order);
        WebView web = payment.findViewById(R.id.webView);
        // The payment page loads its URL after setup, so the test waits until the shadow WebView
        // records one.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The device's WebView fetches the gateway's page and hands its redirect to the client.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read and
        // given to the client as the WebView would.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // True means the client handles the redirect itself; the next step expects it to have
        // started the status screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));

        StatusActivity status = open(StatusActivity.class, started(payment, StatusActivity.class));
        assertEquals("Failure", text(status, R.id.textView1));
        assertTrue(Pref.getBooleanValue(status, Const.PREF_IS_FROM_PAYMENT_SCREEN, false));
        // Back on the status screen must finish it along with the payment and details screens,
        // leaving the user on the plan list.
        status.onBackPressed();
        assertTrue(status.isFinishing() && payment.isFinishing() && details.isFinishing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void aPaidPlanIsNotClickable() throws Exception {
        loginAsNewUser("9110000002", 10);
        // The subscription is made in the backend state before the list opens, so the list loads
        // with the first plan already paid and the second still open.
        Subscriptions.subscribe(backend.state(), "9110000002");
        SubscriptionListActivity list = open(SubscriptionListActivity.class);
        RecyclerView plans = list.findViewById(R.id.rvSubscription);
        assertFalse(row(plans, 0).findViewById(R.id.llView).isClickable());
        assertTrue(row(plans, 1).findViewById(R.id.llView).isClickable());
    }

    @Test
    public void notificationOpensItsContent() throws Exception {
        login();
        ChapterBean chapter = new ChapterBean();
        chapter.setChapter_id(1);
        // Type "3" opens the plan list from home.
        started(launch("3", null, null), SubscriptionListActivity.class);
        clearStatics();
        // Type "2" with a chapter opens the video screen, passing the same chapter on as its bean.
        Intent video = started(launch("2", chapter, null), VdoActivity.class);
        assertEquals(1, ((ChapterBean) video.getSerializableExtra("bean")).getChapter_id());
        clearStatics();
        // Type "1" with a chapter and an exam bean makes home start both the exam list and the
        // test list.
        HomeActivity home = launch("1", chapter, new ExamBean());
        started(home, ExamListActivity.class);
        started(home, TestListActivity.class);
        clearStatics();
        // a video notification without a chapter stays on home
        assertNull(shadowOf(launch("2", null, null)).getNextStartedActivity());
    }

    @Test
    public void homeRestoredAfterANotificationDoesNotOpenItsContentAgain() throws Exception {
        login();
        HomeActivity home = launch("3", null, null);
        started(home, SubscriptionListActivity.class);
        // A second home built from the same intent with a saved-state bundle acts as a restored
        // activity; its intent still holds type 3.
        Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup(new Bundle());
        idle();
        // Null means the restored home started nothing, so the plan list opens only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
