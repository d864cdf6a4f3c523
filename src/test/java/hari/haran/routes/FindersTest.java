package hari.haran.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import hari.haran.Classes.Announcement;
import hari.haran.Classes.Category;
import hari.haran.Classes.Route;
import hari.haran.Classes.Station;
import hari.haran.Classes.TripPair;
import hari.haran.Classes.WeightedItem;
import hari.haran.Utils.GeoPointDatabase;
import hari.haran.Utils.RouteDatabase;
import hari.haran.Utils.TrainDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The train finder on the shipped data, called as the app's task calls it (application context):
 * findInterchanges' branch from the Tambaram line (MSB_TML) to the Velachery line (MSB_VLY),
 * changing at Chennai Park for Park Town, which no tab test reaches. The other cases add a few
 * rows to the opened databases (the helpers are shared by the whole run), or to a temp copy of mtc
 * whose columns may be NULL, and remove them after. The bus-and-train case hands RouteFinder's
 * train part stops the shipped data lacks (Central, Perambur).
 */
@RunWith(RobolectricTestRunner.class)
public class FindersTest {

    private final Context app = RuntimeEnvironment.getApplication().getApplicationContext();

    private static void assertMambalamToThirumayilai(List found) {
        Category change = (Category) found.get(0);
        assertEquals("Mambalam RS#Chennai Park RS", change.getName());
        assertEquals("Park Town RS#Thirumayilai RS", change.getCode());
        TripPair pair = (TripPair) found.get(1);
        assertEquals(Arrays.asList("Mambalam RS", "Chennai Park RS"), Arrays.asList(pair.getFirstLeg().getTitle(), pair.getFirstLeg().getSubtitle()));
        assertEquals(Arrays.asList("Park Town RS", "Thirumayilai RS"), Arrays.asList(pair.getSecondLeg().getTitle(), pair.getSecondLeg().getSubtitle()));
    }

    @Test
    public void centralStopTakesChennaiCentralStationOnTheArakkonamLine() {
        RouteFinder finder = new RouteFinder(app);
        finder.buildTrainRouteHtml(Arrays.asList(new WeightedItem("CENTRAL", 0.1)),
                Arrays.asList(new WeightedItem("PERAMBUR B.S", 0.2)), RouteDatabase.getInstance(app));
        assertEquals(Arrays.asList("Chennai Central RS", "Perambur RS"), ((Route) finder.results.get(0)).getForwardStops());
    }

    @Test
    public void findRoutesGivesAnInterchangeBetweenStationsOfTwoLines() {
        assertMambalamToThirumayilai(new DirectTrainFinder(app).findRoutes("Mambalam RS", "Thirumayilai RS", 500));
    }

    /** A destination line with no change from the origin's line is passed over, not the end. */
    @Test
    public void interchangeIsFoundPastADestinationLineWithNoChange() {
        SQLiteDatabase db = TrainDatabase.getInstance(app).getWritableDatabase();
        db.execSQL("INSERT INTO train_rt VALUES (?, 'KYMBD-ALNDR', 'KYMBD_ALNDR', 'Thirumayilai', 'Thirumayilai RS', 0, 0, 1)", new Object[]{10000});
        try {
            assertMambalamToThirumayilai(new DirectTrainFinder(app).findRoutes("Mambalam RS", "Thirumayilai RS", 500));
        } finally {
            db.execSQL("DELETE FROM train_rt WHERE rt_id = ?", new Object[]{10000});
        }
    }

    /** More than 50 places around Egmore: the trains from Chennai Egmore and the stop's routes. */
    @Test
    public void fiftyOddPlacesAroundAStopKeepItsTrainsAndRoutes() {
        SQLiteDatabase geo = GeoPointDatabase.getInstance(app).getWritableDatabase();
        for (int i = 0; i < 50; i++)
            geo.execSQL("INSERT INTO geopoint VALUES (?, ?, 80261000, 'Egmore', ?)", new Object[]{"Egmore Lane " + i, 13078500 + i, "Egmore Lane " + i});
        try {
            List found = new DirectTrainFinder(app).findRoutes("Chennai Egmore RS", "Thirumayilai RS", 500);
            assertEquals("Chennai Egmore RS#Chennai Park RS", ((Category) found.get(0)).getName());
            assertTrue(found.get(1) instanceof TripPair);
            List stop = new DirectTrainFinder(app).findRoutesAndStages("Egmore");
            assertEquals(2, stop.size());
            assertEquals(52, ((Announcement) stop.get(0)).getStops().size());
            assertEquals("5C", ((Station) stop.get(1)).getName());
        } finally {
            GeoPointDatabase.getInstance(app).getWritableDatabase().execSQL("DELETE FROM geopoint WHERE place_id LIKE ?", new Object[]{"Egmore Lane %"});
        }
    }

