package hari.haran.Fragment;

import android.view.View;

/**
 * Bound to ordinaryRadio. showHistoryStops binds the getOrdRoutes list.
 */
class HistoryStopsClickListener implements View.OnClickListener {
    final BusFragment owner;

    HistoryStopsClickListener(BusFragment busFragment) {
        this.owner = busFragment;
    }

    @Override
    public void onClick(View view) {
        owner.showHistoryStops();
    }
}
