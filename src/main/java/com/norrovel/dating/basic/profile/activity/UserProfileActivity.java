/*
 * Hosts the profile fragment for one user and builds the Block menu item from what that fragment
 * reports. The fragment is created from the intent's item bean, with this activity as its
 * listener. When the fragment calls onFragmentInteraction with the loaded profile, the bean is
 * stored, the title is set and the menu is rebuilt. Choosing the menu item asks the fragment to
 * block or unblock, and each UserBlockEvent rebuilds the menu again.
 */
package com.norrovel.dating.basic.profile.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.profile.fragment.leo.UserProfileFragmentLeo;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;

import org.greenrobot.eventbus.Subscribe;

/**
 * Page UserProfile: one user's profile ("user_profile_item"), titled with the loaded name, with
 * a Block or Unblock menu item that follows the block state.
 */
@BindLayoutById(layoutId = "activity_user_profile")
public class UserProfileActivity extends ToolbarActivity implements UserProfileFragmentLeo.OnFragmentInteractionListener {
    private UserProfileFragmentLeo fragment;
    /**
     * Null until the fragment reports the loaded profile; the menu reads it.
     */
    private UserProfileBean userProfileBean;

    @Override
    protected void initUI() {
        UserProfileItemBean bean = (UserProfileItemBean) getIntent().getSerializableExtra("user_profile_item");
        fragment = UserProfileFragmentLeo.newInstance(bean.getUsr_id(), bean);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.profile_container, fragment).commitNow();
        EventUtils.registerEventBus(this);
    }

    @Subscribe
    public void onBlockChanged(UserBlockEvent event) {
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregisterEventBus(this);
    }

    @Override
    public void onFragmentInteraction(UserProfileBean userProfileBean) {
        this.userProfileBean = userProfileBean;
        setCenterTitle(userProfileBean.getAccount().getUsername());
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_profile, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem block = menu.findItem(R.id.action_block);
        // The item stays hidden until the profile has loaded.
        block.setVisible(userProfileBean != null);
        // A status of "1" offers Unblock; any other status, or no profile yet, offers Block.
        block.setTitle(isBlocked() ? R.string.label_unblock : R.string.label_block);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_block) {
            // Asks for the opposite of the current state, for example blockUser(false) when the
            // status is "1".
            fragment.blockUser(!isBlocked());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isBlocked() {
        // The null check comes first, so this returns false before the profile has loaded.
        return userProfileBean != null && "1".equals(userProfileBean.getStatus().getIsBlocked());
    }
}
