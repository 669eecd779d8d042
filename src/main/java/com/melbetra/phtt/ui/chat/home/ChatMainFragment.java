/*
 * Shows the IM conversation list from RongIMClient, with an optional system-notification header,
 * an entry to a live room and a match-mode switch. initViews builds the adapter and network models
 * and registers for Rong connection changes; initData registers on EventBus; onDestroy undoes both
 * registrations. Reloads come from pull-to-refresh, new-message and login events, contact actions
 * and Rong status 0, and every one of them reaches loadConversations, either through onRefresh or
 * directly. The bound views become null after unbind, so the Rong callbacks re-check them before
 * use. onResume re-evaluates the notification banner and the match status icon each time.
 */
package com.melbetra.phtt.ui.chat.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.ChatListAdapter;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.MessageNotifyEntity;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.event.LoginOutEvent;
import com.melbetra.phtt.event.NewMessageEvent;
import com.melbetra.phtt.event.RongLoginErrorEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.ui.me.OtherMessagesActivity;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.HorizontalTopicLayout;
import com.melbetra.phtt.weidget.dialog.SelectMatchIMModeDialog;
import com.ganhigh.melrinex.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMainFragment extends BaseFragment implements RefreshListener, ChatListAdapter.ContactActionListener, RongIMClient.ConnectionStatusListener {
    private ChatListAdapter adapter;
    private EventRepository chatApi;
    @BindView(R.id.tv_chat)
    TextView chatTv;
    @BindView(R.id.recycler)
    CommRecyclerView contactList;
    private boolean firstLoad = true;
    private LiveModel liveApi;
    /**
     * Reset to 0 by onRefresh and onContactAction, and passed as a string to every
     * loadMomentSuccess call.
     */
    private long lastMomentId;
    /**
     * Time of the last accepted room tap, used by onRoomClick as a throttle; starting at 0 lets
     * the first tap through.
     */
    private long lastRoomClickTime;
    @BindView(R.id.tip_no_chat)
    TextView noChatTip;
    @BindView(R.id.llayout_notify)
    LinearLayout notifyLayout;
    private int page = 1;
    @BindView(R.id.img_status)
    ImageView statusImg;
    @BindView(R.id.live_list)
    HorizontalTopicLayout topLiveList;
    private boolean userVisible = false;

    /**
     * Acts only while the fragment is visible, so events and status changes that arrive while it
     * is hidden cause no reload. Each reload starts again from page 1 and moment id 0.
     */
    @Override
    public void onRefresh() {
        if (isVisible()) {
            this.lastMomentId = 0L;
            this.page = 1;
            loadConversations();
        }
    }

    /**
     * initViews switches load-more off on the list. When this does run while visible, it advances
     * page and then reloads.
     */
    @Override
    public void onLoadMore() {
        if (isVisible()) {
            this.page++;
            loadConversations();
        }
    }

    /**
     * Stores the visibility hint in userVisible and clears firstLoad; it does not start a load
     * itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (this.firstLoad) {
            this.firstLoad = false;
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_chat_layout;
    }

    /**
     * This registration is paired with the unregister in onDestroy; EventBus throws if the same
     * subscriber is registered twice. A signed-out user gets the list made visible and put into
     * the same placeholder state used on logout.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        if (!UserUtils.isLogin(getContext())) {
            this.contactList.setVisibility(0);
            this.contactList.loadMomentSuccess("-1", null, String.valueOf(this.lastMomentId));
        }
    }

    /**
     * Must run before any reload: loadConversations, applyMatchMode and the header request all use
     * chatApi, liveApi or adapter, which are created here. The Rong listener set here is the one
     * onDestroy clears.
     */
    @Override
    public void initViews() {
        super.initViews();
        this.chatApi = new EventRepository();
        this.liveApi = new LiveModel();
        ChatListAdapter chatListAdapter = new ChatListAdapter(getContext(), this, this);
        this.adapter = chatListAdapter;
        this.contactList.setAdapter(chatListAdapter);
        this.contactList.setRefreshListener(this);
        this.contactList.loadStart();
        this.contactList.setLoadMoreEnable(false);
        updateStatusIcon(UserUtils.getMatchImStatus(getContext()));
        RongIMClient.setConnectionStatusListener(this);
        // Only users with is_guest 0 get the notification header; loadConversations likewise
        // returns early when is_guest is 1.
        if (UserUtils.getUser(getContext()).is_guest == 0) {
            initNotifyHeader();
        }
    }

    /**
     * The header is added only after the request succeeds with a non-null message. With no
     * message, or a failed request, the list has no header; the click handler is attached in every
     * case.
     */
    private void initNotifyHeader() {
        updateStatusIcon(UserUtils.getMatchImStatus(getContext()));
        View headerView = View.inflate(getContext(), R.layout.item_contact_notification, null);
        final TextView nameTv = (TextView) headerView.findViewById(R.id.tv_name);
        final TextView contentTv = (TextView) headerView.findViewById(R.id.tv_info);
        TextView timeTv = (TextView) headerView.findViewById(R.id.tv_time);
        addSubscriber(this.chatApi.getMessageNotify(), new HttpSubscriber<HttpResult<MessageNotifyEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MessageNotifyEntity> result) {
                if (result.data.message != null) {
                    contentTv.setText(result.data.message);
                    ChatMainFragment.this.contactList.addHeader(headerView);
                }
            }

            // A failed request shows nothing to the user and leaves the list without a header.
            @Override
            protected void onFail(String errorMsg) {
            }
        });
        // Reports the tap to the analytics tracker before opening OtherMessagesActivity.
        headerView.setOnClickListener(v -> {
            Tracker.onClick(v);
            startActivity(OtherMessagesActivity.class);
        });
    }

    /**
     * Returns without doing anything for guests or once contactList has been unbound to null.
     * Otherwise it asks Rong for the conversation list asynchronously and shows one of three
     * states in the callback.
     */
    public void loadConversations() {
        if (UserUtils.getUser(getContext()).is_guest == 1 || this.contactList == null) {
            return;
        }
        this.contactList.setVisibility(0);
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtils.e(e.getMessage());
                if (ChatMainFragment.this.contactList != null) {
                    ChatMainFragment.this.contactList.setEmptyTitle("Something Error");
                    ChatMainFragment.this.contactList.loadSuccess(null);
                }
            }

            @Override
            public void onSuccess(List<Conversation> conversationList) {
                // A null list, or a fragment that is no longer attached (getContext returns null),
                // clears the adapter and leaves only the header showing.
                if (conversationList == null || ChatMainFragment.this.getContext() == null) {
                    if (ChatMainFragment.this.contactList != null) {
                        ChatMainFragment.this.adapter.replaceAll(new ArrayList());
                        ChatMainFragment.this.contactList.loadSuccessWithHeader("");
                    }
                } else if (conversationList.size() > 0) {
                    if (ChatMainFragment.this.noChatTip != null) {
                        ChatMainFragment.this.noChatTip.setVisibility(8);
                    }
                    if (ChatMainFragment.this.contactList != null) {
                        ChatMainFragment.this.contactList.setVisibility(0);
                    }
                    if (ChatMainFragment.this.adapter != null) {
                        ChatMainFragment.this.adapter.replaceAll(conversationList);
                        if (conversationList.size() > 0) {
                            ChatMainFragment.this.contactList.loadMomentSuccess(String.valueOf(ChatMainFragment.this.lastMomentId), conversationList, String.valueOf(ChatMainFragment.this.lastMomentId));
                        } else {
                            ChatMainFragment.this.contactList.loadSuccessWithHeader("");
                        }
                    }
                } else {
                    // Empty result: shows the no-chat tip and clears the adapter by replacing its
                    // contents with the empty list.
                    if (ChatMainFragment.this.noChatTip != null) {
                        ChatMainFragment.this.noChatTip.setVisibility(0);
                    }
                    if (ChatMainFragment.this.adapter != null) {
                        ChatMainFragment.this.adapter.replaceAll(conversationList);
                        if (ChatMainFragment.this.contactList != null) {
                            ChatMainFragment.this.contactList.loadSuccessWithHeader("");
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_open})
    public void onOpenClick() {
        ChatNavigator.openNotificationSetting(getContext());
    }

    /**
     * Hides the banner only until the next onResume, which shows it again if notifications are
     * still disabled.
     */
    @OnClick({R.id.img_close})
    public void onCloseClick() {
        this.notifyLayout.setVisibility(8);
    }

    /**
     * MAIN delivery runs this on the UI thread. Only event types 1 and 2 trigger a refresh; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewEvent(NewMessageEvent event) {
        if (event != null && (event.type == 1 || event.type == 2)) {
            onRefresh();
        }
    }

    /**
     * Unlike onRefresh, this checks visibility itself and does not reset page or lastMomentId
     * before loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginChangeEvent event) {
        LogUtils.i("Rong connection status: login");
        if (event != null && isVisible()) {
            this.contactList.setVisibility(0);
            loadConversations();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        LogUtils.e("Rong connection status: logout");
        if (event != null) {
            this.contactList.loadMomentSuccess("-1", null, String.valueOf(this.lastMomentId));
        }
    }

    /**
     * A status value of 0 triggers a refresh, which still depends on onRefresh's visibility check.
     * Any other status shows a reconnecting title over an empty list.
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        LogUtils.i("Rong connection status:" + status.getMessage());
        if (status.getValue() == 0) {
            onRefresh();
        } else if (this.contactList != null) {
            this.contactList.setEmptyTitle("Reconnecting IM...");
            this.contactList.loadSuccess(null);
        }
    }

    /**
     * Resets paging and reloads. For type 2 it also clears the stored private-conversation
     * messages for targetId, and that clear is issued after the reload has started.
     */
    @Override
    public void onContactAction(int type, String targetId) {
        this.lastMomentId = 0L;
        this.page = 1;
        onRefresh();
        if (type == 2) {
            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongLoginErrorEvent(RongLoginErrorEvent event) {
        if (event != null) {
            this.contactList.setEmptyTitle("Something Error");
            this.contactList.loadMomentSuccess("-1", null, String.valueOf(this.lastMomentId));
        }
    }

    /**
     * Clears the static Rong listener set in initViews, and unregisters from EventBus to balance
     * the registration in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RongIMClient.setConnectionStatusListener(null);
    }

    /**
     * Reads the system notification setting on every resume: the banner is made VISIBLE (0) when
     * notifications are off and GONE (8) when they are on. Signed-out users skip both this and the
     * icon update.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null && UserUtils.isLogin(getContext())) {
            boolean isEnable = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
            if (isEnable) {
                this.notifyLayout.setVisibility(8);
            } else {
                this.notifyLayout.setVisibility(0);
            }
            updateStatusIcon(UserUtils.getMatchImStatus(getContext()));
        }
    }

    /**
     * Throttle: a tap goes through only when the current time is at least 2 past the last accepted
     * tap. For example, with the last tap at 100, a tap at 101 gives 1 and is ignored, and a tap
     * at 102 gives 2 and proceeds. The time is recorded before the request starts, so the throttle
     * counts from the tap, not from the response.
     */
    @OnClick({R.id.tv_room})
    public void onRoomClick() {
        if (TimeUtils.getCurrentTime() - this.lastRoomClickTime >= 2) {
            this.lastRoomClickTime = TimeUtils.getCurrentTime();
            showLoading("");
            addSubscriber(this.liveApi.getBroadCastJoin(), new HttpSubscriber<HttpResult<BroadCastJoinEntity>>() {
                @Override
                protected void onFail(String errorMsg) {
                    ChatMainFragment.this.hideLoading();
                    ToastUtils.showShort(errorMsg);
                }

                @Override
                protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                    ChatMainFragment.this.hideLoading();
                    ChatNavigator.startLive(ChatMainFragment.this.getContext(), result.data.live_type, result.data.channel_id);
                }
            });
        }
    }

    /**
     * The left button selects mode 1 and the right button mode 2; both go through applyMatchMode.
     */
    @OnClick({R.id.match_im_status})
    public void setMatchIm() {
        new SelectMatchIMModeDialog(getContext()).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                ChatMainFragment.this.applyMatchMode(1);
            }

            @Override
            public void rightClick() {
                ChatMainFragment.this.applyMatchMode(2);
            }
        }).showDialog();
    }

    /**
     * The stored status and the icon change only after the server accepts the mode. A failure
     * leaves both at their previous values and shows the error text.
     */
    private void applyMatchMode(final int type) {
        showBaseLoading("");
        addSubscriber(this.chatApi.setMatchImMode(type), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String errorMsg) {
                ChatMainFragment.this.hideBaseLoading();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ChatMainFragment.this.hideBaseLoading();
                UserUtils.setMatchImStatus(ChatMainFragment.this.getContext(), type);
                ChatMainFragment.this.updateStatusIcon(type);
            }
        });
    }

    /**
     * Status 1 gets icon_im_status and any other value gets the red icon. The null check covers
     * calls made before binding or after unbind, such as from applyMatchMode's callback.
     */
    public void updateStatusIcon(int status) {
        if (this.statusImg != null) {
            this.statusImg.setBackgroundResource(status == 1 ? R.drawable.icon_im_status : R.drawable.icon_caamansi_red_status);
        }
    }
}
