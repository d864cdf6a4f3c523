/*
 * Closes the dialog of the BusListDialogFragment it holds; any exception raised while getting or
 * dismissing the dialog is swallowed.
 */
package hari.haran.Fragment;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final BusListDialogFragment owner;

    DismissDialogListener(BusListDialogFragment dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            owner.getDialog().dismiss();
        } catch (Exception e) {
        }
    }
}
