package hari.haran.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import hari.haran.Classes.Category;
import hari.haran.Classes.Itinerary;
import hari.haran.Classes.Line;
import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;
import hari.haran.Classes.Trip;
import hari.haran.Classes.TripPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The finders on the shipped data, called as the app's tasks call them (application context). */
@RunWith(RobolectricTestRunner.class)
public class FindersTest {

    private final Context app = RuntimeEnvironment.getApplication().getApplicationContext();

    private static String line(Object o) {
        Line l = (Line) o;
        return l.getName() + ">" + l.getCode() + ":" + ((Station) l.getStops().get(0)).getName();
    }

    @Test
    public void searchRoutesGivesADirectBusBetweenStopsOfOneRoute() {
        List found = new RouteFinder(app).searchRoutes("Broadway", "Mylapore");
        Station bus = (Station) found.get(0);
        assertEquals("21G", bus.getName());
        assertEquals("Broadway", bus.getShortName());
        assertEquals("Thiruvanmiyur", bus.getLongName());
    }

    @Test
    public void searchRoutesGivesAOneChangeItineraryBetweenStopsOfTwoRoutes() {
        List found = new RouteFinder(app).searchRoutes("Broadway", "Velacherry MRTS");
        Itinerary change = (Itinerary) found.get(0);
        assertEquals(2, change.getSchedules().size());
        assertEquals("BROADWAY>ADAYAR B.S:21G", line(change.getSchedules().get(0)));
        assertEquals("ADAYAR B.S>VELACHERRY MRTS:5C", line(change.getSchedules().get(1)));
    }

    @Test
    public void findRoutesGivesTheDirectTrainsBetweenStationsOfOneLine() {
        List found = new DirectTrainFinder(app).findRoutes("Thiruvallikeni RS", "Velacherry RS", 500);
        Category line = (Category) found.get(0);
        assertEquals("Thiruvallikeni RS", line.getName());
        assertEquals("Velacherry RS", line.getCode());
        assertEquals(4, found.size());
        for (Object o : found.subList(1, 4)) {
            Trip train = (Trip) o;
            assertEquals("VLCY - VELACHERY", train.getCode());
            assertTrue(train.getStartTime() > 41000 && train.getStartTime() < 42000);
        }
    }

    @Test
    public void findRoutesGivesAnInterchangeBetweenStationsOfTwoLines() {
        List found = new DirectTrainFinder(app).findRoutes("Mambalam RS", "Thirumayilai RS", 500);
        Category change = (Category) found.get(0);
        assertEquals("Mambalam RS#Chennai Park RS", change.getName());
        assertEquals("Park Town RS#Thirumayilai RS", change.getCode());
        TripPair pair = (TripPair) found.get(1);
        assertEquals(Arrays.asList("Mambalam RS", "Chennai Park RS"), Arrays.asList(pair.getOutbound().getTitle(), pair.getOutbound().getSubtitle()));
        assertEquals(Arrays.asList("Park Town RS", "Thirumayilai RS"), Arrays.asList(pair.getInbound().getTitle(), pair.getInbound().getSubtitle()));
    }

    @Test
    public void loadRouteGivesABusRoutesStages() {
        Station route = new DirectTrainFinder(app).loadRoute("21g ");
        assertEquals("21G", route.getName());
        List<String> stages = new ArrayList<>();
        for (Object stop : route.getConnections())
            stages.add(((Stop) stop).getName());
        assertEquals(Arrays.asList("Broadway", "Anna Square", "Triplicane", "Mylapore", "Adayar B.S", "Thiruvanmiyur"), stages);
    }
}
