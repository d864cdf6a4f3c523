/*
 * Shows the improve-message layout under a toolbar whose up arrow acts as Back.
 */
package hari.haran.Activity;

import anand.anand.R;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import hari.haran.SlideActivity;

/**
 * Hosts SendImproveMsgActivityFragment (in its layout), the form that sends a message to improve
 * the app.
 */
public class SendImproveMsgActivity extends SlideActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_improve_msg);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // This needs setSupportActionBar to run first, so that the toolbar is the action bar being
        // configured.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
