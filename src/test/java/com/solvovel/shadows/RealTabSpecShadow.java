package com.solvovel.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Replaces Robolectric's ShadowTabHost.ShadowTabSpec (which swallows setIndicator/setContent). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
