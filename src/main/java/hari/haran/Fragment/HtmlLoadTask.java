package hari.haran.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Utils.LoadingListener;

////AsyncTask has all threading functionality, here it helps in loading the webview
class HtmlLoadTask extends AsyncTask {

    
    final MessageFragment holder;
    private final LoadingListener listener;

    /**
     * Drives the fragment's progressBackground, dummyBackground and webView; the listener gets
     * onLoadingStart before the background work and onLoadingStop once the page is in the WebView.
     */
    public HtmlLoadTask(MessageFragment fragment, LoadingListener listener) {
        holder=fragment;
        this.listener=listener;
    }

    

    ///////////////////FOR OTHER OVERRIDDEN METHODS/////////////////////////
    @Override
    protected String doInBackground(Object[] params) {
        return loadHtml((String[])params);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[])values);
    }

    @Override
    protected void onPostExecute(Object o) {
        showHtml((String)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //show the progress background while the task runs in background
        holder.progressBackground.setVisibility(View.VISIBLE);
        listener.onLoadingStart();
    }
    
    
    
    //////THE FOLLOWING METHODS DO THE WORK OF THE OVERRIDDEN ONES//////////////////
    protected String loadHtml(String[] strings){
        // Runs on the background thread and ignores its params; a null param is replaced in the
        // fragment itself, so later runs reuse the placeholder.
        if(holder.param==null)  holder.param="<html><body><h1>No data</h1></body></html";
         Log.v("ProgressSync", holder.param);

        return holder.param;
    }

    protected void showHtml(String o) {
        super.onPostExecute(o);
        Log.v("MAPFRAGMENT", "POSTEXE");
        Log.v("MAPFRAGMENT", "POSTEXE"+o);
        if(o!=null)
            holder.webView.loadDataWithBaseURL("", o, "text/html", "UTF-8", "");
        else
            holder.webView.loadDataWithBaseURL("", "<h2>No Bus Details</h2>", "text/html", "UTF-8", "");

        
        // Progress is hidden only here, so it stays up until the page has been handed to the
        // WebView.
        holder.progressBackground.setVisibility(View.GONE);
        holder.dummyBackground.setVisibility(View.VISIBLE);
        listener.onLoadingStop();
        
    }

    protected void reportProgress(Integer[] integers) {
        super.onProgressUpdate(integers);
    }
}
