/*
 * EditText that hands each key event seen before the input method to a registered KeyImeListener.
 * This lets a screen react to keys such as back while the soft keyboard is open.
 */
package hari.haran.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**This class is to monitor the back button inside the EDIT TEXT
 * 
 *
 */
public class EditTextBackEvent extends EditText {
    private KeyImeListener listener;
    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle){super(context, attrs, defStyle);}
    public EditTextBackEvent(Context context, AttributeSet attrs){super(context, attrs);}
    public EditTextBackEvent(Context context){super(context);}

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With no listener it returns false, so the event continues to normal handling. With a
        // listener, the listener's return value decides whether the event is consumed.
        return this.listener == null ? false : this.listener.handleKeyPreIme(keyCode, event);
    }

    public void setKeyImeChangeListener(KeyImeListener listener) {
        this.listener = listener;
    } 
}
