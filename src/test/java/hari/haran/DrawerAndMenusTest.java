/*
 * Drives MainActivity's navigation drawer, options menu and back key under Robolectric, and checks
 * the intents they start and the pages those intents open in MessagesActivity. setUp makes
 * paused-looper AsyncTasks run doInBackground on the calling thread, while their result callbacks
 * still wait on the main looper. pickDrawerItem and open therefore idle the looper after each
 * action, so posted work finishes before anything is asserted. Started intents are read from the
 * shadow's queue one at a time, in the order they were started, so each assertion must consume the
 * intent of the action just before it.
 */
package hari.haran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ShareActionProvider;
import android.webkit.WebView;

import anand.anand.R;

import hari.haran.Activity.MessagesActivity;
import hari.haran.Activity.SendImproveMsgActivity;
import hari.haran.Fragment.MessageFragment;
import hari.haran.Fragment.OtherAppsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndMenusTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // This must run before buildActivity, so that any task started during setup already uses
        // the inline executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent pickDrawerItem(int id) {
        NavigationView navigation = main.findViewById(R.id.navigation);
        // Invokes the drawer menu's item handling as if the item were tapped.
        // getNextStartedActivity then removes and returns the oldest unread started intent, or
        // null if there is none.
        navigation.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private MessagesActivity open(Intent intent) {
        MessagesActivity page = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aboutAndTermsShowTheirPageInMessagesActivity() {
        // Each row holds the drawer item id, the expected "type" extra and the string resource
        // expected as the WebView's data. For example, aboutus expects type 3 and the aboutus
        // text.
        int[][] items = {{R.id.aboutus, 3, R.string.aboutus}, {R.id.terms, 1, R.string.terms}};
        for (int[] item : items) {
            Intent intent = pickDrawerItem(item[0]);
            assertEquals(MessagesActivity.class.getName(), intent.getComponent().getClassName());
            // getIntExtra defaults to 0, so a missing extra fails against 3 or 1.
            assertEquals(item[1], intent.getIntExtra("type", 0));
            MessagesActivity page = open(intent);
            Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.container);
            assertTrue(shown instanceof MessageFragment);
            WebView webView = page.findViewById(R.id.webview);
            assertEquals(main.getString(item[2]), shadowOf(webView).getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    public void otherAppsRowsOpenTheirStoreLinks() {
        Intent intent = pickDrawerItem(R.id.otherapps);
        // Type 999 selects OtherAppsFragment instead of a message page.
        assertEquals(999, intent.getIntExtra("type", 0));
        MessagesActivity page = open(intent);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OtherAppsFragment);
        page.findViewById(R.id.alamaari).performClick();
        // Each click's intent is read right after the click, so queue order matches click order.
        assertEquals(Uri.parse("market://details?id=com.example.bookreader"), shadowOf(page).getNextStartedActivity().getData());
        page.findViewById(R.id.madras).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.cityquiz"), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void mailShareAndImproveItemsStartTheirIntents() throws Exception {
        Intent chooser = pickDrawerItem(R.id.sendMail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail action wraps a SENDTO intent in a chooser; the inner intent is carried under
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:" + main.getString(R.string.contactusemailid)), mail.getData());

        Intent share = pickDrawerItem(R.id.shareapp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
        // The options menu's share provider keeps its intent in the support library's chooser model.
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        // get is a non-public static factory, so it is invoked with a null receiver after
        // setAccessible. The model keyed by the default share history file name holds the intent
        // the options menu's provider was given. Comparing its text with the drawer's share intent
        // ties the two share paths together.
        Method get = model.getDeclaredMethod("get", Context.class, String.class);
        get.setAccessible(true);
        Intent provided = (Intent) model.getDeclaredMethod("getIntent").invoke(
                get.invoke(null, main, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), provided.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(SendImproveMsgActivity.class.getName(), pickDrawerItem(R.id.improveapp).getComponent().getClassName());
        // improveapp is reachable from both the drawer and the options menu, and both paths must
        // start SendImproveMsgActivity.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.improveapp));
        assertEquals(SendImproveMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsFallsBackToTheWebPageWhenNoStoreAppAnswers() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName());
        // With activity checks off, the market intent is recorded as started even though nothing
        // resolves it.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), pickDrawerItem(R.id.rateus).getData());
        // From here on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. A browser is registered only for the web URI, so the market
        // intent fails and the web URI must be the one started instead.
        shadowOf(main.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // Registering the component as well makes the browser entry resolvable, not just listed.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.Main"));
        assertEquals(web, pickDrawerItem(R.id.rateus).getData());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.rateus));
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void legendsOptionShowsTheLegendPage() {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.legends));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Type 5 selects the legend page.
        assertEquals(5, intent.getIntExtra("type", 0));
        WebView webView = open(intent).findViewById(R.id.webview);
        assertEquals(main.getString(R.string.legends), shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void backTwiceWithinFiveSecondsLeavesMainActivity() {
        // The first press only warns. After a 5-second wait, the second press still does not
        // finish, so the exit window has closed by then. The third press comes 4 seconds after the
        // second and does finish the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
