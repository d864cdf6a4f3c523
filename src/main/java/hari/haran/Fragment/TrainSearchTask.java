/*
 * Runs a direct-train lookup off the main thread and binds the result into the owning
 * TrainFragment's list view. onPreExecute shows the fragment's progress layout and signals the
 * listener; doInBackground hands off to findTrains, which asks DirectTrainFinder for routes;
 * onPostExecute hands off to showTrains, which builds a TrainAdapter, shows the list, hides the
 * progress layout and signals the listener again. The task writes the fragment's trainList and
 * trainAdapter fields directly, so it shares that state with the fragment.
 */
package hari.haran.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Utils.LoadingListener;
import hari.haran.adapter.TrainAdapter;
import hari.haran.routes.DirectTrainFinder;

import java.util.List;

/**
 * Background search for direct trains. The params are two strings and a numeric string. The third
 * goes through Integer.parseInt, so a non-numeric value throws in the background.
 */
class TrainSearchTask extends AsyncTask {
    private final LoadingListener callback;
    final TrainFragment owner;

    int pageIndex = 0;

    public TrainSearchTask(TrainFragment trainFragment, LoadingListener loadingListener) {
        this.owner = trainFragment;
        this.callback = loadingListener;
    }

    protected List findTrains(String... params) {
        // owner must still be attached to an activity here, because getActivity() is dereferenced
        // on the background thread.
        DirectTrainFinder trainFinder = new DirectTrainFinder(owner.getActivity().getApplicationContext());
        // The result is also stored on owner.trainList, so the fragment keeps the last list found.
        owner.trainList = trainFinder.findRoutes(params[0], params[1], Integer.parseInt(params[2]));
        return owner.trainList;
    }

    protected void showTrains(List list) {
        // Runs on the main thread, so touching the fragment's views here is allowed.
        super.onPostExecute(list);
        Log.v("STAGEFRAGMENT", "" + list.size());
        owner.trainAdapter = new TrainAdapter(owner.getActivity().getApplicationContext(), list);
        owner.trainListView.setAdapter(owner.trainAdapter);
        if (!(owner.trainListView == null)) {
            owner.trainListView.setVisibility(View.VISIBLE);
        }
        owner.progressLayout.setVisibility(View.GONE);
        this.callback.onLoadingStop();
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override // android.os.AsyncTask
    protected Object doInBackground(Object[] params) {
        // The cast works only when the caller's varargs array is itself a String[], e.g.
        // execute((Object[]) new String[]{from, to, "3"}); passing three separate strings to the
        // raw execute builds an Object[] and throws ClassCastException here.
        return findTrains((String[]) params);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object result) {
        showTrains((List) result);
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressLayout.setVisibility(View.VISIBLE);
        // onLoadingStart runs before the background work, and onLoadingStop runs only after the list
        // is bound.
        this.callback.onLoadingStart();
    }

    @Override // android.os.AsyncTask
    protected void onProgressUpdate(Object[] values) {
        // As in doInBackground, this cast requires an Integer[] array to have been published.
        updateProgress((Integer[]) values);
    }
}
