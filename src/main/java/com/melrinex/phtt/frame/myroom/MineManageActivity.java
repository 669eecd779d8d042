/*
 * Settings screen for a live channel. It reads a serialized room record and a list of user ids
 * from the launching intent, fills the bound views, and shows or hides rows based on live_type,
 * my_role and whether the stored guid matches the room's user_id. Text edits, password dialogs and
 * switches all end in updateRoomField or updateSwitchSetting. Each of these sends one key/value
 * pair through ChannelApi.updateChannelProfile and, on success, changes roomInfo, the views, or
 * posts a LiveRoomUpdateEvent on EventBus. The activity also subscribes to LiveRoomUpdateEvent and
 * RoomModeEvent, so changes it posts itself, or that other screens post, flow back into roomInfo
 * and the labels.
 */
package com.melrinex.phtt.frame.myroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.frame.livecast.EventListActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.dialog.EditRoomInfoDialog;
import com.melrinex.phtt.views.dialog.PwdDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.UnlockPwdDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;

import app.channel.api.ChannelApi;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import permission.PermissionCodes;

import org.greenrobot.eventbus.ThreadMode;

import app.model.LiveRoomUpdateEvent;
import app.model.RoomModeEvent;

public class MineManageActivity extends BaseActivity {

    @BindView(R.id.tv_room)
    TextView roomTitle;
    @BindView(R.id.tv_description)
    TextView roomDesc;
    @BindView(R.id.img_avatar)
    FrescoImageView audioAvatar;
    @BindView(R.id.tv_tag)
    TextView roomTag;
    @BindView(R.id.tv_welcome)
    TextView roomMsg;
    @BindView(R.id.join_room_show)
    RelativeLayout layoutRoom;

