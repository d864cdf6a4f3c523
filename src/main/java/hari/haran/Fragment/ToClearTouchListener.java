/*
 * Handles touches on the to field's clear button. Every event focuses toText, and ACTION_DOWN also
 * empties the field and toLocation, runs the keyboard check and hides the result list; returning
 * true consumes the touch.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class ToClearTouchListener implements View.OnTouchListener {


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.toText.requestFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            fragment.toText.setText("");
            fragment.setToLocation("");
            fragment.handleFocusChange(fragment.toText);
            if(fragment.routeList != null)
                fragment.routeList.setVisibility(View.GONE);
        }
        return true;
    }

    private final RouteFragment fragment;

    ToClearTouchListener(RouteFragment fragment) {
        this.fragment = fragment;
    }
}
