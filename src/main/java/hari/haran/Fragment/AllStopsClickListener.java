package hari.haran.Fragment;

import android.view.View;

/**
 * Bound to expressRadio. showAllStops binds the getXprsRoutes list.
 */
class AllStopsClickListener implements View.OnClickListener {
    final BusFragment owner;

    AllStopsClickListener(BusFragment busFragment) {
        this.owner = busFragment;
    }

    @Override
    public void onClick(View view) {
        owner.showAllStops();
    }
}
