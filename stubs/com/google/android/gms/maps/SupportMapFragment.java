/* Stand-in for Google Maps (stubs/, see README): only the members the app calls. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The map's fragment. Its view is the stand-in map: no tiles, a plain list of the markers. */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.view;
    }

    /** The map, or null before the fragment's view exists. */
    public GoogleMap getMap() {
        return map;
    }
}
