/*
 * Hosts one AllFragment and passes it the intent's extras. Before that, it marks whether the
 * moments belong to the signed-in user and titles the page to match.
 */
package com.norrovel.dating.moments.activity;

import android.os.Bundle;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.fragment.AllFragment;

/**
 * The moments of one user (extras "activity_profile_id", "user_profile_item").
 */
@BindLayoutById(layoutId = "activity_moments")
public class MomentsActivity extends ToolbarActivity implements IntentExtraDataKeyConfig {

    @Override
    protected void initUI() {
        Bundle extras = getIntent().getExtras();
        // With no extras an empty Bundle stands in, so the lookups below return null instead of
        // throwing.
        Bundle bundle = extras == null ? new Bundle() : extras;
        UserProfileItemBean user = (UserProfileItemBean) bundle.getSerializable(EXTRA_USER_PROFILE_ITEM);
        // equals is called on the current user's id, so a missing profile-id extra gives false and
        // the page is treated as another user's.
        boolean own = App.getCurrentUser().getUsr_id().equals(bundle.getSerializable(EXTRA_ACTIVITY_PROFILE_ID));
        // 2 marks one's own moments and 1 another user's, under the key DataLoadFragment reads
        // from its arguments.
        bundle.putInt("MOMENTTAG", own ? 2 : 1);
        if (own || user == null) {
            setCenterTitle(R.string.label_moments);
        } else {
            setCenterTitle(getString(R.string.moments_of_user, user.getUsername()));
        }
        // commitNow attaches the fragment synchronously, before initUI returns.
        getSupportFragmentManager().beginTransaction().add(R.id.moments_container, AllFragment.newInstance(bundle)).commitNow();
    }
}
