/*
 * Shows StageMapDialog under the tag "Location" so the origin can be picked on a map. The dialog
 * targets this fragment with request code 2, and TrainFragment.onActivityResult routes that code
 * to applyFromValue.
 */
package hari.haran.Fragment;

import android.view.View;
import android.widget.Toast;

class LocationPickerClickListener implements View.OnClickListener
{
    final TrainFragment trainFragment;

    LocationPickerClickListener(TrainFragment trainFragment)
    {
        this.trainFragment = trainFragment;
    }

    @Override
    public void onClick(View view)
    {
        android.support.v4.app.FragmentTransaction ft = trainFragment.getActivity().getSupportFragmentManager().beginTransaction();
        // Looks for a dialog already shown under the same tag so it can be removed before a new
        // one is shown.
        android.support.v4.app.Fragment prev = trainFragment.getActivity().getSupportFragmentManager().findFragmentByTag("Location");
        if (prev != null)
        {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        StageMapDialog newFragment  = new StageMapDialog();
        // fragmentHost is assigned in onCreateView, so it is null only if that has not run; in
        // that case a toast is shown and no target is set.
        if (trainFragment.fragmentHost != null)
            newFragment.setTargetFragment(trainFragment.fragmentHost, 2);
        else
            Toast.makeText(trainFragment.getActivity(), "fragmenttemp null", Toast.LENGTH_LONG).show();
        newFragment.show(trainFragment.getFragmentManager().beginTransaction(), "Location");
    }
}
