/*
 * Handles a tap in BusFragment's radioList. It shows the row's station name in the search box,
 * loads stops for the trimmed name and hides radioBg.
 */
package hari.haran.Fragment;

import android.view.View;

import hari.haran.Classes.Station;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.BusListAdapter;

class RadioRouteClickListener implements RecyclerClickListener {
    final BusFragment owner;

    RadioRouteClickListener(BusFragment busFragment) {
        this.owner = busFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes whichever category list was bound to radioList most recently.
        BusListAdapter busListAdapter = (BusListAdapter) owner.radioList.getAdapter();
        Station station = busListAdapter.getBus(Integer.valueOf(position));
        // The display gets two trailing spaces, while the search uses the trimmed name. The
        // overlay closes even if the load is skipped because one is already running.
        owner.searchText.setText(station.getName() + "  ");
        String name = station.getName().toString().trim();
        // Unlike DummyRouteClickListener, this passes any name to loadBusStops, even an empty one.
        owner.loadBusStops(name);
        owner.radioBg.setVisibility(View.GONE);
    }
}