    /** Nearby stages of a stop that starts one route and ends another (in the last stage column). */
    @Test
    public void nearbyStagesOfAStopAtEitherEndOfItsRoutes() {
        SQLiteDatabase db = RouteDatabase.getInstance(app).getWritableDatabase();
        Object[] row = Arrays.copyOf(new Object[]{0, 0, 0, 0, 0, 0, "29K", "Saidapet", "Kilpauk Garden", ""}, 40);
        Arrays.fill(row, 10, 38, "Saidapet");
        row[38] = "T.Nagar";
        row[39] = "Kilpauk Garden";
        db.execSQL("INSERT INTO mtc VALUES (" + String.join(", ", Collections.nCopies(40, "?")) + ")", row);
        db.execSQL("INSERT INTO mtc (route_no_id, origin, destn, comments, stage_1, stage_2) VALUES ('47K', 'Kilpauk Garden', 'Egmore', 'Night service', 'Kilpauk Garden', 'Egmore')");
        try {
            List found = new DirectTrainFinder(app).findRoutesAndStages("Kilpauk Garden");
            assertEquals(Arrays.asList("T.NAGAR", "EGMORE"), ((Announcement) found.get(0)).getStops());
            assertEquals(Arrays.asList("29K", "47K"), Arrays.asList(((Station) found.get(1)).getName(), ((Station) found.get(2)).getName()));
        } finally {
            db.execSQL("DELETE FROM mtc WHERE route_no_id IN ('29K', '47K')");
        }
    }

    /** A route that ends at the stop, its unused stage columns NULL, comes before the others. */
    @Test
    public void nearbyStagesOfAStopThatEndsARouteWithNullTrailingStages() {
        SQLiteDatabase db = RouteDatabase.getInstance(app).getWritableDatabase();
        db.execSQL("CREATE TEMP TABLE mtc AS SELECT * FROM main.mtc WHERE 0");
        try {
            db.execSQL("INSERT INTO temp.mtc (duration, ord, route_no_id, origin, destn, stage_1, stage_2, stage_3) VALUES (30, 4, '12B', 'Triplicane', 'Adayar B.S', 'Triplicane', 'Mylapore', 'Adayar B.S')");
            db.execSQL("INSERT INTO temp.mtc SELECT * FROM main.mtc");
            List found = new DirectTrainFinder(app).findRoutesAndStages("Adayar B.S");
            assertEquals(Arrays.asList("MYLAPORE", "THIRUVANMIYUR", "SAIDAPET", "INDIRA NAGAR"), ((Announcement) found.get(0)).getStops());
            assertEquals(4, found.size());
        } finally {
            db.execSQL("DROP TABLE temp.mtc");
        }
    }

    /** Six departures a day kind fill a row of five and open the next; none is dropped. */
    @Test
    public void timetableShowsEveryDepartureAndAnUnservedDestinationShowsNone() {
        SQLiteDatabase db = TrainDatabase.getInstance(app).getWritableDatabase();
        Object[][] rows = {{"W", 700}, {"W", 800}, {"W", 900}, {"S", 730}, {"S", 830}, {"S", 930},
                {"A", 500}, {"A", 510}, {"A", 520}, {"A", 530}, {"A", 540}, {"A", 550}};
        for (int i = 0; i < rows.length; i++)
            db.execSQL("INSERT INTO MSB_VLY VALUES (?, 'slow', 'VLCY', 'D', ?, ?, 0, 0, 0, 0, 0, 0, 0)", new Object[]{41901 + i, rows[i][0], rows[i][1]});
        try {
            DirectTrainFinder finder = new DirectTrainFinder(app);
            String shown = finder.buildTimetableHtml("MSB_VLY", "VLCY", "beach");
            assertTrue(shown, shown.contains("<td>09:00</td><td>14:00</td></tr><tr><td>22:00</td></tr>"));
            assertTrue(shown, shown.contains("<td>09:30</td><td>14:30</td></tr><tr><td>22:30</td></tr>"));
            assertTrue(shown, shown.contains("<td>05:40</td></tr><tr><td>05:50</td></tr>"));
            assertEquals("<p align=center>Destination - <b>TBM - Tambaram</b></p>", finder.buildTimetableHtml("MSB_VLY", "TBM", "beach"));
        } finally {
            db.execSQL("DELETE FROM MSB_VLY WHERE TrainNos_id >= ?", new Object[]{41901});
        }
    }

    /** Guindy RS is a known station that no line in the data serves. */
    @Test
    public void stationNoLineServesGivesEmptyAnswers() {
        DirectTrainFinder finder = new DirectTrainFinder(app);
        assertTrue(finder.getInterchangeTrains("Guindy").isEmpty());
        assertEquals("", finder.describeStages("Guindy RS"));
        List served = finder.loadRoute("Guindy RS", "Guindy", "GDY");
        assertEquals(1, served.size());
        assertEquals(990, ((Announcement) served.get(0)).getCount());
    }
}
