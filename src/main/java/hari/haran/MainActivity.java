/*
 * Hosts the main screen: a toolbar, a navigation drawer, a tabbed ViewPager of four fragments, a
 * banner ad and analytics screen tracking. onCreate reads optional BusNo and shortdetail extras to
 * show a notification dialog, loads the ad, and then sets up the toolbar, drawer, tabs and app bar
 * in that order. It hides the ad container when offline. Helper classes in the package share its
 * package-private fields: the drawer listener closes mDrawerLayout, the page listener calls
 * trackScreen, and HideBackPressRunnable clears doubleBackToExitPressedOnce.
 */
package hari.haran;

import anand.anand.R;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.Tracker;

import hari.haran.Activity.MessagesActivity;
import hari.haran.Activity.SendImproveMsgActivity;
import hari.haran.Fragment.BusFragment;
import hari.haran.Fragment.LocationSelectListener;
import hari.haran.Fragment.OnResultListener;
import hari.haran.Fragment.RouteFragment;
import hari.haran.Fragment.StageFragment;
import hari.haran.Fragment.TrainFragment;
import hari.haran.Utils.GlobalVariables;

/**
 * Main activity of the application.
 */
public class MainActivity extends SlideActivity implements OnResultListener, LocationSelectListener {
	/**
	 * Collapsed at startup by setupAppBar when no network is available.
	 */
	private AppBarLayout appBar;
	/**
	 * The {@link android.support.v4.view.PagerAdapter} used to populate view pager.
	 */
	private TabPagerAdapter mSectionsPagerAdapter;
	/**
	 * Its selected position names the screen in currentScreenName, so the tab order has to match
	 * setupViewPager.
	 */
	TabLayout mTabLayout;
	/**
	 * Package-visible so DrawerNavigationListener can close it; the home button opens it.
	 */
	DrawerLayout mDrawerLayout;
	CollapsingToolbarLayout mCollapsingToolbar;
	Toolbar mToolbar;
	private NavigationView mNavigationView;
	private ShareActionProvider mShareProvider;
	int mSelectedPosition;
	/**
	 * Ad container, hidden with GONE at the end of onCreate when offline.
	 */
	LinearLayout adlinear;
	/**
	 * True from a first back press until HideBackPressRunnable clears it; a back press while it is
	 * true exits.
	 */
	boolean doubleBackToExitPressedOnce;
	/**
	 * Held so the prompt can be cancelled when the second press exits.
	 */
	Toast mBackExitToast;
	private AdView adView;
	/**
	 * Uptime stamps in ms: startTime from onCreate, endTime from each onResume.
	 */
	private long startTime, endTime;
	/**
	 * Set in onCreate; trackScreen fetches it again from the application if it is still null.
	 */
	private Tracker mAnalyticsTracker;
	/**
	 * Icons in the order route, train, bus, stage, as in TabPagerAdapter's iconIds; setupViewPager
	 * adds the tabs in the order bus, train, route, stage.
	 */
	private int[] mDrawableIconIds = {R.drawable.ic_action_maps_directions_icon_sel, R.drawable.ic_action_transport_train_icon_sel,
			R.drawable.ic_action_transport_bus_icon_sel, R.drawable.ic_action_location_2_icon_sel};
	String mPageTitle = "";
	String mFragmentSubtitle = "";
	/**
	 * Bus number from the launch extras, or a single space when reading them fails.
	 */
	String BusNo = "";
	String shortdetail ="";
	/**
	 * Created with the activity on the main thread, so the runnables it posts run there.
	 */
	private Handler mHandler= new Handler();
	/**
	 * This {@link Runnable} performs a delayed reset  of
	 * {@link MainActivity#doubleBackToExitPressedOnce}
	 */
	private final Runnable resetDoubleBackRunnable = new HideBackPressRunnable(this);



