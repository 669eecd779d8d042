/*
 * Runs the waiting screen shown while the server looks for a voice, video or text match partner.
 * initViews maps the intent's type to a mode string, then either loads the prompt messages for the
 * saved gender or first asks for one through a bottom dialog. A successful load fills a
 * horizontal, touch-blocked grid and starts a 60-second timer that scrolls it and closes the
 * screen when it runs out. Match results arrive over EventBus as MatchResultEvent or
 * RtmMessageEvent, and a 520 or 530 result carrying the needed data opens the voice, video or
 * private-chat screen and ends this one. Leaving by the back view or the timeout, and reopening
 * the filter, first ask the server to cancel the match.
 */
package com.melbetra.phtt.ui.live;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.MatchAdapter;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ChatRoomMsgEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.IMMatchEntity;
import com.melbetra.phtt.entry.MacthOneToOneEntity;
import com.melbetra.phtt.entry.UserEntity;
import com.melbetra.phtt.event.RtmLoginEvent;
import com.melbetra.phtt.event.MatchResultEvent;
import com.melbetra.phtt.event.RtmMessageEvent;
import com.melbetra.phtt.ui.chat.home.ChatMainFragment;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.weidget.dialog.SelectGenderBottomDialog;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The outcome of the match is decided by events from elsewhere, and each handler checks
 * isFinishing before acting, so a result arriving after finish() opens no further screen.
 */
public class CallMatchActivity extends BaseActivity {

    @BindView(R.id.tv_msg)
    TextView msgTv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Holds the messages after the first, shown in the scrolling grid. The same list is appended
     * again whenever the grid reaches its end, so it is set before the adapter that reads it is
     * created.
     */
    private List<String> pendingMessages;
    private MatchAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * 最后一个可见的位置
     */
    private int lastVisiblePosition;
    /**
     * 第一个完全可见的位置
     */
    private int firstVisiblePosition;

    /**
     * Scratch buffer with one slot per span, refilled by both find…Positions calls in onScrolled.
     * It is resized whenever setupRecycler builds a new manager.
     */
    private int[] spanPositions;
    /**
     * 开始匹配时所传递的类型  1=语音 2=视频 3=文字
     */
    private int type;
    /**
     * Null until the first successful load, and set back to null by onFilterClick and onDestroy so
     * that startCountdown builds a fresh timer next time.
     */
    private CountDownTimer countDownTimer;
    private List<String> messages;
    private LiveModel repository;
    private String matchMode = "";
    private f gson;
    private ChatMainFragment chatFragment;
    /**
     * Set to 60000 minus the remaining milliseconds on each tick, so 45000 left gives 15000, and
     * onFinish sets 60000. Every match-success track call reports this value.
     */
    private int elapsedSeconds = 0;
    private boolean rtmLoggedIn;

    @Override
    protected int createLayout() {
        return R.layout.activity_call_match;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        repository = new LiveModel();
        gson = new f();
        // A missing extra yields 0, which matches none of the branches below and leaves matchMode
        // empty.
        type = getIntent().getIntExtra("type", 0);

        chatFragment = new ChatMainFragment();

        if (type == 1) {
            matchMode = "voice";
        } else if (type == 2) {
            matchMode = "video";
        } else if (type == 3) {
            matchMode = "im";
        }
        UserUtils.getGender(this);
        // A stored gender of -100 makes the gender dialog open before any load. The dialog's
        // choice or its close then calls loadMatchList.
        if (AppPrefs.getMatchGender(this) == -100) {
            onFilterClick();
        } else {
            loadMatchList(AppPrefs.getMatchGender(this));
        }
        rtmLoggedIn = App.getInstance().isRtmLogin();
        // 沒有已登入狀態，且目前也沒有任何登入流程進行中，才觸發一次 RTM 登入。
        if (!rtmLoggedIn && !App.getInstance().isRtmLoginLoading()) {
            EventBus.getDefault().post(new RtmLoginEvent());
        }
    }

    public void cancelMatch() {
        // Callers do not wait for this result: success is ignored and a failure only shows the
        // server's message, while the caller goes on closing or reloading.
        addSubscriber(repository.cancelMatch(matchMode), new HttpSubscriber<HttpResult>() {

            @Override
            protected void onFail(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                //取消成功

            }
        });
    }

