// Stand-in for Google Maps (not the real library): a camera move, holding the position to go to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    /** The position this update moves the camera to. */
    CameraPosition getCameraPosition() {
        return position;
    }
}
