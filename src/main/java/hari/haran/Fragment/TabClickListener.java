/*
 * Click listener for the dialog's tab strip view; its handler is empty, so taps on the strip
 * itself change nothing.
 */
package hari.haran.Fragment;

import android.view.View;

class TabClickListener implements View.OnClickListener
{

    final StageSelectDialogFragment owner;

    TabClickListener(StageSelectDialogFragment owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

    }
}