    @BindView(R.id.slot_switch)
    SwitchButton switchButton;
    @BindView(R.id.switch_setting_auto_join)
    SwitchButton switchAuto;
    @BindView(R.id.switch_join_show_svga)
    SwitchButton switchShowEntrance;
    @BindView(R.id.avatar_img1)
    FrescoImageView avatar1;
    @BindView(R.id.avatar_img2)
    FrescoImageView avatar2;
    @BindView(R.id.avatar_img3)
    FrescoImageView avatar3;
    @BindView(R.id.free_to_join)
    RelativeLayout freeJoinLay;
    @BindView(R.id.apply_layout)
    RelativeLayout applicationLay;
    @BindView(R.id.layout_admin)
    RelativeLayout layout_admin;
    @BindView(R.id.layout_blacklist)
    RelativeLayout layout_blacklist;
    @BindView(R.id.line_board)
    View lineBoard;
    @BindView(R.id.line_admin)
    View lineAdmin;
    @BindView(R.id.line_tag)
    View lineTag;
    @BindView(R.id.room_desc)
    RelativeLayout layBillboard;
    @BindView(R.id.tag_layout)
    RelativeLayout tagLayout;
    @BindView(R.id.slot_model_lay)
    RelativeLayout slotLay;
    @BindView(R.id.layout_mode)
    RelativeLayout layout_mode;
    @BindView(R.id.layout_on_mic_noslot)
    RelativeLayout layout_speakers;
    @BindView(R.id.desc_layout)
    RelativeLayout descLay;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.theme_layout)
    RelativeLayout themeLayout;
    @BindView(R.id.layout_on_mic)
    LinearLayout onMicLay;
    @BindView(R.id.event_layout)
    RelativeLayout eventLay;
    @BindView(R.id.pwd_layout)
    RelativeLayout pwd_layout;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;

    /**
     * Room record from the "LIVE_INFO" extra. Handlers change it in place after successful updates
     * and events, and the toggles read their current value from it rather than from the switch
     * widgets.
     */
    BroadCastJoinEntity roomInfo;
    /**
     * Built in initData only when roomInfo is present, holding the channel id under "CHANNEL". It
     * is reused for every navigation row, and onClickSpeaker adds "LIST_UIDS" to it, so later
     * screens opened with it also carry that list.
     */
    Bundle extrasBundle;
    /**
     * Ids from the "LIST_UIDS" string-array extra. A 1001 LiveRoomUpdateEvent removes the named
     * id, and the current contents are forwarded to SpeakerListActivity.
     */
    List uidList;
    ChannelApi roomService;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_manage;
    }

    @Override
    public void initData() {
        // Hidden by default. It is shown again below only when live_type is 16 and my_role is not
        // 4.
        pwd_layout.setVisibility(View.GONE);
        roomService = new ChannelApi();
        // Registered here and unregistered in onDestroy, so the subscribers below run only while
        // the activity exists.
        EventBus.getDefault().register(this);
        roomInfo = (BroadCastJoinEntity) getIntent().getSerializableExtra("LIVE_INFO");
        uidList = getIntent().getStringArrayListExtra("LIST_UIDS");
        if (roomInfo != null) {
            audioAvatar.setImageUri(roomInfo.cover_image);
            roomTitle.setText(roomInfo.title);
            roomDesc.setText(roomInfo.description);
            roomTag.setText(roomInfo.tags);
            roomMsg.setText(roomInfo.welcome_msg);
            // Only the owner, whose user_id equals the stored guid, keeps the admin row.
            if(!roomInfo.user_id.equals((UserPrefs.getGuid(this)))){
                layout_admin.setVisibility(View.GONE);
            }
            // Avatars are bound only for a non-empty list; otherwise the three slots keep their
            // layout defaults.
            if (roomInfo.onmic_user != null && roomInfo.onmic_user.size() > 0) {
                bindOnMicAvatars(roomInfo.onmic_user);
            }

            descTv.setText(roomInfo.short_desc);
            // live_type 17 hides the admin, tag, blacklist, billboard, slot, description, on-mic,
            // event, free-join and mode rows, plus their divider lines.
            if (roomInfo.live_type == 17) {
                layout_admin.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
                layout_blacklist.setVisibility(View.GONE);
                layBillboard.setVisibility(View.GONE);
                lineBoard.setVisibility(View.GONE);
                lineAdmin.setVisibility(View.GONE);
                lineTag.setVisibility(View.GONE);
                slotLay.setVisibility(View.GONE);
                descLay.setVisibility(View.GONE);
                onMicLay.setVisibility(View.GONE);
                eventLay.setVisibility(View.GONE);
                freeJoinLay.setVisibility(View.GONE);
                layout_mode.setVisibility(View.GONE);
            }
            if(!roomInfo.user_id.equals(UserPrefs.getGuid(this))){
                eventLay.setVisibility(View.GONE);
            }
            // is_have_family goes through Double.valueOf and intValue, so -1.0 counts as -1. The
            // applications row appears only for the owner in that case.
            if(Double.valueOf(roomInfo.is_have_family).intValue() == -1 && roomInfo.user_id.equals(UserPrefs.getGuid(this))){
                applicationLay.setVisibility(View.VISIBLE);
            }
            // Only slot_model 1 shows as checked; any other value leaves the switch off.
            if (roomInfo.slot_model == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
            // For live_type 16 with any role but 4, the speakers and password rows appear. The
            // auto-join switch mirrors free_join == 1.
            if (roomInfo.live_type == 16 && roomInfo.my_role != 4) {
                layout_speakers.setVisibility(View.VISIBLE);
                pwd_layout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(roomInfo.pwd_text)){
                    tv_pwd.setText(roomInfo.pwd_text);
                }
                switchAuto.setChecked(roomInfo.free_join == 1);
            }

            // The entrance switch row needs live_type 16, my_role 3 and room_mode "event" all
            // together. onSlotChangeEvent later toggles it by mode alone.
            if (roomInfo.live_type == 16 && roomInfo.my_role == 3 && roomInfo.room_mode.equals("event")) {
                layoutRoom.setVisibility(View.VISIBLE);
                switchShowEntrance.setChecked(roomInfo.entrance_switch_all == 1);
            }
            // Created after all fields are read, so every navigation handler receives the same
            // channel id.
            extrasBundle = new Bundle();
            extrasBundle.putString("CHANNEL", roomInfo.channel_id);
        }

    }

    @OnClick(R.id.layout_on_mic)
    public void onMicLayout() {
        openActivity(SelectOnMicActivity.class, extrasBundle);
    }

    @OnClick(R.id.layout_on_mic_noslot)
    public void onClickSpeaker() {
        LogUtils.e("LIST_UIDS:" + new Gson().toJson(uidList));
        // getStringArrayListExtra returns an ArrayList, so the cast matches. Ids already removed
        // by 1001 events are absent from what is sent.
        extrasBundle.putStringArrayList("LIST_UIDS", (ArrayList<String>) uidList);
        openActivity(SpeakerListActivity.class, extrasBundle);
    }

    @OnClick(R.id.event_layout)
    public void onEventLay() {
        // The event list gets the whole room record under "lives", plus a fixed type 2 and
        // "LIVE_TYPE" "16".
        Intent intent = new Intent(MineManageActivity.this, EventListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("lives", roomInfo);
        intent.putExtra("LIVE_TYPE", "16");
        startActivity(intent);
    }

    @OnClick(R.id.layout_mode)
    public void onClickMode() {
        // RoomModeActivity receives the channel id and the current mode. A mode change comes back
        // through onSlotChangeEvent.
        if (roomInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("CHANNEL_ID", roomInfo.channel_id);
            bundle.putString("MODE", roomInfo.room_mode);
            openActivity(RoomModeActivity.class, bundle);
        }
    }

    /**
     * The clicked view picks the dialog text, the length limit and a type code. updateRoomField
     * later maps that code to a server field name.
     */
    @OnClick({R.id.room_title, R.id.room_desc, R.id.welcome_msg,R.id.desc_layout})
    public void onEditRoom(View view) {
        String content = "", title = "", hint = "";
        int maxLength = 0, type = 0;
        // For example, R.id.room_title gives a 24-character limit and type 1, which becomes the
        // "title" field. An unmatched id keeps type 0, empty strings and a zero limit.
        switch (view.getId()) {
            case R.id.room_title:
                maxLength = 24;
                content = roomInfo.title;
                hint = "Add your room title here.";
                title = "Title";
                type = 1;
                break;
            case R.id.room_desc:
                maxLength = 200;
                content = roomInfo.description;
                hint = "Add your room billboard here.";
                title = "Billboard";
                type = 2;
                break;
            case R.id.welcome_msg:
                maxLength = 200;
                content = roomInfo.welcome_msg;
                hint = "Add your room announcement here.";
                title = "Announcement";
                type = 3;
                break;
            case R.id.desc_layout:
                maxLength = 30;
                content = roomInfo.short_desc;
                hint = "Add your room description here.";
                title = "Description";
                type = 9;
                break;
            default:
        }
        // The dialog hands back the type it was created with, plus the entered value, and both go
        // straight to updateRoomField.
        new EditRoomInfoDialog(this, type, new EditRoomInfoDialog.ItemListener() {
            @Override
            public void onClick(int type, String value) {
                updateRoomField(type, value);
            }
        })
                .setTitle(title)
                .setContentTxt(content)
                .setEditContentLength(maxLength)
                .setContentHint(hint)
                .showDialog();


    }
    @OnClick(R.id.pwd_layout)
    public void onClickPwd(){
        // With a password already set, the unlock dialog's left button clears it by sending an
        // empty value under type 99. Otherwise PwdDialog collects a new password.
        if(!TextUtils.isEmpty(roomInfo.pwd_text)){
            new UnlockPwdDialog(this, roomInfo.channel_id,roomInfo.pwd_text,1)
                    .setListener(new UnlockPwdDialog.SelectDialogListener() {
                        @Override
                        public void leftClick() {
                            updateRoomField(99, "");
                        }
                        @Override
                        public void rightClick() {

                        }
                    })
                    .showDialog();
        }else{
            new PwdDialog(this, roomInfo.channel_id,2)
                    .setListener(new PwdDialog.SelectDialogListener() {
                        @Override
                        public void leftClick() {
                        }
                        @Override
                        public void rightClick(String pwd) {

                        }

                        @Override
                        public void setPwd(String pwd) {
                            // A password equal to the current one is ignored, so no request or
                            // price prompt follows.
                            if(!pwd.equals(roomInfo.pwd_text)) {
                                purchaseRoomLock(pwd);
                            }
                        }
                    })
                    .setRightTitle("OK")
                    .showDialog();

        }



    }

    @OnClick(R.id.apply_layout)
    public void oApplication() {
        openActivity(ApplicationActivity.class, extrasBundle);
    }

    @OnClick(R.id.layout_admin)
    public void onAdminAvatar() {

        openActivity(AdminManagementActivity.class, extrasBundle);

    }

    @OnClick(R.id.avatar_img)
    public void onClickAvatar() {
        // Opens the preview at once and also requests the AVATAR permission group under code 104.
        // onRequestResult opens the preview again when that code returns.
        openAvatarPreview();
        checkPermissions(PermissionCodes.AVATAR, 104);
    }

    @Override
    public void onRequestResult(int requestCode) {
        super.onRequestResult(requestCode);
        // Only the request code used by onClickAvatar leads to the preview. Other codes are left
        // to the base class.
        if (requestCode == 104) {
            openAvatarPreview();
        }
    }

    /**
     * The preview screen gets the current cover image and channel id. A changed cover comes back
     * as a code-1 LiveRoomUpdateEvent.
     */
    private void openAvatarPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_URL", roomInfo.cover_image);
        bundle.putString("CHANNEL", roomInfo.channel_id);
        openActivity(AvatarPreviewActivity.class, bundle);
    }

    @OnClick(2131363273)
    public void onClickBackground() {
        // Opens RoomBackActivity with the shared channel bundle.
        openActivity(RoomBackActivity.class, extrasBundle);

    }

    @OnClick(R.id.layout_blacklist)
    public void onClickBlackList() {
        openActivity(BlackListActivity.class, extrasBundle);

    }

    @OnClick(R.id.switch_setting_auto_join)
    public void onSwitchJoin() {
        // free_join 0 sends 1; any other value, including 1, sends 0.
        updateSwitchSetting(roomInfo.free_join == 0 ? 1 : 0, "free_join");
    }

    /**
     * toggle property
     *
     * @param value 0 /1 value
     * @param key   field name
     */
    private void updateSwitchSetting(int value, String key) {
        // Each callback resets the switch from roomInfo rather than from the widget. On success
        // roomInfo holds the new value; on onFail it still holds the old one, so the switch
        // returns to the last confirmed state.
        showLoading("");
        addRequest(roomService.updateChannelProfile(roomInfo.channel_id, key, String.valueOf(value)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        hideLoading();
                        ToastUtils.showShort("Success");
                        // Codes 1002 and 1006 go to other subscribers only. This activity's own
                        // handler has no case for them, so roomInfo and the switch are updated
                        // here directly.
                        if (key.equals("free_join")) {
                            roomInfo.free_join = value;
                            switchAuto.setChecked(roomInfo.free_join == 1);
                            EventBus.getDefault().post(new LiveRoomUpdateEvent(1002, String.valueOf(value)));
                        } else if (key.equals("entrance_switch_all")) {
                            roomInfo.entrance_switch_all = value;
                            switchShowEntrance.setChecked(roomInfo.entrance_switch_all == 1);
                            EventBus.getDefault().post(new LiveRoomUpdateEvent(1006, String.valueOf(value)));
                        }
                    }

                    @Override
                    public void onOtherFail(String errorMsg) {
                        hideLoading();
                        if (key.equals("free_join")) {
                            switchAuto.setChecked(roomInfo.free_join == 1);
                        new SelectDialog(MineManageActivity.this)
                                .setListener(new DialogClickListener() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", 1);
                                        openActivity(CoinBuyActivity1.class, bundle);

                                    }
                                })
                                .setTitle(errorMsg)
                                .setLeftTitle("Cancel")
                                .setRightTitle("Buy")
                                .showDialog();}
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // Any key gets a toast, and the matching switch is reset from the
                        // unchanged roomInfo value.
                        hideLoading();
                        ToastUtils.showShort(errorMsg);
                        if (key.equals("free_join")) {
                            switchAuto.setChecked(roomInfo.free_join == 1);
                        } else if (key.equals("entrance_switch_all")) {
                            switchShowEntrance.setChecked(roomInfo.entrance_switch_all == 1);
                        }
                    }
                });
    }

    @OnClick(R.id.tag_layout)
    public void onTagLayout() {
        openActivity(TagActivity.class, extrasBundle);
    }

    @OnClick(R.id.theme_layout)
    public void onClickTheme() {
        openActivity(ThemeActivity.class, extrasBundle);
    }

    @OnClick(R.id.slot_model_lay)
    public void onClickSwitchButton() {
        // Flips between the string values "1" and "2". Any slot_model other than 1 sends "1".
        String slotModel = roomInfo.slot_model == 1 ? "2" : "1";
        updateRoomField(4, slotModel);
    }

    @OnClick(R.id.switch_join_show)
    public void onSwitchEntranceJoin() {
        // entrance_switch_all 0 sends 1; any other value sends 0.
        updateSwitchSetting(roomInfo.entrance_switch_all == 0 ? 1 : 0, "entrance_switch_all");
    }

    /**
     * The type code picks the server field: 1 title, 2 description, 3 welcome_msg, 4 slot_model, 9
     * short_desc, 99 password. Any other code sends an empty field name. For example, type 4 with
     * "2" sets slot_model to "2".
     */
    private void updateRoomField(final int type, final String content) {
        String url = "";
        if (type == 1) {
            url = "title";
        } else if (type == 2) {
            url = "description";
        } else if (type == 3) {
            url = "welcome_msg";
        } else if (type == 4) {
            url = "slot_model";
        } else if(type == 9){
            url = "short_desc";
        }  else if(type == 99){
            url = "password";
        }
        showLoading("");
        addRequest(roomService.updateChannelProfile(roomInfo.channel_id, url, content),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        hideLoading();
                        ToastUtils.showShort("Success");
                        // Title, description and welcome message are not written here. The posted
                        // events with codes 2, 3 and 5 reach this activity's own subscriber, which
                        // updates roomInfo and the labels.
                        if (type == 1) {
                            EventBus.getDefault().post(new LiveRoomUpdateEvent(2, content));
                        } else if (type == 2) {
                            EventBus.getDefault().post(new LiveRoomUpdateEvent(3, content));
                        } else if (type == 3) {
                            EventBus.getDefault().post(new LiveRoomUpdateEvent(5, content));
                        } else if (type == 4) {
                            // The slot model is updated locally with no event. With content "2",
                            // the switch unchecks and slot_model becomes 2.
                            switchButton.setChecked(content.equals("1"));
                            roomInfo.slot_model = Double.valueOf(content).intValue();
                        } else if (type == 9) {
                            // The subscriber has no case 9, so short_desc is written locally
                            // before the event is posted for other screens.
                            roomInfo.short_desc = content;
                            descTv.setText(roomInfo.short_desc);
                            EventBus.getDefault().post(new LiveRoomUpdateEvent(9, content));
                        }else if (type == 99) {
                            // Code 99 is likewise not handled by the subscriber. An empty content
                            // from the unlock dialog leaves pwd_text empty, so the next tap opens
                            // PwdDialog.
                            roomInfo.pwd_text = content;
                            tv_pwd.setText(roomInfo.pwd_text);
                            EventBus.getDefault().post(new LiveRoomUpdateEvent(99, content));
                        }
                    }

                    @Override
                    public void onOtherFail(String errorMsg) {
                        hideLoading();
                        new SelectDialog(MineManageActivity.this)
                                .setListener(new DialogClickListener() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", 1);
                                        openActivity(CoinBuyActivity1.class, bundle);

                                    }
                                })
                                .setTitle(errorMsg)
                                .setLeftTitle("Cancel")
                                .setRightTitle("Buy")
                                .showDialog();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        hideLoading();
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    private void purchaseRoomLock( final String pwd){
        // A non-empty password needs confirmation showing pwd_price per use, and only Purchase
        // sends it. An empty one is sent at once under type 99.
        if (!TextUtils.isEmpty(pwd)){
            new SelectDialog(this)
                    .setContentTitle("Room Lock will cost " + roomInfo.pwd_price + " stars each time")
                    .setRightTitle("Purchase")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            updateRoomField(99, pwd);
                        }
                    })
                    .showDialog();
        }else{
            updateRoomField(99, pwd);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveRoomUpdateEvent event) {
        // Runs on the main thread. Events arriving while the activity is finishing are dropped, so
        // views being torn down are not touched.
        if (event == null || isFinishing()) {
            return;
        }
        // Codes 1, 2, 3, 4, 5 and 12 copy stringValue or listValue into roomInfo and its view. For
        // example, code 4 with "music" sets tags and the tag label. Other codes are ignored.
        switch (event.intValue) {
            case 2:
                roomInfo.title = event.stringValue;
                roomTitle.setText(roomInfo.title);
                break;
            case 3:
                roomInfo.description = event.stringValue;
                roomDesc.setText(roomInfo.description);
                break;
            case 5:
                roomInfo.welcome_msg = event.stringValue;
                roomMsg.setText(roomInfo.welcome_msg);
                break;
            case 12:
                roomInfo.onmic_user = event.listValue;
                bindOnMicAvatars(roomInfo.onmic_user);
                break;
            case 1:
                roomInfo.cover_image = event.stringValue;
                audioAvatar.setImageUri(roomInfo.cover_image);
                break;
            case 1001:
                // Removes the first entry equal to the id, so a later onClickSpeaker no longer
                // forwards it.
                if (uidList.contains(event.stringValue)) {
                    uidList.remove(event.stringValue);
                }
                break;
            case 4:
                roomInfo.tags = event.stringValue;
                roomTag.setText(roomInfo.tags);
                break;
        }
    }

    /**
     * All three slots are first cleared and given empty click listeners. This way a shorter list,
     * for example two users after three, leaves no stale third avatar or click target.
     */
    private void bindOnMicAvatars(List users) {
        avatar1.setImageUri("");
        avatar2.setImageUri("");
        avatar3.setImageUri("");
        avatar1.setOnClickListener((view) -> {
        });
        avatar2.setOnClickListener((view) -> {
        });
        avatar3.setOnClickListener((view) -> {
        });
        // Only indexes 0 to 2 are shown; further users are skipped. A null entry leaves its slot
        // cleared.
        if (!users.isEmpty()) {
            for (int i = 0; i < users.size(); i++) {
                UserSimpleEntity user = (UserSimpleEntity) users.get(i);
                if (i == 0 && user != null) {
                    avatar1.setImageUri(user.avatar_small);
                    avatar1.setOnClickListener((view) -> onAvatarSlot1Click(user, view));
                }
                if (i == 1 && user != null) {
                    avatar2.setImageUri(user.avatar_small);
                    avatar2.setOnClickListener((view) -> onAvatarSlot2Click(user, view));
                }
                if (i == 2 && user != null) {
                    avatar3.setImageUri(user.avatar_small);
                    avatar3.setOnClickListener((view) -> onAvatarSlot3Click(user, view));
                }
            }
        }
    }

    /**
     * All three slot handlers ignore the view and open the profile for the user's guid.
     */
    private void onAvatarSlot1Click(UserSimpleEntity item, View view) {

        openUserProfile(item.guid);
    }

    private void onAvatarSlot2Click(UserSimpleEntity item, View view) {

        openUserProfile(item.guid);

    }

    private void onAvatarSlot3Click(UserSimpleEntity item, View view) {

        openUserProfile(item.guid);

    }

    private void openUserProfile(String guid) {
        // Guests are sent to login first. After that, an empty guid or one starting with "GT"
        // opens nothing.
        if (UserPrefs.getUserInfo(this).is_guest == 1) {
            IntentRouter.openLogin(this);
            return;
        }
        if (TextUtils.isEmpty(guid) || guid.startsWith("GT")) return;
        MessageUtils.jumpProfile(this, guid);
    }

    @Override
    protected void onDestroy() {
        // Unregistering ends delivery of both event types to this instance.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotChangeEvent(RoomModeEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        roomInfo.room_mode = event.text;
        layoutRoom.setVisibility(event.text.equals("event") ? View.VISIBLE : View.GONE);
        if (event.text.equals("event")) {
            switchShowEntrance.setChecked(roomInfo.entrance_switch_all == 1);
        }
    }
}
