/*
 * Shows the signed-in user's Rong IM conversations in a pull-to-refresh list, with a notification
 * row from the server added as a header for non-guest users. Every reload goes through
 * loadConversations, whose asynchronous result reaches handleConversations; there the adapter
 * content is swapped and the empty tip is toggled. Reloads come from onResume, pull-to-refresh,
 * EventBus login and new-message events, and adapter actions. Each reload first resets cursor and
 * page. The fragment registers with EventBus in initData and unregisters in onDestroy.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MessageNotifyEntity;
import com.melrinex.phtt.frame.me.OtherMessagesActivity;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.ConversationAdapter;
import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.RefreshListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;
import app.ui.base.MessageService;

import org.greenrobot.eventbus.ThreadMode;

import app.model.LoginChangeEvent;
import app.model.LoginOutEvent;
import app.model.NewMessageEvent;

/**
 * 会话列表页
 */

public class ChatListFragment extends MessageService implements RefreshListener, ConversationAdapter.ActionListener {
    /**
     * Set by the view binding and cleared on unbind, which is why most methods check it for null
     * before use.
     */
    @BindView(R.id.recycler)
    BaseRecyclerView contactList;
    @BindView(R.id.tip_no_chat)
    TextView noChatTip;
    private ConversationAdapter adapter;


    /**
     * Created in initViews before loadNotificationHeader runs, which needs it.
     */
    private RemoteApi notifyApi;

    /**
     * Each refresh resets page to 1 and cursor to 0; cursor is never given another value here.
     */
    private int page = 1, pageSize = 10;
    private long cursor = 0;

    public static List conversationList = new ArrayList();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_list;
    }


    /**
     * The header is only added to the list once the request succeeds; on failure nothing is shown
     * and no error is reported.
     */
    private void loadNotificationHeader() {
        View v = View.inflate(getContext(), R.layout.item_contact_notification, null);
        TextView tvName = v.findViewById(R.id.tv_name);
        TextView tvInfo = v.findViewById(R.id.tv_info);
        TextView tvTime = v.findViewById(R.id.tv_time);
        addSubscriber(notifyApi.getMessageNotify(), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {

            }

            @Override
            protected void onSuccess(HttpResult result) {
                tvInfo.setText(((MessageNotifyEntity) result.data).message);
                // The server time is turned into milliseconds; the long literal keeps the
                // multiplication in long range, so for example create 90 gives 90000.
                final long time = ((MessageNotifyEntity) result.data).create * 1000L;
                // A time from today shows just the clock; any other day uses the smart date
                // format.
                tvTime.setText(DateUtils.isToday(time) ? DateUtils.formatClock(time) :
                        DateUtils.formatDateSmart(time));
                contactList.addHeader(v);
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(OtherMessagesActivity.class);
            }
        });
    }



    @Override
    public void initViews() {
        super.initViews();
        notifyApi = new RemoteApi();
        adapter = new ConversationAdapter(getContext(), this, this);
        contactList.setAdapter(adapter);
        contactList.setRefreshListener(this);
        //互动列表不显示加载更多
        contactList.setLoadMoreEnable(false);
        // Only a user whose is_guest is 0 gets the loading state and the notification header.
        if (UserPrefs.getUserInfo(getContext()).is_guest == 0) {
        contactList.loadStart();
        loadNotificationHeader();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is paired with the unregister in onDestroy; EventBus throws if the same
        // object is registered twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        if (!UserPrefs.isLoggedIn(getContext()) && contactList != null) {
            contactList.setVisibility(View.VISIBLE);
            // A logged-out user gets the same "-1" result with no data that logout and a failed
            // fetch produce.
            contactList.loadMomentSuccess("-1",null,String.valueOf(cursor));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onLoadMore() {
        // The page count goes up, but the fetch below always asks for the whole conversation list.
        page++;
        loadConversations();
    }

    public void loadConversations() {
        if (contactList != null) {
            contactList.setVisibility(View.VISIBLE);
            // The callback is asynchronous, so the list changes only after Rong answers.
            RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    handleConversations(conversations);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Errors are only logged; the list keeps whatever it showed before.
                    LogUtils.e(errorCode.getMessage());
                }
            });
        }
    }




    /**
     * 处理会话列表
     */
    private void handleConversations(List<Conversation> conversations) {
        // A null list or a detached fragment ends the load with the "-1" state and leaves the
        // adapter untouched.
        if (conversations == null || getContext() == null) {
           if (contactList!= null){
               contactList.loadMomentSuccess("-1", conversations, String.valueOf(cursor));
           }
            return;
        }
        // An empty list clears the adapter and shows the tip.
        if (contactList != null) {
            if (noChatTip != null)
                noChatTip.setVisibility(conversations.size() > 0 ? View.GONE : View.VISIBLE);
            if (adapter != null) {
                // The whole adapter content is replaced, so each reload shows the full list rather
                // than appending.
                adapter.replaceAll(conversations);
                contactList.loadMomentSuccess(String.valueOf(cursor), conversations, String.valueOf(cursor));
            }
        }
    }

    /**
     * MAIN delivery means the view calls below run on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginChangeEvent event) {
        LogUtils.e("Rong connection status: login");
        if (event != null && contactList != null) {
            contactList.setVisibility(View.VISIBLE);
            loadConversations();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        LogUtils.e( "Rong connection status: logout");
        if (event != null&& contactList!= null)
            contactList.loadMomentSuccess("-1", null, String.valueOf(cursor));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewEvent(NewMessageEvent event) {
        if (event != null) {
            // Only message types 1 and 2 trigger a reload; other types are ignored.
            if (event.type == 1 || event.type == 2) {
                onRefresh();
            }
        }
    }


    @Override
    public void onRefresh() {
        cursor = 0;
        page = 1;
        loadConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the list when signed in; the context check skips a
        // detached fragment.
        if (getContext() != null && UserPrefs.isLoggedIn(getContext())) {
            onRefresh();
        }
    }

    /**
     * onRefresh already resets cursor and page, so the two lines before it repeat that. For a clear,
     * the list reloads once the clear has finished.
     */
    @Override
    public void onAction(int action, String targetId) {
        cursor = 0;
        page = 1;
        // Action 2 clears the private conversation with targetId; every other action just reloads.
        // A failed clear still reloads, so the list shows whatever Rong now holds.
        if (action == 2) {
            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    onRefresh();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    onRefresh();
                }
            });
        } else {
            onRefresh();
        }
    }
}
