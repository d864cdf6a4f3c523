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
		android.support.v4.app.FragmentTransaction fragmentManager = fragment.getActivity().getSupportFragmentManager()
				.beginTransaction();
		android.support.v4.app.Fragment prevFrag = fragment.getActivity()
				.getSupportFragmentManager().findFragmentByTag("Location");
		if (prevFrag != null)
			fragmentManager.remove(prevFrag);
		fragmentManager.addToBackStack((String) null);
		StageMapDialog dial = new StageMapDialog();
		// Without a locationFragment the dialog is still shown, after a long toast.
		if (fragment.locationFragment != null)
			dial.setTargetFragment(fragment.locationFragment, 1);
		else {
			Toast.makeText(fragment.getActivity(),
					"fragmenttemp null", Toast.LENGTH_LONG).show();
		}
		dial.show(fragment.getFragmentManager().beginTransaction(), "Location");
	}
}
