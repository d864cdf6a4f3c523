/*
 * Sends every click to BusFragment.showExpressRoutes. The clicked view is not used.
 */
package hari.haran.Fragment;

import android.view.View;

/**
 * Bound to expressRadio. showExpressRoutes binds the getXprsRoutes list.
 */
class ExpressRoutesClickListener implements View.OnClickListener {
    final BusFragment owner;

    ExpressRoutesClickListener(BusFragment busFragment) {
        this.owner = busFragment;
    }

    @Override
    public void onClick(View view) {
        owner.showExpressRoutes();
    }
}
