/*
 * Checks that the application, which Robolectric creates as GlobalVariables, has filled its stop
 * and route lists from shipped data. Each split list must hold some entries and leave out others.
 * The test also checks that each database singleton answers a lookup.
 */
package hari.haran.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import hari.haran.Classes.Station;
import hari.haran.Classes.Stop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GlobalVariablesTest {

    /**
     * The lists are raw, so each element is cast to Stop; an element of another type would throw
     * ClassCastException.
     */
    private static boolean hasStop(ArrayList stops, String name) {
        for (Object o : stops)
            if (((Stop) o).getName().equals(name))
                return true;
        return false;
    }

    private static boolean hasRoute(ArrayList routes, String number) {
        for (Object o : routes)
            if (((Station) o).getName().equals(number))
                return true;
        return false;
    }

    @Test
    public void applicationLoadsShippedStopsAndRoutes() {
        GlobalVariables app = (GlobalVariables) RuntimeEnvironment.getApplication();
        assertTrue(hasStop(app.getAllStops(), "Broadway"));
        assertTrue(hasStop(app.getRsStops(), "Chennai Beach RS"));
        // Broadway is in the full list but must not be in the rail list.
        assertTrue(!hasStop(app.getRsStops(), "Broadway"));
        assertTrue(hasStop(app.getLandmarkStops(), "Adayar B.S"));
        assertTrue(hasRoute(app.getRoutes(), "21G"));
        // 21G must be in the AC list, while 5C must be left out of it and appear in the ordinary
        // list.
        assertTrue(hasRoute(app.getAcRoutes(), "21G"));
        assertTrue(!hasRoute(app.getAcRoutes(), "5C"));
        assertTrue(hasRoute(app.getOrdRoutes(), "5C"));
    }

    @Test
    public void eachDatabaseAnswersFromShippedData() {
        GlobalVariables app = (GlobalVariables) RuntimeEnvironment.getApplication();
        // The key is padded and lower-case, yet must still match a row; column 1 is read as a
        // double and truncated before the comparison.
        Cursor place = GeoPointDatabase.getInstance(app).getPlaceById(" broadway ");
        assertTrue(place.moveToFirst());
        assertEquals(13090500, (int) place.getDouble(1));

        Cursor route = RouteDatabase.getInstance(app).getRouteByNumber("21g");
        assertTrue(route.moveToFirst());
        assertEquals("Thiruvanmiyur", route.getString(route.getColumnIndex("destn")));

        // Looks up by a padded stage name; the first column of the first row is the line code.
        Cursor lines = TrainDatabase.getInstance(app).getRouteNamesByStage(" chepauk");
        assertTrue(lines.moveToFirst());
        assertEquals("MSB_VLY", lines.getString(0));
    }
}
