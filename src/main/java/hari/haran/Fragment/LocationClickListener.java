/*
 * Opens StageMapDialog under the tag "Location" when the from field's wrapper is clicked. The
 * dialog targets RouteFragment.locationFragment with request code 0, so a result delivered to that
 * target reaches onActivityResult and then applyFromResult.
 */
package hari.haran.Fragment;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

class LocationClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // An earlier fragment with the same tag is queued for removal in ft.
        Fragment prev = fragment.getActivity().getSupportFragmentManager().findFragmentByTag(
                "Location");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        StageMapDialog newFragment = new StageMapDialog();
        // Request code 0 is what onActivityResult uses to treat the result as the from end;
        // without a target, only a toast appears.
        if(fragment.locationFragment != null)
            newFragment.setTargetFragment(fragment.locationFragment, 0);
        else
            Toast.makeText(fragment.getActivity(),"fragmenttemp null",Toast.LENGTH_LONG).show();

        newFragment.show(fragment.getFragmentManager().beginTransaction(), "Location");



    }

    private final RouteFragment fragment;

    LocationClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }
}
