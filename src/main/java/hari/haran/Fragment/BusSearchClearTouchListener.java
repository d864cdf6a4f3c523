/*
 * Touch version of the search clear control. It does the same reset as
 * BusSearchClearClickListener, except that dummyBg is left alone and the reset runs once per press
 * rather than once per click.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class BusSearchClearTouchListener implements View.OnTouchListener{
    final BusFragment fragment;

    BusSearchClearTouchListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // radioBg is hidden on every touch event, including moves and releases.
        fragment.radioBg.setVisibility(View.GONE);


        // The reset runs only on ACTION_DOWN, so one tap clears the query once.
        if (action == MotionEvent.ACTION_DOWN) {

            fragment.searchText.setText("");
            fragment.searchText.requestFocus();
            if (fragment.busRecycler != null) {
                fragment.busRecycler.setVisibility(View.GONE);
            }
            // Runs after the field has been emptied and focused.
            fragment.updateKeyboardState(fragment.searchText);
        }



        // Returning true consumes every event, so the view's own touch handling never runs.
        return true;
    }


}
