/*
 * Splits query on '#' in onCreateView and starts one task. TrainRouteStopsTask handles train
 * routes, RouteTask handles bus or bus-plus-train routes, and TrainScheduleTask handles anything
 * else. origin and destination come in through the constructor and are kept in the arguments. That
 * way onCreate restores all three when the framework recreates the fragment with the no-argument
 * constructor. The tasks report through onLoadingStart and onLoadingStop, which swap the progress
 * frame for the content frame. The instance is retained, so loading and results carry over to
 * views built after a configuration change.
 */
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

import hari.haran.Utils.LoadingListener;
import hari.haran.adapter.VenueListAdapter;

import java.util.ArrayList;

/**
 * Shows one route. query is split on '#', and its first field picks the kind of search.
 */
public class TrainRouteDetailFragment extends Fragment implements LoadingListener {
    /**
     * The dummyfrag_bg frame. It is hidden while a task runs and shown once it finishes.
     */
    FrameLayout contentFrame;
    View rootView;
    WebView webView;
    /**
     * Set by onLoadingStart and cleared by onLoadingStop. Only fetchData and onActivityCreated
     * read it.
     */
    private boolean loading=false;
    private boolean loaded=false;
    FrameLayout progressFrame;
    /**
     * Read in onActivityCreated. When it is non-null, the content frame is shown and an adapter is
     * built over it.
     */
    ArrayList results;
    String query,label;
    /**
     * Passed as the first two arguments to every loader.
     */
    String origin,destination;
    VenueListAdapter adapter;
    LinearLayout adContainer;
    /**
     * No-argument constructor for recreation by the framework. The fields set by the other
     * constructor are then read back from the arguments in onCreate.
     */
    public TrainRouteDetailFragment(){
    }

    /**
     * Lint's ValidFragment check is suppressed for this argument constructor.
     */
    @SuppressLint("ValidFragment")
    public TrainRouteDetailFragment(String query,String origin,String destination) {
        this.query = query;
        this.origin=origin;
        this.destination=destination;
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putString("origin", origin);
        args.putString("destination", destination);
        setArguments(args);
        Log.v("TRAINHEADER", "traindetail"+origin+" "+destination+" "+query);
    }

    private void loadRoute(final String from, final String to,final int mode,final int routeId) {
        Log.v("TRAINHEADER","1 "+from+" 2 "+to+" 3 "+mode+" 4 "+query);
        // All route values go in through the constructor, and execute gets an empty array.
        new TrainRouteStopsTask(this,from,to,mode,routeId,this).execute(new String[0]);
    }

    /**
     * Called for BusTrainRoute with four fields: parts[1] and parts[2] become busName and busArea,
     * and parts[3] becomes fromTM.
     */
    private void loadBusRoute(final String from, final String to,final String busName,
                              final String busArea,final int fromTM) {
        // Bus-only route, always with mode 1.
        new RouteTask(this,from,to,busName,busArea,1,fromTM,this).execute(new String[0]);
    }

    private void loadInterRoute(String from, String to,String fromTrnSuffix,String toTrnSuffix,int trainMode,int fromTM) {
        Log.v("TRAINHEADER", "1 "+from+"#"+toTrnSuffix+" 2 "+fromTrnSuffix+"#"+to+" 3 "+trainMode+" 4 "+fromTM);
        // Each endpoint gets the other side's suffix. With origin A, destination B, parts[1] X and
        // parts[2] Y, it sends A#Y and X#B.
        new TrainRouteStopsTask(this,from+"#"+toTrnSuffix,fromTrnSuffix+"#"+to,trainMode,fromTM,this).execute(new String[0]);
    }

