/*
 * Switches the main page between the Discover and Moments sections, each backed by a fragment in
 * main_container. Every change goes through select, which updates the bottom items and creates a
 * section's fragment the first time. After that it only hides and shows the cached fragments, so
 * their state survives switching. discoverItem remembers which Discover sub-page, MATCH or
 * LET_MEET, was chosen last, so returning to Discover reopens it. Each onResume refreshes the
 * notice data in App and announces it with NoticeEvent.
 */
package com.norrovel.dating.basic.main.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.browse.fragment.LastLoginFragment;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.NoticeBean;
import com.norrovel.dating.lib.event.MainMenuItemClickEvent;
import com.norrovel.dating.lib.event.NoticeEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.spark.fragment.cancer.SparkFragmentCancer;
import com.norrovel.dating.moments.fragment.AllFragment;

import java.util.EnumMap;
import java.util.Map;

import retrofit2.Call;

/**
 * The main page: Discover (Browse or Spark, chosen by the toolbar tabs) and Moments at the
 * bottom. Tapping the selected item again posts MainMenuItemClickEvent(NONE).
 */
@BindLayoutById(layoutId = "activity_main")
public class MainActivity extends ToolbarActivity {
    /**
     * One fragment per item, created lazily by createFragment and kept for the activity's
     * lifetime.
     */
    private final Map<MainMenuItemEnum, Fragment> fragments = new EnumMap<>(MainMenuItemEnum.class);
    /**
     * Null only before the first select call in initUI.
     */
    private MainMenuItemEnum current;
    private MainMenuItemEnum discoverItem = MainMenuItemEnum.MATCH;

    @Override
    protected void initUI() {
        select(targetItem(getIntent(), MainMenuItemEnum.MATCH));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        select(targetItem(intent, current));
    }

    /**
     * Only the value MATCH_RESET under "extra_taeget_menu_item" maps to MATCH; any other value, or
     * none, returns the fallback. In onNewIntent the fallback is current, so a plain new intent
     * just reselects the item already shown.
     */
    private MainMenuItemEnum targetItem(Intent intent, MainMenuItemEnum fallback) {
        Object target = intent.getSerializableExtra("extra_taeget_menu_item");
        return target == MainMenuItemEnum.MATCH_RESET ? MainMenuItemEnum.MATCH : fallback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RestClient.getNotice().enqueue(new CustomCallBack<NoticeBean>() {
            @Override
            public void onSuccess(Call<NoticeBean> call, NoticeBean notice) {
                // The notice is stored in App before the event is posted, so subscribers read the
                // new value from the cache.
                App.getInstance().cache_noticeBean = notice;
                EventUtils.post(new NoticeEvent());
            }

            // A failed notice request is ignored, and the previously cached notice stays.
            @Override
            public void onError(BaseBean error) {
            }
        });
    }

    @OnClickEvent(ids = {"main_item_discover", "main_item_moments"})
    private void onMenuItemClick(View view) {
        boolean discover = view.getId() == R.id.main_item_discover;
        // MATCH and LET_MEET both count as the Discover section.
        boolean onDiscover = current == MainMenuItemEnum.MATCH || current == MainMenuItemEnum.LET_MEET;
        // A tap on the section already shown posts NONE instead of switching. For example, tapping
        // Discover while on LET_MEET posts the event, while tapping Moments there selects MOMENTS.
        if (discover == onDiscover) {
            EventUtils.post(new MainMenuItemClickEvent(MainMenuItemEnum.NONE));
        } else {
            select(discover ? discoverItem : MainMenuItemEnum.MOMENTS);
        }
    }

    @Override
    protected void onTabSelected(MainMenuItemEnum item) {
        select(item);
    }

    private void select(MainMenuItemEnum item) {
        // Any item other than MOMENTS lights the Discover entry.
        findViewById(R.id.main_item_discover).setSelected(item != MainMenuItemEnum.MOMENTS);
        findViewById(R.id.main_item_moments).setSelected(item == MainMenuItemEnum.MOMENTS);
        if (item == MainMenuItemEnum.MOMENTS) {
            // The Moments toolbar setup runs even when Moments is already current, because it
            // comes before the early return below.
            removeTab();
            setLeftImgVisible(View.GONE);
            setCenterTitle(R.string.label_moments);
        } else {
            // Every non-Moments item is remembered as the Discover choice, whether or not it
            // changes the shown fragment.
            discoverItem = item;
        }
        if (item == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden, not removed, so its views and state are kept for the next
        // show.
        Fragment old = current == null ? null : fragments.get(current);
        if (old != null) {
            transaction.hide(old);
        }
        Fragment fragment = fragments.get(item);
        if (fragment == null) {
            // createFragment returns null for items without a page; in that case no fragment is
            // added or shown.
            fragment = createFragment(item);
            if (fragment != null) {
                fragments.put(item, fragment);
                transaction.add(R.id.main_container, fragment);
            }
        } else {
            transaction.show(fragment);
        }
        current = item;
        // commitNow applies the transaction at once, so the fragment is attached before select
        // returns.
        transaction.commitNow();
    }

    private Fragment createFragment(MainMenuItemEnum item) {
        switch (item) {
            case MATCH:
                return new LastLoginFragment();
            case LET_MEET:
                return new SparkFragmentCancer();
            case MOMENTS:
                return AllFragment.newInstance(null);
            default:
                return null;
        }
    }
}
