/*
 * Checks keys before the input method sees them. When Back is released, it calls
 * TrainFragment.handleBackKey with the from field.
 */
package hari.haran.Fragment;

import android.view.KeyEvent;

import hari.haran.Classes.KeyImeListener;

class FromBackKeyListener implements KeyImeListener {
    final TrainFragment owner;

    FromBackKeyListener(TrainFragment trainFragment) {
        this.owner = trainFragment;
    }

    @Override
    public boolean handleKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // Acts only when Back is released. The method returns true for every key, Back or not.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            owner.handleBackKey(owner.fromText);
        }
        return true;
    }
}
