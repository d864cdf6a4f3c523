// Stand-in for Google Maps (not the real library): a marker icon; nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
