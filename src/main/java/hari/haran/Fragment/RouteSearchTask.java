/*
 * Background task for route search. onPreExecute shows the progress views and starts the
 * animation. doInBackground searches with two string parameters and stores the result on the
 * fragment. onPostExecute sets a RouteResultsAdapter on the route list, shows the list and hides
 * the progress views. The listener is told when loading starts and stops.
 */
package hari.haran.Fragment;

import android.graphics.drawable.Animatable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Classes.KeyValue;
import hari.haran.Utils.LoadingListener;
import hari.haran.adapter.RouteResultsAdapter;
import hari.haran.routes.RouteFinder;

import java.util.List;

class RouteSearchTask extends
		AsyncTask<String, Integer, List> {
	final RouteFragment fragment;
	private final LoadingListener listener;

	public RouteSearchTask(RouteFragment fragment, LoadingListener listener) {
		super();
		this.fragment = fragment;
		this.listener = listener;
	}

	protected List loadRoutes(String... params) {
		RouteFinder finder = new RouteFinder(fragment.getActivity().getApplicationContext());
		// params[0] and params[1] go to searchRoutes in that order, and the list is both stored on
		// the fragment and returned.
		fragment.routes = finder.searchRoutes(params[0], params[1]);
		Log.v("ROUTEFRAGMENTCHECK", " " + fragment.routes.size());
		// An empty result gets one placeholder entry, so the adapter shows a message row instead
		// of nothing.
		if (fragment.routes.size() == 0 || fragment.routes == null)
			fragment.routes.add(new KeyValue("Route Not Found",
					"Oops! Something went wrong"));
		return fragment.routes;
	}

	protected void showRoutes(List result) {
		super.onPostExecute(result);
		fragment.routeAdapter = new RouteResultsAdapter(fragment.getActivity()
				.getApplicationContext(), result);
		fragment.routeList.setAdapter(fragment.routeAdapter);
		if (fragment.routeList != null)
			fragment.routeList.setVisibility(View.VISIBLE);
		fragment.progressBackground.setVisibility(View.GONE);
		fragment.progressImage.setVisibility(View.GONE);
		listener.onLoadingStop();

	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		// Sets the dialog to the fragment's selectedIndex; the progress values passed in are not
		// used here.
		fragment.progressDialog.setProgress(fragment.selectedIndex);
	}

	@Override
	protected List doInBackground(String... params) {
		return this.loadRoutes(params);
	}

	@Override
	protected void onPostExecute(List result) {
		this.showRoutes(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressBackground.setVisibility(View.VISIBLE);
		fragment.progressImage.setVisibility(View.VISIBLE);
		((Animatable) fragment.progressImage.getDrawable()).start();
		listener.onLoadingStart();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		this.updateProgress(progress);
	}

}
