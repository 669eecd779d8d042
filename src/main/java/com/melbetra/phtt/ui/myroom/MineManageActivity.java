/*
 * Room settings screen for a live room: it fills its rows from the BroadCastJoinEntity passed in
 * the intent, hides or shows rows by room type and ownership, and sends each edit to the server
 * through LiveModel.updateChannelInfo. Title, billboard and announcement edits are sent first, and
 * the server's success is then posted as an AvatarChangedEvent; this screen's own EventBus
 * subscriber applies it to the matching field and text view. Other settings (short description,
 * password, slot mode, free join) update liveInfo and the views directly in the success callback.
 * liveInfo and channelExtras are the shared state that every click handler reads, so initViews
 * must run before any click.
 */
package com.melbetra.phtt.ui.myroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.AvatarChangedEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.ui.livecast.EventListActivity;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.melbetra.phtt.weidget.dialog.EditRoomInfoDialog;
import com.melbetra.phtt.weidget.dialog.PwdDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.UnlockPwdDialog;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.melbetra.phtt.constant.PermissionConstants;

public class MineManageActivity extends BaseActivity {
    @BindView(R.id.img_avatar)
    FrescoImageView audioAvatar; //房间封面
    @BindView(R.id.tv_room)
    TextView roomTitle; //房间标题
    @BindView(R.id.switch_setting_auto_join)
    SwitchButton switchAuto;
    @BindView(R.id.tv_tag)
    TextView roomTag; //房间标签
    @BindView(R.id.tv_description)
    TextView roomDesc;
    @BindView(R.id.slot_switch)
    SwitchButton switchButton;
    @BindView(R.id.tv_welcome)
    TextView roomMsg; //公告
    @BindView(R.id.avatar_img1)
    FrescoImageView avatar1; //上麦头像
    @BindView(R.id.avatar_img2)
    FrescoImageView avatar2; //上麦头像
    @BindView(R.id.avatar_img3)
    FrescoImageView avatar3; //上麦头像
    /**
     * Holds only the CHANNEL id, built in initViews. It is reused as the extras for most
     * sub-screens, and the speaker-list click adds LIST_UIDS to it.
     */
    Bundle channelExtras;
    /**
     * Room snapshot from the LIVE_INFO extra. The success callbacks and the event subscriber
     * change its fields, so later edits and toggles compare against the latest values.
     */
    BroadCastJoinEntity liveInfo;
    List<String> uidList; //已上麦用户id list
    /**
     * Source of the updateChannelInfo requests used for every setting change on this screen.
     */
    LiveModel liveRoomManager;
    @BindView(R.id.layout_on_mic)
    LinearLayout onMicLay;
    @BindView(R.id.slot_model_lay)
    RelativeLayout slotLay;
    @BindView(R.id.free_to_join)
    RelativeLayout freeJoinLay; //免费入房
    @BindView(R.id.desc_layout)
    RelativeLayout descLay;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.event_layout)
    RelativeLayout eventLay;
    @BindView(R.id.layout_on_mic_noslot)
    RelativeLayout layout_speakers; //麦位管理 没有上麦房间限制
    @BindView(R.id.tag_layout)
    RelativeLayout tagLayout; //房间标签
    @BindView(R.id.layout_blacklist)
    RelativeLayout layout_blacklist;//黑名单
    @BindView(R.id.room_desc)
    RelativeLayout layBillboard;//房间公告
    @BindView(R.id.layout_admin)
    RelativeLayout layout_admin; //房间管理员
    @BindView(R.id.pwd_layout)
    RelativeLayout pwd_layout;
    @BindView(R.id.line_admin)
    View lineAdmin;
    @BindView(R.id.line_tag)
    View lineTag;
    @BindView(R.id.line_board)
    View lineBoard;
    @BindView(R.id.apply_layout)
    RelativeLayout applicationLay; //加入申请 菜单
    @BindView(R.id.tv_pwd)
    TextView tv_pwd; //密码
    @BindView(R.id.theme_layout)
    RelativeLayout themeLayout; // theme 设置



    @Override
    protected int createLayout() {
        return R.layout.activity_mine_manage;
    }

    @Override
    public void initViews() {
        // The password row starts hidden and is shown further down only for type-16 rooms where
        // my_role is not 4.
        pwd_layout.setVisibility(View.GONE);
        liveRoomManager = new LiveModel();
        // Registration is paired with the unregister in onDestroy. It must happen early, because
        // updateRoomInfo relies on this class receiving its own posted events to refresh the
        // title, billboard and announcement.
        EventBus.getDefault().register(this);
        liveInfo = (BroadCastJoinEntity) getIntent().getSerializableExtra("LIVE_INFO");
        uidList = getIntent().getStringArrayListExtra("LIST_UIDS");
        // When the extra is missing, nothing is filled and channelExtras stays null, so the row
        // clicks that pass it have no channel to send.
        if (liveInfo != null) {
            audioAvatar.setImageUri(liveInfo.cover_image);
            roomTitle.setText(liveInfo.title);
            roomDesc.setText(liveInfo.description);
            roomTag.setText(liveInfo.tags);
            roomMsg.setText(liveInfo.welcome_msg);
            // The admin-management row is only for the room owner, which is checked by comparing
            // the room's user_id with the logged-in user id.
            if (!liveInfo.user_id.equals(UserUtils.getUserId(this))) {
                layout_admin.setVisibility(View.GONE);
            }
            if (liveInfo.onmic_user != null && liveInfo.onmic_user.size() > 0) {
                showOnMicAvatars(liveInfo.onmic_user);
            }
            descTv.setText(liveInfo.short_desc);
            // Type-17 rooms keep only a small set of rows; every other management row and its
            // divider is hidden.
            if (liveInfo.live_type == 17) {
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
            }
            if (!liveInfo.user_id.equals(UserUtils.getUserId(this))) {
                eventLay.setVisibility(View.GONE);
            }

            // is_have_family arrives as a numeric string and is parsed as a double before
            // truncating, so "-1" and "-1.0" both give -1. A non-numeric value makes parseDouble
            // throw.
            int family_join = (int) Double.parseDouble(liveInfo.is_have_family);
            // The join-application row appears only when family_join is -1 and the viewer owns the
            // room.
            if (family_join == -1 && liveInfo.user_id.equals(UserUtils.getUserId(this))) {
                applicationLay.setVisibility(View.VISIBLE);
            }
            if (liveInfo.slot_model == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
            // For type-16 rooms whose my_role is not 4, the speakers row and password row are
            // shown. The password text is set only when one exists, and the auto-join switch
            // mirrors free_join == 1.
            if (liveInfo.live_type == 16 && liveInfo.my_role != 4) {
                layout_speakers.setVisibility(View.VISIBLE);
                pwd_layout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(liveInfo.pwd_text)) {
                    tv_pwd.setText(liveInfo.pwd_text);
                }
                switchAuto.setChecked(liveInfo.free_join == 1);
            }

            channelExtras = new Bundle();
            channelExtras.putString("CHANNEL", liveInfo.channel_id);
        }



    }

    @OnClick(R.id.switch_setting_auto_join)
    public void onSwitchJoin() {
        // The new value is taken from the stored free_join, not from the switch's state: 0 sends 1
        // and anything else sends 0. setFreeJoin puts the switch back to the stored value if the
        // request fails.
        setFreeJoin(liveInfo.free_join == 0 ? 1 : 0);
    }

    @OnClick(R.id.layout_on_mic)
    public void onMicLayout() {
        startActivity(SelectOnMicActivity.class, channelExtras);
    }

    @OnClick(R.id.layout_admin)
    public void onAdminAvatar() {
        startActivity(AdminMagementActivity.class, channelExtras);
    }

    @OnClick(R.id.tag_layout)
    public void onTagLayout() {
        startActivity(TagActivity.class, channelExtras);
    }

    @OnClick(R.id.layout_blacklist)
    public void onClickBlackList() {
        startActivity(BlackListActivity.class, channelExtras);
    }

    @OnClick(R.id.layout_on_mic_noslot)
    public void onClickSpeaker() {
        LogUtils.e("LIST_UIDS:" + new f().r(uidList));
        // The current uidList goes to the speaker list, including removals made by type-1001
        // events. The cast holds for the list produced by getStringArrayListExtra.
        channelExtras.putStringArrayList("LIST_UIDS", (ArrayList<String>) uidList);
        startActivity(SpeakerListActivity.class, channelExtras);
    }

    @OnClick(R.id.pwd_layout)
    public void onClickPwd() {
        // With a password set, the unlock dialog's left button clears the lock by sending an empty
        // password (type 99). Without one, the password dialog collects a new value.
        if(!TextUtils.isEmpty(liveInfo.pwd_text)){
            new UnlockPwdDialog(this, liveInfo.channel_id, liveInfo.pwd_text, 1).setListener(new UnlockPwdDialog.SelectDialogListener() {
                @Override
                public void leftClick() {
                    updateRoomInfo(99, "");
                }

                @Override
                public void rightClick() {

                }
            }).showDialog();
        } else {
            new PwdDialog(this, this.liveInfo.channel_id, 2).setListener(new PwdDialog.SelectDialogListener() {
                @Override
                public void setPwd(String str) {
                    // Re-entering the current password sends nothing. For example, with pwd_text
                    // "abc", entering "abc" is ignored, while "abd" goes on to the paid-lock
                    // prompt.
                    if (!str.equals(liveInfo.pwd_text)) {
                        setPasswordWithPurchase(str);
                    }
                }

                @Override
                public void leftClick() {
                }

                @Override
                public void rightClick(String str) {
                }
            }).setRightTitle("OK").showDialog();
        }
    }

    @OnClick(R.id.theme_layout)
    public void onClickTheme() {
        startActivity(ThemeActivity.class, channelExtras);
    }

    @OnClick(R.id.avatar_layout)
    public void onClickAvatar() {
        // Request code 104 links this permission check to the permissionsResult callback below.
        // The preview opens here only when the permission is already held.
        if (hasPermission(PermissionConstants.AVATAR_PERMISSIONS, 104)) {
            openAvatarPreview();
        }
    }

    @Override
    public void permissionsResult(int type) {
        super.permissionsResult(type);
        if (type == 104) {
            // Once permission is granted through the callback, the preview opens with the same
            // IMAGE_URL and CHANNEL extras that the direct path passes.
            openAvatarPreview();
        }
    }

    private void openAvatarPreview() {
        Bundle mBundle = new Bundle();
        mBundle.putString("IMAGE_URL", liveInfo.cover_image);
        mBundle.putString("CHANNEL", liveInfo.channel_id);
        startActivity(AvatarPreviewActivity.class, mBundle);
    }


    @OnClick(R.id.slot_switch)
    public void onClickSwitchButton() {
       // Toggles between slot modes 1 and 2: a current value of 1 sends "2", and any other value
       // sends "1". The switch and liveInfo change only after the server succeeds.
       updateRoomInfo(4, liveInfo.slot_model == 1 ? "2" : "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep a reference to this finished activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves four rows. Each row picks the edit type that updateRoomInfo maps to a
     * server key, plus a character limit: title 24, short description 30, billboard and
     * announcement 200.
     */
    @OnClick({R.id.room_desc, R.id.room_title, R.id.welcome_msg, R.id.desc_layout})
    public void onEditRoom(View view) {
        // type stays 0 only for an id outside the four handled here; updateRoomInfo has no key for
        // 0.
        int type = 0;
        String title = "";
        String content = "";
        String hint = "";
        int length = 0;
        switch (view.getId()) {
            case R.id.welcome_msg:
                length = 200;
                type = 3;
                content = liveInfo.welcome_msg;
                title = "Announcement";
                hint = "Add your room announcement here.";
                break;
            case R.id.room_desc:
                length = 200;
                type = 2;
                content = liveInfo.description;
                title = "Billboard";
                hint = "Add your room billboard here.";
                break;
            case R.id.desc_layout:
                length = 30;
                type = 9;
                content = liveInfo.short_desc;
                title = "Description";
                hint = "Add your room description here.";
                break;
            case R.id.room_title:
                length = 24;
                type = 1;
                content = liveInfo.title;
                title = "Title";
                hint = "Add your room title here.";
                break;
        }
        // The dialog returns its type with the entered value, so the callback forwards both
        // unchanged to updateRoomInfo.
        EditRoomInfoDialog contentDialog = new EditRoomInfoDialog(this, type, new EditRoomInfoDialog.ItemListener() {
            @Override
            public void onClick(int type, String value) {
                updateRoomInfo(type, value);
            }
        });
        contentDialog.setTitle(title).setContentTxt(content).setEditContentLength(length).setContentHint(hint).showDialog();
    }

    @OnClick(R.id.apply_layout)
    public void oApplication() {
        startActivity(ApplicationActicity.class, channelExtras);
    }

    @OnClick(R.id.event_layout)
    public void onEventLay(){
        // The event list gets type 2, the whole room entity, and the live type as the string "16"
        // rather than the room's own live_type.
        Intent intent = new Intent(this, EventListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("lives", liveInfo);
        intent.putExtra("LIVE_TYPE", "16");
        startActivity(intent);
    }

    private void openUserProfile(String guid) {
        // Guests are sent to the guest flow instead of a profile. Empty ids and ids starting with
        // "GT" open nothing.
        if (UserUtils.getUserInfo(this).is_guest == 1) {
            ChatNavigator.handleGuest(this);
        } else if (!TextUtils.isEmpty(guid) && !guid.startsWith("GT")) {
            MessageUtils.jumpProfile(this, guid);
        }
    }

    /**
     * Fills at most three on-mic avatar slots from the list order; entries past the third are
     * ignored.
     */
    private void showOnMicAvatars(List<UserSimpleEntity> userList) {
        // All three slots are first cleared and given a tracker-only listener. A shorter list then
        // leaves no stale picture or profile click from an earlier call: with two users, slot
        // three stays blank and opens nothing.
        avatar1.setImageUri("");
        avatar2.setImageUri("");
        avatar3.setImageUri("");
        avatar1.setOnClickListener(v -> com.bytedance.applog.tracker.Tracker.onClick(v));
        avatar2.setOnClickListener(v -> com.bytedance.applog.tracker.Tracker.onClick(v));
        avatar3.setOnClickListener(v -> com.bytedance.applog.tracker.Tracker.onClick(v));
        if (!userList.isEmpty()) {
            for (int i = 0; i < userList.size(); i++) {
                UserSimpleEntity user = userList.get(i);
                // A null entry leaves its slot blank. The lambda captures this iteration's user,
                // so each slot opens its own user's profile.
                if (i == 0 && user != null) {
                    avatar1.setImageUri(user.avatar_small);
                    avatar1.setOnClickListener(v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        openUserProfile(user.guid);
                    });
                }
                if (i == 1 && user != null) {
                    avatar2.setImageUri(user.avatar_small);
                    avatar2.setOnClickListener(v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        openUserProfile(user.guid);
                    });
                }
                if (i == 2 && user != null) {
                    avatar3.setImageUri(user.avatar_small);
                    avatar3.setOnClickListener(v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        openUserProfile(user.guid);
                    });
                }
            }
        }
    }

    /**
     * Maps the edit type to the server field: 1 title, 2 description, 3 welcome_msg, 4 slot_model,
     * 9 short_desc, 99 password. Any other type sends an empty key.
     */
    private void updateRoomInfo(int type, String content) {
        String key = "";
        if (type == 1) {
            key = "title";
        } else if (type == 2) {
            key = "description";
        } else if (type == 3) {
            key = "welcome_msg";
        } else if (type == 4) {
            key = "slot_model";
        } else if(type == 9){
            key = "short_desc";
        } else if (type == 99) {
            key = "password";
        }
        showBaseLoading("");
        addSubscriber(liveRoomManager.updateChannelInfo(liveInfo.channel_id, key, content), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult data) {
                hideBaseLoading();
                ToastUtils.showShort("Success");
                // Event codes differ from the edit types: title 1 posts 2, description 2 posts 3,
                // and announcement 3 posts 5. This activity's own subscriber turns those events
                // into liveInfo and text-view updates.
                if (type == 1) {
                    EventBus.getDefault().post(new AvatarChangedEvent(2, content));
                } else if (type == 2) {
                    EventBus.getDefault().post(new AvatarChangedEvent(3, content));
                } else if (type == 9) {
                    // Short description and password are applied here directly, and then also
                    // broadcast with the same code as the edit type.
                    liveInfo.short_desc = content;
                    descTv.setText(content);
                    EventBus.getDefault().post(new AvatarChangedEvent(9, content));
                } else if (type == 99) {
                    liveInfo.pwd_text = content;
                    tv_pwd.setText(liveInfo.pwd_text);
                    EventBus.getDefault().post(new AvatarChangedEvent(99, content));
                } else if (type == 3) {
                    EventBus.getDefault().post(new AvatarChangedEvent(5, content));
                } else if (type == 4) {
                    // content is "1" or "2" for slot mode. The switch is checked only for "1", and
                    // the parsed number becomes the new slot_model that the next toggle compares
                    // against.
                    switchButton.setChecked(content.equals("1"));
                    liveInfo.slot_model = (int) Double.parseDouble(content);
                }

            }

            @Override
            public void onOtherFail(String errMn) {
                hideBaseLoading();
                new SelectDialog(MineManageActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type", 1);
                        startActivity(CoinBuyActivity1.class, mBundle);
                    }

                    @Override
                    public void leftClick() {

                    }
                }).setTitle(errMn).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }
        });
    }

    private void setFreeJoin(int freeJoin) {
        showBaseLoading("");
        addSubscriber(liveRoomManager.updateChannelInfo(liveInfo.channel_id, "free_join", String.valueOf(freeJoin)), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
                // The free-join request failed, so the switch goes back to the last value the
                // server accepted.
                switchAuto.setChecked(liveInfo.free_join == 1);
            }

            @Override
            protected void onSuccess(HttpResult data) {
                hideBaseLoading();
                ToastUtils.showShort("Success");
                // The stored value is updated only on success, so the next toggle flips from the
                // confirmed state. Other listeners are told through event 1002 with "0" or "1".
                liveInfo.free_join = freeJoin;
                switchAuto.setChecked(liveInfo.free_join == 1);
                EventBus.getDefault().post(new AvatarChangedEvent(1002, String.valueOf(freeJoin)));
            }

            @Override
            public void onOtherFail(String errMn) {
                hideBaseLoading();
                // Resets the switch the same way as onFail before offering the coin purchase.
                switchAuto.setChecked(liveInfo.free_join == 1);
                new SelectDialog(MineManageActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type", 1);
                        startActivity(CoinBuyActivity1.class, mBundle);
                    }

                    @Override
                    public void leftClick() {

                    }
                }).setTitle(errMn).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }
        });
    }

    private void setPasswordWithPurchase(String pwd) {
        // An empty password clears the lock without the cost prompt. A non-empty one is sent only
        // after the user confirms the per-use star price shown from pwd_price.
        if (TextUtils.isEmpty(pwd)){
            updateRoomInfo(99, pwd);
        } else {
            SelectDialog dialog = new SelectDialog(this);
            dialog.setContentTitle("Room Lock will cost " + liveInfo.pwd_price + " stars each time").setRightTitle("Purchase")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void rightClick() {
                            updateRoomInfo(99, pwd);
                        }

                        @Override
                        public void leftClick() {

                        }
                    }).showDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(AvatarChangedEvent event) {
        // Events are ignored once the activity is finishing, because the views may already be
        // gone.
        if (event != null && !isFinishing()) {
            // Type 1001 removes a user id from the list later passed to the speaker list, but only
            // when it is present.
            if (event.type == 1001 && uidList.contains(event.content)) {
                uidList.remove(event.content);
            } else if (event.type == 12) { //update on mic list
                liveInfo.onmic_user = event.users;
                showOnMicAvatars(liveInfo.onmic_user);
            } else if (event.type == 2) {
                liveInfo.title = event.content;
                roomTitle.setText(liveInfo.title);
            } else if (event.type == 3) {
                liveInfo.description = event.content;
                roomDesc.setText(liveInfo.description);
            } else if (event.type == 5) {
                liveInfo.welcome_msg = event.content;
                roomMsg.setText(liveInfo.welcome_msg);
            } else if (event.type == 1) {
                liveInfo.cover_image = event.content;
                audioAvatar.setImageUri(liveInfo.cover_image);
            } else if(event.type == 4) {
                liveInfo.tags = event.content;
                roomTag.setText(liveInfo.tags);
            }
        }
    }
}