    public void loadMatchList(int gender) {
        showBaseLoading(null);
        ActionTracker.trackMatchStart(type, gender);
        addSubscriber(repository.getMatchMessages(gender, matchMode), new HttpSubscriber<HttpResult<List<String>>>() {

            @Override
            protected void onFail(String message) {
                // A failed load closes the whole screen, so there is no retry from here.
                hideBaseLoading();
                showToast(message);
                finish();
            }

            @Override
            protected void onSuccess(HttpResult<List<String>> result) {
                hideBaseLoading();
                messages = result.data;
                // Guards against a response arriving after the screen is closing or its views are
                // unbound. An empty list leaves the text and grid untouched and starts no timer.
                if (isFinishing() || msgTv == null || messages == null
                        || messages.isEmpty()) {
                    return;
                }
                // The first message goes to the fixed text view, and the rest feed the grid.
                msgTv.setText(messages.get(0));

                // With a single message no grid is built. The timer still starts below, and on a
                // first load its ticks do nothing because pendingMessages is still null.
                if (messages.size() > 1) {
                    pendingMessages = messages.subList(1, messages.size());
                    // One pending message gets one row of the horizontal grid, and two or more get
                    // four rows.
                    if (pendingMessages.size() < 2) {
                        setupRecycler(1);
                    } else {
                        setupRecycler(4);
                    }
                    //加4倍试试
                    pendingMessages.addAll(pendingMessages);
                    //加4倍试试
                    pendingMessages.addAll(pendingMessages);

                    // The list is doubled twice above, then doubled up to twice more while under
                    // 300 items. For example, 3 pending gives 6, 12, 24, then 48, while 100 gives
                    // 200, then 400, and neither check adds more.
                    if (pendingMessages.size() < 300)
                        pendingMessages.addAll(pendingMessages);

                    if (pendingMessages.size() < 300)
                        pendingMessages.addAll(pendingMessages);

                    // onScrolled later appends this same list each time the end is reached.
                    adapter.replaceAll(pendingMessages);
                }
                startCountdown();
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void onCloseClick() {
        // A server-side cancel is requested before the screen closes. The countdown's onFinish
        // comes through here as well.
        cancelMatch();
        finishActivity();
    }

    /**
     * Back presses are swallowed, so tv_back and the countdown's end are the ways out that also
     * cancel the match.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps onFinish from calling onCloseClick on a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.filter_tv)
    public void onFilterClick() {
        // The current match is cancelled and the timer dropped before the dialog opens, so the
        // reload after a choice starts a new countdown.
        cancelMatch();
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
            }
            countDownTimer = null;
        }
        //弹窗去选择匹配性别
        new SelectGenderBottomDialog(this).setListener(new SelectGenderBottomDialog.OnSelectGenderListener() {
            @Override
            public void click(int type) {
                AppPrefs.setMatchGender(CallMatchActivity.this, type);
                loadMatchList(type);
            }

            @Override
            public void close() {
                // Closing without a choice reloads with whatever gender is stored, unless the
                // screen is already finishing.
                if (!isFinishing()) {
                    loadMatchList(AppPrefs.getMatchGender(CallMatchActivity.this));
                }
            }
        }).showDialog();
    }

    private void startCountdown() {
        if (countDownTimer == null) {
            // The timer runs for 60 one-second ticks. Each tick scrolls the grid 2 px
            // horizontally, which is the only way the grid moves, since touches are blocked.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (isFinishing() || msgTv == null || pendingMessages == null || pendingMessages.isEmpty())
                        return;
                    recyclerView.scrollBy(2, 0);
                    elapsedSeconds = (int) (60 * 1000 - millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    elapsedSeconds = 60 * 1000;
                    ToastUtils.showShort("Users are currently engaged in conversation. Please try again later.");
                    // A timeout takes the same path as the back view: it cancels on the server,
                    // then closes the screen.
                    onCloseClick();
                }

            };
        }
        countDownTimer.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecycler(int spanCount) {
        // 实例化布局管理器，设置 spanCount 行，排列方向为水平
        layoutManager =
                new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
        // Sized from the span count of the current manager.
        spanPositions = new int[layoutManager.getSpanCount()];
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new MatchAdapter(this);
        recyclerView.setAdapter(adapter);
        // Every touch is consumed, so the user cannot drag or fling the grid.
        recyclerView.setOnTouchListener((v, event) -> true);
        // Clearing first keeps a reload from stacking a second listener on the same RecyclerView.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager == null || adapter == null) {
                    return;
                }


                //滚动我们的RV，最后一个可见位置到达最后一条时，追加数据

                //findLastVisibleItemPositions方法的参数  需要是一个  长度与布局管理器中Item的列数 相同的数组
                layoutManager
                        .findLastVisibleItemPositions(spanPositions);
                // findMax over the per-span positions gives the furthest item reached in any row.
                lastVisiblePosition = findMax(spanPositions);

                layoutManager.findFirstCompletelyVisibleItemPositions(spanPositions);
                firstVisiblePosition = findMax(spanPositions);

                //判断是否滚动到底
                RecyclerView.LayoutManager manager = layoutManager;
                int childCount = manager.getChildCount();
                int itemCount = manager.getItemCount();

                // Items are appended only when the last visible position reaches the final item
                // and the list is longer than what is laid out. For example, 48 items with 20
                // children and a last visible position of 47 appends another copy of
                // pendingMessages. A list that fits entirely on screen never grows.
                if (childCount > 0) {
                    if (lastVisiblePosition
                            >= itemCount - 1) {
                        //滑动到底部时追加数据
                        if (itemCount > childCount) {
                            adapter.addAll(pendingMessages);
                        }
                    }
                }
            }
        });
    }

    /**
     * Expects at least one element, which holds because the array is sized from a span count of 1
     * or 4.
     */
    private int findMax(int[] spanPositions) {
        int max = spanPositions[0];
        for (int i : spanPositions) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    /**
     * Delivered on the main thread once initViews has registered. It handles the same op values as
     * handleRtmMessage, but reads live_type from body and the peer from entity.to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchSuccessEvent(MatchResultEvent event) {
        if (event == null || isFinishing()) return;
        LogUtils.e("MatchSuccessEvent1:1");
        if (TextUtils.isEmpty(event.message)) {
            return;
        }
        if (isFinishing())
            return;
        MacthOneToOneEntity entity = gson.i(event.message, MacthOneToOneEntity.class);
        if (entity == null || isFinishing())
            return;
        // Op 520 with live_type 9 opens the voice match and 18 opens the video match. Any other
        // live_type still finishes the screen without opening anything.
        if (entity.op == 520) {
            //匹配成功，进入对应的匹配页面
            if (entity.body.live_type == 9 && !isFinishing()) {
                TrackUtils.trackVoiceMatchSuccess(elapsedSeconds);
                ChatNavigator.startVoiceMatch(this, entity.body);
            } else if (entity.body.live_type == 18 && !isFinishing()) {
                TrackUtils.trackVideoMatchSuccess(elapsedSeconds);
                ChatNavigator.startVideoMatch(this, entity.body);
            }
            finish();
        } else if (entity.op == 530) {
            //匹配成功
            if (isFinishing())
                return;
            // Without a peer in to, a 530 result is ignored and the screen keeps waiting. Other op
            // values are ignored too.
            if (entity.to != null) {
                // The chat status is set to 1 before the private chat opens, and the status icon
                // is updated to match when its fragment is attached.
                if (UserUtils.getChatStatus(this) != 1) {
                    UserUtils.setChatStatus(this, 1);
                    if (chatFragment != null && chatFragment.isAdded())
                        chatFragment.updateStatusIcon(1);
                }
                TrackUtils.trackImMatchSuccess(elapsedSeconds);
                ChatNavigator.startPrivateChat(this, entity.to.guid, entity.to.username, entity.to.avatar, 0, entity.to.intro);
                finishActivity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        dispatchRtmMessage(event.key, event.message);
    }

    private void dispatchRtmMessage(String key, String message) {
        // EventBus already delivers on the main thread, so the wrapper runs at once. It adds the
        // isFinishing check and catches any exception, so a malformed message only prints a stack
        // trace.
        runOnUiThread(() -> {
            try {
                if (isFinishing()) {
                    return;
                }
                handleRtmMessage(key, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void handleRtmMessage(String key, String message) {
        ChatRoomMsgEntity chatRoomMsgEntity = gson.i(message, ChatRoomMsgEntity.class);
        if (chatRoomMsgEntity == null) {
            return;
        }
        // The body field is passed through the shared instance once before the switch, and each
        // case reads its entity from the returned string.
        String body = gson.r(chatRoomMsgEntity.body);
        // Ops other than 520 and 530 match no case and have no effect.
        switch (chatRoomMsgEntity.op) {
            case 520:
                //匹配成功[直播间匹配]
                LogUtils.e("MatchSuccessEvent1:2");
                if (isFinishing())
                    return;
                BroadCastJoinEntity matchSuccessEntity = gson.i(body, BroadCastJoinEntity.class);
                if (matchSuccessEntity == null || isFinishing()) {
                    return;
                }
                if (matchSuccessEntity.live_type == 9 && !isFinishing()) {
                    TrackUtils.trackVoiceMatchSuccess(elapsedSeconds);
                    ChatNavigator.startVoiceMatch(CallMatchActivity.this, matchSuccessEntity);
                } else if (matchSuccessEntity.live_type == 18 && !isFinishing()) {
                    TrackUtils.trackVideoMatchSuccess(elapsedSeconds);
                    ChatNavigator.startVideoMatch(CallMatchActivity.this, matchSuccessEntity);
                }
                finish();
                break;
            case 530:
                //匹配成功
                LogUtils.e("MatchSuccessEvent1 IM:" + new f().r(body));
                if (isFinishing()) {
                    return;
                }
                IMMatchEntity imMatchEntity = gson.i(body, IMMatchEntity.class);
                if (imMatchEntity == null || isFinishing()) {
                    return;
                }
                TrackUtils.trackImMatchSuccess(elapsedSeconds);
                if (UserUtils.getChatStatus(CallMatchActivity.this) != 1) {
                    UserUtils.setChatStatus(CallMatchActivity.this, 1);
                    if (chatFragment != null && chatFragment.isAdded())
                        chatFragment.updateStatusIcon(1);
                }
                UserEntity userEntity = imMatchEntity.to;
                ChatNavigator.startPrivateChat(CallMatchActivity.this, userEntity.guid, userEntity.username, userEntity.avatar, 0, userEntity.intro);
                finishActivity();
                break;
        }
    }
}
