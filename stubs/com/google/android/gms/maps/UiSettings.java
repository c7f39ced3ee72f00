/* Stand-in for Google Maps (stubs/, see README): only the members the app calls. */
package com.google.android.gms.maps;

/** The stand-in map has no zoom controls or compass to show. */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
