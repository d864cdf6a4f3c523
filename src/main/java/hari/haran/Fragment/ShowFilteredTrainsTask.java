/*
 * Runs a filtered direct-train lookup off the main thread and shows the result in the stage
 * fragment. onPreExecute shows the fragment's progress wrapper and notifies the loading listener.
 * doInBackground passes its three strings to DirectTrainFinder.loadRoute and also stores the list
 * in the fragment's resultList. onPostExecute builds a StageAdapter for the route list, reveals
 * the list, hides the progress wrapper and tells the listener loading stopped.
 */
package hari.haran.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Utils.LoadingListener;
import hari.haran.adapter.StageAdapter;
import hari.haran.routes.DirectTrainFinder;

import java.util.List;

class ShowFilteredTrainsTask extends AsyncTask {
    final StageFragment fragment;
    private final LoadingListener progressListener;
    public ShowFilteredTrainsTask(StageFragment fragment,
                                  final LoadingListener customProgressBar) {
        super();
        this.fragment = fragment;
        this.progressListener=customProgressBar;
    }
    @SuppressWarnings("all")
    protected List queryTrainsFiltered(String ...params) {
        DirectTrainFinder trainFinder = new DirectTrainFinder(fragment.getActivity().getApplicationContext());
        // Uses exactly the first three parameters in order; fewer than three throws. resultList is
        // written on the worker thread, before onPostExecute reads the returned list on the main
        // thread.
        fragment.resultList=trainFinder.loadRoute(params[0], params[1], params[2]);
        return fragment.resultList;
    }

    @SuppressWarnings("all")
    protected void showResults(List resultList) {
        super.onPostExecute(resultList);
        Log.v("STAGEFRAGMENT","" + resultList.size());
        fragment.routeAdapter = new StageAdapter(fragment.getActivity().getApplicationContext(), resultList);
        fragment.routeList.setAdapter(fragment.routeAdapter);
        if (fragment.routeList!=null) {
            fragment.routeList.setVisibility(View.VISIBLE);
        }
        // Progress is hidden only on this success path, after the adapter is set.
        fragment.progressWrapper.setVisibility(View.GONE);
        progressListener.onLoadingStop();
    }

    @SuppressWarnings("all")
    protected void reportProgress(Integer ... values){
        super.onProgressUpdate(values);
    }
    @Override
    protected Object doInBackground(Object[] params) {
        // The cast succeeds only if execute was given an actual String array as its argument
        // array.
        return queryTrainsFiltered((String[])params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResults((List)o);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressWrapper.setVisibility(View.VISIBLE);
        progressListener.onLoadingStart();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[])values);
    }
}
