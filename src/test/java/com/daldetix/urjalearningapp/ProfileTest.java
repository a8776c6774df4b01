/*
 * These tests cover the profile screens. Details edited in EditProfileActivity show on
 * ProfileDetailActivity after a resume. A picked photo goes through the cropper and comes back as
 * a round picture. A new mobile number is confirmed by OTP, and grade changes re-list the home
 * subjects. The demo request, the contact form and the terms and privacy pages each run end to
 * end. Most server-backed changes have a partner test in which an Outage makes that one path fail
 * and the error dialog is checked. The photo tests render real bitmaps and poll with a running
 * clock through waitWithClock.
 */
package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.urjalearningapp.ui.ContactUsActivity;
import com.daldetix.urjalearningapp.ui.EditProfileActivity;
import com.daldetix.urjalearningapp.ui.HomeActivity;
import com.daldetix.urjalearningapp.ui.PrivacyPolicyActivity;
import com.daldetix.urjalearningapp.ui.ProfileDetailActivity;
import com.daldetix.urjalearningapp.ui.RequestADemoActivity;
import com.daldetix.urjalearningapp.ui.SignUpActivity;
import com.daldetix.urjalearningapp.ui.TermAndConActivity;
import com.daldetix.urjalearningapp.ui.VerifyProfileActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Outage;

/** Profile, photo, mobile and grade changes, demo requests, contact us, terms and privacy (issue 10). */
public class ProfileTest extends AppTestCase {

    @Test
    public void editedDetailsShowOnTheProfile() throws Exception {
        loginAsNewUser("9100000001", 10);
        HomeActivity home = home();
        click(home.findViewById(R.id.rlProfile));
        // The controller is kept so the profile can be paused and resumed after the edit. The
        // final checks rely on the saved values appearing after that resume.
        ActivityController<ProfileDetailActivity> controller =
                Robolectric.buildActivity(ProfileDetailActivity.class, started(home, ProfileDetailActivity.class)).setup();
        ProfileDetailActivity profile = controller.get();
        assertEquals("Test User", text(profile, R.id.tvName));
        // The mobile number is shown with +91 in front.
        assertEquals("+91 9100000001", text(profile, R.id.tvMobile));

        click(profile.findViewById(R.id.ivEditProfile));
        EditProfileActivity edit = open(EditProfileActivity.class, started(profile, EditProfileActivity.class));
        type(edit, R.id.etName, "Meera Shah");
        type(edit, R.id.etEmail, "meera@example.com");
        type(edit, R.id.etBirthday, "05-03-2001");
        type(edit, R.id.etAddress, "7 Hill Road");
        ((Spinner) edit.findViewById(R.id.spGender)).setSelection(2);
        click(edit.findViewById(R.id.btnSave));
        // Save finishes the edit screen once the update succeeds.
        waitFor(edit::isFinishing);

        // pause().resume() makes the profile show its fields again, now with the edits.
        controller.pause().resume();
        assertEquals("Meera Shah", text(profile, R.id.tvName));
        assertEquals("meera@example.com", text(profile, R.id.tvEmail));
        // The birthday typed day first, as 05-03-2001, shows as day, month name and year: 05 March
        // 2001.
        assertEquals("05 March 2001", text(profile, R.id.tvBirthday));
        assertEquals("7 Hill Road", text(profile, R.id.tvLocation));
        // The check compares with the spinner's selected item rather than a fixed word.
        assertEquals(((Spinner) edit.findViewById(R.id.spGender)).getSelectedItem(), text(profile, R.id.tvGender));
    }

    @Test
    public void editedDetailsShowAServerError() throws Exception {
        login();
        // The edit screen is opened directly for the logged-in user.
        EditProfileActivity edit = open(EditProfileActivity.class);
        type(edit, R.id.etName, "Meera Shah");
        try (Outage ignored = Outage.of(backend, "updateProfile")) {
            click(edit.findViewById(R.id.btnSave));
            waitFor(() -> errorDialog() != null);
            assertEquals(edit.getString(R.string.something_went_wrong), errorDialog());
        }
    }

