package hari.haran.Fragment;

import android.view.View;

/**
 * This click shows pinned stops. Nothing is reset here.
 */
class ResetClickListener implements View.OnClickListener {
    final BusFragment fragment;

    ResetClickListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPinnedStops();
    }
}
