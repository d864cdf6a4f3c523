/*
 * Loads one route off the main thread and shows it in the fragment's list. doInBackground builds a
 * DirectTrainFinder on the application context and returns a Station. onPostExecute then fills the
 * fragment's stopItems, adapter and recycler, which this task writes directly. The progress layout
 * and the callback bracket the load: they are shown and started in onPreExecute, then hidden and
 * stopped once the results are shown.
 */
package hari.haran.Fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.adapter.SearchResultsAdapter;
import hari.haran.routes.DirectTrainFinder;
import hari.haran.Utils.LoadingListener;

class BusLoadTask extends AsyncTask<String, Integer, Station> {
    final BusFragment fragment;
    private final LoadingListener callback;

    public BusLoadTask(BusFragment fragment, LoadingListener callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    protected Station fetchBusRoute(String... params) {
        DirectTrainFinder finder = new DirectTrainFinder(fragment.getActivity().getApplicationContext());
        // Only the first parameter is used, so execute must receive at least one.
        return finder.loadRouteWithStages(params[0],"dummy");
    }

    protected void showBusRoute(Station station) {
        super.onPostExecute(station);
        // The fragment may have been detached during the load. In that case nothing is shown and
        // onLoadingStop is not called.
        if (fragment.getActivity() == null)
            return;

        fragment.stopItems = new ArrayList<>();
        fragment.stopItems.add(station);
        // The list holds the Station first, then one 'B' Stop per connection. It stops at the
        // first connection whose code is empty or a single space, and any later connections are
        // dropped.
        for (Stop s: (ArrayList<Stop>)station.getConnections()){
            String stopCode = s.getCode();
            if(stopCode.compareToIgnoreCase("")==0 || stopCode.compareToIgnoreCase(" ")==0)
                break;
            fragment.stopItems.add( new Stop(s.getName(), stopCode, s.getCity(),'B'));
        }
        fragment.busAdapter = new SearchResultsAdapter(fragment.getActivity().getApplicationContext(), fragment.stopItems);

        if (fragment.busRecycler != null) {
            fragment.busRecycler.setAdapter(fragment.busAdapter);
            fragment.busRecycler.setVisibility(View.VISIBLE);
        }
        fragment.progressLayout.setVisibility(View.GONE);
        callback.onLoadingStop();
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Station doInBackground(String... params) {

        return fetchBusRoute(params);
    }

    @Override
    protected void onPostExecute(Station station) {
        showBusRoute(station);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressLayout.setVisibility(View.VISIBLE);
        // onLoadingStart pairs with the onLoadingStop at the end of showBusRoute.
        callback.onLoadingStart();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
