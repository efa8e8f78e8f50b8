/*
 * Robolectric tests of the Browse tab, its like badge and Meet list, the filter page, and the
 * empty and error states, checked against the stub server whose state each test edits. Each test
 * seeds server state or the cached FilterBean, opens MainActivity, and calls settle before reading
 * rows, so that network replies have been applied to the views. rows binds a fresh view holder for
 * every adapter position instead of reading laid-out views, so it reports every row whether or not
 * it is on screen. A row with no tv_name view is reported as "header".
 */
package com.norrovel.dating.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.browse.activity.FilterActivity;
import com.norrovel.dating.browse.activity.MeetActivity;
import com.norrovel.dating.lib.bean.FilterBean;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import dating.hookup.apps.DispatcherActivity;
import dating.hookup.apps.ServerTestBase;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BrowseTest extends ServerTestBase {

    /** Runs the main looper until no call is in flight and its answer has been handled. */
    private static void settle() {
        // The Retrofit call factory is cast to OkHttpClient so that its dispatcher can report
        // running calls; a RestClient built on another factory would make this cast throw.
        OkHttpClient client = (OkHttpClient) RestClient.getRetrofit().callFactory();
        // The wait for zero running calls has to come before idling the looper, because any
        // callback a finished call posts to the main looper only runs once the looper is idled.
        await(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What each row of the list shows: the profile's name, or "header". */
    private static List<String> rows(RecyclerView list) {
        // The unchecked cast lets createViewHolder and bindViewHolder take a plain ViewHolder,
        // whatever holder type the adapter declares.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The holder is created for the row's own view type, so header and profile rows each
            // get their own layout before binding.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tv_name);
            rows.add(name == null ? "header" : name.getText().toString());
        }
        return rows;
    }

    /**
     * The filter is stored where the next list load reads it; fields not set here keep
     * FilterBean's defaults.
     */
    private static void cacheFilter(String lookingfor, int ageMin, int ageMax) {
        FilterBean filter = new FilterBean();
        filter.setLookingfor(lookingfor);
        filter.setAge_min(ageMin);
        filter.setAge_max(ageMax);
        CacheUtils.getInstance().putFilterBean(filter);
    }

    /**
     * Used more than once in a test to get a second, fresh MainActivity, which shows whether a
     * state survives a new load.
     */
    private static MainActivity openMain() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void browseTabShowsFilteredProfilesHeaderAndLikeBadge() {
        // Entries pair two user ids with '>'; u1 and u2 are the only mutual pair here.
        server.getState().likes.addAll(List.of("u7>u1", "u2>u1", "u1>u2", "u6>u1"));
        server.getState().blocks.add("u6>u1");
        cacheFilter("2", 25, 40);
        // MainActivity is reached through the page DispatcherActivity opens, not built directly,
        // so the launch routing is also exercised.
        MainActivity main = next(Robolectric.buildActivity(DispatcherActivity.class).setup().get(), MainActivity.class);
        settle();
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        // women 25 to 40, golden first, then by last login
        assertEquals(List.of("header", "Bella", "Grace", "Chloe"), rows(list));
        assertEquals("Browse", ((TextView) main.getTab(0).findViewById(R.id.toolbar_tab_title)).getText().toString());
        assertEquals("Spark", ((TextView) main.getTab(2).findViewById(R.id.toolbar_tab_title)).getText().toString());
        // toolbar_left_img is the button filterPageChoicesReachTheList clicks to open
        // FilterActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_left_img).getVisibility());

        // 1 new match + 2 likes of me (not the blocked Frank's) + 1 favourite + 1 view
        View icon = ((ViewGroup) main.getToolBar().getMenu().findItem(R.id.action_spark_like).getActionView()).getChildAt(0);
        assertEquals("5", ((TextView) icon.findViewById(R.id.red_point)).getText().toString());
        pause();
        icon.performClick();
        MeetActivity meet = next(main, MeetActivity.class);
        settle();
        // The Meet list has no header row, unlike the Browse list.
        assertEquals(List.of("Bella", "Chloe", "Grace"), rows(meet.findViewById(R.id.rvMeet)));
        // u3 is the profile shown as Chloe, so after this block and a reload her row must
        // disappear.
        server.getState().blocks.add("u1>u3");
        pullDown(meet.findViewById(R.id.rvMeet));
        assertEquals(List.of("Bella", "Grace"), rows(meet.findViewById(R.id.rvMeet)));
    }

    /**
     * A 200-pixel downward drag from y 20 to 220 over 100 ms; every pull-to-refresh check in these
     * tests relies on this gesture starting a reload.
     */
    private static void pullDown(RecyclerView list) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 220, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 220, 0));
        settle();
    }

    @Test
    public void pullDownReloadsTheList() throws Exception {
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        // Blocking u2 (Bella) only shows in the list after a reload, which is what the pull must
        // trigger.
        server.getState().blocks.add("u1>u2");
        pullDown(list);
        assertEquals(List.of("header", "Diana", "Frank", "Grace", "Chloe", "Eva"), rows(list));
    }

    @Test
    public void dismissedHeaderStaysHiddenOnTheNextLoad() throws Exception {
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        assertEquals("header", rows(list).get(0));
        pause();
        // The header is tapped through its bound holder at position 0, so it must be laid out at
        // that moment.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(List.of("Bella", "Diana", "Frank", "Grace", "Chloe", "Eva"), rows(list));

        // A new MainActivity still starts without the header, so the dismissal outlives the
        // activity that recorded it.
        assertEquals(List.of("Bella", "Diana", "Frank", "Grace", "Chloe", "Eva"), rows(openMain().findViewById(R.id.mRecyclerView)));
    }

    @Test
    public void headerHiddenWithoutFreeChatOrForGoldenUser() throws Exception {
        // The golden flag is on only while signing in and off again before the list loads, so the
        // header stays hidden for a user who was golden at sign-in.
        server.getState().me().golden = true;
        signIn();
        server.getState().me().golden = false;
        MainActivity golden = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("Bella", rows(golden.findViewById(R.id.mRecyclerView)).get(0));

        // a message already sent uses up the free chat
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:8765/chat/send")
                .post(new FormBody.Builder().add("usr_id", "u2").add("content", "Hi").build()).build()).execute().close();
        assertEquals("Bella", rows(openMain().findViewById(R.id.mRecyclerView)).get(0));
    }

    @Test
    public void filterPageChoicesReachTheList() throws Exception {
        MainActivity main = openMain();
        pause();
        main.findViewById(R.id.toolbar_left_img).performClick();
        FilterActivity filter = next(main, FilterActivity.class);
        filter.findViewById(R.id.rbWomen).performClick();
        filter.findViewById(R.id.rbNewest).performClick();
        filter.findViewById(R.id.btnSave).performClick();
        settle();
        // golden first, then newest
        assertEquals(List.of("header", "Bella", "Diana", "Eva", "Chloe", "Grace"), rows(main.findViewById(R.id.mRecyclerView)));
        // The Newest choice is stored in the cached filter as sort_by 1.
        assertEquals(1, CacheUtils.getInstance().getFilterBean().getSort_by());
    }

    @Test
    public void emptyResultShowsEmptyStateWithChangeFilter() throws Exception {
        // No seeded profile is aged 90 to 99, so the list comes back empty.
        cacheFilter("", 90, 99);
        MainActivity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pcv_custom).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mRecyclerView).getVisibility());
        pause();
        main.findViewById(R.id.btnChangeFilter).performClick();
        next(main, FilterActivity.class);
    }

    @Test
    public void networkFailureShowsErrorAndRetryReloads() throws Exception {
        signIn();
        // Stopping the server makes the first load fail; the finally block restarts it even if
        // building the activity throws, so later steps and tests have a server.
        server.stop();
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
        } finally {
            server.start();
        }
        View retry = main.findViewById(R.id.pcv_retry);
        // The retry button's parent is the error container whose visibility is checked.
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        retry.performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mRecyclerView).getVisibility());
        // After retry the list is filled again; six rows are expected.
        assertEquals(6, rows(main.findViewById(R.id.mRecyclerView)).size());
    }
}
