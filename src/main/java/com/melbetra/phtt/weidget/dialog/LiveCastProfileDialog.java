/*
 * Shows a bottom-sheet profile for one participant of a live cast and offers follow, message, mute
 * and role actions on them, depending on the viewer's role and the target's role. The constructor
 * first looks the target up in the host list to get their mic status and role, then builds the
 * views. updateTopBtn and updateBottomUI decide which buttons are visible from
 * `joinEntity.my_role` (the viewer), the target's role and the relation status. Role actions are
 * not performed here; they are posted as `ReportUserEvent`s on the default EventBus with an action
 * string. Follow requests go through `LiveCastModel` and are tied to the activity's subscriptions.
 */
package com.melbetra.phtt.weidget.dialog;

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
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.LiveCastFriendAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ContactEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.LiveCastHostEntity;
import com.melbetra.phtt.entry.LiveCastProfileEntity;
import com.melbetra.phtt.entry.LiveCastUserEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.ReportUserEvent;
import com.melbetra.phtt.ui.livecast.LiveCastModel;
import com.melbetra.phtt.utils.AnalyticsUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.AvatarView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.ganhigh.melrinex.R;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveCastProfileDialog extends Dialog implements View.OnClickListener {
    /**
     * Starts at 1 and is overwritten by getSt from the matching host entry; 0 selects the
     * active-mic drawable and is the only state in which the mute icon gets a click handler.
     */
    private int hostStatus = 1;
    private FrescoImageView iv_background;

    private ImageView img_mute, img_message, img_followed, img_more, img_carame;

    private LoadingButton follow_btn;
    private TextView tv_name, tv_id, tv_user_center_following, tv_follow, tv_user_center_des,
            level_tv, tran_the_host, add_mo, invite_speaker, move_audience, send_gem;
    private View lineView;
    private AvatarView avatar_view;
    private LiveCastProfileEntity entity;
    private RecyclerView recyclerView;
    private LiveCastFriendAdapter adapter;
    private BaseActivity activity;
    private BroadCastJoinEntity joinEntity;
    private LiveCastModel model;
    private List<LiveCastHostEntity> castHostEntity;
    private LinearLayout follow_2nd, follow_lay;

    /**
     * getSt must run before initView, because initView's calls to updateTopBtn read `hostStatus`
     * and `entity.user_info.my_role`, which getSt fills in.
     */
    public LiveCastProfileDialog(BaseActivity ctx, LiveCastProfileEntity entity, BroadCastJoinEntity joinEntity, List<LiveCastHostEntity> castHostEntity) {
        super(ctx, R.style.ActionSheetDialogStyle);
        this.entity = entity;
        this.activity = ctx;
        this.joinEntity = joinEntity;
        this.castHostEntity = castHostEntity;
        model = new LiveCastModel();
        getSt(castHostEntity);
        initView(ctx);
    }

    /**
     * Takes the first host entry whose guid equals the profile user's and copies its `st` and
     * `role`; with no match `hostStatus` stays 1 and `my_role` keeps whatever the entity arrived
     * with.
     */
    private void getSt(List<LiveCastHostEntity> castHostEntity) {
        for (LiveCastHostEntity locaCast : castHostEntity) {
            if (entity.user_info.guid.equals(locaCast.guid)) {
                hostStatus = locaCast.st;
                entity.user_info.my_role = locaCast.role;
                break;
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity ctx) {
        View contentView = View.inflate(ctx, R.layout.dialog_live_cast_profile, null);
        contentView.findViewById(R.id.close_img).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        iv_background = contentView.findViewById(R.id.iv_background);

        img_mute = contentView.findViewById(R.id.img_mute);
        img_message = contentView.findViewById(R.id.img_message);
        follow_btn = contentView.findViewById(R.id.follow_btn);
        img_followed = contentView.findViewById(R.id.img_followed);
        img_more = contentView.findViewById(R.id.img_more);
        avatar_view = contentView.findViewById(R.id.avatar_view);
        recyclerView = contentView.findViewById(R.id.recycler);
        follow_2nd = contentView.findViewById(R.id.follow_2nd);
        follow_lay = contentView.findViewById(R.id.follow_lay);
        lineView = contentView.findViewById(R.id.linedes);
        tv_name = contentView.findViewById(R.id.tv_name);
        level_tv = contentView.findViewById(R.id.level_tv);
        tv_id = contentView.findViewById(R.id.tv_id);
        tv_user_center_following = contentView.findViewById(R.id.tv_user_center_following);
        tv_follow = contentView.findViewById(R.id.tv_follow);
        tv_user_center_des = contentView.findViewById(R.id.tv_user_center_des);
        tran_the_host = contentView.findViewById(R.id.tran_the_host);
        add_mo = contentView.findViewById(R.id.add_mo);
        invite_speaker = contentView.findViewById(R.id.invite_speaker);
        move_audience = contentView.findViewById(R.id.move_audience);
        send_gem = contentView.findViewById(R.id.send_gem);

        tran_the_host.setOnClickListener(this);
        add_mo.setOnClickListener(this);
        invite_speaker.setOnClickListener(this);
        move_audience.setOnClickListener(this);
        send_gem.setOnClickListener(this);
        // updateBottomUI calls updateTopBtn itself, and updateTopBtn runs again on the next line;
        // both calls read the same state, so the top row ends up the same.
        updateBottomUI(castHostEntity);
        updateTopBtn();
        // The follow button's first state comes from the relation status delivered with the
        // profile; followClick refreshes it after each server reply.
        follow_btn.showStatusJudgeUser(RelationUtils.getFollowStatus(entity.user_info.relation_status));
        follow_btn.setOnClickListener(v -> {
            Tracker.onClick(v);
            // follow
            followClick();
        });
        // This icon is shown only when the status is 1 or 5, so followClick sends `pre_relat` 0
        // from here, the opposite request to the plain follow button.
        img_followed.setOnClickListener(v -> {
            Tracker.onClick(v);
            // already followed
            followClick();
        });
        img_message.setOnClickListener(v -> {
            Tracker.onClick(v);
            ChatNavigator.openChat(activity, entity.user_info.guid, entity.user_info.username, entity.user_info.avatar, 0);
        });
        // Swaps the follower/following block, intro and divider for the second-degree friends row
        // and back; updateFriend hides this icon when there are no such friends, so the swap can
        // only happen with a non-empty list.
        img_more.setOnClickListener(v -> {
            Tracker.onClick(v);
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
        avatar_view.setOnClickListener(v -> {
            Tracker.onClick(v);
            ChatNavigator.openUserProfile(ctx, entity.user_info.guid);
        });
        // bg
        if (!TextUtils.isEmpty(entity.user_info.bg_image))
            iv_background.setImageUri(entity.user_info.bg_image);
        // avatar
        avatar_view.setDataSource(
                entity.user_info.avatar_small,
                entity.user_info.avatar,
                "",
                14
        );
        tv_name.setText(entity.user_info.username);
        level_tv.setText("Lv." + entity.user_info.level);
        tv_id.setText("Melrinex ID : " + entity.user_info.id);
        // Copies the whole visible text, label prefix included, and shows the copy toast only when
        // the clipboard service is available.
        tv_id.setOnClickListener(v -> {
            Tracker.onClick(v);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("MelrinexID", tv_id.getText().toString());
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                new CopyToast(ctx).show();
            }
        });
        tv_user_center_des.setVisibility(TextUtils.isEmpty(entity.user_info.intro) ? View.GONE : View.VISIBLE);
        tv_user_center_des.setText(entity.user_info.intro);
        tv_user_center_following.setText(String.valueOf(entity.user_info.following_number));
        tv_follow.setText(String.valueOf(entity.user_info.follower_number));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LiveCastFriendAdapter(activity);
        // Tapping a friend in the row follows that friend through the overload of followClick that
        // takes a user entity, not the profile user.
        adapter.setOnItemClickListener((position, data) -> {
            followClick(data);
        });
        recyclerView.setAdapter(adapter);
        updateFriend();
        // Viewer roles 10 and 20 reveal the kick entry; the next check runs afterwards and hides
        // it again when the target is the current user or holds role 10.
        if (joinEntity.my_role == 10 || joinEntity.my_role == 20) {
            contentView.findViewById(R.id.more_img).setVisibility(View.VISIBLE);
        }
        if (UserUtils.getGuid(ctx).equals(entity.user_info.guid) || entity.user_info.my_role == 10) {
            contentView.findViewById(R.id.more_img).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.more_img).setOnClickListener(view -> {
            Tracker.onClick(view);
            new KickDialog(ctx, entity.user_info).showDialog();
        });
        setContentView(contentView);

        // Full screen width with bottom gravity makes the dialog sit like an action sheet; the
        // width is set after setContentView so it applies to the final layout.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(ctx);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * A null or empty `friends_2nd` hides the toggle icon and leaves the adapter unfilled;
     * otherwise the adapter's data is replaced with the list.
     */
    private void updateFriend() {
        if (null != entity.friends_2nd && entity.friends_2nd.size() > 0) {
            img_more.setVisibility(View.VISIBLE);
            adapter.replaceAll(entity.friends_2nd);
        } else {
            img_more.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all four icons first, so every call starts clean; when the target is the current user
     * they all stay hidden.
     */
    private void updateTopBtn() {
        img_mute.setVisibility(View.GONE);
        img_message.setVisibility(View.GONE);
        follow_btn.setVisibility(View.GONE);
        img_followed.setVisibility(View.GONE);
        if (!entity.user_info.guid.equals(UserUtils.getGuid(activity))) {
            // Statuses 1 and 5 both count as already following: the followed icon and message icon
            // are shown instead of the follow button.
            if (entity.user_info.relation_status == 1 || entity.user_info.relation_status == 5) {
                follow_btn.setVisibility(View.GONE);
                img_followed.setVisibility(View.VISIBLE);
                img_message.setVisibility(View.VISIBLE);
            } else {
                follow_btn.setVisibility(View.VISIBLE);
                img_followed.setVisibility(View.GONE);
                img_message.setVisibility(View.GONE);
            }
            // The mute icon is hidden when the target holds role 40 or the viewer holds 30 or 40;
            // otherwise its drawable reflects `hostStatus`.
            if (entity.user_info.my_role == 40 || joinEntity.my_role == 40 || joinEntity.my_role == 30) {
                img_mute.setVisibility(View.GONE);
            } else {
                img_mute.setVisibility(View.VISIBLE);
                img_mute.setBackgroundResource(hostStatus == 0 ? R.drawable.icon_mic_live_cast_micing : R.drawable.icon_mic_live_cast);
            }
            // The handler is attached only while `hostStatus` is 0, and even then it posts "muted"
            // and dismisses only for viewer roles 10 and 20.
            if (hostStatus == 0) {
                img_mute.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    if (joinEntity.my_role == 10 || joinEntity.my_role == 20) {
                        EventBus.getDefault().post(new ReportUserEvent("muted", entity.user_info));
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Handles the five bottom actions; each one checks the role again before posting its event, so
     * a click from a role that does not qualify does nothing.
     */
    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.add_mo:
                if (joinEntity.my_role == 10) {
                    EventBus.getDefault().post(new ReportUserEvent("bind-manager", entity.user_info));
                }
                break;
            case R.id.tran_the_host:
                if (joinEntity.my_role == 10) {
                    EventBus.getDefault().post(new ReportUserEvent("tran_host", entity.user_info));
                    dismiss();
                }
                break;
            case R.id.invite_speaker:
                // Range checks include both ends: viewer roles 10 through 20 may invite, and 10
                // through 30 may move a user.
                if (joinEntity.my_role >= 10&&joinEntity.my_role<=20) {
                    EventBus.getDefault().post(new ReportUserEvent("invite", entity.user_info));
                    dismiss();
                }
                break;
            case R.id.move_audience:
                if (joinEntity.my_role >= 10&&joinEntity.my_role<=30) {
                    EventBus.getDefault().post(new ReportUserEvent("move", entity.user_info));
                    dismiss();
                }
                break;
            case R.id.send_gem:
                // This action checks the target's role, not the viewer's, and leaves the dialog
                // open, as "bind-manager" does.
                if (entity.user_info.my_role >= 10&&entity.user_info.my_role<=30) {
                    EventBus.getDefault().post(new ReportUserEvent("send", entity.user_info));
                }
                break;
        }
    }

    /**
     * Guards against a second `show()` when the dialog is already on screen.
     */
    public void showDialog() {
        if (!isShowing())
            this.show();
    }

    /**
     * Public so callers can recompute the bottom row from a newer host list; all five actions are
     * hidden first and then at most two are revealed by the first matching branch below.
     */
    public void updateBottomUI(List<LiveCastHostEntity> castHostEntity) {
        tran_the_host.setVisibility(View.GONE);
        add_mo.setVisibility(View.GONE);
        invite_speaker.setVisibility(View.GONE);
        move_audience.setVisibility(View.GONE);
        send_gem.setVisibility(View.GONE);
        updateTopBtn();
        // Stays 0 when the target is not in the list or the target's guid is empty, so only the
        // branches that compare guids with the current user can still show anything.
        int role = 0;
        for (LiveCastHostEntity locaCast : castHostEntity) {
            if (locaCast == null) {
                continue;
            }
            if (TextUtils.isEmpty(entity.user_info.guid)) {
                continue;
            }
            if (locaCast.guid.equals(entity.user_info.guid)) {
                role = locaCast.role;
                break;
            }
        }
        // Only ever hides `send_gem`, which is already hidden at this point.
        if (role >= 10 && role <= 30) {
            if (!entity.user_info.guid.equals(UserUtils.getGuid(activity))) {
                if (entity.user_info.is_idol.equals("1")) {
                    send_gem.setVisibility(View.GONE);
                }
            }
        }
        // Branches are checked in order and only the first match applies; for example, viewer role
        // 10 and target role 30 shows `add_mo` and `move_audience`, while viewer role 20 and
        // target role 40 shows only `invite_speaker`.
        if (joinEntity.my_role == 10 && role == 20) {
            tran_the_host.setVisibility(View.VISIBLE);
            move_audience.setVisibility(View.VISIBLE);
        } else if (joinEntity.my_role == 10 && role == 30) {
            add_mo.setVisibility(View.VISIBLE);
            move_audience.setVisibility(View.VISIBLE);
        } else if (joinEntity.my_role == 10 && role == 40) {
            invite_speaker.setVisibility(View.VISIBLE);
        } else if (joinEntity.my_role == 20 && role == 10) {
        } else if (joinEntity.my_role == 20 && UserUtils.getGuid(activity).equals(entity.user_info.guid)) {
            move_audience.setVisibility(View.VISIBLE);
        } else if (joinEntity.my_role == 20 && !entity.user_info.guid.equals(UserUtils.getGuid(activity)) && (role == 20 || role == 30)) {
            move_audience.setVisibility(View.VISIBLE);
        } else if (joinEntity.my_role == 20 && role == 40) {
            invite_speaker.setVisibility(View.VISIBLE);
        } else if (joinEntity.my_role == 30 && UserUtils.getGuid(activity).equals(entity.user_info.guid)) {
            move_audience.setVisibility(View.VISIBLE);
        } else if (joinEntity.my_role == 30 && role >= 10 && role <= 30) {

        } else if (joinEntity.my_role == 40 && role >= 10 && role <= 30) {

        }
    }

    /**
     * Follows or unfollows the profile user, using the follow button's loading state while the
     * request is pending.
     */
    private void followClick() {
        follow_btn.showLoading();
        // Sends 0 when the user is currently followed (status 1 or 5) and 1 otherwise.
        int pre_relat = (entity.user_info.relation_status == 1 || entity.user_info.relation_status == 5) ? 0 : 1;
        activity.addSubscriber(model.followUser(entity.user_info.guid, pre_relat), new HttpSubscriber<HttpResult<ContactEntity>>() {
            @Override
            protected void onFail(String msg) {
                follow_btn.hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<ContactEntity> data) {
                if (joinEntity != null && joinEntity.user_info != null)
                    AnalyticsUtils.trackFollow(activity, entity.user_info.guid, joinEntity.user_info.guid);
                follow_btn.hideLoading();
                // The relation status from the server reply replaces the local one before the
                // button and the top icons are redrawn, so both reflect the server's view.
                entity.user_info.relation_status = data.data.relation_status;
                follow_btn.showStatusJudgeUser(RelationUtils.getFollowStatus(entity.user_info.relation_status));
                updateTopBtn();
            }
        });
    }

    /**
     * Follows or unfollows a user from the second-degree friends row, with the activity-wide
     * loading indicator instead of the follow button's.
     */
    private void followClick(LiveCastUserEntity data) {
        activity.showBaseLoading("");
        int pre_relat = (data.relation_status == 1 || data.relation_status == 5) ? 0 : 1;
        activity.addSubscriber(model.followUser(data.guid, pre_relat), new HttpSubscriber<HttpResult<ContactEntity>>() {
            @Override
            protected void onFail(String msg) {
                activity.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                activity.hideBaseLoading();
                if (joinEntity != null && joinEntity.user_info != null)
                    AnalyticsUtils.trackFollow(activity, data.guid, joinEntity.user_info.guid);
                // On success the friend is removed from the row by object equality, and the
                // adapter is notified only if the item was present.
                if (adapter.getData().contains(data)) {
                    adapter.getData().remove(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public interface ItemListener {
        void click(UserSimpleEntity data);
    }
}
