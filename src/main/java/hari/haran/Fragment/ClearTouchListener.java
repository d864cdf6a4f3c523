/*
 * Touch handler that focuses the from field on every event and, only on touch down, clears it and
 * its location and hides any route list.
 */
package hari.haran.Fragment;

import android.view.MotionEvent;
import android.view.View;

class ClearTouchListener implements View.OnTouchListener {
	final RouteFragment fragment;

	ClearTouchListener(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.fromText.requestFocus();
		// Clearing happens once per gesture, on ACTION_DOWN, not on move or up events.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.fromText.setText("");
			fragment.setFromLocation("");
			fragment.handleFocusChange(fragment.fromText);
			if (fragment.routeList != null)
				fragment.routeList.setVisibility(View.GONE);
		}
		return true; // disable long click
	}
}
