/*
 * Passes a BACK key release from the to field to RouteFragment.handleImeChange. Every key, BACK or
 * not, is answered with true.
 */
package hari.haran.Fragment;

import android.view.KeyEvent;

class ToKeyImeListener implements hari.haran.Classes.KeyImeListener {
    final RouteFragment fragment;

    ToKeyImeListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.handleImeChange(fragment.toText);
            }
        }
        return true;
    }

}
