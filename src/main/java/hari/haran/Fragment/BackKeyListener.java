/*
 * Forwards a released Back key, caught before the input method sees it, to the stage fragment's
 * keyboard-aware back handling along with its search text.
 */
package hari.haran.Fragment;

import android.view.KeyEvent;

import hari.haran.Classes.KeyImeListener;

class BackKeyListener implements KeyImeListener {
    final StageFragment fragment;

    BackKeyListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction()==KeyEvent.ACTION_UP) {
                fragment.handleBackWithKeyboard(fragment.searchText);
            }
        }
        // Returns true for every key and action, including the Back key's down event.
        return true;
    }
}
