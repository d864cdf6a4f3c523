/*
 * Opens StageMapDialog under the tag "Location" for TrainFragment, first removing any fragment
 * that already has that tag. The dialog targets fragmentHost with request code 3, so its result
 * returns to that fragment. When fragmentHost is null, a toast is shown and the dialog opens
 * without a target.
 */
package hari.haran.Fragment;

import android.view.View;
import android.widget.Toast;

class OpenLocationListener implements View.OnClickListener {
    final TrainFragment owner;

    OpenLocationListener(TrainFragment trainFragment) {
        this.owner = trainFragment;
    }

    @Override
    public void onClick(View view) {
        android.support.v4.app.FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
        android.support.v4.app.Fragment pre = owner.getActivity().getSupportFragmentManager().findFragmentByTag("Location");
        if (pre != null) {
            transaction.remove(pre);
        }
        transaction.addToBackStack(null);
        StageMapDialog dialog = new StageMapDialog();
        if (owner.fragmentHost != null) {
            dialog.setTargetFragment(owner.fragmentHost, 3);
        } else {
            Toast.makeText(owner.getActivity(), "fragmenttemp null", Toast.LENGTH_LONG).show();
        }
        dialog.show(owner.getFragmentManager().beginTransaction(), "Location");
    }
}
