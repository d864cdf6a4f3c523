/*
 * Opens a detail screen for the tapped search result: a Station opens BusActivity with its name as
 * "BusNo", and a Stop opens StageActivity with its name as "StageId".
 */
package hari.haran.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.BusActivity;
import hari.haran.Activity.StageActivity;
import hari.haran.RecyclerClickListener;
import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.adapter.SearchResultsAdapter;

class ItemClickHandler implements RecyclerClickListener {
    final BusFragment fragment;

    ItemClickHandler(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Station station;
        Stop stop;
        // The recycler's adapter must be a SearchResultsAdapter, or this cast fails.
        Object clickedItem = ((SearchResultsAdapter) fragment.busRecycler.getAdapter()).getItem(position);
        String name="error";
        // Station is tested first, so an item that passes both tests goes to BusActivity.
        if (clickedItem instanceof Station) {
            station = (Station) clickedItem;
            name= station.getName();
            Intent routeIntent = new Intent(fragment.getActivity().getApplicationContext(), BusActivity.class).putExtra("BusNo", name);
             fragment.startActivity(routeIntent);
        }else if(clickedItem instanceof Stop){
            stop=(Stop)clickedItem;
            name=stop.getName();
            Intent routeIntent = new Intent(fragment.getActivity().getApplicationContext(), StageActivity.class).putExtra("StageId", name);
            fragment.startActivity(routeIntent);

        }
        // For any other item type nothing opens, and the log shows "error".
        Log.v("BUSACTIVITYVALUE", "CLICKED"+name);
    }
}
