/*
 * Robolectric shadow of the hidden sandbox-activity check that answers no for every launch intent,
 * so activity launch under test never enters the sandbox lookup.
 */
package com.solvovel.shadows;

import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ActivityThread.performLaunchActivity (SDK 34+) asks SdkSandboxActivityAuthority whether the intent
 * targets the SDK sandbox, using ActivityThread.mSystemContext (null under Robolectric -> NPE) and
 * IPackageManager.getSdkSandboxPackageName() (unsupported by Robolectric's proxy). Our activities are
 * never sandbox activities.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class NoSdkSandboxActivityShadow {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Neither argument is read, so the null system context can never reach the real lookup.
        return false;
    }
}
