package com.norrovel.dating.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norrovel.dating.lib.bean.ActivityItemBean;

import java.util.List;

/**
 * The state shared by the moments lists: the moments, an optional header view and footer, the
 * block state of the author and how rows are drawn.
 */
public abstract class BaseMomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected String profileID;
    protected List<ActivityItemBean> activityList;
    protected int limitCommentCnt;
    protected boolean ifNeedTitle;
    protected boolean needFooter;
    protected LayoutInflater layoutInflater;
    protected boolean isBlock;
    protected View mHeaderView;
    /** The row layout; -1 is the default one. */
    protected int layoutID = -1;
    /** The signed-in user looks at their own moments as others see them. */
    public boolean isPreviewMyProfile;
    protected boolean isAvatar = true;
    protected boolean showRegion = true;
    protected boolean isUserProfile;
    protected boolean onlyNeedHeader;
    /** The notification the list was opened from, removed with its moment. */
    protected String notificationId;
    protected onClickBlockUserListener mOnclickBlockUserListener;

    public interface onClickBlockUserListener {
        void onClickBlockUser();
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public boolean isNeedFooter() {
        return needFooter;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }
}
