/*
 * When the map's my-location button is tapped, redraws the dialog's nearby stages around the last
 * known location.
 */
package hari.haran.Fragment;

import android.location.Location;

class MapLocationCallback implements com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener {
    final StageMapDialog fragment;

    MapLocationCallback(StageMapDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        final Location location = fragment.getLastLocation();
        Location temp = new Location("point 2");
        temp.setLatitude(13.081975);
        temp.setLongitude(80.275608);

        fragment.showNearbyStages(location);
        // Returning false keeps the map's default handling, which moves the camera to the user's
        // location.
        return false;
    }
}
