package com.solvovel.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's ShadowTabHost (a fake that never runs TabHost's content strategies). */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
