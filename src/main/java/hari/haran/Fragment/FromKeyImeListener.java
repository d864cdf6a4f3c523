/*
 * Passes a BACK key release from the from field to RouteFragment.handleImeChange, which either
 * toggles the keyboard or forwards the back press to the activity.
 */
package hari.haran.Fragment;

import android.view.KeyEvent;

class FromKeyImeListener implements hari.haran.Classes.KeyImeListener {


    @Override
    public boolean handleKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.handleImeChange(fragment.fromText);
            }
        }
        // Returns true for every key, BACK or not.
        return true;
    }

    private final RouteFragment fragment;

    FromKeyImeListener(RouteFragment fragment) {
        this.fragment = fragment;
    }
}
