// Stand-in for Google Maps (not the real library): a marker kept in a GoogleMap's list.
// It copies the MarkerOptions it was added with; remove() takes it off that list.
package com.google.android.gms.maps.model;

public final class Marker {

    /** Called by remove(); set by the map that created the marker. */
    public interface RemoveHook {
        void onRemove(Marker marker);
    }

    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private final RemoveHook removeHook;

    public Marker(MarkerOptions options, RemoveHook removeHook) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.removeHook = removeHook;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        removeHook.onRemove(this);
    }

}