    /**
     * Native graphics mode makes bitmap pixels and PNG encoding and decoding real, so the red
     * colour and the transparent corner can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newPhotoIsCroppedUploadedAndShownRound() throws Exception {
        loginAsNewUser("9100000002", 10);
        ProfileDetailActivity profile = open(ProfileDetailActivity.class);
        // A 300×200 solid red PNG in the cache directory is the file the picker returns.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The edit-image icon starts the cropper, whose own screen then asks for a file with
        // GET_CONTENT.
        click(profile.findViewById(R.id.ivEditImage));
        Intent cropIntent = started(profile, CropImageActivity.class);
        CropImageActivity crop = open(CropImageActivity.class, cropIntent);
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file's URI is handed back as the GET_CONTENT result, after which the cropper
        // finishes with its cropped result.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(crop.isFinishing());
        // The cropper's result code and intent are passed back to the profile as if it had
        // returned; from here the upload runs.
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // the uploaded picture comes back from the server and is shown cut to a circle
        ImageView circle = profile.findViewById(R.id.circleView);
        // A centre pixel with red above 240 shows that the uploaded red picture is displayed.
        waitWithClock(() -> circle.getDrawable() instanceof BitmapDrawable && Color.red(center(circle)) > 240);
        Bitmap shown = ((BitmapDrawable) circle.getDrawable()).getBitmap();
        // A transparent top-left corner, alpha 0, shows that the bitmap was cut to a circle.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newPhotoShowsAServerError() throws Exception {
        login();
        ProfileDetailActivity profile = open(ProfileDetailActivity.class);
        File file = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough here, since only the failed upload is checked.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(profile.findViewById(R.id.ivEditImage));
        Intent cropIntent = started(profile, CropImageActivity.class);
        CropImageActivity crop = open(CropImageActivity.class, cropIntent);
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The outage covers only the hand-back, which is when the upload runs.
        try (Outage ignored = Outage.of(backend, "updateProfileImage")) {
            shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            waitFor(() -> errorDialog() != null);
            assertEquals(profile.getString(R.string.something_went_wrong), errorDialog());
        }
    }

    /** waitFor, letting the clock run: Picasso hands over its pictures after a delay on its own thread. */
    private static void waitWithClock(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms of real sleep plus 100 ms of looper time, about 5 s real and
        // 10 s on the clock. The loop stops early once the condition holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One last check after the loop fails with timed out if the condition never held.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Reads the middle pixel; for a 200×200 bitmap that is (100, 100).
     */
    private static int center(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void changingTheMobileNeedsTheRightOtp() throws Exception {
        loginAsNewUser("9100000003", 10);
        ProfileDetailActivity profile = open(ProfileDetailActivity.class);
        click(profile.findViewById(R.id.ivEditPhone));
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView mobile = sheet.findViewById(R.id.etMobile);
        // The user's current number is refused: the sheet stays open with the field error, and
        // nothing starts.
        mobile.setText("9100000003");
        click(sheet.findViewById(R.id.btnMain));
        assertTrue(sheet.isShowing());
        assertEquals(profile.getString(R.string.Please_enter_valid) + " " + profile.getString(R.string.mobile_number),
                ((TextInputLayout) sheet.findViewById(R.id.txtMobileNumberLayout)).getError().toString());
        assertNull(shadowOf(profile).peekNextStartedActivity());

        // A different number is accepted and starts verification.
        mobile.setText("9100000004");
        click(sheet.findViewById(R.id.btnMain));
        VerifyProfileActivity verify = open(VerifyProfileActivity.class, started(profile, VerifyProfileActivity.class));
        // lastOtp reads the code the backend sent, so a wrong one can be chosen: 2222 when the
        // code is 1111, otherwise 1111.
        String otp = backend.state().lastOtp("9100000004");
        TextView pin = verify.findViewById(R.id.pinedtOTP);
        pin.setText(otp.equals("1111") ? "2222" : "1111");
        idle();
        // The wrong code shows a toast and starts nothing.
        assertEquals("Please enter valid OTP", toast());
        assertNull(shadowOf(verify).peekNextStartedActivity());

        // an SMS with another code shows that once, not again at each tick of the countdown
        verify.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(verify.getPackageName())
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, backend.state().lastSms("9100000004").replace(otp, otp.equals("1111") ? "2222" : "1111")));
        idle();
        // The toast count is taken after the SMS's own toast, and the three ticks that follow must
        // add none.
        int shown = ShadowToast.shownToastCount();
        tick(3);
        assertEquals(shown, ShadowToast.shownToastCount());

        // smsArrives delivers the right code, which completes the change.
        smsArrives("9100000004");
        waitFor(verify::isFinishing);
        // Finishing verify starts a fresh ProfileDetailActivity, which must show the new number.
        ProfileDetailActivity again = open(ProfileDetailActivity.class, started(verify, ProfileDetailActivity.class));
        assertEquals("+91 9100000004", text(again, R.id.tvMobile));
        // The new number now signs in with the account's password.
        login("9100000004", "secret1");
    }

