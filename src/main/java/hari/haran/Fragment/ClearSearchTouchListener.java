/*
 * Touch handler for the clear button. On every touch it hides the preset-list overlay. On
 * press-down it also clears the search box, rechecks the soft keyboard and hides the route list.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class ClearSearchTouchListener implements View.OnTouchListener {
    final StageFragment fragment;

    ClearSearchTouchListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        fragment.radioBg.setVisibility(View.GONE);
        if (action == MotionEvent.ACTION_DOWN) {
            fragment.searchText.setText("");
            fragment.checkKeyboardVisibility(fragment.searchText);
            if (fragment.routeList != null)
                fragment.routeList.setVisibility(View.GONE);

        }
        // Returning true consumes every touch event on the view.
        return true;
    }
}
