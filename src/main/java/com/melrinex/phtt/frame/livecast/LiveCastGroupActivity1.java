/*
 * Shows one group: a header with its name, image, description and counts above a paged list of
 * members or followers, with actions to follow, join, share, invite, report, leave or manage it.
 * initData reads the intent extras, then initHeader fetches the group, fills the header, sets
 * buttons by the viewer's role and starts loadMembers. The fields group, tabType, sinceId and page
 * are shared state that network callbacks, tab changes, refreshes and load-more calls update.
 * Share and invite flows turn a chosen channel into a Branch short link, which goes to Facebook,
 * Messenger, Stories or the in-app timeline dialog.
 */
package com.melrinex.phtt.frame.livecast;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveGroupEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.RoomMemberEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.BoldArRadioButton;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.BottomListDialog;
import com.melrinex.phtt.views.dialog.BottomSelectDialog;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.CopyToast;
import com.melrinex.phtt.views.dialog.EdiEmailDialog;
import com.melrinex.phtt.views.dialog.EditRoomInfoDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;

import app.adapter.GroupMemberAdapter;
import app.api.RemoteApi;
import app.live.ui.LiveCastApi;

import listener.DialogClickListener;
import listener.RefreshListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.List;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.GroupUpdateEvent;
import app.model.PageEvent;

/**
 * Acts as the adapter's listener (click, onFollow) and the list's refresh listener (onRefresh,
 * onLoadMore), so row taps and pull or scroll events come back into this activity.
 */
public class LiveCastGroupActivity1 extends BaseActivity implements GroupMemberAdapter.GroupMemberListener, RefreshListener {
    /**
     * ButterKnife binds these three from the activity layout; layout_empty is shown when the first
     * page of the list comes back null or empty.
     */
    @BindView(R.id.layout_empty)
    RelativeLayout emptyLay;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    /**
     * Badge shown when the group info reports apply_count above zero; opening settings hides it
     * until a later info load shows it again.
     */
    @BindView(R.id.red_view)
    View red_view;
    /**
     * Created once in initData; the group requests go through it, while onFollow uses a new
     * RemoteApi instead.
     */
    private LiveCastApi api;
    /**
     * Built with the initial tabType of 1; loadMembers later calls setMode with the current
     * tabType, and joinGroup sets mode 1.
     */
    private GroupMemberAdapter memberAdapter;
    //头布局
    FrescoImageView groupImage;
    /**
     * These header views, like the top buttons below, stay null until initHeader runs, and
     * initData calls it only when GROUP_ID is non-empty; the methods that touch them assume it has
     * run.
     */
    TextView titleText;

    TextView nameText;
    TextView followButton;
    View divider;
    RadioGroup tabGroup;
    BoldArRadioButton memberRadio;
    BoldArRadioButton followerRadio;
    TextView numText;
    /**
     * Unlike the views above, the four top buttons are looked up in the activity layout, not in
     * the header, and updateTopButtons sets their visibility per role.
     */
    ImageView shareButton;
    ImageView settingButton;
    ImageView moreButton;
    ImageView addMemberButton;
    /**
     * Group id from the GROUP_ID extra, sent with every group request.
     */
    private String groupId;
    /**
     * Latest group info; null until the first getGroupInfo succeeds, then replaced by
     * refreshGroupData and by GroupUpdateEvent. Many actions return early while it is null.
     */
    private LiveGroupEntity group;
    /**
     * List tab: 1 members, 2 followers, and 3 set by updateGroupUi for role 40. loadMembers asks
     * for "members" for 1 and 3 and "follower" otherwise.
     */
    private int tabType = 1;
    /**
     * Paging cursor: empty for the first page, then the since_id of the last response.
     */
    private String sinceId = "";
    /**
     * Only tells loadMembers whether to replace the list (1) or append to it; onLoadMore
     * increments it, while tab changes and onRefresh reset it.
     */
    private int page = 1;

    /**
     * GROUP_TYPE extra; the values "1", "2" and empty each take their own path in joinGroup and
     * onJoinClick and pick the message joinGroup shows.
     */
    private String groupType = "";
    /**
     * SHARE_USER extra, sent both when joining and when accepting an invite link.
     */
    private String shareUser = "";
    /**
     * JUMP_SOURCE extra; "RAFFLE" and "INVITE_LINK" trigger actions after the first info load, and
     * "RAFFLE" also picks the invite link type.
     */
    private String jumpSource = "";
    /**
     * Full address built by onEmailInput; stays empty for joins without email verification.
     */
    private String email = "";
    /**
     * Set once the first info load succeeds, so refreshGroupData does nothing before the header
     * exists.
     */
    private boolean groupLoaded;
    /**
     * Shared by showInviteDialog and showShareDialog; dismissed again when a channel is chosen and
     * in onDestroy.
     */
    BranchBottomDialog branchDialog;
    ShareTimeLineDialog timeLineShareDialog;
    /**
     * Package-private because the story subscribers show their content through it; whichever path
     * needs it first creates it.
     */
    ShareDialog facebookShareDialog;

