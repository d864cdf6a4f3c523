/*
 * Holds the views and state of the route search screen, plus the logic that the listener classes
 * in this package call back into. Each listener gets this fragment and reads or writes its
 * package-private fields, so onCreateView must assign the views before any listener or loading
 * callback runs. Typed text is matched against allStops by filterFrom and filterTo; a picked
 * suggestion or a map result sets fromLocation or toLocation and calls searchRoute. The search
 * reports progress through onLoadingStart and onLoadingStop. Because the instance is retained,
 * progressShown and routes survive re-creation, and onCreateView and onActivityCreated restore the
 * overlay and the result list from them.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import hari.haran.Classes.CoachClasses;
import hari.haran.Classes.EditTextBackEvent;
import hari.haran.Classes.Stop;
import hari.haran.RecyclerTouchListener;
import hari.haran.Utils.LoadingListener;
import hari.haran.Utils.GlobalVariables;
import hari.haran.adapter.RouteResultsAdapter;
import hari.haran.adapter.VenueSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.solovyev.android.views.llm.LinearLayoutManager;

/**
 * Route search screen: a from field and a to field, each with a suggestion list filtered from
 * allStops, plus a list of route results. LoadingListener swaps the result area for a progress
 * overlay while a search runs.
 */
public class RouteFragment extends Fragment implements LoadingListener {


    /**
     * Shown by showKeyboard and hidden by hideKeyboard, so it stays out of view while the keyboard
     * is up.
     */
    LinearLayout adPanel;
    EditTextBackEvent fromText;
    EditTextBackEvent toText;
    /**
     * A shallow clone of the application's stop list made in onCreateView; the list is separate,
     * but the Stop objects are shared.
     */
    ArrayList allStops;
    RecyclerView fromSuggestions, toSuggestions;
    int selectedIndex = 0;
    RecyclerView routeList;
    /**
     * When non-null, onActivityCreated rebuilds the result adapter from it.
     */
    List routes;
    /**
     * Stop names for the two ends, either from Stop.getName or from the part before '#' of a map
     * result. Both start empty, so the search checks fail until each end is set; the getters trim
     * on every read.
     */
    String fromLocation = "";
    String toLocation = "";
    RelativeLayout fromClearWrapper, toClearWrapper;
    FrameLayout fromPanel, toPanel, routeBackground;
    ProgressDialog progressDialog;

    private AppBarLayout appBar;
    /**
     * Collapses the activity's app bar if its layout has one; ToTouchListener calls this on every
     * touch of the to field.
     */
    final void hideAppBar() {
        appBar = (AppBarLayout) getActivity().findViewById(R.id.appbar);
        if(appBar != null) {
            appBar.setExpanded(false);
        }
    }

    /**
     * Set to this in onCreateView; LocationClickListener uses it as the map dialog's target
     * fragment.
     */
    Fragment locationFragment;

    /**
     * Uptime stamps from onCreateView and onActivityCreated, used only to log the time between
     * them.
     */
    private long createTime,resumeTime;
    FrameLayout progressBackground;
    ImageView progressImage;
    RouteResultsAdapter routeAdapter;
    /**
     * progressShown is true from onLoadingStart until onLoadingStop. While it is true, searchRoute
     * ignores new requests. View creation and onActivityCreated(Bundle) also read it to restore the overlay.
     */
    private boolean progressShown = false;
    /**
     * Set to true by onLoadingStop and to false by onLoadingStart.
     */
    private boolean progressDismissed = false;

