/*
 * Tests another user's profile page against the test server, whose state records views, likes and
 * blocks as viewer>target pairs such as u1>u3. Static helpers open the page either through
 * IntentUtils or by tapping a row in Main's Browse list. They then wait until the toolbar title
 * shows the username, which is how they tell that the profile has loaded; RatePromptTest reuses
 * them. The tests cover liking with a match and unliking, the hidden-profile and no-picture paths,
 * uploading on one's own profile, a pending profile, blocking and the chat tab.
 */
package com.norrovel.dating.basic.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.chat.activity.ChatActivity;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.basic.profile.activity.MyProfileActivity;
import com.norrovel.dating.basic.profile.activity.UserProfileActivity;
import com.norrovel.dating.lib.activity.ImageSelectorActivity;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.dialog.EditPhotoDialog;
import com.norrovel.dating.lib.dialog.EditPhotoDialogTest;
import com.norrovel.dating.lib.dialog.LetsMeetMatchDialog;
import com.norrovel.dating.lib.sharedpreference.LockSharedpreferences;
import com.norrovel.dating.lib.utils.IntentUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import dating.hookup.apps.ServerTestBase;

public class UserProfileTest extends ServerTestBase {

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    static UserProfileActivity open(String usrId) {
        // Only the id is set; everything else comes from the server once the page loads.
        UserProfileItemBean bean = new UserProfileItemBean();
        bean.setUsr_id(usrId);
        IntentUtils.toUserProfile(App.getInstance(), bean, "Browse");
        // IntentUtils starts the page itself; the test takes the intent Robolectric recorded on
        // the app and builds the activity from it, so the extras are the ones the app sets.
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        return Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    static UserProfileActivity openLoaded(String usrId, String username) {
        UserProfileActivity page = open(usrId);
        await(() -> username.equals(text(page, R.id.toolbar_center_title)));
        return page;
    }

    static String text(Activity page, int id) {
        return text(page.findViewById(id));
    }

    /** The text of a TextView, or of the content line of a profile section. */
    static String text(View view) {
        // Profile sections are groups whose child at index 1 holds the content line.
        if (view instanceof ViewGroup && !(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(1);
        }
        return ((TextView) view).getText().toString();
    }

    /** Taps the user's row in the Browse list of a new Main page. */
    static UserProfileActivity openFromBrowse(String username) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        // Waits for an adapter with more than one item, then creates and binds rows directly
        // through the adapter, one index at a time, until a row's tv_name matches; rows without
        // that view are passed over.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1 ? list.getAdapter() : null);
        for (int i = 0; ; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            View name = row.itemView.findViewById(R.id.tv_name);
            if (name != null && username.equals(text(name))) {
                pause();
                row.itemView.findViewById(R.id.cv_root).performClick();
                UserProfileActivity page = next(main, UserProfileActivity.class);
                await(() -> username.equals(text(page, R.id.toolbar_center_title)));
                return page;
            }
        }
    }

    static Dialog shownDialog() {
        // Waits until the latest dialog exists and is showing, and returns it.
        return await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
    }

    @Test
    public void showsTheProfileLikesMatchesAndUnlikes() {
        UserProfileActivity page = openFromBrowse("Chloe");
        assertEquals("Chloe, 34, Woman", text(page, R.id.bscBasic));
        assertEquals("New York, New York, United States", text(page, R.id.bscLocation));
        assertEquals("Designer who loves brunch.", text(page, R.id.bscMyBio));
        assertEquals("Hispanic", text(page, R.id.bscEthnicity));
        assertEquals("Christian", text(page, R.id.bscReligion));
        // Opening the page through Browse records the view u1>u3 on the server.
        assertTrue(server.getState().views.contains("u1>u3"));

        // This like ends in a match: the match dialog shows and the button takes its liked title.
        page.findViewById(R.id.likeBtn).performClick();
        Dialog match = shownDialog();
        assertTrue(match instanceof LetsMeetMatchDialog);
        assertEquals("You and Chloe like each other", text(match.findViewById(R.id.match_text)));
        assertTrue(server.getState().likes.contains("u1>u3"));
        assertEquals(page.getString(R.string.profile_menu_liked), text(page, R.id.likeBtn));
        match.findViewById(R.id.match_continue).performClick();

        // Liking an already liked user asks first; confirming removes the like and restores the
        // button's title.
        page.findViewById(R.id.likeBtn).performClick();
        shownDialog().findViewById(R.id.alert_positive).performClick();
        await(() -> !server.getState().likes.contains("u1>u3"));
        assertEquals(page.getString(R.string.profile_menu_like), text(page, R.id.likeBtn));
    }

    @Test
    public void hiddenProfileMustBeShownBeforeLiking() {
        UserProfileActivity page = openLoaded("u2", "Bella");
        // With the profile shown to favourites only, a like shows a dialog asking to unhide; with
        // hide-to-all set too, confirming clears both flags and still sends no like.
        LockSharedpreferences.setShowtofavoriteonly(page, true);
        page.findViewById(R.id.likeBtn).performClick();
        Dialog open = shownDialog();
        assertEquals(page.getString(R.string.unhidden_profile_use_feature), text(open.findViewById(R.id.alert_msg)));
        LockSharedpreferences.setHideToAll(page, true);
        page.findViewById(R.id.likeBtn).performClick();
        shownDialog().findViewById(R.id.alert_positive).performClick();
        assertFalse(LockSharedpreferences.getHideToAll(page));
        assertFalse(LockSharedpreferences.getShowtofavoriteonly(page));
        assertFalse(server.getState().likes.contains("u1>u2"));
    }

    @Test
    public void likeWithoutPictureOpensThePhotoUpload() {
        // Without own pictures, a like opens the image selector instead and leaves both the button
        // and the server untouched.
        server.getState().me().pictures.clear();
        UserProfileActivity page = openLoaded("u2", "Bella");
        page.findViewById(R.id.likeBtn).performClick();
        Intent upload = await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(ImageSelectorActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(2, upload.getIntExtra("ImageSelectorCallFrom", 0));
        assertEquals(page.getString(R.string.profile_menu_like), text(page, R.id.likeBtn));
        assertFalse(server.getState().likes.contains("u1>u2"));
    }

    /**
     * Runs with Robolectric's native graphics; the album row goes from one picture to two once the
     * picked photo is confirmed.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myProfileUploadAddsAPicture() throws Exception {
        MyProfileActivity mine = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        await(() -> pictures(mine) == 1);
        pause();
        mine.findViewById(R.id.my_upload).performClick();
        ImageSelectorActivity selector = next(mine, ImageSelectorActivity.class);
        EditPhotoDialog dialog = (EditPhotoDialog) ShadowDialog.getLatestDialog();
        EditPhotoDialogTest.pickFromLibrary(selector, dialog);
        dialog.findViewById(R.id.ibDone).performClick();
        await(() -> pictures(mine) == 2);
    }

    private static int pictures(Activity page) {
        ViewGroup row = page.findViewById(R.id.album_pictures);
        // 0 while the album row is not yet in the layout.
        return row == null ? 0 : row.getChildCount();
    }

    @Test
    public void pendingProfileShowsItsTipAndBrowseReturnsToMain() {
        UserProfileActivity page = open("u5");
        await(() -> page.getString(R.string.profile_pending_tips).equals(text(page, R.id.empty_content)));
        // On a pending profile neither like nor activity starts anything; only Browse leaves,
        // opening Main with the MATCH_RESET menu item and finishing the page.
        page.findViewById(R.id.likeBtn).performClick();
        page.findViewById(R.id.tvActivity).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.btnBrowse).performClick();
        MainActivity main = next(page, MainActivity.class);
        assertEquals(MainMenuItemEnum.MATCH_RESET, main.getIntent().getSerializableExtra("extra_taeget_menu_item"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void blockThenUnblock() {
        UserProfileActivity page = openLoaded("u2", "Bella");
        // Blocking records the pair on the server and closes the page.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_block));
        await(() -> server.getState().blocks.contains("u1>u2"));
        await(page::isFinishing);

        UserProfileActivity again = openLoaded("u2", "Bella");
        // Reopened, the page shows the block tip and an unblock menu title; a like tap asks to
        // unblock, and confirming lifts the block, hides the tip and keeps the page open.
        await(() -> again.findViewById(R.id.block_tip_unblock) != null);
        assertTrue(again.findViewById(R.id.rlBlockTip).isShown());
        MenuItem menuBlock = again.getToolBar().getMenu().findItem(R.id.action_block);
        assertEquals(again.getString(R.string.label_unblock), menuBlock.getTitle().toString());
        again.findViewById(R.id.likeBtn).performClick();
        shownDialog().findViewById(R.id.alert_positive).performClick();
        await(() -> !server.getState().blocks.contains("u1>u2"));
        await(() -> !again.findViewById(R.id.rlBlockTip).isShown());
        assertFalse(again.isFinishing());
        assertEquals(again.getString(R.string.label_block),
                again.getToolBar().getMenu().findItem(R.id.action_block).getTitle().toString());
    }

    @Test
    public void messageOpensChatWhoseProfileTabSwitchesBack() {
        UserProfileActivity page = openLoaded("u2", "Bella");
        // Messaging opens the chat; a sent message is listed as the sender's name, a colon and the
        // text.
        page.findViewById(R.id.msgBtn).performClick();
        ChatActivity chat = next(page, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.chat_input)).setText("Hi Bella");
        chat.findViewById(R.id.chat_send).performClick();
        ListView messages = chat.findViewById(R.id.chat_messages);
        await(() -> messages.getCount() == 1);
        assertEquals("Adam: Hi Bella", messages.getItemAtPosition(0));

        // The chat's profile tab shows the profile inside the chat, and its message button
        // switches back to the conversation without starting an activity.
        chat.findViewById(R.id.chat_tab_profile).performClick();
        await(() -> chat.getString(R.string.profile_menu_like).equals(text(chat, R.id.likeBtn)));
        chat.findViewById(R.id.msgBtn).performClick();
        assertTrue(chat.findViewById(R.id.chat_conversation).isShown());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
