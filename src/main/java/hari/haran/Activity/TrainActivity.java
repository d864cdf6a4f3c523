/*
 * Shows one train on a two-tab screen. onCreate reads the train number, origin and destination
 * from the launching intent's extras and starts the banner ad. It then builds the app bar, the
 * toolbar and the tabs, in that order, from those values. The first tab holds a
 * TrainRouteDetailFragment built from the three values and the second holds a MapFragment.
 * addStages and setFilteredStages fill the stop lists that getStages and getFilteredStages hand
 * out, and the options menu offers sharing, rating and a feedback screen.
 */
package hari.haran.Activity;

import anand.anand.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import hari.haran.Fragment.TrainRouteDetailFragment;
import hari.haran.SlideActivity;
import hari.haran.TabPagerAdapter;

import java.util.ArrayList;

public class TrainActivity extends SlideActivity implements View.OnClickListener{

	/**
	 * Set once in onCreate. It becomes a single space when the intent carries no extras, and it
	 * supplies the toolbar and collapsing-toolbar titles.
	 */
	String trainNo;
	SupportMapFragment mapFragment;
	/**
	 * Created empty in onCreate, and addStages only appends to it, so repeated calls accumulate
	 * stops.
	 */
	ArrayList stages;
	/**
	 * setFilteredStages replaces this list wholesale.
	 */
	ArrayList filteredStages;
	String origin, destination;
	/**
	 * Kept as a field so setupTabs can ask it for each tab's custom view after setupPager has
	 * filled it.
	 */
	private TabPagerAdapter pagerAdapter;
	@Override
	public void onClick(View v) {
		// Only the view with id fab reacts. The snackbar's action also registers this activity as
		// its click listener.
		if (v.getId() == R.id.fab) {
			Snackbar.make(findViewById(R.id.coordinatorLayout),
					"This is Snackbar", Snackbar.LENGTH_LONG).setAction("Action", this)
					.show();
		}
	}

	

	/**
	 * Appends rather than replaces. Because of the unchecked cast, any element that is not a Stop
	 * makes the logging loop throw ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public void addStages(ArrayList source) {
		Log.v("MAPFRAGMENT", "INSIDESET");
		stages.addAll(source);
		for (Stop stage : (ArrayList<Stop>) source)
			Log.v("SETSTAGELIST", "1" + stage.getCode());

	}

	/**
	 * Holds the caller's list itself rather than a copy, so later changes by the caller show
	 * through getFilteredStages.
	 */
	@SuppressWarnings("unchecked")
	public void setFilteredStages(ArrayList source) {

		this.filteredStages = source;
		for (Stop stage : (ArrayList<Stop>) filteredStages)
			Log.v("SETSTAGELIST", "2" + stage.getCode());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus);
		// If the intent has no extras, getExtras() returns null and the exception is caught.
		// trainNo then becomes " " while origin and destination stay null.
		try {
			trainNo = getIntent().getExtras().getString("TrainNo");
			origin = getIntent().getExtras().getString("origin");
			destination = getIntent().getExtras().getString("destn");
			Log.v("TRAINHEADER","trainacti"+origin+" "+destination+" "+trainNo);
		} catch (Exception e) {
			trainNo = " ";
		}
		// Created before the tabs are built so the lists exist before the fragments are set up.
		stages = new ArrayList<Stop>();
		filteredStages = new ArrayList<Stop>();
		Log.v("BUSACTIVITYVALUE",trainNo);
		// Load the banner ad; the ad area is hidden when offline.
		AdView mAdView = (AdView) findViewById(R.id.adView);
        // The request marks the emulator as a test device.
        mAdView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
        adLayout=(LinearLayout)findViewById(R.id.adlinear);
        // Connectivity is checked only here at creation, so the ad area stays hidden for this
        // screen's life if it started offline.
        if(!isNetworkAvailable())
        	adLayout.setVisibility(View.GONE);

