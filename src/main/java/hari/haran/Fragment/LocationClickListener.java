package hari.haran.Fragment;

import android.support.v4.app.aq;
import android.support.v4.app.t;
import android.view.View;
import android.widget.Toast;

class LocationClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        aq ft = fragment.m().f().a();
        t prev = fragment.m().f().a(
                "Location");
        if (prev != null) {
            ft.a(prev);
        }
        ft.a((String) null);

        // Create and show the dialog.
        StageMapDialog newFragment = new StageMapDialog();
        if(fragment.locationFragment != null)
            newFragment.a(fragment.locationFragment, 0);
        else
            Toast.makeText(fragment.m(),"fragmenttemp null",Toast.LENGTH_LONG);

        newFragment.a(fragment.o().a(), "Location");



    }

    private final RouteFragment fragment;

    LocationClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }
}
