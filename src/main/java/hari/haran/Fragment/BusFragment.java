/*
 * Runs a bus search screen. onCreateView inflates the layout, sets up three vertical lists (search
 * suggestions, stop results and a category overlay) and wires the search field, mic area, six
 * category views and return bar to small listener objects that call back into this fragment. Route
 * lists come from the GlobalVariables application object, which is loaded on demand when a list is
 * still null. allRoutes holds the copy that filterRoutes searches on each text change. A location
 * picked in the bus list dialog comes back through onActivityResult and starts loadBusStops.
 * Because the instance is retained, loading and stopItems outlive the view, and onCreateView and
 * onActivityCreated rebuild what is visible from them.
 */
package hari.haran.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import anand.anand.R;
import hari.haran.Classes.CoachClasses;
import hari.haran.Classes.EditTextBackEvent;
import hari.haran.Classes.Station;
import hari.haran.RecyclerTouchListener;
import hari.haran.Utils.LoadingListener;
import hari.haran.Utils.GlobalVariables;
import hari.haran.adapter.BusListAdapter;
import hari.haran.adapter.SearchResultsAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bus search screen. It has a search field with a live suggestion overlay, six category overlays
 * and a results list. LoadingListener callbacks switch between progress and results.
 */
public class BusFragment extends Fragment implements LoadingListener {
    /**
     * Found in the activity's layout, not this fragment's view, each time collapseAppBar runs.
     */
    private AppBarLayout appBar;
    FrameLayout busBg;
    /**
     * Starts as an empty list, so filterRoutes has something to walk before onCreateView fills it
     * or when no routes load.
     */
    ArrayList allRoutes = new ArrayList();
    FrameLayout dummyBg;
    LinearLayout nonStopRadio;
    LinearLayout expressRadio;
    FrameLayout progressLayout;
    /**
     * Cleared by onLoadingStart and set by onLoadingStop, so it is always the reverse of loading
     * after either call.
     */
    private boolean loaded = false;
    LinearLayout deluxeRadio;
    LinearLayout acRadio;
    RecyclerView radioList;
    LinearLayout adLayout;
    /**
     * Read by onCreateView and onActivityCreated, so a rebuilt view shows progress while a load is
     * still running.
     */
    private boolean loading = false;
    /**
     * When non-null, onActivityCreated wraps it in a SearchResultsAdapter and shows the results
     * list again.
     */
    List stopItems;
    RecyclerView dummyList;
    android.support.v4.app.Fragment targetFragment;
    FrameLayout radioBg;
    EditTextBackEvent searchText;
    RelativeLayout returnWrapper;
    /**
     * Used as the background of the suggestion and category overlays. It keeps the int default 0
     * when the no-argument constructor is used.
     */
    int backgroundColor;
    LinearLayout smallRadio;
    /**
     * The list as read from GlobalVariables. allRoutes is the copy that filtering reads.
     */
    ArrayList routeList;
    SearchResultsAdapter busAdapter;
    LinearLayout ordinaryRadio;
    RecyclerView busRecycler;

    public BusFragment() {
    }