    /**
     * Called for BusTrainRoute with seven fields. For example, BusTrainRoute#N#R#10#S#D#20 passes
     * "N#R", "S#D", 10 and 20 to RouteTask after origin and destination.
     */
    private void loadBusTrainRoute(final String from, final String to, final String busName,
                                   final String busArea,
                                   final int fromTM,final String trnSrc,final String trnDst,final int toTM) {
        Log.v("TRAINHEADER", "1 " + from + " 2 " + to + " 3 " + busName + " 4 " + query);
        // Bus name and area are joined with '#', and so are train source and destination.
        new RouteTask(this,from,to,busName+"#"+busArea,trnSrc+"#"+trnDst,fromTM,toTM,this).execute(new String[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_bus_detail, container, false);
        progressFrame=(FrameLayout)rootView.findViewById(R.id.bg_progessbar);
        progressFrame.setVisibility(View.VISIBLE);
        webView=(WebView)rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.stageBgColor));
        contentFrame=(FrameLayout)rootView.findViewById(R.id.dummyfrag_bg);
        contentFrame.setVisibility(View.GONE);
        adContainer=(LinearLayout)getActivity().findViewById(R.id.adlinear);
        // query must not be null here. onCreate fills it from the arguments before this runs.
        String[] parts=query.split("#");
        // Accepted forms: TrainRoute#n, TrainInterRoute#a#b#n, and BusTrainRoute with 4 or 7
        // fields. Any other first field sends the whole query to fetchData, and a BusTrainRoute
        // with another length loads nothing.
        if (parts[0].compareToIgnoreCase("TrainRoute")==0) {
            // TrainRoute needs a second field that parses as an int, and the names match without
            // regard to case. For example, TrainRoute#42 loads route 42 with mode 1.
            loadRoute(origin,destination,1,Integer.parseInt(parts[1]));
        }
        else if(parts[0].compareToIgnoreCase("TrainInterRoute")==0) {
            // parts[3] is read, so this form needs at least four fields.
            int train=Integer.parseInt(parts[3]);
            // The number packs two values. For example, 1234567 gives code 30000+12 = 30012 and TM
            // 34567.
            int trainCode=30000+(train/100000);
            // A number under 100000 gives code 30000 and keeps all of itself as TM. For example,
            // 42 gives 30000 and 42.
            int trainTM=train%100000;
            // parts[1] and parts[2] become fromTrnSuffix and toTrnSuffix.
            loadInterRoute(origin, destination, parts[1], parts[2], trainCode, trainTM);
        }
        else if(parts[0].compareToIgnoreCase("BusTrainRoute")==0) {
            if (parts.length==4) {
                // For example, BusTrainRoute#N#R#10 loads with busName N, busArea R and fromTM 10.
                // parts[3] must parse as an int.
                loadBusRoute(origin, destination, parts[1], parts[2], Integer.parseInt(parts[3]));
            }
            else if(parts.length==7) {
                // parts[3] and parts[6] must be integers, or parseInt throws.
                loadBusTrainRoute(origin, destination, parts[1], parts[2], Integer.parseInt(parts[3]), parts[4], parts[5], Integer.parseInt(parts[6]));
            }
        }
        else {
            // The whole query, not just parts[0], is the schedule search text.
            fetchData(query);
        }
        return rootView;
    }

    @Override
    public void onLoadingStart() {
        // loading is true from here until onLoadingStop, and fetchData checks it.
        loading = true;
        loaded = false;
        contentFrame.setVisibility(View.GONE);
        progressFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString("query");
            origin = getArguments().getString("origin");
            destination = getArguments().getString("destination");
        }
        // The instance is retained, so onCreate runs once, while onCreateView runs for each new
        // view and dispatches the query again. Only the fetchData path checks loading. The route
        // loaders start a task on every call.
        this.setRetainInstance(true);
    }

    @Override
    public void onLoadingStop() {
        // loading is cleared last, after the frames have been swapped.
        progressFrame.setVisibility(View.GONE);
        loaded=true;
        contentFrame.setVisibility(View.VISIBLE);
        loading=false;
    }

    public void fetchData(String query){
        // A call made while loading is true is ignored, so only one TrainScheduleTask starts at a
        // time.
        if (!loading) {
            // Passes the method's argument, which hides the query field of the same name.
            // onCreateView passes that field in.
            new TrainScheduleTask(this, this).execute(new String[]{query});
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If a load is still in flight, the progress frame is shown again. Content is shown once
        // results exist.
        if (loading) {
            progressFrame.setVisibility(View.VISIBLE);
        }
        if (results != null) {
            // A new adapter with search_item rows is built over results each time the activity is
            // created, using the application context.
            adapter = new VenueListAdapter(getActivity().getApplicationContext(), R.layout.search_item, results);
            contentFrame.setVisibility(View.VISIBLE);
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

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of loginFragment");
        super.onPause();
    }

}
