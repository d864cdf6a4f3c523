// Stand-in for Google Maps (not the real library): a support-library (not AndroidX) Fragment
// that shows a blank view and hands every getMapAsync caller the same in-memory GoogleMap,
// posted to the main looper so the callback runs once the looper is idled (also under
// Robolectric).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** The map getMapAsync hands out (test helper, not part of the real API). */
    public GoogleMap getGoogleMap() {
        return map;
    }
}
