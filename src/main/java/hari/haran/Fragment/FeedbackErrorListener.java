package hari.haran.Fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;

/**
 * Logs every error. Only errors of type NoConnectionError replace the title and hide the form, but the progress
 * dialog is hidden for every error.
 */
class FeedbackErrorListener implements Response.ErrorListener {

	final SendImproveMsgActivityFragment fragment;
	FeedbackErrorListener(SendImproveMsgActivityFragment fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void onErrorResponse(VolleyError error) {

		VolleyLog.d("VOLLEY", "Error: " + error.getMessage());
		
		// String.valueOf turns a missing message into "null" rather than passing null to Log.
		Log.v("VOLLEY",String.valueOf(error.getMessage()));
		if(error instanceof NoConnectionError)
		{
			fragment.titleView.setText("Oops, Something went Wrong...!");
			fragment.formLayout.setVisibility(View.GONE);
		}
		fragment.progressDialog.hide();
	}
}
