/*
 * Clears the TrainFragment origin field and its stored origin and puts focus back on the field. It
 * then hides the origin container, and the fab and train list when they exist, and finally toggles
 * the keyboard.
 */
package hari.haran.Fragment;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final TrainFragment owner;

    ClearSearchListener(TrainFragment trainFragment) {
        this.owner = trainFragment;
    }

    @Override
    public void onClick(View view) {
        owner.fromText.setText("");
        owner.setOrigin("");
        owner.fromText.requestFocus();
        owner.fromContainer.setVisibility(View.GONE);
        // fabMy and trainListView are null-checked here; fromContainer is not.
        if (owner.fabMy != null) {
            owner.fabMy.setVisibility(View.GONE);
        }
        if (owner.trainListView != null) {
            owner.trainListView.setVisibility(View.GONE);
        }
        owner.toggleKeyboard(owner.fromText);
    }
}
