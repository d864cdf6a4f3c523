/*
 * Looks up direct trains for a stop on a background thread and fills the stage fragment's route
 * list with them. onPreExecute reveals the progress wrapper and starts the loading listener.
 * doInBackground hands its three strings to DirectTrainFinder.findRoutesForStop and keeps the list
 * in the fragment's resultList. onPostExecute wraps the list in a new StageAdapter, sets it on the
 * route list, hides progress, shows the list and stops the listener.
 */
package hari.haran.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Utils.LoadingListener;
import hari.haran.adapter.StageAdapter;
import hari.haran.routes.DirectTrainFinder;

import java.util.List;

class ShowTrainsTask extends  AsyncTask {
    final StageFragment fragment;
    private final LoadingListener progressListener;
    public ShowTrainsTask(StageFragment fragment,
                          final LoadingListener loadingListener) {
        super();
        this.fragment = fragment;
        this.progressListener=loadingListener;
    }
    @SuppressWarnings("all")
    protected List queryTrains(String ...params) {
        DirectTrainFinder trainFinder= new DirectTrainFinder(fragment.getActivity().getApplicationContext());
        // The first three parameters are used in that order; fewer than three throws. resultList
        // is assigned on the worker thread.
        fragment.resultList = trainFinder.findRoutesForStop(params[0], params[1], params[2]);
        return fragment.resultList;
    }

    @SuppressWarnings("all")
    protected void showResults(List resultList) {
        super.onPostExecute(resultList);
        Log.v("STAGEFRAGMENT","" + resultList.size());
        fragment.routeAdapter = new StageAdapter(fragment.getActivity().getApplicationContext(), resultList);
        fragment.routeList.setAdapter(fragment.routeAdapter);
        fragment.progressWrapper.setVisibility(View.GONE);
        fragment.routeList.setVisibility(View.VISIBLE);
        progressListener.onLoadingStop();
    }

    @SuppressWarnings("all")
    protected void reportProgress(Integer ... values){
        super.onProgressUpdate(values);
    }
    @Override
    protected Object doInBackground(Object[] params) {
        // This cast succeeds only when execute received a String array as its argument array.
        return queryTrains((String[])params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResults((List)o);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Progress is shown and the load started here, and both are undone in showResults, so the
        // two must stay paired.
        fragment.progressWrapper.setVisibility(View.VISIBLE);
        progressListener.onLoadingStart();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[])values);
    }
}
