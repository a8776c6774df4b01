// Stand-in for the Grant permissions library (not served by any registry): asks for missing runtime permissions and answers the action.
package com.anthonycr.grant;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import java.util.ArrayList;
import java.util.List;

/**
 * Granted permissions answer at once. Missing ones are requested; the system's permission dialog
 * pauses the activity, so the answer is read when that activity resumes (no activity has to pass
 * its onRequestPermissionsResult on).
 */
public class PermissionsManager implements Application.ActivityLifecycleCallbacks {
    private static PermissionsManager instance;
    private final List<Pending> pending = new ArrayList<>();

    private static final class Pending {
        final Activity activity;
        final String[] permissions;
        final PermissionsResultAction action;

        Pending(Activity activity, String[] permissions, PermissionsResultAction action) {
            this.activity = activity;
            this.permissions = permissions;
            this.action = action;
        }
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) instance = new PermissionsManager();
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (denied(activity, permissions) == null) {
            action.onGranted();
            return;
        }
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        pending.add(new Pending(activity, permissions, action));
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    /** The first of the permissions that is not granted, or null when all are. */
    private static String denied(Activity activity, String[] permissions) {
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return p;
        }
        return null;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        for (Pending p : new ArrayList<>(pending)) {
            if (p.activity != activity) continue;
            pending.remove(p);
            String missing = denied(activity, p.permissions);
            if (missing == null) p.action.onGranted();
            else p.action.onDenied(missing);
        }
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        for (Pending p : new ArrayList<>(pending)) if (p.activity == activity) pending.remove(p);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
