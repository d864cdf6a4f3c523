/*
 * Touching the destination clear button focuses the to field. Only on the initial press does it
 * clear the field and the stored destination, hide the FAB and results, and toggle the keyboard.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class ToMicTouchListener implements View.OnTouchListener
{
    final TrainFragment trainFragment;

    ToMicTouchListener(TrainFragment trainFragment)
    {
        this.trainFragment = trainFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        trainFragment.toText.requestFocus();
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // setText("") also fires ToTextWatcher, whose filterTo hides the suggestion panel
            // because the field is now empty.
            trainFragment.toText.setText("");
            trainFragment.setDestination("");
            if(trainFragment.fabMy != null)
            {
                trainFragment.fabMy.setVisibility(View.GONE);
            }
            if(trainFragment.trainListView != null)
            {
                trainFragment.trainListView.setVisibility(View.GONE);
            }
            trainFragment.toggleKeyboard(trainFragment.toText);
        }
        // Every touch on this view is consumed.
        return true;
    }
}
