// Stand-in for Google Maps (not the real library): takes the map UI switches the app sets; no
// controls are drawn.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
