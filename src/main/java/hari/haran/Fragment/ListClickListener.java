package hari.haran.Fragment;

import android.view.View;

/**
 * Shows nearby stops. The fragment holds all the logic and state.
 */
class ListClickListener implements View.OnClickListener {
    final BusFragment fragment;

    ListClickListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v
    ) {
        fragment.showNearbyStops();
    }
}
