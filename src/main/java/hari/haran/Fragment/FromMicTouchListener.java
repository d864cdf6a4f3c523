/*
 * Resets TrainFragment's from side when the touched view is pressed. It empties the text and the
 * stored origin, hides fabMy and trainListView, and toggles the keyboard.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class FromMicTouchListener implements View.OnTouchListener {
    final TrainFragment owner;

    FromMicTouchListener(TrainFragment trainFragment) {
        this.owner = trainFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Focus is requested on every touch event. The reset runs only on ACTION_DOWN, so a move
        // or release does not clear the field again.
        owner.fromText.requestFocus();
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.fromText.setText("");
            // The stored origin is cleared too, so it does not keep its old value once the text is
            // empty.
            owner.setOrigin("");
            // fabMy and trainListView may be null, so each is hidden only when it exists.
            if (owner.fabMy != null) {
                owner.fabMy.setVisibility(View.GONE);
            }
            owner.toggleKeyboard(owner.fromText);
            if (owner.trainListView != null) {
                owner.trainListView.setVisibility(View.GONE);
            }
        }
        // Returning true consumes the touch, so the field's own touch handling never runs.
        return true;
    }
}
