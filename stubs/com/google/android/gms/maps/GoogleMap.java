/* Stand-in for Google Maps (stubs/, see README): only the members the app calls. */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A plain map: a line with the camera's centre and zoom, one clickable row per marker (its icon
 * and title), and below them the info window of the marker last tapped. Tapping the info window
 * calls the OnInfoWindowClickListener with that marker.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final LinearLayout view;
    private final Context context;
    private final TextView camera;
    private final LinearLayout markers;
    private final FrameLayout infoWindow;
    private final UiSettings uiSettings = new UiSettings();
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        camera = new TextView(context);
        markers = new LinearLayout(context);
        markers.setOrientation(LinearLayout.VERTICAL);
        infoWindow = new FrameLayout(context);
        view.addView(camera);
        view.addView(markers);
        view.addView(infoWindow);
    }

    /** The stand-in draws every map type alike. */
    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in has no my-location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        // Only prints target and zoom; nothing pans or scales as the library's camera does.
        camera.setText(update.target.latitude + ", " + update.target.longitude + " (zoom " + update.zoom + ")");
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView row = new TextView(context);
        row.setText(options.getTitle());
        if (options.getIcon() != null) {
            row.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().getResourceId(), 0, 0, 0);
        }
        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A marker is tapped through its row; the library also moves the camera to a
                // tapped marker by default.
                showInfoWindow(marker);
            }
        });
        markers.addView(row);
        return marker;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private void showInfoWindow(final Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                // getInfoContents output becomes the whole window here, with none of the default
                // frame the library draws around it.
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            // This default shows only the title; the library's default window also shows the
            // snippet.
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            window = title;
        }
        infoWindow.removeAllViews();
        infoWindow.addView(window);
        infoWindow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
    }
}
