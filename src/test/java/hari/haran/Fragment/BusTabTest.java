/*
 * Exercises the bus tab of MainActivity against the bundled route data. A route can be reached by
 * typing its number, by a kind radio button or by the bus-list dialog, and all three lead to the
 * same result cards, whose taps open BusActivity and StageActivity. AsyncTask work runs inline and
 * idle drains the main looper, so results reach the views before each assertion. tap sends a real
 * down and up pair through the list after a forced layout. Other tests rebuild pages from saved
 * state, load a route with NULL stage columns, and leave the tab while a route is still loading.
 */
package hari.haran.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static hari.haran.Fragment.RouteTabTest.restored;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import anand.anand.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import hari.haran.Activity.BusActivity;
import hari.haran.Activity.StageActivity;
import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.MainActivity;
import hari.haran.TabPagerAdapter;
import hari.haran.Utils.RouteDatabase;
import hari.haran.adapter.BusListAdapter;
import hari.haran.adapter.SearchResultsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bus tab (tab 0): a route by number, by kind or from the bus list, then its page and map. */
@RunWith(RobolectricTestRunner.class)
public class BusTabTest {

    /**
     * The 21G stages in route order, as the result cards and map markers name them; the bus page's
     * time table spells the second one differently, so that check uses its own list.
     */
    private static final List<String> STAGES_21G = Arrays.asList("Broadway", "Anna Square", "Triplicane", "Mylapore", "Adayar B.S", "Thiruvanmiyur");

