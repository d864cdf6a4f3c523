/*
 * Touching the origin field focuses it and collapses the app bar; only on ACTION_DOWN does it also
 * toggle the soft keyboard.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class FromTextTouchListener implements View.OnTouchListener
{
    final TrainFragment trainFragment;

    FromTextTouchListener(TrainFragment trainFragment)
    {
        this.trainFragment = trainFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        trainFragment.fromText.requestFocus();
        trainFragment.hideAppBar();
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            trainFragment.toggleKeyboard(trainFragment.fromText);
        }
        // Returning true consumes the event, so the field's own touch handling does not run.
        return true;
    }
}
