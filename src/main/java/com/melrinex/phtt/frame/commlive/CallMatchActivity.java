/*
 * Runs a one-to-one matching screen. It asks the server to start a match for the chosen gender and
 * type, shows the returned tips as a first line plus a sideways scrolling list, and waits up to 60
 * seconds for a result. Results arrive by two paths: EventBus MatchSuccessEvent JSON, or RTM
 * messages forwarded to the UI thread. Both branch on op 520 to open a video or voice call by
 * live_type, and on op 530 to open a chat with the matched user. Closing, timing out or changing
 * the gender filter tells the server to leave the match. initData must run first, because it
 * registers with EventBus and creates the api and gson that the other methods use.
 */
package com.melrinex.phtt.frame.commlive;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.MatchTipsAdapter;
import app.channel.api.ChannelApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.IMMatchEntity;
import com.melrinex.phtt.bean.MacthOneToOneEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.chat.home.ChatMainFragment;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.SelectGenderBottomDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.base.HttpCallback;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

import app.model.MatchSuccessEvent;
import app.model.RtmLoginRequestEvent;
import app.model.RtmMessageEvent;

public class CallMatchActivity extends BaseActivity {
    @BindView(R.id.tv_msg)
    TextView msgTv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    UserInfoEntity userInfo;
    /**
     * Raw list taken from the start response; its first element is shown in msgTv and the rest
     * feed the ticker.
     */
    private List matchList;
    /**
     * Tips after the first, doubled repeatedly so the horizontal list has enough items to keep
     * scrolling.
     */
    private List pendingList;
    private MatchTipsAdapter adapter;
    private int matchType;
    /**
     * Despite its name, holds elapsed milliseconds from the timer; it is cast to int for the
     * analytics success calls.
     */
    private long elapsedSeconds = 0;
    private String matchTypeName = "";
    private ChatMainFragment chatFragment;
    /**
     * Set in initData from whether RTM is already ready.
     */
    private boolean isVip;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Returns the largest entry. It needs a non-empty array, since parmas[0] is read first;
     * visiblePos always has one slot per span, and span count is at least 1. Example: {3, 7, 5}
     * gives 7.
     */
    private int maxValue(int[] parmas) {
        int max = parmas[0];
        for (int p : parmas) {
            if (p > max) {
                max = p;
            }
        }
        return max;
    }

    private int lastVisiblePos;
    private int firstVisiblePos;
    /**
     * Reused output buffer, overwritten by each findXxxItemPositions call.
     */
    private int[] visiblePos;


    private ChannelApi api;
    private Gson gson;
    /**
     * Created once and reused by startMatchTimer; set to null after cancel so the next start
     * builds a fresh one.
     */
    private CountDownTimer matchTimer;

