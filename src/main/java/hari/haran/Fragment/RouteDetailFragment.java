/*
 * Shows a computed route between two '#'-separated stop lists in a WebView, with a progress frame
 * shown while the route is built. onCreate restores fromStop and toStop from the arguments and
 * retains the instance. onCreateView wires the views and calls loadRoute, which starts a
 * RouteLoadTask with this fragment as both target and listener. The task writes html and stages
 * into this fragment and calls onLoadingStart and onLoadingStop, whose loading flag keeps a second
 * task from starting while one runs.
 */
package hari.haran.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

    public class RouteDetailFragment extends android.support.v4.app.Fragment implements LoadingListener {

        View rootView;


        /**
         * Stops of the most recently loaded route segment, filled by RouteLoadTask;
         * onActivityCreated builds a VenueListAdapter over them when present.
         */
        ArrayList stages;
        WebView webView;
        /**
         * Route page assembled by RouteLoadTask on its background thread; when it is null the task
         * shows a fallback message instead.
         */
        String html;
        FrameLayout progressBg;
        FrameLayout dummyFrame;
        /**
         * Each of fromStop and toStop may hold several stops joined by '#', one per route segment,
         * paired by position.
         */
        String fromStop;
        String toStop, extra;
        LinearLayout adContainer;
        VenueListAdapter adapter;
        /**
         * True from onLoadingStart until onLoadingStop; since AsyncTask.execute runs onPreExecute
         * before returning, the flag is already set when loadRoute returns.
         */
        private boolean loading=false;
        private boolean loaded=false;

        /**
         * Public no-arg constructor for recreation by the framework; the two-argument
         * constructor sets fromStop and toStop and keeps them in the arguments, which onCreate
         * reads back.
         */
        public RouteDetailFragment() {

        }
        
        @SuppressLint("ValidFragment")
        public RouteDetailFragment(String fromStop, String toStop) {
            this.fromStop=fromStop;
            this.toStop=toStop;
            Bundle args = new Bundle();
            args.putString("fromStop", fromStop);
            args.putString("toStop", toStop);
            setArguments(args);
        }


        //builds the view and starts loading the route
        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_route_detail,
                    container, false);
            progressBg=(FrameLayout) rootView.findViewById(R.id.bg_progessbar);
            progressBg.setVisibility(View.VISIBLE);
            webView= (WebView) rootView.findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.stageBgColor));

            dummyFrame=(FrameLayout) rootView.findViewById(R.id.dummyfrag_bg);
            // Stays hidden until onLoadingStop shows it.
            dummyFrame.setVisibility(View.GONE);

            adContainer=(LinearLayout)getActivity().findViewById(R.id.adlinear);
            // Needs progressBg and dummyFrame assigned above, since the task's onPreExecute and
            // onLoadingStart touch them at once. With the retained instance this runs again after
            // a configuration change, and loadRoute skips it while a task is still loading.
            loadRoute(fromStop,toStop);
            return rootView;
        }

    //to be notified when the sync task has started
    @Override
    public void onLoadingStart() {
        loading=true;
        loaded=false;
        dummyFrame.setVisibility(View.GONE);
        progressBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromStop = getArguments().getString("fromStop");
            toStop = getArguments().getString("toStop");
        }
        // Keeps this instance, with its fields and loading flag, across configuration changes,
        // while onCreateView still rebuilds the views.
        setRetainInstance(true);
    }
    //starts the route loading task unless one is already running
    public void loadRoute(String from,String to){
        if(!loading){
            RouteLoadTask task=new RouteLoadTask(this,this);
            task.execute(new String[]{from,to});
        }
    }
    //to be notified when the sync task has finished
    @Override
    public void onLoadingStop() {
        progressBg.setVisibility(View.GONE);
        loaded=true;
        dummyFrame.setVisibility(View.VISIBLE);
        loading=false;
    }

    @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            //keep showing the progress if a task is still loading
            if(loading==true)
                progressBg.setVisibility(View.VISIBLE);
           // stages stays null until a task has loaded stops for at least one segment.
           if(stages!=null) {
               adapter = new VenueListAdapter(getActivity().getApplicationContext(),
                       R.layout.search_item, stages);
               dummyFrame.setVisibility(View.VISIBLE);
           }           
        }


        @Override
        public void onDetach() {
            super.onDetach();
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

        @Override
        public void onPause() {
            Log.e("DEBUG", "OnPause of loginFragment");
            super.onPause();
        }

    }
