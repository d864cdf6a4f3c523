/*
 * Volley success listener for the feedback form: onResponse forwards the JSON reply to showThanks,
 * which logs it, shows a thank-you title, hides the form and hides the progress dialog.
 */
package hari.haran.Fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

class FeedbackResponseListener implements Response.Listener<JSONObject> {

	final SendImproveMsgActivityFragment fragment;

	FeedbackResponseListener(SendImproveMsgActivityFragment fragment) {
		this.fragment = fragment;
	}

	public void showThanks(JSONObject response) {

		Log.v("VOLLEY",response.toString());
		fragment.titleView.setText("Thanks for writing to us!!!");
		fragment.formLayout.setVisibility(View.GONE);
		fragment.progressDialog.hide();
	}

	@Override
	public void onResponse(JSONObject response) {
		showThanks(response);
	}
}