	/**
	 * Adds the four fragments in the order bus, train, route, stage, each constructed with the
	 * accent colour. These positions 0-3 are what currentScreenName and the tabs rely on, and the
	 * page listener sends every page selection to trackScreen.
	 */
	private void setupViewPager(ViewPager viewPager) {
		mSectionsPagerAdapter = new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager());
		mSectionsPagerAdapter.addFragment(new BusFragment(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.my_accent)),
				getString(R.string.title_section3), R.drawable.tab_bus_selector);
		mSectionsPagerAdapter.addFragment(new TrainFragment(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.my_accent)),
				getString(R.string.title_section2), R.drawable.tab_train_selector);
		mSectionsPagerAdapter.addFragment(new RouteFragment(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.my_accent)),
				getString(R.string.title_section1), R.drawable.tab_selector1);
		mSectionsPagerAdapter.addFragment(new StageFragment(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.my_accent)),
				getString(R.string.title_section4), R.drawable.tab_select_stage);


		// Set up the ViewPager with the sections adapter.
		viewPager.setAdapter(mSectionsPagerAdapter);
		// Listen to page change or swipe event
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
	}

	private void setupDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mNavigationView = (NavigationView) findViewById(R.id.navigation);
		// A null tint list shows each menu icon in its own colours.
		mNavigationView.setItemIconTintList(null);
		mNavigationView.setNavigationItemSelectedListener(new DrawerNavigationListener(this));

		// The toggle listens for drawer slides, and syncState sets its home indicator to match
		// whether the drawer is open now.
		android.support.v7.app.ActionBarDrawerToggle toggle = new DrawerToggle(this, this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.setDrawerListener(toggle);
		toggle.syncState();
	}

	private void setupAppBar() {
		appBar = (AppBarLayout) findViewById(R.id.appbar);
		mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		if (mCollapsingToolbar != null) {
			mCollapsingToolbar.setTitle("MTC Bus Route");

			mCollapsingToolbar.setTitleEnabled(false);
		}
		// Offline, the app bar starts collapsed; the null check allows layouts without it.
		if (!isNetworkAvailable() && appBar != null) {
			appBar.setExpanded(false);
		}
	}

	private void setupTabs() {
		mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        setupViewPager(viewPager);

		// Runs after the adapter is set, since setupWithViewPager creates one tab per adapter
		// page; the loop below replaces each tab with the adapter's custom view for the same
		// index.
		mTabLayout.setupWithViewPager(viewPager);
		mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
		}

		if (mTabLayout != null) {
			// Tapping a tab moves the pager to that index.
			mTabLayout.setOnTabSelectedListener(new TabSelectedListener(this, viewPager));
		}
	}

	private void setupToolbar() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}
		ActionBar actionBar = getSupportActionBar();
		// The home button arrives as android.R.id.home in onOptionsItemSelected, which opens the
		// drawer.
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("MTC Bus Route");

		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Updates analytics tracker with current page
	 */
	final void trackScreen() {
		String screenName = currentScreenName();

		if (mAnalyticsTracker == null) {
			mAnalyticsTracker = ((GlobalVariables) getApplication()).getTracker();
		}

		Log.i("Analytics", "Setting screen name: " + screenName);
		// Sends the name with a Page~ prefix, e.g. tab 1 is sent as Page~Train.
		mAnalyticsTracker.setScreenName("Page~" + screenName);
		mAnalyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Returns a {@link String} with the current screen description.
	 *
	 * @return current screen name
	 */
	private String currentScreenName() {
		// Positions follow setupViewPager's order, e.g. 0 gives BusNo; -1 when no tab is selected,
		// or any other value, gives Main.
		switch (mTabLayout.getSelectedTabPosition()) {
			case 0:
				return "BusNo";
			case 1:
				return "Train";
			case 2:
				return "Route";
			case 3:
				return "Stage";
			default:
				return "Main";
		}
	}

	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
	}

	@Override
	public void onLocationSelected(String fragmentSubtitle) {
		mFragmentSubtitle = fragmentSubtitle;
	}
	/**
	 * A cancelable dialog showing detail; More Info opens MessagesActivity for busno, and Got It
	 * just cancels.
	 */
	public void showNotificationDialog(String busno,String detail) {
		Log.v("MAINACTIVITYDIALOG", "NOTIFICATION");
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(detail) .setCancelable(true)
			.setPositiveButton("More Info", new MoreInfoClickListener(this, busno))
			.setNegativeButton("Got It", new GotItClickListener(this));

		Dialog dialog = dialogBuilder.create();

		dialog.show();
	}

	@Override
	public void onResult(String pageTitle) {
		mPageTitle = pageTitle;
	}

	/**
	 * Checks network connectivity.
	 *
	 * @return true if network connectivity available, false otherwise.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as available; no active network means offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Addresses the contact email resource with an empty subject and body through a chooser; if
	 * starting it throws ActivityNotFoundException, a toast reports that no email client is
	 * installed.
	 */
	public void sendFeedbackEmail() {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("message/rfc822");
		intent.setData(Uri.parse("mailto:" + getString(R.string.contactusemailid)));
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(Intent.createChooser(intent, "Send Feedback"));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	/**
	 * Exits only when back is pressed a second time within five seconds.
	 */
	@Override
	public void onBackPressed() {

		if (doubleBackToExitPressedOnce) {
			// Cancels the prompt so it is not left on screen once the base class handles the exit.
			if (mBackExitToast != null) {
				mBackExitToast.cancel();
			}
			super.onBackPressed();
			return;
		} else {
			// The first press arms the flag, shows the prompt, and schedules HideBackPressRunnable
			// to disarm it after 5000 ms.
			doubleBackToExitPressedOnce = true;
			mBackExitToast = Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT);
			mBackExitToast.show();
			mHandler.postDelayed(resetDoubleBackRunnable, 5000);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		startTime = SystemClock.uptimeMillis();
		Log.d("TIMETAG", "Main oncreate Start time: " + startTime + " ms");
		// Without extras, getExtras returns null and the resulting exception lands in the catch,
		// which sets BusNo to a space and skips the dialog.
		try {
			BusNo = getIntent().getExtras().getString("BusNo");
			shortdetail =  getIntent().getExtras().getString("shortdetail");
			Log.v("MAINACTIVITYDIALOG",BusNo);
			showNotificationDialog(BusNo, shortdetail);

		} catch (Exception e) {
			BusNo = " ";
		}


		adView = (AdView) findViewById(R.id.adView);
		// The emulator is registered as a test device, so requests made there get test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		// Obtain the shared Tracker instance.
		GlobalVariables application = (GlobalVariables) getApplication();
		mAnalyticsTracker = application.getTracker();

		adlinear = (LinearLayout) findViewById(R.id.adlinear);

		// setupToolbar runs first, so the support action bar exists when setupDrawer creates and
		// syncs the toggle.
		setupToolbar();

		setupDrawer();

		setupTabs();
		setupAppBar();
		// Offline, the ad container is removed from the layout.
		if (!isNetworkAvailable())
			adlinear.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_category, menu);

		MenuItem menuItemShare = menu.findItem(R.id.menu_item_share);
		mShareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItemShare);

		// The share provider may be null, so the store link is attached as a text/plain
		// ACTION_SEND intent only when a provider exists.
		if (mShareProvider != null) {
			// Create share intent
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://play.google.com/store/apps/details?id="
					+ getApplicationContext().getPackageName());
			shareIntent.setType("text/plain");
			mShareProvider.setShareIntent(shareIntent);
		}
		return true;
	}

	/**
	 * Called before the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		// The ad view is destroyed before super, and the pending back-press reset is removed so it
		// cannot run after destruction.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();

		if (mHandler != null) {
			mHandler.removeCallbacks(resetDoubleBackRunnable);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
			// Home opens the drawer from the start edge. Rate and improve repeat the drawer's
			// handling, legends opens MessagesActivity with type code 5, and other ids fall to the
			// base class, whose result is returned.
			case android.R.id.home:
				if (mDrawerLayout != null) {
					mDrawerLayout.openDrawer(Gravity.START);
				}
				break;
			case R.id.rateus:
				Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
					startActivity(intent);
				}
				break;
			case R.id.improveapp:
				intent = new Intent(this, SendImproveMsgActivity.class);
				startActivity(intent);
				break;
			case R.id.legends:
				intent = new Intent(this, MessagesActivity.class).putExtra("BusNo", getString(R.string.legends));
				intent.putExtra("type", 5);
				startActivity(intent);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Called when switching activities or when activity is out of user focus.
	 */
	@Override
	public void onPause() {
		// The ad pauses before super here and resumes before super in onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}

	/**
	 * Called on start of activity, every visit!
	 */
	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
		// startTime is set only in onCreate, so later resumes log the time since creation, e.g.
		// created at 1000 and resumed at 61000 logs 60000 ms.
		endTime = SystemClock.uptimeMillis();
		Log.d("TIMETAG", "Main oncreate end time: " + endTime + " ms");
		Log.d("TIMETAG", "Execution time: " + (endTime - startTime) + " ms");




	}


}
