/*
 * Robolectric tests that drive the account screens end to end against the shared test backend set
 * up by AppTestCase. Each test opens activities, types into fields and clicks, then idles the main
 * looper until the reply shows as a started activity, a dialog, a bottom sheet, a toast or a pref
 * value. Server failures come from Outage inside try-with-resources, so one endpoint answers 500
 * only within that block. The private helpers at the end fill the forms and read the app's bottom
 * sheet and field errors.
 */
package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.daldetix.urjalearningapp.ui.ForgetPasswordActivity;
import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.LoginActivity;
import com.daldetix.urjalearningapp.ui.ProfileDetailActivity;
import com.daldetix.urjalearningapp.ui.SelectCourseActivity;
import com.daldetix.urjalearningapp.ui.SignUpActivity;
import com.daldetix.urjalearningapp.ui.VerificationActivity;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.google.android.material.textfield.TextInputLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import backend.Outage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Sign up, log in, verify by OTP, forgot password and log out (jobs J2-J5, J31). */
public class AccountTest extends AppTestCase {

    /**
     * The same default preferences the app's screens read and write through Pref, so tests can
     * seed and check them.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void choosesGradeAndSignsUp() throws Exception {
        SelectCourseActivity grades = open(SelectCourseActivity.class);
        TagFlowLayout tags = grades.findViewById(R.id.flowlayout);
        // The grade tags come from the backend's getGrades reply, which arrives later on the main
        // looper, hence the wait.
        waitFor(() -> tags.getChildCount() == 3);
        assertEquals("Class 12", text(tags.getChildAt(1)));
        click(tags.getChildAt(1));
        // The started intent is opened as is, so the form gets whatever extras the grade screen
        // put in it.
        SignUpActivity form = open(SignUpActivity.class, started(grades, SignUpActivity.class));
        // started() has to wait past this location permission request, which carries no component.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        signUp(form, "9400000001");
        assertTrue(Pref.getBooleanValue(app, Const.PREF_IS_LOGIN, false));
        assertEquals("12", Pref.getStringValue(app, Const.PREF_GRADE_ID, ""));
    }

    @Test
    public void gradesThatFailToLoadShowTheFailure() throws Exception {
        // Only getGrades fails inside this block; closing the Outage puts the normal route back.
        try (Outage ignored = Outage.of(backend, "getGrades")) {
            SelectCourseActivity grades = open(SelectCourseActivity.class);
            dialogSays(grades.getString(R.string.something_went_wrong));
        }
    }

    @Test
    public void signUpFormChecksAndRegisteredMobile() throws Exception {
        Pref.setStringValue(app, Const.PREF_GRADE_ID, "5");
        SignUpActivity form = open(SignUpActivity.class);
        // These three cases are stopped by the form's own checks: empty mobile, a 5-digit mobile,
        // and mismatched passwords.
        fill(form, "", "secret1", "secret1");
        assertEquals(form.getString(R.string.please_enter_mobile_no), register(form, R.id.txtMobileNumberLayout));
        fill(form, "94000", "secret1", "secret1");
        assertEquals(form.getString(R.string.please_enter_valid_mob_no), register(form, R.id.txtMobileNumberLayout));
        fill(form, "9400000009", "secret1", "secret2");
        assertEquals(form.getString(R.string.please_enter_con_valid_password), register(form, R.id.txtConfirmPasswordLayout));
        // No dialog means none of the three cases got as far as a server reply.
        assertNull(ShadowDialog.getLatestDialog());

        // 9876543210 is the seed's verified user (the one login() uses), so the server refuses the
        // registration.
        fill(form, "9876543210", "secret1", "secret1");
        click(form.findViewById(R.id.btnRegister));
        waitFor(() -> sheet() != null);
        assertEquals("This mobile number is already registered. Please log in.", sheet());
        clickSheet(form.getString(R.string.login));
        started(form, LoginActivity.class);
    }

    @Test
    public void signUpShowsAServerError() throws Exception {
        Pref.setStringValue(app, Const.PREF_GRADE_ID, "5");
        SignUpActivity form = open(SignUpActivity.class);
        fill(form, "9400000031", "secret1", "secret1");
        try (Outage ignored = Outage.of(backend, "register")) {
            click(form.findViewById(R.id.btnRegister));
            waitFor(() -> errorDialog() != null);
        }
        // The dialog stays shown after the Outage closes, so its text can be read outside the
        // block.
        assertEquals(form.getString(R.string.something_went_wrong), errorDialog());
    }

    @Test
    public void loginWrongPasswordAndUnknownMobile() throws Exception {
        LoginActivity screen = open(LoginActivity.class);
        tryLogin(screen, "9876543210", "wrong");
        waitFor(() -> sheet() != null);
        assertEquals("The password is incorrect.", sheet());
        // A refused login must leave the user on the login screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        tryLogin(screen, "9400000099", "secret1");
        // The earlier wrong-password sheet may still be the latest dialog, so waiting only for a
        // non-null sheet could return at once; the "not registered" text proves the new reply
        // arrived.
        waitFor(() -> sheet() != null && sheet().contains("not registered"));
        clickSheet(screen.getString(R.string.register));
        started(screen, SelectCourseActivity.class);
    }

    @Test
    public void verifiesNewAccountByOtp() throws Exception {
        String mobile = "9400000002";
        Pref.setStringValue(app, Const.PREF_GRADE_ID, "5");
        signUp(open(SignUpActivity.class), mobile);
        LoginActivity screen = open(LoginActivity.class);
        tryLogin(screen, mobile, "secret1");
        // A fresh account is not yet OTP-verified, so the correct password leads to the OTP screen
        // instead of Home.
        ActivityController<VerificationActivity> controller = verification(started(screen, VerificationActivity.class));
        VerificationActivity verify = controller.get();
        TextView pin = verify.findViewById(R.id.pinedtOTP);
        TextView resend = verify.findViewById(R.id.tvResend);
        assertEquals("", Pref.getStringValue(app, Const.PREF_PWD, ""));    // the password is not stored

        // Resend only after the 25-second countdown; it sends a new SMS
        assertFalse(resend.isEnabled());
        // 26 seconds runs the main looper's clock one second past the countdown.
        tick(26);
        assertTrue(resend.isEnabled());
        int sent = backend.state().sms().size();
        click(resend);
        // Exactly one more SMS, with Resend disabled again because the countdown restarts.
        waitFor(() -> backend.state().sms().size() == sent + 1 && !resend.isEnabled());

        // a wrong code shows the server's message and enables Resend again
        String otp = backend.state().lastOtp(mobile);
        // Changes only the first digit so the code is sure to be wrong: "1234" becomes "2234",
        // "5678" becomes "1678".
        pin.setText(otp.startsWith("1") ? "2" + otp.substring(1) : "1" + otp.substring(1));
        waitFor(() -> resend.isEnabled());
        assertEquals("The OTP is not valid.", toast());

        // the SMS as the retriever hands it over fills the pin and logs in
        smsArrives(mobile);
        // SMSReceiver pulled the 4-digit code out of the SMS text and the screen put it into the
        // pin field.
        assertEquals(otp, text(pin));
        started(verify, HomeActivity.class);
        controller.pause();
    }

    @Test
    public void forgotPasswordSetsNewOne() throws Exception {
        String mobile = "9400000003";
        // A verified user of its own, so resetting the password cannot affect the seed user other
        // tests log in with.
        loginAsNewUser(mobile, 10);
        LoginActivity screen = open(LoginActivity.class);
        type(screen, R.id.etMobile, mobile);
        // Only the mobile is typed; the reset flow sends an OTP (resendOTP, as the next test
        // shows) and opens the OTP screen.
        click(screen.findViewById(R.id.tvForgetPwd));
        ActivityController<VerificationActivity> controller = verification(started(screen, VerificationActivity.class));
        VerificationActivity verify = controller.get();
        // a wrong code shows the server's message and enables Resend again
        String otp = backend.state().lastOtp(mobile);
        type(verify, R.id.pinedtOTP, otp.startsWith("1") ? "2" + otp.substring(1) : "1" + otp.substring(1));
        waitFor(() -> verify.findViewById(R.id.tvResend).isEnabled());
        assertEquals("The OTP is not valid.", toast());
        type(verify, R.id.pinedtOTP, otp);
        // A correct code in this flow leads to the reset screen, not to Home.
        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, started(verify, ForgetPasswordActivity.class));
        controller.pause();
        type(reset, R.id.etPassword, "newpass");
        type(reset, R.id.etConfirmPassword, "newpass");
        click(reset.findViewById(R.id.btnSetPWD));
        started(reset, LoginActivity.class);
        // Logging in with the new password proves the reset reached the server.
        login(mobile, "newpass");
    }

    @Test
    public void forgotPasswordShowsAServerError() throws Exception {
        LoginActivity screen = open(LoginActivity.class);
        type(screen, R.id.etMobile, "9876543210");
        try (Outage ignored = Outage.of(backend, "resendOTP")) {
            click(screen.findViewById(R.id.tvForgetPwd));
            waitFor(() -> errorDialog() != null);
        }
        assertEquals(screen.getString(R.string.something_went_wrong), errorDialog());
    }

    @Test
    public void forgotPasswordShowsWhyItFailed() throws Exception {
        Pref.setStringValue(app, Const.PREF_USER_MOBILE, "9876543210"); // OTP not verified for a reset
        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class);
        type(reset, R.id.etPassword, "newpass");
        type(reset, R.id.etConfirmPassword, "newpass");
        click(reset.findViewById(R.id.btnSetPWD));
        // The first tap gets the server's refusal; the second, under the Outage, gets the generic
        // error.
        dialogSays("Please verify the OTP first.");
        try (Outage ignored = Outage.of(backend, "forgotPassword")) {
            click(reset.findViewById(R.id.btnSetPWD));
            dialogSays(reset.getString(R.string.something_went_wrong));
        }
        // Neither failure may close the reset screen.
        assertFalse(reset.isFinishing());
    }

    @Test
    public void logsOutFromProfile() throws Exception {
        login();
        ProfileDetailActivity profile = open(ProfileDetailActivity.class);
        click(profile.findViewById(R.id.rlSignOut));
        started(profile, LoginActivity.class);
        assertFalse(Pref.getBooleanValue(app, Const.PREF_IS_LOGIN, true));
        // Defaults of "x" and true mean these asserts pass only if logout wrote empty or false
        // values, not if the keys were simply absent.
        assertEquals("", Pref.getStringValue(app, Const.PREF_USERID, "x"));
        assertEquals("", Pref.getStringValue(app, Const.PREF_TOKEN, "x"));
    }

    @Test
    public void logsOutFromProfileWhenTheServerFails() throws Exception {
        login();
        ProfileDetailActivity profile = open(ProfileDetailActivity.class);
        try (Outage ignored = Outage.of(backend, "logout")) {
            click(profile.findViewById(R.id.rlSignOut));
            // Logout still leads to the login screen and clears the login flag when the logout
            // call fails.
            started(profile, LoginActivity.class);
        }
        assertFalse(Pref.getBooleanValue(app, Const.PREF_IS_LOGIN, true));
    }

    /** The OTP screen, kept to be paused when the next screen covers it (so it stops listening for the SMS). */
    private static ActivityController<VerificationActivity> verification(Intent intent) {
        // setup() takes the screen through create, start and resume; idle() then runs what it
        // posted.
        ActivityController<VerificationActivity> controller = Robolectric.buildActivity(VerificationActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Registers through the form (the grade is in prefs, as SelectCourseActivity leaves it). */
    private static void signUp(SignUpActivity form, String mobile) throws Exception {
        fill(form, mobile, "secret1", "secret1");
        click(form.findViewById(R.id.btnRegister));
        started(form, HomeActivity.class);
    }

    private static void fill(SignUpActivity form, String mobile, String password, String confirm) {
        type(form, R.id.etMobile, mobile);
        // Name, email and address are always valid, so only the mobile and password arguments can
        // trip a check.
        type(form, R.id.etName, "New Student");
        type(form, R.id.etEmail, "new@example.com");
        type(form, R.id.etPassword, password);
        type(form, R.id.etConfirmPassword, confirm);
        type(form, R.id.etAddress, "1 Main Road");
    }

    /** Taps Register on a form its own checks stop: the error the field shows. */
    private static String register(SignUpActivity form, int layout) {
        click(form.findViewById(R.id.btnRegister));
        // With no error set, String.valueOf yields "null", which fails the caller's comparison.
        return String.valueOf(((TextInputLayout) form.findViewById(layout)).getError());
    }

    private static void tryLogin(LoginActivity screen, String mobile, String password) {
        type(screen, R.id.etMobile, mobile);
        type(screen, R.id.etPassword, password);
        click(screen.findViewById(R.id.btnNext));
    }

    /** The message of the bottom sheet shown last, or null. */
    private static String sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed sheet counts as none, so an old dialog cannot satisfy a wait.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tvTextMessage);
        return message == null ? null : message.getText().toString();
    }

    private static void clickSheet(String label) {
        Button button = ShadowDialog.getLatestDialog().findViewById(R.id.btnCommand);
        // Checks the label first so a sheet with a different command fails instead of being
        // tapped.
        assertEquals(label, button.getText().toString());
        click(button);
    }
}
