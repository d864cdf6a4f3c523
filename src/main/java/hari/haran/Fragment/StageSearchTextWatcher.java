/*
 * Connects StageFragment's search box to hideAppBar and filterStages. setText calls made elsewhere
 * trigger it as well, such as the clear listener's setText("").
 */
package hari.haran.Fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every edit collapses the app bar before the change and refilters with the full text after it.
 */
class StageSearchTextWatcher implements TextWatcher {
    final StageFragment fragment;

    StageSearchTextWatcher(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        fragment.hideAppBar();
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        fragment.filterStages(sequence);
    }


}
