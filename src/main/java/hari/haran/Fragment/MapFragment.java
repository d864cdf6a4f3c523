/*
 * Shows a Google map whose content depends on the hosting activity. When the page becomes visible,
 * it copies stops from a BusActivity, StageActivity, RouteActivity or TrainActivity and draws
 * markers and coloured polylines for them. The map arrives asynchronously in onMapReady, which
 * stores it in googleMap and centres the camera; drawRoute and addStageMarkers use that field, so
 * calls made before then throw inside their catch blocks and draw nothing. Each stop name is
 * looked up in GeoPointDatabase, whose rows hold latitude and longitude in millionths of a degree.
 */
package hari.haran.Fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import anand.anand.R;
import hari.haran.Activity.BusActivity;
import hari.haran.Activity.RouteActivity;
import hari.haran.Activity.StageActivity;
import hari.haran.Activity.TrainActivity;
import hari.haran.Classes.Stop;
import hari.haran.Utils.GeoPointDatabase;

import java.util.ArrayList;

public class MapFragment extends Fragment implements OnMapReadyCallback {


    /**
     * Null until onMapReady runs.
     */
    GoogleMap googleMap;
    /**
     * Created in onCreateView and then cleared and refilled on each visible call rather than
     * replaced.
     */
    ArrayList stopList;
    ArrayList stageList;
    /**
     * Replaced on each drawRoute call, so it holds only the route drawn last.
     */
    PolylineOptions polylineOptions;
    SupportMapFragment mapFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        stopList=new ArrayList();
        stageList=new ArrayList();

        // The map fragment is found through getChildFragmentManager() by id mapView, not from rootView. getMapAsync
        // delivers the map later, in onMapReady.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);


