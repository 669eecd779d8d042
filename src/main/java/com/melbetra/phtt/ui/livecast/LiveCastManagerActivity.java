/*
 * Lets the host or a cohost manage a live room. The screen reads the room passed under the intent
 * extra "item", marks its current cohost mode, and shows the end-room button only when my_role is
 * 10. Taps on the two mode rows send the new mode to the server through LiveCastModel, and the
 * markers are repainted from the saved value whether the call succeeds or fails. Ending the room
 * and the signal check are passed on as EventBus events, and the other buttons open the event list
 * or gem history screens.
 */
package com.melbetra.phtt.ui.livecast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.event.CohostCheckEvent;
import com.melbetra.phtt.event.EndRoomEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.weidget.dialog.LiveCastSelectDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class LiveCastManagerActivity extends BaseActivity {
    @BindView(R.id.set_anyone_img)
    ImageView anyoneImg;
    @BindView(R.id.set_speaker_img)
    ImageView speakerImg;
    /**
     * Created in initViews, before any click can reach setCohostMode, which uses it for the
     * room-setting request.
     */
    private LiveCastModel liveCastRepo;
    /**
     * Room read from the intent, which may be null. When it is null, no mode is marked, the end
     * button keeps its layout visibility, and gem history taps and mode changes do nothing.
     */
    BroadCastJoinEntity broadcastInfo;
    @BindView(R.id.tv_end)
    TextView endTv;
    @BindView(R.id.lay_event)
    RelativeLayout layEvent;


    @Override
    public void initViews() {
        liveCastRepo = new LiveCastModel();
        // Both markers start with the unselected drawable because markCohostMode switches only one
        // of them, so this reset keeps both from showing as selected.
        anyoneImg.setBackgroundResource(R.drawable.icon_live_cast_select);
        speakerImg.setBackgroundResource(R.drawable.icon_live_cast_select);
        broadcastInfo = (BroadCastJoinEntity) getIntent().getSerializableExtra("item");
        if (broadcastInfo != null) {
            markCohostMode(broadcastInfo.cohost_any);
            // Role 10 gets the end-room button, and the event row is hidden in both branches.
            if (broadcastInfo.my_role == 10) {
                endTv.setVisibility(View.VISIBLE);
                layEvent.setVisibility(View.GONE);
            } else {
                endTv.setVisibility(View.GONE);
                layEvent.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R.id.tv_end)
    public void onClickEnd() {
        // Only the right button ends the room: it posts EndRoomEvent for its subscribers and then
        // closes this screen, while the left button takes no action here.
        new LiveCastSelectDialog(this).setTopTitle("Are you sure to end the room?").setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
            @Override
            public void rightClick() {
                EventBus.getDefault().post(new EndRoomEvent());
                finishActivity();
            }

            @Override
            public void leftClick() {

            }
        }).showDialog();
    }

    @OnClick({R.id.lay_event, R.id.gem_history, R.id.send_connect_check})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lay_event:
                Intent intent = new Intent(this, EventListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("lives", broadcastInfo);
                intent.putExtra("LIVE_TYPE", "19");
                startActivity(intent);
                break;
            case R.id.gem_history:
                // Gem history needs the room's channel id, so the tap is ignored when no room was
                // passed in.
                if (broadcastInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CHANNEL_ID", broadcastInfo.channel_id);
                    startActivity(GemRecordActivity.class, bundle);
                }
                break;
            case R.id.send_connect_check:
                new SelectDialog(this).setContentTitle("Great! Server has checked audience with weak signal. Disconnected users will be removed.")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                // Only the single "Got it" button posts CohostCheckEvent; the
                                // check itself happens in that event's subscribers.
                                EventBus.getDefault().post(new CohostCheckEvent());
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).setSignalBtn()
                        .setRightTitle("Got it")
                        .showDialog();
                break;
        }
    }

    @OnClick({R.id.lay_anyone, R.id.lay_follow, R.id.set_anyone_img, R.id.set_speaker_img})
    public void selectSpeakerMode(View v) {
        // Both markers are reset first, and a marker is set again only after the server answers,
        // so neither shows as selected while loading. Each row and its image run the same branch.
        switch (v.getId()) {
            case R.id.lay_anyone:
            case R.id.set_anyone_img:
                anyoneImg.setBackgroundResource(R.drawable.icon_live_cast_select);
                speakerImg.setBackgroundResource(R.drawable.icon_live_cast_select);
                // For example, tapping lay_anyone sends cohost_any=1; on success the local
                // cohost_any becomes 1 and anyoneImg gets the selected drawable.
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


    @Override
    protected int createLayout() {
        return R.layout.activity_live_cast_set;
    }

    /**
     * tags names the room setting and isAnyone is its value, "1" or "0". Nothing is sent when
     * broadcastInfo is null, because its channel_id is needed.
     */
    private void setCohostMode(String tags, final String isAnyone) {
        if (broadcastInfo == null) {
            return;
        }
        showBaseLoading("");
        addSubscriber(liveCastRepo.updateRoomSetting(broadcastInfo.channel_id, tags, isAnyone), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideBaseLoading();
                // The local copy changes only after the server accepts, so onFail can repaint from
                // the last saved value. parseInt cannot fail here because the only callers pass
                // "1" or "0".
                broadcastInfo.cohost_any = Integer.parseInt(isAnyone);
                markCohostMode(broadcastInfo.cohost_any);
            }

            @Override
            protected void onFail(String err) {
                hideBaseLoading();
                // On failure the error text is passed to m_2.o and the markers show the last saved mode again.
                markCohostMode(broadcastInfo.cohost_any);
                ToastUtils.showShort(err);
            }
        });
    }

    private void markCohostMode(int cohostAny) {
        // Any value other than 1, including 0, marks the speaker image instead.
        if (cohostAny == 1) {
            anyoneImg.setBackgroundResource(R.drawable.icon_live_cast_selector);
        } else {
            speakerImg.setBackgroundResource(R.drawable.icon_live_cast_selector);
        }
    }
}
