/*
 * Drives the feedback form of SendImproveMsgActivity under Robolectric. Each test points the JVM's
 * http proxy properties at a local port, fills the e-mail and message fields, clicks submit, then
 * checks the title text, the form's visibility and what FeedbackServer recorded. submit builds a
 * new activity on every call and waits on the main looper until the reply has reached the views.
 * tearDown stops the server and clears both proxy properties so no proxy setting carries into the
 * next test.
 */
package hari.haran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import anand.anand.R;

import feedback.FeedbackServer;

import hari.haran.Activity.SendImproveMsgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Map;

/** The feedback form, sent through the JVM's http proxy setting to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Replaced on every submit call, so after two submits the tests read the views of the second
     * activity.
     */
    private SendImproveMsgActivity activity;

    @After
    public void tearDown() {
        FeedbackServer.stop();
        // The proxy properties are process-wide, so both are cleared after every test, including
        // the one that never starts FeedbackServer.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void useProxy(int port) {
        // The port is written as a decimal string; for example, 41234 becomes "41234".
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private TextView submit(String email, String message) throws InterruptedException {
        // A new activity per call means a second submit in the same test starts from an empty,
        // fresh form.
        activity = Robolectric.buildActivity(SendImproveMsgActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.taskName)).setText(email);
        ((EditText) activity.findViewById(R.id.predessor)).setText(message);
        TextView title = activity.findViewById(R.id.title);
        // The title as it was before the click; the wait loop below ends as soon as the text
        // differs from this.
        String before = title.getText().toString();
        // When validation rejects the input, no dialog is shown and getLatestDialog stays null, so
        // the wait loop ends at once.
        activity.findViewById(R.id.submit_message).performClick();
        // Volley answers on its own threads and posts the reply to the main looper.
        for (int i = 0; i < 1000 && before.equals(title.getText().toString()) && ShadowDialog.getLatestDialog() != null; i++) {
            // Each pass runs whatever has been posted so far; at most 1000 passes of about 10 ms
            // each, roughly ten seconds, so a missing reply fails at the assertion instead of
            // hanging.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return title;
    }

    @Test
    public void filledFormReachesTheServerAndShowsThanks() throws Exception {
        useProxy(FeedbackServer.start(0));
        TextView title = submit("rider@example.com", "Add route 21G's Sunday times");
        assertEquals("Thanks for writing to us!!!", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.edittest_ll).getVisibility());
        // Only the last stored message is read, so entries already held by messages() do not
        // affect the result.
        Map<String, String> stored = FeedbackServer.messages().get(FeedbackServer.messages().size() - 1);
        assertEquals("rider@example.com", stored.get("email"));
        assertEquals("Add route 21G's Sunday times", stored.get("message"));
    }

    @Test
    public void emptyFieldShowsRequiredAndSendsNothing() throws Exception {
        useProxy(FeedbackServer.start(0));
        // A baseline count rather than zero, so the final check only asks that nothing was added.
        int kept = FeedbackServer.messages().size();
        // With both fields empty, only the e-mail field gets an error: the message field is not
        // checked once the first field fails.
        submit("", "");
        assertEquals("This field is required", ((EditText) activity.findViewById(R.id.taskName)).getError());
        assertNull(((EditText) activity.findViewById(R.id.predessor)).getError());
        // With the e-mail filled, the empty message field now gets the same error.
        submit("rider@example.com", "");
        assertEquals("This field is required", ((EditText) activity.findViewById(R.id.predessor)).getError());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(kept, FeedbackServer.messages().size());
    }

    @Test
    public void unreachableServerShowsTheErrorTitle() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; the try-with-resources closes the socket, so
        // the port is normally closed by the time the proxy points at it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        useProxy(closedPort);
        TextView title = submit("rider@example.com", "Hello");
        assertEquals("Oops, Something went Wrong...!", title.getText().toString());
        // The form is hidden on failure as well as on success.
        assertEquals(View.GONE, activity.findViewById(R.id.edittest_ll).getVisibility());
    }
}