    /**
     * Parses the RTM payload, then re-serialises body to JSON so it can be parsed again into the
     * type that matches op.
     */
    private void handleMatchMessage(String from, String message) {
        ChatRoomMsgEntity chatRoomMsg = gson.fromJson(message, ChatRoomMsgEntity.class);
        if (null != chatRoomMsg) {
            String data = gson.toJson(chatRoomMsg.body);
            switch (chatRoomMsg.op) {
                case 520:
                    LogUtils.e("MatchSuccessEvent1:2");
                    // The repeated isFinishing checks stop a second result from opening another
                    // screen once finish has been called.
                    if (isFinishing()) {
                        return;
                    }
                    BroadCastJoinEntity broadCastJoinEntity = gson.fromJson(data, BroadCastJoinEntity.class);
                    if (null == broadCastJoinEntity || isFinishing()) {
                        return;
                    }
                    // live_type 9 opens a video call and 18 a voice call; any other live_type
                    // opens nothing, but the screen still finishes below.
                    if (broadCastJoinEntity.live_type == 9 && !isFinishing()) {
                        AnalyticsEvents.logMatchVideoSuccess((int) elapsedSeconds);
                        IntentRouter.openVideoCall(CallMatchActivity.this, broadCastJoinEntity);
                    } else if (broadCastJoinEntity.live_type == 18 && !isFinishing()) {
                        AnalyticsEvents.logMatchVoiceSuccess((int) elapsedSeconds);
                        IntentRouter.openVoiceCall(CallMatchActivity.this, broadCastJoinEntity);
                    }
                    finish();
                    break;
                case 530:
                    LogUtils.e("MatchSuccessEvent1 IM:" + (new Gson()).toJson(data));
                    if (isFinishing()) {
                        return;
                    }
                    IMMatchEntity imMatchEntity = gson.fromJson(data, IMMatchEntity.class);

                    if (null == imMatchEntity || isFinishing()) {
                        return;
                    }
                    AnalyticsEvents.logMatchImSuccess((int) elapsedSeconds);
                    // The match flag is set to 1 only once, and the chat fragment's status image
                    // is updated at the same time.
                    if (UserPrefs.getMatchFlag(this) != 1) {
                        UserPrefs.setMatchFlag(this, 1);
                        if (null != chatFragment) {
                            chatFragment.updateStatusImage(1);
                        }
                    }
                    // No null check on to here, unlike onMatchSuccessEvent; a null target throws
                    // at target.guid, and safeHandleMessage catches and prints it.
                    UserEntity target = imMatchEntity.to;
                    IntentRouter.openChatWithAboutMe(this, target.guid, target.username, target.avatar, 0, target.intro);
                    finishActivity();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returning true consumes every touch, so the user cannot drag the ticker and only the timer
     * moves it.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Counts down 60 s, ticking every 30 ms, and scrolls the ticker 2 px per tick. Calling it
     * again restarts the existing timer rather than creating another.
     */
    private void startMatchTimer() {
        if (null == matchTimer) {
            matchTimer = new CountDownTimer(60000L, 30) {
                @Override
                public void onTick(long millisUntilFinished) {

                    if ((isFinishing()) || (null == msgTv)) {
                        return;
                    }
                    // With one tip or none, pendingList stays null, so nothing scrolls and
                    // elapsedSeconds is not updated on ticks.
                    if ((null == pendingList) || pendingList.isEmpty()) {
                        return;
                    }
                    recyclerView.scrollBy(2, 0);
                    // Example: with 45000 ms left, restTime is 60000 − 45000 = 15000.
                    long restTime = (int) (60000L - millisUntilFinished);
                    elapsedSeconds = restTime;
                }

                @Override
                public void onFinish() {
                    // On timeout, the full 60000 is recorded, then onCloseClick leaves the match
                    // and closes the screen.
                    elapsedSeconds = 60000L;
                    ToastUtils.showShort("Users are currently engaged in conversation. Please try again later.");
                    onCloseClick();
                }
            };
        }
        matchTimer.start();
    }


    /**
     * When the last visible item reaches the end of the adapter, the tips are appended again, so
     * the ticker never runs out.
     */
    private RecyclerView.OnScrollListener onOwnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null == layoutManager || null == adapter) {
                    return;
                }
                layoutManager.findLastVisibleItemPositions(visiblePos);
                // lastVisiblePos is the highest position across all spans, since staggered rows
                // can end at different items.
                lastVisiblePos = maxValue(visiblePos);
                layoutManager.findFirstCompletelyVisibleItemPositions(visiblePos);
                firstVisiblePos = maxValue(visiblePos);
                RecyclerView.LayoutManager layoutManager = CallMatchActivity.this.layoutManager;
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount(); 
                // Example: with 40 items, 12 children laid out and lastVisiblePos 39, the tips are
                // appended. A list that fits on screen (total ≤ visible) is never extended.
                if (visibleItemCount > 0 && lastVisiblePos >= totalItemCount - 1 && totalItemCount > visibleItemCount) {
                    // append the tips again so the ticker keeps scrolling
                    adapter.addAll(pendingList);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
    }

    /**
     * Rebuilds the layout manager and adapter on each call; requestMatch can run again after a
     * filter change.
     */
    private void setupRecyclerView(int spanCount) {
        // Horizontal staggered grid: spanCount rows scroll sideways together.
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
        // Sized to the span count of the current layout manager.
        visiblePos = new int[layoutManager.getSpanCount()];
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new MatchTipsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(CallMatchActivity::consumeTouch);
        // Clearing first keeps listeners from stacking when this runs more than once.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(onOwnScrollListener());
    }


    /**
     * Parsing or routing exceptions from an RTM payload are printed and swallowed, so a bad
     * message cannot crash the screen.
     */
    private void safeHandleMessage(String from, String message) {
        try {
            if (!isFinishing()) {
                handleMatchMessage(from, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onRtmMessageRec already runs on the main thread, and runOnUiThread then runs the handler at
     * once rather than posting it.
     */
    private void dispatchRtmMessage(String from, String message) {
        runOnUiThread(() -> safeHandleMessage(from, message));
    }

    /**
     * 获取匹配列表
     *
     * @param gender
     */
    public void requestMatch(int gender) {
        showLoading(null);
        ChatStatUtils.logMatchStart(matchType, gender);
        // On failure, the error is toasted and the screen closes; on success, the tips are shown
        // and the timer started.
        request(api.startOneToOne(gender, matchTypeName), new HttpCallback() {
            @Override
            protected void onFail(String errMsg) {
                dismissLoading();
                showToast(errMsg);
                finish();
            }

            @Override
            protected void onSuccess(Object o) {
                dismissLoading();
                HttpResult httpResult = (HttpResult) o;
                // Elements are later cast to CharSequence, so the data is expected to be a list of
                // strings.
                matchList = (List) httpResult.data;
                if ((isFinishing()) || (null == msgTv)) {
                    return;
                }
                if ((null == matchList) || matchList.isEmpty()) {
                    return;
                }
                // An empty or null list returns above this line, so no timer starts and the screen
                // waits with no timeout.
                msgTv.setText((CharSequence) matchList.get(0));
                if (matchList.size() > 1) {
                    // subList is a view backed by matchList, so the addAll calls below also grow
                    // matchList.
                    pendingList = matchList.subList(1, matchList.size());
                    // One tip left uses a single row; two or more use four rows.
                    if (pendingList.size() < 2) {
                        setupRecyclerView(1);
                    } else {
                        setupRecyclerView(4);
                    }
                    // Each addAll of the list onto itself doubles it, and the two unconditional
                    // calls give four times the tips.
                    pendingList.addAll(pendingList);
                    pendingList.addAll(pendingList);

                    // Two more doublings happen only while under 300 items. Example: 50 tips
                    // become 100, 200, then 400, and stop there.
                    if (pendingList.size() < 300) {
                        pendingList.addAll(pendingList);
                    }
                    if (pendingList.size() < 300) {
                        pendingList.addAll(pendingList);
                    }
                    adapter.replaceAll(pendingList);
                }
                startMatchTimer();
            }
        });
    }

    /**
     * Left empty so the back key does nothing; the screen closes only via tv_back, the timeout or
     * a match result.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Also called from the timer's onFinish; it leaves the match on the server before finishing.
     */
    @OnClick(R.id.tv_back)
    public void onCloseClick() {
        cancelMatch();
        AnalyticsEvents.logMatchVoiceEndEmpty();
        finishActivity();
    }

    /**
     * Cancelling the timer stops onFinish from firing after destroy, and unregistering balances
     * the register in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != matchTimer) {
            matchTimer.cancel();
            matchTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaves the current match and stops the timer before the gender dialog opens; either choice
     * then starts a new match request.
     */
    @OnClick(R.id.filter_tv)
    public void onFilterClick() {
        cancelMatch();
        if (null != matchTimer) {
            try {
                matchTimer.cancel();
            } catch (Exception e) {
            }
            // Nulled so the next startMatchTimer creates a new timer instead of restarting this
            // one.
            matchTimer = null;
        }
        new SelectGenderBottomDialog(this)
                .setListener(new SelectGenderBottomDialog.OnSelectGenderListener() {
                    @Override
                    public void click(int gender) {
                        AppPrefs2.setMatchGender(CallMatchActivity.this, gender);
                        requestMatch(gender);
                    }

                    @Override
                    public void close() {
                        if (!isFinishing()) {
                            requestMatch(AppPrefs2.getMatchGender(CallMatchActivity.this));
                        }
                    }
                }).showDialog();
    }

    /**
     * Handles the same ops as handleMatchMessage, but the JSON is parsed straight into
     * MacthOneToOneEntity, whose body is already typed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchSuccessEvent(MatchSuccessEvent event) {
        if (null == event || isFinishing()) {
            return;
        }
        LogUtils.e("MatchSuccessEvent1:1");
        if (TextUtils.isEmpty(event.json) || isFinishing()) {
            return;
        }

        MacthOneToOneEntity macthOneToOneEntity = gson.fromJson(event.json, MacthOneToOneEntity.class);
        if (null == macthOneToOneEntity || isFinishing()) {
            return;
        }
        if (macthOneToOneEntity.op == 520 && !isFinishing()) {
            if (macthOneToOneEntity.body.live_type == 9 && !isFinishing()) {
                AnalyticsEvents.logMatchVideoSuccess((int) elapsedSeconds);
                IntentRouter.openVideoCall(this, macthOneToOneEntity.body);
            } else if (macthOneToOneEntity.body.live_type == 18 && !isFinishing()) {
                AnalyticsEvents.logMatchVoiceSuccess((int) elapsedSeconds);
                IntentRouter.openVoiceCall(this, macthOneToOneEntity.body);
            }
            finish();
        } else if (macthOneToOneEntity.op == 530 && !isFinishing()) {
            // A 530 result without a target user is ignored and the screen keeps waiting.
            if (macthOneToOneEntity.to == null) {
                return;
            }
            if (UserPrefs.getMatchFlag(this) != 1) {
                UserPrefs.setMatchFlag(this, 1);
                if (null != chatFragment) {
                    chatFragment.updateStatusImage(1);
                }
            }
            AnalyticsEvents.logMatchImSuccess((int) elapsedSeconds);
            UserEntity target = macthOneToOneEntity.to;
            IntentRouter.openChatWithAboutMe(this, target.guid, target.username, target.avatar, 0, target.intro);
            finishActivity();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_match;
    }


    /**
     * Order matters: EventBus registration and the api and gson creation must come before
     * requestMatch or onFilterClick use them.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        api = new ChannelApi();
        gson = new Gson();
        matchType = getIntent().getIntExtra("type", 0);
        chatFragment = new ChatMainFragment();
        // type 1, 2 and 3 map to voice, video and im; any other value leaves matchTypeName empty.
        if (matchType == 1) {
            matchTypeName = "voice";
        } else if (matchType == 2) {
            matchTypeName = "video";
        } else if (matchType == 3) {
            matchTypeName = "im";
        }
        userInfo = UserPrefs.getUserInfo(this);
        int genderType = AppPrefs2.getMatchGender(this);
        // −100 means no gender has been saved yet, so the filter dialog opens first instead of
        // matching.
        if (genderType == -100) {
            onFilterClick();
        } else {
            requestMatch(genderType);
        }

        isVip = MyApp.getInstance().isRtmReady();
        // Asks for an RTM login when RTM is neither ready nor already logging in, so RTM match
        // messages can arrive.
        if (!isVip && !MyApp.getInstance().isRtmLoggingIn()) {
            EventBus.getDefault().post(new RtmLoginRequestEvent());
        }
    }

    /**
     * event.first is parsed as the message JSON and event.second is passed as the sender.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        dispatchRtmMessage(event.second, event.first);
    }

    /**
     * Sends the leave request for the current matchTypeName on the io scheduler and delivers the
     * result on the main thread; onFail toasts the error text and success does nothing.
     */
    public void cancelMatch() {
        // Not bound to the screen, which closes right after: the server is told even once it is gone.
        api.leaveOneToOne(this.matchTypeName).subscribeOn(Schedulers.io()).onErrorReturn(error -> null)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpCallback() {
            @Override
            protected void onFail(String errMsg) {
                showToast(errMsg);
            }

            @Override
            protected void onSuccess(Object o) {

            }
        });
    }
}
