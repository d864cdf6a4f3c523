/*
 * Inflates a WebView page with a progress overlay and picks one of three detail tasks from the
 * query string. A '#' anywhere means route details, an ending of " RS" means stop details, and
 * anything else means stage details. Each task reports back through onLoadingStart and
 * onLoadingStop. These swap the progress view for the dummy view and set the loading flag that
 * blocks a second task. The instance is retained, so these fields outlive the views across
 * configuration changes.
 */
package hari.haran.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import hari.haran.Classes.Stop;
import hari.haran.Utils.LoadingListener;

import java.util.ArrayList;

/**
 * Shows stage, bus or route details in a WebView and acts as the LoadingListener that its tasks
 * use to toggle the progress and dummy views.
 */
public class StageDetailFragment extends android.support.v4.app.Fragment implements LoadingListener {
	View rootView;
	WebView webView;
	FrameLayout progressLayout=null, dummyLayout=null;
	LinearLayout adLayout = null;
	Stop stage;
	/**
	 * loading blocks a second task while one runs. onLoadingStart sets it and onLoadingStop clears it.
	 */
	private boolean loading = false, loaded = false;
	ArrayList busList;
	String html;
	String query;

	public StageDetailFragment() {

	}

	/**
	 * query must be set through this constructor, because view creation dispatches on it. It is
	 * also kept in the arguments, so a fragment the framework recreates reads it back in onCreate.
	 */
	@SuppressLint("ValidFragment")
	public StageDetailFragment(String query) {
		this.query = query;
		Bundle args = new Bundle();
		args.putString("query", query);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// fragment_bus_detail is shared with TrainRouteDetailFragment, which looks up the same
		// ids.
		rootView = inflater.inflate(anand.anand.R.layout.fragment_bus_detail,
				container, false);
		progressLayout = (FrameLayout) rootView
				.findViewById(anand.anand.R.id.bg_progessbar);
		progressLayout.setVisibility(View.VISIBLE);
		webView = (WebView) rootView.findViewById(anand.anand.R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setBackgroundColor(ContextCompat.getColor(getActivity(),
				anand.anand.R.color.stageBgColor));
		
		dummyLayout = (FrameLayout) rootView.findViewById(anand.anand.R.id.dummyfrag_bg);
		dummyLayout.setVisibility(View.GONE);
		
		// Looked up in the activity's layout rather than rootView, so it is null when the activity
		// has no adlinear view.
		adLayout = (LinearLayout) getActivity().findViewById(anand.anand.R.id.adlinear);
		

		// The query's form picks the kind of details to load
		if (query.contains("#"))
			loadRouteDetail(query);
		else if (query.endsWith(" RS")) {
			// Reached only without '#', so "X RS" goes to StopDetailTask, while "A#B RS" goes to
			// loadRouteDetail.
			loadStopDetail(query);
		} else
			loadStageDetail(query);

		return rootView;
	}
	


	/**
	 * Called before a task runs: resets loaded, hides the dummy view and shows progress.
	 */
	@Override
	public void onLoadingStart() {
		// loading is set first, so any load call made during this task is ignored.
		loading = true;
		loaded = false;
		dummyLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			query = getArguments().getString("query");
		// The instance is retained, so after a configuration change onCreate does not run again
		// but onCreateView does. loading, busList and query are kept. The loaders' loading check
		// blocks a second task only while one is still running.
		setRetainInstance(true);

	}

	@Override
	public void onLoadingStop() {
		// loading is cleared last, after the progress view is hidden and the dummy view shown.
		progressLayout.setVisibility(View.GONE);
		loaded = true;
		dummyLayout.setVisibility(View.VISIBLE);
		loading = false;
	}

	/**
	 * Ignored while another task is loading.
	 */
	public void loadStopDetail(String search) {
		if (!loading) {
			StopDetailTask t = new StopDetailTask(this, this);
			t.execute(search);
		}
	}

	public void loadRouteDetail(String stage) {
		// Same guard as loadStopDetail. Every query that contains '#' comes here.
		if (!loading) {
			RouteDetailTask t = new RouteDetailTask(this, this);
			t.execute(stage);
		}
	}

	@Override
	public void onDetach() {

		super.onDetach();

	}

	/**
	 * Restores the progress view if a task is still running and the dummy view if busList is set.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reapplies the kept flags to views built after recreation: progress while a task runs,
		// and the dummy view once busList is set.
		if (loading)
			progressLayout.setVisibility(View.VISIBLE);
		if (busList != null)
			dummyLayout.setVisibility(View.VISIBLE);
	}

	public void loadStageDetail(String stage) {
		// Same guard. It is reached for queries that have no '#' and do not end in " RS".
		if (!loading) {
			StageDetailTask t = new StageDetailTask(this, this);
			t.execute(stage);
		}
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onResume() {
		Log.e("DEBUG", "onResume of LoginFragment");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.e("DEBUG", "OnPause of loginFragment");
		super.onPause();
	}
}
