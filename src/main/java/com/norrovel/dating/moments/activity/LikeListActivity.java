/*
 * Fetches the likers of one moment, keyed by the activity id extra, and lists their usernames in a
 * ListView using the platform's one-line row layout. A server error shows the server's message as
 * a toast.
 */
package com.norrovel.dating.moments.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.MomentLikeBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.http.HttpApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The users who liked the moment of the extra "activity_id".
 */
@BindLayoutById(layoutId = "activity_like_list")
public class LikeListActivity extends ToolbarActivity implements IntentExtraDataKeyConfig {
    @BindViewById
    private ListView lvLikers;

    @Override
    protected void initUI() {
        setCenterTitle(R.string.label_likes);
        HttpApiClient.api().getLikers(getIntent().getStringExtra(EXTRA_ACTIVITY_ID)).enqueue(new CustomCallBack<ListBean<MomentLikeBean>>() {
            @Override
            public void onSuccess(Call<ListBean<MomentLikeBean>> call, ListBean<MomentLikeBean> response) {
                // Only usernames are kept, in the server's order; an empty response gives an empty
                // list.
                List<String> names = new ArrayList<>();
                for (MomentLikeBean like : response.list) {
                    names.add(like.getUser_item().getUsername());
                }
                // A fresh adapter is set for each response, replacing any earlier one.
                lvLikers.setAdapter(new ArrayAdapter<>(LikeListActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(LikeListActivity.this, error.getErrmsg());
            }
        });
    }
}
