/*
 * Handles a tap on a row of the to-suggestion list. It copies the chosen stop into the to field
 * and toLocation, then either starts a route search or moves focus to whichever end is still
 * empty.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.view.View;
import android.widget.Toast;

import hari.haran.Classes.Stop;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.VenueSearchAdapter;

class ToItemClickListener implements RecyclerClickListener {


    @Override
    public void onItemClick(View view, int position) {
        // The adapter is read at click time, so position indexes the list that the last filterTo
        // call built.
        Stop s = ((VenueSearchAdapter)fragment.toSuggestions.getAdapter()).getItem(position);
        // The field shows the stop's code while toLocation keeps its name, which is what
        // searchRoute receives.
        fragment.toText.setText(s.getCode());
        fragment.setToLocation(s.getName().trim());

        fragment.showKeyboard(fragment.toText);

        String start = fragment.getFromLocation();
        String destn = fragment.getToLocation();
        // A search runs only when both ends are set and differ ignoring case; otherwise the empty
        // end is focused or the same-stop toast shows.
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
        // The to panel closes after every branch.
        fragment.toPanel.setVisibility(View.GONE);
    }

    private final RouteFragment fragment;

    ToItemClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }
}
