/*
 * Handles a tap on a row of BusFragment's dummyList. It puts the row's station name in the search
 * box and loads stops for that name when it is not blank. It then closes the overlay and calls
 * showSearchKeyboard.
 */
package hari.haran.Fragment;

import android.view.View;

import hari.haran.Classes.Station;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.BusListAdapter;

class DummyRouteClickListener implements RecyclerClickListener {
    final BusFragment owner;

    DummyRouteClickListener(BusFragment busFragment) {
        this.owner = busFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position must index the adapter currently bound to dummyList.
        BusListAdapter busListAdapter = (BusListAdapter) owner.dummyList.getAdapter();
        Station station = busListAdapter.getBus(Integer.valueOf(position));
        // The field shows the name untrimmed. A blank name refocuses the field instead of
        // searching.
        owner.searchText.setText(station.getName());
        String name = station.getName().toString().trim();
        if (name == null || name.compareToIgnoreCase("") == 0 || name.compareToIgnoreCase(" ") == 0) {
            owner.searchText.requestFocus();
        } else {
            // Gets the trimmed name, so "  X " searches for "X".
            owner.loadBusStops(name);
        }
        // The overlay closes in both cases. showSearchKeyboard toggles the keyboard rather than
        // forcing it open.
        owner.dummyBg.setVisibility(View.GONE);
        owner.showSearchKeyboard(owner.searchText);
    }
}
