// Stand-in for Google Maps (not the real library): draws nothing. It keeps what the app adds
// and sets (markers, lines, camera, listeners, UI switches) so tests can read it, and offers
// clickMarker / clickMyLocationButton to fire the app's own listeners.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean myLocationEnabled;
    private final int[] padding = new int[4];
    private View lastInfoWindowView;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers::remove);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        setCamera(update);
    }

    private void setCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- test helpers (not part of the real API) ----

    /** Markers currently on the map, in the order added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Lines currently on the map, in the order added. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /** {left, top, right, bottom} as last given to setPadding. */
    public int[] getPadding() {
        return padding.clone();
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return markerClickListener;
    }

    public OnCameraChangeListener getOnCameraChangeListener() {
        return cameraChangeListener;
    }

    public OnMyLocationButtonClickListener getOnMyLocationButtonClickListener() {
        return myLocationButtonClickListener;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /**
     * Acts like a tap on the marker: calls the OnMarkerClickListener. If there is none or it
     * returns false, the marker's info window is shown, asking the InfoWindowAdapter for its
     * view (getInfoWindow, then getInfoContents when that gives null). Returns the listener's
     * result.
     */
    public boolean clickMarker(Marker marker) {
        boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!handled) {
            for (Marker other : markers) {
                other.hideInfoWindow();
            }
            marker.showInfoWindow();
            lastInfoWindowView = null;
            if (infoWindowAdapter != null) {
                lastInfoWindowView = infoWindowAdapter.getInfoWindow(marker);
                if (lastInfoWindowView == null) {
                    lastInfoWindowView = infoWindowAdapter.getInfoContents(marker);
                }
            }
        }
        return handled;
    }

    /** The view the InfoWindowAdapter gave at the last clickMarker that showed a window, or null. */
    public View getLastInfoWindowView() {
        return lastInfoWindowView;
    }

    /** Acts like a tap on the my-location button; returns the listener's result (false if none). */
    public boolean clickMyLocationButton() {
        return myLocationButtonClickListener != null
                && myLocationButtonClickListener.onMyLocationButtonClick();
    }
}
