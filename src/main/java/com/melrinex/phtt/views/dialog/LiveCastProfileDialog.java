/*
 * Bottom-sheet profile card for a user in a live room. It shows the target's avatar, name, level,
 * id, intro, follow counts and a horizontal list of second-degree friends, plus follow, message,
 * mute and role actions. The constructor first looks the target up in the seat list to learn its
 * mic state and role, then builds the views. updateBottomUI and updateTopBtn choose which buttons
 * appear by comparing the viewer's role in joinEntity with the target's role. Management actions
 * are posted as KickEvent messages on EventBus for another component to carry out, while follow
 * requests go through LiveCastApi via the activity's request helper.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.bean.LiveCastProfileEntity;
import com.melrinex.phtt.bean.LiveCastUserEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.RoomEventTracker;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.ganhigh.melrinex.R;

import app.live.ui.LiveCastApi;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.LiveCastUserAdapter;

import app.model.KickEvent;

public class LiveCastProfileDialog extends Dialog implements View.OnClickListener {
    private BaseActivity activity;
    private AvatarView avatar_view;
    private ImageView img_mute;
    private ImageView img_more;
    private ImageView img_message;
    private LoadingButton follow_btn;
    private TextView tran_the_host, add_mo, invite_speaker, move_audience, send_gem;
    private ImageView img_followed, img_carame;
    private FrescoImageView iv_background;
    private TextView tv_name, level_tv, tv_id, tv_user_center_following, tv_follow,tv_user_center_des;
    private RecyclerView recyclerView;
    private LinearLayout follow_2nd, follow_lay;
    private View lineView;
    /**
     * Room seat list, used by getSt to find the target's mic state and role and read again by
     * updateBottomUI to find the target's role.
     */
    private List<LiveCastHostEntity> castHostEntity;

    // 0 表示在麦上
    private int st = 1;
    private BroadCastJoinEntity joinEntity;
    private LiveCastUserAdapter adapter;

    private LiveCastApi model;
    private LiveCastProfileEntity entity;

    public LiveCastProfileDialog(BaseActivity activity, LiveCastProfileEntity entity, BroadCastJoinEntity joinEntity, List<LiveCastHostEntity> castHostEntity) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.entity = entity;
        this.activity = activity;
        this.joinEntity = joinEntity;
        this.castHostEntity = castHostEntity;
        model = new LiveCastApi();
        // getSt must run before initView, because the button layout built there reads st and the
        // target's my_role, both of which getSt fills in.
        getSt(castHostEntity);
        initView(activity);
    }

    /**
     * Follows or unfollows a user from the second-degree friend list: relation_status 1 or 5 sends
     * 0, anything else sends 1. It shows the activity's shared loading dialog rather than the
     * follow button's spinner. On success the row is removed from the adapter, so a followed
     * suggestion drops out of the list; on failure the error text is toasted.
     */
    private void followClick(LiveCastUserEntity userEntity) {
        activity.showLoadingDialog("");

        int follow = userEntity.relation_status == 1 || userEntity.relation_status == 5 ? 0 : 1;//相互关注，取消关注
        activity.request(model.sendInfluencerAction(userEntity.guid, follow), new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                activity.dismissLoadingDialog();
                // The follow event is only reported when the room's own user info is known.
                if (joinEntity != null && joinEntity.user_info != null) {
                    RoomEventTracker.reportRoomFollow(activity, userEntity.guid, joinEntity.user_info.guid);
                }

                if (adapter.getData().contains(userEntity)) {
                    adapter.getData().remove(userEntity);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(String e) {
                activity.dismissLoadingDialog();
                ToastUtils.showShort(e);
            }
        });
    }

    /**
     * Scans the seat list for the target's guid and copies that entry's st and role onto the
     * profile. With no match, st keeps its default of 1 and my_role is left as delivered. Needs a
     * non-null list and a non-null target guid.
     */
    private void getSt(List<LiveCastHostEntity> list) {
        for (LiveCastHostEntity entity : list) {
            if (this.entity.user_info.guid.equals(entity.guid)) {
                st = entity.st;
                this.entity.user_info.my_role = entity.role;
                break;
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity activity) {
        View rootView = View.inflate(activity, R.layout.dialog_live_cast_profile, null);
        rootView.findViewById(R.id.close_img).setOnClickListener(v -> dismiss());
        iv_background = rootView.findViewById(R.id.iv_background);
        img_mute = rootView.findViewById(R.id.img_mute);
        img_message = rootView.findViewById(R.id.img_message);
        follow_btn = rootView.findViewById(R.id.follow_btn);
        img_followed = rootView.findViewById(R.id.img_followed);
        img_more = rootView.findViewById(R.id.img_more);
        avatar_view = rootView.findViewById(R.id.avatar_view);
        recyclerView = rootView.findViewById(R.id.recycler);
        follow_2nd = rootView.findViewById(R.id.follow_2nd);
        follow_lay = rootView.findViewById(R.id.follow_lay);
        lineView = rootView.findViewById(R.id.linedes);
        tv_name = rootView.findViewById(R.id.tv_name);
        level_tv = rootView.findViewById(R.id.level_tv);
        tv_id = rootView.findViewById(R.id.tv_id);
        tv_user_center_following = rootView.findViewById(R.id.tv_user_center_following);
        tv_follow = rootView.findViewById(R.id.tv_follow);
        tv_user_center_des = rootView.findViewById(R.id.tv_user_center_des);
        tran_the_host = rootView.findViewById(R.id.tran_the_host);
        add_mo = rootView.findViewById(R.id.add_mo);
        invite_speaker = rootView.findViewById(R.id.invite_speaker);
        move_audience = rootView.findViewById(R.id.move_audience);
        send_gem = rootView.findViewById(R.id.send_gem);

        tran_the_host.setOnClickListener(this);
        add_mo.setOnClickListener(this);
        invite_speaker.setOnClickListener(this);
        move_audience.setOnClickListener(this);
        send_gem.setOnClickListener(this);

        // updateBottomUI already calls updateTopBtn, so the top row is laid out twice here; this
        // is harmless because updateTopBtn starts by hiding every control.
        updateBottomUI(castHostEntity);
        updateTopBtn();

        // The follow button and the followed icon both call the same toggle, and the request
        // direction comes from the current relation_status.
        follow_btn.showStatusJudgeUser(RelationUtils.toFollowStatus(entity.user_info.relation_status));
        follow_btn.setOnClickListener(v -> followClick());
        img_followed.setOnClickListener(v -> {
            followClick();
        });
        img_message.setOnClickListener(v -> {
            LiveCastUserEntity userEntity = entity.user_info;
            IntentRouter.openChatWithFlag(activity, userEntity.guid, userEntity.username, userEntity.avatar, 0);
        });

        // Toggles between the profile details (counts, intro, divider) and the second-degree
        // friend list, swapping the icon to match. The list's current visibility is the only state
        // kept.
        img_more.setOnClickListener(v -> {
            if (follow_2nd.getVisibility() == View.GONE) {
                img_more.setBackgroundResource(R.drawable.icon_live_cast_hidden_2nd);
                follow_lay.setVisibility(View.GONE);
                tv_user_center_des.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                follow_2nd.setVisibility(View.VISIBLE);

            } else {
                img_more.setBackgroundResource(R.drawable.icon_select_more);
                follow_lay.setVisibility(View.VISIBLE);
                tv_user_center_des.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                follow_2nd.setVisibility(View.GONE);
            }
        });
        avatar_view.setOnClickListener(v -> IntentRouter.openOtherProfile(activity, entity.user_info.guid));

        TextUtils.isEmpty(entity.user_info.bg_image);
        avatar_view.setDataSource(entity.user_info.avatar_small, entity.user_info.avatar, "", 14, entity.user_info.cp_img);
        tv_name.setText(entity.user_info.username);
        level_tv.setText("Lv." + String.valueOf(entity.user_info.level));
        tv_id.setText("Melrinex ID : " + entity.user_info.id);
        // Copies the whole label text, prefix included, and confirms with a custom toast; nothing
        // happens if the clipboard service is unavailable.
        tv_id.setOnClickListener(v -> {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("MelrinexID", tv_id.getText().toString());
            if (null != clipboardManager) {
                clipboardManager.setPrimaryClip(clipData);
                CopyToast copyToast = new CopyToast(activity);
                copyToast.show();
            }
        });
        // The intro is hidden when it is null or empty.
        tv_user_center_des.setVisibility(TextUtils.isEmpty(entity.user_info.intro) ? View.GONE : View.VISIBLE);
        tv_user_center_des.setText(entity.user_info.intro);
        tv_user_center_following.setText(String.valueOf(entity.user_info.following_number));
        tv_follow.setText(String.valueOf(entity.user_info.follower_number));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveCastUserAdapter(activity);
        // Rows in the friend list reuse the per-user follow path.
        adapter.setListener((position, item) -> followClick(item));
        recyclerView.setAdapter(adapter);
        updateFriend();

        // The kick menu is shown for viewer roles 10 and 20, then hidden again when the target is
        // the viewer or holds role 10. The second check runs last, so it wins: a role-20 viewer
        // opening a role-10 target sees no menu.
        int role = joinEntity.my_role;

        if (role == 10 || role == 20) {
            rootView.findViewById(R.id.more_img).setVisibility(View.VISIBLE);
        }
        if (UserPrefs.getGuid(activity).equals(entity.user_info.guid) || entity.user_info.my_role == 10) {
            rootView.findViewById(R.id.more_img).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.more_img).setOnClickListener(v -> {
            KickDialog dialog = new KickDialog(activity, entity.user_info);
            dialog.showDialog();
        });
        setContentView(rootView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width and bottom gravity make the card sit as a sheet along the bottom
            // edge.
            lp.width = DisplayUtils.getScreenWidth(activity);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Second-degree friends feed the adapter, and the more toggle is offered only when there is at
     * least one.
     */
    private void updateFriend() {
        if (entity.friends_2nd != null && entity.friends_2nd.size() > 0) {
            img_more.setVisibility(View.VISIBLE);
            adapter.replaceAll((List) entity.friends_2nd);
        } else {
            img_more.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the top action row from scratch: all four controls are hidden first, so calling it
     * again after a follow change leaves no stale button. Nothing is shown when the target is the
     * current user. A followed target (status 1 or 5) gets the followed icon and the message
     * button; any other status gets only the follow button.
     */
    private void updateTopBtn() {
        img_mute.setVisibility(View.GONE);
        img_message.setVisibility(View.GONE);
        follow_btn.setVisibility(View.GONE);
        img_followed.setVisibility(View.GONE);

        if (!entity.user_info.guid.equals(UserPrefs.getGuid(activity))) {
            if (entity.user_info.relation_status != 1 && entity.user_info.relation_status != 5) {
                follow_btn.setVisibility(View.VISIBLE);
                img_followed.setVisibility(View.GONE);
                img_message.setVisibility(View.GONE);
            } else {
                follow_btn.setVisibility(View.GONE);
                img_followed.setVisibility(View.VISIBLE);
                img_message.setVisibility(View.VISIBLE);
            }
            // The mute icon is hidden when the target has role 40 or the viewer has role 30 or 40.
            // Otherwise its drawable reflects st, with st 0 showing the active-mic icon.
            if (entity.user_info.my_role == 40 || joinEntity.my_role == 40 || joinEntity.my_role == 30) {
                img_mute.setVisibility(View.GONE);
            } else {
                img_mute.setVisibility(View.VISIBLE);
                img_mute.setBackgroundResource(st == 0 ? R.drawable.icon_mic_live_cast_micing : R.drawable.icon_mic_live_cast);
            }
            // Only a target with st 0 gets a click handler, and only viewers with role 10 or 20
            // then post the muted event and close the card.
            if (st == 0) {
                img_mute.setOnClickListener(v -> {
                    int role = joinEntity.my_role;
                    if (role == 10 || role == 20) {
                        EventBus.getDefault().post(new KickEvent("muted", entity.user_info));
                        dismiss();
                    }
                });
            }
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each action checks the viewer's role (or, for gifting, the target's role) and posts a
        // KickEvent tagged with a string action name. Receivers match on that tag, so the strings
        // must stay in step with them. bind-manager and send leave the dialog open; the other
        // three dismiss it.
        switch (view.getId()) {
            case R.id.tran_the_host://转让主持人
                int trans_role = joinEntity.my_role;
                if (trans_role == 10) {//自己本身为主持人
                    EventBus.getDefault().post(new KickEvent("tran_host",entity.user_info));
                    dismiss();
                }
                break;
            case R.id.add_mo://设置为管理
                int role = joinEntity.my_role;
                if (role == 10) {//自己本身为主持人设置管理之
                    EventBus.getDefault().post(new KickEvent("bind-manager", entity.user_info));
                }
                break;
            case R.id.invite_speaker://邀请上麦
                role = joinEntity.my_role;
                // Inclusive range: roles 10 through 20 may invite.
                if (role >= 10 && role <= 20) {
                    EventBus.getDefault().post(new KickEvent("invite", entity.user_info));
                    dismiss();
                }

                break;
            case R.id.move_audience://请下麦/请离开房间
                role = joinEntity.my_role;
                // Roles 10 through 30 may move someone.
                if (role >= 10 && role <= 30) {
                    EventBus.getDefault().post(new KickEvent("move", entity.user_info));
                    dismiss();
                }
                break;
            case R.id.send_gem://送礼
                role = entity.user_info.my_role;
                if (role >= 10 && role <= 30) {
                    //送礼的不能是观众
                    EventBus.getDefault().post(new KickEvent("send", entity.user_info));
                }
                break;
        }
    }

    /**
     * Avoids calling show on a dialog that is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }

    /**
     * Public so the room can refresh the bottom buttons when the seat list changes. It hides all
     * five buttons, refreshes the top row, then looks up the target's role in the list (0 if
     * absent) and picks at most one branch of the chain below.
     */
    public void updateBottomUI(List<LiveCastHostEntity> list) {
        tran_the_host.setVisibility(View.GONE);
        add_mo.setVisibility(View.GONE);
        invite_speaker.setVisibility(View.GONE);
        move_audience.setVisibility(View.GONE);
        send_gem.setVisibility(View.GONE);
        updateTopBtn();
        int itemRole = 0;
        // Null entries are skipped, and an empty target guid skips every match, leaving itemRole
        // at 0.
        for (LiveCastHostEntity liveCastHostEntity : list) {
            if (liveCastHostEntity != null && !TextUtils.isEmpty(entity.user_info.guid) && liveCastHostEntity.guid.equals(entity.user_info.guid)) {
                itemRole = liveCastHostEntity.role;
                break;
            }
        }
        // is_idol 等于1是明星 不显示送礼
        if (itemRole >= 10 && itemRole <= 30 && !entity.user_info.guid.equals(UserPrefs.getGuid(activity)) && entity.user_info.is_idol.equals("1")) {
            send_gem.setVisibility(View.GONE);
        }

        int role = joinEntity.my_role;

        // The first matching branch wins. A role-20 viewer looking at a role-10 target stops at
        // the empty branch, so no later branch can show move_audience. A role-20 viewer looking at
        // someone else with role 30 falls through to the third role-20 branch and gets
        // move_audience.
        if (role == 10 && itemRole == 20) {//自己为房主，对方为麦嘉宾
            tran_the_host.setVisibility(View.VISIBLE);
            move_audience.setVisibility(View.VISIBLE);
        } else if (role == 10 && itemRole == 30) {//自己为房主,对方为历史人员
            add_mo.setVisibility(View.VISIBLE);
            move_audience.setVisibility(View.VISIBLE);
        } else if (role == 10 && itemRole == 40) {//自己为房主，对方为游客

            invite_speaker.setVisibility(View.VISIBLE);
        } else if (role == 20 && itemRole == 10) {//管理
            // 什么都不显示
        } else if (role == 20 && UserPrefs.getGuid(activity).equals(entity.user_info.guid)) {
            move_audience.setVisibility(View.VISIBLE);
        } else if (joinEntity.my_role == 20 && !entity.user_info.guid.equals(UserPrefs.getGuid(activity))
                && (itemRole == 20 || itemRole == 30)) {
            move_audience.setVisibility(View.VISIBLE);
        } else if (role == 20 && itemRole == 40) {//自己为管理人员，对方为游客
            invite_speaker.setVisibility(View.VISIBLE);
        } else if (role == 30 && UserPrefs.getGuid(activity).equals(entity.user_info.guid)) {//自己为历史人员
            move_audience.setVisibility(View.VISIBLE);
        } else if (role == 40) {//自己为游客
            //什么都不显示
        }
    }

    /**
     * Follows or unfollows the profile's own user, using the follow button's inline spinner. On
     * success the server's relation_status replaces the local one and the top row is rebuilt,
     * which swaps the follow button for the followed icon and message button. It reads result.data
     * without a check, so a successful result must carry data.
     */
    private void followClick() {
        follow_btn.showLoading();
        LiveCastUserEntity userEntity = entity.user_info;
        int follow = userEntity.relation_status == 1 || userEntity.relation_status == 5 ? 0 : 1;//相互关注，取消关注
        activity.request(model.sendInfluencerAction(userEntity.guid, follow), new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                if (joinEntity != null && joinEntity.user_info != null) {
                    RoomEventTracker.reportRoomFollow(activity, entity.user_info.guid, joinEntity.user_info.guid);
                }

                follow_btn.hideLoading();
                LiveCastProfileDialog.this.entity.user_info.relation_status = result.data.relation_status;
                follow_btn.showStatusJudgeUser(RelationUtils.toFollowStatus(LiveCastProfileDialog.this.entity.user_info.relation_status));
                updateTopBtn();//重新按照状态更新显示与否
            }

            @Override
            protected void onFail(String e) {
                follow_btn.hideLoading();
                ToastUtils.showShort(e);
            }
        });
    }
}
