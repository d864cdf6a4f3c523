/*
 * Sends every click to BusFragment.showSmallRoutes. The clicked view is not used.
 */
package hari.haran.Fragment;

import android.view.View;

/**
 * Bound to smallRadio. showSmallRoutes binds the getSRoutes list.
 */
class SmallRoutesClickListener implements View.OnClickListener{
    final BusFragment fragment;

    SmallRoutesClickListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSmallRoutes();
    }
}
