/*
 * Opens a StageMapDialog tagged "Location" whose result goes to RouteFragment's locationFragment
 * under request code 1.
 */
package hari.haran.Fragment;

import android.view.View;
import android.widget.Toast;

/**
 * Looks up any fragment already tagged "Location" before showing a new StageMapDialog under that
 * same tag.
 */
class ToLocationClickListener implements View.OnClickListener {
	final RouteFragment fragment;

	ToLocationClickListener(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		android.support.v4.app.FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager()
				.beginTransaction();
		android.support.v4.app.Fragment prev = fragment.getActivity()
				.getSupportFragmentManager().findFragmentByTag("Location");
		if (prev != null)
			transaction.remove(prev);
		transaction.addToBackStack(null);
		StageMapDialog dialog = new StageMapDialog();
		// Without a locationFragment the dialog is still shown, after a long toast.
		if (fragment.locationFragment != null)
			dialog.setTargetFragment(fragment.locationFragment, 1);
		else {
			Toast.makeText(fragment.getActivity(),
					"fragmenttemp null", Toast.LENGTH_LONG).show();
		}
		// show adds the dialog in a new transaction from the fragment's own manager and commits
		// it. The tag lets the next click find this dialog.
		dialog.show(fragment.getFragmentManager().beginTransaction(), "Location");
	}
}