        return rootView;
    }
    /**
     * Animates to a fixed point at zoom 14 and turns on the zoom buttons. It dereferences
     * googleMap, so it only works after the map has been delivered, as it is from onMapReady.
     */
    public void moveCameraToCity()
{
    LatLng msb = new LatLng(12.98942, 80.20204);
    CameraPosition cameraPosition = new CameraPosition.Builder().target(msb).zoom(14.0F).build();
    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    // Switch on an option of the map's UI settings
    googleMap.getUiSettings().setZoomControlsEnabled(true);
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity re-creation, so googleMap and the lists survive a
        // configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
        moveCameraToCity();
    }


    /**
     * Places markers for the first 50 entries of stops, one per database row for each name. A
     * shorter list makes stops.get throw; only the outer catch handles that, so the loop ends
     * there and the markers already placed stay on the map.
     */
    public void addStageMarkers(ArrayList stops)
    {
        int totalPoints=50;
        int latLngCount=0;
        int[] coordinates=new int[totalPoints*2];
        Cursor cursor=null;

        String[] projectionArgs ={"Broadway","Chepauk"};
        try {

            GeoPointDatabase database=GeoPointDatabase.getInstance(getActivity().getApplicationContext());
            int markerCount=0;
            for (int i = 0; i < totalPoints; i++) {

                String stopName = ((Stop) stops.get(i)).getName();


                if (stopName.trim() != null) {

                    cursor = database.getPlaceById(stopName.trim());

                    cursor.moveToFirst();
                    if (cursor != null) {
                        // An empty cursor still runs the body once; the read there throws, the
                        // inner catch skips it, and moveToNext ends the loop.
                        do {
                            try {

                                // Columns 1 and 2 are truncated to int, so a stored 12989420.7
                                // becomes 12989420, which is 12.98942 after the division below.
                                int lat = (int) cursor.getDouble(1);
                                int lng = (int) cursor.getDouble(2);
                                // For the first stop in the list, every one of its rows animates
                                // the camera, so the last row read is where the camera ends up.
                                if (i == 0) {
                                    CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng((double) lat / 1000000, (double) lng / 1000000)).zoom(14.0F).build();
                                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                }


                                coordinates[latLngCount] = lat;
                                latLngCount++;
                                coordinates[latLngCount] = lng;
                                latLngCount++;
                                markerCount++;
                                double latDouble = (double) lat / 1000000;
                                double lngDouble = (double) lng / 1000000;
                                // Names ending in " RS" get the train icon and all others the
                                // plain map icon; the same test picks the icons in drawRoute.
                                if (stopName.trim().endsWith(" RS")) {
                                    googleMap.addMarker(new MarkerOptions().position(new LatLng(latDouble, lngDouble)).title(stopName.trim()).icon(BitmapDescriptorFactory.fromResource(R.drawable.redandroidmaptrainicon)));
                                } else {
                                    googleMap.addMarker(new MarkerOptions().position(new LatLng(latDouble, lngDouble)).title(stopName.trim()).icon(BitmapDescriptorFactory.fromResource(R.drawable.redandroidmapicon)));

                                }
                                String id = cursor.getString(0);

                            } catch (Exception e) {

                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }

            }

        }
        catch (Exception e)
        {

        }
    }
    /**
     * Adds a marker per database row for up to 50 stops and joins them, in list order, into one
     * polyline coloured by routeId: 1 blue, 2 magenta, any other value cyan. Unlike
     * addStageMarkers, an error for one stop leaves the stop loop but still draws the polyline, so
     * a list shorter than 50 gets its line.
     */
    public void drawRoute(ArrayList stopList,int routeId)
    {

        int totalPoints=50;
        // A fresh options object per call keeps points from an earlier route out of this one;
        // polylines already on the map stay there.
        polylineOptions=new PolylineOptions();
        Cursor cursor=null;
        String[] projectionArgs ={"Broadway","Chepauk"};
        try {

            GeoPointDatabase database=GeoPointDatabase.getInstance(getActivity().getApplicationContext());
            for (int i = 0; i < totalPoints; i++) {
                try {


                    String stopName = ((Stop) stopList.get(i)).getName();


                    if (stopName.trim() != null) {

                        cursor = database.getPlaceById(stopName.trim());
                        cursor.moveToFirst();
                        if (cursor != null) {
                            do {
                                try {

                                    int lat = (int) cursor.getDouble(1);
                                    int lng = (int) cursor.getDouble(2);
                                    Log.v("MAPFRAGMENT", stopName + " " + lat);
                                    if (i == 0) {
                                        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng((double) lat / 1000000, (double) lng / 1000000)).zoom(14.0F).build();
                                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                    }

                                    double latDouble = (double) lat / 1000000;
                                    double lngDouble = (double) lng / 1000000;
                                    if (stopName.trim().endsWith(" RS")) {
                                        googleMap.addMarker(new MarkerOptions().position(new LatLng(latDouble, lngDouble)).title(stopName.trim()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_train)));
                                    } else {
                                        googleMap.addMarker(new MarkerOptions().position(new LatLng(latDouble, lngDouble)).title(stopName.trim()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_bus)));

                                    }
                                    // Each row adds one vertex, so a name that matches several
                                    // rows adds several points, in row order.
                                    polylineOptions.add(new LatLng(latDouble, lngDouble));
                                } catch (Exception e) {

                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }

                }
                catch (Exception e)
                {
                    // Stop at the first stop that cannot be read, e.g. past the end of the list
                    break;
                }

            }
            if(routeId==1) {
                polylineOptions.color(Color.BLUE);

            }
            else if(routeId==2)
            {
                polylineOptions.color(Color.MAGENTA);

            }
            else
            {
                polylineOptions.color(Color.CYAN);
            }

            // A thin 2-pixel line, applied to every route colour.
            polylineOptions.width(2.0F);
            googleMap.addPolyline(polylineOptions);
        }
        catch (Exception e)
        {

        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * Draws when the page becomes visible to the user, as a pager page does; the type of the host
     * activity decides which lists are read and how many routes are drawn. Nothing here clears the
     * map, so each time the page is shown again, markers and lines are added on top of the earlier
     * ones.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentActivity activity=getActivity();
            try {


                if (activity instanceof BusActivity) {

                    BusActivity busActivity = (BusActivity) activity;
                    if (stopList != null) {

                        stopList.clear();
                    }
                    // stopList is created in onCreateView. If this runs before that, stopList is
                    // null, addAll throws, and the outer catch logs the error and returns.
                    stopList.addAll(busActivity.getStops());
                    drawRoute(stopList, 1);


                } else if (activity instanceof StageActivity) {

                    StageActivity stageActivity = (StageActivity) activity;
                    if (stopList != null) {


                        stopList.clear();
                    }
                    if(stageList!=null) {

                        stageList.clear();
                    }
                    // For a stage, the route is just the selected stop. The nearby stages get
                    // markers only when the selected name does not end with " RS".
                    stopList.add(stageActivity.getStop());

                    stageList.addAll(stageActivity.getStopList());
                    drawRoute(stopList, 1);
                    if (!stageActivity.getStop().getName().endsWith(" RS")) {
                        addStageMarkers(stageList);
                    }
                } else if (activity instanceof RouteActivity) {

                    RouteActivity routeActivity = (RouteActivity) activity;
                    if (stopList != null) {


                        stopList.clear();
                    }

                    // Up to three routes: the main stops in blue, origin stops in magenta and
                    // destination stops in cyan. Each is skipped when its list is null.
                    if (routeActivity.getStops() != null) {
                        stopList.addAll(routeActivity.getStops());
                    }
                    drawRoute(stopList, 1);
                    if (routeActivity.getOriginStops() != null) {

                        drawRoute(routeActivity.getOriginStops(), 2);
                    }
                    if (routeActivity.getDestinationStops() != null) {
                        drawRoute(routeActivity.getDestinationStops(), 3);
                    }
                } else if (activity instanceof TrainActivity) {

                    TrainActivity trainActivity = (TrainActivity) activity;
                    if (stopList != null) {


                        stopList.clear();
                    }

                    // The full stage list is drawn in blue, and the filtered stages on top in
                    // magenta.
                    if (trainActivity.getStages() != null) {
                        stopList.addAll(trainActivity.getStages());
                    }

                    drawRoute(stopList, 1);
                    if (trainActivity.getFilteredStages() != null) {
                        drawRoute(trainActivity.getFilteredStages(), 2);
                    }
                }
            }
            catch (Exception e)
            {
                Log.v("MAPFRAGMENTCHECK",e.getMessage());
                // Returning here also skips the zoom-control step below.
                return;
            }

                 try {
                     // This has its own try because googleMap is still null when the map has not
                     // arrived yet.
                     googleMap.getUiSettings().setZoomControlsEnabled(true);
                 }
                 catch (Exception e)
                 {

                 }

        }

    }



    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        super.onResume();
    }

}
