/*
 * Runs a stop-description load for StageDetailFragment as an AsyncTask. onPreExecute shows the
 * fragment's progressLayout and calls onLoadingStart. doInBackground hands its parameters to
 * loadDetails, which fills fragment.stage and fragment.html off the UI thread. onPostExecute
 * passes the stop to showResult, which gives it to the activity and the page to the WebView before
 * ending the load. The fragment's stage and html fields carry the result from the background
 * thread to the UI thread.
 */
package hari.haran.Fragment;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import hari.haran.Activity.StageActivity;
import hari.haran.Classes.Stop;
import hari.haran.Utils.LoadingListener;
import hari.haran.routes.DirectTrainFinder;
import hari.haran.routes.StationLookup;

import java.util.ArrayList;

/**
 * Loads one stop's stage description off the UI thread. The single parameter is a station code.
 * The HTML is built into the fragment's html field, and the progress overlay and loading listener
 * bracket the run.
 */
class StopDetailTask extends AsyncTask<String, Integer, Stop> {

    /**
     * Gets onLoadingStart before the work and onLoadingStop after the WebView has its content.
     */
    private final LoadingListener callback;
    final StageDetailFragment fragment;

    public StopDetailTask(StageDetailFragment fragment, LoadingListener callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;

    }

    protected Stop loadDetails(String... params) {

        try {
            DirectTrainFinder parser = new DirectTrainFinder(
                    fragment.getActivity().getApplicationContext());
            // stage is assigned before any HTML is built, so it is what loadDetails returns even
            // when a later step throws.
            fragment.stage = StationLookup.findStation(params[0].trim(),
                    fragment.getActivity().getApplicationContext());
            fragment.html = "<html>";
            fragment.html += "<body>";

            fragment.html += "<h2 align='center'>" + fragment.stage.getCode() + "</h2>";
            fragment.html += "<h3 align='center'>" + fragment.stage.getCity() + "</h3>";
            // The stage text from DirectTrainFinder.describeStages follows the code and city
            // headings.
            fragment.html += parser.describeStages(params[0]);

            fragment.html += "</body>";
            fragment.html += "</html>";
        } catch (Exception e) {
            fragment.html = null;
        }
        // If anything above threw, html is null (the fallback message shows) and this returns
        // whatever fragment.stage held, null when the lookup found no station.
        return fragment.stage;

    }

    protected void showResult(Stop result) {
        super.onPostExecute(result);

        Log.v("MAPFRAGMENT", "POSTEXE");
        FragmentActivity activity = fragment.getActivity();
        // Only a StageActivity host receives the stop, both as its current stop and as a
        // one-element stop list; a null result leaves the activity unchanged.
        if (activity instanceof StageActivity && result != null) {
            ((StageActivity) activity).setStop(result);

            ArrayList<Stop> stops = new ArrayList<Stop>();
            stops.add(result);
            ((StageActivity) activity).setStopList(stops);

        }
        // A null html, set by the catch in loadDetails, shows a fixed fallback message instead.
        if (fragment.html != null) {
            fragment.webView.loadDataWithBaseURL("", fragment.html, "text/html", "UTF-8", "");
        } else {
            fragment.webView.loadDataWithBaseURL("", "<h2>No Bus Details</h2>", "text/html",
                    "UTF-8", "");
        }
        // The overlay is hidden only after the WebView has its content, pairing with the
        // onPreExecute call that showed it.
        fragment.progressLayout.setVisibility(View.GONE);
        callback.onLoadingStop();

    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Stop doInBackground(String... arg0) {
        return loadDetails(arg0);
    }

    @Override
    protected void onPostExecute(Stop result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // AsyncTask runs this on the UI thread before doInBackground, so the overlay and listener
        // are updated before any loading work starts.
        fragment.progressLayout.setVisibility(View.VISIBLE);
        callback.onLoadingStart();

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
