/*
 * Sends every click to BusFragment.showNonStopRoutes. The clicked view is not used.
 */
package hari.haran.Fragment;

import android.view.View;

/**
 * Bound to nonStopRadio. showNonStopRoutes binds the getNsRoutes list.
 */
class NonStopRoutesClickListener implements View.OnClickListener {
    final BusFragment owner;

    NonStopRoutesClickListener(BusFragment busFragment) {
        this.owner = busFragment;
    }

    @Override
    public void onClick(View view) {
        owner.showNonStopRoutes();
    }
}