    /**
     * Hides the result area and shows the progress overlay; both views must already be assigned by
     * onCreateView.
     */
    @Override
    public void onLoadingStart() {
        progressShown = true;
        progressDismissed = false;
        routeBackground.setVisibility(View.GONE);
        progressBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStop() {
        // progressShown is cleared last, so searchRoute accepts the next request only after the
        // overlay is gone and the results are visible again.
        progressBackground.setVisibility(View.GONE);
        progressDismissed = true;
        routeBackground.setVisibility(View.VISIBLE);
        progressShown = false;

    }

    /**
     * No-argument constructor used when the framework creates the fragment itself; bgColor then
     * stays 0, which setBackgroundColor draws as fully transparent.
     */
    public RouteFragment(){}

    /**
     * Sets the background colour of both suggestion panels. The lint check flags fragment
     * constructors with arguments, so it is suppressed here.
     */
    @SuppressLint("ValidFragment")
    public RouteFragment(int color){
        bgColor = color;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity re-creation, so progressShown, routes and bgColor
        // survive while the views are rebuilt.
        setRetainInstance(true);
    }

    /**
     * Each list gets a RecyclerTouchListener wrapping the matching click listener, which reads the
     * list's current adapter when a row is tapped.
     */
    private void setupFromList(){
        fromSuggestions.addOnItemTouchListener((new RecyclerTouchListener(getActivity().getApplicationContext(),new FromItemClickListener(RouteFragment.this))));
    }

    private void setupToList(){
        toSuggestions.addOnItemTouchListener((new RecyclerTouchListener(getActivity().getApplicationContext(),new ToItemClickListener(RouteFragment.this))));
    }

    private void setupRouteList(){
        routeList.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), new RouteResultClickListener(RouteFragment.this)));
    }

    /**
     * Rebuilds fromSuggestions for text s. Stops of type 'T' are never listed. Stops matched by
     * code come first, then stops matched only by city, each in allStops order. Text without a
     * space is prefix-matched against each space-separated word, so "str" matches code "Main
     * Street". Text with a space is prefix-matched against the whole value, so "main s" matches
     * it. fromPanel visibility follows fromText's current contents, not s.
     */
    void filterFrom(CharSequence s) {

            String text = s.toString().toLowerCase();
            Log.v("ONTEXTCHANGE", text.toString());
            // Visibility follows fromText's contents, so clearing the field hides the panel even
            // though the list is still rebuilt.
            if (fromText.getText().toString().compareToIgnoreCase("") == 0) {
                fromPanel.setVisibility(View.GONE);
            } else {
                fromPanel.setVisibility(View.VISIBLE);
            }

            text = text.toString().toLowerCase();
            ArrayList codeMatches = new ArrayList();
            ArrayList cityMatches = new ArrayList();
            for (Stop stop : (ArrayList<Stop>) allStops) {

                if (stop.getType() == 'T') {
                    continue;
                }

                // With a space in the text, words holds the code and a null second slot. When the
                // code does not match, the loop reaches the null, and the resulting exception is
                // caught and logged, so that stop is simply not added by code.
                String[] words = null;
                String name = stop.getCode();
                if (text.contains(" ")) {
                    words = new String[2];
                    words[0] = stop.getCode();
                } else {
                    words = name.split(" ");
                }

                Log.v("ONTEXTCHANGEFOR", text + " " + stop.getCode());
                try {
                    for (String word : words) {
                        if (word.toLowerCase().startsWith(text)) {
                            Log.v("ONTEXTCHANGEIF", text + " " + stop.getCode());
                            codeMatches.add(stop);
                            break;
                        }
                    }
                } catch (java.lang.Exception e) {
                    Log.i("Filter", " s" + e.getMessage());
                }
                String city = stop.getCity();
                if (text.contains(" ")) {
                    words = new String[]{stop.getCity()};
                } else {
                    words = city.split(" ");
                }
                Log.v("ONTEXTCHANGEFOR", text + " " + stop.getCode());
                try {
                    for (String word : words) {
                        if (word.toLowerCase().startsWith(text)) {
                            Log.v("ONTEXTCHANGEIF", text + " " + stop.getCity());
                            // A stop already found by code is skipped, so each allStops entry
                            // appears at most once in the result.
                            if (!codeMatches.contains(stop) && !cityMatches.contains(stop)) {
                                cityMatches.add(stop);
                            }
                            break;
                        }
                    }
                } catch (java.lang.Exception e) {
                    Log.i("Filter", e.getMessage());
                }

            }

            // Code matches come first, then city-only matches. For example, typing "cen" lists a
            // stop with code "Central Park" ahead of one coded "Beach" in city "Central". Each
            // call installs a new adapter.
            codeMatches.addAll(cityMatches);
            VenueSearchAdapter adapter = new VenueSearchAdapter(getActivity().getApplicationContext(), R.layout.search_item, codeMatches);
            fromSuggestions.setAdapter(adapter);
    }

    /**
     * Same matching and ordering as filterFrom, applied to toText, toPanel and toSuggestions.
     * Here, text with a space gives a one-element word array, so no null entry is reached.
     */
    void filterTo(CharSequence s){
            String text = s.toString().toLowerCase();
            Log.v("ONTEXTCHANGE",text);
            if(toText.getText().toString().compareToIgnoreCase("") == 0) {
                toPanel.setVisibility(View.GONE);
            }else{
                toPanel.setVisibility(View.VISIBLE);
            }

            ArrayList codeMatches = new ArrayList();
            ArrayList cityMatches = new ArrayList();
            for(Stop stop : (ArrayList<Stop>)allStops)
            {
                if(stop.getType() == 'T')
                    continue;

                String [] words = null;
                String name = stop.getCode();
                if(text.contains(" ")){
                    words = new String[]{stop.getCode()};
                }else{
                    words = name.split(" ");
                }
                Log.v("ONTEXTCHANGEFOR",text+" "+stop.getCode());
                try {
                    for (String word : words) {
                        if (word.toLowerCase().startsWith(text)) {
                            Log.v("ONTEXTCHANGEIF",text+" "+stop.getCode());
                            if (!codeMatches.contains(stop) && !cityMatches.contains(stop)) {
                                codeMatches.add(stop);
                            }
                            break;
                        }
                    }
                }catch (java.lang.Exception e)
                {
                    Log.i("Filter",e.getMessage());
                }
                String city = stop.getCity();
                if(text.contains(" ")){
                    words = new String[]{stop.getCity()};
                }else{
                    words = city.split(" ");
                }
                Log.v("ONTEXTCHANGEFOR",text+" "+stop.getCode());
                try {
                    for (String word : words) {
                        if (word.toLowerCase().startsWith(text)) {
                            Log.v("ONTEXTCHANGEIF",text+" "+stop.getCity());
                            if (!codeMatches.contains(stop) && !cityMatches.contains(stop)) {
                                cityMatches.add(stop);
                            }
                            break;
                        }
                    }
                }catch (java.lang.Exception e)
                {
                    Log.i("Filter",e.getMessage());
                }

            }

            codeMatches.addAll(cityMatches);
            VenueSearchAdapter adapter = new VenueSearchAdapter(getActivity().getApplicationContext(), R.layout.search_item, codeMatches);
            toSuggestions.setAdapter(adapter);
    }

    /**
     * toggleSoftInput flips the keyboard state rather than forcing it open, so callers that find
     * the keyboard open use this to close it; view is not used.
     */
    void showKeyboard(EditText view){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);

        if(adPanel.getVisibility() == View.GONE)
            adPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Hides adPanel and toggles the keyboard; handleFocusChange calls this when the keyboard looks
     * closed, so the toggle opens it.
     */
    private void hideKeyboard(EditText view){

        adPanel.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,0);
    }

    /**
     * Background colour for both suggestion panels; only the one-argument constructor sets it.
     */
    int bgColor;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_route, container,false);

        // Paired with resumeTime in onActivityCreated to log how long view set-up took.
        createTime = SystemClock.uptimeMillis();
        Log.d("TIMETAG", "Route activitycreated time: "+createTime+" ms");


        // Loads the application's data when no stop list is cached yet, then reads the list again.
        ArrayList stops = ((GlobalVariables)getActivity().getApplication()).getAllStops();

        if(stops == null) {
            ((GlobalVariables) getActivity().getApplication()).loadData();
            stops = ((GlobalVariables)getActivity().getApplication()).getAllStops();
        }
        if(((GlobalVariables) getActivity().getApplication()).getStopDatabase() == null){
            ((GlobalVariables) getActivity().getApplication()).loadData();
            ((GlobalVariables) getActivity().getApplication()).getStopDatabase();
        }
        // A shallow clone: the filters iterate their own list while the Stop objects are shared
        // with the application.
        allStops = (ArrayList)stops.clone();

        progressImage = (ImageView)view.findViewById(R.id.progress_Bar);
        progressBackground = (FrameLayout)view.findViewById(R.id.bg_progessbar);

        // Restores the overlay when a search was still running as the view was re-created;
        // progressShown survives because the instance is retained.
        if(progressShown) {
            progressBackground.setVisibility(View.VISIBLE);
        }else{
            progressBackground.setVisibility(View.GONE);
        }


        locationFragment = this;

        // adPanel is looked up through getActivity(), not in the inflated view.
        adPanel = (LinearLayout)getActivity().findViewById(R.id.adlinear);
        routeBackground = (FrameLayout)view.findViewById(R.id.routefrag_bg);
        routeList = (RecyclerView)view.findViewById(R.id.routefrag_scrollableview);
        fromSuggestions = (RecyclerView)view.findViewById(R.id.editext_from_scrollableview);
        toSuggestions = (RecyclerView)view.findViewById(R.id.editext_to_scrollableview);

        LinearLayoutManager routeLayout = new LinearLayoutManager(getActivity().getBaseContext());
        routeList.setLayoutManager(routeLayout);
        routeList.setHasFixedSize(true);
        routeList.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(),null));
        setupRouteList();

        fromPanel = (FrameLayout)view.findViewById(R.id.edittext_from);
        fromPanel.setBackgroundColor(bgColor);
        // Panels start hidden; filterFrom and filterTo show them once the matching field has text.
        fromPanel.setVisibility(View.GONE);

        fromSuggestions = (RecyclerView)view.findViewById(R.id.editext_from_scrollableview);
        LinearLayoutManager fromLayout = new LinearLayoutManager(getActivity().getBaseContext(),LinearLayoutManager.VERTICAL,false);
        fromSuggestions.setLayoutManager(fromLayout);
        fromSuggestions.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(),null));
        fromSuggestions.setHasFixedSize(true);

        setupFromList();

        toPanel = (FrameLayout)view.findViewById(R.id.edittext_to);
        toPanel.setBackgroundColor(bgColor);
        toPanel.setVisibility(View.GONE);
        toSuggestions = (RecyclerView)view.findViewById(R.id.editext_to_scrollableview);
        LinearLayoutManager toLayout = new LinearLayoutManager(getActivity().getBaseContext(),LinearLayoutManager.VERTICAL,false);
        toSuggestions.setLayoutManager(toLayout);
        toSuggestions.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(getActivity().getBaseContext(),null));
        toSuggestions.setHasFixedSize(true);
        setupToList();

        List cities = new ArrayList();
        for (int i = 0; i < CoachClasses.classes.length; i++) {
            cities.add(CoachClasses.classes[i]);
        }

        fromText = (EditTextBackEvent) view.findViewById(R.id.custombar_text);
        fromText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Each field gets its own listener, so a BACK press reaches handleImeChange with the right
        // field.
        fromText.setKeyImeChangeListener(new FromKeyImeListener(RouteFragment.this));

        toText = (EditTextBackEvent) view.findViewById(R.id.to_custombar_text);
        toText.setKeyImeChangeListener(new ToKeyImeListener(RouteFragment.this));
        toText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        fromClearWrapper = (RelativeLayout)view.findViewById(R.id.custombar_return_wrapper);
        // Clicking the from wrapper opens the map dialog with request code 0; see
        // LocationClickListener.
        fromClearWrapper.setOnClickListener(new LocationClickListener(RouteFragment.this));

        toClearWrapper = (RelativeLayout)view.findViewById(R.id.to_custombar_return_wrapper);
        toClearWrapper.setOnClickListener(new ToLocationClickListener(RouteFragment.this));

        fromText.addTextChangedListener(new SearchTextWatcher(RouteFragment.this));

        View fromMic = view.findViewById(R.id.from_custombar_mic_wrapper);
        fromMic.setOnClickListener(new ClearSearchClickListener(RouteFragment.this));

        fromMic.setOnTouchListener(new ClearTouchListener(RouteFragment.this));
        fromText.setOnTouchListener(new FocusTouchListener(RouteFragment.this));

        toText.addTextChangedListener(new QueryTextWatcher(RouteFragment.this));

        View toMic = view.findViewById(R.id.to_custombar_mic_wrapper);
        toMic.setOnClickListener(new ToClearClickListener(RouteFragment.this));
        // On ACTION_DOWN this empties toText and toLocation and hides routeList.
        toMic.setOnTouchListener(new ToClearTouchListener(RouteFragment.this));
        // Collapses the app bar and runs handleFocusChange when toText is touched.
        toText.setOnTouchListener(new ToTouchListener(RouteFragment.this));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String location = "";
        Log.v("MARKERCOLOR",resultCode+" "+Activity.RESULT_OK);
        if (resultCode == Activity.RESULT_OK) {
            location = intent.getStringExtra("location");
            if(location != null) {
                if(requestCode == 0){
                    applyFromResult(location);
                }else{
                    applyToResult(location);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.v("MARKERCOLOR","CANCELLED");
        }

    }
    /**
     * Runs on BACK key-up from either field. Example: root height 1920 and visible frame 1000 tall
     * give a covered height of 920. That is over 1920/4 = 480, so the keyboard counts as open and
     * showKeyboard runs. Otherwise the back press is passed on through getActivity().onBackPressed().
     */
    public void handleImeChange(EditText view){
        final View rootView = getActivity().findViewById(R.id.toplinear);

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        Log.v("TREEOBSERVER",""+heightDiff);
        if (heightDiff > rootView.getRootView().getHeight() / 4) { // covered area above a quarter of the screen means the keyboard is open
            Log.v("TREEOBSERVER","GONE");
            showKeyboard(view);
        }else{
           getActivity().onBackPressed();
        }
    }
    /**
     * Passes this fragment as both task arguments, with start and then destn. While an earlier
     * search is still showing progress, the request is dropped, not queued.
     */
    public void searchRoute(String start, String destn){
        if(!progressShown)
            new RouteSearchTask(this,this).execute(new String[]{start,destn});
    }

    /**
     * Uses the same height test as handleImeChange. Example: root height 1920 and a visible frame
     * of 1800 give 120, which is not over 480, so the keyboard counts as closed and hideKeyboard
     * toggles it open and hides adPanel.
     */
    public void handleFocusChange(EditText view){
        final View rootView = getActivity().findViewById(R.id.toplinear);
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

        Log.v("TREEOBSERVER", "" + heightDiff);
        if (heightDiff > rootView.getRootView().getHeight() / 4) { // covered area above a quarter of the screen means the keyboard is open
            Log.v("TREEOBSERVER", "GONE");
            showKeyboard(view);
        }else{
            Log.v("TREEOBSERVER", "VISBLE");
            hideKeyboard(view);
        }
    }
    /**
     * The getters trim on each read, so callers get trimmed names even when a setter received
     * spaces.
     */
    public void setFromLocation(String location){ this.fromLocation = location;}
    public String getFromLocation(){ return fromLocation.trim();}

    public void setToLocation(String location){ this.toLocation = location;}
    public String getToLocation(){ return toLocation.trim();}

    @Override
    public void onDetach() {

        super.onDetach();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the views exist here. The retained routes list is put into a
        // new adapter, because the re-created routeList has none.
        super.onActivityCreated(savedInstanceState);
        if(progressShown){
            progressBackground.setVisibility(View.VISIBLE);
        }
        if(routes != null){
            routeAdapter = new RouteResultsAdapter(getActivity().getApplicationContext(), routes);
            routeList.setAdapter(routeAdapter);
            routeBackground.setVisibility(View.VISIBLE);
        }
        resumeTime = SystemClock.uptimeMillis();
        Log.d("TIMETAG", "Route activitycreated time: "+resumeTime+" ms");
        Log.d("TIMETAG", "Execution time: "+(resumeTime-createTime)+" ms");
    }
    /**
     * Splits "name#text". For "Central#CTR", fromLocation becomes "Central" and fromText shows
     * "CTR". It then applies the same search-or-focus rule as FromItemClickListener.
     */
    public void applyFromResult(String result){
        String from[] = new String[2];
        if(result != null) {
            from = result.split("#");
        }
        if(fromText != null)
            fromText.setText(from[1]);

        setFromLocation(from[0]);
        String start = getFromLocation();
        String destn = getToLocation();
        // Both ends must be non-empty and differ ignoring case; otherwise the empty end gets
        // focus, or the same-stop toast shows.
        if (start != null && start.compareToIgnoreCase("") != 0 && start.compareToIgnoreCase(" ") != 0) {
            if (destn != null && destn.compareToIgnoreCase("") != 0 && destn.compareToIgnoreCase(" ") != 0) {
                if (start.compareToIgnoreCase(destn) != 0) {
                    searchRoute(start, destn);
                } else {
                    Toast.makeText(getActivity(), R.string.same_from_to, Toast.LENGTH_LONG).show();
                }
            } else {
                toText.requestFocus();
            }
        } else {
            fromText.requestFocus();
        }
    }
    /**
     * Mirror of applyFromResult for the to end: the part before '#' becomes toLocation and the
     * part after becomes toText's text.
     */
    public void applyToResult(String result){
        String to[] = new String[2];
        if(result != null) {
            to = result.split("#");
        }
        if(toText != null)
            toText.setText(to[1]);
        setToLocation(to[0]);
        String start = getFromLocation();
        String destn = getToLocation();
        // Same search-or-focus rule: a search runs only with two distinct ends.
        if (start != null && start.compareToIgnoreCase("") != 0 && start.compareToIgnoreCase(" ") != 0) {
            if (destn != null && destn.compareToIgnoreCase("") != 0 && destn.compareToIgnoreCase(" ") != 0) {
                if (start.compareToIgnoreCase(destn) != 0) {
                    searchRoute(start, destn);
                } else {
                    Toast.makeText(getActivity(), R.string.same_from_to, Toast.LENGTH_LONG).show();
                }
            } else {
                toText.requestFocus();
            }
        } else {
            fromText.requestFocus();
        }
    }
    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of RouteFragment");
        super.onResume();
    }
    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of RouteFragment");
        super.onPause();
    }
}
