/*
 * Drives the Train tab of MainActivity through its real views and checks what its search puts in
 * trainListView from the shipped timetable. Helpers stand in for a user: row lays a RecyclerView
 * out at a fixed size so its rows exist, and tap sends a down and an up at a row's centre. touch
 * presses the clock's circular seek bar at an angle, and setHour turns that bar an hour per step
 * before pressing set. Some tests call setOrigin, setDestination and searchTrains directly to skip
 * the pickers. Expected times switch on whether today is Sunday, and background work runs inline
 * so results are ready once the main looper idles.
 */
package hari.haran.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import anand.anand.R;

import com.fendario.seekbar.CircularClockSeekBar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import hari.haran.Activity.TrainActivity;
import hari.haran.Classes.Category;
import hari.haran.Classes.KeyValue;
import hari.haran.Classes.Trip;
import hari.haran.Classes.TripPair;
import hari.haran.MainActivity;
import hari.haran.TabPagerAdapter;
import hari.haran.Utils.MyClockView;
import hari.haran.adapter.TrainAdapter;
import hari.haran.adapter.VenueSearchAdapter;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The Train tab on the shipped data (lines Beach-Velachery MSB_VLY and Beach-Tambaram MSB_TML,
 * which meet at Park Town / Chennai Park). Weekday and Sunday timetables differ, so times are
 * chosen by today's day, as the app does. Names sort the train's page first: it must run before
 * any direct search of this process sets DirectTrainFinder.sortOrder.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrainTabTest {

    MainActivity activity;
    TrainFragment train;
    /**
     * Read once per test instance from the default calendar; every day-dependent expectation below
     * branches on it.
     */
    final boolean sunday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Idling after selecting tab 1 lets the pager attach TrainFragment's view. The fragment is
        // then taken from the adapter, and the tests rely on that returning the instance being
        // shown.
        idle();
        train = (TrainFragment) ((TabPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getItem(1);
    }

    /**
     * Runs every task queued on the paused main looper, including results posted back by the
     * inline async work.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric does not lay views out by itself, so the list is first measured and laid out at
     * exactly 480 by 1600 pixels. Without this, findViewByPosition finds no attached child; it
     * still returns null for a position that falls below that height.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A tap on a list row, through the list's own RecyclerTouchListener, a second after the last one. */
    static void tap(RecyclerView list, int position) {
        // Moves the looper clock a second ahead, running anything due in that time, so consecutive
        // taps are at least that far apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = row(list, position);
        // Row bounds are relative to the list, which is the view that receives the events, so this
        // is the row's centre in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at one point, 10 ms apart, well inside the platform long-press timeout, so
        // the touch listener sees a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Types into a field and taps the first suggestion, which must be the given station. */
    void pick(int field, int list, String typed, String station) {
        ((EditText) train.getView().findViewById(field)).setText(typed);
        // The suggestions are read right after setText, so the field must refilter its adapter
        // synchronously. Checking the first item's code before tapping makes a wrong match fail
        // here rather than in a later assertion.
        RecyclerView suggestions = train.getView().findViewById(list);
        assertEquals(station, ((VenueSearchAdapter) suggestions.getAdapter()).getItem(0).getCode());
        tap(suggestions, 0);
    }

    static void touch(View bar, int action, int angle) {
        // The press lands on a circle 16 pixels inside the bar's smaller half-size, with angles
        // clockwise from twelve o'clock. x grows with sin and y shrinks with cos because screen y
        // points down. For angle 90 this gives (cx + r, cy), the three o'clock point.
        float cx = bar.getWidth() / 2f, cy = bar.getHeight() / 2f, r = Math.min(cx, cy) - 16;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cx + (float) (r * Math.sin(Math.toRadians(angle))), cy - (float) (r * Math.cos(Math.toRadians(angle))), 0));
    }

    TimePickerFragment openPicker() {
        // The floating button opens the time picker. Idling commits the dialog's transaction so
        // the tag lookup finds it; the lookup gives null if nothing was shown.
        train.getView().findViewById(R.id.myFAB).performClick();
        idle();
        return (TimePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("timePicker");
    }

    /** Opens the time picker, turns the clock an hour a step to the given hour, and sets it. */
    void setHour(int hour) {
        TimePickerFragment picker = openPicker();
        MyClockView clock = picker.getDialog().findViewById(R.id.min_depart_time_clock_view);
        CircularClockSeekBar bar = (CircularClockSeekBar) clock.getChildAt(0);
        // Signed number of hour steps to the target, always in -12..11 so the dial goes the short
        // way. Adding 36 keeps the value non-negative because Java's % keeps the dividend's sign.
        // Example: target 12 from 22 gives (-10 + 36) % 24 - 12 = -10, ten steps back; target 14
        // from 13 gives 1.
        int turn = ((hour - clock.getNewCurrentTime().getHourOfDay()) % 24 + 36) % 24 - 12;
        int angle = (int) bar.getAngle();
        touch(bar, MotionEvent.ACTION_DOWN, angle);
        // Each move adds 30 degrees, one hour on the twelve-hour dial, in the direction of turn.
        for (int i = 0; i < Math.abs(turn); i++)
            touch(bar, MotionEvent.ACTION_MOVE, angle += Integer.signum(turn) * 30);
        // Releasing and idling let the bar settle on the hour before set applies it.
        touch(bar, MotionEvent.ACTION_UP, angle);
        idle();
        picker.getDialog().findViewById(R.id.set_action).performClick();
        idle();
    }

    /**
     * Raw adapter item; each test casts it to the type it expects at that position, such as
     * Category for a header.
     */
    Object item(int position) {
        return ((TrainAdapter) train.trainListView.getAdapter()).getItem(position);
    }

    int count() {
        return train.trainListView.getAdapter().getItemCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void changeOfTrainsOpensThePageWithTheStopsOfBothLegsAndTheirMap() {
        // Stations are set and the search is started directly, with the time as an hhmm integer,
        // so no picker is involved.
        train.setOrigin("Chepak RS");
        train.setDestination("Chennai Egmore RS");
        train.searchTrains("Chepak RS", "Chennai Egmore RS", 1400);
        idle();
        // Row 0 is the line header, so row 1 is the first change of trains.
        tap(train.trainListView, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainActivity.class.getName(), page.getComponent().getClassName());
        TrainActivity trainPage = Robolectric.buildActivity(TrainActivity.class, page).setup().get();
        idle();
        // Tags become spaces and runs of spaces collapse, leaving the page as plain text: the
        // title, then each stop's time and name in order.
        String html = shadowOf((WebView) trainPage.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll(" +", " ");
        // The Sunday timetable runs this trip 30 minutes later than the weekday one.
        assertEquals(sunday ? " Chepak RS to Chennai Egmore RS 15:28 Chepak RS 15:32 Park Town RS 15:37 Chennai Park RS 15:41 Chennai Egmore RS "
                : " Chepak RS to Chennai Egmore RS 14:58 Chepak RS 15:02 Park Town RS 15:07 Chennai Park RS 15:11 Chennai Egmore RS ", html);

        ((TabLayout) trainPage.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        // Tab 1 of the train page holds its MapFragment. Its map must show one polyline per leg
        // and one marker per stop, the third being Chennai Park RS.
        GoogleMap map = ((MapFragment) ((TabPagerAdapter) ((ViewPager) trainPage.findViewById(R.id.viewpager)).getAdapter()).getItem(1)).googleMap;
        assertEquals(2, map.getPolylines().size());
        assertEquals("Chennai Park RS", map.getMarkers().get(2).getTitle());
        assertEquals(4, map.getMarkers().size());
    }

    @Test
    public void noTrainAfterTheHourGivesTheNotFoundCardAndATrainAtTheHourIsListed() {
        // 22:10 or 22:40 is the last departure, so 23:00 leaves only the not-found card, read from
        // its error_message view.
        train.searchTrains("Chepak RS", "Velacherry RS", 2300);
        idle();
        assertEquals(1, count());
        assertEquals("No Trains on this Route at this hour", text(row(train.trainListView, 0), R.id.error_message));

        // Searching at exactly the last departure lists it as header plus one trip, so a departure
        // at the chosen time counts as after it.
        train.searchTrains("Chepak RS", "Velacherry RS", sunday ? 2240 : 2210);
        idle();
        assertEquals(2, count());
        assertEquals(sunday ? "22:40" : "22:10", ((Trip) item(1)).getDescription());
    }

    /**
     * Builds a two-leg line header in which '#' separates the legs in name, code, line names and
     * labels; the note is passed through unchanged.
     */
    static Category category(String name, String code, String note) {
        Category category = new Category(name, code, "Beach - Velachery#Beach - Tambaram");
        category.setLabel("Towards Park Town#Towards Egmore");
        category.setNote(note);
        return category;
    }

    /** Each card is bound to one item, then rebound to the next, and shows what the new item needs. */
    @Test
    public void recycledCardsShowTheLegsOfTheirNewItem() {
        // Two trips of different shape for pair cards: one holds a station name in both time slots
        // and empty train fields, the other holds times, a frequency and both stations.
        Trip walk = new Trip(0, 0, "Park Town RS", "Park Town RS", 0, 0, "", "", "", "", "", 0);
        Trip ride = new Trip(0, 0, "14:58", "15:02", 0, 0, "", "fast", "Chepak RS", "Park Town RS", "", 0);
        TrainAdapter adapter = new TrainAdapter(activity, Arrays.asList(
                new TripPair("", "", "Park Town RS", "", walk, walk, ""), new TripPair("", "", "Park Town RS", "", ride, ride, "Next at 15:10"),
                category("Chepak RS#Chepak RS", "Park Town RS#Park Town RS", "i"), category("Chepak RS#Park Town RS", "Chennai Park RS#Chennai Egmore RS", "i"),
                category("Chepak RS", "Velacherry RS", "d")));
        // Binds position 0 into a new holder, then rebinds that same holder to position 1. The
        // ride pair's header, details and no_route_found views must all end up visible, so any
        // view the first binding hid is shown again.
        View pair = RouteTabTest.bind(adapter, RouteTabTest.bind(adapter, null, train.trainListView, 0), train.trainListView, 1).itemView;
        for (int id : new int[]{R.id.title_header, R.id.rd_wrapper, R.id.no_route_found})
            assertEquals(View.VISIBLE, pair.findViewById(id).getVisibility());

        // The same reuse for line headers: a two-leg header rebound from another two-leg header
        // shows both legs' headers and routes.
        RecyclerView.ViewHolder detail = RouteTabTest.bind(adapter, RouteTabTest.bind(adapter, null, train.trainListView, 2), train.trainListView, 3);
        for (int id : new int[]{R.id.train_header, R.id.train_route, R.id.train_header1, R.id.train_route1})
            assertEquals(View.VISIBLE, detail.itemView.findViewById(id).getVisibility());
        assertEquals("Towards Egmore", text(detail.itemView, R.id.train_header1));
        // Rebinding to the single-leg header must hide the second-leg views that the two-leg
        // binding showed.
        RouteTabTest.bind(adapter, detail, train.trainListView, 4);
        assertEquals(View.GONE, detail.itemView.findViewById(R.id.first_leg).getVisibility());
        assertEquals(View.GONE, detail.itemView.findViewById(R.id.lin_footer_name2).getVisibility());
    }

    @Test
    public void stationWithNoLineGivesTheNotFoundCard() {
        // Guindy RS is on neither shipped line, so the search yields one KeyValue holding the
        // not-found message.
        train.searchTrains("Guindy RS", "Chepak RS", 1200);
        idle();
        assertEquals(1, count());
        assertEquals("No Trains on this Route at this hour", ((KeyValue) item(0)).getValue());
    }

    @Test
    public void timePickerTurnedAndSnappedSetsTheHourOfTheSearch() {
        // The time button stays hidden until both stations are picked.
        assertEquals(View.GONE, train.getView().findViewById(R.id.myFAB).getVisibility());
        pick(R.id.custombar_text, R.id.editext_from_scrollableview, "chep", "Chepak RS");
        pick(R.id.to_custombar_text, R.id.editext_to_scrollableview, "velach", "Velacherry RS");
        assertEquals(View.VISIBLE, train.getView().findViewById(R.id.myFAB).getVisibility());

        TimePickerFragment picker = openPicker();
        MyClockView clock = picker.getDialog().findViewById(R.id.min_depart_time_clock_view);
        CircularClockSeekBar bar = (CircularClockSeekBar) clock.getChildAt(0);
        TextView shown = (TextView) clock.getChildAt(1);
        DateTime start = clock.getNewCurrentTime();
        // Presses at the bar's current angle and drags 45 degrees, an hour and a half, without
        // releasing.
        int angle = (int) bar.getAngle();
        touch(bar, MotionEvent.ACTION_DOWN, angle);
        touch(bar, MotionEvent.ACTION_MOVE, angle + 30);
        touch(bar, MotionEvent.ACTION_MOVE, angle + 45);
        // While dragging, the label follows the angle: the start time plus 90 minutes, printed as
        // hour and am/pm only.
        assertEquals(DateTimeFormat.forPattern("h a").print(start.plusMinutes(90)), shown.getText().toString());
        touch(bar, MotionEvent.ACTION_UP, angle + 45);
        idle();
        // Release snaps forward to the next whole hour, so 45 degrees becomes 60, two hours past
        // the start, wrapped into 0..359.
        assertEquals((angle + 60) % 360, (int) bar.getAngle());
        int hour = start.plusHours(2).getHourOfDay();
        assertEquals(DateTimeFormat.forPattern("h a").print(start.plusHours(2)), shown.getText().toString());

        picker.getDialog().findViewById(R.id.set_action).performClick();
        idle();
        // Set stores the chosen hour as the activity's selected position.
        assertEquals(hour, activity.getSelectedPosition());
        int after = 0;
        // Counts departures at or after the chosen hour in hhmm form. The list is a header plus
        // those trips, or a single not-found card when none remain. Example: hour 14 on a weekday
        // keeps 1410 and 2210, giving 3 rows.
        for (int departure : sunday ? new int[]{640, 1440, 2240} : new int[]{610, 1410, 2210})
            if (departure >= hour * 100)
                after++;
        assertEquals(after == 0 ? 1 : after + 1, count());
    }

    @Test
    public void trainsOfOneLineAfterTheChosenHourAndAChangeBetweenTwoLines() {
        pick(R.id.custombar_text, R.id.editext_from_scrollableview, "chep", "Chepak RS");
        pick(R.id.to_custombar_text, R.id.editext_to_scrollableview, "velach", "Velacherry RS");
        // From 12:00 the weekday list keeps 14:10 and 22:10 (14:40 and 22:40 on Sunday) under the
        // line header: three rows.
        setHour(12);
        assertEquals(3, count());
        assertEquals("Towards Velacherry", ((Category) item(0)).getLabel());
        View first = row(train.trainListView, 1);
        assertEquals(sunday ? "14:40" : "14:10", text(first, R.id.origin));
        assertEquals(sunday ? "15:08" : "14:38", text(first, R.id.destn));
        // The frequency strip's colour marks the kind of train, which differs between the weekday
        // and Sunday timetables for this run.
        assertEquals(ContextCompat.getColor(activity, sunday ? R.color.ord_train : R.color.ladies_train),
                ((ColorDrawable) first.findViewById(R.id.frequency).getBackground()).getColor());
        assertEquals(sunday ? "22:40" : "22:10", text(row(train.trainListView, 2), R.id.origin));

        // Only the destination changes, so the origin picked earlier stays and the new pair needs
        // a change of trains at Park Town RS.
        pick(R.id.to_custombar_text, R.id.editext_to_scrollableview, "egm", "Chennai Egmore RS");
        setHour(14);
        // One pair departs from 14:00 on, giving the two-leg header and that pair.
        assertEquals(2, count());
        assertEquals("Chepak RS#Park Town RS", ((Category) item(0)).getName());
        TripPair change = (TripPair) item(1);
        assertEquals("Park Town RS", change.getFirstInterchange());
        View pair = row(train.trainListView, 1);
        // Times are read from the nested first_leg and second_leg views of the pair card.
        assertEquals(sunday ? "15:28" : "14:58", text(pair.findViewById(R.id.first_leg), R.id.origin));
        assertEquals(sunday ? "15:41" : "15:11", text(pair.findViewById(R.id.second_leg), R.id.destn));
    }

    @Test
    public void mapPickersFillBothStationsWithTheNearbyStationAndSearch() {
        // Granting both location permissions lets the map picker read the last known location.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        int[] fields = {R.id.custombar_return_wrapper, R.id.to_custombar_return_wrapper};
        // One place per field, each near the station that field should end up with.
        double[][] places = {{13.0665, 80.2795}, {12.9805, 80.2205}};
        for (int i = 0; i < 2; i++) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(places[i][0]);
            here.setLongitude(places[i][1]);
            // Set before the click, because the dialog uses whatever location it finds when it
            // opens.
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            train.getView().findViewById(fields[i]).performClick();
            idle();
            StageMapDialog dialog = (StageMapDialog) activity.getSupportFragmentManager().findFragmentByTag("Location");
            // Exactly one nearby station marker is expected; clicking it chooses that station and
            // dismiss writes it back to the field.
            assertEquals(1, dialog.googleMap.getMarkers().size());
            dialog.googleMap.clickMarker(dialog.googleMap.getMarkers().get(0));
            dialog.getDialog().findViewById(R.id.dismiss).performClick();
            idle();
        }
        assertEquals("Chepak RS", ((EditText) train.getView().findViewById(R.id.custombar_text)).getText().toString());
        assertEquals("Velacherry RS", train.getDestination());
        // With both stations filled, the tab has already searched, so item 0 is the line header.
        assertEquals("Chepak RS", ((Category) item(0)).getName());
    }

    @Test
    public void networkButtonShowsTheNetworkPageAndTheLinesMap() {
        // The network button opens a dialog tagged TrainNetwork whose first tab loads the bundled
        // track page.
        train.getView().findViewById(R.id.fabTrain).performClick();
        idle();
        StageSelectDialogFragment dialog = (StageSelectDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TrainNetwork");
        assertEquals("file:///android_asset/track.html", shadowOf((WebView) dialog.getDialog().findViewById(R.id.webview)).getLastLoadedUrl());
        ((TabLayout) dialog.getDialog().findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        // Once its tab has been shown, the second child fragment is the lines map.
        TrainMapFragment lines = (TrainMapFragment) dialog.getChildFragmentManager().getFragments().get(1);
        int stations = 0;
        // The longest line, by point count, has eight stations; fourteen marker options cover the
        // stations of all lines.
        for (com.google.android.gms.maps.model.Polyline line : lines.map.getPolylines())
            stations = Math.max(stations, line.getPoints().size());
        assertEquals(8, stations);
        assertEquals(14, lines.markerOptions.size());
        // Two identical camera moves must leave the marker and line counts unchanged, so a camera
        // change does not duplicate what is drawn.
        for (int zoomIn = 0; zoomIn < 2; zoomIn++) {
            lines.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.0, 80.25), 14));
            assertEquals(14, lines.map.getMarkers().size());
            assertEquals(7, lines.map.getPolylines().size());
        }
    }

    @Test
    public void linesMapChosenBeforeItsMapIsReadyDrawsOnceTheMapArrives() {
        train.getView().findViewById(R.id.fabTrain).performClick();
        // Runs only the pending fragment transaction, not the looper, so the tab below is chosen
        // before the map has been delivered.
        activity.getSupportFragmentManager().executePendingTransactions();
        StageSelectDialogFragment dialog = (StageSelectDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TrainNetwork");
        ((TabLayout) dialog.getDialog().findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        // Taken from the dialog pager's adapter. After idling, all seven lines and fourteen marker
        // options must be present, so drawing waited for the map to arrive.
        TrainMapFragment lines = (TrainMapFragment) ((TabPagerAdapter) ((ViewPager) dialog.getDialog().findViewById(R.id.viewpager)).getAdapter()).getItem(1);
        assertEquals(7, lines.map.getPolylines().size());
        assertEquals(14, lines.markerOptions.size());
    }
}
