package com.solvovel.shadows;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;


/** Replaces Robolectric's ShadowActivityGroup (whose getCurrentActivity() returns a settable field). */
@SuppressWarnings("deprecation")
@Implements(ActivityGroup.class)
public class RealActivityGroupShadow extends ParentAwareActivityShadow {
}