    @Before
    public void runTasksInline() {
        // Every AsyncTask body runs on the calling thread when it is executed, so a lookup has
        // finished by the next statement.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View busTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The fragment the pager adapter returns for position 0; its view exists only because
        // setup has already created the tab.
        return ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /** A tap on one item, as the list's RecyclerTouchListener (a GestureDetector) sees it. */
    private static void tap(RecyclerView list, int position) {
        // An exact 480 by 4000 layout gives bound view holders up to high positions, such as
        // position 3 of the results; without it, findViewHolderForAdapterPosition can return null
        // and the next line fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Five pixels inside the item's top-left corner, so the touch lands within that item's
        // bounds.
        float x = item.getLeft() + 5, y = item.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart: a short press that the gesture detector
        // treats as a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the tap posted, such as a fragment update or an activity start.
        idle();
    }

    private static List<String> names(RecyclerView list) {
        // Works only on lists backed by BusListAdapter: the suggestions, the kind list and the
        // dialog's list.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(((BusListAdapter) list.getAdapter()).getBus(i).getName());
        return names;
    }

    private static SearchResultsAdapter cards(View tab) {
        // The result cards: item 0 is the Station header and the rest are Stop items in route
        // order.
        return (SearchResultsAdapter) ((RecyclerView) tab.findViewById(R.id.busfrag_scrollableview)).getAdapter();
    }

    private static String page(BusActivity page) {
        // The HTML last given to loadDataWithBaseURL, so callers idle first to let the page finish
        // loading.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void typedRouteNumberShowsTheRouteThenItsPageWithStagesTimingsAndMap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = busTab(main);
        ((EditText) tab.findViewById(R.id.custombar_text)).setText("21");
        RecyclerView suggestions = tab.findViewById(R.id.dummyfrag_scrollableview);
        // Typing "21" suggests only 21G out of 19B, 21G and 5C.
        assertEquals(Arrays.asList("21G"), names(suggestions));
        tap(suggestions, 0);

        SearchResultsAdapter cards = cards(tab);
        assertEquals("21G", ((Station) cards.getItem(0)).getName());
        // One Station header plus one Stop per stage, 1 + 6 = 7 items.
        assertEquals(1 + STAGES_21G.size(), cards.getItemCount());
        for (int i = 0; i < STAGES_21G.size(); i++)
            assertEquals(STAGES_21G.get(i), ((Stop) cards.getItem(i + 1)).getName());

        RecyclerView results = tab.findViewById(R.id.busfrag_scrollableview);
        tap(results, 0);
        // Robolectric only records started intents, so the page is built by hand from this one.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BusActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("21G", open.getStringExtra("BusNo"));
        BusActivity busPage = Robolectric.buildActivity(BusActivity.class, open).setup().get();
        idle();
        String html = page(busPage);
        assertTrue(html.contains("<h2 align=center>21G</h2>"));
        assertTrue(html.contains("05:30, 06:00, 06:30"));
        // The search starts at the "Time Table" heading, and each stage must appear after the one
        // before it, which checks both presence and order.
        int at = html.indexOf("Time Table");
        for (String stage : Arrays.asList("Broadway", "Anna Square( Merina Beach)", "Triplicane", "Mylapore", "Adayar B.S", "Thiruvanmiyur")) {
            int next = html.indexOf(">" + stage + "</td>", at);
            assertTrue(stage, next > at);
            at = next;
        }

        ((TabLayout) busPage.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting tab 1 switches the page's pager to the map; idling lets the map finish setting
        // up before it is read.
        idle();
        MapFragment mapTab = (MapFragment) ((TabPagerAdapter) ((ViewPager) busPage.findViewById(R.id.viewpager)).getAdapter()).getItem(1);
        GoogleMap map = ((SupportMapFragment) mapTab.getChildFragmentManager().findFragmentById(R.id.mapView)).getGoogleMap();
        // A title may appear on several markers, so only its first occurrence is kept; comparing
        // with STAGES_21G then checks the order too.
        List<String> marked = new ArrayList<>();
        for (Marker marker : map.getMarkers())
            if (!marked.contains(marker.getTitle()))
                marked.add(marker.getTitle());
        assertEquals(STAGES_21G, marked);
        assertEquals(1, map.getPolylines().size());
        // The single polyline's first point has latitude 13.0905 and its last 12.983, within 1e-6,
        // which fixes its direction.
        assertEquals(13.0905, map.getPolylines().get(0).getPoints().get(0).latitude, 1e-6);
        assertEquals(12.983, map.getPolylines().get(0).getPoints().get(map.getPolylines().get(0).getPoints().size() - 1).latitude, 1e-6);

        // Position 3 is the third stop, because position 0 is the header: STAGES_21G.get(2),
        // Triplicane.
        tap(results, 3);
        Intent stage = shadowOf(main).getNextStartedActivity();
        assertEquals(StageActivity.class.getName(), stage.getComponent().getClassName());
        assertEquals("Triplicane", stage.getStringExtra("StageId"));
    }

    @Test
    public void eachKindButtonListsItsRoutesAndAPickShowsTheRoute() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = busTab(main);
        RecyclerView kinds = tab.findViewById(R.id.radiorecyclerview);
        int[] buttons = {R.id.radio_ac, R.id.radio_small, R.id.radio_dlx, R.id.radio_ns, R.id.radio_ord, R.id.radio_xprs};
        // Expected routes per button, in the same order as buttons; the small-bus button lists
        // none, yet the list is still expected to be visible.
        String[][] expected = {{"21G"}, {}, {"19B", "21G", "5C"}, {"21G"}, {"19B", "21G", "5C"}, {"19B", "21G"}};
        for (int i = 0; i < buttons.length; i++) {
            tab.findViewById(buttons[i]).performClick();
            assertEquals(View.VISIBLE, tab.findViewById(R.id.fr_radiorecyclerview).getVisibility());
            assertEquals(Arrays.asList(expected[i]), names(kinds));
        }
        // After the loop the list holds the express routes, so position 0 is 19B.
        tap(kinds, 0);
        assertEquals(View.GONE, tab.findViewById(R.id.fr_radiorecyclerview).getVisibility());
        assertEquals("19B", ((Station) cards(tab).getItem(0)).getName());
        // Card 3 is the third stage of 19B, the header being card 0.
        assertEquals("Velacherry MRTS", ((Stop) cards(tab).getItem(3)).getName());
    }

    @Test
    public void busListDialogListsEveryRouteAndAPickShowsTheRoute() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = busTab(main);
        // This opens the bus-list dialog; idling commits the fragment transaction so it can be
        // found by the "bus" tag.
        tab.findViewById(R.id.custombar_return_wrapper).performClick();
        idle();
        BusListDialogFragment dialog = (BusListDialogFragment) main.getSupportFragmentManager().findFragmentByTag("bus");
        RecyclerView list = dialog.getView().findViewById(R.id.dummyfrag_scrollableview);
        assertEquals(Arrays.asList("19B", "21G", "5C"), names(list));
        tap(list, 2);
        // Passes whether the dialog is gone or only hidden.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertEquals("5C", ((Station) cards(tab).getItem(0)).getName());
        // The picked number is written back into the field with a trailing space.
        assertEquals("5C ", ((EditText) tab.findViewById(R.id.custombar_text)).getText().toString());
    }

