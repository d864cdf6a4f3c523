/*
 * Drives the Stage tab of MainActivity through its real views. It reuses RouteTabTest's helpers to
 * type a name, tap the first suggestion, read a rendered row of routeList as flat text and tap a
 * row. Each test picks a place and checks the cards in order. Where a tap starts an activity, the
 * test builds that activity from the recorded Intent and reads its web view HTML or map markers.
 */
package hari.haran.Fragment;

import static hari.haran.Fragment.RouteTabTest.html;
import static hari.haran.Fragment.RouteTabTest.idle;
import static hari.haran.Fragment.RouteTabTest.markers;
import static hari.haran.Fragment.RouteTabTest.page;
import static hari.haran.Fragment.RouteTabTest.pick;
import static hari.haran.Fragment.RouteTabTest.row;
import static hari.haran.Fragment.RouteTabTest.showTab;
import static hari.haran.Fragment.RouteTabTest.tap;
import static hari.haran.Fragment.RouteTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import anand.anand.R;

import hari.haran.Activity.BusActivity;
import hari.haran.Activity.StageActivity;
import hari.haran.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The Stage tab: a stop or station typed and picked from the suggestions, what serves it as
 * cards, and the pages the cards open.
 */
@RunWith(RobolectricTestRunner.class)
public class StageTabTest {

    MainActivity activity;
    StageFragment stage;

    @Before
    public void openStageTab() {
        // Makes AsyncTask work run on the calling thread, so a lookup started by a pick or tap has
        // delivered its results by the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // Index 3 is the Stage tab; idling after the selection lets the pager attach the
        // fragment's view before page() fetches it.
        idle();
        stage = (StageFragment) page(activity, 3);
    }

    /**
     * Flattens the row laid out at the given position with RouteTabTest.text; every expected card
     * string below is in that flattened form.
     */
    String card(int position) {
        return text(row(stage.routeList, position));
    }

    /**
     * Taps the row and returns the Intent it recorded, consuming it. Robolectric only records a
     * started activity, so a caller that needs the page builds it from this Intent.
     */
    Intent open(int position) {
        tap(stage.routeList, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void busStopListsItsRoutesAndARouteOpensItsBusPage() {
        pick(stage.searchText, stage.dummyList, "Adayar");
        // One header card for the stop, then one card per route, matching the two routes the
        // header counts.
        assertEquals(3, stage.routeList.getAdapter().getItemCount());
        assertEquals("Adayar B.S\nAdyar\nConnected by 2 Bus Routes|", card(0));
        assertEquals("21G|Broadway|Thiruvanmiyur|", card(1));
        assertEquals("5C|Egmore|Velacherry MRTS|", card(2));
        // Card 2 is route 5C, so its tap must open BusActivity keyed by that bus number.
        Intent next = open(2);
        assertEquals(BusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5C", next.getStringExtra("BusNo"));
    }

    @Test
    public void stationListsItsTrainsDestinationsAndOneOpensItsTimetable() {
        pick(stage.searchText, stage.dummyList, "Chennai Beach");
        assertEquals(5, stage.routeList.getAdapter().getItemCount());
        // The card's own text is the failure message; endsWith ignores whatever precedes the two
        // line names.
        assertTrue(card(0), card(0).endsWith("Chennai Beach - Tambaram, Chengalpattu, Thirumalpur EMU Line\nChennai Beach - Velachery MRTS Line|"));
        assertEquals("VLCY|VLCY - Velachery|3 Weekday Services 3 Sunday Services|", card(4));
        Intent next = open(4);
        // The extra joins station, line code and destination code with '#'.
        assertEquals("beach#MSB_VLY#VLCY", next.getStringExtra("StageId"));
        StageActivity timetable = Robolectric.buildActivity(StageActivity.class, next).setup().get();
        idle();
        // Page 0 of the timetable activity is its StageDetailFragment; its three departures must
        // fill one table row.
        String shown = html(((StageDetailFragment) page(timetable, 0)).webView);
        assertTrue(shown, shown.contains("Destination - <b>VLCY - Velachery</b>"));
        assertTrue(shown, shown.contains("<td>06:00</td><td>14:00</td><td>22:00</td>"));
    }

    @Test
    public void stopCardOpensThePageOfWhatServesItAndItsMap() {
        pick(stage.searchText, stage.dummyList, "Adayar");
        Intent next = open(0);
        assertEquals(StageActivity.class.getName(), next.getComponent().getClassName());
        // The header card opens StageActivity with the stop's own name as StageId rather than a
        // bus number.
        assertEquals("Adayar B.S", next.getStringExtra("StageId"));
        StageActivity stop = Robolectric.buildActivity(StageActivity.class, next).setup().get();
        idle();
        String shown = html(((StageDetailFragment) page(stop, 0)).webView);
        assertTrue(shown, shown.contains("This Stage is Connected by 2 Bus Routes"));
        assertTrue(shown, shown.contains("<h3>Stages Nearby</h3>Mylapore"));
        assertTrue(shown, shown.contains("<td><b>21G</b></td><td>Broadway - Thiruvanmiyur</td>"));
        MapFragment map = (MapFragment) showTab(stop, 1);
        // The stop's own marker must lead the comma-joined titles, with nearby stops such as
        // Indira Nagar among them.
        assertTrue(markers(map), markers(map).startsWith("Adayar B.S,") && markers(map).contains("Indira Nagar,"));
    }

    @Test
    public void stopNoRouteServesSaysSo() {
        pick(stage.searchText, stage.dummyList, "Kilpauk");
        // Even with no routes the header card stays and one not-found card follows, so the count
        // is 2, not 1.
        assertEquals(2, stage.routeList.getAdapter().getItemCount());
        assertEquals("Kilpauk Garden\nKilpauk\nConnected by 0 Bus Routes|", card(0));
        assertEquals("No Bus Routes Found|", card(1));
    }
}
