package hari.haran.Fragment;

import android.view.View;

/**
 * Bound to nonStopRadio. showNonStopStops binds the getNsRoutes list.
 */
class RecentStopsClickListener implements View.OnClickListener {
    final BusFragment owner;

    RecentStopsClickListener(BusFragment busFragment) {
        this.owner = busFragment;
    }

    @Override
    public void onClick(View view) {
        owner.showNonStopStops();
    }
}
