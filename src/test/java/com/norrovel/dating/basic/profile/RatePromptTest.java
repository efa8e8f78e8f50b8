/*
 * Tests, run against the test server, when a like on a profile page opens the rate-us dialog. A
 * bus subscriber counts UserLikeEvents so likeShowsPrompt can wait for each like to finish.
 * canRate and likeWithRateStyle first seed the stored like count, the answer, the time of the last
 * prompt or the account's rate style, and every check is whether a MessageRateUsDialog is showing.
 * Sign-in comes before registration, and the subscriber is unregistered after each test.
 */
package com.norrovel.dating.basic.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.format.DateUtils;

import com.am.utility.cache.ACache;
import com.google.gson.Gson;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.profile.activity.UserProfileActivity;
import com.norrovel.dating.basic.user.activity.virgo.FeedbackActivityVirgo;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.cache.LIkeUserRateStore;
import com.norrovel.dating.lib.cache.RateUsStatusStore;
import com.norrovel.dating.lib.cache.RateUsTimeStore;
import com.norrovel.dating.lib.config.ACacheKeyConfig;
import com.norrovel.dating.lib.dialog.MessageRateUsDialog;
import com.norrovel.dating.lib.event.UserLikeEvent;
import com.norrovel.dating.lib.utils.EventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import dating.hookup.apps.ServerTestBase;

public class RatePromptTest extends ServerTestBase {
    /**
     * Raised once per UserLikeEvent; helpers wait for it to pass the value they read before
     * clicking.
     */
    private int likes;

    @Subscribe
    public void onLike(UserLikeEvent event) {
        likes++;
    }

    private static App app() {
        return App.getInstance();
    }

    @Before
    public void signInFirst() throws Exception {
        signIn();
        EventUtils.registerEventBus(this);
    }

    @After
    public void unregister() {
        EventUtils.unregisterEventBus(this);
    }

    /** Likes the user on their page; true when the like ended in the rate prompt's dialog. */
    private boolean likeShowsPrompt(String usrId, String username) {
        int before = likes;
        UserProfileActivity page = UserProfileTest.openLoaded(usrId, username);
        page.findViewById(R.id.likeBtn).performClick();
        await(() -> likes > before);
        // Server likes are cleared so the next call starts from a user not yet liked.
        server.getState().likes.clear();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reset so a later call does not see this dialog again.
        ShadowDialog.reset();
        return dialog instanceof MessageRateUsDialog && dialog.isShowing();
    }

    /** With the like count at 2: true when the next plain like takes the prompt's path. */
    private boolean canRate(String status, long shownAgo) {
        RateUsStatusStore.store(app(), status);
        // Time of the last prompt, set shownAgo milliseconds in the past.
        ACache.get(app(), "rate_us").put(ACacheKeyConfig.ACACHE_KEY_RATE_US_TIME, System.currentTimeMillis() - shownAgo);
        LIkeUserRateStore.store(app(), 2);
        boolean shown = likeShowsPrompt("u2", "Bella");
        // A shown prompt resets the count to 0; a skipped one leaves it nonzero.
        assertEquals(shown, LIkeUserRateStore.fetch(app()) == 0);
        return shown;
    }

    @Test
    public void everyThirdPlainLikeOpensThePrompt() {
        // The count goes 1, then 2, and on the third like back to 0 with the prompt; tapping later
        // stores STATUS_LATER.
        assertFalse(likeShowsPrompt("u2", "Bella"));
        assertEquals(1, LIkeUserRateStore.fetch(app()));
        assertFalse(likeShowsPrompt("u4", "Diana"));
        assertEquals(2, LIkeUserRateStore.fetch(app()));
        UserProfileActivity page = UserProfileTest.openLoaded("u7", "Grace");
        page.findViewById(R.id.likeBtn).performClick();
        Dialog dialog = UserProfileTest.shownDialog();
        assertEquals(0, LIkeUserRateStore.fetch(app()));
        assertEquals(page.getString(R.string.rate_us_title_one), UserProfileTest.text(dialog.findViewById(R.id.rate_title)));
        assertTrue(RateUsTimeStore.hasShowToday(app()));
        dialog.findViewById(R.id.rate_later).performClick();
        assertEquals("STATUS_LATER", RateUsStatusStore.fetch(app()));
    }

    @Test
    public void promptFollowsTheStoredAnswerAndRateStyle() throws Exception {
        long day = DateUtils.DAY_IN_MILLIS;
        // Worked cases: STATUS_LATER blocks at once but not after a day and a second; STATUS_NO
        // blocks at 3 days but not at 8; STATUS_HAVE_RATE still blocks at 30 days.
        assertFalse(canRate("STATUS_LATER", 0));
        assertTrue(canRate("STATUS_LATER", day + 1000));
        assertFalse(canRate("STATUS_NO", 3 * day));
        assertTrue(canRate("STATUS_NO", 8 * day));
        assertFalse(canRate("STATUS_HAVE_RATE", 30 * day));

        // Style 3 goes to the Play review flow, whose stand-in fails: answered "later", no dialog.
        assertFalse(likeWithRateStyle(3));
        assertEquals(0, LIkeUserRateStore.fetch(app()));
        assertEquals("STATUS_LATER", RateUsStatusStore.fetch(app()));
        // Style 0 shows no prompt and leaves the count at 2.
        assertFalse(likeWithRateStyle(0));
        assertEquals(2, LIkeUserRateStore.fetch(app()));
        // A current user built from only an id and a name gets no prompt either.
        App.setCurrentUser(new Gson().fromJson("{\"usr_id\":\"u1\",\"username\":\"Adam\"}", UserBean.class));
        assertFalse(likeShowsPrompt("u2", "Bella"));
    }

    /** A like with the count at 2, no answer stored, and the account's rate style changed. */
    private boolean likeWithRateStyle(int style) throws Exception {
        server.getState().me().rate_style = style;
        // Signing in again loads the changed style; clearing the rate_us cache drops any stored
        // answer and time.
        signIn();
        ACache.get(app(), "rate_us").clear();
        LIkeUserRateStore.store(app(), 2);
        return likeShowsPrompt("u2", "Bella");
    }

    @Test
    public void rateAndNoButtonsStoreTheAnswerAndOpenTheirPage() {
        // answer shows a fresh dialog on a bare host, taps one button, checks the stored answer
        // and returns the activity it started: the store page for this package or the feedback
        // page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent store = answer(host, R.id.rate_yes, "STATUS_HAVE_RATE");
        assertEquals("https://play.google.com/store/apps/details?id=" + host.getPackageName(), store.getDataString());
        assertEquals(FeedbackActivityVirgo.class.getName(), answer(host, R.id.rate_no, "STATUS_NO").getComponent().getClassName());
    }

    private static Intent answer(Activity host, int button, String status) {
        MessageRateUsDialog dialog = new MessageRateUsDialog(host);
        dialog.show();
        dialog.findViewById(button).performClick();
        assertEquals(status, RateUsStatusStore.fetch(host));
        return shadowOf(host).getNextStartedActivity();
    }
}
