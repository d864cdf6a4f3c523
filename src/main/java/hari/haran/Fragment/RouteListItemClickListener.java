/*
 * Opens a detail screen for a tapped row of the route list, choosing the screen by the row
 * object's type. An Announcement opens StageActivity with its title. A Station opens BusActivity
 * with its name. A Trip opens StageActivity with a '#'-joined string. Any other type starts
 * nothing and is only logged.
 */
package hari.haran.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.BusActivity;
import hari.haran.Activity.StageActivity;
import hari.haran.Classes.Announcement;
import hari.haran.Classes.Station;
import hari.haran.Classes.Trip;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.StageAdapter;

class RouteListItemClickListener implements RecyclerClickListener {
    final StageFragment fragment;

    RouteListItemClickListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Object clickedObject = ((StageAdapter) fragment.routeList.getAdapter()).getItem(position);
        String passedObject;
        if (clickedObject instanceof Announcement) {
            passedObject = ((Announcement) clickedObject).getTitle();
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), StageActivity.class)
                    .putExtra("StageId", passedObject);
            fragment.startActivity(intent);
        } else if (clickedObject instanceof Station) {
            passedObject = ((Station) clickedObject).getName();
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), BusActivity.class)
                    .putExtra("BusNo", passedObject);
            fragment.startActivity(intent);

        } else if (clickedObject instanceof Trip) {

            Trip clicked = (Trip) clickedObject;

            // The parts are joined as title#subtitle#code, so "A", "B" and "C" give "A#B#C". The
            // result goes under the same StageId extra that an Announcement's plain title uses.
            passedObject = clicked.getTitle() + "#" + clicked.getSubtitle() + "#"
                    + clicked.getCode();
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), StageActivity.class)
                    .putExtra("StageId", passedObject);
            fragment.startActivity(intent);

        } else {
            // Only logged as "error"; no activity is started.
            passedObject = "error";

        }

        Log.v("BUSACTIVITYVALUE", "CLICKED" + passedObject);

    }
}
