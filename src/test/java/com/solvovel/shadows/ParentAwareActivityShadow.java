/*
 * Robolectric shadow for Activity whose getParent keeps ShadowActivity's answer when there is one
 * and otherwise reads the framework's own parent field. The tab-activity and activity-group
 * shadows extend it, so embedded activities in those hosts also see their host.
 */
package com.solvovel.shadows;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity.getParent() returns only a field set by shadowOf(a).setParent(..),
 * so an activity embedded by LocalActivityManager (Activity.attach(..., parent, ...)) reports
 * getParent() == null although isChild() is true. Fall back to the real Activity.mParent.
 */
@Implements(Activity.class)
public class ParentAwareActivityShadow extends ShadowActivity {
    /**
     * Robolectric injects the activity being shadowed here; the reflective read of mParent needs
     * it.
     */
    @RealObject private Activity self;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity p = super.getParent();
        // A parent set through setParent wins; mParent is null for a top-level activity, so
        // getParent still returns null there.
        return p != null ? p : (Activity) ReflectionHelpers.getField(self, "mParent");
    }
}
