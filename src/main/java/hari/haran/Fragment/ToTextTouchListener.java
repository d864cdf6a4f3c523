/*
 * Touching the destination field focuses it and collapses the app bar. Only on ACTION_DOWN does it
 * also toggle the soft keyboard, and the event is always consumed.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class ToTextTouchListener implements View.OnTouchListener
{
    final TrainFragment trainFragment;

    ToTextTouchListener(TrainFragment trainFragment)
    {
        this.trainFragment = trainFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        trainFragment.toText.requestFocus();
        trainFragment.hideAppBar();
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            trainFragment.toggleKeyboard(trainFragment.toText);
        }
        return true;
    }
}
