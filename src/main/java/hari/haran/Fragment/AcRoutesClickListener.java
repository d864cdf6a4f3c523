/*
 * Sends each click to the owning BusFragment's showAcRoutes and ignores which view was clicked.
 */
package hari.haran.Fragment;

import android.view.View;

/**
 * Bound to acRadio. showAcRoutes binds the getAcRoutes list.
 */
class AcRoutesClickListener implements View.OnClickListener {
    final BusFragment fragment;

    AcRoutesClickListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v
    ) {
        fragment.showAcRoutes();
    }
}
