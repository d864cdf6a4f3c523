/*
 * Click handler that clears the from search: it empties the field and location, hides the from
 * panel and any route list, and refocuses the field.
 */
package hari.haran.Fragment;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final RouteFragment fragment;

	ClearSearchClickListener(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.fromText.setText("");
		fragment.setFromLocation("");
		fragment.fromText.requestFocus();
		fragment.fromPanel.setVisibility(View.GONE);
		if (fragment.routeList != null)
			fragment.routeList.setVisibility(View.GONE);
		fragment.handleFocusChange(fragment.fromText);
	}
}
