/*
 * Works on StageFragment's fields directly. routeList may be null and is hidden only when it
 * exists.
 */
package hari.haran.Fragment;

import android.view.View;

/**
 * Clearing the text makes filterStages run with an empty query, which hides the suggestion panel.
 * The results list is hidden too.
 */
class StageSearchClearClickListener implements View.OnClickListener {
    final StageFragment fragment;

    StageSearchClearClickListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // setText("") fires StageSearchTextWatcher, so hideAppBar and filterStages run before the
        // views below are hidden.
        fragment.searchText.setText("");
        fragment.dummyBg.setVisibility(View.GONE);
        fragment.radioBg.setVisibility(View.GONE);
        if (fragment.routeList != null)
            fragment.routeList.setVisibility(View.GONE);
        // With the keyboard open this closes it; with it closed this opens it.
        fragment.checkKeyboardVisibility(fragment.searchText);

    }
}
