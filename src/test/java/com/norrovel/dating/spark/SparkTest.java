/*
 * Robolectric tests of the Spark tab's rounds of like and pass cards and the waits between them,
 * as kept by LetsMeetCountDownPreferences and LetsMeetCoolingView. Each test signs in first;
 * openSpark builds MainActivity and selects tab 2, and the card helpers wait for a card's
 * name-and-age text before tapping. The start time of the last round sits in an ACache under a
 * per-user key, which ageRound moves back to stand for elapsed time, while the countdown itself is
 * run by advancing the main looper's clock with idleFor. The tests cover the 30-minute wait, the
 * daily round limit, the golden exemption and the unpaid upgrade.
 */
package com.norrovel.dating.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.am.utility.cache.ACache;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.spark.LetsMeetMatchBean;
import com.norrovel.dating.spark.activity.UpgradeActivity;
import com.norrovel.dating.spark.cache.LetsMeetCountDownPreferences;
import com.norrovel.dating.spark.view.LetsMeetCoolingView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import dating.hookup.apps.ServerTestBase;

public class SparkTest extends ServerTestBase {
    private App app;
    private MainActivity main;

    @Before
    public void signInAndForgetTaps() throws Exception {
        app = App.getInstance();
        signIn();
    }

    /**
     * Tab index 2 is the one BrowseTest checks is titled "Spark".
     */
    private void openSpark() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTab(2).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void awaitCard(String nameAge) {
        await(() -> nameAge.equals(text(R.id.cardNameAge)));
    }

    /** Passes each card of the round in turn, once it shows. */
    private void passCards(String... nameAges) {
        for (String nameAge : nameAges) {
            awaitCard(nameAge);
            tap(R.id.cardDislike);
        }
    }

    private void tap(int id) {
        pause();
        main.findViewById(id).performClick();
    }

    /**
     * Sets the stored time to now minus millis, so the app sees the last round as started that
     * long ago; the cache key uses the current user's id, so this only works after signIn.
     */
    private static void ageRound(long millis) {
        ACache.get(App.getInstance(), App.getCurrentUser().getUsr_id() + "_letsmeet_countdown")
                .put("letsmeet_time", System.currentTimeMillis() - millis);
    }

