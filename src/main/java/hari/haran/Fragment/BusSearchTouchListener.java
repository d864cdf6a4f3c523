/*
 * Takes over touches on the search box. Every event collapses the app bar and hides radioBg, and a
 * press also calls updateKeyboardState.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class BusSearchTouchListener implements View.OnTouchListener {
    final BusFragment fragment;

    BusSearchTouchListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs on every touch event, not just ACTION_DOWN.
        fragment.collapseAppBar();
        fragment.radioBg.setVisibility(View.GONE);
            if(event.getAction()==MotionEvent.ACTION_DOWN) {
                // Passes searchText, whichever view was touched.
                fragment.updateKeyboardState(fragment.searchText);
            }
        // Returning true consumes every touch, so the view gets none of these events itself.
        return true;
    }
}
