/*
 * Runs the train search screen. onCreateView takes a copy of the application's stop list, sets up
 * the result and suggestion RecyclerViews and attaches the listener classes to the two
 * EditTextBackEvent fields. Typing calls filterFrom or filterTo, which rebuild a suggestion
 * adapter. A suggestion tap, a map pick (request code 2 or 3) or a time pick (99) stores the
 * origin and destination names and calls searchTrains. searchTrains starts a TrainSearchTask with
 * this fragment, and onLoadingStart and onLoadingStop swap the progress overlay and the result
 * area. Because the instance is retained, these fields outlive view recreation, and onCreateView
 * and onActivityCreated reapply them.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.Toast;

import hari.haran.Classes.CoachClasses;
import hari.haran.Classes.EditTextBackEvent;
import hari.haran.Classes.Stop;
import hari.haran.MainActivity;
import hari.haran.RecyclerTouchListener;
import hari.haran.Utils.LoadingListener;
import hari.haran.Utils.GlobalVariables;
import hari.haran.adapter.TrainAdapter;
import hari.haran.adapter.VenueSearchAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Train search screen. Two text fields pick the origin and destination stops. Once both are set
 * and differ, a search runs for the current time. LoadingListener callbacks switch between the
 * loading overlay and the results.
 */
public class TrainFragment extends Fragment implements LoadingListener {

    /**
     * Set to this in onCreateView; LocationPickerClickListener uses it as the target fragment of
     * the map dialog.
     */
    android.support.v4.app.Fragment fragmentHost;
    FrameLayout progressLayout;
    FrameLayout trainBackground;
    FrameLayout fromContainer;
    FrameLayout toContainer;
    RelativeLayout fromReturnWrapper;
    RelativeLayout toReturnWrapper;

    EditTextBackEvent fromText;
    EditTextBackEvent toText;

    FloatingActionButton fabMy;
    FloatingActionButton fabTrainButton;
    RecyclerView fromList;
    RecyclerView toList;
    RecyclerView trainListView;
    /**
     * Untyped result list. When it is non-null, onActivityCreated wraps it in a new TrainAdapter
     * so retained results reappear on a recreated view.
     */
    List trainList;
    TrainAdapter trainAdapter;
    int bgColor;
    private AppBarLayout appBar;
    /**
     * True between onLoadingStart and onLoadingStop. searchTrains does nothing while it is set, so
     * only one search runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Set false by onLoadingStart and true by onLoadingStop.
     */
    private boolean contentVisible = false;
    LinearLayout adLayout;
    /**
     * The fragment's own copy of the application's stop list, scanned in full by filterFrom and
     * filterTo on every keystroke.
     */
    ArrayList allStops;
    /**
     * Position read from MainActivity after a time pick. searchTrains receives timeSlot * 100, so
     * position 7 becomes time 700.
     */
    int timeSlot = 0;

    public TrainFragment() {

    }

    @SuppressLint("ValidFragment")
    public TrainFragment(int color) {
    }

    /**
     * Looks up the activity's app bar on each call and collapses it; nothing happens if the
     * activity layout has no R.id.appbar.
     */
    final void hideAppBar() {
        appBar = (AppBarLayout) getActivity().findViewById(R.id.appbar);
        if (appBar != null) {
            appBar.setExpanded(false);
        }
    }

