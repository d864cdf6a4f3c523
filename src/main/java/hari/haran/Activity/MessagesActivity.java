/*
 * Sets up a toolbar with an up arrow. On a fresh start it adds one fragment to R.id.container,
 * chosen by the "type" extra and built from the "BusNo" extra. The up arrow acts like the back
 * button.
 */
package hari.haran.Activity;

import anand.anand.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import hari.haran.Fragment.FragmentMarker;
import hari.haran.Fragment.MessageFragment;
import hari.haran.Fragment.OnFragmentInteractionListener;
import hari.haran.Fragment.OtherAppsFragment;
import hari.haran.SlideActivity;

/**
 * Info pages: the page handed over in the "BusNo" extra (type 1 terms, 3 about, 5 legends, 15 a
 * notification's bus) in a MessageFragment, or the other apps (type 999) in an OtherAppsFragment.
 */
public class MessagesActivity extends SlideActivity implements FragmentMarker, OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String busNo = getIntent().getStringExtra("BusNo");
        // A missing type defaults to 0, and every value except 999 gets a MessageFragment.
        int type = getIntent().getIntExtra("type", 0);
        // After recreation the fragment manager restores the earlier page, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment page = type == 999 ? OtherAppsFragment.newInstance(busNo) : MessageFragment.newInstance(busNo);
            getSupportFragmentManager().beginTransaction().add(R.id.container, page).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
