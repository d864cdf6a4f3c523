/*
 * Feeds RemoteMessage bundles to MyFirebaseMessagingService and reads the notifications it posts
 * through the shadow NotificationManager. Each content PendingIntent is unwrapped to check which
 * page it opens, and that page is then built from the Intent so its WebView data can be compared.
 * A last test starts MainActivity with the extras a notification carries and drives its alert
 * dialog's two buttons.
 */
package hari.haran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import anand.anand.R;

import com.google.firebase.messaging.RemoteMessage;

import hari.haran.Activity.MessagesActivity;
import hari.haran.Utils.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * HTML sent as the BusNo extra; the message page must load it unchanged.
     */
    private static final String PAGE = "<h2>21G</h2><p>Diverted via Mylapore on Sunday.</p>";

    @Before
    public void setUp() {
        // Runs AsyncTask work inline so anything the activities load has finished by the next
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void receivedMessageGivesANotificationOpeningItsPage() {
        // The gcm.notification keys fill the message's title and body, while BusNo travels as a
        // data entry.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.title", "Route 21G");
        bundle.putString("gcm.notification.body", "Diverted on Sunday");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("BusNo", PAGE);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));

        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Route 21G", shadowOf(notification).getContentTitle());
        assertEquals("Diverted on Sunday", shadowOf(notification).getContentText());
        // getSavedIntent recovers the Intent wrapped in the PendingIntent without firing it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessagesActivity.class.getName(), opens.getComponent().getClassName());
        // The same type value the dialog's positive button sends.
        assertEquals(15, opens.getIntExtra("type", 0));

        // Robolectric only records the Intent, so the page is built from it to check what it
        // shows.
        MessagesActivity page = Robolectric.buildActivity(MessagesActivity.class, opens).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = page.findViewById(R.id.webview);
        // The loaded data must be exactly the BusNo extra, with no wrapping.
        assertEquals(PAGE, shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void twoMessagesEachOpenTheirOwnPageAndADataOnlyOneShowsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Two messages with distinct bus numbers, then one with a data entry but no notification
        // keys.
        for (String busNo : new String[] {"21G", "5C"}) {
            Bundle bundle = new Bundle();
            bundle.putString("gcm.notification.title", "Route " + busNo);
            bundle.putString("gcm.notification.body", "Diverted");
            bundle.putString("gcm.n.e", "1");
            bundle.putString("BusNo", busNo);
            service.onMessageReceived(new RemoteMessage(bundle));
        }
        Bundle dataOnly = new Bundle();
        dataOnly.putString("BusNo", "19B");
        service.onMessageReceived(new RemoteMessage(dataOnly));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> opens = new HashSet<>();
        // Pairs each title with the BusNo its PendingIntent carries, and a set ignores posting
        // order. Equality to exactly two pairs means each notification kept its own extra and the
        // data-only message posted nothing.
        for (Notification notification : shadowOf(manager).getAllNotifications())
            opens.add(shadowOf(notification).getContentTitle() + ":" + shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("BusNo"));
        assertEquals(new HashSet<>(Arrays.asList("Route 21G:21G", "Route 5C:5C")), opens);
    }

    @Test
    public void notificationDialogOpensTheBusPageOrCloses() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("BusNo", PAGE).putExtra("shortdetail", "21G diverted on Sunday");
        // Started with BusNo and shortdetail extras, MainActivity shows an alert whose message is
        // the short detail.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("21G diverted on Sunday", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Positive closes the dialog and starts MessagesActivity with the page and type 15.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(PAGE, more.getStringExtra("BusNo"));
        assertEquals(15, more.getIntExtra("type", 0));

        // A fresh activity from the same Intent shows a new dialog, which getLatestDialog now
        // returns.
        main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Negative closes the dialog without starting anything, so no Intent is recorded.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
