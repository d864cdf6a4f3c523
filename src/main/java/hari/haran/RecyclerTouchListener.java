/*
 * Turns single taps on RecyclerView rows into RecyclerClickListener calls. Events over a row are
 * fed to a GestureDetector whose TapGestureListener reports true on a single tap-up. Only then is
 * the row under the touch passed on with its adapter position.
 */
package hari.haran;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{


    private RecyclerClickListener clickListener;

    GestureDetector gestureDetector;
    public RecyclerTouchListener(Context context, RecyclerClickListener clickListener) {

        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so scrolling and child touches proceed
        // normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }
}
