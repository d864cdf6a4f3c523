/*
 * Click handler that forwards every click to the fragment's submitForm.
 */
package hari.haran.Fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final SendImproveMsgActivityFragment fragment;

	SubmitClickListener(SendImproveMsgActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitForm();
	}
}
