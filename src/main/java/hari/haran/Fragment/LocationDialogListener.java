/*
 * Click handler that opens the location picker dialog under the tag "Location". The dialog's
 * target is the search fragment with request code 4, which StageFragment.onActivityResult handles
 * by loading the picked stop.
 */
package hari.haran.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

class LocationDialogListener implements View.OnClickListener {
    final StageFragment fragment;

    LocationDialogListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = this.fragment.getActivity().getSupportFragmentManager().findFragmentByTag("Location");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        StageMapDialog newFragment = new StageMapDialog();

        // When there is no target, a toast is shown and the dialog still opens.
        if (this.fragment.targetFragment != null) {
            newFragment.setTargetFragment(this.fragment.targetFragment, 4);

        } else {
            Toast.makeText(this.fragment.getActivity(), "fragmenttemp null", Toast.LENGTH_LONG).show();
        }

        newFragment.show(this.fragment.getFragmentManager().beginTransaction(), "Location");
    }
}
