/*
 * Closes the owning dialog fragment's dialog on tap. Any exception from getDialog() or dismiss()
 * is swallowed, so a tap after the dialog is gone does nothing.
 */
package hari.haran.Fragment;

import android.view.View;

class DismissClickListener  implements View.OnClickListener
{

    final StageSelectDialogFragment owner;

    DismissClickListener(StageSelectDialogFragment owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        try {
            owner.getDialog().dismiss();
        }
        catch (Exception e)
        {

        }
    }


}
