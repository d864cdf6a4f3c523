package hari.haran.Fragment;

import android.view.View;
import android.widget.Toast;

/**
 * Looks up any fragment already tagged "Location" before showing a new StageMapDialog under that
 * same tag.
 */
class LocationClickListener2 implements View.OnClickListener {
	final RouteFragment fragment;

	LocationClickListener2(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		android.support.v4.app.aq fragmentManager = fragment.m().f()
				.a();
		android.support.v4.app.t prevFrag = fragment.m()
				.f().a("Location");
		if (prevFrag != null)
			fragmentManager.a(prevFrag);
		fragmentManager.a((String) null);
		StageMapDialog dial = new StageMapDialog();
		// Without a locationFragment the dialog is still shown, after a long toast.
		if (fragment.locationFragment != null)
			dial.a(fragment.locationFragment, 1);
		else {
			Toast.makeText(fragment.m(),
					"fragmenttemp null", Toast.LENGTH_LONG).show();
		}
		dial.a(fragment.o().a(), "Location");
	}
}
