package hari.haran.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import anand.anand.R;
import hari.haran.adapter.VenueListAdapter;
import hari.haran.Utils.LoadingListener;

import java.util.ArrayList;

/**
 * Shows a web page for the url it was given. Start and stop callbacks switch between the progress
 * layer and the placeholder layer.
 */
public class BusDetailFragment extends Fragment implements LoadingListener {


    String title;

    FrameLayout progressBackground;
    FrameLayout dummyBackground;
    WebView webView;
    LinearLayout adLayout;
    private boolean loaded=false;
    private boolean loading=false;
    View rootView;
    VenueListAdapter adapter;
    ArrayList pageItems;
    String url;

    public BusDetailFragment() {
    }
    /**
     * The url is also kept in the arguments, so a fragment the framework recreates with the
     * no-argument constructor reads it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public BusDetailFragment(String url) {
        this.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }
    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bus_detail, container, false);


        progressBackground = (FrameLayout) rootView.findViewById(R.id.bg_progessbar);
        progressBackground.setVisibility(View.VISIBLE);
        webView = (WebView) rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.stageBgColor));
        dummyBackground = (FrameLayout) rootView.findViewById(R.id.dummyfrag_bg);
        dummyBackground.setVisibility(View.GONE);
        // Found through getActivity() rather than rootView, so the id is looked up outside this fragment's
        // layout.
        adLayout=(LinearLayout) getActivity().findViewById(R.id.adlinear);

        // The load is skipped while loaded is true.
        loadUrl(url);
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            url = getArguments().getString("url");
        setRetainInstance(true);
    }

    @Override
    public void onLoadingStart() {
        // Marks the page as loaded, hides the placeholder and shows the progress layer.
        loaded=true;
        loading=false;
        dummyBackground.setVisibility(View.GONE);
        progressBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStop() {
        // The reverse of onLoadingStart: clears loaded, shows the placeholder and hides the progress
        // layer.
        progressBackground.setVisibility(View.GONE);
        loading=true;
        dummyBackground.setVisibility(View.VISIBLE);
        loaded=false;
    }
    /**
     * Starts a new BusDetailTask on each call, but only while loaded is false. This fragment is
     * passed as both constructor arguments.
     */
    public void loadUrl(String code)
    {
        if(!loaded) {
            BusDetailTask itemTask = new BusDetailTask(this, this);
            itemTask.execute(code);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(loaded)
        {
            progressBackground.setVisibility(View.VISIBLE);

        }
        // The adapter is built only when pageItems is non-null.
        if(pageItems!=null)
        {
            adapter = new VenueListAdapter(
                    getActivity().getApplicationContext(), R.layout.search_item,
                    pageItems);
            dummyBackground.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onStart() {
        super.onStart();

    }
    @Override

    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        super.onResume();
    }

    //UI lifecycle
    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of loginFragment");
        super.onPause();
    }

}
