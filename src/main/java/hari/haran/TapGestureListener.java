/*
 * Makes the GestureDetector report true on a single tap-up, which RecyclerTouchListener treats as
 * a row click.
 */
package hari.haran;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends  GestureDetector.SimpleOnGestureListener {
  final RecyclerTouchListener listener;
  
  TapGestureListener(RecyclerTouchListener listener){
    this.listener = listener;
  }
      @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
