/*
 * Shows one stage in a two-tab pager: a detail page built from the stage id in the launching
 * Intent, and a map page. It has a banner ad and a collapsed app bar. onCreate reads the id, sets
 * up the ad, then builds the toolbar, tabs and app bar in that order. Pages can share a selected
 * Stop and a stop list through the setters and getters, and setting a Stop also retitles the
 * action bar with that stop's code. The options menu covers up navigation, a share link, a store
 * rating and a feedback screen.
 */
package hari.haran.Activity;

import anand.anand.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.maps.SupportMapFragment;

import hari.haran.Classes.Stop;
import hari.haran.Fragment.StageDetailFragment;
import hari.haran.Fragment.MapFragment;
import hari.haran.SlideActivity;
import hari.haran.TabPagerAdapter;

import java.util.ArrayList;

public class StageActivity extends SlideActivity implements View.OnClickListener {

    Toolbar toolbar;
    TabLayout tabLayout;
    CollapsingToolbarLayout collapsingToolbar;

    SupportMapFragment mapFragment;
    /**
     * stops is created empty in onCreate; stopList stays null until setStopList is called.
     */
    ArrayList stops, stopList;
    String stageId;


    private AppBarLayout appBar;
    private ShareActionProvider shareProvider;
    private TabPagerAdapter pagerAdapter;
    /**
     * The current stop, null until setStop runs.
     */
    Stop stop;

    LinearLayout adLayout;

    /**
     * Index 0 is the detail page for stageId and index 1 the map; both tabs use the same icon.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        pagerAdapter.addFragment(new StageDetailFragment(stageId), getString(R.string.title_section4),
                R.drawable.tab_select_stage);

        pagerAdapter.addFragment(new MapFragment(), getString(R.string.map_fragment),
                R.drawable.tab_select_stage);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupAppBar() {
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBar.setExpanded(false);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbar != null) {
            // The collapsing title is a fixed text but disabled, so only the toolbar title
            // appears.
            collapsingToolbar.setTitle("M20");
            collapsingToolbar.setTitleEnabled(false);
        }

    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        ViewPager vPager = (ViewPager) findViewById(R.id.viewpager);
        setupPager(vPager);
        // Tabs exist only after this call, so the custom-view loop has to follow it.
        tabLayout.setupWithViewPager(vPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        for (int i = 0; i < tabLayout.getTabCount(); i++)
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));

        if (tabLayout != null) {
            tabLayout.setOnTabSelectedListener(new StageTabListener(this, vPager));
        }

    }

    /**
     * Titles the action bar with stageId; setStop may later replace this title with a stop code.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null)
            setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        ab.setTitle(stageId);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Needs a non-null stop and an installed action bar, so it must run after setupToolbar in
     * onCreate. For example, a stop whose code is "X1" changes the title from the stage id to
     * "X1".
     */
    public void setStop(Stop mStop) {
        stop = mStop;
        getSupportActionBar().setTitle(stop.getCode());
    }

    /**
     * Keeps the caller's list itself rather than copying it.
     */
    public void setStopList(ArrayList stopList) {
        this.stopList = stopList;
    }

    /**
     * Returns false with no active network, and true when connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


    /**
     * Returns null until setStop has been called.
     */
    public Stop getStop() {
        return stop;
    }

    /**
     * Returns null until setStopList has been called.
     */
    public ArrayList getStopList() {
        return stopList;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {

        // Only fab is handled; the Snackbar action calls back into this method.
        switch (v.getId()) {
            case R.id.fab:
                Snackbar.make(findViewById(R.id.coordinatorLayout), "This is Snackbar", Snackbar.LENGTH_LONG).setAction("Action", this).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);

        try {
            // A missing key (null) and a missing extras bundle (exception) both leave stageId as a
            // single space, so the toolbar title and the detail page never get null.
            stageId = getIntent().getExtras().getString("StageId");
            if (stageId==null)

                stageId=" ";
        } catch (Exception e) {
            stageId = " ";
        }

        stops = new ArrayList();
        Log.v("BUSACTIVITYVALUE", stageId);

        AdView adView = (AdView) findViewById(R.id.adView);

        // Loads a banner with the emulator treated as a test device.
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

        adLayout = (LinearLayout) findViewById(R.id.adlinear);

        // The ad strip is hidden only if offline at creation.
        if (!isNetworkAvailable())
            adLayout.setVisibility(View.GONE);


        setupToolbar();
        setupTabs();

        setupAppBar();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_category_sub, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_item_share);

        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);

        if (shareProvider != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            shareIntent.setType("text/plain");
            shareProvider.setShareIntent(shareIntent);
        }
        return true;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapFragment != null)
            mapFragment.onLowMemory();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The up arrow takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.rateus:

                String uriString = "market://details?id=" + getApplicationContext().getPackageName();
                Uri uri = Uri.parse(uriString);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store screen from the back stack once left, and
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // When no app handles market: URIs, this falls back to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }

                break;
            case R.id.improveapp:
                startActivity(new Intent(this, SendImproveMsgActivity.class));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, resume and low-memory calls reach the map fragment only when mapFragment is
        // non-null.
        if (mapFragment != null)
            mapFragment.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapFragment != null)
            mapFragment.onResume();

    }

}