    @Test
    public void unknownRouteNumberIsNotSuggestedAndItsPageShowsOnlyTheNumber() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = busTab(main);
        ((EditText) tab.findViewById(R.id.custombar_text)).setText("99Z");
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.dummyfrag_scrollableview)).getAdapter().getItemCount());

        // With no card to tap, the intent is built directly with the same BusNo extra a card would
        // set.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BusActivity.class).putExtra("BusNo", "99Z");
        BusActivity busPage = Robolectric.buildActivity(BusActivity.class, open).setup().get();
        idle();
        String html = page(busPage);
        assertTrue(html.contains("<h2 align=center>99Z</h2>"));
        assertFalse(html.contains("Time Table"));
        // An unknown number gives no time table and an empty stop list, not a failure.
        assertTrue(busPage.getStops().isEmpty());
    }

    @Test
    public void routeAndStagePagesComeBackAfterTheProcessIsRestored() {
        Intent route = new Intent(RuntimeEnvironment.getApplication(), BusActivity.class).putExtra("BusNo", "21G");
        // Built once, saved, destroyed and built again from the saved bundle by
        // RouteTabTest.restored.
        BusActivity busPage = restored(BusActivity.class, route);
        assertTrue(page(busPage).contains("<h2 align=center>21G</h2>"));
        assertEquals(STAGES_21G.size(), busPage.getStops().size());

        Intent stage = new Intent(RuntimeEnvironment.getApplication(), StageActivity.class).putExtra("StageId", "Triplicane");
        StageActivity stagePage = restored(StageActivity.class, stage);
        String html = shadowOf((WebView) stagePage.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The stage page lists 21G with its origin and destination.
        assertTrue(html, html.contains("<td><b>21G</b></td><td>Broadway - Thiruvanmiyur</td>"));
    }

    @Test
    public void leavingTheBusTabWhileARouteLoadsDoesNotCrash() {
        // The controller is kept so the test can drive the activity through its lifecycle
        // afterward.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        ((BusFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(0)).loadBusStops("21G");
        // The route's result is still queued when the user leaves.
        controller.pause().stop().destroy();
        // Idling after destroy delivers the queued result to a destroyed activity; the test passes
        // if nothing throws.
        idle();
    }

    /** A short route whose unused stage columns are NULL (a temp copy of mtc without NOT NULL). */
    @Test
    public void routeWithNullTrailingStagesShowsItsStops() {
        // The app's own RouteDatabase instance, so the temp table below is seen by its queries.
        SQLiteDatabase db = RouteDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // SQLite resolves an unqualified table name in the temp schema before main, so for this
        // connection mtc now means the copy, which includes the row added below.
        db.execSQL("CREATE TEMP TABLE mtc AS SELECT * FROM main.mtc");
        try {
            // Only three stage columns are set, so every later stage column of 12B is NULL.
            db.execSQL("INSERT INTO temp.mtc (duration, ord, route_no_id, origin, destn, stage_1, stage_2, stage_3) VALUES (30, 4, '12B', 'Triplicane', 'Adayar B.S', 'Triplicane', 'Mylapore', 'Adayar B.S')");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), BusActivity.class).putExtra("BusNo", "12B");
            BusActivity busPage = Robolectric.buildActivity(BusActivity.class, open).setup().get();
            idle();
            List<String> stops = new ArrayList<>();
            for (Object stop : busPage.getStops())
                stops.add(((Stop) stop).getName());
            assertEquals(Arrays.asList("Triplicane", "Mylapore", "Adayar B.S"), stops);
        } finally {
            // Dropped in finally so the shared connection sees main.mtc again even if an assertion
            // fails.
            db.execSQL("DROP TABLE temp.mtc");
        }
    }
}