    /**
     * Lint is silenced because the framework recreates fragments only through the no-argument
     * constructor, which leaves backgroundColor unset.
     */
    @SuppressLint({"ValidFragment"})
    public BusFragment(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Paints the activity's app bar in the primary colour and collapses it without changing the
     * bar's layout.
     */
    final void collapseAppBar() {
        this.appBar = (AppBarLayout) getActivity().findViewById(R.id.appbar);
        if (this.appBar != null) {
            this.appBar.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.my_primary));
        }
        this.appBar.setExpanded(false);
    }

    /**
     * All six show*Routes methods follow the same pattern. They show the overlay and read their
     * list from GlobalVariables. If the list is null they call loadData once and read it again.
     * Any exception is only logged.
     */
    final void showSmallRoutes() {
        try {
            // The overlay is made visible before the data is read, so it stays shown even when the
            // read below throws.
            radioBg.setVisibility(View.VISIBLE);
            ArrayList sroutes = ((GlobalVariables) getActivity().getApplication()).getSRoutes();
            if (sroutes == null) {
                ((GlobalVariables) getActivity().getApplication()).loadData();
                sroutes = ((GlobalVariables) getActivity().getApplication()).getSRoutes();
            }
            radioList.setAdapter(new BusListAdapter(getActivity().getApplicationContext(), R.layout.search_item, sroutes));
        } catch (Exception e) {
            Log.v("STAGEFRAGMENT", e.getMessage());
        }
    }

    final void showNonStopRoutes() {
        try {
            radioBg.setVisibility(View.VISIBLE);
            ArrayList nsRoutes = ((GlobalVariables) getActivity().getApplication()).getNsRoutes();
            if (nsRoutes == null) {
                ((GlobalVariables) getActivity().getApplication()).loadData();
                nsRoutes = ((GlobalVariables) getActivity().getApplication()).getNsRoutes();
            }
            radioList.setAdapter(new BusListAdapter(getActivity().getApplicationContext(), R.layout.search_item, nsRoutes));
        } catch (Exception e) {
            Log.v("STAGEFRAGMENT", e.getMessage());
        }
    }

    final void showAcRoutes() {
        try {
            radioBg.setVisibility(View.VISIBLE);
            ArrayList acRoutes = ((GlobalVariables) getActivity().getApplication()).getAcRoutes();
            if (acRoutes == null) {
                ((GlobalVariables) getActivity().getApplication()).loadData();
                acRoutes = ((GlobalVariables) getActivity().getApplication()).getAcRoutes();
            }
            radioList.setAdapter(new BusListAdapter(getActivity().getApplicationContext(), R.layout.search_item, acRoutes));
        } catch (Exception e) {
            Log.v("STAGEFRAGMENT", e.getMessage());
        }
    }

    final void showDeluxeRoutes() {
        try {
            radioBg.setVisibility(View.VISIBLE);
            ArrayList dlxRoutes = ((GlobalVariables) getActivity().getApplication()).getDlxRoutes();
            if (dlxRoutes == null) {
                ((GlobalVariables) getActivity().getApplication()).loadData();
                dlxRoutes = ((GlobalVariables) getActivity().getApplication()).getDlxRoutes();
            }
            radioList.setAdapter(new BusListAdapter(getActivity().getApplicationContext(), R.layout.search_item, dlxRoutes));
        } catch (Exception e) {
            Log.v("STAGEFRAGMENT", e.getMessage());
        }
    }

    final void showExpressRoutes() {
        try {
            radioBg.setVisibility(View.VISIBLE);
            ArrayList xprsRoutes = ((GlobalVariables) getActivity().getApplication()).getXprsRoutes();
            if (xprsRoutes == null) {
                ((GlobalVariables) getActivity().getApplication()).loadData();
                xprsRoutes = ((GlobalVariables) getActivity().getApplication()).getXprsRoutes();
            }
            radioList.setAdapter(new BusListAdapter(getActivity().getApplicationContext(), R.layout.search_item, xprsRoutes));
        } catch (Exception e) {
            Log.v("STAGEFRAGMENT", e.getMessage());
        }
    }

    final void showOrdinaryRoutes() {
        try {
            radioBg.setVisibility(View.VISIBLE);
            ArrayList ordRoutes = ((GlobalVariables) getActivity().getApplication()).getOrdRoutes();
            if (ordRoutes == null) {
                ((GlobalVariables) getActivity().getApplication()).loadData();
                ordRoutes = ((GlobalVariables) getActivity().getApplication()).getOrdRoutes();
            }
            radioList.setAdapter(new BusListAdapter(getActivity().getApplicationContext(), R.layout.search_item, ordRoutes));
        } catch (Exception e) {
            Log.v("STAGEFRAGMENT", e.getMessage());
        }
    }

    private void setupDummyList() {
        // Taps on suggestion rows go to DummyRouteClickListener, which holds this fragment.
        this.dummyList.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), new DummyRouteClickListener(this)));
    }

    private void setupBusList() {
        // Result rows get their own handler, ItemClickHandler, so each of the three lists reacts
        // to taps differently.
        this.busRecycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), new ItemClickHandler(this)));
    }

    /**
     * Rebuilds the suggestion overlay from allRoutes on each text change. An empty query hides the
     * overlay, but every station still matches, because any string starts with "". One station's
     * failure inside the try only drops that station.
     */
    void filterRoutes(CharSequence charSequence) {
        // Lowercased once, so each startsWith below compares lowercase with lowercase.
        String query = charSequence.toString().toLowerCase();
        Log.v("ONTEXTCHANGE", query);
        // Overlay visibility follows the field's current text, not the charSequence argument.
        if (searchText.getText().toString().compareToIgnoreCase("") == 0) {
            dummyBg.setVisibility(View.GONE);
        } else {
            dummyBg.setVisibility(View.VISIBLE);
        }
        ArrayList matches = new ArrayList();
        Iterator it = this.allRoutes.iterator();
        while (it.hasNext()) {
            Station station = (Station) it.next();
            Log.v("ONTEXTCHANGEFOR", query.toString() + " " + station.getName());
            // Multi-word queries match the whole name, single words match any word of the name
            String[] words = query.toString().contains(" ") ? new String[]{station.getName()} : station.getName().split(" ");
            try {
                for (String word : words) {
                    Log.v("SPLITSPACE", word);
                    // Example: the query "ce" against "Anna Central" splits into Anna and Central.
                    // "central" starts with "ce", so the station is added. The query "anna c"
                    // contains a space, so the whole lowercased name is tested and also matches.
                    if (word.toLowerCase().startsWith(query)) {
                        Log.v("ONTEXTCHANGEIF", query.toString() + " " + station.getName());
                        matches.add(station);
                        // Stops at the first matching word, so each station is added at most once.
                        break;
                    }
                }
            } catch (Exception e) {
                Log.i("Filter", e.getMessage());
            }
        }
        // A new adapter is built on every call, so the list shows only this call's matches.
        BusListAdapter busListAdapter = new BusListAdapter(getActivity().getApplicationContext(), R.layout.search_item, matches);
        dummyList.setAdapter(busListAdapter);
    }

    private void setupRadioList() {
        // Category overlay rows are routed to RadioRouteClickListener.
        this.radioList.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), new RadioRouteClickListener(this)));
    }

    void showSearchKeyboard(EditText editText) {
        android.support.v4.app.FragmentActivity activity = getActivity();
        ((InputMethodManager) activity.getSystemService(getContext().INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
        // The ad area is brought back every time this runs.
        if (this.adLayout.getVisibility() == View.GONE) {
            this.adLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideSearchKeyboard(EditText editText) {
        // Ads are hidden first, then the keyboard is toggled the same way as in
        // showSearchKeyboard.
        this.adLayout.setVisibility(View.GONE);
        android.support.v4.app.FragmentActivity activity = getActivity();
        ((InputMethodManager) activity.getSystemService(getContext().INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false; the framework attaches the returned view itself.
        View rootView = layoutInflater.inflate(R.layout.fragment_bus, viewGroup, false);
        this.progressLayout = (FrameLayout) rootView.findViewById(R.id.bg_progessbar);
        // The retained instance may still be loading when the view is rebuilt, so progress
        // visibility follows the loading flag rather than a fixed default.
        if (!this.loading) {
            this.progressLayout.setVisibility(View.GONE);
        } else {
            this.progressLayout.setVisibility(View.VISIBLE);
        }
        // targetFragment is the target that OpenBusListener gives the bus list dialog.
        this.targetFragment = this;
        this.returnWrapper = (RelativeLayout) rootView.findViewById(R.id.custombar_return_wrapper);
        this.returnWrapper.setOnClickListener(new OpenBusListener(this));
        this.dummyBg = (FrameLayout) rootView.findViewById(R.id.dummyfrag_bg);
        this.dummyBg.setBackgroundColor(this.backgroundColor);
        // The suggestion overlay starts hidden; filterRoutes shows it once the field holds text.
        this.dummyBg.setVisibility(View.GONE);
        this.dummyList = (RecyclerView) rootView.findViewById(R.id.dummyfrag_scrollableview);
        // The same vertical setup repeats for the results list and the category overlay.
        org.solovyev.android.views.llm.LinearLayoutManager dummyLayoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity().getBaseContext(), org.solovyev.android.views.llm.LinearLayoutManager.VERTICAL, false);
        this.dummyList.setLayoutManager(dummyLayoutManager);
        this.dummyList.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(), null));
        this.dummyList.setHasFixedSize(true);
        this.busBg = (FrameLayout) rootView.findViewById(R.id.busfrag_bg);
        this.busRecycler = (RecyclerView) rootView.findViewById(R.id.busfrag_scrollableview);
        org.solovyev.android.views.llm.LinearLayoutManager busLayoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity().getBaseContext(), org.solovyev.android.views.llm.LinearLayoutManager.VERTICAL, false);
        this.busRecycler.setLayoutManager(busLayoutManager);
        this.busRecycler.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(), null));
        this.busRecycler.setHasFixedSize(true);
        setupBusList();
        // adLayout belongs to the activity's layout, so it is looked up through getActivity() and
        // not rootView.
        this.adLayout = (LinearLayout) getActivity().findViewById(R.id.adlinear);
        setupDummyList();
        this.radioBg = (FrameLayout) rootView.findViewById(R.id.fr_radiorecyclerview);
        this.radioBg.setBackgroundColor(this.backgroundColor);
        // Stays hidden until one of the show*Routes methods makes it visible.
        this.radioBg.setVisibility(View.GONE);
        this.radioList = (RecyclerView) rootView.findViewById(R.id.radiorecyclerview);
        org.solovyev.android.views.llm.LinearLayoutManager radioLayoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity().getBaseContext(), org.solovyev.android.views.llm.LinearLayoutManager.VERTICAL, false);
        this.radioList.setLayoutManager(radioLayoutManager);
        this.radioList.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(), null));
        this.radioList.setHasFixedSize(true);
        setupRadioList();
        this.routeList = ((GlobalVariables) getActivity().getApplication()).getRoutes();
        // If the application has not loaded data yet, loadData is called once and the list is read
        // again. It can still be null after that.
        if (this.routeList == null) {
            ((GlobalVariables) getActivity().getApplication()).loadData();
            this.routeList = ((GlobalVariables) getActivity().getApplication()).getRoutes();
        }
        // allRoutes is a shallow copy, so filtering walks its own list while sharing the same
        // Station objects. If no routes load, allRoutes stays empty.
        if (this.routeList != null) {
            this.allRoutes = (ArrayList) this.routeList.clone();
        }
        ArrayList coachClasses = new ArrayList();
        for (int i = 0; i < CoachClasses.entries.length; i++) {
            coachClasses.add(CoachClasses.entries[i]);
        }
        this.searchText = (EditTextBackEvent) rootView.findViewById(R.id.custombar_text);
        // Turns off keyboard suggestions for the search field.
        this.searchText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Each text change is handed to BusSearchTextWatcher, which holds this fragment.
        this.searchText.addTextChangedListener(new BusSearchTextWatcher(this));
        View micWrapper = rootView.findViewById(R.id.custombar_mic_wrapper);
        // The mic area gets both a click listener and a touch listener.
        micWrapper.setOnClickListener(new BusSearchClearClickListener(this));
        micWrapper.setOnTouchListener(new BusSearchClearTouchListener(this));
        this.searchText.setOnTouchListener(new BusSearchTouchListener(this));
        // Key events that reach the field before the IME, such as back, go to BackKeyHandler.
        this.searchText.setKeyImeChangeListener(new BackKeyHandler(this));
        // Each of the six category views gets its own listener object holding this fragment.
        this.acRadio = (LinearLayout) rootView.findViewById(R.id.radio_ac);
        this.acRadio.setOnClickListener(new AcRoutesClickListener(this));
        this.smallRadio = (LinearLayout) rootView.findViewById(R.id.radio_small);
        this.smallRadio.setOnClickListener(new SmallRoutesClickListener(this));
        this.deluxeRadio = (LinearLayout) rootView.findViewById(R.id.radio_dlx);
        this.deluxeRadio.setOnClickListener(new DeluxeRoutesClickListener(this));
        this.nonStopRadio = (LinearLayout) rootView.findViewById(R.id.radio_ns);
        this.nonStopRadio.setOnClickListener(new NonStopRoutesClickListener(this));
        this.ordinaryRadio = (LinearLayout) rootView.findViewById(R.id.radio_ord);
        this.ordinaryRadio.setOnClickListener(new OrdinaryRoutesClickListener(this));
        this.expressRadio = (LinearLayout) rootView.findViewById(R.id.radio_xprs);
        this.expressRadio.setOnClickListener(new ExpressRoutesClickListener(this));
        return rootView;
    }

    @Override
    public void onLoadingStart() {
        // While loading is true, loadBusStops refuses to start another task. onLoadingStop clears
        // the flag.
        this.loading = true;
        this.loaded = false;
        // Results stay hidden for the whole load, so old rows are not shown next to the progress
        // view.
        this.busBg.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.v("MARKERCOLOR", resultCode + " -1");
        // A search starts only for RESULT_OK with a non-null location and request code 5, the code
        // OpenBusListener gives the bus list dialog.
        if (resultCode == Activity.RESULT_OK) {
            String location = intent.getStringExtra("location");
            if (location == null || requestCode != 5) {
                return;
            }
            // The field shows the location plus a trailing space, while the search uses the
            // trimmed text. For example, "Central " puts "Central  " in the field and searches for
            // "Central".
            this.searchText.setText(location + " ");
            String name = location.trim();
            // A location that trims to empty only focuses the field and starts no search.
            if (name == null || name.compareToIgnoreCase("") == 0 || name.compareToIgnoreCase(" ") == 0) {
                this.searchText.requestFocus();
                return;
            }
            // do search from location
            loadBusStops(name);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.v("MARKERCOLOR", "CANCELLED");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance across configuration changes, so fields such as loading, stopItems
        // and allRoutes outlive the view.
        setRetainInstance(true);
    }

    public void checkKeyboardVisible(EditText editText) {
        View activityRootView = getActivity().findViewById(R.id.toplinear);
        Rect rect = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(rect);
        // Height hidden from the window is the root height minus the visible frame height.
        // Example: a root of 1920 and a frame of 1000 give 920, which is more than 1920/4 = 480,
        // so the keyboard counts as open. A frame of 1800 gives 120 and counts as closed.
        int height = activityRootView.getRootView().getHeight() - (rect.bottom - rect.top);
        Log.v("TREEOBSERVER", "" + height);
        // The soft keyboard is treated as open when it covers more than a quarter of the screen
        if (height > activityRootView.getRootView().getHeight() / 4) {
            Log.v("TREEOBSERVER", "GONE");
            showSearchKeyboard(editText);
        } else {
            // When the keyboard counts as closed, this method sends a back press to the activity
            // instead of hiding anything.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onLoadingStop() {
        // Reverses onLoadingStart: progress is hidden, results are shown, and loading is cleared
        // so loadBusStops accepts the next search.
        this.progressLayout.setVisibility(View.GONE);
        this.loaded = true;
        this.busBg.setVisibility(View.VISIBLE);
        this.loading = false;
    }

    /**
     * Measures the same way as checkKeyboardVisible. Only the closed case differs: it calls
     * hideSearchKeyboard instead of pressing back.
     */
    public void updateKeyboardState(EditText editText) {
        View activityRootView = getActivity().findViewById(R.id.toplinear);
        Rect rect = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(rect);
        int height = activityRootView.getRootView().getHeight() - (rect.bottom - rect.top);
        Log.v("TREEOBSERVER", "" + height);
        if (height > activityRootView.getRootView().getHeight() / 4) {
            Log.v("TREEOBSERVER", "GONE");
            showSearchKeyboard(editText);
        } else {
            Log.v("TREEOBSERVER", "VISBLE");
            hideSearchKeyboard(editText);
        }
    }

    /**
     * Ignored while loading is true. The flag is set in onLoadingStart and cleared in onLoadingStop.
     */
    public void loadBusStops(String busNo) {
        if (!loading) {
            // This fragment is passed as both constructor arguments, and the bus number is the
            // task's single parameter.
            new BusLoadTask(this, this).execute(new String[]{busNo});
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Sets progress visibility again once the activity exists, matching onCreateView for a
        // load still in progress.
        if (this.loading) {
            this.progressLayout.setVisibility(View.VISIBLE);
        }
        if (this.stopItems != null) {
            // A new adapter is built from the kept stopItems, so the recreated list shows the
            // earlier results.
            this.busAdapter = new SearchResultsAdapter(getActivity().getApplicationContext(), this.stopItems);
            this.busRecycler.setAdapter(this.busAdapter);
            this.busBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of BusNoFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of BusNoFragment");
        super.onPause();
    }
}
