/*
 * Sends every click to BusFragment.showDeluxeRoutes. The clicked view is not used.
 */
package hari.haran.Fragment;

import android.view.View;

/**
 * Bound to deluxeRadio. showDeluxeRoutes binds the getDlxRoutes list.
 */
class DeluxeRoutesClickListener implements View.OnClickListener {
    final BusFragment fragment;

    DeluxeRoutesClickListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDeluxeRoutes();
    }
}
