/*
 * Robolectric tests of EditPhotoDialog as ImageSelectorActivity shows it, checked against the stub
 * server. openSelector starts the selector page with the given extras, and the tests then take the
 * dialog it showed from ShadowDialog. pickFromLibrary drives the photo menu and answers the
 * gallery pick with a copy of a bundled PNG; MomentsTest reuses both public helpers. The tests
 * cover an upload that reaches the server and returns a PhotoUploadSuccessEvent, the letter
 * counter, and the checks the Done button makes.
 */
package com.norrovel.dating.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.activity.ImageSelectorActivity;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.event.PhotoUploadSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import dating.hookup.apps.ServerTestBase;

/**
 * Native graphics mode lets the picked PNG decode into a real bitmap, which pickFromLibrary
 * asserts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoDialogTest extends ServerTestBase {
    /**
     * Filled by onUploaded only while this test is registered on the default EventBus.
     */
    private final List<Object> received = new ArrayList<>();

    public static ImageSelectorActivity openSelector(Bundle bundle) {
        Intent intent = new Intent(App.getInstance(), ImageSelectorActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
    }

    /**
     * Photo menu, "Choose from library", and the picker answering with the seed's blue picture.
     */
    public static void pickFromLibrary(ImageSelectorActivity page, EditPhotoDialog dialog) throws Exception {
        // The read-images permission is granted on the application shadow before the menu is
        // opened, so the library choice goes ahead with it already held.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pause();
        dialog.findViewById(R.id.ivAddMoment).performClick();
        pause();
        // Item 0 of the photo menu is the library choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The library choice starts an activity for result; its intent is taken from the page's
        // shadow so the test can answer it.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("pick", ".png");
        try (InputStream in = EditPhotoDialogTest.class.getResourceAsStream("/stubs/server/files/blue.png")) {
            // REPLACE_EXISTING is needed because createTempFile has already made an empty file at
            // this path, and a plain copy would fail on it.
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Feeds RESULT_OK with the file's Uri back to the page, as a gallery app would.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(dialog.getBitmap() != null);
        pause();
    }

    @Subscribe
    public void onUploaded(PhotoUploadSuccessEvent event) {
        received.add(event);
    }

    @Test
    public void uploadModeSendsThePickedPhotoAndHandsItBack() throws Exception {
        signIn();
        Bundle bundle = new Bundle();
        // Call-from 2 with UploadPhotoWithoutDesc set gives the upload mode without a text area,
        // which the ll_text assertion checks.
        bundle.putInt("ImageSelectorCallFrom", 2);
        bundle.putBoolean("UploadPhotoWithoutDesc", true);
        bundle.putString("UploadPhotoFrom", "profile");
        ImageSelectorActivity page = openSelector(bundle);
        EditPhotoDialog dialog = (EditPhotoDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_text).getVisibility());
        // The picture count is taken before picking, so the later assertion shows exactly one
        // picture was added.
        int before = server.getState().me().pictures.size();
        pickFromLibrary(page, dialog);
        // Registration covers only the Done click and the wait, and unregistering in finally keeps
        // a failed wait from leaving this test on the process-wide default bus.
        EventBus.getDefault().register(this);
        try {
            dialog.findViewById(R.id.ibDone).performClick();
            await(() -> page.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(before + 1, server.getState().me().pictures.size());
        // The event carries back the call-from code 2 and the "profile" source from the extras.
        assertEquals(2, ((PhotoUploadSuccessEvent) received.get(0)).code);
        assertEquals("profile", ((PhotoUploadSuccessEvent) received.get(0)).uploadPhotoFrom);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void counterShowsTheLettersLeft() {
        Bundle bundle = new Bundle();
        // Call-from 25 shows the description box with its letter counter.
        bundle.putInt("ImageSelectorCallFrom", 25);
        openSelector(bundle);
        EditPhotoDialog dialog = (EditPhotoDialog) ShadowDialog.getLatestDialog();
        TextView prompt = dialog.findViewById(R.id.tvPrompt);
        assertEquals("500", prompt.getText().toString());
        ((EditText) dialog.findViewById(R.id.etDesc)).setText("Hello");
        // The counter shows letters left: 500 minus the 5 letters of "Hello" gives 495.
        assertEquals("495", prompt.getText().toString());
        dialog.setLetterMaxCount(3);
        // With the limit lowered to 3, setContent keeps only the first three letters, so "Hello"
        // becomes "Hel".
        dialog.setContent("Hello");
        assertEquals("Hel", dialog.getContent());
    }

    @Test
    public void doneChecksTheUploadTypeThenTheContent() {
        ImageSelectorActivity page = openSelector(new Bundle());
        final List<String> done = new ArrayList<>();
        EditPhotoDialog dialog = new EditPhotoDialog(page, new EditPhotoDialog.EditPhotoDialogCallBack() {
            @Override
            public void onEditPhoto(int type) {
            }

            @Override
            public void onEditCompleted(Dialog d, String description) {
                done.add(description);
            }
        }, View.VISIBLE, View.GONE, new Bundle());
        dialog.show();
        pause();
        // With no upload type set, Done stops at the select-album toast before looking at the
        // content.
        dialog.findViewById(R.id.ibDone).performClick();
        assertEquals(page.getString(R.string.edit_dialog_select_album), ShadowToast.getTextOfLatestToast());
        // With type 25 and the publish-moments status on, Done now checks the content and asks for
        // a photo or description, since neither is given.
        dialog.setUploadPhotoType(25);
        dialog.isPublishMomentsStatus(true);
        pause();
        dialog.findViewById(R.id.ibDone).performClick();
        assertEquals(page.getString(R.string.edit_photo_photo_or_desc_requested), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etDesc)).setText("  Hi\n\n\nthere ");
        pause();
        dialog.findViewById(R.id.ibDone).performClick();
        // The description is trimmed and the run of three newlines is collapsed to one: "
        // Hi\n\n\nthere " becomes "Hi\nthere".
        assertEquals(List.of("Hi\nthere"), done);
    }
}