    private void initTrainList() {
        trainListView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), new TrainItemClickListener(this)));
    }

    private void initFromList() {
        fromList.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), new FromSuggestionClickListener(this)));
    }

    private void initToList() {
        toList.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), new ToSuggestionClickListener(this)));
    }

    /**
     * Rebuilds the origin suggestions. The panel is visible only while the from field has text. A
     * stop is kept when its code ends in " RS" and the lowercased query is a prefix of one of its
     * parts.
     */
    void filterFrom(CharSequence newtext) {
        String charText = newtext.toString().toLowerCase();
        Log.v("ONTEXTCHANGE", charText.toString());

        if (fromText.getText().toString().compareToIgnoreCase("") == 0) {
            fromContainer.setVisibility(View.GONE);
        } else {
            fromContainer.setVisibility(View.VISIBLE);
        }

        // An empty query matches every RS stop, because every string starts with "", but the panel
        // is hidden in that case.
        ArrayList matches = new ArrayList();

        // The unchecked cast depends on allStops holding only Stop objects.
        for (Stop stop : (ArrayList<Stop>) allStops) {

            if (stop.getCode().endsWith(" RS")) {

                // Without a space in the query, the parts are the single words of code plus city,
                // so "cen" matches a code "Central RS" through its word "Central".
                String code = stop.getCode() + " " + stop.getCity();
                String[] splitCode = code.split(" ");

                // A query containing a space can never be a prefix of a single word, so the parts
                // become the whole code and the whole city, e.g. "park st" against code "Park St
                // RS".
                if (charText.toString().contains(" ")) {
                    splitCode = new String[]{stop.getCode(), stop.getCity()};
                }

                Log.v("ONTEXTCHANGEFOR", charText.toString() + " " + stop.getCode());
                try {
                    for (String part : splitCode) {

                        if (part.toLowerCase().startsWith(charText)) {
                            Log.v("ONTEXTCHANGEIF", charText + " " + stop.getCode());
                            matches.add(stop);
                            // The break stops after the first matching part, so each stop is added
                            // at most once.
                            break;
                        }
                    }
                } catch (Exception e) {
                    // An exception while matching is logged, and the loop moves on to the next
                    // stop.
                    Log.i("Filter", e.getMessage());
                }
            }
        }

        // A fresh adapter is set on each call instead of the old one being updated, so
        // FromSuggestionClickListener always reads from the latest matches.
        VenueSearchAdapter newAdapter = new VenueSearchAdapter(getActivity().getApplicationContext(), R.layout.search_item, matches);
        fromList.setAdapter(newAdapter);
    }

    /**
     * Applies the same matching as filterFrom to the destination panel and toList. Every kept code
     * contains the word RS, so a query of "r" or "rs" matches every such stop.
     */
    void filterTo(CharSequence newtext) {
        String charText = newtext.toString().toLowerCase();
        Log.v("ONTEXTCHANGE", charText.toString());

        if (toText.getText().toString().compareToIgnoreCase("") == 0) {
            toContainer.setVisibility(View.GONE);
        } else {
            toContainer.setVisibility(View.VISIBLE);
        }

        ArrayList matches = new ArrayList();

        for (Stop stop : (ArrayList<Stop>) allStops) {

            if (stop.getCode().endsWith(" RS")) {

                Log.v("LISTORIGINAL", stop.getCode());

                String code = stop.getCode() + " " + stop.getCity();
                String[] splitCode = code.split(" ");

                if (charText.toString().contains(" ")) {
                    splitCode = new String[]{stop.getCode(), stop.getCity()};
                }

                Log.v("ONTEXTCHANGEFOR", charText + " " + stop.getCode());
                try {
                    for (String part : splitCode) {

                        if (part.toLowerCase().startsWith(charText)) {
                            Log.v("ONTEXTCHANGEIF", charText + " " + stop.getCode());
                            matches.add(stop);
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.i("Filter", e.getMessage());
                }
            }
        }
        // Replacing the adapter gives ToSuggestionClickListener a position-to-stop mapping that
        // matches what is on screen.
        VenueSearchAdapter newAdapter = new VenueSearchAdapter(getActivity().getApplicationContext(), R.layout.search_item, matches);
        toList.setAdapter(newAdapter);
    }


    /**
     * toggleSoftInput flips the keyboard's current state rather than forcing it open. The ad bar
     * is then made visible if it was gone.
     */
    void showKeyboard(EditText et) {
        android.support.v4.app.FragmentActivity activity = this.getActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
        if (adLayout.getVisibility() == View.GONE) {
            adLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the ad bar, then toggles the soft keyboard. toggleKeyboard calls this when the
     * keyboard appears closed, so the toggle opens it while the ads are hidden.
     */
    private void hideKeyboard(EditText et) {

        adLayout.setVisibility(View.GONE);
        android.support.v4.app.FragmentActivity activity = this.getActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);

    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * These hold stop names, not the codes shown in the fields. An empty string means unset, and
     * the search paths below require both to be non-blank and different.
     */
    String origin = "";
    String destination = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_train, container, false);

        // If the application has no stop list yet, loadData is called and the list is read again.
        ArrayList stops = ((GlobalVariables) getActivity().getApplication()).getAllStops();

        if (stops == null) {
            ((GlobalVariables) getActivity().getApplication()).loadData();
            stops = ((GlobalVariables) getActivity().getApplication()).getAllStops();
        }

        // Cloning gives the fragment its own ArrayList, so adding or removing entries in the
        // application's list later does not change what the filters scan.
        allStops = (ArrayList) stops.clone();
        fragmentHost = this;
        progressLayout = (FrameLayout) view.findViewById(R.id.bg_progessbar);

        // A retained fragment can be recreated while a search is still running, so the overlay is
        // restored from isLoading.
        if (isLoading)
            progressLayout.setVisibility(View.VISIBLE);
        else
            progressLayout.setVisibility(View.GONE);


        // The ad bar is in the activity's layout, not this fragment's view, and showKeyboard and
        // hideKeyboard both need it.
        adLayout = (LinearLayout) getActivity().findViewById(R.id.adlinear);

        trainBackground = (FrameLayout) view.findViewById(R.id.trainfrag_bg);
        trainBackground.setBackgroundColor(bgColor);

        fromReturnWrapper = (RelativeLayout) view.findViewById(R.id.custombar_return_wrapper);
        // The origin picker targets request code 2, which onActivityResult sends to
        // applyFromValue; the destination picker uses OpenLocationListener.
        fromReturnWrapper.setOnClickListener(new LocationPickerClickListener(this));

        toReturnWrapper = (RelativeLayout) view.findViewById(R.id.to_custombar_return_wrapper);
        toReturnWrapper.setOnClickListener(new OpenLocationListener(this));

        trainListView = (RecyclerView) view.findViewById(R.id.trainfrag_scrollableview);
        fromList = (RecyclerView) view.findViewById(R.id.editext_from_scrollableview);
        toList = (RecyclerView) view.findViewById(R.id.editext_to_scrollableview);

        LinearLayoutManager trainLLM = new LinearLayoutManager(getActivity().getBaseContext());

        trainListView.setLayoutManager(trainLLM);
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size.
        trainListView.setHasFixedSize(true);
        initTrainList();

        fromContainer = (FrameLayout) view.findViewById(R.id.edittext_from);
        fromContainer.setBackgroundColor(bgColor);
        // Suggestion panels start hidden; filterFrom and filterTo show them once their field has
        // text.
        fromContainer.setVisibility(View.GONE);
        fromList = (RecyclerView) view.findViewById(R.id.editext_from_scrollableview);
        org.solovyev.android.views.llm.LinearLayoutManager fromLLM = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity().getBaseContext(), LinearLayoutManager.VERTICAL, false);
        fromList.setLayoutManager(fromLLM);
        fromList.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(this.getActivity().getBaseContext(),null));
        fromList.setHasFixedSize(true);
        initFromList();


        toContainer = (FrameLayout) view.findViewById(R.id.edittext_to);
        toContainer.setBackgroundColor(bgColor);
        toContainer.setVisibility(View.GONE);
        toList = (RecyclerView) view.findViewById(R.id.editext_to_scrollableview);
        org.solovyev.android.views.llm.LinearLayoutManager toLLM = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity().getBaseContext(), LinearLayoutManager.VERTICAL, false);
        toList.setLayoutManager(toLLM);
        toList.addItemDecoration(new org.solovyev.android.views.llm.DividerItemDecoration(this.getActivity().getBaseContext(),null));
        toList.setHasFixedSize(true);
        initToList();

        List coaches = new ArrayList();

        for (int i = 0; i < CoachClasses.ITEMS.length; i++)
            coaches.add(CoachClasses.ITEMS[i]);

        fabMy = (FloatingActionButton) view.findViewById(R.id.myFAB);
        fabMy.setOnClickListener(new TimePickerClickListener(this));

        fabTrainButton = (FloatingActionButton) view.findViewById(R.id.fabTrain);
        fabTrainButton.setOnClickListener(new OpenTrainNetworkListener(this));

        fromText = (EditTextBackEvent) view.findViewById(R.id.custombar_text);
        fromText.setKeyImeChangeListener(new FromBackKeyListener(this));
        fromText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        toText = (EditTextBackEvent) view.findViewById(R.id.to_custombar_text);
        toText.setKeyImeChangeListener(new SearchBackKeyListener(this));
        toText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Text watchers also fire on programmatic setText, such as the suggestion and map handlers
        // writing a stop code.
        fromText.addTextChangedListener(new FromTextWatcher(this));

        View fromMic = view.findViewById(R.id.custombar_mic_wrapper);
        fromMic.setOnClickListener(new ClearSearchListener(this));
        // The same view has both a click listener and a touch listener.
        fromMic.setOnTouchListener(new FromMicTouchListener(this));

        fromText.setOnTouchListener(new FromTextTouchListener(this));

        toText.addTextChangedListener(new ToTextWatcher(this));

        View toMic = view.findViewById(R.id.to_custombar_mic_wrapper);
        toMic.setOnClickListener(new ToMicClearClickListener(this));
        toMic.setOnTouchListener(new ToMicTouchListener(this));

        toText.setOnTouchListener(new ToTextTouchListener(this));

        return view;

    }

    /**
     * Hides the results, shows progress, and blocks further searches until onLoadingStop.
     */
    @Override
    public void onLoadingStart() {
        isLoading = true;
        contentVisible = false;
        trainBackground.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only RESULT_OK results are handled. Codes 2 and 3 carry a "location" extra that
     * applyFromValue or applyToValue split on '#'. Code 99 is the time picker's result from
     * showTimePicker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                String returnKey = data.getStringExtra("location");
                if (returnKey != null) {

                    applyFromValue(returnKey);
                }
            } else if (requestCode == 3) {
                String returnKey = data.getStringExtra("location");
                if (returnKey != null) {
                    applyToValue(returnKey);
                }
            }else if(requestCode == 99)
            {
                Activity activity = getActivity();
                // timeSlot falls back to 0 if the host is not MainActivity or the lookup throws,
                // which gives a search at time 0.
                timeSlot = 0;
                Log.v("TimePickerFragment",activity.getLocalClassName());
                try {
                    if( activity instanceof MainActivity)
                    {
                        timeSlot = ((MainActivity)activity).getSelectedPosition();
                    }
                }catch (Exception ex)
                {
                }

                // This path searches directly, without the blank and same-stop checks used by the
                // suggestion and map paths.
                searchTrains(getOrigin(), getDestination(), timeSlot * 100);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance preserves origin, destination, isLoading and trainList across
        // configuration changes; the views themselves are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    /**
     * Uses the same open-keyboard test as toggleKeyboard. If the keyboard is open, showKeyboard
     * toggles it; otherwise the back press goes to the activity.
     */
    public void handleBackKey(EditText et) {
        View activityRootView = getActivity().findViewById(R.id.toplinear);
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        Log.v("TREEOBSERVER", "" + heightDiff);
        // The soft keyboard counts as open when it covers more than a quarter of the root view
        if (heightDiff > activityRootView.getRootView().getHeight() / 4) {
            Log.v("TREEOBSERVER", "GONE");
            showKeyboard(et);
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * time is an HHMM integer, e.g. 14:05 is 1405, and is passed to TrainSearchTask as a string.
     * Calls made during a running search are dropped.
     */
    public void searchTrains(String origin, String destn, int time) {
        if (!isLoading) {
            // The search receives origin, destination and time as three strings, with time
            // formatted in decimal, e.g. "1405".
            new TrainSearchTask(this, this).execute(new String[]{origin, destn, Integer.toString(time)});
        }
    }

    /**
     * Reverses onLoadingStart. Clearing isLoading allows searchTrains to start the next search.
     */
    @Override
    public void onLoadingStop() {
        progressLayout.setVisibility(View.GONE);
        contentVisible = true;
        trainBackground.setVisibility(View.VISIBLE);
        isLoading = false;
    }

    /**
     * heightDiff is the root view height minus the visible frame height. With a 1920-pixel root
     * and a 1100-pixel visible frame, the difference of 820 exceeds 480, so the keyboard counts as
     * open and showKeyboard toggles it. When only the status bar is missing, the difference stays
     * below a quarter and hideKeyboard toggles it instead.
     */
    public void toggleKeyboard(EditText et) {
        View activityRootView = getActivity().findViewById(R.id.toplinear);
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        Log.v("TREEOBSERVER", "" + heightDiff);
        // The soft keyboard counts as open when it covers more than a quarter of the root view
        if (heightDiff > activityRootView.getRootView().getHeight() / 4) {
            Log.v("TREEOBSERVER", "GONE");
            showKeyboard(et);
        } else {
            Log.v("TREEOBSERVER", "VISBLE");
            hideKeyboard(et);
        }
    }

    /**
     * Splits returnKey on '#': part 0 becomes the stored origin and part 1 the from field's text,
     * so "A#B" stores A and shows B. returnKey must contain '#', because a one-element split makes
     * keyArr[1] throw. After that, it runs the same blank, same-stop and current-time search
     * sequence as the suggestion handlers.
     */
    public void applyFromValue(String returnKey)
    {
        String keyArr[] = new String[2];
        if (returnKey != null) {

            keyArr = returnKey.split("#");
        }

        if (fromText != null) {
            fromText.setText(keyArr[1]);
        }

        setOrigin(keyArr[0]);

        String origin = getOrigin();
        String destn = getDestination();

        if (origin != null && origin.compareToIgnoreCase("") != 0 && origin.compareToIgnoreCase(" ") != 0) {
            if (destn != null && destn.compareToIgnoreCase("") != 0 && destn.compareToIgnoreCase(" ") != 0) {
                if (origin.compareToIgnoreCase(destn) != 0) {
                    toText.setError(null);
                    fromText.setError(null);
                    if (fabMy != null) {
                        fabMy.setVisibility(View.VISIBLE);
                    }

                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minutes = c.get(Calendar.MINUTE);

                    int queryTime = hour * 100 + minutes;

                    // The time is the current clock in HHMM, e.g. 7:45 gives 745.
                    searchTrains(getOrigin(), getDestination(), queryTime);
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
     * Request code 99 brings the picker's result back to onActivityResult, which reads the
     * selection from MainActivity and searches with it.
     */
    public void showTimePicker()
    {
        android.support.v4.app.DialogFragment dialogFragment = new TimePickerFragment();
        dialogFragment.setTargetFragment(this,99);
        dialogFragment.show(getFragmentManager().beginTransaction(),"timePicker");
    }

    /**
     * Mirror of applyFromValue for the destination: part 0 of the '#'-split key is stored as the
     * destination and part 1 becomes the to field's text, followed by the same checks and
     * current-time search.
     */
    public void applyToValue(String returnKey)
    {
        String keyArr[] = new String[2];
        if (returnKey != null) {

            keyArr = returnKey.split("#");
        }

        if (toText != null) {
            toText.setText(keyArr[1]);
        }

        setDestination(keyArr[0]);

        String origin = getOrigin();
        String destn = getDestination();

        if (origin != null && origin.compareToIgnoreCase("") != 0 && origin.compareToIgnoreCase(" ") != 0) {
            if (destn != null && destn.compareToIgnoreCase("") != 0 && destn.compareToIgnoreCase(" ") != 0) {
                if (origin.compareToIgnoreCase(destn) != 0) {
                    toText.setError(null);
                    fromText.setError(null);
                    if (fabMy != null) {
                        fabMy.setVisibility(View.VISIBLE);
                    }

                    Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minutes = c.get(Calendar.MINUTE);

                    int queryTime = hour * 100 + minutes;

                    searchTrains(getOrigin(), getDestination(), queryTime);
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reapplies retained state to the recreated views: the progress overlay if a search is
        // still running, and a new adapter over retained results.
        if(isLoading)
            progressLayout.setVisibility(View.VISIBLE);
        if (trainList != null) {
            trainAdapter = new TrainAdapter(getActivity().getApplicationContext(), trainList);
            trainListView.setAdapter(trainAdapter);
            trainBackground.setVisibility(View.VISIBLE);
        }
    }

    public void setOrigin(String src) {
        origin = src;
    }

    public void setDestination(String dest) {
        destination = dest;
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of TrainFragment");
        super.onResume();

        // When both fields hold text, the time FAB is shown again after resuming. The text is read
        // from the fields here, not from the stored origin and destination.
        if(toText != null && fromText != null)
        {
            String destination = toText.getText().toString();
            String origin = fromText.getText().toString();

            if (destination != null && destination != null && destination.compareToIgnoreCase("") != 0 && origin.compareToIgnoreCase("") != 0) {
                if (fabMy != null) {
                    try {
                        fabMy.setVisibility(View.VISIBLE);
                    }catch (Exception ex)
                    {
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of TrainFragment");
        super.onPause();
    }
}
