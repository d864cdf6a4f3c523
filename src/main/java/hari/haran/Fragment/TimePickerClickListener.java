/*
 * Passes each click to TrainFragment.showTimePicker and ignores the clicked view. It holds no
 * state besides the owner.
 */
package hari.haran.Fragment;

import android.view.View;

/**
 * Sends every click on its view to the owner's time picker.
 */
class TimePickerClickListener implements View.OnClickListener {
    final TrainFragment owner;

    TimePickerClickListener(TrainFragment trainFragment) {
        this.owner = trainFragment;
    }

    @Override
    public void onClick(View view) {
        owner.showTimePicker();
    }
}
