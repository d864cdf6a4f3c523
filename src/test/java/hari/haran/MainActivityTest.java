/*
 * Builds MainActivity and selects its four tabs in order. Each selection must move the ViewPager
 * to the same index, and the adapter's fragment there must have the expected class and a shown
 * view. The test then returns to the first tab, checks the screen name held by the application's
 * tracker, opens the navigation drawer and checks its menu.
 */
package hari.haran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import anand.anand.R;

import hari.haran.Fragment.BusFragment;
import hari.haran.Fragment.RouteFragment;
import hari.haran.Fragment.StageFragment;
import hari.haran.Fragment.TrainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFourTabsShowingTheirFragmentsAndADrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, tabs.getTabCount());
        Class[] expected = {BusFragment.class, TrainFragment.class, RouteFragment.class, StageFragment.class};
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            // Idling lets the page change and the fragment's view attach before they are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = ((TabPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(expected[i], shown.getClass());
            assertNotNull(shown.getView());
            assertTrue(shown.getView().isShown());
        }
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Reselecting tab 0 must leave the tracker's screen name set for the bus page.
        assertEquals("Page~BusNo", ((hari.haran.Utils.GlobalVariables) activity.getApplication()).getTracker().getScreenName());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
        assertNotNull(menu.findItem(R.id.aboutus));
        assertNotNull(menu.findItem(R.id.improveapp));
        // Seven menu items in all, two of them aboutus and improveapp.
        assertEquals(7, menu.size());
    }
}
