/*
 * Shows one moment above its comments and lets the user add a comment. initUI reads the moment
 * from the intent and builds a one-item ActivityAdapter from several boolean extras, then fetches
 * the comments. The moment's activity id keys both the comment fetch and the comment post. After a
 * successful post, the box is cleared, the comments are fetched again and an ActivityCommentEvent
 * carries the id to event-bus subscribers.
 */
package com.norrovel.dating.moments.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.ActivityItemBean;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.MomentCommentBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.event.ActivityCommentEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.adapter.ActivityAdapter;
import com.norrovel.dating.moments.http.HttpApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * One moment (extra "activity_item_bean"), its comments from the server and a comment box.
 */
@BindLayoutById(layoutId = "activity_moment_detail")
public class DetailActivity extends ToolbarActivity implements IntentExtraDataKeyConfig {
    @BindViewById
    private RecyclerView rvMoment;
    @BindViewById
    private LinearLayout llComments;
    @BindViewById
    private EditText etComment;
    /**
     * Set once in initUI; loadComments and sendComment both read its activity id, so it must be
     * assigned before either runs.
     */
    private ActivityItemBean activityItemBean;

    @Override
    protected void initTopBar() {
        setCenterTitle(R.string.label_moment);
    }

    @Override
    protected void initUI() {
        Intent intent = getIntent();
        activityItemBean = (ActivityItemBean) intent.getSerializableExtra(EXTRA_ACTIVITY_ITEM_BEAN);
        // The adapter takes a list, so the single moment is wrapped in a one-element list.
        List<ActivityItemBean> list = new ArrayList<>();
        list.add(activityItemBean);
        // is_moments falls back to true when the extra is absent; the remaining constructor
        // arguments are fixed for this page.
        ActivityAdapter adapter = new ActivityAdapter(this, intent.getBooleanExtra("is_moments", true), 0, list, null,
                true, false, false, false);
        adapter.setDetailPageAble(true);
        // Each of these flags falls back to false when its extra is missing, so a plain launch
        // shows the moment unblocked and not as a profile preview.
        adapter.setFromProfile(intent.getBooleanExtra("extra_from_profile_tomomentsdetail", false));
        adapter.isPreviewMyProfile = intent.getBooleanExtra("extra_is_preview_my_profile", false);
        adapter.setBlock(intent.getBooleanExtra(EXTRA_USER_IS_BLOCK, false));
        rvMoment.setLayoutManager(new LinearLayoutManager(this));
        rvMoment.setAdapter(adapter);
        // Comments are requested on every initUI; the rows only appear when the callback fills
        // llComments.
        loadComments();
        // The keyboard opens on arrival only when the caller set this extra.
        if (intent.getBooleanExtra(EXTRA_OPEN_KEYBOARD, false)) {
            showFocus();
        }
    }

    /** Puts the cursor in the comment box and opens the keyboard. */
    public void showFocus() {
        etComment.requestFocus();
        ScreenUtils.showSoftKeyboard(this);
    }

    private void loadComments() {
        HttpApiClient.api().getComments(activityItemBean.getActivity_id()).enqueue(new CustomCallBack<ListBean<MomentCommentBean>>() {
            @Override
            public void onSuccess(Call<ListBean<MomentCommentBean>> call, ListBean<MomentCommentBean> response) {
                // Clearing before refilling lets a reload after posting replace the rows instead
                // of appending a second copy of every comment.
                llComments.removeAllViews();
                for (MomentCommentBean comment : response.list) {
                    TextView row = new TextView(DetailActivity.this);
                    // Each comment becomes one plain row of the form username, a colon and a
                    // space, then the content.
                    row.setText(comment.getUser_item().getUsername() + ": " + comment.getContent());
                    row.setPadding(0, 8, 0, 8);
                    llComments.addView(row);
                }
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(DetailActivity.this, error.getErrmsg());
            }
        });
    }

    @OnClickEvent(ids = {"btnSend"})
    private void sendComment(View view) {
        // Trimmed, so a comment of only spaces counts as empty and nothing is sent.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HttpApiClient.api().postComment(activityItemBean.getActivity_id(), content).enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                // The box is cleared only on success, so a failed post keeps the typed text for
                // another try.
                etComment.setText("");
                // Fetching again shows the new comment as the server now lists it, rather than
                // inserting it locally.
                loadComments();
                EventUtils.post(new ActivityCommentEvent(activityItemBean.getActivity_id()));
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(DetailActivity.this, error.getErrmsg());
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // The base failure handling runs first, then the network-unavailable toast.
                super.onFailure(call, t);
                ToastUtils.textToast(DetailActivity.this, R.string.network_unavailable);
            }
        });
    }
}
