/*
 * Handles a tap on a row of the from-suggestion list. It copies the chosen stop into the from
 * field and RouteFragment's fromLocation, then either starts a route search or moves focus to
 * whichever end is still empty.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.view.View;
import android.widget.Toast;

import hari.haran.Classes.Stop;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.VenueSearchAdapter;

class FromItemClickListener implements RecyclerClickListener {


    @Override
    public void onItemClick(View view, int position) {
        // The adapter is read from fromSuggestions at click time, so position indexes the list
        // that the last filterFrom call built.
        Stop s = ((VenueSearchAdapter)fragment.fromSuggestions.getAdapter()).getItem(position);
        // The field shows the stop's code, but fromLocation keeps the stop's name, and the name is
        // what searchRoute receives.
        fragment.fromText.setText(s.getCode());
        fragment.setFromLocation(s.getName().trim());

        fragment.showKeyboard(fragment.fromText);

        String start = fragment.getFromLocation().trim();
        String destn = fragment.getToLocation().trim();
        // Search only when both ends are filled and differ ignoring case; "Central" against
        // "central" gives the same-stop toast instead.
        if(start != null && start.compareToIgnoreCase("") != 0 && start.compareToIgnoreCase(" ") != 0) {
            if (destn != null && destn.compareToIgnoreCase("") != 0 && destn.compareToIgnoreCase(" ") != 0) {
                if(start.compareToIgnoreCase(destn) != 0) {
                    fragment.searchRoute(start, destn);
                }else {
                    Toast.makeText(fragment.getActivity(), R.string.same_from_to,Toast.LENGTH_LONG).show();
                }
            }else{
                fragment.toText.requestFocus();
            }
        }else{
            fragment.fromText.requestFocus();
        }
        // The suggestion panel closes after every branch.
        fragment.fromPanel.setVisibility(View.GONE);
    }

    private final RouteFragment fragment;

    FromItemClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }
}
