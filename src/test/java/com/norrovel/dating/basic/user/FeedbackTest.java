/*
 * Tests the feedback page, opened with the email field requested, against the test server, which
 * stores each feedback with its email, content and files. fill sets both fields and send taps the
 * send menu item. The tests cover a full send with a screenshot, the field checks that stop a
 * send, and a network failure. Native graphics mode is on for the whole class.
 */
package com.norrovel.dating.basic.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.user.activity.virgo.FeedbackActivityVirgo;
import com.norrovel.dating.lib.app.App;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import dating.hookup.apps.ServerTestBase;
import stubs.server.State;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest extends ServerTestBase {
    private FeedbackActivityVirgo page;

    @Before
    public void open() throws Exception {
        signIn();
        // The extras ask for the email field and pass a username of a single space.
        Intent intent = new Intent(App.getInstance(), FeedbackActivityVirgo.class)
                .putExtra("is_email_requested", true).putExtra("intent_username", " ");
        page = Robolectric.buildActivity(FeedbackActivityVirgo.class, intent).setup().get();
    }

    private void fill(String email, String content) {
        ((EditText) page.findViewById(R.id.etEmail)).setText(email);
        ((EditText) page.findViewById(R.id.etSuggestion)).setText(content);
    }

    private void send() {
        shadowOf(page).clickMenuItem(R.id.action_send);
    }

    @Test
    public void sendsContentEmailAndScreenshot() throws Exception {
        fill("ann@example.com", "The list does not refresh");
        // With the image permission granted, tapping the first grid cell starts a pick for a
        // result.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        GridView grid = page.findViewById(R.id.gvScreenshot);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("shot", ".png");
        // A result naming a file that does not exist adds nothing: the grid stays at one cell.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture + ".gone"))));
        assertEquals(1, grid.getAdapter().getCount());
        try (InputStream in = getClass().getResourceAsStream("/stubs/server/files/blue.png")) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Once real image data is in the file it is added; the grid keeps one cell besides the
        // pictures, so one screenshot makes 2 cells and one file in the request.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, grid.getAdapter().getCount());

        send();
        State.Feedback feedback = await(() -> server.getState().feedbacks.isEmpty() ? null : server.getState().feedbacks.get(0));
        assertEquals("ann@example.com", feedback.email);
        assertEquals("The list does not refresh", feedback.content);
        assertEquals(1, feedback.files.size());
        Dialog done = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        // Confirming the done dialog finishes the page.
        done.findViewById(com.norrovel.dating.lib.R.id.alert_positive).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fieldChecksStopTheRequest() {
        // Checked in order: empty email, malformed email, then content of spaces only; none of
        // them reaches the server.
        fill("", "Hello");
        send();
        assertEquals("Email is required", ShadowToast.getTextOfLatestToast());
        fill("ann@", "Hello");
        send();
        assertEquals("Email is invalid", ShadowToast.getTextOfLatestToast());
        fill("ann@example.com", "   ");
        send();
        assertEquals(page.getString(R.string.tips_feedback_content_request), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getState().feedbacks.isEmpty());
    }

    @Test
    public void networkFailureShowsItsToast() throws Exception {
        fill("ann@example.com", "Hello");
        // The server is stopped so the send fails, and started again in finally for the tests
        // after this one.
        server.stop();
        try {
            send();
            await(() -> page.getString(R.string.network_unavailable).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.start();
        }
    }
}
