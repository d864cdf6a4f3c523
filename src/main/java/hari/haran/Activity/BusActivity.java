/*
 * Shows one bus's details in a two-tab pager: a detail page built from the bus number in the
 * launching Intent, and a map page. It sits under a collapsed app bar with a banner ad. onCreate
 * reads the bus number, builds the app bar, toolbar and tabs in that order, and hides the ad strip
 * when no network is up. The pages reach back into the activity through addStops and getStops,
 * which share the busStops list. The options menu covers up navigation, a share link, a store
 * rating, a feedback screen and a legends screen.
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
import hari.haran.Fragment.BusDetailFragment;
import hari.haran.Fragment.MapFragment;
import hari.haran.MainActivity;
import hari.haran.SlideActivity;
import hari.haran.TabPagerAdapter;

import java.util.ArrayList;

public class BusActivity extends SlideActivity implements View.OnClickListener {

    Toolbar toolbar;
    TabLayout tabLayout;
    CollapsingToolbarLayout collapsingToolbar;
    SupportMapFragment mapFragment;
    /**
     * Stops for the map tab; onCreate sets it to an empty list and addStops appends to it.
     */
    ArrayList busStops;
    String busNo;
    private AppBarLayout appBar;
    private ShareActionProvider shareProvider;
    private TabPagerAdapter pagerAdapter;
    LinearLayout adLayout;

    /**
     * Page order fixes tab order: index 0 is the detail page for busNo and index 1 the map, and
     * getTabView looks up titles and icons by the same indices.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        pagerAdapter.addFragment(new BusDetailFragment(busNo), getString(R.string.title_section1),
                R.drawable.tab_bus_selector);

        pagerAdapter.addFragment(new MapFragment(), getString(R.string.map_fragment),
                R.drawable.tab_select_stage);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Installs the layout's toolbar as the action bar, titles it with the given text and shows the
     * up arrow, which arrives in onOptionsItemSelected as android.R.id.home.
     */
    private void setupToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null)
            setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        ab.setTitle(title);
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    private void setupAppBar() {
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        // Starts collapsed; the collapsing title is set to busNo but disabled, so only the toolbar
        // title shows.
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
        // setupWithViewPager creates one tab per adapter page, so the custom-view loop below has
        // to come after it.
        tabLayout.setupWithViewPager(vPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Replaces each default tab with the adapter's icon-and-title view for the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++)
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));

        if (tabLayout != null) {
            tabLayout.setOnTabSelectedListener(new BusTabListener(this, vPager));
        }

    }

    /**
     * Appends every element of list and keeps duplicates, creating busStops first if it is still
     * null; a null argument makes addAll throw.
     */
    public void addStops(ArrayList list) {
        Log.v("MAPFRAGMENT", "INSIDESET");
        if (busStops == null)
            busStops = new ArrayList();
        busStops.addAll(list);
    }

    /**
     * Returns false when there is no active network (null NetworkInfo), and true when it is
     * connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Seeds busStops with a single Stop only while it is null; after onCreate it is already an
     * empty list, so callers get whatever addStops added. The live list is returned, so changes to
     * it show up here.
     */
    public ArrayList getStops() {
        Log.v("MAPFRAGMENT", "INSIDEGET");
        if (busStops == null) {
            busStops = new ArrayList();
            busStops.add(new Stop("", "Broadway", "Broadway", 'B'));
        }
        return busStops;
    }


    @Override
    public void onBackPressed() {

        // Hands this activity's own onActivityResult an Intent with an empty "bus" extra and
        // request and result code 0, then lets normal back handling finish the activity.
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.putExtra("bus", "");

        onActivityResult(0, 0, i);
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {

        // Only the fab id reacts; the Snackbar's action button routes back into this same method.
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
            // getExtras returns null when the Intent has no extras, so the chained call throws and
            // busNo becomes a single space.
            busNo = getIntent().getExtras().getString("BusNo");
        } catch (Exception e) {
            busNo = " ";
        }

        // Every creation starts with an empty stop list, so getStops skips its seeding branch from
        // here on.
        busStops = new ArrayList();
        Log.v("BUSACTIVITYVALUE", busNo);

        AdView adView = (AdView) findViewById(R.id.adView);

        // Requests a banner with the emulator registered as a test device.
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

        setupAppBar();
        setupToolbar(busNo);
        setupTabs();

        adLayout = (LinearLayout) findViewById(R.id.adlinear);

        // The ad container is hidden only if offline at creation, and it is not shown again when
        // the network returns.
        if (!isNetworkAvailable())
            adLayout.setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_category, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_item_share);

        // When the menu item has no share provider, no share intent is attached.
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);

        if (shareProvider != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Shares plain text holding a store link built from this app's package name.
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
        // The map fragment gets low-memory, pause and resume calls only when mapFragment is
        // non-null.
        if (mapFragment != null)
            mapFragment.onLowMemory();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The up arrow runs the same path as the back key, including the result call in
            // onBackPressed.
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
            case R.id.legends:
                // Opens MessagesActivity with the legends string as its "BusNo" extra and type 5.
                startActivity(new Intent(this, MessagesActivity.class).putExtra("BusNo", getString(R.string.legends)).putExtra("type", 5));
                break;
            default:
                // Items not handled here go to the superclass, and its result is returned.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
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
