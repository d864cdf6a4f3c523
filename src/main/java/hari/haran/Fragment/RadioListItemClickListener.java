/*
 * Handles a tap in the preset overlay. The stop's code plus two spaces goes into the search box, a
 * train load is requested and the overlay closes. Stops of type 'T' use the filtered load.
 */
package hari.haran.Fragment;

import android.view.View;

import hari.haran.Classes.Stop;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.VenueSearchAdapter;

class RadioListItemClickListener implements RecyclerClickListener {
    final StageFragment fragment;

    RadioListItemClickListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Stop currentStop = ((VenueSearchAdapter) fragment.radioList.getAdapter())
                .getItem(position);

        fragment.searchText.setText(currentStop.getCode() + "  ");

        String source, city, stationCode;
        source = currentStop.getName().toString().trim();
        city = currentStop.getCity();
        stationCode = currentStop.getCode();

        // Unlike the search-result handler, this one makes no blank-name check, so a load is
        // requested for every tapped stop.
        if (currentStop.getType() != 'T') {

            fragment.startRouteDetailLoad(source, city, stationCode);
        } else {
            fragment.startRouteDetailLoadWithFlag(source, city, stationCode, 1);
        }
        fragment.radioBg.setVisibility(View.GONE);
    }
}
