/*
 * Builds the stop search screen and coordinates its overlays: dummyBg shows live search results,
 * radioBg a preset list, and routeBg the loaded routes, with a progress overlay during loads.
 * Typing leads to filterStages. Taps on results or preset entries, and a location picked in the
 * dialog, all end in startRouteDetailLoad or startRouteDetailLoadWithFlag. Those start a task only
 * while loading is false, and onLoadingStart and onLoadingStop flip that flag and swap the
 * progress overlay for the route overlay. The instance is retained, so loading and resultList
 * outlive view re-creation, and onCreateView and onActivityCreated restore the overlays from them.
 */
package hari.haran.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hari.haran.Classes.EditTextBackEvent;
import hari.haran.Classes.Stop;
import hari.haran.RecyclerTouchListener;
import hari.haran.adapter.StageAdapter;
import hari.haran.adapter.VenueSearchAdapter;
import hari.haran.routes.StationLookup;
import hari.haran.Utils.LoadingListener;
import hari.haran.Utils.GlobalVariables;

import java.util.ArrayList;
import java.util.List;

import org.solovyev.android.views.llm.LinearLayoutManager;

/**
 * Stop search screen. It filters all stops as the user types, offers three preset stop lists, and
 * starts a route or train load for the chosen stop. Load state arrives through LoadingListener.
 */
public class StageFragment extends Fragment implements LoadingListener {
    /**
     * Routes for the route list. When it is non-null at onActivityCreated, it is wrapped in a new
     * StageAdapter and routeBg is shown.
     */
    List resultList;
    private AppBarLayout appBar;
    /**
     * Search box. Its text drives the live results, and the list and dialog handlers write a
     * chosen stop's code or name into it.
     */
    EditTextBackEvent searchText;
    /**
     * The three preset buttons; each one fills radioList with a different stop list from the
     * application.
     */
    LinearLayout radioImportant, radioRoute, radioPoi;
    /**
     * Progress overlay, shown while a load runs and restored from loading when the view is
     * rebuilt.
     */
    FrameLayout progressWrapper;
    StageAdapter routeAdapter;
    /**
     * Container of routeList; onLoadingStart hides it and onLoadingStop shows it.
     */
    FrameLayout routeBg;
    /**
     * Container of dummyList; filterStages shows it only while the search box is non-empty.
     */
    FrameLayout dummyBg;
    /**
     * Container of radioList. The three show*Stages methods show it, and touches on the search box
     * or clear button and a preset pick hide it.
     */
    FrameLayout radioBg;
    /**
     * routeList shows loaded routes, dummyList shows live search results and radioList shows a
     * preset list; each has its own tap handler.
     */
    RecyclerView routeList, dummyList, radioList;
    /**
     * True from onLoadingStart to onLoadingStop. While set, the start methods below refuse to launch
     * another task.
     */
    private boolean loading = false;
    /**
     * Copy of the application's full stop list, scanned by filterStages on each text change.
     */
    ArrayList allStops;
    private boolean loaded = false;
    /**
     * Set to this fragment in onCreateView and used as the location dialog's target, so the
     * dialog's result comes back to onActivityResult.
     */
    Fragment targetFragment;
    /**
     * Ad container found in the activity's view tree, not this fragment's. The keyboard handlers
     * show or hide it.
     */
    LinearLayout adLayout;
    RelativeLayout returnWrapper;
    /**
     * Background color of the results and preset overlays; 0 when built with the no-argument
     * constructor.
     */
    int color;

    /**
     * Public no-argument constructor, as the framework needs to re-create fragments; color stays
     * 0.
     */
    public StageFragment() {
    }

