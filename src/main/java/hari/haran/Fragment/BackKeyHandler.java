/*
 * Reacts to keys before the input method does: releasing back makes the fragment recheck keyboard
 * visibility for its search field.
 */
package hari.haran.Fragment;

import android.view.KeyEvent;

import hari.haran.Classes.KeyImeListener;

class BackKeyHandler implements KeyImeListener{
    final BusFragment fragment;

    BackKeyHandler(BusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                fragment.checkKeyboardVisible(fragment.searchText);

        }
        // True is returned for every key and action, not only for back.
        return true;
    }
}
