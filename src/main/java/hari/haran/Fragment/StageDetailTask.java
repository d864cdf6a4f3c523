/*
 * Background task for the stage detail screen. onPreExecute shows the progress layout.
 * doInBackground builds an HTML page for one stage from a mixed list of announcements and routes.
 * onPostExecute passes the stage to the hosting activity and loads the page into the fragment's
 * web view. The worker writes the fragment's stage and html fields, which the main thread reads
 * afterwards. It also calls StageActivity.setStopList from within doInBackground.
 */
package hari.haran.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.StageActivity;
import hari.haran.Classes.Announcement;
import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.Utils.LoadingListener;
import hari.haran.routes.DirectTrainFinder;
import hari.haran.routes.StationLookup;

import java.util.ArrayList;
import java.util.List;

class StageDetailTask extends
		AsyncTask<String, Integer, Stop> {
	final StageDetailFragment fragment;
	private final LoadingListener listener;

	public StageDetailTask(StageDetailFragment fragment, LoadingListener listener) {
		super();
		this.fragment = fragment;
		this.listener = listener;
	}

	/**
	 * Any exception is swallowed, leaving html null. The header stage comes from
	 * fragment.query, while routes come from params[0]; StageDetailFragment passes the same value
	 * for both.
	 */
	protected Stop loadStageDetails(String... params) {
		try {
			DirectTrainFinder finder = new DirectTrainFinder(fragment
					.getActivity().getApplicationContext());
			// The list can mix Announcement and Station items, and the loop below branches on each
			// item's type.
			List items = finder.findRoutesAndStages(params[0]);
			ArrayList nearbyStops = new ArrayList();

			fragment.stage = StationLookup.findStation(
					fragment.query, fragment.getActivity()
							.getApplicationContext());
			// html is assigned fresh here. If the stage lookup returned null, this line throws and
			// control goes to the catch.
			fragment.html = "<html><body><h2 align=center>"
					+ fragment.stage.getCode() + "</h2><h3 align=center>"
					+ fragment.stage.getCity() + "</h3>";
			// routeIndex only opens the "Bus Routes" heading and table at the first Station; the
			// closing table tag at the end is appended either way.
			int routeIndex = 0;
			for (Object item : items) {
				if (item instanceof Announcement) {
					Announcement announcement = (Announcement) item;
					// A count of 1 gives "Connected by 1 Bus Route", 3 gives "Connected by 3 Bus
					// Routes", and 0 adds no sentence.
					if (announcement.getCount() == 1) {
						fragment.html += "<p align=center>This Stage is Connected by "
								+ announcement.getCount() + " Bus Route</p>";
					} else if (announcement.getCount() != 0) {
						fragment.html += "<p align=center>This Stage is Connected by "
								+ announcement.getCount() + " Bus Routes</p>";
					}
					// k makes the "Stages Nearby" heading appear once, before the first name; with
					// no names, no heading is added.
					int k = 0;
					for (Object entry : announcement.getStops()) {
						String stageName = (String) entry;
						if (k == 0) {
							fragment.html += "<h3>Stages Nearby</h3>";
							k++;
						}
						Stop nearbyStop = StationLookup.findStation(stageName,
								fragment.getActivity().getApplicationContext());
						// A name found by lookup is written with its code and city and kept for
						// the activity's stop list; an unknown name is appended as raw text
						// without a line break.
						if (nearbyStop != null && stageName != null) {
							fragment.html += nearbyStop.getCode()
									+ "<font>, "
									+ nearbyStop.getCity() + "</font>"
									+ "<br/>";
							nearbyStops.add(nearbyStop);
						} else {
							if (stageName != null)
								fragment.html += " " + stageName;
						}
					}
				} else if (item instanceof Station) {
					if (routeIndex == 0) {
						fragment.html += "<h3>Bus Routes</h3>"
								+ "<table>";
						routeIndex++;
					}

					Station station = (Station) item;
					fragment.html += "<tr><td><b>"
							+ station.getName()
							+ "</b></td>"
							+ "<td>"
							+ station.getShortName()
							+ " - "
							+ station.getLongName()
							+ "</td></tr>";
				} else {
					// An item of any other type adds the word "error" to the page rather than
					// failing.
					fragment.html += " error";
				}
			}
			android.support.v4.app.FragmentActivity activity = fragment.getActivity();
			if (activity instanceof StageActivity)
				((StageActivity) activity).setStopList(nearbyStops);
			fragment.html += "</table></body></html>";
		} catch (Exception e) {
			// With html reset, showStageDetails shows the fixed fallback message even if part of
			// the page was built.
			fragment.html = null;
		}
		// The stage is returned even after a failure, so it may be null or may come from a lookup
		// that succeeded before the exception.
		return fragment.stage;
	}

	/**
	 * Runs on the main thread. Passes the stage, if not null, to StageActivity and shows html or
	 * a fallback message.
	 */
	protected void showStageDetails(Stop result) {

		super.onPostExecute(result);
		Log.v("MAPFRAGMENT", "POSTEXE");
		android.support.v4.app.FragmentActivity activity = fragment.getActivity();
		// A null stage is not passed to the activity, but the page or fallback is still shown.
		if (activity instanceof StageActivity && result != null)
			((StageActivity) activity).setStop(result);
		if (fragment.html != null)
			fragment.webView.loadDataWithBaseURL("", fragment.html,
					"text/html", "UTF-8", "");
		else
			fragment.webView.loadDataWithBaseURL("",
					"<h2>No Bus Details</h2>", "text/html", "UTF-8", "");

		// Hides the layout shown in onPreExecute and pairs the listener's start and stop calls.
		fragment.progressLayout.setVisibility(View.GONE);
		listener.onLoadingStop();
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected Stop doInBackground(String... params) {
		return this.loadStageDetails(params);
	}

	@Override
	protected void onPostExecute(Stop result) {
		this.showStageDetails(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressLayout.setVisibility(View.VISIBLE);
		listener.onLoadingStart();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		this.reportProgress(progress);
	}

}
