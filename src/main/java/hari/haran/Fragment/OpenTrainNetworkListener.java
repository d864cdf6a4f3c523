/*
 * Opens StageSelectDialogFragment under the tag "TrainNetwork" for TrainFragment, first removing
 * any earlier fragment with that tag. It sets fragmentHost as the target with request code 3, the
 * same code OpenLocationListener uses, so both dialogs report back under one request code.
 */
package hari.haran.Fragment;

import android.view.View;
import android.widget.Toast;

class OpenTrainNetworkListener implements View.OnClickListener {
    final TrainFragment owner;

    OpenTrainNetworkListener(TrainFragment trainFragment) {
        this.owner = trainFragment;
    }

    @Override
    public void onClick(View view) {
        android.support.v4.app.FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
        android.support.v4.app.Fragment pre = owner.getActivity().getSupportFragmentManager().findFragmentByTag("TrainNetwork");
        if (pre != null) {
            transaction.remove(pre);
        }
        transaction.addToBackStack(null);
        StageSelectDialogFragment dialog = new StageSelectDialogFragment();
        if (owner.fragmentHost != null) {
            dialog.setTargetFragment(owner.fragmentHost, 3);
        } else {
            Toast.makeText(owner.getActivity(), "fragmenttemp null", Toast.LENGTH_LONG);
        }
        dialog.show(owner.getFragmentManager().beginTransaction(), "TrainNetwork");
    }
}
