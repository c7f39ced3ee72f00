package com.solvovel.shadows;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;


/** Replaces Robolectric's ShadowTabActivity (whose getTabHost() returns a fresh fake TabHost). */
@SuppressWarnings("deprecation")
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ParentAwareActivityShadow {
}
