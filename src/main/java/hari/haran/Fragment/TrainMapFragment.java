/*
 * Draws the rail network on a Google map. setUserVisibleHint, which onMapReady also replays once
 * the map exists, runs loadStations for seven fixed route ids to read stop names from
 * TrainDatabase. drawLine then looks each name up in GeoPointDatabase to build markers and one
 * coloured polyline per route. Only the polylines go onto the map here; the markers are gathered
 * in markerOptions, and ZoomListener, which each drawLine installs, chooses at each camera change
 * between them and fixed summary markers. markerOptions and polylines are the state shared with
 * ZoomListener and are emptied before each redraw.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import hari.haran.Classes.Stop;
import hari.haran.Utils.GeoPointDatabase;
import hari.haran.Utils.TrainDatabase;

import java.util.ArrayList;

public class TrainMapFragment extends android.support.v4.app.Fragment implements com.google.android.gms.maps.OnMapReadyCallback {

    ArrayList lines;
    /**
     * Options for the route the current drawLine call is building; each call replaces it.
     */
    PolylineOptions polyline;
    /**
     * Polyline options drawn since the last redraw; ZoomListener re-adds them after each map
     * clear.
     */
    ArrayList polylines = new ArrayList();
    /**
     * Station markers collected by drawLine; only ZoomListener puts them on the map.
     */
    ArrayList markerOptions;
    com.google.android.gms.maps.GoogleMap map;

    SupportMapFragment mapFragment;
    int lineType = 1;
    ArrayList stops;
    ArrayList stations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        this.stations = new ArrayList();
        this.lines = new ArrayList();
        this.markerOptions = new ArrayList();
        this.stops = new ArrayList();
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapView);
        // map stays null until the callback in onMapReady(GoogleMap) arrives. A drawLine before then fails inside
        // its outer try and draws nothing; onMapReady draws the lines if the page is already visible.
        this.mapFragment.getMapAsync(this);
        return view;
    }

    public void enableUiControls() {
        this.map.getUiSettings().setZoomControlsEnabled(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        this.map = googleMap;
        this.enableUiControls();
        // Replays the visible hint when the page is already showing, so the lines are drawn as
        // soon as the map exists.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    /**
     * Draws one route from a list of Stop objects; shift is subtracted from the stored latitude
     * before scaling, e.g. 13000000 with shift 100 becomes 12999900, that is 12.9999 degrees,
     * moving the route 0.0001 degrees south.
     */
    public void drawLine(ArrayList list, int type, int shift) {
        this.lineType = type;
        String[] arrs = new String[]{"Broadway", "Chepauk"};
        try {

            final GeoPointDatabase database = GeoPointDatabase.getInstance(this.getActivity().getApplicationContext());

                polyline = new PolylineOptions();
                // Every call recentres the camera on the same point at zoom 10.
                map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(12.98942, 80.20204), 10.0F));

                // Reads at most 50 stops; a shorter list makes list.get throw, a null name throws
                // too, and either ends the route through the catch below.
                for (int i = 0; i < 50; i++) {

                    try {
                        Stop current = (Stop) list.get(i);
                        String placeId = current.getName();
                        if (placeId.trim() != null) {
                            Cursor cursor = database.getPlaceById(placeId.trim());
                            cursor.moveToFirst();
                            if (cursor != null) {
                                // Each row found for the name adds one marker and one line point;
                                // an unreadable row, including the read on an empty result, is
                                // skipped by the inner catch.
                                do {
                                    try {
                                        // The cast binds before the subtraction, so any fraction
                                        // in the stored value is dropped and shift is taken in the
                                        // same integer units.
                                        int latitudeE6 = (int) cursor.getDouble(1) - shift;
                                        int longitudeE6 = (int) cursor.getDouble(2);
                                        Log.v("MAPFRAGMENT", placeId + " " + latitudeE6);
                                        // coordinates are stored as integer microdegrees
                                        double latitude = ((double) latitudeE6) / 1E6;
                                        double longitude = ((double) longitudeE6) / 1E6;
                                        markerOptions.add(
                                                new MarkerOptions()
                                                        .position(new LatLng(latitude, longitude))
                                                        .title(placeId.trim())
                                                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_train)));
                                        this.polyline.add(new LatLng(latitude, longitude));
                                    } catch (Exception innerEx) {
                                    }
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    } catch (Exception ex2) {

                        // Points gathered so far are still drawn as the polyline below.
                        break;
                    }
                }

                // Colour by type: 1 blue, 2 opaque magenta, 3 green, 4 dark grey, anything else
                // red.
                if (this.lineType == 1) {
                    this.polyline.color(Color.BLUE);
                } else if (this.lineType == 2) {
                    this.polyline.color(0xFFFF00FF);
                } else if (this.lineType == 3) {
                    this.polyline.color(Color.GREEN);
                } else if (this.lineType == 4) {
                    this.polyline.color(Color.DKGRAY);
                } else {
                    this.polyline.color(Color.RED);
                }
                // The width is set before the options reach the map, which copies them.
                polyline.width(10.0F);
                // A route with no points found is still added and kept in polylines.
                map.addPolyline(polyline);
                polylines.add(polyline);
                // Each call installs a new listener in place of the last; all of them read the
                // same shared lists.
                map.setOnCameraChangeListener(new ZoomListener(this));
        } catch (Exception ex) {

        }

    }


    /**
     * Column 0 of each stage row is passed as all three Stop fields, so getName returns that value
     * whichever field it reads.
     */
    public ArrayList loadStations(int route_id) {

        ArrayList list = new ArrayList();
        TrainDatabase trainDatabase = TrainDatabase.getInstance(this.getActivity().getApplicationContext());
        Cursor cursor = null;
        try {
            cursor = trainDatabase.getRouteStages(route_id);
            // An empty result makes the first read in the do-while throw, and the catch closes the
            // cursor and returns an empty list.
            cursor.moveToFirst();
            if (cursor != null) {
                do {
                    list.add(new Stop(cursor.getString(0), cursor.getString(0), cursor.getString(0)));
                } while (cursor.moveToNext());
                cursor.close();
            }


        } catch (Exception ex) {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // Every call with isVisible true clears the map, polylines and markerOptions, then draws
        // all lines again.
        super.setUserVisibleHint(isVisible);
        if (isVisible) {

            // Before onMapReady map is null, so clear throws and the catch skips the whole redraw.
            try {
                map.clear();
                markerOptions.clear();
                polylines.clear();
                // Seven routes: 43100 and 43820 both use colour 3, 42400 and 42800 both use 4;
                // 41000, 42400 and 42800 are shifted by 100; 10000 falls to red.
                this.drawLine(this.loadStations(40700), 1, 0);
                this.drawLine(this.loadStations(41000), 2, 100);
                this.drawLine(this.loadStations(43100), 3, 0);
                this.drawLine(this.loadStations(43820), 3, 0);
                this.drawLine(this.loadStations(42400), 4, 100);
                this.drawLine(this.loadStations(42800), 4, 100);
                this.drawLine(this.loadStations(10000), 5, 0);
                map.getUiSettings().setZoomControlsEnabled(true);

            } catch (Exception ex) {
            }


        }
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        super.onResume();
    }
}
