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
 * Loads one stop's timetable off the UI thread. The single parameter is '#'-separated. The HTML is
 * built into the fragment's html field and the looked-up stop is returned. Progress and the
 * loading listener bracket the run.
 */
class RouteDetailTask extends AsyncTask<String, Integer, Stop> {

    private final LoadingListener callback;
    final StageDetailFragment fragment;

    public RouteDetailTask(StageDetailFragment fragment,
                           LoadingListener callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;

    }

    protected Stop loadDetails(String... params) {

        try {
            // "A#B#C" splits into {"A","B","C"}. With fewer than three parts, only the header
            // lines are built and no timetable is added.
            String[] dataSplit = params[0].trim().split("#");

            String name = dataSplit[0];
            // The first part is passed to getNameForCode, and its result is then used as the code
            // for findStation.
            String code = StationLookup.getNameForCode(name.trim());

            // These fragment fields are written here on the worker thread and read by showResult
            // on the UI thread after the task finishes.
            fragment.stage = StationLookup.findStation(code,
                    fragment.getActivity().getApplicationContext());
            fragment.html = "<html>";
            fragment.html += "<body>";
            fragment.html += "<h2 align='center'>" + fragment.stage.getCode() + "</h2>";
            fragment.html += "<h3 align='center'>" + fragment.stage.getCity() + "</h3>";
            DirectTrainFinder parser = new DirectTrainFinder(fragment.getActivity()
                    .getApplicationContext());

            if (dataSplit.length >= 3) {
                fragment.html += parser.buildTimetableHtml(dataSplit[1], dataSplit[2],
                        dataSplit[0]);
            }

            fragment.html += "</body>";
            fragment.html += "</html>";
        } catch (Exception e) {
            fragment.html = null;
        }
        // If anything above threw, html is null (the fallback message shows) and this returns
        // whatever fragment.stage held, null when the lookup found no station.
        return fragment.stage;

    }

    /**
     * Runs on the UI thread. The stop goes to StageActivity both as the current stop and as a
     * one-element list. A null html shows a fixed message instead.
     */
    protected void showResult(Stop result) {
        super.onPostExecute(result);

        Log.v("MAPFRAGMENT", "POSTEXE");
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof StageActivity && result != null) {

            ((StageActivity) activity).setStop(result);

            ArrayList<Stop> stops = new ArrayList<Stop>();
            stops.add(result);
            ((StageActivity) activity).setStopList(stops);
        }
        if (fragment.html != null) {
            fragment.webView.loadDataWithBaseURL("", fragment.html, "text/html",
                    "UTF-8","");
        } else {
            fragment.webView.loadDataWithBaseURL("", "<h2>No Bus Details</h2>", "text/html",
                    "UTF-8","");
        }
        // The overlay is hidden and the load stopped only after the content is handed to the
        // WebView, pairing with onPreExecute.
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

        // onPreExecute runs on the UI thread before doInBackground, so the overlay is up before
        // any work starts.
        fragment.progressLayout.setVisibility(View.VISIBLE);
        callback.onLoadingStart();

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
