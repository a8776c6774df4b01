/*
 * Boots the app from its launcher intent and follows each screen that finishes by starting
 * another, until one screen stays open. It then prints the visible text of that screen's view tree
 * and writes a PNG of its window. Native graphics mode and the fixed screen qualifier make the
 * capture hold real pixels at a fixed size.
 */
package com.daldetix.urjalearningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The README's start command (kept out of plain `mvn test`): starts the replacement backend,
 * opens the launcher as a device would, follows the screens it opens, prints the screen it lands
 * on and saves a screenshot (target/screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RunApp extends AppTestCase {

    @Test
    public void showFirstScreen() throws Exception {
        System.out.println("backend: " + backend.baseUrl() + " (OTP SMS are printed as \"SMS to <mobile>: ...\")");
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", intent);
        Activity activity = null;
        // the launcher routes on and finishes: follow it to the screen that stays
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            // The sleep between two idles gives work on other threads time to post back to the
            // main looper before finishing is checked.
            Thread.sleep(500);
            idle();
            // A screen that stays ends the loop; so does a finishing screen that started nothing.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen of " + activity.getClass().getSimpleName() + " (" + root.getWidth() + "x" + root.getHeight() + " px):");
        dump(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        AtomicInteger result = new AtomicInteger(-1);
        // PixelCopy reports through the main-looper handler, so the result stays -1 until idle
        // runs it.
        PixelCopy.request(activity.getWindow(), bitmap, result::set, new Handler(Looper.getMainLooper()));
        idle();
        assertEquals(PixelCopy.SUCCESS, result.get());
        // The screen.png system property can redirect the output file.
        File out = new File(System.getProperty("screen.png", "target/screen.png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getPath());
    }

    /** What a person can read: the visible TextViews (buttons and fields are TextViews too). */
    static void dump(View v, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Strips the AppCompat and Material prefixes, so AppCompatButton prints as Button.
            String kind = v.getClass().getSimpleName().replace("AppCompat", "").replace("Material", "");
            System.out.println(indent + kind + " \"" + t.getText() + "\"" + (t.getHint() != null ? " (hint \"" + t.getHint() + "\")" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children keep the parent's indent, so the output is flat, not nested.
                dump(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
