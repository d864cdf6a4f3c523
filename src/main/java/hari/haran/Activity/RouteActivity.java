/*
 * Shows a route between an origin and a destination in a two-tab pager: a detail page built from
 * the origin and destination in the launching Intent, and a map page. It has a banner ad and a
 * collapsed app bar. onCreate reads the extras, starts three empty stop lists, sets up the ad,
 * then builds the toolbar, tabs and app bar in that order. Pages exchange data with the activity
 * through shared lists: the general stop list through addStops and getStops, and the origin and
 * destination lists through their setters and getters. The options menu covers up navigation, a
 * share link, a store rating and a feedback screen.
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
import hari.haran.Fragment.MapFragment;
import hari.haran.Fragment.RouteDetailFragment;
import hari.haran.SlideActivity;
import hari.haran.TabPagerAdapter;

import java.util.ArrayList;

public class RouteActivity extends SlideActivity implements View.OnClickListener {

    Toolbar toolbar;
    TabLayout tabLayout;
    CollapsingToolbarLayout collapsingToolbar;
    SupportMapFragment mapFragment;
    /**
     * Stops for the map tab; onCreate creates it empty and addStops appends to it.
     */
    ArrayList busStops;
    /**
     * The setters store these by reference, and the getters report an empty or null list as null.
     */
    ArrayList originStops, destinationStops;
    String origin, destination;
    String busNo;
    private AppBarLayout appBar;
    private ShareActionProvider shareProvider;
    private TabPagerAdapter pagerAdapter;
    LinearLayout adLayout;

    /**
     * Index 0 is the route detail page for origin and destination, and index 1 the map; the
     * adapter keeps titles and icons at the same indices.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager());

        pagerAdapter.addFragment(new RouteDetailFragment(origin, destination), getString(R.string.title_section1),
                R.drawable.tab_selector1);

        pagerAdapter.addFragment(new MapFragment(), getString(R.string.map_fragment),
                R.drawable.tab_select_stage);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupAppBar() {
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBar.setExpanded(false);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbar != null) {
            collapsingToolbar.setTitle(busNo);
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

        // Each default tab is replaced by the adapter's icon-and-title view for the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++)
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));

        if (tabLayout != null) {
            tabLayout.setOnTabSelectedListener(new RouteTabListener(this, vPager));
        }

    }

    /**
     * Titles the action bar with busNo and enables the up arrow, which arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null)
            setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        ab.setTitle(busNo);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Unlike getStops, this does not create the list, so busStops must already be set, which
     * onCreate does; duplicates are kept and a null argument makes addAll throw.
     */
    public void addStops(ArrayList list) {
        Log.v("MAPFRAGMENT", "INSIDESET");
        busStops.addAll(list);
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it are seen by
     * getOriginStops.
     */
    public void setOriginStops(ArrayList stops) {
        originStops = stops;
    }

    public void setDestinationStops(ArrayList stops) {
        destinationStops = stops;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * The seeding branch runs only while busStops is null, which it is not after onCreate; the
     * live list is returned.
     */
    public ArrayList getStops() {
        Log.v("MAPFRAGMENT", "INSIDEGET");
        if (busStops == null) {
            busStops = new ArrayList();
            busStops.add(new Stop("", "Broadway", "Broadway", 'B'));
        }
        return busStops;
    }

    /**
     * Empty and null both come back as null. For example, right after onCreate originStops is an
     * empty list, so this returns null until setOriginStops passes a non-empty list.
     */
    public ArrayList getOriginStops() {
        return (originStops == null || originStops.size() == 0) ? null : originStops;
    }

    /**
     * Same rule as getOriginStops: a missing or empty list gives null.
     */
    public ArrayList getDestinationStops() {
        return (destinationStops == null || destinationStops.size() == 0) ? null : destinationStops;
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {

        // Only the fab id is handled; the Snackbar action calls back into this method.
        switch (v.getId()) {
            case R.id.fab:
                Snackbar.make(findViewById(R.id.coordinatorLayout), "This is Snackbar", Snackbar.LENGTH_LONG).setAction("Action", this).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);

        // With no extras, getExtras is null and the first call throws, so all three fields become
        // a single space. If the bundle exists but lacks a key, only that field gets null.
        try {
            busNo = getIntent().getExtras().getString("BusNo");
            origin = getIntent().getExtras().getString("origin");
            destination = getIntent().getExtras().getString("destn");
        } catch (Exception e) {
            busNo = " ";
            origin = " ";
            destination = " ";
        }

        // All three lists start empty on each creation, so the origin and destination getters
        // return null until the setters supply non-empty lists.
        busStops = new ArrayList();
        originStops = new ArrayList();
        destinationStops = new ArrayList();
        Log.v("BUSACTIVITYVALUE", busNo);

        AdView adView = (AdView) findViewById(R.id.adView);

        // Loads a banner with the emulator treated as a test device.
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

        adLayout = (LinearLayout) findViewById(R.id.adlinear);

        // The ad strip is hidden only if offline at creation, and it stays hidden if the network
        // returns later.
        if (!isNetworkAvailable())
            adLayout.setVisibility(View.GONE);

        setupToolbar();
        setupTabs();
        // The app bar starts collapsed, and its collapsing title is busNo but disabled.
        setupAppBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the sub menu; when its share item has a provider, the provider gets a
        // plain-text store link for this package.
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
            case android.R.id.home:
                // The up arrow takes the same path as the back key.
                onBackPressed();
                break;

            case R.id.rateus:

                String uriString = "market://details?id=" + getApplicationContext().getPackageName();
                Uri uri = Uri.parse(uriString);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store screen from the back stack once left, and
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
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
