package hari.haran.Fragment;

import anand.anand.R;

import android.widget.Toast;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Switches between per-station markers and a few overview markers depending on the camera zoom.
 */
class ZoomListener implements com.google.android.gms.maps.i {
    final TrainMapFragment fragment;

    ZoomListener(TrainMapFragment frag) {
        fragment = frag;
    }

    @Override
    public void a(CameraPosition cameraPosition) {
        // A toast is shown on every call.
        Toast.makeText(fragment.m(),"ZOOM LEVEL "+cameraPosition.b_3,Toast.LENGTH_SHORT).show();
        // Above zoom 11 every stored station marker is added. This branch clears nothing first, so
        // each call adds the full set again.
        if (cameraPosition.b_3>11){
            for (Object markerOption :fragment.markerOptions){
                fragment.map.a((MarkerOptions) markerOption);
            }
        }else {
            fragment.map.a();

            fragment.map.a(new MarkerOptions()
                    .a(new LatLng(13.037452, 80.268947))
                    .a("Beach - Velachery MRTS")
                    .a(com.google.android.gms.maps.model.b.a(R.drawable.ic_map_train))
                    .b("Zoom to see stations"));
            fragment.map.a(new MarkerOptions()
                    .a(new LatLng(12.985929, 80.179251))
                    .a("Beach - Tambaram,Chengalpattu,Thirumalpur Line")
                    .a(com.google.android.gms.maps.model.b.a(R.drawable.ic_map_train))
                    .b("Zoom to see stations"));
            fragment.map.a(new MarkerOptions()
                    .a(new LatLng(13.293724, 80.245175))
                    .a("Beach/Central - Gummidipoondi,Sullurpeta Line")
                    .a(com.google.android.gms.maps.model.b.a(R.drawable.ic_map_train))
                    .b("Zoom to see stations"));
            fragment.map.a(new MarkerOptions()
                    .a(new LatLng(13.117044, 80.122783))
                    .a("Beach/Central - Avadi,Arakkonam,Tiruttani Line")
                    .a(com.google.android.gms.maps.model.b.a(R.drawable.ic_map_train))
                    .b("Zoom to see stations"));
            fragment.map.a(new MarkerOptions()
                    .a(new LatLng(13.033839, 80.210107))
                    .a("Koyambedu - Alandur Metro Line")
                    .a(com.google.android.gms.maps.model.b.a(R.drawable.ic_map_train))
                    .b("Zoom to see stations"));

            // The stored polylines are added again after the overview markers.
            for (Object line :fragment.polylines){
                fragment.map.a((PolylineOptions) line);
            }
        }

    }
}
