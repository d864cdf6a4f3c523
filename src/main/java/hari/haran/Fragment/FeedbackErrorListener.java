package hari.haran.Fragment;

import android.util.Log;
import android.view.View;

import com.a.a.aa;
import com.a.a.ab;
import com.a.a.n;
import com.a.a.u;

/**
 * Logs every error. Only errors of type n replace the title and hide the form, but the progress
 * dialog is hidden for every error.
 */
class FeedbackErrorListener implements u {

	final SendImproveMsgActivityFragment fragment;
	FeedbackErrorListener(SendImproveMsgActivityFragment fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void a(aa error) {

		ab.b("VOLLEY", "Error: " + error.getMessage());
		
		// String.valueOf turns a missing message into "null" rather than passing null to Log.
		Log.v("VOLLEY",String.valueOf(error.getMessage()));
		if(error instanceof n)
		{
			fragment.titleView.setText("Oops, Something went Wrong...!");
			fragment.formLayout.setVisibility(View.GONE);
		}
		fragment.progressDialog.hide();
	}
}