    @Test
    public void roundWithMatchThirtyMinuteWaitOnThePageThenLastRoundWaitsForMidnightWithUnpaidUpgrade() {
        openSpark();
        assertTrue(main.getTab(2).isSelected());
        // await yields the badge text only once the badge is visible, so a hidden badge is never
        // read.
        assertEquals("3", await(() -> {
            View badge = ((View) main.findViewById(R.id.imgLike).getParent()).findViewById(com.norrovel.dating.lib.R.id.red_point);
            return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : null;
        }));
        assertEquals(app.getString(R.string.Start), text(R.id.textview_countdown));

        tap(R.id.linearlayout_top);
        awaitCard("Bella, 26");
        assertEquals(1, LetsMeetCountDownPreferences.getRoundTimes(app));
        // The cooling view is the grandparent of the start button, and it is hidden while cards
        // are shown.
        View cooling = (View) main.findViewById(R.id.linearlayout_top).getParent().getParent();
        assertEquals(View.GONE, cooling.getVisibility());

        tap(R.id.cardLike);
        awaitCard("Chloe, 34");
        // Liking the first card opens no dialog; only the second like produces a match.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        tap(R.id.cardLike);
        awaitCard("Diana, 41");
        Dialog match = ShadowDialog.getLatestDialog();
        assertTrue(match.isShowing());
        assertEquals("You and Chloe like each other",
                ((TextView) match.findViewById(com.norrovel.dating.lib.R.id.match_text)).getText().toString());
        match.findViewById(com.norrovel.dating.lib.R.id.match_continue).performClick();

        // Passing the third card ends the round and brings up the 30-minute wait, starting at
        // "00:30:00".
        tap(R.id.cardDislike);
        await(() -> cooling.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.letsmeet_wait_30_min_without_blog), text(R.id.textview_prompt));
        assertEquals("00:30:00", text(R.id.textview_countdown));
        assertEquals(View.GONE, main.findViewById(R.id.textview_share).getVisibility());
        assertTrue(server.getState().likes.containsAll(Arrays.asList("u1>u2", "u1>u3")));
        assertTrue(server.getState().dislikes.contains("u1>u4"));
        LetsMeetMatchBean counts = LetsMeetCountDownPreferences.fetchMatchCount(app);
        // Counts after the first round: one match, two likes (Bella, Chloe) and one pass (Diana).
        assertEquals(Arrays.asList("1", "2", "1"),
                Arrays.asList(counts.getMatched_cnt(), counts.getLiked_cnt(), counts.getDisliked_cnt()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30).plusSeconds(1));
        assertEquals(app.getString(R.string.Start), text(R.id.textview_countdown));
        // The end of the 30-minute wait shows Start again but leaves the round count at 1.
        assertEquals(1, LetsMeetCountDownPreferences.getRoundTimes(app));
        tap(R.id.linearlayout_top);
        passCards("Eva, 22", "Frank, 45", "Grace, 29");
        await(() -> main.findViewById(R.id.textview_share).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.three_rounds_today), text(R.id.textview_prompt));
        // With two rounds stored, checkTimeAndTimes reports the limit reached, and the wait
        // switches to the next-day prompt with the share button.
        assertTrue(LetsMeetCountDownPreferences.checkTimeAndTimes(app));

        tap(R.id.textview_share);
        UpgradeActivity upgrade = next(main, UpgradeActivity.class);
        upgrade.findViewById(R.id.btnUpgrade).performClick();
        // An unpaid upgrade only shows a toast: the page stays open and the user stays not golden
        // both locally and on the server.
        assertEquals(app.getString(R.string.upgrade_not_paid), ShadowToast.getTextOfLatestToast());
        assertFalse(upgrade.isFinishing());
        assertFalse(App.getCurrentUser().isGolden());
        assertFalse(server.getState().me().golden);
    }

    @Test
    public void pageStartWaitsWhatIsLeftOfTheThirtyMinutes() {
        LetsMeetCountDownPreferences.store(app);
        // With one round stored ten minutes ago, the page should show about twenty minutes left.
        ageRound(10 * 60 * 1000L);
        openSpark();
        shadowOf(Looper.getMainLooper()).idle();
        // The pattern accepts "00:19:5x" as well as "00:20:00" because a few seconds may pass
        // between writing the time and rendering it.
        assertTrue(text(R.id.textview_countdown).matches("00:(19:5\\d|20:00)"));
        tap(R.id.linearlayout_top);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping Start during the wait does not begin a round, so the count stays at 1.
        assertEquals(1, LetsMeetCountDownPreferences.getRoundTimes(app));
    }

    @Test
    public void goldenAccountStartsEvenWhenFrozenAndAgainAfterEachRound() throws Exception {
        server.getState().me().golden = true;
        // Signing in again with golden set makes the current user golden for this test.
        signIn();
        LetsMeetCountDownPreferences.store(app);
        LetsMeetCountDownPreferences.store(app);
        openSpark();
        assertEquals(app.getString(R.string.Start), text(R.id.textview_countdown));
        tap(R.id.linearlayout_top);
        awaitCard("Bella, 26");
        // Two stored rounds would hold back a non-golden user, but the golden user starts a third.
        assertEquals(3, LetsMeetCountDownPreferences.getRoundTimes(app));
        passCards("Bella, 26", "Chloe, 34", "Diana, 41");
        // After the golden user's round the countdown returns to Start with no wait and no share
        // button.
        await(() -> app.getString(R.string.Start).equals(text(R.id.textview_countdown)));
        assertEquals(View.GONE, main.findViewById(R.id.textview_share).getVisibility());
    }

    @Test
    public void roundLimitFreezesForADayFromTheLastRound() {
        // One stored round is below the limit; the second store reaches it.
        LetsMeetCountDownPreferences.store(app);
        assertFalse(LetsMeetCountDownPreferences.checkTimeAndTimes(app));
        LetsMeetCountDownPreferences.store(app);
        ageRound(23 * 3600 * 1000L);
        // Twenty-three hours after the last round the limit still holds and the count stays 2.
        assertTrue(LetsMeetCountDownPreferences.checkTimeAndTimes(app));
        assertEquals(2, LetsMeetCountDownPreferences.getRoundTimes(app));
        ageRound(25 * 3600 * 1000L);
        // Past twenty-four hours the check reports no limit and clears the count to 0 itself.
        assertFalse(LetsMeetCountDownPreferences.checkTimeAndTimes(app));
        assertEquals(0, LetsMeetCountDownPreferences.getRoundTimes(app));
    }

    @Test
    public void countdownShowsHoursMinutesSecondsAndOnlyTheNextDayWaitEndClearsTheRounds() {
        LetsMeetCountDownPreferences.store(app);
        LetsMeetCountDownPreferences.store(app);
        LetsMeetCoolingView cooling = new LetsMeetCoolingView(app);
        TextView countdown = cooling.findViewById(R.id.textview_countdown);
        // 5,400,000 ms is 90 minutes, shown as "01:30:00" even in the 30-minute wait type, since
        // the maximum time sets the length.
        cooling.setMaxTime(5_400_000L);
        cooling.setCoolingType(LetsMeetCoolingView.LETSMEET_WAIT_30MIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:30:00", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(90).plusSeconds(1));
        assertEquals(LetsMeetCoolingView.LETSMEET_CONTINUE, cooling.nowType);
        assertEquals(app.getString(R.string.Start), countdown.getText().toString());
        // The end of the 30-minute-type wait keeps the round count at 2.
        assertEquals(2, LetsMeetCountDownPreferences.getRoundTimes(app));
        cooling.setCoolingType(LetsMeetCoolingView.LETSMEET_WAIT_NEXTDAY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        // Only the end of the next-day wait clears the round count, and the view then goes back to
        // the continue state.
        assertEquals(0, LetsMeetCountDownPreferences.getRoundTimes(app));
        assertEquals(LetsMeetCoolingView.LETSMEET_CONTINUE, cooling.nowType);
    }
}
