package hari.haran.routes;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import hari.haran.Classes.Category;
import hari.haran.Classes.Route;
import hari.haran.Classes.TripPair;
import hari.haran.Classes.WeightedItem;
import hari.haran.Utils.RouteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The train finder on the shipped data, called as the app's task calls it (application context).
 * The tab tests reach every other finder path; this case alone takes findInterchanges' branch
 * from the Tambaram line (MSB_TML) to the Velachery line (MSB_VLY), changing at Chennai Park for
 * Park Town. The bus-and-train case hands RouteFinder's train part stops the shipped data lacks
 * (Central, Perambur).
 */
@RunWith(RobolectricTestRunner.class)
public class FindersTest {

    private final Context app = RuntimeEnvironment.getApplication().getApplicationContext();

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
    public void centralStopTakesChennaiCentralStationOnTheArakkonamLine() {
        RouteFinder finder = new RouteFinder(app);
        finder.buildTrainRouteHtml(Arrays.asList(new WeightedItem("CENTRAL", 0.1)),
                Arrays.asList(new WeightedItem("PERAMBUR B.S", 0.2)), RouteDatabase.getInstance(app));
        assertEquals(Arrays.asList("Chennai Central RS", "Perambur RS"), ((Route) finder.results.get(0)).getForwardStops());
    }
}