    /**
     * Lint's check against non-default fragment constructors is suppressed here. color lives only
     * in this field, not in fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public StageFragment(int color) {
        this.color = color;
    }

    /**
     * Shows the preset overlay, then fills radioList with the landmark stops. If the application
     * has not built that list yet, loadData is called once before reading it again. Any exception
     * is logged, and the overlay stays visible with its previous adapter.
     */
    final void showImportantStages() {
        try {
            radioBg.setVisibility(View.VISIBLE);
            ArrayList<Stop> list = ((GlobalVariables) getActivity().getApplication())
                    .getLandmarkStops();
            if (list == null) {
                ((GlobalVariables) getActivity().getApplication()).loadData();
                list = ((GlobalVariables) getActivity().getApplication()).getLandmarkStops();
            }
            VenueSearchAdapter adapter = new VenueSearchAdapter(getActivity().getApplicationContext(),
                    anand.anand.R.layout.search_item, list);

            radioList.setAdapter(adapter);
        } catch (Exception e) {
            Log.v("STAGEFRAGMENT", e.getMessage());
        }
    }

    /**
     * Same steps as showImportantStages, using the rs stop list.
     */
    final void showRouteStages() {
        try {
            radioBg.setVisibility(View.VISIBLE);
            ArrayList<Stop> list = ((GlobalVariables) getActivity().getApplication()).getRsStops();
            if (list == null) {
                ((GlobalVariables) getActivity().getApplication()).loadData();

                list = ((GlobalVariables) getActivity().getApplication()).getRsStops();
            }

            VenueSearchAdapter adapter = new VenueSearchAdapter(getActivity().getApplicationContext(),
                    anand.anand.R.layout.search_item, list);

            radioList.setAdapter(adapter);
        } catch (Exception e) {
            Log.v("STAGEFRAGMENT", e.getMessage());
        }
    }

    /**
     * Collapses the activity's app bar when the activity has a view with that id.
     */
    final void hideAppBar() {
        appBar = (AppBarLayout) getActivity().findViewById(anand.anand.R.id.appbar);

        if (appBar != null) {
            appBar.setExpanded(false);
        }
    }

