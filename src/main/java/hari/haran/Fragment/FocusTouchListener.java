/*
 * Touch handler that focuses the from field and hides the app bar on every event, and runs the
 * focus-change handling only on touch down.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
	final RouteFragment fragment;

	FocusTouchListener(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.fromText.requestFocus();
		fragment.hideAppBar();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.handleFocusChange(fragment.fromText);
		}
		return true; // disable long click
	}
}
