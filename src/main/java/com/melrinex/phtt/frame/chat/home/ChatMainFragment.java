/*
 * Shows the signed-in user's chat conversation list, along with a system-notice row, a match-mode
 * icon and an operation entry. The list is fetched from the RongIM client; group conversations are
 * moved to the front before the adapter's contents are replaced. Reloads come from
 * pull-to-refresh, load-more, adapter actions, connection-status changes, EventBus events and the
 * fragment becoming visible again. EventBus registration in initData and the connection listener
 * added in initViews are both removed in onDestroy. Because unbinding nulls the bound views while
 * asynchronous callbacks may still arrive, most view updates are null-checked first.
 */
package com.melrinex.phtt.frame.chat.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MessageNotifyEntity;
import com.melrinex.phtt.frame.me.OtherMessagesActivity;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.ErrorView;
import com.melrinex.phtt.views.dialog.SelectMatchIMModeDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import listener.DialogClickListener;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.ConversationAdapter;

import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.LoginChangeEvent;
import app.model.LoginOutEvent;
import app.model.RongLoginErrorEvent;
import app.model.NewMessageEvent;

public class ChatMainFragment extends BaseFragment
        implements ConversationAdapter.ActionListener, IRongCoreListener.ConnectionStatusListener,
        BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.tv_chat)
    TextView chatTv;
    @BindView(R.id.rv_chat)
    RecyclerView contactList;
    @BindView(R.id.llayout_notify)
    LinearLayout notifyLayout;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refresh;
    @BindView(R.id.error_view)
    ErrorView errorView;
    @BindView(R.id.match_im_status)
    ImageView statusImg;
    @BindView(R.id.operate_img)
    ImageView operateImg;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Created in initViews. loadNotifyInfo and setMatchMode both call it, so neither may run
     * before initViews.
     */
    private RemoteApi presenter;
    /**
     * Lets the first setUserVisibleHint call pass without a reload; only later calls can trigger
     * one.
     */
    private boolean firstLoad = true;
    private boolean visibleToUser = false;
    private ConversationAdapter chatAdapter;
    /**
     * Reset to 1 by onRefresh and onAction, and incremented by onLoadMore.
     */
    private int page = 1;
    private long lastMessageTime = 0;
    private int pageSize = 10;

    /**
     * Redraws the match-mode icon from stored prefs, then fetches the latest system notice. A null
     * message leaves the row as it was, and a failed request is ignored.
     */
    private void loadNotifyInfo() {
        updateStatusImage(UserPrefs.getMatchMode(getContext()));
        addSubscriber(presenter.getMessageNotify(), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult response) {
                if (((MessageNotifyEntity) response.data).message != null) {
                    tv_info.setText(((MessageNotifyEntity) response.data).message);
                    // A create value of 0 means no timestamp, so the time label is hidden instead
                    // of formatted.
                    if (((MessageNotifyEntity) response.data).create == 0L) {
                        tv_time.setVisibility(View.GONE);
                    } else {
                        tv_time.setVisibility(View.VISIBLE);
                        // create is in seconds; for example, 90 becomes 90000 ms before it is
                        // formatted.
                        long dtime = ((MessageNotifyEntity) response.data).create * 1000L;
                        // Timestamps from today show only a clock time; older ones use DateUtils'
                        // date-aware format.
                        String formatTime =
                                DateUtils.isToday(dtime) ?
                                        DateUtils.formatClock(dtime) :
                                        DateUtils.formatDateSmart(dtime);
                        tv_time.setText(formatTime);
                    }
                }

            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Returns a new list holding only the GROUP entries, in input order. The input list is not
     * modified, and an empty input gives an empty result.
     */
    public static List<Conversation> filterGroupConversations(List<Conversation> conversations) {
        List<Conversation> gList = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                gList.add(conversation);
            }
        }
        return gList;
    }

    /**
     * The mode is saved to prefs and the icon redrawn only after the server accepts it. A failed
     * request leaves both unchanged and only toasts the error text.
     */
    private void setMatchMode(int mode) {
        showLoading("");
        addSubscriber(presenter.setMatchMode(mode), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult response) {
                hideLoading();
                UserPrefs.saveMatchMode(getContext(), mode);
                updateStatusImage(mode);
            }

            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @Override
    public void onAction(int type, String tid) {
        lastMessageTime = 0;
        page = 1;
        onRefresh();
        loadNotifyInfo();
        if (type == 2) {
            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,
                    tid, null);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only between those two calls.
        EventBus.getDefault().register(this);
        // Logged-out users see the error view instead of the list.
        if (!UserPrefs.isLoggedIn(getContext())) {
            contactList.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setShowMessage("user not logged in");//未登录
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_layout;
    }

    @Override
    protected void initViews() {
        // Must be assigned before loadNotifyInfo below, which subscribes to a call made on it.
        this.presenter = new RemoteApi();
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        // Pull-to-refresh is only enabled while the list is scrolled to the top
        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            View firstChild;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (null != recyclerView && recyclerView.getChildCount() > 0) {
                    firstChild = recyclerView.getChildAt(0);
                }
                // For example, a first child at position 0 with top -12 disables refresh, while
                // position 0 with top 0 enables it. If no child has been seen yet, the list counts
                // as being at the top.
                int firstPos = firstChild == null ? 0 : recyclerView.getChildLayoutPosition(firstChild);
                refresh.setEnabled(firstPos == 0 && (firstChild == null || firstChild.getTop() >= 0));

            }
        });
        contactList.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        // The fragment is handed to the adapter as its listener, which is how onAction gets
        // called.
        chatAdapter = new ConversationAdapter(getContext(), this, this);
        contactList.setAdapter(chatAdapter);
        updateStatusImage(UserPrefs.getMatchMode(getContext()));
        // Removed in onDestroy. onChanged uses these callbacks to reload the list or show the
        // logged-out view.
        RongCoreClient.addConnectionStatusListener(this);
        loadNotifyInfo();
        // Only permission value 1 shows the operation icon; see updateOperateVisibility.
        updateOperateVisibility(UserPrefs.getOperatePermission(getContext(), UserPrefs.getUserId(getContext())));
    }

    @OnClick(R.id.lay_notify)
    public void onBtnClick() {
        openActivity(OtherMessagesActivity.class);
    }

    @OnClick(R.id.img_close)
    public void onCloseClick() {
        notifyLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_open)
    public void onOpenClick() {
        IntentRouter.openNotificationSettings(getContext());
    }

    @OnClick(R.id.operate_img)
    public void onOpenOPeration() {
        // The permission is read again at click time, so any value other than 1 makes the tap do
        // nothing.
        if (UserPrefs.getOperatePermission(getContext(), UserPrefs.getUserId(getContext())) == 1) {
            openActivity(OperationActivity.class);
        }
    }

    /**
     * Skips the request entirely when the list view is not bound. A successful result replaces the
     * whole adapter content, and an empty result shows the no-conversation message instead.
     */
    public void loadConversations() {
        if (contactList != null) {
            RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    // Both indicators are stopped before any early return, so neither spinner
                    // stays on when the result is dropped.
                    if (refresh != null) {
                        refresh.setRefreshing(false);
                        refresh.setLoadMore(false);
                    }
                    if (conversations == null) {
                        return;
                    }
                    // A missing context means the fragment is no longer attached, so the result is
                    // discarded.
                    if (getContext() == null) {
                        return;
                    }
                    if (chatAdapter == null) {
                        return;
                    }
                    // Reset to 0 so that a list without groups does not keep the previous count.
                    chatAdapter.setGuildCount(0);
                    if (conversations.size() > 0) {
                        // Group conversations are moved to the top of the list
                        final List<Conversation> guildConversations = filterGroupConversations(conversations);
                        if (guildConversations != null && guildConversations.size() > 0) {
                            chatAdapter.setGuildCount(guildConversations.size());
                            // Each group is removed and reinserted at index 0, which reverses the
                            // groups' order. For example, [P1, G1, P2, G2] becomes [G2, G1, P1,
                            // P2], with a guild count of 2.
                            for (Conversation conversation : guildConversations) {
                                conversations.remove(conversation);
                                conversations.add(0, conversation);
                            }
                        }

                        if (contactList != null) {
                            contactList.setVisibility(View.VISIBLE);
                        }
                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }
                        if (chatAdapter != null) {
                            chatAdapter.replaceAll(conversations);
                        }
                    } else {
                        if (contactList != null) {
                            contactList.setVisibility(View.GONE);
                        }
                        if (errorView != null) {
                            errorView.setShowMessage("You haven't started a conversation");
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (refresh != null) {
                        refresh.setRefreshing(false);
                        refresh.setLoadMore(false);
                    }
                    if (contactList != null) {
                        contactList.setVisibility(View.GONE);
                    }
                    if (errorView != null) {
                        errorView.setShowMessage("Something Error");
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public void updateStatusImage(int status) {
        if (statusImg != null) {
            // Only status 1 draws the on image; every other value, including mode 2, draws the off
            // image.
            statusImg.setBackgroundResource(status == 1 ? R.drawable.img_on : R.drawable.img_not);
        }
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Statuses are compared by numeric value. Every state other than CONNECTED is shown as
        // logged out.
        if (connectionStatus.getValue() == ConnectionStatus.CONNECTED.getValue()) {
            onRefresh();
        } else {
            if (contactList != null) {
                contactList.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setShowMessage("user not logged in");
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongCoreClient.removeConnectionStatusListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Increments page, then reloads the list. The visibility check keeps a hidden fragment
        // from issuing the request.
        if (isVisible()) {
            page++;
            loadConversations();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginChangeEvent event) {
        if (event != null) {
            // A hidden fragment skips the reload and waits for setUserVisibleHint to refresh it
            // later.
            if (isVisible()) {
                loadConversations();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // Unlike the login handler, this runs even while the fragment is hidden.
        if (contactList != null) {
            contactList.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setShowMessage("user not logged in");
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewEvent(NewMessageEvent event) {
        if (event != null) {
            int typeSy = event.type;
            // Only event types 1 and 2 reload the list; other types are ignored.
            if (typeSy == 1 || typeSy == 2) {
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing while the fragment is hidden, so calls from onChanged, onAction or
        // new-message events have no effect then.
        if (isVisible()) {
            lastMessageTime = 0;
            page = 1;
            loadConversations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() == null) {
            return;
        }
        // For logged-out users, the banner and the icon keep their previous state.
        if (UserPrefs.isLoggedIn(getContext())) {
            // The banner inviting the user to turn on notifications shows only while system
            // notifications are disabled for the app.
            boolean isHave = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
            notifyLayout.setVisibility(isHave ? View.GONE : View.VISIBLE);
            updateStatusImage(UserPrefs.getMatchMode(getContext()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongLoginErrorEvent(RongLoginErrorEvent event) {
        // Any non-null event hides the list and shows a generic error.
        if (event != null) {
            if (contactList != null) {
                contactList.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setShowMessage("Something Error");
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateOperateVisibility(int permissionId) {
        if (operateImg != null) {
            operateImg.setVisibility(permissionId == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.match_im_status)
    public void setMatchIm() {
        // The left button selects mode 1 and the right button mode 2; setMatchMode sends the
        // choice to the server.
        new SelectMatchIMModeDialog(getContext()).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                setMatchMode(1);
            }

            @Override
            public void rightClick() {
                setMatchMode(2);
            }
        }).showDialog();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // The first call is ignored; after that, each call with true reloads the list through
        // onRefresh.
        if (firstLoad) {
            firstLoad = false;
        } else if (isVisibleToUser) {
            onRefresh();
        }
    }
}
