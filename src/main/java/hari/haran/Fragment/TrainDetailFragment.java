/*
 * Hosts a web view that loads the bundled track.html page with JavaScript and built-in zoom
 * controls, and swaps a progress frame against a content frame as loading starts and stops.
 * onCreateView has to run first, since it looks up the frames that the listener callbacks and
 * onActivityCreated then change. The loading and contentShown flags track which frame is up.
 */
package hari.haran.Fragment;

import anand.anand.R;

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

import hari.haran.Utils.LoadingListener;
import hari.haran.adapter.VenueListAdapter;

import java.util.ArrayList;

/**
 * Shows the route page in a web view with a progress overlay. It acts as the LoadingListener,
 * so a search task can toggle the loading state.
 */
public class TrainDetailFragment extends android.support.v4.app.Fragment implements LoadingListener {

	public TrainDetailFragment() {
	}

	/**
	 * Lint is silenced for the non-default constructor; title lives only in a field, so an
	 * instance the framework rebuilds through the no-argument constructor has a null title.
	 */
	@SuppressLint("ValidFragment")
	public TrainDetailFragment(String title) {
		this.title = title;
	}

	VenueListAdapter adapter;
	View rootView;
	WebView webView;
	FrameLayout progressFrame, dummyFrame;
	ArrayList results;
	private boolean loading = false;
	private boolean contentShown = false;
	LinearLayout adContainer;
	String title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_bus_detail, container,
				false);
		progressFrame = (FrameLayout) rootView.findViewById(R.id.bg_progessbar);
		// The overlay shown here is hidden again a few steps below, so on return the content frame
		// is visible, the progress frame gone and loading false.
		progressFrame.setVisibility(View.VISIBLE);
		webView = (WebView) rootView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(ContextCompat.getColor(super.getActivity(),
				R.color.my_accent));
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl("file:///android_asset/track.html");
		dummyFrame = (FrameLayout) rootView.findViewById(R.id.dummyfrag_bg);
		dummyFrame.setVisibility(View.GONE);
		progressFrame.setVisibility(View.GONE);
		contentShown = true;
		dummyFrame.setVisibility(View.VISIBLE);
		loading = false;
		// Looked up in the activity's views rather than rootView, so it is null when the activity
		// layout has no adlinear view.
		adContainer = (LinearLayout) super.getActivity().findViewById(R.id.adlinear);
		return rootView;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * The loading flag set here is what lets onActivityCreated(Bundle) re-show the overlay.
	 */
	@Override
	public void onLoadingStart() {
		loading = true;
		contentShown = false;
		dummyFrame.setVisibility(View.GONE);
		progressFrame.setVisibility(View.VISIBLE);

	}

	/**
	 * Reverses onLoadingStart; both need the frames set by onCreateView.
	 */
	@Override
	public void onLoadingStop() {
		progressFrame.setVisibility(View.GONE);
		contentShown = true;
		dummyFrame.setVisibility(View.VISIBLE);
		loading = false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// loading is true only when onLoadingStart came after the view was created and after the
		// last onLoadingStop, and then the overlay is forced visible again.
		if (this.loading) {
			progressFrame.setVisibility(View.VISIBLE);

		}

		// With a result list present, an adapter is built over it using the search_item row layout
		// and the content frame is shown.
		if (results != null) {

			adapter = new VenueListAdapter(super.getActivity()
					.getApplicationContext(), R.layout.search_item,
					results);

			dummyFrame.setVisibility(View.VISIBLE);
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
