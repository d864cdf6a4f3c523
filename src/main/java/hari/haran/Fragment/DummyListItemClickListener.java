/*
 * Handles a tap on a live search result. The tapped stop's code goes into the search box, and a
 * train load starts for it when its name is not blank. Stops of type 'T' take the filtered load
 * and all others take the plain one. Afterwards the soft keyboard is toggled and the results
 * overlay is hidden.
 */
package hari.haran.Fragment;

import android.view.View;

import hari.haran.Classes.Stop;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.VenueSearchAdapter;

class DummyListItemClickListener implements RecyclerClickListener {
    final StageFragment fragment;

    DummyListItemClickListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        Stop currentStop = ((VenueSearchAdapter) fragment.dummyList.getAdapter())
                .getItem(position);

        fragment.searchText.setText(currentStop.getCode());

        String source, city, stationCode;
        source = currentStop.getName().toString().trim();
        city = currentStop.getCity();
        stationCode = currentStop.getCode();

        // A blank or single-space name only refocuses the search box, and no load is requested.
        if (source == null
                || (source.compareToIgnoreCase("") == 0)
                || (source.compareToIgnoreCase(" ") == 0)) {
            fragment.searchText.requestFocus();

        } else {

            if (currentStop.getType() != 'T') {

                fragment.startRouteDetailLoad(source, city, stationCode);
            } else {
                fragment.startRouteDetailLoadWithFlag(source, city, stationCode, 1);
            }
        }

        fragment.onKeyboardShown(fragment.searchText);
        fragment.dummyBg.setVisibility(View.GONE);
    }
}