    /**
     * Taps on search results reach DummyListItemClickListener through a RecyclerTouchListener.
     */
    private void setupDummyList() {
        dummyList.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(),
                new DummyListItemClickListener(this)));
    }

    /**
     * Taps in the preset overlay reach RadioListItemClickListener through a RecyclerTouchListener.
     */
    private void setupRadioList() {
        radioList.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(),
                new RadioListItemClickListener(this)));
    }

    /**
     * Taps on loaded routes reach RouteListItemClickListener through a RecyclerTouchListener.
     */
    private void setupRouteList() {
        routeList.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(),
                new RouteListItemClickListener(this)));
    }

    /**
     * Rebuilds the search results for the typed text. Stops whose code has a word starting with
     * the query come first, then stops matched only by city, each group in allStops order. The
     * test is a case-insensitive prefix match per space-separated word, so a code "Main Street"
     * matches "str". A query that contains a space is instead tested against the whole code or
     * city, so "main s" matches but "street s" does not.
     */
    void filterStages(CharSequence charSequence) {
        String query = charSequence.toString().toLowerCase();
        Log.v("ONTEXTCHANGE", query.toString());
        // An empty box hides the results overlay; the list below is rebuilt either way.
        if (searchText.getText().toString().compareToIgnoreCase("") == 0) {
            dummyBg.setVisibility(View.GONE);
        } else {
            dummyBg.setVisibility(View.VISIBLE);
        }
        ArrayList<Stop> codeMatches = new ArrayList<Stop>();
        ArrayList<Stop> cityMatches = new ArrayList<Stop>();
        for (Object item : allStops) {
            Stop stop = (Stop) item;

            String code = stop.getCode();
            String[] codeWords = null, cityWords = null;
            if (query.toString().contains(" ")) {
                codeWords = new String[]{stop.getCode()};

            } else {
                codeWords = code.split(" ");

            }
            Log.v("ONTEXTCHANGEFOR", query + " " + stop.getCode());
            try {

                for (String word : codeWords) {
                    if (word.toLowerCase().startsWith(
                            query)) {
                        Log.v("ONTEXTCHANGEIF", query.toString() + " " + stop.getCode());
                        codeMatches.add(stop);
                        break;
                    }
                }

            } catch (Exception e) {
                Log.i("Filter", e.getMessage());
            }

            String city = stop.getCity();
            if (query.contains(" ")) {

                cityWords = new String[]{stop.getCity()};

            } else {
                cityWords = city.split(" ");

            }

            Log.v("ONTEXTCHANGEFOR", query.toString() + " " + stop.getCode());

            try {
                for (String word : cityWords) {
                    if (word.toLowerCase().startsWith(
                            query)) {
                        Log.v("ONTEXTCHANGEIF", query.toString() + " " + stop.getCity());
                        // A stop already matched by code is not added twice. cityMatches keeps
                        // city-only matches in encounter order.
                        if (!codeMatches.contains(stop) && !cityMatches.contains(stop)) {
                            cityMatches.add(stop);
                        }
                        break;
                    }
                }

            } catch (Exception e) {
                Log.i("Filter", e.getMessage());
            }

        }
        // Appending the city-only matches after the code matches gives the order the results list
        // shows.
        codeMatches.addAll(cityMatches);

        // Each call sets a new adapter rather than updating the old one.
        VenueSearchAdapter adapter = new VenueSearchAdapter(getActivity().getApplicationContext(),
                anand.anand.R.layout.search_item, codeMatches);

        dummyList.setAdapter(adapter);
    }

    /**
     * Same steps as showImportantStages, using the geo stop list.
     */
    final void showPoiStages() {
        try {
            radioBg.setVisibility(View.VISIBLE);
            ArrayList<Stop> list = ((GlobalVariables) getActivity().getApplication()).getGeoStops();
            if (list == null) {
                ((GlobalVariables) getActivity().getApplication()).loadData();
                list = ((GlobalVariables) getActivity().getApplication()).getGeoStops();
            }
            VenueSearchAdapter adapter = new VenueSearchAdapter(getActivity().getApplicationContext(),
                    anand.anand.R.layout.search_item, list);

            radioList.setAdapter(adapter);
        } catch (Exception e) {
            Log.v("STAGEFRAGMENT", e.getMessage());
        }
    }

    /**
     * Toggles the soft keyboard and shows the ad bar again. checkKeyboardVisibility calls it when
     * the keyboard is judged up, so the toggle closes the keyboard.
     */
    void onKeyboardShown(EditText editText) {
        FragmentActivity activity = getActivity();

        getContext();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
        if (adLayout.getVisibility() == View.GONE) {
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the ad bar, then toggles the soft keyboard. checkKeyboardVisibility calls it when the
     * keyboard is judged down, so the toggle opens the keyboard.
     */
    private void onKeyboardHidden(EditText editText) {

        adLayout.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();

        getContext();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }

    /**
     * Inflates the screen, copies the stop list, attaches listeners to the buttons, lists and
     * search box, and sets each overlay's starting visibility. It returns the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        rootView = inflater.inflate(anand.anand.R.layout.fragment_stage, container, false);
        ArrayList stops = ((GlobalVariables) getActivity().getApplication()).getAllStops();
        // The stop data is built on demand: if the application has not loaded it yet, loadData
        // runs here on the UI thread before the copy is taken.
        if (stops == null) {
            ((GlobalVariables) getActivity().getApplication()).loadData();
            stops = ((GlobalVariables) getActivity().getApplication()).getAllStops();
        }
        // ArrayList.clone gives a shallow copy, so later additions to or removals from the shared
        // list do not change what the search scans.
        allStops = (ArrayList) stops.clone();
        // LocationDialogListener sets this as the dialog's target with request code 4.
        targetFragment = this;

        radioImportant = (LinearLayout) rootView.findViewById(anand.anand.R.id.radio_imp);
        radioRoute = (LinearLayout) rootView.findViewById(anand.anand.R.id.radio_rs);
        radioPoi = (LinearLayout) rootView.findViewById(anand.anand.R.id.radio_poi);
        radioImportant.setOnClickListener(new ImportantClickListener(this));
        radioRoute.setOnClickListener(new RouteClickListener(this));
        radioPoi.setOnClickListener(new PoiClickListener(this));
        returnWrapper = (RelativeLayout) rootView.findViewById(anand.anand.R.id.custombar_return_wrapper);
        returnWrapper.setOnClickListener(new LocationDialogListener(this));

        progressWrapper = (FrameLayout) rootView.findViewById(anand.anand.R.id.bg_progessbar);

        // Because the instance is retained, loading can still be true when the view is rebuilt
        // during a load, and the overlay is restored from that flag.
        if (loading) {
            progressWrapper.setVisibility(View.VISIBLE);
        } else {
            progressWrapper.setVisibility(View.GONE);
        }
        // Looked up in the activity's views, so the activity's content must already contain it.
        adLayout = (LinearLayout) getActivity().findViewById(anand.anand.R.id.adlinear);
        routeBg = (FrameLayout) rootView.findViewById(anand.anand.R.id.routefrag_bg);
        routeList = (RecyclerView) rootView.findViewById(anand.anand.R.id.routefrag_scrollableview);
        LinearLayoutManager routeLayout = new LinearLayoutManager(getActivity().getBaseContext());
        routeList.setLayoutManager(routeLayout);
        routeList.setHasFixedSize(true);
        routeList.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(), null));
        this.setupRouteList();

        // The results and preset overlays both start hidden and take the color passed to the
        // constructor.
        dummyBg = (FrameLayout) rootView.findViewById(anand.anand.R.id.dummyfrag_bg);
        dummyBg.setBackgroundColor(color);
        dummyBg.setVisibility(View.GONE);
        dummyList = (RecyclerView) rootView.findViewById(anand.anand.R.id.dummyfrag_scrollableview);
        LinearLayoutManager dummyLayout = new LinearLayoutManager(getActivity().getBaseContext(),
                LinearLayoutManager.VERTICAL, false);
        dummyList.setLayoutManager(dummyLayout);

        dummyList.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(), null));
        dummyList.setHasFixedSize(true);
        this.setupDummyList();

        radioBg = (FrameLayout) rootView.findViewById(anand.anand.R.id.fr_radiorecyclerview);
        radioBg.setBackgroundColor(color);
        radioBg.setVisibility(View.GONE);
        radioList = (RecyclerView) rootView.findViewById(anand.anand.R.id.radiorecyclerview);
        LinearLayoutManager radioLayout = new LinearLayoutManager(getActivity().getBaseContext(),
                LinearLayoutManager.VERTICAL, false);
        radioList.setLayoutManager(radioLayout);
        radioList.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(), null));
        radioList.setHasFixedSize(true);
        this.setupRadioList();

        searchText = (EditTextBackEvent) rootView.findViewById(anand.anand.R.id.custombar_text);
        searchText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchText.addTextChangedListener(new StageSearchTextWatcher(this));

        View micWrapper = rootView.findViewById(anand.anand.R.id.custombar_mic_wrapper);
        // The clear button gets both a click listener and ClearSearchTouchListener, which clears
        // the text on press-down.
        micWrapper.setOnClickListener(new StageSearchClearClickListener(this));

        micWrapper.setOnTouchListener(new ClearSearchTouchListener(this));
        searchText.setOnTouchListener(new SearchTouchListener(this));
        searchText.setKeyImeChangeListener(new BackKeyListener(this));
        return rootView;
    }

    /**
     * Marks a load as running, so later start requests are refused until onLoadingStop. The route
     * overlay is hidden behind the progress overlay.
     */
    @Override
    public void onLoadingStart() {
        loading = true;
        loaded = false;
        routeBg.setVisibility(View.GONE);
        progressWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Only request code 4, from the location dialog, is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode -1 is Activity.RESULT_OK, the only code that loads a stop; a cancel is only
        // logged.
        Log.v("MARKERCOLOR", resultCode + " -1");
        if (resultCode == Activity.RESULT_OK) {
            // The picked location is one '#'-separated string. Part 0 is looked up with
            // findStation and part 1 goes into the search box, so "X#Y" loads stop X and displays
            // Y.
            String station = data.getStringExtra("location");

            if (station != null) {
                switch (requestCode) {
                    case 4:

                        String[] names = new String[2];
                        if (station != null) {
                            names = station.split("#");
                        }

                        Stop currentStop = StationLookup.findStation(names[0],
                                getActivity().getApplicationContext());
                        this.searchText.setText(names[1]);

                        String source, city, stationCode;
                        source = currentStop.getName().toString().trim();

                        city = currentStop.getCity();
                        stationCode = currentStop.getCode();

                        // A blank name only refocuses the search box. Otherwise type 'T' selects
                        // the filtered load and any other type the plain one, as in the list
                        // handlers.
                        if (source == null
                                || (source.compareToIgnoreCase("") == 0)
                                || (source.compareToIgnoreCase(" ") == 0)) {
                            searchText.requestFocus();

                        } else {
                            if (currentStop.getType() != 'T') {

                                startRouteDetailLoad(source, city, stationCode);
                            } else {
                                startRouteDetailLoadWithFlag(source, city, stationCode, 1);
                            }
                        }
                        break;
                }

            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.v("MARKERCOLOR", "CANCELLED");

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains this instance across configuration changes, so loading, resultList and allStops
        // survive while the view is rebuilt.
        setRetainInstance(true);
    }

    /**
     * Judges whether the soft keyboard is up by how much of the root view's height lies outside
     * the window's visible frame. It then calls onKeyboardShown when it is up and onKeyboardHidden
     * when it is down.
     */
    public void checkKeyboardVisibility(EditText editText) {
        final View activityRootView = getActivity().findViewById(anand.anand.R.id.toplinear);

        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area
        // still visible.
        activityRootView.getWindowVisibleDisplayFrame(r);

        // For example, a root 1920 px tall with a visible frame from 0 to 1100 gives 820, which
        // exceeds 1920 / 4 = 480, so the keyboard counts as up.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        Log.v("TREEOBSERVER", "" + heightDiff);
        // a hidden quarter of the screen is taken to be the soft keyboard
        if (heightDiff > activityRootView.getRootView().getHeight() / 4) {

            Log.v("TREEOBSERVER", "GONE");
            onKeyboardShown(editText);

        } else {

            Log.v("TREEOBSERVER", "VISBLE");
            onKeyboardHidden(editText);
        }
    }

    /**
     * Dropped while a load is running. loading is set through onLoadingStart, so a second tap during
     * a load does nothing.
     */
    public void startRouteDetailLoad(String from, String city, String stationCode) {
        if (!loading) {
            // The same fragment is passed both as the task's fragment and as its LoadingListener.
            new ShowTrainsTask(this, this).execute(new String[]{from, city, stationCode});

        }

    }

    /**
     * Same guard as startRouteDetailLoad, but starts ShowFilteredTrainsTask; the tap and dialog
     * handlers use it for stops of type 'T'.
     */
    public void startRouteDetailLoadWithFlag(String from, String city, String stationCode,
                                             int flag) {
        if (!loading) {
            new ShowFilteredTrainsTask(this, this).execute(new String[]{from, city, stationCode});

        }

    }

    /**
     * Ends the load: hides the progress overlay, shows the route overlay and clears loading so new
     * start requests are accepted.
     */
    @Override
    public void onLoadingStop() {
        progressWrapper.setVisibility(View.GONE);
        loaded = true;
        routeBg.setVisibility(View.VISIBLE);
        loading = false;
    }

    /**
     * Back-key handling for the search box. When the same quarter-screen test finds the keyboard
     * up, onKeyboardShown toggles it and shows the ad bar; otherwise the back press goes to the
     * activity.
     */
    public void handleBackWithKeyboard(EditText editText) {
        final View activityRootView = getActivity().findViewById(anand.anand.R.id.toplinear);

        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area
        // still visible.
        activityRootView.getWindowVisibleDisplayFrame(r);

        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        Log.v("TREEOBSERVER", "" + heightDiff);
        // a hidden quarter of the screen is taken to be the soft keyboard
        if (heightDiff > activityRootView.getRootView().getHeight() / 4) {

            Log.v("TREEOBSERVER", "GONE");
            onKeyboardShown(editText);

        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * After the view is rebuilt, restores what the retained instance kept: the progress overlay if
     * a load is running, and the route list and its overlay if resultList exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (loading) {
            progressWrapper.setVisibility(View.VISIBLE);
        }

        if (resultList != null) {
            routeAdapter = new StageAdapter(getActivity().getApplicationContext(),
                    resultList);

            routeList.setAdapter(routeAdapter);
            routeBg.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of StageFragment");
        super.onResume();

    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of StageFragment");
        super.onPause();
    }

}
