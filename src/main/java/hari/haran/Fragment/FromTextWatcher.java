/*
 * Sends each edit of TrainFragment's from field to the fragment. afterTextChanged does nothing.
 */
package hari.haran.Fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the from field. Each edit calls hideAppBar first, then filterFrom with the new text.
 */
class FromTextWatcher implements TextWatcher {
    final TrainFragment owner;

    FromTextWatcher(TrainFragment trainFragment) {
        this.owner = trainFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        owner.hideAppBar();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Gets the full current text. This also fires on setText("") called in code, such as the
        // one in FromMicTouchListener.
        owner.filterFrom(charSequence);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
