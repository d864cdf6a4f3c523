/*
 * Opens BusListDialogFragment under the tag "bus" when the bus return bar is clicked, first
 * removing any fragment that already has that tag. The dialog's target is
 * BusFragment.targetFragment with request code 5, the only code BusFragment.onActivityResult acts
 * on. If targetFragment is null, a toast appears and the dialog opens without a target.
 */
package hari.haran.Fragment;

import android.view.View;
import android.widget.Toast;

class OpenBusListener implements View.OnClickListener {
    final BusFragment owner;

    OpenBusListener(BusFragment busFragment) {
        this.owner = busFragment;
    }

    @Override
    public void onClick(View view) {
        android.support.v4.app.FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
        android.support.v4.app.Fragment pre = owner.getActivity().getSupportFragmentManager().findFragmentByTag("bus");
        if (pre != null) {
            transaction.remove(pre);
        }
        transaction.addToBackStack(null);
        BusListDialogFragment dialog = new BusListDialogFragment();
        if (owner.targetFragment != null) {
            dialog.setTargetFragment(owner.targetFragment, 5);
        } else {
            Toast.makeText(owner.getActivity(), "fragmenttemp null", Toast.LENGTH_LONG).show();
        }
        dialog.show(owner.getFragmentManager().beginTransaction(), "bus");
    }
}
