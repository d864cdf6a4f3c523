/*
 * Each keystroke, paste or setText on the watched box reaches BusFragment twice: once before the
 * change and once with the new text.
 */
package hari.haran.Fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters on every edit. The app bar collapses before each change, and afterTextChanged does
 * nothing.
 */
class BusSearchTextWatcher implements TextWatcher {
    final BusFragment fragment;

    BusSearchTextWatcher(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every edit, including setText calls made in code, such as the clear
        // listeners' setText("").
        fragment.collapseAppBar();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Receives the whole current text, so the filter sees the full query, not just the typed
        // characters.
        fragment.filterRoutes(s);
    }
}
