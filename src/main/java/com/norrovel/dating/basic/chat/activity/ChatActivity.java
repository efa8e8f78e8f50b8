/*
 * Shows the chat with one user and that user's profile as two switchable panes. initUI reads the
 * user from the intent, attaches the profile fragment into the chat_profile pane, opens the
 * conversation tab, registers with EventBus and loads the messages; onDestroy undoes the
 * registration. Tabs change through the tab buttons or a posted ChangeChatTabEvent, and both paths
 * end in showTab. Sending posts the message and then reloads the whole conversation through
 * loadMessages, which rebuilds the adapter from the server's list.
 */
package com.norrovel.dating.basic.chat.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.http.HttpApiClient;
import com.norrovel.dating.basic.profile.fragment.leo.UserProfileFragmentLeo;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ChatMessageBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.event.ChangeChatTabEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Page Chat with one user ("user_profile_item"): tab 0 the conversation with a send box, tab 1
 * the user's profile; ChangeChatTabEvent switches the tab.
 */
@BindLayoutById(layoutId = "activity_chat")
public class ChatActivity extends ToolbarActivity {
    @BindViewById
    private View chat_tab_conversation, chat_tab_profile, chat_conversation, chat_profile;
    @BindViewById
    private ListView chat_messages;
    @BindViewById
    private EditText chat_input;
    /**
     * The other party in the chat; set once in initUI and read by every request and by the sender
     * labels.
     */
    private UserProfileItemBean user;
    private ArrayAdapter<String> adapter;

    @Override
    protected void initUI() {
        // The intent must carry "user_profile_item"; the lines below call methods on it without a
        // null check.
        user = (UserProfileItemBean) getIntent().getSerializableExtra("user_profile_item");
        setCenterTitle(user.getUsername());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        chat_messages.setAdapter(adapter);
        UserProfileFragmentLeo profile = UserProfileFragmentLeo.newInstance(user.getUsr_id(), user);
        // The flag goes into the arguments before the transaction adds the fragment, so it is in
        // place when the fragment is created.
        profile.getArguments().putBoolean("is_from_chat_page", true);
        // commitNow adds the fragment synchronously, so the profile pane already holds it when
        // showTab hides or shows that pane.
        getSupportFragmentManager().beginTransaction().add(R.id.chat_profile, profile).commitNow();
        showTab(0);
        EventUtils.registerEventBus(this);
        loadMessages();
    }

    /**
     * With EventBus's default thread mode this runs on the thread that posted the event.
     */
    @Subscribe
    public void onChangeTab(ChangeChatTabEvent event) {
        showTab(event.tab);
    }

    @OnClickEvent(ids = {"chat_tab_conversation", "chat_tab_profile", "chat_send"})
    private void onClick(View view) {
        if (view.getId() == R.id.chat_send) {
            send();
        } else {
            // Any clicked id other than chat_send and chat_tab_conversation selects tab 1; of the
            // bound ids, that is only chat_tab_profile.
            showTab(view.getId() == R.id.chat_tab_conversation ? 0 : 1);
        }
    }

    /**
     * Keeps the tab buttons' selected state and the two panes in step; a value other than 0 or 1
     * deselects both buttons and hides both panes.
     */
    private void showTab(int tab) {
        chat_tab_conversation.setSelected(tab == 0);
        chat_tab_profile.setSelected(tab == 1);
        chat_conversation.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        chat_profile.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
    }

    private void loadMessages() {
        HttpApiClient.getMessages(user.getUsr_id()).enqueue(new CustomCallBack<ListBean<ChatMessageBean>>() {
            @Override
            public void onSuccess(Call<ListBean<ChatMessageBean>> call, ListBean<ChatMessageBean> response) {
                // The server returns the full conversation, so the adapter is cleared first rather
                // than appended to.
                adapter.clear();
                for (ChatMessageBean message : response.list) {
                    // A message whose from_usr_id equals the other user's id is labelled with
                    // their name; any other sender id gets the signed-in user's name from App,
                    // giving lines such as "<their name>: hi".
                    String sender = user.getUsr_id().equals(message.from_usr_id) ? user.getUsername() : App.getCurrentUser().getUsername();
                    adapter.add(sender + ": " + message.content);
                }
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(mContext, error.getErrmsg());
            }
        });
    }

    private void send() {
        // Surrounding whitespace is trimmed, so an input of only spaces counts as empty and sends
        // nothing.
        String content = chat_input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HttpApiClient.sendMessage(user.getUsr_id(), content).enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                // The box is cleared only after the server accepts the message, so after an error
                // the text stays there and can be sent again.
                chat_input.setText("");
                loadMessages();
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(mContext, error.getErrmsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUI, so the bus stops delivering ChangeChatTabEvent to
        // a destroyed page.
        EventUtils.unregisterEventBus(this);
    }
}
