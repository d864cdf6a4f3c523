/*
 * Sees keys before the IME handles them and, when the back key is released, calls
 * TrainFragment.handleBackKey with toText.
 */
package hari.haran.Fragment;

import android.view.KeyEvent;

import hari.haran.Classes.KeyImeListener;

class SearchBackKeyListener implements KeyImeListener {
    final TrainFragment owner;

    SearchBackKeyListener(TrainFragment trainFragment) {
        this.owner = trainFragment;
    }

    @Override
    public boolean handleKeyPreIme(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            owner.handleBackKey(owner.toText);
        }
        // Returns true for every key, not only back, so each pre-IME event is reported as handled.
        return true;
    }
}