    @Override
    public void initStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group1;
    }

    /**
     * Reads the extras, then wires the adapter and refresh listener before any load. The loading
     * indicator shown here stays up until loadMembers finishes or the info request fails or
     * returns no data.
     */
    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so GroupUpdateEvent updates reach only a
        // live screen.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("GROUP_ID");
        groupType = getIntent().getStringExtra("GROUP_TYPE");
        shareUser = getIntent().getStringExtra("SHARE_USER");
        jumpSource = getIntent().getStringExtra("JUMP_SOURCE");
        api = new LiveCastApi();
        recyclerView.setRefreshListener(this);
        memberAdapter = new GroupMemberAdapter(this, tabType);
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.setListener(this);
        if (!TextUtils.isEmpty(groupId)) {
            showLoading("");
            initHeader();
        }
    }

    /**
     * Shared click handler for the top buttons and for the header follow button until another
     * listener replaces it; initHeader also calls it directly for a RAFFLE jump. Each case does
     * nothing while group is null.
     */
    public void onTopBtnClick(View view){
        switch (view.getId()) {
            case R.id.add_member:
                if (group == null) {
                    return;
                }
                // The top button opens the copy-link dialog, and setTopVisible receives the
                // viewer's role. The bottom button nominates by opening the invite share sheet
                // with share type 2 and type "1".
                new BottomSelectDialog(this)
                        .setTopBtn("Share the secret invitation link").setBottomBtn("Nominate members ")
                        .setTopVisible(group.role)
                        .setListener(new BottomSelectDialog.SelectDialogListener() {
                            @Override
                            public void topClick() {
                                showInviteLinkDialog();
                            }

                            @Override
                            public void bottomClick() {
                                AnalyticsEvents.logGroupNominate(group.group_id);
                                // RAFFLE jumps and groups whose group_id equals ml_group_id use
                                // action type "9", others "7"; showInviteLinkDialog and
                                // inviteToChannel apply the same test to pick the link.
                                if ((!TextUtils.isEmpty(jumpSource) && jumpSource.equals("RAFFLE")) || group.group_id.equals(group.ml_group_id)) {
                                    showInviteDialog(2, "9", "1");
                                } else {
                                    showInviteDialog(2, "7", "1");
                                }
                            }
                        })
                        .showDialog();
                break;
            case R.id.more_btn:
                if (group != null) {
                    // Report opens the reason dialog, and Leave asks for confirmation first;
                    // setRole passes the viewer's role to the dialog.
                    new BottomSelectDialog(this).setTopBtn("Report Group").setBottomBtn("Leave Group")
                            .setRole(group.role)
                            .setListener(new BottomSelectDialog.SelectDialogListener() {
                                @Override
                                public void topClick() {
                                    showReportDialog();
                                }

                                @Override
                                public void bottomClick() {
                                    confirmLeaveGroup();
                                }
                            })
                            .showDialog();
                }
                break;
            case R.id.setting_btn:
                if (group != null) {
                    Bundle bundle = new Bundle();
                    // The group goes over as a Serializable under the key "GROUP_INfO", spelled as
                    // shown; the badge is hidden locally and comes back only if a later info load
                    // reports pending applications.
                    bundle.putSerializable("GROUP_INfO", group);
                    openActivity(GroupManageActivity.class, bundle);
                    View v = this.red_view;
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.share_btn:
                // Share type 1 makes shareToChannel build a plain group link rather than an invite
                // link.
                showShareDialog(1, "6", "");
                break;
            // updateJoinButton and joinGroup install their own listeners on this button, replacing
            // this route.
            case R.id.follow_btn:
                if (group != null) {
                    toggleFollow();
                }
                break;
        }
    }

    /**
     * Callback from the email dialog; type 99 matches the code that showEmailVerifyDialog passes.
     * The typed text is the part before the group's email_suffix, which is appended before
     * joinGroup sends it; empty input only shows a toast.
     */
    private void onEmailInput(int type, String content) {
        if (type == 99) {
            if (!TextUtils.isEmpty(content)) {
                email = content + group.email_suffix;
                joinGroup();
            } else {
                ToastUtils.showShort("Please input your Email");
            }
        }
    }

    /**
     * Listener for the "Waiting for approval" state: a tap does nothing.
     */
    private static void onWaitingClick(View v) {

    }

    /**
     * Email verification is asked for only when the group has an email_suffix, GROUP_TYPE is "1"
     * and pass_method is 1; every other case joins at once with the current email, empty unless
     * verified before.
     */
    private void onJoinClick(View v) {
        if (!isFinishing()) {
            if (group != null && !TextUtils.isEmpty(group.email_suffix)
                    && "1".equals(groupType) && group.pass_method == 1) {
                showEmailVerifyDialog();
                return;
            }
        }
        joinGroup();
    }

    /**
     * Callback of the report dialog; the type argument is ignored and the text is sent as the
     * reason.
     */
    private void onReportSubmit(int type, String content) {
        reportGroup(content);
    }


    /**
     * EventBus delivers this on the main thread. Every event replaces group with the event's copy,
     * but only type 1 refreshes a view, the description; the other header views keep their old
     * values until the next info load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(GroupUpdateEvent event) {
        if (event != null && !isFinishing()) {
            group = event.group;
            if (event.type == 1) {
                nameText.setText(group.desc);
            }
        }
    }

    //群聊主管或群聊组织者对群聊成员授予新权限和移除群聊
    private void confirmMemberAction(UserSimpleEntity entity, String actionType, String title) {
        // The confirm dialog's right button runs changeMemberRole; the left button does nothing
        // here.
        new SelectDialog(this)
                .setContentTitle(title)
                .setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        changeMemberRole(entity, actionType);
                    }

                    @Override
                    public void leftClick() {
                    }
                })
                .showDialog();
    }

    /**
     * actionType is "remove", "to_member" or "to_admin", as chosen in click. The server call comes
     * first, and the list changes locally only when the response has data, so a failure leaves the
     * rows unchanged.
     */
    private void changeMemberRole(UserSimpleEntity entity, String actionType) {
        showLoading("");
        sendRequest(api.updateMemberRole(groupId, entity.guid, actionType),
                new HttpCallback<HttpResult>() {
                    // Drops the removed member from the list and lowers group.members_num by one, so
                    // several removals in a row keep a running count.
                    private void removeEntity(List list, UserSimpleEntity entity) {
                        list.remove(entity);
                        memberAdapter.notifyDataSetChanged();
                        int num = Integer.parseInt(group.members_num);
                        if (num > 0) {
                            group.members_num = String.valueOf(num - 1);
                            memberRadio.setText(String.valueOf(num - 1) + " Members");
                        }
                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        hideLoading();
                        if (result.data != null) {
                            ToastUtils.showShort(result.message);
                            List<UserSimpleEntity> list = memberAdapter.getData();
                            // Matches by guid because the adapter holds its own instances. Both a
                            // role change and a removal return after the first match, so the list
                            // is not iterated again once a row is removed.
                            for (UserSimpleEntity member : list) {
                                if (member.guid.equals(entity.guid)) {
                                    if (actionType.equals("remove")) {
                                        // onSuccess already runs on the main thread.
                                        removeEntity(list, member);
                                        return;
                                    } else {
                                        if (actionType.equals("to_member")) {
                                            // Mirrors the new role locally, 30 after to_member and
                                            // 20 after to_admin, so click offers the matching menu
                                            // on the next tap.
                                            member.role = 30;
                                        } else if (actionType.equals("to_admin")) {
                                            member.role = 20;
                                        }
                                        memberAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * The reason is capped at 300 characters and goes through onReportSubmit to reportGroup;
     * tabType is passed as the dialog's type.
     */
    private void showReportDialog() {
        new EditRoomInfoDialog(this,tabType,this::onReportSubmit)
                .setTitle("Report Group")
                .setEditContentLength(300)
                .setRightTxt("Report")
                .setContentHint("Please input your reason.")
                .showDialog();
    }

    /**
     * No local state changes; success and failure both just show the server's text.
     */
    private void reportGroup(String content) {
        showLoading("");
        sendRequest(api.reportGroup(groupId, content), new HttpCallback<HttpResult<Object>>() {
            @Override
            protected void onSuccess(HttpResult<Object> result) {
                hideLoading();
                ToastUtils.showShort(result.message);
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The suffix goes to the dialog with request code 99, which onEmailInput checks; input is
     * capped at 50 characters.
     */
    private void showEmailVerifyDialog() {
        if (group != null && !isFinishing()) {
            new EdiEmailDialog(this,
                    group.email_suffix, 99,this::onEmailInput)
                    .setRightTxt("Verify").setTitle("Verify your Email")
                    .setContentHint("Email address").setEditContentLength(50)
                    .showDialog();
        }

    }

    /**
     * Leaving is confirmed first; on success the activity finishes, so no local state needs
     * updating.
     */
    private void confirmLeaveGroup() {
        new SelectDialog(this)
                .setContentTitle("Are you sure?")
                .setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        showLoading("");
                        sendRequest(api.leaveGroup(groupId),
                                new HttpCallback<HttpResult<Object>>() {
                                    @Override
                                    protected void onSuccess(HttpResult<Object> result) {
                                        hideLoading();
                                        ToastUtils.showShort(result.message);
                                        finish();
                                    }

                                    @Override
                                    protected void onFail(String msg) {
                                        hideLoading();
                                        ToastUtils.showShort(msg);
                                    }
                                });
                    }

                    @Override
                    public void leftClick() {
                    }
                })
                .showDialog();
    }

    /**
     * Builds a type 1 moment for the group with the current user's guid as tag_users and turns it
     * into an invite object. The link comes back asynchronously from generateShortUrl; on a link
     * error nothing is copied and no message is shown.
     */
    private void showInviteLinkDialog() {
        new SelectDialog(LiveCastGroupActivity1.this)
                .setTopTitle("Secret invite link")
                .setContentTitle("10 friends can join your group using this link. Share it carefully - anyone with the link can join the group!")
                .setRightTitle("Copy Link")
                .setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        MomentDetailEntity detailEntity = new MomentDetailEntity();
                        detailEntity.feed_id = group.group_id;
                        detailEntity.content = group.name;
                        detailEntity.type = 1;
                        detailEntity.cover_image = group.img;
                        detailEntity.tag_users = UserPrefs.getGuid(LiveCastGroupActivity1.this);
                        BranchUniversalObject linkObj =
                                BranchLinkUtils.inviteUniversalObject(detailEntity);
                        LinkProperties properties;
                        // Same RAFFLE or ml_group_id test as the nominate path: those cases get
                        // inviteShareLink with "2" and "1", the others groupInviteLink with "2".
                        if ((!TextUtils.isEmpty(jumpSource) && jumpSource.equals("RAFFLE"))
                                || group.group_id.equals(group.ml_group_id)) {

                            properties =
                                    BranchLinkUtils.inviteShareLink(detailEntity, "2",
                                            "1", LiveCastGroupActivity1.this);
                        } else {
                            properties = BranchLinkUtils.groupInviteLink(detailEntity, "2", LiveCastGroupActivity1.this);
                        }

                        linkObj.generateShortUrl(LiveCastGroupActivity1.this,
                                properties, (url, error) -> {
                                    if (error == null) {
                                        // If the clipboard service is unavailable, nothing is
                                        // copied and no toast appears.
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Label11122", url);
                                        if (clipboard != null) {
                                            clipboard.setPrimaryClip(clip);
                                            CopyToast toast = new CopyToast(LiveCastGroupActivity1.this);
                                            toast.show();
                                        }

                                    }
                                });

                    }

                    @Override
                    public void leftClick() {
                    }
                })
                .showDialog();
    }

    /**
     * A value of 1 shows the outlined Following style, and any other value the filled Follow
     * style. Only the look changes; the click listener stays as it was.
     */
    private void updateFollowButton(int is_follow) {
        if (is_follow == 1) {
            followButton.setText("Following");
            followButton.setTextColor(getResources().getColor(R.color.c_1D));
            followButton.setBackgroundResource(R.drawable.round_follow_line_blue_bg);
        } else {
            followButton.setText("Follow");
            followButton.setTextColor(getResources().getColor(R.color.c_ff));
            followButton.setBackgroundResource(R.drawable.follow_blue_bg);
        }
    }

    /**
     * Branches on group.apply_status: "apply" shows a waiting state whose tap does nothing, and
     * any other value shows Join, which goes through onJoinClick.
     */
    private void updateJoinButton(String apply_status) {
        if (group.apply_status.equals("apply")) {
            followButton.setText("Waiting for approval");
            followButton.setVisibility(View.VISIBLE);
            followButton.setTextColor(getResources().getColor(R.color.c_1D));
            followButton.setBackgroundResource(R.drawable.round_follow_line_blue_bg);
            followButton.setOnClickListener(v -> {
                onWaitingClick(v);
            });
        } else {
            followButton.setText("Join");
            followButton.setVisibility(View.VISIBLE);
            followButton.setTextColor(getResources().getColor(R.color.c_ff));
            followButton.setBackgroundResource(R.drawable.follow_blue_bg);
            followButton.setOnClickListener(v -> {
                onJoinClick(v);
            });
        }

    }

    /**
     * Roles 10, 20 and 30 get the two tabs with member and follower counts and no follow button.
     * Role 40 gets a single count line, the Follow or Join button, and tabType 3 so the list loads
     * members. Any other role only passes through updateTopButtons, which has no case for it.
     */
    private void updateGroupUi(LiveGroupEntity group) {
        int role = group.role;
        if (role == 10 || role == 20 || role == 30) {
            followButton.setVisibility(View.GONE);
            numText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            memberRadio.setText(group.members_num + " " + "Members");
            followerRadio.setText(group.follower_num + " " + "Followers");
            tabGroup.setVisibility(View.VISIBLE);
        } else if (role == 40) {
            followButton.setVisibility(View.VISIBLE);
            // Follow appears only when the application has passed and no GROUP_TYPE came in; for
            // example, GROUP_TYPE "1" with apply_status "pass" still shows Join.
            if (group.apply_status.equals("pass") && TextUtils.isEmpty(groupType)) {
                updateFollowButton(group.follow_status);
            } else {
                updateJoinButton(group.apply_status);
            }
            tabType = 3;
            numText.setText(group.members_num + " " + "Members");
            tabGroup.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);
            numText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        updateTopButtons(group.role);
    }

    /**
     * Roles 10 and 20 see all four buttons, 30 all but settings, and 40 only share; any other role
     * leaves the visibilities as they were.
     */
    private void updateTopButtons(int role) {
        switch (role) {
            case 10:
            case 20:
                shareButton.setVisibility(View.VISIBLE);
                settingButton.setVisibility(View.VISIBLE);
                addMemberButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                break;
            case 30:
                shareButton.setVisibility(View.VISIBLE);
                settingButton.setVisibility(View.GONE);
                addMemberButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                break;
            case 40:
                shareButton.setVisibility(View.VISIBLE);
                settingButton.setVisibility(View.GONE);
                addMemberButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the opposite of follow_status, so 1 becomes 0 and any other value becomes 1. The copy
     * finalIsFollowing lets the callback capture the value, and the button and the field change
     * only after the server accepts.
     */
    private void toggleFollow() {
        int isFollowing = 1;
        if (group.follow_status == 1) {
            isFollowing = 0;
        }
        showLoading("");
        int finalIsFollowing = isFollowing;
        sendRequest(api.followGroup(group.group_id, isFollowing),
                new HttpCallback<HttpResult<Object>>() {
                    @Override
                    protected void onSuccess(HttpResult<Object> result) {
                        hideLoading();
                        updateFollowButton(finalIsFollowing);
                        group.follow_status = finalIsFollowing;
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Inflates the header without adding it to the list yet; it is added only after the first info
     * load succeeds, so a failed load leaves the list without a header. The info request then
     * fills the header and starts the member load.
     */
    @SuppressLint("CheckResult")
    private void initHeader() {
        @SuppressLint("InflateParams") View header = View.inflate(this, R.layout.layout_header_group, null);
        groupImage = header.findViewById(R.id.group_img);
        titleText = header.findViewById(R.id.tv_title);
        nameText = header.findViewById(R.id.name_tv);
        numText = header.findViewById(R.id.num_tv);
        followButton = header.findViewById(R.id.follow_btn);
        divider = header.findViewById(R.id.line);
        tabGroup = header.findViewById(R.id.radioGroup);
        memberRadio = header.findViewById(R.id.member_tv);
        followerRadio = header.findViewById(R.id.follower_tv);
        shareButton = findViewById(R.id.share_btn);
        settingButton = findViewById(R.id.setting_btn);
        addMemberButton = findViewById(R.id.add_member);
        moreButton = findViewById(R.id.more_btn);
        // All five buttons share onTopBtnClick, which switches on the view id; updateJoinButton
        // and joinGroup later replace the follow button's listener.
        followButton.setOnClickListener(this::onTopBtnClick);
        moreButton.setOnClickListener(this::onTopBtnClick);
        shareButton.setOnClickListener(this::onTopBtnClick);
        settingButton.setOnClickListener(this::onTopBtnClick);
        addMemberButton.setOnClickListener(this::onTopBtnClick);
        tabGroup.setOnCheckedChangeListener(this::onTabChanged);
        sendRequest(api.getGroupInfo(groupId),
                new HttpCallback<HttpResult<LiveGroupEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<LiveGroupEntity> result) {
                        if (result.data != null) {
                            if (red_view != null) {
                                if (result.data.apply_count > 0) {
                                    red_view.setVisibility(View.VISIBLE);
                                } else {
                                    red_view.setVisibility(View.GONE);
                                }
                            }
                            // group is set before updateGroupUi and loadMembers so both see the
                            // viewer's role; loadMembers' callback also picks which count label to
                            // update from it.
                            group = result.data;
                            titleText.setText(result.data.name);
                            groupImage.setImageUri(result.data.img);
                            nameText.setText(result.data.desc);
                            updateGroupUi(result.data);
                            // The header is added here once; refreshGroupData updates the same
                            // views without adding it again.
                            recyclerView.addHeader(header);
                            loadMembers();
                            // From here on, onRefresh also reloads the group info through
                            // refreshGroupData.
                            groupLoaded = true;
                            // A RAFFLE jump with any role but 40 opens the nominate sheet as if
                            // the add button were tapped; an INVITE_LINK jump with role 40 accepts
                            // the invite from SHARE_USER.
                            if (!TextUtils.isEmpty(jumpSource) && jumpSource.equals("RAFFLE") && result.data.role != 40) {
                                onTopBtnClick(addMemberButton);
                            }
                            if (!TextUtils.isEmpty(jumpSource) && jumpSource.equals("INVITE_LINK") && result.data.role == 40) {
                                acceptShareInvite();
                            }
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Sends the join with SHARE_USER, GROUP_TYPE and the email, which stays empty unless
     * onEmailInput set it. On success the screen either switches straight to the member view or
     * shows a waiting state, and then a dialog explains the result.
     */
    private void joinGroup() {
        showLoading("");
        sendRequest(api.shareGroup(groupId, shareUser, groupType, email),
                new HttpCallback<HttpResult<Object>>() {
                    @Override
                    protected void onSuccess(HttpResult<Object> result) {
                        hideLoading();
                        // GROUP_TYPE "2", GROUP_TYPE "1" with pass_method 2, and an empty
                        // GROUP_TYPE all join at once: the group is marked passed with role 30,
                        // the member tab is checked and onRefresh reloads info and list.
                        // GROUP_TYPE "1" with any other pass_method shows the waiting state, and
                        // any other GROUP_TYPE takes none of these branches.
                        if (!TextUtils.isEmpty(groupType) && groupType.equals("2")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    group.apply_status = "pass";
                                    memberAdapter.setMode(1);
                                    group.role = 30;
                                    updateGroupUi(group);
                                    memberRadio.setChecked(true);
                                    // Without this, tabType would stay 3 from the role 40 view, so
                                    // loadMembers would set adapter mode 3 and, since role 30
                                    // passes its role test, write the member count into the
                                    // follower label.
                                    tabType = 1;
                                    onRefresh();
                                }
                            });

                        } else if (!TextUtils.isEmpty(groupType) && groupType.equals("1")) {
                            if (group != null && group.pass_method == 2) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        group.apply_status = "pass";
                                        memberAdapter.setMode(1);
                                        group.role = 30;
                                        updateGroupUi(group);
                                        memberRadio.setChecked(true);
                                        tabType = 1;
                                        onRefresh();
                                    }
                                });

                            } else {
                                followButton.setText("Waiting for approval");
                                followButton.setVisibility(View.VISIBLE);
                                followButton.setTextColor(getResources().getColor(R.color.c_1D));
                                followButton.setBackgroundResource(R.drawable.round_follow_line_blue_bg);
                            }
                        } else if (TextUtils.isEmpty(groupType)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    group.apply_status = "pass";
                                    memberAdapter.setMode(1);
                                    group.role = 30;
                                    updateGroupUi(group);
                                    memberRadio.setChecked(true);
                                    tabType = 1;
                                    onRefresh();
                                }
                            });

                        }
                        // After any successful join, the follow button's listener does nothing
                        // until updateGroupUi installs another one.
                        followButton.setOnClickListener(v -> {
                        });
                        String msg;
                        // For GROUP_TYPE "1" with pass_method 1, an email_suffix means a
                        // verification mail was sent, and no suffix means approval is pending;
                        // every other case gets the joined message.
                        if (!TextUtils.isEmpty(groupType) && groupType.equals("1") && group.pass_method == 1 && !TextUtils.isEmpty(group.email_suffix)) {
                            msg = "Verification email was sent. Please check your email. While you wait, enjoy content on Live Cast!";
                        } else if (!TextUtils.isEmpty(groupType) && groupType.equals("1") && group.pass_method == 1 && TextUtils.isEmpty(group.email_suffix)) {
                            msg = "Request sent. Please wait for approval. While you wait, enjoy content on Live Cast!";
                        } else {
                            msg = "Successfully joined! Come and enjoy content on Live Cast!";
                        }
                        new SelectDialog(LiveCastGroupActivity1.this)
                                .setContentTitle(msg)
                                .setListener(new DialogClickListener() {
                                    @Override
                                    public void rightClick() {
                                        // "Go to Live Cast" posts PageEvent("GROUP") on the
                                        // default bus and then closes this screen; the left button
                                        // does nothing here.
                                        EventBus.getDefault().post(new PageEvent("GROUP"));
                                        finishActivity();
                                    }

                                    @Override
                                    public void leftClick() {
                                    }
                                })
                                .setRightTitle("Go to Live Cast")
                                .showDialog();
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }


    /**
     * The group parameter is the RadioGroup and shadows the field. Both radios are cleared and the
     * chosen one is checked again; switching tabs resets the cursor and page, so the new list
     * replaces the old one instead of being appended to it.
     */
    private void onTabChanged(RadioGroup group, int checkId) {
        memberRadio.setChecked(false);
        followerRadio.setChecked(false);
        switch (checkId) {
            case R.id.member_tv:
                memberRadio.setChecked(true);
                tabType = 1;
                sinceId = "";
                page = 1;
                showLoading("");
                loadMembers();
                break;
            case R.id.follower_tv:
                followerRadio.setChecked(true);
                tabType = 2;
                sinceId = "";
                page = 1;
                showLoading("");
                loadMembers();
                break;
        }
    }

    /**
     * Called from the share sheet, with type as the share type (1 from the share button) and
     * source as showShareDialog's type string. Type 1 gives groupLink with the viewer's guid, type
     * 2 gives groupInviteLink with source, and any other type leaves properties null. An app value
     * other than the four cases shares nothing.
     */
    private void shareToChannel(int type, String source, MomentDetailEntity groupMoment, String app, MomentDetailEntity sharedMoment, int delete) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        BranchUniversalObject linkObj = BranchLinkUtils.momentUniversalObject(sharedMoment);
        LinkProperties properties = null;
        if (type == 1) {
            properties = BranchLinkUtils.groupLink(sharedMoment, UserPrefs.getGuid(this));
        } else if (type == 2) {
            properties = BranchLinkUtils.groupInviteLink(sharedMoment, source, this);
        }
        switch (app) {
            case "facebook":
                if (facebookShareDialog == null) {
                    facebookShareDialog = new ShareDialog(this);
                }
                linkObj.generateShortUrl(this, properties, (url, error) -> {
                    shareLinkViaFacebookDialog(url, error);
                });
                break;
            case "IM":
                // Guests (is_guest 1) are sent to login and nothing is shared. The timeline entity
                // gets type 100 and the group's name and id; its content is filled with the link
                // once the link is generated.
                if (UserPrefs.getUserInfo(this).is_guest == 1) {
                    IntentRouter.openLogin(this);
                    return;
                }
                if (timeLineShareDialog == null) {
                    timeLineShareDialog = new ShareTimeLineDialog(this);
                }
                TimeLineMessageEntity entity = new TimeLineMessageEntity();
                entity.title = group.name;
                entity.type = 100;
                entity.feed_id = group.group_id;
                linkObj.generateShortUrl(this, properties, (url, error) -> {
                    shareToTimeLine(entity, url, error);
                });
                break;
            case "facebookmessenger":
                linkObj.generateShortUrl(this, properties, (url, error) -> {
                    shareImageToMessenger(url, error);
                });
                break;
            case "facebookstories":
                linkObj.generateShortUrl(this, properties, (url, error) -> {
                    shareCoverToStories(groupMoment, url, error);
                });
                break;
        }
    }

    /**
     * facebookShareDialog is created in the "facebook" branch before the link is requested; on a
     * link error nothing is shown.
     */
    private void shareLinkViaFacebookDialog(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            facebookShareDialog.show(content);
        }
    }

    /**
     * Shares only when the link was made and ShareUtils reports the named package installed;
     * otherwise it does nothing and shows no message.
     */
    private void shareImageToMessenger(String url, BranchError error) {
        if (error == null) {
            String packageName = "com.facebook.orca";
            if (ShareUtils.isAppInstalled(this, packageName)) {
                ShareUtils.shareToMessenger(this, url);
            }
        }
    }

    /**
     * Fetches the group cover through Fresco's image pipeline and hands the decoded bitmap to
     * StoryShareSubscriberAlt on the UI thread; detailEntity is the moment built in
     * showShareDialog, whose cover_image is the group's img.
     */
    private void shareCoverToStories(MomentDetailEntity detailEntity, String url, BranchError error) {
        if (error == null) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(detailEntity.cover_image))
                    .build();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new StoryShareSubscriberAlt(this, url),
                    UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * The dialog is created in the "IM" branch before the link is requested, so it exists here;
     * initData gets type 100, matching entity.type.
     */
    private void shareToTimeLine(TimeLineMessageEntity entity, String url, BranchError error) {
        if (error == null) {
            entity.content = url;
            timeLineShareDialog.initData(this, 100, entity);
            timeLineShareDialog.showDialog();
        }
    }

    /**
     * showInviteDialog calls this with its type string as source and its shareType as type, so the
     * nominate path gives source "1" and type 2. RAFFLE jumps and groups whose group_id equals
     * ml_group_id get the invite object and inviteShareLink; the others get the moment object and
     * the same type 1 or 2 choice as shareToChannel.
     */
    private void inviteToChannel(String source, int type,
                                 MomentDetailEntity groupMoment, String app, MomentDetailEntity sharedMoment, int delete) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        BranchLinkUtils.momentUniversalObject(sharedMoment);
        BranchUniversalObject linkObj = null;
        LinkProperties properties = null;
        if ((!TextUtils.isEmpty(jumpSource) && jumpSource.equals("RAFFLE")) || group.group_id.equals(group.ml_group_id)) {
            linkObj = BranchLinkUtils.inviteUniversalObject(sharedMoment);
            properties = BranchLinkUtils.inviteShareLink(sharedMoment, source,
                    "1", this);
        } else {
            linkObj = BranchLinkUtils.momentUniversalObject(sharedMoment);
            if (type == 1) {
                properties = BranchLinkUtils.groupLink(sharedMoment, UserPrefs.getGuid(this));
            } else if (type == 2) {
                properties = BranchLinkUtils.groupInviteLink(sharedMoment, source, this);
            }
        }
        switch (app) {
            case "facebook":
                if (facebookShareDialog == null) {
                    facebookShareDialog = new ShareDialog(this);
                }
                linkObj.generateShortUrl(this, properties, (url, error) -> {
                    shareLinkViaFacebook(url, error);
                });
                break;
            case "IM":
                if (UserPrefs.getUserInfo(this).is_guest == 1) {
                    IntentRouter.openLogin(this);
                    return;
                }
                if (timeLineShareDialog == null) {
                    timeLineShareDialog = new ShareTimeLineDialog(this);
                }
                TimeLineMessageEntity entity = new TimeLineMessageEntity();
                entity.title = group.name;
                entity.type = 100;
                entity.feed_id = group.group_id;
                linkObj.generateShortUrl(this, properties, (url, error) -> {
                    shareToTimeLineInvite(entity, url, error);
                });
                break;
            case "facebookmessenger":
                linkObj.generateShortUrl(this, properties, (url, error) -> {
                    shareImageToMessengerInvite(url, error);
                });
                break;
            case "facebookstories":
                linkObj.generateShortUrl(this, properties, (url, error) -> {
                    shareCoverToStoriesInvite(groupMoment, url, error);
                });
                break;
        }
    }

    /**
     * Invite-flow version of shareLinkViaFacebookDialog; the "facebook" branch creates the dialog
     * before the link is requested.
     */
    private void shareLinkViaFacebook(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            facebookShareDialog.show(content);
        }
    }

    /**
     * Invite-flow version of shareImageToMessenger: shares only with a link and the named package
     * installed.
     */
    private void shareImageToMessengerInvite(String url, BranchError error) {
        if (error == null) {
            String packageName = "com.facebook.orca";
            if (ShareUtils.isAppInstalled(this, packageName)) {
                ShareUtils.shareToMessenger(this, url);
            }
        }
    }

    /**
     * Invite-flow version of shareCoverToStories; it subscribes StoryShareSubscriber, which does
     * the same work as StoryShareSubscriberAlt.
     */
    private void shareCoverToStoriesInvite(MomentDetailEntity detailEntity, String url, BranchError error) {
        if (error == null) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(detailEntity.cover_image))
                    .build();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new StoryShareSubscriber(this, url),
                    UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Invite-flow version of shareToTimeLine; the "IM" branch creates the dialog before the link
     * is requested.
     */
    private void shareToTimeLineInvite(TimeLineMessageEntity entity, String url, BranchError error) {
        if (error == null) {
            entity.content = url;
            timeLineShareDialog.initData(this, 100, entity);
            timeLineShareDialog.showDialog();
        }
    }

    /**
     * Wraps the group as a moment for the bottom share sheet, with topic and content both set to
     * the name, the cover image and the viewer's guid. In the callback, type goes to
     * inviteToChannel's source and shareType to its type.
     */
    public void showInviteDialog(int shareType, String actionType, String type) {
        if (group == null) {
            return;
        }
        MomentDetailEntity detailEntity = new MomentDetailEntity();
        detailEntity.feed_id = group.group_id;
        detailEntity.topic = detailEntity.content = group.name;
        detailEntity.type = shareType;
        detailEntity.cover_image = group.img;
        detailEntity.tag_users = UserPrefs.getGuid(this);
        // The bottom dialog is shared with showShareDialog. Any earlier one is dismissed and a new
        // one is built, so its callback matches this call.
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        branchDialog = new BranchBottomDialog(this, actionType, true,
                (app, sharedMoment, delete) -> inviteToChannel(type, shareType, detailEntity, app,
                        sharedMoment, delete));
        branchDialog.setHideDownload();
        branchDialog.showDialog(detailEntity, actionType, 0, true);
    }

    /**
     * Builds the same moment as showInviteDialog, but the sheet's choice goes to shareToChannel
     * with shareType as its type and the type string as source; the share button passes 1, "6" and
     * "".
     */
    public void showShareDialog(int shareType, String actionType, String type) {
        if (group == null) {
            return;
        }
        MomentDetailEntity detailEntity = new MomentDetailEntity();
        detailEntity.feed_id = group.group_id;
        detailEntity.topic = detailEntity.content = group.name;
        detailEntity.type = shareType;
        detailEntity.cover_image = group.img;
        detailEntity.tag_users = UserPrefs.getGuid(this);
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        branchDialog = new BranchBottomDialog(this, actionType, true,
                (app, sharedMoment, delete) -> shareToChannel(shareType, type, detailEntity, app,
                        sharedMoment, delete));
        branchDialog.setHideDownload();
        branchDialog.showDialog(detailEntity, actionType, 0, true);
    }

    // Reloads the group info once the header has been loaded
    public void refreshGroupData() {
        // Also needs group to be non-null. Unlike initHeader, it drops the result once the
        // activity is finishing, and it neither adds the header nor loads members; onRefresh
        // starts that load itself.
        if (group == null || !groupLoaded)
            return;
        sendRequest(api.getGroupInfo(groupId),
                new HttpCallback<HttpResult<LiveGroupEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<LiveGroupEntity> result) {
                        if (result.data != null && !isFinishing()) {
                            if (red_view != null) {
                                if (result.data.apply_count > 0) {
                                    red_view.setVisibility(View.VISIBLE);
                                } else {
                                    red_view.setVisibility(View.GONE);
                                }
                            }
                            group = result.data;
                            titleText.setText(result.data.name);
                            groupImage.setImageUri(result.data.img);
                            nameText.setText(result.data.desc);
                            followerRadio.setText(result.data.follower_num + " " + "Followers");
                            memberRadio.setText(result.data.members_num + " " + "Members");
                            // For roles 10 to 30, updateGroupUi writes these two labels again; for
                            // role 40 it updates only the single count line.
                            updateGroupUi(result.data);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Follow toggle for a list row: sends 0 (unfollow) when RelationUtils reports the row's
     * relation_status as following, and 1 otherwise. On success the row's relation_status is set
     * to that same 0 or 1.
     */
    @Override
    public void onFollow(UserSimpleEntity entity) {
        showLoading("");
        int action = 1;
        if (RelationUtils.isFollowing(entity.relation_status)) {
            action = 0;
        }
        int finalAction = action;
        sendRequest(new RemoteApi().updateInfluencerAction(entity.guid, (action)),
                new HttpCallback<HttpResult<Object>>() {
                    @Override
                    protected void onSuccess(HttpResult<Object> result) {
                        hideLoading();
                        if (result.data != null) {
                            // result.data is cast to UserInfoEntity for the analytics event, so
                            // whenever the response carries data it must have that type.
                            AnalyticsEvents.logFollowUser(LiveCastGroupActivity1.this, (UserInfoEntity) result.data);
                        }

                        //更新关注状态
                        if (memberAdapter != null) {
                            List<Object> list = memberAdapter.getData();
                            if (list != null) {
                                for (Object objEntity : list) {
                                    UserSimpleEntity member = (UserSimpleEntity) objEntity;
                                    if (member.guid.equals(entity.guid)) {
                                        member.relation_status = finalAction;
                                        memberAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Opens the row menu, and tapping your own row only shows a toast. A viewer with role 10 gets
     * promote and remove for a role 30 row, and reassign and remove for a role 20 row; a viewer
     * with role 20 gets remove for a role 30 row. Any other pair leaves middle and bottom as empty
     * strings.
     */
    @Override
    public void click(UserSimpleEntity entity) {
        if (entity.guid.equals(UserPrefs.getGuid(this))) {
            ToastUtils.showShort("You can not click self");
            return;
        }

        String middle = "";
        String bottom = "";
        if (group.role == 10) {
            if (entity.role == 30) {
                middle = "Promote as an admin";
                bottom = "Remove from the group";
            }
            if (entity.role == 20) {
                middle = "Assaign as a memeber";
                bottom = "Remove from the group";
            }

        } else if (group.role == 20 && entity.role == 30) {
                bottom = "Remove from the group";
        }
        // middleClick tells to_member from to_admin by comparing this label text, so the string
        // here and the string it is compared with must stay identical.
        String finalMiddle = middle;
        new BottomListDialog(this)
                .setTopBtn("View Profile")
                .setMiddleBtn(middle)
                .setBottomBtn(bottom)
                .setListener(new BottomListDialog.SelectDialogListener() {
                    @Override
                    public void topClick() {
                        IntentRouter.openOtherProfile(LiveCastGroupActivity1.this,
                                entity.guid);
                    }

                    @Override
                    public void bottomClick() {
                        // The bottom button always leads to removal; the confirm dialog then sends
                        // "remove".
                        confirmMemberAction(entity, "remove", "Are you sure?");
                    }

                    @Override
                    public void middleClick() {
                        if (finalMiddle.equals("Assaign as a memeber")) {
                            confirmMemberAction(entity, "to_member", "Are you sure?");
                        } else {
                            confirmMemberAction(entity, "to_admin", "Are you sure?");
                        }
                    }
                })
                .showDialog();

    }

    /**
     * Unregisters from EventBus to match initData and dismisses both dialogs, which were built
     * with this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        if (timeLineShareDialog != null) {
            timeLineShareDialog.dismiss();
        }
    }

    /**
     * The next page uses the sinceId saved from the last response; a page above 1 makes
     * loadMembers append.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadMembers();
    }

    /**
     * Resets paging, reloads the group info (skipped before the first load) and loads the first
     * page of the current tab.
     */
    @Override
    public void onRefresh() {
        page = 1;
        sinceId = "";
        refreshGroupData();
        loadMembers();
    }

    /**
     * Requests one page of "members" (tabType 1 or 3) or "follower" (tabType 2) with status
     * "pass", starting after sinceId. Page 1 replaces the adapter data and shows the empty layout
     * when the list is null or empty; later pages append.
     */
    private void loadMembers() {
        sendRequest(api.getGroupMembers(groupId, sinceId,
                tabType == 1 || tabType == 3 ? "members" :
                        "follower",
                "pass"),
                new HttpCallback<HttpResult<RoomMemberEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<RoomMemberEntity> result) {
                        hideLoading();
                        if (result != null && result.data != null) {
                            List list = result.data.list;
                            emptyLay.setVisibility(View.GONE);
                            memberAdapter.setMode(tabType);
                            if (page == 1) {
                                if (list != null && list.size() > 0) {
                                    memberAdapter.replaceAll(list);
                                    emptyLay.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // The recycler receives the cursor the request was made with
                                    // together with the new since_id, and only afterwards is
                                    // sinceId advanced.
                                    recyclerView.loadSuccessWithHeader(sinceId
                                            , list,
                                            result.data.since_id);
                                } else {
                                    emptyLay.setVisibility(View.VISIBLE);
                                    memberAdapter.replaceAll(list);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    recyclerView.loadSuccessWithHeader(sinceId
                                            , list,
                                            result.data.since_id);
                                }
                            } else {
                                memberAdapter.addAll(list);
                                recyclerView.loadSuccessWithHeader(sinceId
                                        , list,
                                        result.data.since_id);
                            }
                            sinceId = result.data.since_id;

                            // A role of 30 or less writes the count to the current tab label, and
                            // other roles write it to the single count line. Example: role 20 on
                            // the followers tab with number 15 shows "15 Followers".
                            if (group != null && group.role <= 30) {
                                if (tabType == 1) {
                                    memberRadio.setText(result.data.number + " Members");
                                } else {
                                    followerRadio.setText(result.data.number + " Followers");
                                }
                            } else if (group != null) {
                                String num = result.data.number + " Members";
                                numText.setText(num);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }


    /**
     * Accepts the invite from SHARE_USER; the result is ignored, and a failure shows nothing.
     */
    private void acceptShareInvite() {
        sendRequest(api.acceptInvite(shareUser),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {

                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

}
