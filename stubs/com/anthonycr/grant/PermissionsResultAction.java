// Stand-in for the Grant permissions library (not served by any registry): what to do once the asked permissions are answered.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
