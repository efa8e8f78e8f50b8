/*
 * Robolectric tests of the Moments feed in MainActivity, its detail page, and the publish, like,
 * delete, report and block actions, checked against the stub server's State. Before each test the
 * user signs in and the test registers on the default EventBus; afterwards it unregisters and, if
 * a feed was opened, takes MainActivity through pause, stop and destroy. openFeed selects the
 * Moments item, finds the AllFragment's list and waits until the adapter holds the expected
 * moments plus a header and a footer row. row scrolls a position into view and waits for its
 * holder, and tapMenuItem picks an entry from the latest alert dialog.
 */
package com.norrovel.dating.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.lib.activity.ImageSelectorActivity;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.ActivityItemBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.dialog.EditPhotoDialog;
import com.norrovel.dating.lib.dialog.EditPhotoDialogTest;
import com.norrovel.dating.lib.event.ActivityCommentEvent;
import com.norrovel.dating.lib.event.ActivityLikeEvent;
import com.norrovel.dating.lib.utils.Utils;
import com.norrovel.dating.lib.widget.LikeView;
import com.norrovel.dating.moments.activity.DetailActivity;
import com.norrovel.dating.moments.adapter.ActivityAdapter;
import com.norrovel.dating.moments.fragment.AllFragment;
import com.norrovel.dating.moments.http.HttpApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import dating.hookup.apps.ServerTestBase;
import stubs.server.State;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentsTest extends ServerTestBase {
    /**
     * The controller is kept, not just the activity, so closeMain can drive the lifecycle down
     * after the test.
     */
    private ActivityController<MainActivity> main;
    private XRecyclerView list;
    /**
     * Comment and like events in arrival order; tests wait on its size to know a request has
     * finished.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void signInFirst() throws Exception {
        signIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void closeMain() {
        EventBus.getDefault().unregister(this);
        // Stays null in tests that never open the feed, such as the detail-page test.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** Main's Moments item with the feed loaded: header, the moments, footer. */
    private void openFeed(int moments) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_item_moments).performClick();
        // The list comes from the AllFragment among the added fragments; findFirst().get() throws
        // if no such fragment has been added yet.
        list = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllFragment).findFirst().get().requireView().findViewById(R.id.mRecyclerView);
        // Two extra rows: position 0 is the header and the last is the footer, so the first moment
        // sits at position 1.
        await(() -> list.getAdapter().getItemCount() == moments + 2);
    }

    private ActivityAdapter.ItemViewHolder row(int position) {
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition gives null until the scrolled-to row has been laid out,
        // so the lookup is passed to await rather than made once.
        return await(() -> (ActivityAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(position));
    }

    private void tapMenuItem(int index) {
        pause();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    @Subscribe
    public void onComment(ActivityCommentEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onLike(ActivityLikeEvent event) {
        events.add(event);
    }

    @Test
    public void feedLikesAndTheGalleryLikeButtonAndCounter() {
        openFeed(3);
        assertEquals("Bella", row(1).tvUserName.getText().toString());
        assertEquals(View.VISIBLE, row(1).tvDesc.getVisibility());
        row(1).vpAlbum.getChildAt(0).performClick();
        // Tapping the first album page opens a pager dialog over the moment's pictures.
        Dialog pager = await(ShadowDialog::getLatestDialog);
        ((ViewPager) pager.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // The indicator shows page index plus one over the picture count: item 1 of two pictures
        // gives "2/2".
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tvIndicator)).getText().toString());
        pager.dismiss();
        assertEquals("Anyone up for coffee in Brooklyn?", row(2).tvDesc.getText().toString());
        State.Moment boat = server.getState().moment("m3");
        // The likes count toggles the like on moment m3; each toggle posts one ActivityLikeEvent,
        // hence the waits on the event count.
        row(3).tvLikesCount.performClick();
        await(() -> events.size() == 1);
        assertTrue(boat.likes.contains("u1"));
        assertEquals("1", row(3).tvLikesCount.getText().toString());
        row(3).tvLikesCount.performClick();
        await(() -> events.size() == 2);
        assertTrue(boat.likes.isEmpty());
        // After the like is taken back, a count of zero is shown as empty text, not "0".
        assertEquals("", row(3).tvLikesCount.getText().toString());

        row(3).ivPicture.performClick();
        // The latest dialog may still be the earlier pager, so the dialog is only accepted once it
        // contains the lv_like view.
        Dialog gallery = await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_like) != null ? ShadowDialog.getLatestDialog() : null);
        LikeView like = gallery.findViewById(R.id.lv_like);
        like.performClick();
        // The like view is disabled while its request is in flight and enabled again, selected,
        // once the server has recorded the like.
        assertFalse(like.isEnabled());
        await(() -> like.isEnabled());
        assertTrue(like.isSelected());
        assertTrue(boat.likes.contains("u1"));
    }

    @Test
    public void publishedMomentWaitsInTheHeadUntilSent() throws Exception {
        openFeed(3);
        main.get().findViewById(R.id.tvPublishMoments).performClick();
        ImageSelectorActivity page = next(main.get(), ImageSelectorActivity.class);
        EditPhotoDialog dialog = (EditPhotoDialog) ShadowDialog.getLatestDialog();
        EditPhotoDialogTest.pickFromLibrary(page, dialog);
        ((EditText) dialog.findViewById(R.id.etDesc)).setText("Lake day");
        dialog.findViewById(R.id.ibDone).performClick();
        // The page finishes straight after Done, before the upload is sent.
        assertTrue(page.isFinishing());
        LinearLayout head = (LinearLayout) list.getLayoutManager().findViewByPosition(0);
        // Until sent, the moment waits in the list's head view (position 0) as one cached entry
        // showing its text.
        assertEquals(1, head.getChildCount());
        assertEquals("Lake day", ((TextView) head.findViewById(R.id.tvCacheText)).getText().toString());

        // Six rows are four moments plus header and footer; once sent, the head is emptied and the
        // moment appears as row 1.
        await(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(0, head.getChildCount());
        assertEquals("Lake day", row(1).tvDesc.getText().toString());
        assertEquals(View.VISIBLE, row(1).tvDesc.getVisibility());
        assertEquals(View.VISIBLE, row(1).ivPicture.getVisibility());
        // The published moment is the fourth in the server's list and holds the one picked
        // picture.
        assertEquals(1, server.getState().moments.get(3).pictures.size());
    }

    @Test
    public void ownMomentsCanBeDeletedOthersReported() {
        State.Moment mine = new State.Moment();
        mine.activity_id = "m9";
        mine.usr_id = "u1";
        // The stored description has HTML tags, while the row is expected to show only "Mine"; its
        // current timestamp puts it at row 1 ahead of the seeded moments.
        mine.desc = "<p>Mine</p>";
        mine.created = System.currentTimeMillis();
        server.getState().moments.add(mine);
        // Making u1 the current user in the app is what gives u1's own moment a delete button and
        // others a report button.
        App.setCurrentUser(new Gson().fromJson("{\"usr_id\":\"u1\",\"username\":\"Adam\"}", UserBean.class));
        openFeed(4);
        assertEquals("Mine", row(1).tvDesc.getText().toString());
        assertEquals(View.VISIBLE, row(2).ibReportMoments.getVisibility());
        assertEquals(View.GONE, row(2).ibDeleteMoments.getVisibility());
        assertEquals(View.GONE, row(1).ibReportMoments.getVisibility());
        row(1).ibDeleteMoments.performClick();
        tapMenuItem(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        // Five rows are the three seeded moments plus header and footer once m9 is gone.
        await(() -> list.getAdapter().getItemCount() == 5);
        assertFalse(server.getState().moments.contains(mine));
    }

    @Test
    public void noSecondReportWhileOneIsSent() {
        openFeed(3);
        // With the flag already set, choosing the report item does not lead to a showing dialog.
        Utils.isReportingConcern = true;
        row(1).ibReportMoments.performClick();
        tapMenuItem(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Utils.isReportingConcern = false;
        pause();
        row(1).ibReportMoments.performClick();
        tapMenuItem(0);
        // The second menu item 0 picks the report reason, stored as "Fake profile".
        tapMenuItem(0);
        // The flag is true while the report is being sent and cleared once it is done, which the
        // next wait relies on.
        assertTrue(Utils.isReportingConcern);
        await(() -> !server.getState().reports.isEmpty() && !Utils.isReportingConcern);
        assertEquals("Fake profile", server.getState().reports.get(0).get("type"));
        assertEquals("m1", server.getState().reports.get(0).get("activity_id"));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.alert_title);
        assertEquals(App.getInstance().getString(R.string.Reported_common_words), title.getText().toString());
    }

    @Test
    public void blockedAuthorsMomentsLeaveTheFeed() {
        openFeed(3);
        row(1).ibReportMoments.performClick();
        // Menu item 1 is blocking the author; after confirming, the author's moment leaves the
        // feed, leaving two moments plus header and footer.
        tapMenuItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);
        // The first row's author is u2, so the block is recorded as u1>u2.
        assertTrue(server.getState().blocks.contains("u1>u2"));
    }

    @Test
    public void commentFromTheDetailPagePostsTheEvent() throws Exception {
        // The first moment (m1) is fetched straight from the stub API, asking for page 1 with 10
        // items, and handed to the detail page as its extra.
        ActivityItemBean hike = HttpApiClient.api().getMoments(null, null, 1, 10).execute().body().list.get(0);
        Intent intent = new Intent(App.getInstance(), DetailActivity.class)
                .putExtra("activity_item_bean", hike).putExtra("open_keyboard", true);
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        EditText box = page.findViewById(R.id.etComment);
        // The open_keyboard extra makes the page focus the comment box on start.
        assertTrue(box.hasFocus());
        LinearLayout comments = page.findViewById(R.id.llComments);
        await(() -> comments.getChildCount() == 1);
        box.setText("See you there");
        page.findViewById(R.id.btnSend).performClick();
        await(() -> comments.getChildCount() == 2);
        assertEquals("m1", ((ActivityCommentEvent) events.get(0)).activityId);
        assertEquals("See you there", server.getState().comments.get(1).content);
        // After sending, the comment shows as a second child, the event names m1, the server
        // stores the text as its second comment, and the box is cleared.
        assertEquals("", box.getText().toString());
    }
}
