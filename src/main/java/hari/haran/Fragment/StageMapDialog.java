/*
 * Shows stages from GeoPointDatabase around the device as map markers and lets the user pick one.
 * onAttach binds the host as listener, and onCreateView sets the title from the target request
 * code, adds the child SupportMapFragment and wires the dismiss button. The map arrives later in
 * onMapReady, which calls setupMap; until googleMap is set, showNearbyStages, onResume and onPause
 * skip their map work. showNearbyStages rebuilds stageList and the markers together, and
 * onMarkerClick matches a marker's title against stageList to set selectedStage, so both must come
 * from the same query. onPause removes the highlighted marker and clears the selection.
 */
package hari.haran.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;

import anand.anand.R;
import hari.haran.Classes.Stop;
import hari.haran.Utils.GeoPointDatabase;

/**
 * A dialog that lists stages near the device on a map. Tapping a marker selects a stop, and the
 * dismiss button returns it. The host activity must implement LocationSelectListener.
 */
public class StageMapDialog extends android.support.v4.app.DialogFragment implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener, com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * Created with the dialog and added as a child fragment in onCreateView. Its getMapAsync
     * callback is what delivers googleMap.
     */
    private SupportMapFragment mapFragment = new SupportMapFragment();
    /**
     * Null until onMapReady runs.
     */
    com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * Raw list of Stop objects matching the markers currently drawn; it is rebuilt on each
     * showNearbyStages call.
     */
    ArrayList stageList;
    Button dismissButton;
    TextView titleText;
    com.google.android.gms.maps.model.Marker selectedMarker;
    /**
     * markerSelected and selectedMarker together track the highlighted marker. The marker click
     * handler toggles them, and onPause() resets them.
     */
    boolean markerSelected = false;
    /**
     * Set from getTargetRequestCode(). Values 2 and 3 show only railway stations, 0 and 1 show bus stages, and any
     * other value keeps all rows under a generic title.
     */
    int stageType = 0;
    /**
     * Stop matched to the last tapped marker, or an empty Stop when no code matched. It is null
     * before any marker is tapped.
     */
    Stop selectedStage;

    /**
     * Host activity, set in onAttach; it receives each tapped marker's title.
     */
    private LocationSelectListener listener;


    /**
     * Prefers the last GPS fix. Without one, it asks for the best enabled provider meeting coarse
     * accuracy and uses that provider's last fix. No new fix is requested either way, so the
     * result can be null or old.
     */
    final Location getLastLocation() {
        Log.v("NETCHECK", "mylocation");
        LocationManager locationManager = (LocationManager)
                getActivity().getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));
        }

        return location;

    }

    /**
     * Configures the map once it exists: camera to a fixed point at zoom 14, zoom and my-location
     * controls, marker clicks routed to this dialog, the custom info window and the my-location
     * button handler. The 500-pixel top padding keeps controls and camera centring out of the top
     * 500 pixels of the map view.
     */
    public void setupMap() {
        Log.v("NETCHECK", "setupmap");
        CameraPosition initialPosition =
                new com.google.android.gms.maps.model.CameraPosition.Builder()
                        .target(new LatLng(12.98942, 80.20204))
                        .zoom(14.0f)
                        .build();

        if (googleMap != null) {

            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(initialPosition));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

            // setMyLocationEnabled needs the location permission at run time; without it the Maps
            // library throws SecurityException.
            googleMap.setMyLocationEnabled(true);
            googleMap.setPadding(0, 500, 0, 0);
            googleMap.setOnMarkerClickListener(this);
            googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));

            final Location location = getLastLocation();

            Location temp = new Location("point 1");
            temp.setLatitude(12.98342);
            temp.setLongitude(80.20204);

            // Without a last known location, no markers are drawn and the camera stays at the
            // fixed start point until a location exists and the my-location button is tapped.
            if (location != null) {
                showNearbyStages(location);
            }

            googleMap.setOnMyLocationButtonClickListener(new MapLocationCallback(this));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.mapdialog, container, false);

        // The map is delivered asynchronously to onMapReady, so googleMap is still null when this
        // method returns.
        mapFragment.getMapAsync(this);
        stageList = new ArrayList();

        titleText = (TextView) rootView.findViewById(R.id.textView2);

        try {
            // This is the request code the caller gave setTargetFragment. For example, 3 gives the
            // railway title and later keeps only rows ending in " RS".
            stageType = getTargetRequestCode();
            switch (stageType) {
                case 0:
                case 1:
                    titleText.setText("Near by Bus Stages");
                    break;
                case 2:
                case 3:
                    titleText.setText("Near by Railway Stations");
                    break;
                default:
                    titleText.setText("Near by Transit Locations");
            }
        } catch (Exception e) {
            Log.v("DIALOGMAP", e.getMessage());
        }


        getChildFragmentManager().beginTransaction().add(R.id.mapView, mapFragment).commit();// hosts the map fragment in the mapView container

        getDialog().setTitle("Select Stage");

        dismissButton = (Button) rootView.findViewById(R.id.dismiss);
        dismissButton.setOnClickListener(new StageMapDismissClickListener(this));

        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement LocationSelectListener fails here with
            // ClassCastException.
            this.listener = (LocationSelectListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

    /**
     * Redraws the markers for the stages in a box around location and moves the camera there. With
     * a null location it only moves the camera to a fixed point at zoom 14. All errors are logged
     * and swallowed, so a failure can leave the map partly drawn.
     */
    public void showNearbyStages(Location location) {
        Log.v("NETCHECK", "locstagedetail");
        if (googleMap != null) {

            Log.v("NETCHECK", "Online");
            try {
                Location locationA = new Location("point 1");
                locationA.setLatitude(12.98342);
                locationA.setLongitude(80.20204);

                Location locationB = new Location("point 1");
                locationA.setLatitude(12.98042);
                locationA.setLongitude(80.20204);

                float distance = locationB.distanceTo(locationA);

                float[] results = new float[1];
                Log.v("LocationBetween", distance +	" Meter "+ results[0]);

                if (location != null) {
                    Log.v("LocationBetween", distance + " Meter " + results[0] + " " + location.getLatitude() + " " + location.getLongitude());
                }


                if (location != null) {
                    LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                    // search box around the location, in microdegrees
                    int south, west, north, east;
                    // The offset is 0.004 degrees each way, so the box spans 0.008 degrees. For
                    // latitude 13.0 the bounds are south 12996000 and north 13004000; the int cast
                    // truncates toward zero.
                    double offset = 0.0004 * 10;
                    south = (int) ((myLatLng.latitude - offset) * 1e6);
                    west = (int) ((myLatLng.longitude - offset) * 1e6);
                    north = (int) ((myLatLng.latitude + offset) * 1e6);
                    east = (int) ((myLatLng.longitude + offset) * 1e6);

                    Location.distanceBetween(south, west, north, east, results);

                    Log.v("LocationBetween ", north + " " + south + " " + east + " " + west + " mtr " + results[0]);

                    GeoPointDatabase geoPointDatabase = GeoPointDatabase.getInstance(getActivity().getApplicationContext());


                    Cursor cursor = null;
                    try {


                        // Bounds are passed as south, west, north, east in microdegrees, matching
                        // the integer lat and lng columns read below.
                        cursor = geoPointDatabase.getPlaceDetailsInArea(south, west, north, east);

                        int placeIdColumn = cursor.getColumnIndex("place_id");
                        // Both stageList and the markers are emptied here and refilled row by row,
                        // which keeps the list in step with what is drawn.
                        if (stageList != null) {
                            stageList.clear();
                        } else {
                            stageList = new ArrayList();
                        }

                        int latColumn = cursor.getColumnIndex("lat");
                        int lngColumn = cursor.getColumnIndex("lng");


                        // With no rows, the first read in the loop throws and the catch below logs
                        // it and closes the cursor, leaving stageList empty.
                        cursor.moveToFirst();
                        // Clearing removes every marker, including the highlighted one, so
                        // repeated redraws never stack markers.
                        if (googleMap != null)
                            googleMap.clear();
                        if (cursor != null) {
                            do {

                                String data = cursor.getString(placeIdColumn)
                                        + " " + cursor.getInt(latColumn) + " " + cursor.getInt(lngColumn);

                                Log.v("LocationBetween ", data);

                                int latInt = cursor.getInt(latColumn);
                                int lngInt = cursor.getInt(lngColumn);

                                // Coordinates are stored as integer microdegrees: 12983420 becomes
                                // 12.98342.
                                double lat = (double) (latInt) / 1e6;
                                double lng = (double) (lngInt) / 1e6;

                                // Railway modes keep only rows whose trimmed name ends in " RS";
                                // the other types keep every row in the box.
                                if (stageType == 2 || stageType == 3) {
                                    if (cursor.getString(0).trim().endsWith(" RS")) {

                                        // Columns 0, 4 and 3 are read by position, so the query's
                                        // column order must not change. The column 4 code is what
                                        // the marker click handler compares against marker.getTitle().
                                        stageList.add(new Stop(cursor.getString(0).trim(),
                                                cursor.getString(4).trim(), cursor.getString(3).trim()));
                                        // The title is the trimmed code used for matching in
                                        // onMarkerClick; the snippet is column 3, untrimmed.
                                        googleMap.addMarker( new MarkerOptions().
                                                position(new LatLng(lat, lng)).title(cursor.getString(4).trim()).snippet(cursor.getString(3)
                                        ).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.androidmapicon)));
                                    }
                                } else {

                                    stageList.add(new Stop(cursor.getString(0).trim(),
                                            cursor.getString(4).trim(), cursor.getString(3).trim()));

                                    googleMap.addMarker( new MarkerOptions().
                                            position(new LatLng(lat, lng)).title(cursor.getString(4).trim()).snippet(cursor.getString(3)
                                    ).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.androidmapicon)));
                                }

                            } while (cursor.moveToNext());
                        } else {
                            Log.v("LocationBetween ", "ELSE");
                        }

                        cursor.close();
                    } catch (Exception ex) {
                        Log.v("LocationBetween ", "EXc" + ex.getMessage());
                        if (cursor != null) cursor.close();
                    }

                    // Zoom 16 is closer than the zoom 14 used when no location is known.
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(myLatLng, 16));

                } else {
                    CameraPosition initialPosition =
                            new com.google.android.gms.maps.model.CameraPosition.Builder()
                                    .target(new LatLng(12.98942, 80.20204))
                                    .zoom(14.0f)
                                    .build();
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(initialPosition));
                }
            } catch (Exception ex) {
                Log.v("LocationBetween ", "EXc" + ex.getMessage());
            }
        }
    }

    // * Called by Google mapFragment when it's ready to be used
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {

        this.googleMap = googleMap;

        Log.v("NETCHECK", "onmapready");

        // setupMap needs googleMap, so this assignment must come before the call.
        setupMap();

    }

    /**
     * Toggles the highlight (red icon) on the tapped marker, updates the dismiss button, reports
     * the marker's title to the listener and resolves selectedStage. Example: tapping A highlights
     * it, and tapping A again clears the highlight. Tapping B while A is highlighted makes B red,
     * sets A back to plain and keeps markerSelected true.
     */
    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        // Any exception is swallowed, leaving whatever state was set before it.
        try {
            if (selectedMarker != null) {
                if (selectedMarker.equals(marker)) {
                    if (markerSelected) {
                        marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.androidmapicon));
                        markerSelected = false;
                    } else {
                        marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.redandroidmapicon));
                        markerSelected = true;
                    }


                } else {
                    // Switching to a different marker always leaves the new one selected, even if
                    // the previous one had been unhighlighted.
                    markerSelected = true;
                    marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.redandroidmapicon));
                    selectedMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.androidmapicon));
                }
            } else {
                markerSelected = true;
                marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.redandroidmapicon));
            }

            // The button is green "Get It" while a marker is highlighted, and red "Cancel" when
            // the tap cleared the highlight.
            if (dismissButton != null) {
                if (markerSelected) {

                    dismissButton.setBackgroundColor(Color.GREEN);
                    dismissButton.setText("Get It");
                } else {
                    dismissButton.setBackgroundColor(Color.RED);
                    dismissButton.setText("Cancel");
                }
            }
            // The listener hears every tap, including one that clears the highlight.
            listener.onLocationSelected(marker.getTitle());

            // The marker is remembered even when unhighlighted, so the next tap on it highlights
            // it again.
            selectedMarker = marker;

            // This stays an empty Stop when no stage code matches marker.getTitle() (case-insensitive).
            // Dismissing then sends "#" alone.
            selectedStage = new Stop("", "", "");


            // Linear scan with a case-insensitive code comparison; the first match wins when codes
            // repeat.
            if (stageList != null && stageList.size() > 0) {
                Iterator itr = stageList.iterator();
                Stop item = null;
                while (itr.hasNext()) {
                    item = (Stop) itr.next();
                    if (item.getCode().compareToIgnoreCase(marker.getTitle()) == 0) {
                        selectedStage = item;
                        break;
                    }


                }
            }

        } catch (Exception ex) {

        }
        // Returning false keeps the map's default marker handling, which centres the camera on the
        // marker and opens its info window.
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        // requestFeature has to run before the dialog's content is set, which the DialogFragment
        // does after this method returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;

    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Dimming is turned on with an amount of 0, so nothing behind the dialog darkens.
            // FILL_HORIZONTAL makes the window fill horizontally.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            params.dimAmount = 0;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.gravity = Gravity.FILL_HORIZONTAL;

            window.setAttributes(params);
        } catch (Exception ex) {
            Log.v("DIALOGMAPONSTART", ex.getMessage());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Turns back on the my-location layer that onPause switched off. Before the map is ready
        // googleMap is null, and setupMap enables the layer instead.
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
        }

    }


    @Override
    public void onPause() {
        // The my-location layer is turned off while the dialog is paused.
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(false);
        }
        try {
            if (selectedMarker != null) {
                // The highlighted marker is removed from the map, not just reset. Its Stop stays
                // in stageList, and selectedStage is left as it was.
                selectedMarker.remove();
            }
            selectedMarker = null;
            markerSelected = false;
        } catch (Exception ex) {
        }

        super.onPause();

    }


}
