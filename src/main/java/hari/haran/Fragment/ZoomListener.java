/*
 * Toggles the map between detailed and summary views at each camera change, using the markers and
 * polyline options that TrainMapFragment collected. At zoom 11 or below, five fixed route markers
 * replace the station markers and tell the user to zoom. Both branches clear the map first and
 * then re-add every stored polyline, so lines stay visible at any zoom.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.widget.Toast;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

class ZoomListener implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener {
    /**
     * Kept as a reference, so each event reads the fragment's current map and lists.
     */
    final TrainMapFragment fragment;

    ZoomListener(TrainMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Shows the zoom value as a toast on every camera change.
        Toast.makeText(fragment.getActivity(),"ZOOM LEVEL "+cameraPosition.zoom,Toast.LENGTH_SHORT).show();
        // Above zoom 11 the map is cleared and every stored station marker and line is added.
        if (cameraPosition.zoom>11){
            fragment.map.clear();
            for (Object markerOption :fragment.markerOptions){
                fragment.map.addMarker((MarkerOptions) markerOption);
            }
            for (Object line :fragment.polylines){
                fragment.map.addPolyline((PolylineOptions) line);
            }
        }else {
            // Clearing removes station markers too; only the fixed markers and the stored
            // polylines come back.
            fragment.map.clear();

            // Five fixed summary markers, one per route group, with coordinates and titles written
            // here rather than read from a database.
            fragment.map.addMarker(new MarkerOptions()
                    .position(new LatLng(13.037452, 80.268947))
                    .title("Beach - Velachery MRTS")
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_train))
                    .snippet("Zoom to see stations"));
            fragment.map.addMarker(new MarkerOptions()
                    .position(new LatLng(12.985929, 80.179251))
                    .title("Beach - Tambaram,Chengalpattu,Thirumalpur Line")
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_train))
                    .snippet("Zoom to see stations"));
            fragment.map.addMarker(new MarkerOptions()
                    .position(new LatLng(13.293724, 80.245175))
                    .title("Beach/Central - Gummidipoondi,Sullurpeta Line")
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_train))
                    .snippet("Zoom to see stations"));
            fragment.map.addMarker(new MarkerOptions()
                    .position(new LatLng(13.117044, 80.122783))
                    .title("Beach/Central - Avadi,Arakkonam,Tiruttani Line")
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_train))
                    .snippet("Zoom to see stations"));
            fragment.map.addMarker(new MarkerOptions()
                    .position(new LatLng(13.033839, 80.210107))
                    .title("Koyambedu - Alandur Metro Line")
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_train))
                    .snippet("Zoom to see stations"));

            for (Object line :fragment.polylines){
                fragment.map.addPolyline((PolylineOptions) line);
            }
        }

    }
}
