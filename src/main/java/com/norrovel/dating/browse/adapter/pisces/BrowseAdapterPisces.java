/*
 * Shows user profiles as cards in a RecyclerView, with an optional header row at adapter position
 * 0. The hasHeader flag ties the parts together: getItemCount adds one row for it, getItemViewType
 * reports the header type only at position 0, and onBindViewHolder shifts positions down by one so
 * that list index 0 lands at position 1. Tapping a card opens that user's profile. Tapping the
 * header's dismiss control clears the flag, redraws the list and writes the tip state to the
 * cache. Callers of setHasHeader must call notifyDataSetChanged afterwards, as the fragment does.
 */
package com.norrovel.dating.browse.adapter.pisces;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norrovel.dating.browse.R;
import com.norrovel.dating.browse.adapter.BaseAdapter;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.utils.StringUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewholder.RecycleBaseViewHolder;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.List;

public class BrowseAdapterPisces extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Drives the row count, the view types and the index offset together, so it must not change
     * without a full notify.
     */
    private boolean hasHeader;
    /**
     * The constructor replaces this with the caller's list by reference, so later changes the
     * caller makes show up after a notify.
     */
    private List<UserProfileItemBean> userProfileItemList = Collections.emptyList();

    private final int ITEM_TYPE_HEADER = 0;
    private final int ITEM_TYPE_NORMAL = 1;

    public BrowseAdapterPisces(Context context, List<UserProfileItemBean> itemList, boolean hasHeader) {
        mContext = context;
        this.userProfileItemList = itemList;
        mLayoutInflater = LayoutInflater.from(context);
        this.hasHeader = hasHeader;
    }

    /**
     * Does not notify; the caller must refresh the adapter itself.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the header layout is inflated only for position
        // 0 while hasHeader is true.
        if (viewType == ITEM_TYPE_HEADER) {
            return new ItemHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_browse_header_pisces, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_browse_pisces, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has no per-row data; its views come from the layout alone.
        if (holder instanceof ItemHeaderViewHolder) {
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            UserProfileItemBean userProfileItemBean;
            // With a header, adapter position 3 shows list item 2; the list index and bean are
            // stored on the holder for its click handler.
            if (hasHeader) {
                userProfileItemBean = userProfileItemList.get(position - 1);
                itemViewHolder.userProfileItemBean = userProfileItemBean;
                itemViewHolder.position = position - 1;
            } else {
                userProfileItemBean = userProfileItemList.get(position);
                itemViewHolder.userProfileItemBean = userProfileItemBean;
                itemViewHolder.position = position;
            }

            PhotoLoader.setUserAvatar(itemViewHolder.sdv_header, userProfileItemBean.getGender(), userProfileItemBean.getPicture(), true);
            itemViewHolder.tv_name.setText(userProfileItemBean.getUsername());

            String address = StringUtils.getAddressString(userProfileItemBean.getCountry(), userProfileItemBean.getState(), userProfileItemBean.getCity());
            String ageStr = userProfileItemBean.getAge();
            String genderStr = MustacheManager.getInstance().getGender().getData(userProfileItemBean.getGender(), "");
            // Produces text such as "25, " followed by the gender label looked up for the
            // profile's gender code.
            itemViewHolder.tv_info.setText(ageStr + ", " + genderStr);
            // An empty address hides the location view entirely rather than leaving a blank line.
            if (!TextUtils.isEmpty(address)) {
                itemViewHolder.tv_location.setText(address);
                itemViewHolder.tv_location.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.tv_location.setVisibility(View.GONE);
            }

            // The online dot is hidden for every row in this layout.
            itemViewHolder.point_online.setVisibility(View.GONE);

            // Only the exact value "1" shows the verified badge.
            if (userProfileItemBean.getPhoto_verify().equals("1")) {
                itemViewHolder.iv_photo_verify.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.iv_photo_verify.setVisibility(View.GONE);
            }

            if (userProfileItemBean.isGolden()) {
                itemViewHolder.iv_gold.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.iv_gold.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 profiles with the header shown gives 11 rows.
        if (hasHeader) {
            return userProfileItemList.size() + 1;
        }
        return userProfileItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_NORMAL;
    }

    /**
     * The annotated fields are bound from the inflated card layout by the view-injection helpers.
     */
    public class ItemViewHolder extends RecycleBaseViewHolder {
        @BindViewById
        private CardView cv_root;

        @BindViewById
        private SimpleDraweeView sdv_header;
        @BindViewById
        private TextView tv_name;
        @BindViewById
        private TextView tv_info;
        @BindViewById
        private TextView tv_location;
        @BindViewById
        private TextView point_online;
        @BindViewById
        private ImageView iv_gold;
        @BindViewById
        private TextView iv_photo_verify;

        public UserProfileItemBean userProfileItemBean;
        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @OnClickEvent(ids = "cv_root")
        public void onClickEvent(View v) {
            // Drops taps that come too quickly after the previous one, so the profile page is not
            // opened twice.
            if (ViewUtils.isFastClick()) {
                return;
            }
            // Uses the bean stored during binding, so a recycled holder always opens the profile
            // it currently shows.
            IntentUtils.toUserProfile(mContext, userProfileItemBean,"Browse");
        }
    }

    public class ItemHeaderViewHolder extends RecycleBaseViewHolder {
        @BindViewById
        private TextView verifyBtn;

        public ItemHeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only the dismiss control is handled here; the id check guards against other views
         * reaching this handler.
         */
        @OnClickEvent(ids = "iv_delete")
        public void onClickEvent(View v) {
            if (ViewUtils.isFastClick()) {
                return;
            }
            if (v.getId() == R.id.iv_delete) {
                // Clearing the flag and then notifying removes the header and shifts every card up
                // by one.
                hasHeader = false;
                notifyDataSetChanged();
                // Records the tip state that LastLoginFragment reads through getShowChatWithOneTip
                // when it decides whether to show the header.
                CacheUtils.getInstance().putShowChatWithOneTip();
            }
        }
    }
}
