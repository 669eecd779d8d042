/*
 * Settings screen for a live room, opened with the room entity as the item extra. It shows which
 * co-host mode is active, lets the user switch it through setCohostMode, and for the host (role
 * 10) shows the end-room action and, when the stored user has is_idol 1, the gem lottery entry.
 * Ending the room and the connection check are not done here: they are posted on EventBus as
 * LiveEndEvent and ConnectCheckEvent. The fan lottery dialog and a successful mode change write
 * back into liveEntity, the object read from the intent.
 */
package com.melrinex.phtt.frame.livecast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.FansLotteryEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.FanLotteryCreateDialog;
import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import app.live.ui.LiveCastApi;

import org.greenrobot.eventbus.EventBus;

import listener.DialogClickListener;

import app.ui.base.HttpCallback;

import app.model.ConnectCheckEvent;
import app.model.LiveEndEvent;

/**
 * 直播间权限设置页面
 */
public class LiveCastManagerActivity extends BaseActivity {

    @BindView(R.id.set_anyone_img)         ImageView anyoneImg;
    @BindView(R.id.set_speaker_img)        ImageView speakerImg;
    @BindView(R.id.tv_end)                 TextView endTv;
    @BindView(R.id.lay_event)              RelativeLayout layEvent;
    @BindView(R.id.gem_lottery)            RelativeLayout gem_lottery;

    private LiveCastApi liveCastApi;

    /**
     * Room entity read from the item extra; setCohostMode updates its cohost_any and the lottery
     * dialog its fan_lottery, while the mode and history actions read its channel_id.
     */
    BroadCastJoinEntity liveEntity;

    @Override
    public void initView() {
        liveCastApi = new LiveCastApi();
        // Both marks start as icon_live_cast_select; one is then switched to
        // icon_live_cast_selector by the entity's cohost_any, 1 for anyone and any other value for
        // the speaker option. Without an entity both stay unmarked.
        anyoneImg.setBackgroundResource(R.drawable.icon_live_cast_select);
        speakerImg.setBackgroundResource(R.drawable.icon_live_cast_select);

        liveEntity = (BroadCastJoinEntity) getIntent().getSerializableExtra("item");

        if (liveEntity != null) {
            if (liveEntity.cohost_any == 1) {
                anyoneImg.setBackgroundResource(R.drawable.icon_live_cast_selector);
            } else {
                speakerImg.setBackgroundResource(R.drawable.icon_live_cast_selector);
            }

            // role 10: the host of the room
            if (liveEntity.my_role == 10) {
                endTv.setVisibility(View.VISIBLE);
                layEvent.setVisibility(View.GONE);
                // The lottery row appears only for the host whose stored user info has is_idol
                // equal to 1; guests see neither the end action nor the lottery row, and the event
                // row is hidden for both.
                gem_lottery.setVisibility(UserPrefs.getUserInfo(this).is_idol.equals("1") ? View.VISIBLE : View.GONE);
            } else {
                endTv.setVisibility(View.GONE);
                layEvent.setVisibility(View.GONE);
                gem_lottery.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(value = {R.id.set_anyone_img, R.id.lay_anyone, R.id.set_speaker_img, R.id.lay_follow, R.id.gem_lottery})
    public void selectSpeakerMode(View v) {
        // gem_lottery opens the fan lottery dialog; the two anyone ids and the two speaker/follow
        // ids each map to one co-host value, 1 or 0, sent under the key cohost_any.
        switch (v.getId()) {
            case R.id.gem_lottery:
                FanLotteryCreateDialog dialog = new FanLotteryCreateDialog(this, liveEntity);
                dialog.setListener(new FanLotteryCreateDialog.DialogListener() {
                    @Override
                    public void createSuccess(FansLotteryEntity fan_lottery) {
                        if (fan_lottery != null) {
                            // Stores whatever lottery the dialog reports, null included, so later
                            // readers of liveEntity see the latest result.
                            liveEntity.fan_lottery = fan_lottery;
                        } else {
                            liveEntity.fan_lottery = null;
                        }
                    }
                });
                dialog.showDialog();
                break;
            case R.id.lay_anyone:
            case R.id.set_anyone_img:
                // Both marks are cleared before the request; the chosen one is marked when the
                // server confirms it, and a failed request marks the last saved mode again.
                anyoneImg.setBackgroundResource(R.drawable.icon_live_cast_select);
                speakerImg.setBackgroundResource(R.drawable.icon_live_cast_select);
                setCohostMode("cohost_any", "1");
                break;
            case R.id.lay_follow:
            case R.id.set_speaker_img:
                anyoneImg.setBackgroundResource(R.drawable.icon_live_cast_select);
                speakerImg.setBackgroundResource(R.drawable.icon_live_cast_select);
                setCohostMode("cohost_any", "0");
                break;
        }
    }

    @OnClick(value = {R.id.lay_event, R.id.gem_history, R.id.send_connect_check})
    public void onClickEvent(View v) {
        // lay_event opens EventListActivity with type 2 and the room entity; send_connect_check
        // asks for confirmation and posts ConnectCheckEvent on Got it; gem_history opens
        // GemRecordActivity for the channel and does nothing without a room entity.
        switch (v.getId()) {
            case R.id.lay_event:
                Intent intent = new Intent(this, EventListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("lives", liveEntity);
                intent.putExtra("LIVE_TYPE", "19");
                startActivity(intent);
                break;
            case R.id.send_connect_check:

                new SelectDialog(this)
                        .setContentTitle("Great! Server has checked audience with weak signal. Disconnected users will be removed.")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                EventBus.getDefault().post(new ConnectCheckEvent());
                            }
                        })
                        .setSignalBtn()
                        .setRightTitle("Got it")
                        .showDialog();

                break;
            case R.id.gem_history:

                if (liveEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CHANNEL_ID", liveEntity.channel_id);
                    openActivityWithBundle(GemRecordActivity.class, bundle);
                }
                break;
        }
    }

    @OnClick(R.id.tv_end)
    public void onClickEnd() {
        // Confirming posts LiveEndEvent and then closes this screen; the left button does nothing.
        LiveCastSelectDialog dialog = new LiveCastSelectDialog(this);
        dialog.setTopTitle("Are you sure to end the room?");
        dialog.setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
            @Override
            public void rightClick() {
                EventBus.getDefault().post(new LiveEndEvent());
                finishActivity();
            }

            @Override
            public void leftClick() {

            }
        });
        dialog.showDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_cast_set;
    }

    /**
     * Sends the chosen mode under key and only stores it in liveEntity once the server accepts it.
     * Example: with cohost_any 1, tapping lay_follow clears both marks and sends 0; success sets
     * cohost_any to 0 and marks the speaker option, while failure re-marks the anyone option from
     * the unchanged 1 and shows the message. value must parse as an integer, as the 1 and 0 the
     * callers pass do.
     */
    private void setCohostMode(String key, String value) {
        showLoading("");
        request(liveCastApi.requestInviteModerator(liveEntity.channel_id, key, value), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                hideLoading();
                liveEntity.cohost_any = Integer.parseInt(value);
                if (Integer.parseInt(value) == 1) {
                    anyoneImg.setBackgroundResource(R.drawable.icon_live_cast_selector);
                } else {
                    speakerImg.setBackgroundResource(R.drawable.icon_live_cast_selector);
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                if (liveEntity.cohost_any == 1) {
                    anyoneImg.setBackgroundResource(R.drawable.icon_live_cast_selector);
                } else {
                    speakerImg.setBackgroundResource(R.drawable.icon_live_cast_selector);
                }
                ToastUtils.showShort(msg);
            }
        });
    }
}
