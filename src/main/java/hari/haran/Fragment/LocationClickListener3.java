package hari.haran.Fragment;

import android.view.View;

/**
 * This click shows favourite stops. The fragment holds all the logic.
 */
class LocationClickListener3 implements View.OnClickListener{
    final BusFragment fragment;

    LocationClickListener3(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFavouriteStops();
    }
}
