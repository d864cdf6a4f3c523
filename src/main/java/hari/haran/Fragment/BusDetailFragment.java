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
 * Shows the details of the bus it was given as a web page. Start and stop callbacks switch between
 * the progress layer and the placeholder layer.
 */
public class BusDetailFragment extends Fragment implements LoadingListener {


    String html;

    FrameLayout progressBackground;
    FrameLayout dummyBackground;
    WebView webView;
    LinearLayout adLayout;
    private boolean loading=false;
    private boolean loaded=false;
    View rootView;
    VenueListAdapter adapter;
    ArrayList pageItems;
    String busNo;

    public BusDetailFragment() {
    }
    /**
     * The bus number is also kept in the arguments, so a fragment the framework recreates with the
     * no-argument constructor reads it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public BusDetailFragment(String busNo) {
        this.busNo = busNo;
        Bundle args = new Bundle();
        args.putString("url", busNo);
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

        // The load is skipped while loading is true.
        loadBusDetail(busNo);
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            busNo = getArguments().getString("url");
        setRetainInstance(true);
    }

    @Override
    public void onLoadingStart() {
        // Marks a load as running, hides the placeholder and shows the progress layer.
        loading=true;
        loaded=false;
        dummyBackground.setVisibility(View.GONE);
        progressBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStop() {
        // The reverse of onLoadingStart: clears loading, shows the placeholder and hides the progress
        // layer.
        progressBackground.setVisibility(View.GONE);
        loaded=true;
        dummyBackground.setVisibility(View.VISIBLE);
        loading=false;
    }
    /**
     * Starts a new BusDetailTask on each call, but only while loading is false. This fragment is
     * passed as both constructor arguments.
     */
    public void loadBusDetail(String busNo)
    {
        if(!loading) {
            BusDetailTask itemTask = new BusDetailTask(this, this);
            itemTask.execute(busNo);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(loading)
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
