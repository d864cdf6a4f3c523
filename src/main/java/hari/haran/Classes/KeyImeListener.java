/*
 * Callback used by EditTextBackEvent.onKeyPreIme; returning true consumes the key event.
 */
package hari.haran.Classes;

import android.view.KeyEvent;

public interface KeyImeListener {
    public abstract boolean handleKeyPreIme(int keyCode, KeyEvent event);
}
