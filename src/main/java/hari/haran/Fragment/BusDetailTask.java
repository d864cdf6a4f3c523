/*
 * Background task behind the bus route detail screen. onPreExecute shows the progress view and
 * notifies the listener. doInBackground builds an HTML page and a stop list from the route found
 * for the first parameter. onPostExecute hands the list to the hosting activity and loads the page
 * into the fragment's web view. The fragment holds the shared state: the worker thread writes its
 * html and pageItems fields, and the main thread reads them afterwards. Each overridden AsyncTask
 * callback only forwards to a named helper.
 */
package hari.haran.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.BusActivity;
import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.Utils.LoadingListener;
import hari.haran.routes.DirectTrainFinder;

import java.util.ArrayList;

/**
 * Loads one route by params[0] in the background, building fragment.html as the page and
 * fragment.pageItems as the stop list, then shows them on the main thread.
 */
class BusDetailTask extends
		AsyncTask<String, Integer, ArrayList> {
	/**
	 * Shared with the fragment: the worker thread writes its html and pageItems, and the main
	 * thread reads html, webView and progressBackground.
	 */
	final BusDetailFragment fragment;
	private final LoadingListener listener;

	public BusDetailTask(BusDetailFragment fragment,
			LoadingListener listener) {
		super();
		this.fragment = fragment;
		this.listener = listener;
	}

	/**
	 * Runs off the main thread and writes fragment.html and fragment.pageItems. Any exception is
	 * swallowed, so a failure can leave html partly built and pageItems unchanged.
	 */
	protected ArrayList loadBusDetails(String... params) {
		// The finder is created outside the try, so only exceptions from loading and page building
		// are swallowed below.
		DirectTrainFinder finder = new DirectTrainFinder(fragment.getActivity()
				.getApplicationContext());
		try {
			Station route = finder.loadRoute(params[0]);
			ArrayList<Stop> list = new ArrayList<Stop>();
			// A null route leaves html and pageItems as they were, so the returned list is
			// whatever pageItems already held.
			if (route != null) {

				// Assigning rather than appending starts a new page on each run.
				fragment.html = "<html><body><h2 align=center>"
						+ route.getName() + "</h2><h3 align=center>"
						+ route.getShortName() + " to " + route.getLongName()
						+ "</h3>";
				fragment.html += "<p align=center><b>No Of Buses</b></p>"
						+ "<table align=center style=\"float:center\"  cellpadding=\"0\" cellspacing=\"0\" style=\"margin:5px; background:transparent; text-align:left;\">";

				// Each count row is added only for a positive value, so zero or negative counts
				// produce no row, and the table can end up empty.
				if (route.getHalts() > 0)
					fragment.html += "<tr><td style=\"text-align:left\">Ordinary</td><td style=\"text-align:center\">"
							+ route.getHalts() + "</td></tr>";
				if (route.getDuration() > 0)
					fragment.html += "<tr><td style=\"text-align:left\">AC Volvo</td><td style=\"text-align:center\">"
							+ route.getDuration() + "</td></tr>";
				if (route.getArrival() > 0)
					fragment.html += "<tr><td style=\"text-align:left\">Deluxe</td><td style=\"text-align:center\">"
							+ route.getArrival() + "</td></tr>";
				if (route.getDeparture() > 0)
					fragment.html += "<tr><td style=\"text-align:left\">Express</td><td style=\"text-align:center\">"
							+ route.getDeparture() + "</td></tr>";
				if (route.getDistance() > 0)
					fragment.html += "<tr><td style=\"text-align:left\">Night Service</td><td style=\"text-align:center\">"
							+ route.getDistance() + "</td></tr>";
				if (route.getOrder() > 0)
					fragment.html += "<tr><td><b>Frequency : </b></td><td><b>Every "
							+ route.getOrder() + " mts approx.</b></td></tr><br/>";
				// dayOffset is treated as minutes and split into hours and remainder: 135 gives
				// 135 / 60 = 2 and 135 % 60 = 15, shown as "2 hrs. 15 mts. approx.".
				if (route.getDayOffset() > 0) {
					int h = route.getDayOffset() / 60;
					int m = route.getDayOffset() % 60;
					fragment.html += "<tr><td><b>Travel Time : </b></td><td><b>"
							+ h + " hrs. " + m + " mts. approx.</b></td></tr>";
				}
				fragment.html += "</table>";
				// compareToIgnoreCase("") is nonzero for any non-empty string, so each optional
				// section needs a non-null, non-empty value.
				if (route.getNotes() != null
						&& route.getNotes().compareToIgnoreCase("") != 0)
					fragment.html += "<h3 align=center>Time Table</h3>" + route.getNotes() + "<br/>";
				if (route.getStatus() != null
						&& route.getStatus().compareToIgnoreCase("") != 0)
					fragment.html += route.getStatus() + "<br/>";
				if (route.getRemarks() != null
						&& route.getRemarks().compareToIgnoreCase("") != 0)
					fragment.html += "<h3 align=center>Night Service Time Table</h3>" + route.getRemarks() + "<br/>";
				if (route.getDelay() != null
						&& route.getDelay().compareToIgnoreCase("") != 0)
					fragment.html += "<h3 align=center>Ladies Special Service Time Table</h3>" + route.getDelay() + "<br/>";
				if (route.getCategory() != null
						&& route.getCategory().compareToIgnoreCase("") != 0)
					fragment.html += "<h3 align=center>Comments</h3><br/>" + route.getCategory() + "<br/>";
				fragment.html += "<br/>"
						+ "<table cellpadding=\"0\" cellspacing=\"0\" style=\"margin:5px; background:transparent; text-align:left;\">";
				// Reset before the loop, so an exception while iterating leaves pageItems empty
				// rather than holding the previous route's stops.
				fragment.pageItems = new ArrayList<Stop>();
				int i = 1;
				// i is the 1-based position. The first stop gets the main icon and later stops get
				// the sub icon. The terminating stop gets the end icon and ends the list.
				for (Object item : route.getConnections()) {
					Stop s = (Stop) item;
					Log.v("STAGELISTBUS", i + " " + s + " "
							+ route.getConnections().size());
					// With three connections and no blank codes, stop 1 gets the main icon, stop 2
					// the sub icon, and stop 3 meets size() == i and gets the end row. A blank
					// code at position 2 of five ends the list after two stops.
					String code = s.getCode();
					// A blank code or the last connection ends the stage list
					if (code == null
							|| code.compareToIgnoreCase("") == 0
							|| code.compareToIgnoreCase(" ") == 0
							|| route.getConnections().size() == i) {
						fragment.html += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station2.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>"
								+ "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">"
								+ s.getCode() + "</td></tr>";
						// The terminating stop is still added to the list, and its code, even if
						// blank, is written into the end row.
						list.add(new Stop(s.getName(), s.getCode(), s.getCity(), 'B'));
						break;
					}
					// Stops are copied with type 'B'.
					list.add(new Stop(s.getName(), s.getCode(), s.getCity(),
							'B'));
					if (i == 1)
						fragment.html += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/main_bus_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>"
								+ "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">"
								+ s.getCode() + "</td></tr>";
					else if (i > 1)
						fragment.html += "<tr><td style=\"padding:0; white-space:nowrap; background-color:; text-align:center !important; width:0px\"><table cellspacing=\"0\" cellpadding=\"0\" style=\"background-color:transparent; float:none !important; margin:auto !important; width: auto !important; line-height: 0px !important; padding:0 !important;\"><tr><td style=\"background-color:inherit; border:0px !important;\"><div style=\"position: relative;\"><img alt=\"\" src=\"file:///android_asset/htmlimages/sub_bus_station.png\" width=\"20\" height=\"20\" data-file-width=\"500\" data-file-height=\"500\" /></div></td></tr></table></td>"
								+ "<td style=\"text-align:left; vertical-align:middle; white-space:nowrap; padding-right:3px;\">"
								+ s.getCode() + "</td></tr>";
					i++;
				}
				// clone() makes a shallow copy, so pageItems and list are separate lists that
				// share the same Stop objects.
				fragment.pageItems = ((ArrayList) list.clone());
				Log.v("STAGELISTBUS", list.size() + " " + fragment.pageItems.size());
				// Closes the stop table and the page, and is reached only when the loop and every
				// step before it completed.
				fragment.html += "</table><body></html>";
			}
		} catch (Exception e) {
		}
		// When nothing is built, the existing pageItems is returned as is, or an empty list if
		// there is none yet.
		return fragment.pageItems != null ? fragment.pageItems : new ArrayList();
	}

	/**
	 * Runs on the main thread. Hands the stops to BusActivity, shows the page or a fallback,
	 * hides the progress view and stops the listener.
	 */
	protected void showResults(ArrayList result) {

		super.onPostExecute(result);
		Log.v("MAPFRAGMENT", "POSTEXE");
		android.support.v4.app.FragmentActivity activity = fragment.getActivity();

		// Stops are passed on only when the host is a BusActivity; other hosts just get the page.
		if (activity instanceof BusActivity)
			((BusActivity) activity).addStops(result);
		int i = 1;
		for (Object c : result) {
			Log.v("STAGELISTBUS2", i + " " + ((Stop) c).getCode());
			i++;
		}
		Log.v("STAGELISTBUS2", "" + result.size());
		// A null html means nothing was built, so a fixed message is shown instead.
		if (fragment.html != null)
			fragment.webView.loadDataWithBaseURL("", fragment.html, "text/html", "UTF-8",
					"");
		else
			fragment.webView.loadDataWithBaseURL("", "<h2>No Bus Details</h2>",
					"text/html", "UTF-8", "");
		// Undoes what onPreExecute did and pairs the listener's start and stop calls.
		fragment.progressBackground.setVisibility(View.GONE);
		listener.onLoadingStop();
	}

	/**
	 * Adds nothing beyond AsyncTask's default, and nothing in this class calls publishProgress.
	 */
	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected ArrayList doInBackground(String... params) {
		return this.loadBusDetails(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		this.showResults(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before doInBackground, so the progress view is visible and the
		// listener notified before loading starts.
		fragment.progressBackground.setVisibility(View.VISIBLE);
		listener.onLoadingStart();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		this.reportProgress(progress);
	}

}
