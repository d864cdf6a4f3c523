/*
 * On every touch of toText, collapses the app bar and focuses the field; only ACTION_DOWN runs
 * handleFocusChange. Returning true consumes the event, so the EditText's own touch handling does
 * not run.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class ToTouchListener implements View.OnTouchListener {


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideAppBar();
        fragment.toText.requestFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.handleFocusChange(fragment.toText);
        }
        return true;
    }


    private final RouteFragment fragment;

    ToTouchListener(RouteFragment fragment) {
        this.fragment = fragment;
    }
}
