/*
 * Sends every click to BusFragment.showOrdinaryRoutes. The clicked view is not used.
 */
package hari.haran.Fragment;

import android.view.View;

/**
 * Bound to ordinaryRadio. showOrdinaryRoutes binds the getOrdRoutes list.
 */
class OrdinaryRoutesClickListener implements View.OnClickListener {
    final BusFragment owner;

    OrdinaryRoutesClickListener(BusFragment busFragment) {
        this.owner = busFragment;
    }

    @Override
    public void onClick(View view) {
        owner.showOrdinaryRoutes();
    }
}