		// These run after trainNo, origin and destination are read, because the titles and the
		// first fragment are built from them.
		setupAppBar();
		setupToolbar();
		setupTabs();

	}
	private AppBarLayout appBar;
	CollapsingToolbarLayout collapsingToolbar;
	Toolbar toolbar;
	TabLayout tabLayout;
	LinearLayout adLayout;
	/**
	 * Reports true only when there is an active network that is connected or connecting; a null
	 * active network counts as offline.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	         = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	private void setupAppBar() {
		appBar = (AppBarLayout) findViewById(R.id.appbar);
		// The bar starts collapsed. The collapsing title is set but disabled, so the toolbar's own
		// title is the one shown.
		appBar.setExpanded(false);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		if (collapsingToolbar != null) {
			collapsingToolbar.setTitle(trainNo);
			collapsingToolbar.setTitleEnabled(false);
		}
	}
	/**
	 * Tab positions follow the order of addFragment calls: 0 is the route detail and 1 is the map.
	 */
	private void setupPager(ViewPager viewPager) {
		pagerAdapter = new TabPagerAdapter(getApplicationContext(),
				getSupportFragmentManager());
		pagerAdapter.addFragment(
				new TrainRouteDetailFragment(
						trainNo, origin, destination),
				getString(R.string.title_section1),
				R.drawable.tab_train_selector);
		pagerAdapter.addFragment(new MapFragment(),
				getString(R.string.map_fragment),
				R.drawable.tab_select_stage);
		
		viewPager.setAdapter(pagerAdapter);
	}

	private void setupTabs() {
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupPager(viewPager);
		// setupWithViewPager creates the tabs from the adapter, so the custom tab views can only
		// be attached after this call.
		tabLayout.setupWithViewPager(viewPager);

		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
		}

		if (tabLayout != null) {
			// TrainTabListener moves the pager to the position of the selected tab.
			tabLayout.setOnTabSelectedListener(new TrainTabListener(this,
					viewPager));
		}
	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		getSupportActionBar();
		if (trainNo != null) {
			// A number with no '#' splits into one piece and is shown as is, for example "12345".
			// A value like "A#B" splits into two pieces and shows the transit_point_route string
			// instead.
			if (trainNo.split("#").length == 1)
				getSupportActionBar().setTitle(trainNo);
			else
				getSupportActionBar().setTitle(
						getResources().getString(
								R.string.transit_point_route)
				);
		}
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Returns the live list rather than a copy, so callers see later addStages calls.
	 */
	public ArrayList getStages() 
	{
		Log.v("MAPFRAGMENT","INSIDEGET");
		if(stages == null)
		{
			stages.add(new Stop("","Broadway","Broadway",'B'));
		}
		return stages;
	}

	public ArrayList getFilteredStages() {
		// An empty list is reported as null, so callers must treat null as "no filtered stops".
		if (filteredStages.size() == 0||filteredStages == null)
			return  null;
		return filteredStages;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate menu resource file.
		getMenuInflater().inflate(R.menu.menu_category_sub, menu);

		// Locate MenuItem with ShareActionProvider
		MenuItem item = menu.findItem(R.id.menu_item_share);

		// Fetch reference to the share action provider
		shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

		// The share intent sends plain text containing this app's package name. The method returns
		// true whether or not a share provider was found, so the menu is always shown.
		if (shareProvider != null) {
			Intent myShareIntent = new Intent();
			myShareIntent.setAction(Intent.ACTION_SEND);
			myShareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Hey check out this app at: https://play.google.com/store/apps/details?id="
									+ getApplicationContext().getPackageName());
			myShareIntent.setType("text/plain");
			shareProvider.setShareIntent(myShareIntent);
		}

		return true;
	}

	private ShareActionProvider shareProvider;

	@Override
	public void onPause() {
		super.onPause();
		// The lifecycle calls are forwarded only when mapFragment has been set.
		if(mapFragment!= null)
		mapFragment.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mapFragment!= null)
		mapFragment.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if(mapFragment!= null)
		mapFragment.onLowMemory();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = true;
		// Home acts like back. rateus opens the store app and falls back to the web page when no
		// activity handles the market URI. improveapp opens SendImproveMsgActivity. Any other item
		// goes to the superclass, whose result is returned.
		switch (item.getItemId()) {
		case android.R.id.home: {
			this.onBackPressed();
			break;
		}

		case R.id.rateus: {
			Uri uri = Uri.parse("market://details?id="
					+ getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// With FLAG_ACTIVITY_NO_HISTORY, the store screen is not kept in the history stack
			// after the user leaves it.
			goToMarket
					.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				// No store app installed: open the store page in a browser.
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName())));
			}
		}
			break;
		case R.id.improveapp: {
			Intent improveIntent = new Intent(this, SendImproveMsgActivity.class);
			startActivity(improveIntent);
		}
			break;

		default:
			status = super.onOptionsItemSelected(item);
		}
		return status;
	}

}
