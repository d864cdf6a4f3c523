/*
 * Text watcher that hides the fragment's app bar before each edit and passes the full new text to
 * the fragment's filterFrom on each change. afterTextChanged does nothing.
 */
package hari.haran.Fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final RouteFragment fragment;

	SearchTextWatcher(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {

		fragment.filterFrom(text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		fragment.hideAppBar();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
