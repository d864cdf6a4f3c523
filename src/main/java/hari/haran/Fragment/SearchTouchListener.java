/*
 * Touch handler for the search box. Every touch collapses the app bar and hides the preset
 * overlay, and press-down rechecks the soft keyboard. It consumes every touch event.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final StageFragment fragment;

    SearchTouchListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        fragment.hideAppBar();
        fragment.radioBg.setVisibility(View.GONE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            fragment.checkKeyboardVisibility(fragment.searchText);

        }
        return true;
    }
}
