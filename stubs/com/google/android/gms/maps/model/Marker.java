// Stand-in for Google Maps (not the real library): a marker kept in a GoogleMap's list, read
// from the MarkerOptions it was added with; remove() takes it off that list.
package com.google.android.gms.maps.model;

public final class Marker {

    /** Called by remove(); set by the map that created the marker. */
    public interface RemoveHook {
        void onRemove(Marker marker);
    }

    private final MarkerOptions options;
    private final RemoveHook removeHook;

    public Marker(MarkerOptions options, RemoveHook removeHook) {
        this.options = options;
        this.removeHook = removeHook;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void remove() {
        removeHook.onRemove(this);
    }
}
