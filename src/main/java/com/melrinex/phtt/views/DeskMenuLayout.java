/*
 * Full-screen overlay menu shown next to the floating ball window while a live channel runs. When
 * it is built, it inflates the panel, wires the buttons, places the panel beside the ball and
 * reads the current live entity from the running AgoraManagerService. The speaker and mic taps
 * flip flags on that shared entity, apply them to the audio engine, refresh the icons and post
 * LiveStateChangedEvent; the mic tap also reports the change through ChannelApi. A second panel
 * sends a six-character code to the server, the close button leaves the channel and tears down the
 * floating windows, and a tap outside the panel dismisses the menu window.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.floatwindow.FloatWindowInfo;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import app.ui.base.HttpCallback;

import io.reactivex.disposables.Disposable;

import app.model.LiveStopEvent;
import app.model.LiveStateChangedEvent;

import app.channel.api.ChannelApi;

public class DeskMenuLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Inflated panel; its margins are set by initPosition, and it is the only child added to this
     * layout.
     */
    private View content;
    private View codeLayout;
    private ImageView closeImg;
    private ImageView muteImg;
    private TextView openTv;
    private TextView codeTv;
    private ImageView micImg;
    private TextView nameTv;
    private IdentifyingCodeView passwordEd;
    private MenuCallBack menuBack;
    /**
     * Live state shared with the service; the toggles below change its hostMute and selfMute in
     * place. It stays null when no service or live entity exists, which turns those taps into
     * no-ops.
     */
    private BroadCastJoinEntity liveEntity;
    private AgoraManagerService liveService;
    private ChannelApi model;
    /**
     * Holds only the latest request from muteSlotBySelf or sendCode, since each call overwrites
     * it; onDetachedFromWindow disposes whichever is stored.
     */
    private Disposable subscribe;

    public DeskMenuLayout(Context context) {
        this(context, null);
    }

    public DeskMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once for every construction path.
     */
    public DeskMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public interface MenuCallBack {
        public void callBack(int position);
    }

    private void init(Context context, AttributeSet attrs) {
        model = new ChannelApi();
        // Sizing this layout to the whole screen lets onClick catch any tap outside the panel and
        // dismiss the menu.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        setLayoutParams(layoutParams);
        content = LayoutInflater.from(getContext()).inflate(R.layout.layout_desk_menu, null);
        codeLayout = content.findViewById(R.id.layout_code);
        nameTv = content.findViewById(R.id.tv_name);
        muteImg = content.findViewById(R.id.img_mute);
        micImg = content.findViewById(R.id.img_mic);
        // Flips hostMute, mutes or unmutes every remote audio stream to match, swaps the speaker
        // icon and notifies listeners through EventBus.
        muteImg.setOnClickListener(v -> {
            if (liveEntity != null && liveService != null) {
                liveEntity.hostMute = !liveEntity.hostMute;
                liveService.muteAllRemoteAudioStream(liveEntity.hostMute);
                setMuteImg(liveEntity.hostMute);
                EventBus.getDefault().post(new LiveStateChangedEvent());
            }
        });
        micImg.setOnClickListener(v -> {
            if (liveEntity != null && liveService != null) {
                // Looks for the slot held by the logged-in user by comparing guids; the mic toggle
                // only takes effect when such a slot exists, and a slot with no user is skipped.
                for (SlotEntity slotEntity : liveEntity.slots) {
                    SlotUserEntity userEntity = slotEntity.user;
                    if (userEntity != null && userEntity.guid.equals(UserPrefs.getUser(getContext()).guid)) {
                        liveEntity.selfMute = !liveEntity.selfMute;
                        // The server is told about the new state with this slot's number, and the
                        // local stream is muted right away without waiting for the reply.
                        muteSlotBySelf(liveEntity.channel_id, Integer.valueOf(slotEntity.slot_number), liveEntity.selfMute, liveEntity.video);
                        liveService.muteLocalAudioStream(liveEntity.selfMute);
                        setMicImg(liveEntity.selfMute);
                        EventBus.getDefault().post(new LiveStateChangedEvent());
                    }
                }
            }
        });
        openTv = content.findViewById(R.id.tv_open);
        openTv.setOnClickListener(view -> {
            // Position 1 is the value passed to the registered MenuCallBack for the open action;
            // without a callback the tap does nothing.
            if (menuBack != null) menuBack.callBack(1);
        });
        codeTv = content.findViewById(R.id.tv_code);
        codeTv.setOnClickListener(v -> {
            switchMenu(false);
        });
        closeImg = content.findViewById(R.id.img_close);
        closeImg.setOnClickListener(view -> {
            // Leaving only happens while the service is working and the ball window exists;
            // otherwise the tap does nothing. Without a live entity there is no channel to leave.
            if (AgoraManagerService.isWorking && FloatWindowManager.get(FloatWindowManager.BALL_TAG) != null) {
                if (liveEntity != null) {
                    // Slot 0 is passed when leaving; both requests run in the background and their
                    // results are ignored.
                    leaveSlot(liveEntity.channel_id, 0);
                    leaveBroadcast(liveEntity.channel_id);
                }
                // Clears the stored live channel so it is empty before the windows are dismissed.
                UserPrefs.setLiveChannel(getContext(), "");
                // With no current float window a LiveStopEvent is posted for listeners to handle,
                // otherwise the service is stopped here directly.
                if (FloatWindowManager.getCurrent() == null) {
                    EventBus.getDefault().post(new LiveStopEvent());
                } else {
                    if (liveService != null)
                        liveService.stopService(context);
                    MyApp.getInstance().stopAgoraService(getContext());
                }
                FloatWindowManager.dismissAll();
            }
        });
        content.findViewById(R.id.img_cancel).setOnClickListener(view -> switchMenu(true));
        content.findViewById(R.id.img_submit).setOnClickListener(view -> {
            String content = passwordEd.getTextContent();
            // A code is sent only when it is exactly six characters; the panel switches back to
            // the menu before the request goes out.
            if (!TextUtils.isEmpty(content) && content.length() == 6) {
                switchMenu(true);
                sendCode(content);
            }
        });
        // Consumes taps on the code panel so they don't reach the outer dismiss listener
        codeLayout.setOnClickListener(v -> {
        });
        passwordEd = content.findViewById(R.id.password_ed);
        passwordEd.setInputCompleteListener(new IdentifyingCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String content = passwordEd.getTextContent();
            }

            @Override
            public void deleteContent() {
            }
        });
        // Starts with the menu shown and the code panel hidden; setInit, called later, then
        // applies the role rule to codeTv.
        switchMenu(true);
        // addView must come before initPosition, because content was inflated without a parent and
        // only gets its LinearLayout.LayoutParams from this call.
        this.addView(content);
        this.setOnClickListener(this);
        initPosition();
        setInit();
    }

    /**
     * true shows the menu actions and hides the code panel, false does the reverse; returning to
     * the menu also hides the keyboard left open by the code field.
     */
    private void switchMenu(boolean open) {
        codeLayout.setVisibility(open ? View.GONE : View.VISIBLE);
        openTv.setVisibility(open ? View.VISIBLE : View.GONE);
        codeTv.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            KeyboardUtils.hideKeyBoard(getContext(), passwordEd);
        }
    }

    /**
     * Replaces the service's slot detail only when none is stored or the incoming version is
     * newer, e.g. stored 5 and incoming 6 replaces it, incoming 5 is ignored.
     */
    private void updateSlotsList(SlotsDetailEntity value) {
        SlotsDetailEntity detailEntity = liveService.slotsDetail;
        if (detailEntity == null || value.version > detailEntity.version) {
            liveService.slotsDetail = value;
        }
    }

    /**
     * Places the panel beside the ball window; if the ball window does not exist the panel keeps
     * its inflated margins.
     */
    public void initPosition() {
        FloatWindowInfo floatWindowInfo = FloatWindowManager.get(FloatWindowManager.BALL_TAG);
        if (floatWindowInfo != null) {
            int leftMargin = floatWindowInfo.getX();
            // On the right half of the screen the panel shifts left by its 280dp width, e.g. on a
            // 1080px screen at density 3 a ball at x=900 gives 900-840=60.
            if (leftMargin > DisplayUtils.getScreenWidth(MyApp.instance) / 2) {
                leftMargin = floatWindowInfo.getX() - DisplayUtils.dpToPx(MyApp.instance, 280.0F);
            }
            int topMargin;
            // A ball in the upper half puts the panel 66dp below it, otherwise 234dp above it,
            // e.g. on a 2400px screen at density 3 y=300 gives 498 and y=1500 gives 798.
            if (floatWindowInfo.getY() < DisplayUtils.getScreenHeight(MyApp.instance) / 2) {
                topMargin = floatWindowInfo.getY() + DisplayUtils.dpToPx(MyApp.instance, 66.0F);
            } else {
                topMargin = floatWindowInfo.getY() - DisplayUtils.dpToPx(MyApp.instance, 234.0F);
            }
            // If the panel would start above the screen or have less than 234dp below its top, it
            // is pinned so its bottom meets the screen bottom.
            if (topMargin < 0 || DisplayUtils.getScreenHeight(MyApp.instance) - topMargin < DisplayUtils.dpToPx(MyApp.instance, 234.0F))
                topMargin = (DisplayUtils.getScreenHeight(MyApp.instance) - DisplayUtils.dpToPx(MyApp.instance, 234.0F));
            LayoutParams layoutParams = (LayoutParams) content.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            content.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fire-and-forget request: it runs on the io scheduler, errors are turned into a return value,
     * and both callbacks are empty.
     */
    public void leaveBroadcast(String channelId) {
        if (model == null) return;
        model.leaveBroadcast(channelId).subscribeOn(Schedulers.io()).onErrorReturn(v -> {
            return null;
        }).subscribeWith(new HttpCallback<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult o) {
            }

            protected void onFail(String message) {
            }
        });
    }

    /**
     * Same fire-and-forget pattern as leaveBroadcast, for the slot number given.
     */
    public void leaveSlot(String channelId, int slotNumber) {
        if (model == null) return;
        model.leaveSlot(channelId, slotNumber).subscribeOn(Schedulers.io()).onErrorReturn(v -> {
            return null;
        }).subscribeWith(new HttpCallback<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult o) {
            }

            protected void onFail(String message) {
            }
        });
    }

    public void muteSlotBySelf(String channelId, int slotNumber, boolean isMute, int videoEnabled) {
        // Runs on the io scheduler and delivers to the main thread, so the toast and audio calls
        // in the callbacks run on the UI thread.
        subscribe = (Disposable) model.muteSlot(channelId, slotNumber, isMute, true, videoEnabled, null).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .onErrorReturn(v -> {
                    return null;
                })
                .subscribeWith(new HttpCallback<HttpResult<SlotsDetailEntity>>() {

                    protected void onSuccess(HttpResult<SlotsDetailEntity> response) {
                        // The local mute is applied again on success only while it still matches
                        // the current toggle state.
                        if (liveEntity == null || liveEntity.selfMute == isMute)
                            liveService.muteLocalAudioStream(isMute);
                        // Hands the server's slot detail to updateSlotsList, which keeps it only
                        // when its version is newer.
                        updateSlotsList(response.data);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    public void setMenuCallBack(MenuCallBack callBack) {
        menuBack = callBack;
    }

    /**
     * Reached only for taps that no child consumes, which is why codeLayout has its own empty
     * listener.
     */
    @Override
    public void onClick(View view) {
        if (FloatWindowManager.get(FloatWindowManager.MENU_TAG) != null)
            FloatWindowManager.dismiss(FloatWindowManager.MENU_TAG);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (passwordEd != null)
            KeyboardUtils.hideKeyBoard(getContext(), passwordEd);
        if (subscribe != null)
            subscribe.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * Sends the code for the current channel; without a live entity nothing is sent. The server's
     * message is shown as a toast on success or failure.
     */
    public void sendCode(String data) {
        if (liveEntity == null) return;
        subscribe = (Disposable) model.sendCode(liveEntity.channel_id, data, "").observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .onErrorReturn(v -> {
                    return null;
                })
                .subscribeWith(new HttpCallback<HttpResult>() {

                    protected void onSuccess(HttpResult response) {
                        ToastUtils.showShort(response.message);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Reads live state from the running service and fills in the title and icons; it is public so
     * callers can refresh the menu again after it is built.
     */
    public void setInit() {
        liveService = AgoraManagerService.getAgoraService();
        if (liveService == null) return;
        if (nameTv == null) return;
        liveEntity = liveService.getLiveEntity();
        if (liveEntity != null) {
            nameTv.setText(liveEntity.title);
            setMuteImg(liveEntity.hostMute);
            setMicImg(liveEntity.selfMute);
            // The code entry is offered only when my_role is 3 and game_match_id is "1".
            codeTv.setVisibility(liveEntity.my_role == 3 && "1".equals(liveEntity.game_match_id) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A muted mic shows the crossed-out mic icon; setMuteImg follows the same pattern for the
     * speaker.
     */
    private void setMicImg(boolean isMute) {
        micImg.setImageResource(isMute ? R.drawable.ic_desk_unmic : R.drawable.ic_desk_mic);
    }

    private void setMuteImg(boolean isMute) {
        muteImg.setImageResource(isMute ? R.drawable.ic_desk_speaker : R.drawable.ic_desk_loudspeaker);
    }
}
