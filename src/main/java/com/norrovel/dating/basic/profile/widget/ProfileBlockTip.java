/*
 * Sends block and unblock requests for a user and keeps a tip view that offers to undo a block.
 * getInstance builds the tip detached from its container and registers the instance with EventBus.
 * The owner attaches the tip with addBlockTip and must call unregisterEventBus when done, or the
 * bus keeps holding the instance. blockUser and unBlock send their request at once, while
 * showUnblockDialog and the tip's unblock button go through a confirmation dialog first. Every
 * path ends in block, whose success posts UserBlockEvent.
 */
package com.norrovel.dating.basic.profile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.dialog.CustomAlertDialog;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.event.UserProfileBlockEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Blocks and unblocks a profile's user on the server, posting UserBlockEvent ("1" blocked, "0"
 * not) so open pages follow; holds the "you blocked this user" tip shown in the block container.
 * A block of the same user made elsewhere (UserProfileBlockEvent) goes to its listener.
 */
public class ProfileBlockTip {
    private final Context context;
    private final UserProfileItemBean userProfileItemBean;
    /**
     * The layout that addBlockTip adds the tip to.
     */
    private final RelativeLayout container;
    private final View blockTip;
    /**
     * Optional; without it, UserProfileBlockEvent is ignored.
     */
    private UserProfileBlockLegoListener listener;

    private ProfileBlockTip(Context context, UserProfileItemBean userProfileItemBean, RelativeLayout container) {
        this.context = context;
        this.userProfileItemBean = userProfileItemBean;
        this.container = container;
        // Inflated with attachToRoot false, so the tip takes the container's layout params but is
        // not shown until addBlockTip.
        blockTip = LayoutInflater.from(context).inflate(R.layout.view_profile_block_tip, container, false);
        blockTip.findViewById(R.id.block_tip_unblock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip's button unblocks the user from the item bean, not from a loaded
                // profile.
                confirmUnblock(userProfileItemBean.getUsr_id());
            }
        });
        EventUtils.registerEventBus(this);
    }

    /**
     * Each call makes a new instance that registers itself, so each instance needs its own
     * unregisterEventBus call.
     */
    public static ProfileBlockTip getInstance(Context context, UserProfileItemBean userProfileItemBean, RelativeLayout container) {
        return new ProfileBlockTip(context, userProfileItemBean, container);
    }

    public void setBlockLegoListener(UserProfileBlockLegoListener listener) {
        this.listener = listener;
    }

    public View getBlockTip() {
        return blockTip;
    }

    public void addBlockTip() {
        // Android throws IllegalStateException when a view that already has a parent is added, so
        // call this once per instance.
        container.addView(blockTip);
    }

    public void showUnblockDialog(UserProfileBean bean) {
        confirmUnblock(bean.getAccount().getUsr_id());
    }

    public void blockUser(UserProfileBean bean) {
        block("block", bean.getAccount().getUsr_id());
    }

    public void unBlock(UserProfileBean bean) {
        block("unblock", bean.getAccount().getUsr_id());
    }

    private void confirmUnblock(final String usrId) {
        new CustomAlertDialog(context).builder()
                .setMsg(R.string.unblock_alert)
                .setPositiveButton(R.string.label_unblock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button sends the request; cancelling leaves the block
                        // state unchanged.
                        block("unblock", usrId);
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * The action text goes to the server as it is. The posted status is "1" for "block" and "0"
     * for any other action.
     */
    private void block(final String action, final String usrId) {
        RestClient.block(action, usrId).enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                EventUtils.post(new UserBlockEvent("block".equals(action) ? "1" : "0", usrId));
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(context, error.getErrmsg());
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // The base failure handling runs first, then the offline toast.
                super.onFailure(call, t);
                ToastUtils.textToast(context, R.string.network_offline);
            }
        });
    }

    @Subscribe
    public void onUserBlocked(UserProfileBlockEvent event) {
        // Reacts only to an event for this instance's user, so usr_id "42" ignores an event for
        // "43". When it does react, it always reports the user as blocked.
        if (listener != null && event.userProfileItemBean != null
                && userProfileItemBean.getUsr_id().equals(event.userProfileItemBean.getUsr_id())) {
            listener.onBlockStatusChanged(true);
        }
    }

    /**
     * Undoes the registration made in the constructor.
     */
    public void unregisterEventBus() {
        EventUtils.unregisterEventBus(this);
    }

    public interface UserProfileBlockLegoListener {
        void onBlockStatusChanged(boolean block);
    }
}