    @Test
    public void changingTheMobileShowsAServerError() throws Exception {
        loginAsNewUser("9100000031", 10);
        ProfileDetailActivity profile = open(ProfileDetailActivity.class);
        click(profile.findViewById(R.id.ivEditPhone));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.etMobile)).setText("9100000032");
        click(sheet.findViewById(R.id.btnMain));
        VerifyProfileActivity verify = open(VerifyProfileActivity.class, started(profile, VerifyProfileActivity.class));
        try (Outage ignored = Outage.of(backend, "updateMobile")) {
            // The right OTP is typed while updateMobile is down.
            type(verify, R.id.pinedtOTP, backend.state().lastOtp("9100000032"));
            waitFor(() -> errorDialog() != null);
            assertEquals(verify.getString(R.string.something_went_wrong), errorDialog());
        }
    }

    /** The subjects home shows, by title. */
    private static String subjects(HomeActivity home) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.rvSubjects);
        // Only laid-out children are read, so the string lists the subjects on screen.
        waitFor(() -> list.getChildCount() > 0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each title is followed by a comma, as in "Physics,Chemistry,", which is why the
            // checks end with one.
            titles.append(text(list.getChildAt(i), R.id.tvSubject)).append(',');
        }
        return titles.toString();
    }

    @Test
    public void changedGradeShowsItsSubjects() throws Exception {
        loginAsNewUser("9100000005", 10);
        HomeActivity home = home();
        // spStd is home's grade spinner. Its adapter arrives after the grades load.
        Spinner grades = home.findViewById(R.id.spStd);
        waitFor(() -> grades.getAdapter() != null);
        assertEquals("Class 10", grades.getSelectedItem());
        grades.setSelection(1); // Class 12
        // Choosing a grade starts a new HomeActivity, which must list the grade 12 subjects with
        // Physics and Chemistry first.
        assertTrue(subjects(open(HomeActivity.class, started(home, HomeActivity.class))).startsWith("Physics,Chemistry,"));

        ProfileDetailActivity profile = open(ProfileDetailActivity.class);
        Spinner profileGrades = profile.findViewById(R.id.spStd);
        // The profile shows the grade chosen on home, so both screens read the same saved grade.
        assertEquals("Class 12", profileGrades.getSelectedItem());
        profileGrades.setSelection(2); // Class 5
        // The profile's change is confirmed by a toast, and the home opened afterwards lists only
        // Mathematics.
        waitFor(() -> "Profile updated".equals(toast()));
        assertEquals("Mathematics,", subjects(open(HomeActivity.class)));
    }

    @Test
    public void changedGradeShowsAServerError() throws Exception {
        loginAsNewUser("9100000033", 10);
        HomeActivity home = home();
        Spinner grades = home.findViewById(R.id.spStd);
        waitFor(() -> grades.getAdapter() != null);
        // With updateChildGrade down, home's selection shows the error.
        try (Outage ignored = Outage.of(backend, "updateChildGrade")) {
            grades.setSelection(1);
            waitFor(() -> errorDialog() != null);
            assertEquals(home.getString(R.string.something_went_wrong), errorDialog());
        }
        // OK dismisses the dialog so it is not left showing during the profile steps.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));

        ProfileDetailActivity profile = open(ProfileDetailActivity.class);
        // The profile's grade selection goes through updateProfile, and its failure is the
        // temporary-server-down text.
        try (Outage ignored = Outage.of(backend, "updateProfile")) {
            ((Spinner) profile.findViewById(R.id.spStd)).setSelection(2);
            // a selection may send its request twice: Home's second error can come late
            waitFor(() -> profile.getString(R.string.temporary_server_down).equals(errorDialog()));
        }
    }

    @Test
    public void profileChangesThatFailShowTheFailure() throws Exception {
        loginAsNewUser("9171000001", 10);
        ProfileDetailActivity profile = open(ProfileDetailActivity.class);
        String failure = profile.getString(R.string.something_went_wrong);
        // With the OTP request down, the sheet reports the failure and no verify screen starts.
        try (Outage ignored = Outage.of(backend, "changeMobileOTP")) {
            click(profile.findViewById(R.id.ivEditPhone));
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((TextView) sheet.findViewById(R.id.etMobile)).setText("9171000002");
            click(sheet.findViewById(R.id.btnMain));
            dialogSays(failure);
        }
        assertNull(shadowOf(profile).peekNextStartedActivity());
        // last: a grade selection may send its request twice, and the second answer comes late
        try (Outage ignored = Outage.of(backend, "changeGrade")) {
            ((Spinner) profile.findViewById(R.id.spStd)).setSelection(1);
            dialogSays(failure);
        }
    }

    @Test
    public void demoRequestIsSent() throws Exception {
        login();
        HomeActivity home = home();
        click(home.findViewById(R.id.rlRequestDemo));
        RequestADemoActivity demo = open(RequestADemoActivity.class, started(home, RequestADemoActivity.class));
        // Name and mobile are filled in from the logged-in account.
        assertEquals("Asha Rao", text(demo, R.id.etName));
        assertEquals("9876543210", text(demo, R.id.etMobile));
        type(demo, R.id.etAddress, "12 Park Street");
        type(demo, R.id.etCity, "Pune");
        type(demo, R.id.etEmail, "asha@example.com");
        // Submitting without a message shows the message field's error.
        click(demo.findViewById(R.id.btnSubmit));
        assertEquals(demo.getString(R.string.please_enter_message),
                ((TextInputLayout) demo.findViewById(R.id.txtMessageLayout)).getError().toString());
        type(demo, R.id.etMessage, "Please show us the maths course");
        // viewDateClick opens a picker dialog, and its OK button is found by label inside the
        // dialog's decor view.
        click(demo.findViewById(R.id.viewDateClick));
        click(button((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), demo.getString(android.R.string.ok)));
        // The date field is filled as year-month-day hours:minutes:seconds.
        assertTrue(text(demo, R.id.etRequestDate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        click(demo.findViewById(R.id.btnSubmit));
        waitFor(demo::isFinishing);
        assertEquals("Your demo request has been received. We will call you to confirm.", toast());
        // demoRequests is a private list on the backend state, read by reflection. Its last entry
        // is this request.
        List<JsonObject> requests = ReflectionHelpers.getField(backend.state(), "demoRequests");
        assertEquals("asha@example.com", requests.get(requests.size() - 1).get("email").getAsString());
    }

    /**
     * Depth-first search for the first Button whose text equals label, descending into each
     * ViewGroup. Returns null when none matches.
     */
    private static Button button(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && label.equals(((Button) v).getText().toString())) return (Button) v;
            Button found = v instanceof ViewGroup ? button((ViewGroup) v, label) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void contactUsShowsTheAnswer() throws Exception {
        login();
        HomeActivity home = home();
        click(home.findViewById(R.id.rlCall));
        ContactUsActivity contact = open(ContactUsActivity.class, started(home, ContactUsActivity.class));
        type(contact, R.id.etMessage, "The videos do not load");
        click(contact.findViewById(R.id.btnSubmit));
        waitFor(contact::isFinishing);
        // The thanks toast is shown as the contact screen finishes.
        assertEquals("Thank you for your message. We will get back to you soon.", toast());
    }

    @Test
    public void contactUsThatFailsShowsTheFailure() throws Exception {
        // The contact screen is opened directly, without logging in first.
        ContactUsActivity contact = open(ContactUsActivity.class);
        type(contact, R.id.etMessage, "The videos do not load");
        try (Outage ignored = Outage.of(backend, "contactUs")) {
            click(contact.findViewById(R.id.btnSubmit));
            dialogSays(contact.getString(R.string.something_went_wrong));
        }
        // A failed send keeps the typed message.
        assertEquals("The videos do not load", text(contact, R.id.etMessage));
    }

    @Test
    public void termsAndPrivacyShowTheirPages() throws Exception {
        // Sign-up's links open the terms and the privacy pages, whose contents load after the
        // screens open and are waited for.
        SignUpActivity signUp = open(SignUpActivity.class);
        click(signUp.findViewById(R.id.txtTermAndCon));
        TermAndConActivity terms = open(TermAndConActivity.class, started(signUp, TermAndConActivity.class));
        waitFor(() -> text(terms, R.id.tvContent).contains("By using this app"));
        click(signUp.findViewById(R.id.txtPrivacyPolicy));
        PrivacyPolicyActivity policy = open(PrivacyPolicyActivity.class, started(signUp, PrivacyPolicyActivity.class));
        waitFor(() -> text(policy, R.id.tvContent).contains("We never sell your data."));
        // The two pages show different titles.
        assertNotEquals(text(terms, R.id.tvTitle), text(policy, R.id.tvTitle));

        // After login, home links to the same two pages.
        login();
        HomeActivity home = home();
        click(home.findViewById(R.id.rlTerms));
        started(home, TermAndConActivity.class);
        click(home.findViewById(R.id.rlPolicy));
        started(home, PrivacyPolicyActivity.class);
    }
}
