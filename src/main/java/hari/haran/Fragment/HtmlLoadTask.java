package hari.haran.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import hari.haran.Utils.LoadingListener;

////AsyncTask has all threading functionality, here it helps in loading the webview
class HtmlLoadTask extends AsyncTask {

    
    final MessageFragment fragment;
    private final LoadingListener listener;

    /**
     * Drives the fragment's progressBackground, dummyBackground and webView; the listener gets
     * onLoadingStart before the background work and onLoadingStop once the page is in the WebView.
     */
    public HtmlLoadTask(MessageFragment fragment, LoadingListener listener) {
        this.fragment=fragment;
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
        fragment.progressBackground.setVisibility(View.VISIBLE);
        listener.onLoadingStart();
    }
    
    
    
    //////THE FOLLOWING METHODS DO THE WORK OF THE OVERRIDDEN ONES//////////////////
    protected String loadHtml(String[] strings){
        // Runs on the background thread and ignores its params; a null message is replaced in the
        // fragment itself, so later runs reuse the placeholder.
        if(fragment.message==null)  fragment.message="<html><body><h1>No data</h1></body></html";
         Log.v("ProgressSync", fragment.message);

        return fragment.message;
    }

    protected void showHtml(String html) {
        super.onPostExecute(html);
        Log.v("MAPFRAGMENT", "POSTEXE");
        Log.v("MAPFRAGMENT", "POSTEXE"+html);
        if(html!=null)
            fragment.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        else
            fragment.webView.loadDataWithBaseURL("", "<h2>No Bus Details</h2>", "text/html", "UTF-8", "");

        
        // Progress is hidden only here, so it stays up until the page has been handed to the
        // WebView.
        fragment.progressBackground.setVisibility(View.GONE);
        fragment.dummyBackground.setVisibility(View.VISIBLE);
        listener.onLoadingStop();
        
    }

    protected void reportProgress(Integer[] integers) {
        super.onProgressUpdate(integers);
    }
}
