/*
 * Tests the Route tab of MainActivity. Each search types a from stop and a to stop and picks the
 * first suggestion for each; the tests then check the result cards RouteFragment lists and the
 * BusActivity, RouteActivity or TrainActivity intent a tap records. openRouteTab runs AsyncTasks
 * inline, so a search has finished by the time the second pick returns. Its static helpers are
 * package-visible, and BusTabTest reuses restored. Further tests bind a recycled card directly,
 * fill fields from the map picker, rebuild pages from saved state, and leave a train page while
 * its route is held in a queue.
 */
package hari.haran.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anand.anand.R;

import com.google.android.gms.maps.model.Marker;

import hari.haran.Activity.BusActivity;
import hari.haran.Activity.RouteActivity;
import hari.haran.Activity.TrainActivity;
import hari.haran.Classes.Category;
import hari.haran.Classes.KeyValue;
import hari.haran.Classes.Route;
import hari.haran.MainActivity;
import hari.haran.TabPagerAdapter;
import hari.haran.adapter.RouteResultsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Route tab: two stops typed and picked from the suggestions, the search, the result cards
 * and the pages they open; the map picker filling the field that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTabTest {

    /**
     * Both are set again before every test; the tests read RouteFragment's package-visible fields,
     * such as fromText, routeList and routes, directly.
     */
    MainActivity activity;
    RouteFragment route;

    @Before
    public void openRouteTab() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle();
        route = (RouteFragment) page(activity, 2);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(FragmentActivity host, int index) {
        // Assumes the adapter returns the instance the pager is showing, as every caller here
        // relies on.
        return ((TabPagerAdapter) ((ViewPager) host.findViewById(R.id.viewpager)).getAdapter()).getItem(index);
    }

    static Fragment showTab(FragmentActivity host, int index) {
        ((TabLayout) host.findViewById(R.id.tabLayout)).getTabAt(index).select();
        idle();
        return page(host, index);
    }

    static View row(RecyclerView list, int position) {
        // An exact 1080 by 4000 layout, so rows up to a high position have bound view holders for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a row, through the list's own RecyclerTouchListener. */
    static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        // The centre of the row, so the point lies inside that row.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sent to onInterceptTouchEvent, where RecyclerView hands events to its item touch
        // listeners, so the listener sees the tap without the row's child views handling it; down
        // and up share the same time t.
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Every shown text of a row, joined by '|'. */
    static String text(View view) {
        // Only shown TextViews count, including subclasses such as buttons; children are visited
        // depth-first in order, for example "21G|Broadway|Thiruvanmiyur|".
        if (view instanceof TextView)
            return view.isShown() ? ((TextView) view).getText() + "|" : "";
        String all = "";
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all += text(((ViewGroup) view).getChildAt(i));
        return all;
    }

    /** Binds the item at position to holder, or to a new holder of its type when holder is null. */
    static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, ViewGroup parent, int position) {
        // Passing an existing holder rebinds it the way RecyclerView recycling would; null creates
        // one of the item's view type.
        if (holder == null)
            holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    static String html(View webView) {
        return shadowOf((android.webkit.WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    static String markers(MapFragment map) {
        String titles = "";
        // Titles are joined in map order, each followed by a comma, for example
        // "Broadway,...,T.Nagar,".
        for (Marker marker : map.googleMap.getMarkers())
            titles += marker.getTitle() + ",";
        return titles;
    }

    /** Types into a field and picks the first suggestion. */
    static void pick(TextView field, RecyclerView suggestions, String typed) {
        field.setText(typed);
        // Idling lets the suggestion list update from the typed text before its first row is
        // tapped.
        idle();
        tap(suggestions, 0);
    }

    void search(String from, String to) {
        // From first, then to; the tests expect the result list to be filled once the second pick
        // is done.
        pick(route.fromText, route.fromSuggestions, from);
        pick(route.toText, route.toSuggestions, to);
    }

    @Test
    public void directBusBetweenStopsOfOneRouteOpensItsBusPage() {
        // Typed but not picked, so only the suggestions are checked before the search.
        route.toText.setText("Mylapore");
        idle();
        // Thirumayilai RS lies in Mylapore too, but railway stops are never suggested.
        assertEquals(1, route.toSuggestions.getAdapter().getItemCount());
        search("Broadway", "Mylapore");
        assertEquals("21G|Broadway|Thiruvanmiyur|", text(row(route.routeList, 0)));
        tap(route.routeList, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21G", next.getStringExtra("BusNo"));
    }

    @Test
    public void changeOfBusOpensRoutePageWithLegsAndMap() {
        search("Broadway", "T.Nagar");
        String card = text(row(route.routeList, 0));
        // The second leg's header and bus number share one text, separated by a newline.
        assertTrue(card, card.contains("21G") && card.contains("ADAYAR B.S to T.NAGAR\n5C"));
        // Row 2 is a train option between the two railway stations.
        assertTrue(text(row(route.routeList, 2)).contains("Chennai Fort RS to Mambalam RS"));

        tap(route.routeList, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), next.getComponent().getClassName());
        RouteActivity journey = Robolectric.buildActivity(RouteActivity.class, next).setup().get();
        idle();
        // The legs page is the fragment at pager position 0 of the route page.
        String legs = html(((RouteDetailFragment) page(journey, 0)).webView);
        assertTrue(legs, legs.contains("<h3 align=center>BROADWAY to T.NAGAR</h3>"));
        assertTrue(legs, legs.contains("<b>ADAYAR B.S to T.NAGAR</b></p><table width=100% align=center><tr align=center><td>5C</td>"));
        // The second leg's stops must appear in route order: Adayar B.S, then Saidapet, then
        // T.Nagar.
        assertTrue(legs, legs.indexOf(">Adayar B.S<") < legs.indexOf(">Saidapet<") && legs.indexOf(">Saidapet<") < legs.indexOf(">T.Nagar<"));
        MapFragment map = (MapFragment) showTab(journey, 1);
        assertTrue(markers(map), markers(map).startsWith("Broadway,") && markers(map).endsWith("Saidapet,T.Nagar,"));
        assertEquals(3, map.googleMap.getPolylines().size());

        tap(route.routeList, 2);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainActivity.class.getName(), next.getComponent().getClassName());
        // The TrainNo extra joins a kind, a from station, a to station and a number with '#'.
        assertEquals("BusTrainRoute#Chennai Fort RS#Mambalam RS#40700", next.getStringExtra("TrainNo"));
    }

    @Test
    public void noRouteCardRecycledForARouteShowsTheRouteAndItsHeaders() {
        ArrayList stops = new ArrayList(Arrays.asList("Chennai Fort RS", "Mambalam RS"));
        ArrayList trains = new ArrayList(Arrays.asList(new Category("Chennai Fort RS", "Mambalam RS", "")));
        RouteResultsAdapter adapter = new RouteResultsAdapter(activity, Arrays.asList(
                new Route(99, 99, "Broadway", "T.Nagar", stops, trains), new Route(0, 0, "Broadway", "T.Nagar", stops, trains)));
        // Position 0 is bound into a new holder, and that same holder is then rebound to position
        // 1, so any view the first bind hid has to be shown again.
        View card = bind(adapter, bind(adapter, null, route.routeList, 0), route.routeList, 1).itemView;
        for (int id : new int[]{R.id.rd_wrapper, R.id.to_bus_header, R.id.train_header})
            assertEquals(View.VISIBLE, card.findViewById(id).getVisibility());
        // The header joins the train category's second station and the route's destination.
        assertEquals("Mambalam RS to T.Nagar", ((TextView) card.findViewById(R.id.to_bus_header)).getText().toString());
    }

    @Test
    public void threeBusJourneyFirstChangesAtTheStopOfShortestDetour() {
        // Of the stops 21G takes from Broadway, Triplicane makes the shortest way to T.Nagar.
        search("Broadway", "T.Nagar");
        String card = text(row(route.routeList, 0));
        // The first card's first leg ends at Triplicane, where the change is made.
        assertTrue(card, card.startsWith("|BROADWAY to TRIPLICANE\n21G"));
    }

    @Test
    public void trainOptionFromAStopWithoutStationStartsAtAStationOnItsBus() {
        // Anna Square has no station; Triplicane, on 21G through it, has Thiruvallikeni.
        search("Anna Square", "T.Nagar");
        assertEquals(3, route.routeList.getAdapter().getItemCount());
        String card = text(row(route.routeList, 2));
        // The train card begins with the walk or ride from Anna Square to Thiruvallikeni RS, then
        // 21G.
        assertTrue(card, card.startsWith("ANNA SQUARE to Thiruvallikeni RS| 21G|"));
    }

    @Test
    public void sameStopTwiceWarnsAndSearchesNothing() {
        search("Broadway", "Broadway");
        // The search never runs, so no adapter is set on the result list at all.
        assertEquals(activity.getString(R.string.same_from_to), ShadowToast.getTextOfLatestToast());
        assertNull(route.routeList.getAdapter());
    }

    @Test
    public void noRouteBetweenTwoStopsGivesTheNotFoundCard() {
        search("Broadway", "Kilpauk");
        assertEquals(1, route.routeList.getAdapter().getItemCount());
        // The not-found case is a single KeyValue item in routes instead of a Route.
        assertTrue(route.routes.get(0) instanceof KeyValue);
        assertEquals("Oops! Something went wrong|", text(row(route.routeList, 0)));
    }

    /** Opens the map picker with the device's last fix at lat/lng, taps the marker and "Get It". */
    StageMapDialog pickOnMap(View opener, double lat, double lng, String title) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Set as the GPS provider's last known location before the click that opens the dialog.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        opener.performClick();
        idle();
        // Found by its "Location" tag once idling has committed the fragment transaction.
        StageMapDialog dialog = (StageMapDialog) activity.getSupportFragmentManager().findFragmentByTag("Location");
        // Every marker with a matching title is clicked; if none matches, nothing is clicked and
        // the button assertion below fails.
        for (Marker marker : dialog.googleMap.getMarkers())
            if (marker.getTitle().equals(title))
                dialog.googleMap.clickMarker(marker);
        assertEquals("Get It", dialog.dismissButton.getText().toString());
        dialog.dismissButton.performClick();
        idle();
        return dialog;
    }

    @Test
    public void mapPickerFillsTheFieldThatOpenedIt() {
        // The from field's clear wrapper opens the picker for that field.
        StageMapDialog dialog = pickOnMap(route.fromClearWrapper, 13.0900, 80.2880, "Broadway");
        assertEquals("Near by Bus Stages", dialog.titleText.getText().toString());
        // Three nearby stages for the fix at 13.0900, 80.2880.
        assertEquals(3, dialog.stageList.size());
        assertEquals("Broadway", route.fromText.getText().toString());
        assertEquals("", route.toText.getText().toString());

        pickOnMap(route.toClearWrapper, 13.0330, 80.2695, "Mylapore");
        assertEquals("Mylapore", route.toText.getText().toString());
        // Once both fields are filled from the map, the search runs without any suggestion being
        // tapped.
        assertEquals("21G|Broadway|Thiruvanmiyur|", text(row(route.routeList, 0)));
    }

    /** The activity saved and built again from its saved state, as after the process was killed. */
    static <T extends FragmentActivity> T restored(Class<T> type, Intent open) {
        ActivityController<T> first = Robolectric.buildActivity(type, open).setup();
        // The first instance is idled so its loads finish before its state is saved.
        idle();
        Bundle saved = new Bundle();
        // Pause, save, stop and destroy, in the order Android follows when a process is killed in
        // the background.
        first.pause().saveInstanceState(saved).stop().destroy();
        // A new activity from the same intent, with the saved bundle passed to its creation and
        // restore calls.
        T again = Robolectric.buildActivity(type, open).setup(saved).get();
        idle();
        return again;
    }

    static Intent trainPage(String trainNo, String origin, String destn) {
        return new Intent(RuntimeEnvironment.getApplication(), TrainActivity.class)
                .putExtra("TrainNo", trainNo).putExtra("origin", origin).putExtra("destn", destn);
    }

    @Test
    public void routeAndTrainPagesComeBackAfterTheProcessIsRestored() {
        search("Broadway", "T.Nagar");
        tap(route.routeList, 0);
        // Rebuilt from the intent recorded by tapping the first card.
        String legs = html(restored(RouteActivity.class, shadowOf(activity).getNextStartedActivity()).findViewById(R.id.webview));
        assertTrue(legs, legs.contains("<h3 align=center>BROADWAY to T.NAGAR</h3>"));
        TrainActivity train = restored(TrainActivity.class, trainPage("BusTrainRoute#Chennai Fort RS#Mambalam RS#40700", "Broadway", "T.Nagar"));
        String stops = html(train.findViewById(R.id.webview));
        // The train page lists an intermediate station between the two ends.
        assertTrue(stops, stops.contains(">Chennai Egmore RS<"));
    }

    @Test
    public void leavingATrainPageBeforeItsRouteIsShownDoesNotCrash() {
        // Three TrainNo forms: the BusTrainRoute# form, the TrainRoute# form and a plain number.
        for (String trainNo : new String[]{"BusTrainRoute#Chennai Fort RS#Mambalam RS#40700", "TrainRoute#41000", "41001"}) {
            List<Runnable> loads = new ArrayList<>();
            // Tasks are now collected instead of run, so each load is held until the test runs it;
            // each pass installs a new list.
            ShadowPausedAsyncTask.overrideExecutor(loads::add);
            ActivityController<TrainActivity> page = Robolectric.buildActivity(TrainActivity.class,
                    trainPage(trainNo, "Chepak RS", "Velacherry RS")).setup();
            idle();
            // Setup must queue exactly one load; the message names the TrainNo that failed.
            assertEquals(trainNo, 1, loads.size());
            // The route is built, and its result queued, just before the user leaves.
            loads.get(0).run();
            page.pause().stop().destroy();
            // Idling after destroy delivers the result the run posted to a destroyed activity; the
            // test passes if nothing throws.
            idle();
        }
    }
}
