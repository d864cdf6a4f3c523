/*
 * Watches the destination field: before each edit it collapses the app bar, and after each change
 * it rebuilds the destination suggestions through filterTo.
 */
package hari.haran.Fragment;

import android.text.Editable;
import android.text.TextWatcher;

class ToTextWatcher implements TextWatcher
{
    final TrainFragment trainFragment;

    ToTextWatcher(TrainFragment trainFragment)
    {
        this.trainFragment = trainFragment;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        trainFragment.hideAppBar();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // This runs for programmatic setText too, such as when a suggestion tap or a map pick
        // writes the stop code into the field.
        trainFragment.filterTo(s);
    }
}
