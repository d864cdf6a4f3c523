/*
 * Works on BusFragment's fields directly and ends by passing the search box to
 * updateKeyboardState.
 */
package hari.haran.Fragment;

import android.view.View;

/**
 * Empties the search box, hides the overlays and results, and keeps focus on the box for a new
 * query.
 */
class BusSearchClearClickListener implements View.OnClickListener{
    final BusFragment fragment;

    BusSearchClearClickListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchText.setText("");
        fragment.dummyBg.setVisibility(View.GONE);
        fragment.radioBg.setVisibility(View.GONE);
        // Focus is requested before the updateKeyboardState call at the end.
        fragment.searchText.requestFocus();
        // busRecycler may not exist yet, so results are hidden only when it does.
        if (fragment.busRecycler != null) {
            fragment.busRecycler.setVisibility(View.GONE);
        }
        fragment.updateKeyboardState(fragment.searchText);

    }
}
