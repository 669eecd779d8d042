/*
 * Shows one group's header and a paged list of its members or followers, and lets the viewer
 * follow, join, share, report, leave or manage members according to the role the server reports.
 * initViews reads the group id and source extras from the intent and, when an id is present,
 * initHeader fetches the group info; only when that reply arrives is the header attached and
 * loadMembers called, so groupInfo is set before most handlers act on it. Role and tab state live
 * in groupInfo and tabType, and the paging cursor in sinceId and pageIndex, which onRefresh and
 * the tab listener reset together. Share actions build Branch short links and send them through
 * in-app chat, Facebook, Messenger or stories. EventBus brings group updates in and carries a
 * group-exit event out.
 */
package com.melbetra.phtt.ui.livecast;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.MemberListAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.LiveGroupEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.RoomMemberEntity;
import com.melbetra.phtt.entry.TimeLineMessageEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.GroupExitEvent;
import com.melbetra.phtt.event.GroupUpdateEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.BoldRadioButton;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.dialog.BottomListDialog;
import com.melbetra.phtt.weidget.dialog.BottomSelectDialog;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.CopyToast;
import com.melbetra.phtt.weidget.dialog.EdiEmailDialog;
import com.melbetra.phtt.weidget.dialog.EditRoomInfoDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.ShareTimeLineDialog;
import com.ganhigh.melrinex.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组
 */
public class LiveCastGroupActivity1 extends BaseActivity implements MemberListAdapter.OnMemberClickListener,
        RefreshListener {

    /**
     * Shown when the first page of the list comes back empty, and hidden on every other successful
     * load.
     */
    @BindView(R.id.layout_empty)
    RelativeLayout emptyLay;
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    /**
     * Badge that shows when the group info has a positive apply_count; opening the settings screen
     * hides it. Each use checks it for null first.
     */
    @BindView(R.id.red_view)
    View red_view;
    /**
     * Holds the rows on screen; sendMemberAction and toggleRelation edit its data in place rather
     * than reloading.
     */
    private MemberListAdapter memberAdapter;
    /**
     * Read from the GROUP_ID extra; without it initViews starts no request at all.
     */
    private String groupId;
    private LiveCastModel liveApi;
    /**
     * Which list is shown: 1 loads members, 2 loads followers, and 3, set for role 40, also loads
     * members, but the total goes to the plain count text instead of a tab label.
     */
    private int tabType = 1;
    private LiveGroupEntity groupInfo;
    /**
     * Read from the GROUP_TYPE extra; empty, "1" or "2" decide whether the join button asks for an
     * email and what a successful join does.
     */
    private String groupType = "";
    /**
     * Sent with join requests and with the share-visit record for invite-link entries.
     */
    private String shareUser = "";
    /**
     * From the JUMP_SOURCE extra; "RAFFLE" and "INVITE_LINK" change how links are built and which
     * action starts once the info loads.
     */
    private String jumpSource = "";
    /**
     * Stays empty unless the email dialog fills it; joinGroup sends whatever it holds.
     */
    private String verifyEmail = "";

    /**
     * One share sheet shared by showShareDialog and showSimpleShareDialog, dismissed both on
     * replacement and in onDestroy.
     */
    BranchBottomDialog branchDialog;
    /**
     * The chat share dialog and the Facebook share dialog are created on first use and reused for
     * later shares.
     */
    ShareTimeLineDialog shareTimelineDialog;
    ShareDialog shareDialog;

    /**
     * Header views are found in the inflated header, while the four top buttons come from the
     * activity layout.
     */
    FrescoImageView groupImage;
    TextView titleText, nameText, memberCountText, followButton;
    View divider;

    RadioGroup tabGroup;
    BoldRadioButton memberTab, followerTab;
    ImageView shareButton, settingButton, addMemberButton, moreButton;
    /**
     * Becomes true after the first group info arrives; refreshGroupInfo does nothing before then.
     */
    private boolean loaded;


    /**
     * 获取成员列表
     */
    private void loadMembers() {
        // Fetches one page after sinceId; tabs 1 and 3 ask for "members", tab 2 for "follower",
        // each with "pass". Both callbacks hide the loading view that initHeader, the tab listener
        // or an action may have shown.
        addSubscriber(liveApi.getMembers(groupId, sinceId,
                tabType == 1 || tabType == 3 ? "members" : "follower", "pass"), new HttpSubscriber<HttpResult<RoomMemberEntity>>() {
            @Override
            protected void onFail(String code) {
                hideBaseLoading();
                ToastUtils.showShort(code);
            }

            @Override
            protected void onSuccess(HttpResult<RoomMemberEntity> result) {
                hideBaseLoading();
                // A null result leaves the list, the empty view and the counts as they were.
                if (result != null) {
                    List<UserSimpleEntity> members = result.data.list;
                    emptyLay.setVisibility(View.GONE);
                    memberAdapter.setTabType(tabType);
                    // pageIndex 1 marks a fresh load (first load, refresh or tab switch), so the
                    // adapter contents are replaced rather than appended. The empty layout shows
                    // when that page has no entries, yet the list view stays visible so the header
                    // stays on screen.
                    if (pageIndex == 1) {
                        if (members != null && members.size() > 0) {
                            memberAdapter.replaceAll(members);
                            emptyLay.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.loadSuccessWithHeader(sinceId, members, result.data.since_id);
                        } else {
                            emptyLay.setVisibility(View.VISIBLE);
                            memberAdapter.replaceAll(members);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.loadSuccessWithHeader(sinceId, members, result.data.since_id);
                        }
                    } else {
                        // Later pages append: after onLoadMore raises pageIndex to 2, the new rows
                        // follow the first page's rows.
                        memberAdapter.addAll(members);
                        recyclerView.loadSuccessWithHeader(sinceId, members, result.data.since_id);
                    }
                    // The cursor moves to the server's since_id only after the page is applied, so
                    // loadSuccessWithHeader above gets the old cursor next to the new one.
                    sinceId = result.data.since_id;
                    // Viewers with role 30 or lower see two tabs, so the total from this reply
                    // updates only the active tab's label; any other role with info loaded gets it
                    // in the single count text. updateRoleViews turns tab 3 into 1 for these
                    // roles, so a tabType other than 1 here means the Followers tab.
                    if (groupInfo != null && groupInfo.role <= 30) {
                        if (tabType == 1) {
                            memberTab.setText(result.data.number + " Members");
                        } else {
                            followerTab.setText(result.data.number + " Followers");
                        }
                    } else if (groupInfo != null) {
                        memberCountText.setText(result.data.number + " Members");
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation with the given text; only the right button sends the action, and the
     * left one just closes the dialog.
     */
    private void confirmMemberAction(UserSimpleEntity user, String action, String content) {
        new SelectDialog(this).setContentTitle(content).setListener(new DialogClickListener() {
            @Override
            public void rightClick() {
                sendMemberAction(user, action);
            }

            @Override
            public void leftClick() {


            }

        })
                .showDialog();
    }

    /**
     * Posts action ("remove", "to_member" or "to_admin") for the user and, on success with data,
     * patches the local list instead of reloading it.
     */
    private void sendMemberAction(UserSimpleEntity user, String action) {
        showBaseLoading("");
        addSubscriber(liveApi.manageMember(groupId, user.guid, action), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String code) {
                hideBaseLoading();
                ToastUtils.showShort(code);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
                // A success without data shows nothing and changes no row.
                if (result.data != null) {
                    ToastUtils.showShort(result.message);

                    List<UserSimpleEntity> items = memberAdapter.getData();
                    // Only the first row whose guid matches is changed, because the loop breaks
                    // after it.
                    for (UserSimpleEntity item : items
                    ) {
                        if (item.guid.equals(user.guid)) {
                            if (action.equals("remove")) {
                                // Removing from the list that is being iterated is tolerated only
                                // because the loop breaks right after, before the iterator moves
                                // on.
                                runOnUiThread(() -> {
                                    memberAdapter.getData().remove(item);
                                    memberAdapter.notifyDataSetChanged();
                                    // The count text is worked out from members_num, which is
                                    // lowered by one here, so each removal keeps a running total.
                                    // members_num must be a numeric string, or parseInt throws.
                                    int num = Integer.parseInt(groupInfo.members_num);
                                    // The count is only lowered while above zero, so it never goes
                                    // below 0; e.g. "12" becomes "11" and the label reads "11
                                    // Members".
                                    if (num > 0) {
                                        groupInfo.members_num = String.valueOf(num - 1);
                                        memberTab.setText(groupInfo.members_num + " Members");
                                    }
                                });
                            } else {
                                // The role set here matches what the action grants, 30 for
                                // to_member and 20 for to_admin, so the row redraws with its new
                                // role without a fetch.
                                if (action.equals("to_member")) {
                                    item.role = 30;
                                } else if (action.equals("to_admin")) {
                                    item.role = 20;
                                }
                                memberAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    private void showReportDialog() {
        // The dialog caps the reason at 300 characters; its callback drops the first argument and
        // passes only the typed text to reportGroup.
        new EditRoomInfoDialog(this, tabType, (t, content) -> reportGroup(content)).setTitle("Report Group")
                .setEditContentLength(300)
                .setRightTxt("Report").setContentHint("Please input your reason.")
                .showDialog();
    }

    /**
     * Sends the reason; success shows the server's message and leaves the page as it is.
     */
    private void reportGroup(String content) {

        showBaseLoading("");
        addSubscriber(liveApi.reportGroup(groupId, content), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String code) {
                hideBaseLoading();
                ToastUtils.showShort(code);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
                ToastUtils.showShort(result.message);
            }
        });
    }

    /**
     * Collects the local part of an address for groups with an email_suffix and joins with the
     * full address.
     */
    private void showVerifyEmailDialog() {
        // Without group info, or while the screen is closing, no dialog is built.
        if (groupInfo == null || isFinishing()) {
            return;
        }
        new EdiEmailDialog(this, groupInfo.email_suffix, 99, (t, content) -> {
            // 99 is the code handed to the dialog above, so only callbacks carrying it act.
            if (t == 99) {
                if (!TextUtils.isEmpty(content)) {
                    // The suffix is appended to what was typed, and the result is stored before
                    // joinGroup sends it; empty input only shows a prompt.
                    verifyEmail = content + groupInfo.email_suffix;
                    joinGroup();
                } else {
                    ToastUtils.showShort("Please input your Email");
                }
            }

        }).setRightTxt("Verify").setTitle("Verify your Email").setContentHint("Email address")
                .setEditContentLength(50)
                .showDialog();

    }

    /**
     * After confirmation, leaves the group and closes the screen on success; on failure the screen
     * stays and shows the error code.
     */
    private void showLeaveDialog() {
        new SelectDialog(this).setContentTitle("Are you sure?").setListener(new DialogClickListener() {
            @Override
            public void rightClick() {
                showBaseLoading("");
                addSubscriber(liveApi.leaveGroup(groupId), new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void onFail(String code) {
                        hideBaseLoading();
                        ToastUtils.showShort(code);
                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        hideBaseLoading();
                        ToastUtils.showShort(result.message);
                        finish();
                    }
                });
            }

            @Override
            public void leftClick() {

            }

        }).showDialog();
    }

    /**
     * Copy Link builds a link entity from groupInfo, tagged with the current user's guid, makes a
     * Branch short URL and copies it to the clipboard.
     */
    private void showInviteLinkDialog() {
        new SelectDialog(this).setTopTitle("Secret invite link").setContentTitle("10 friends can join your group " +
                "using this link. Share it carefully - anyone with the link can join the group!").setRightTitle("Copy" +
                " Link").setListener(new DialogClickListener() {
            @Override
            public void rightClick() {
                MomentDetailEntity mDetailEntity = new MomentDetailEntity();
                mDetailEntity.feed_id = groupInfo.group_id;
                mDetailEntity.content = groupInfo.name;
                mDetailEntity.type = 1;
                mDetailEntity.cover_image = groupInfo.img;
                mDetailEntity.tag_users = UserUtils.getGuid(LiveCastGroupActivity1.this);
                BranchUniversalObject buo = BranchLinkUtils.buildGroupUniversalObject(mDetailEntity);
                LinkProperties lp = null;
                // Since && binds tighter than ||, this reads as (jumpSource is RAFFLE) or
                // (group_id equals ml_group_id); the isEmpty check guards only the first part.
                // Matching groups get channel link properties, others campaign ones.
                if (!TextUtils.isEmpty(jumpSource) && jumpSource.equals("RAFFLE") || groupInfo.group_id.equals(groupInfo.ml_group_id)) {
                    lp = BranchLinkUtils.buildChannelLinkProperties(mDetailEntity, "2", "1", LiveCastGroupActivity1.this);
                } else {
                    lp = BranchLinkUtils.buildCampaignLinkProperties(mDetailEntity, "2", LiveCastGroupActivity1.this);
                }

                // The URL arrives in a callback; on error nothing is copied and no toast appears.
                buo.generateShortUrl(LiveCastGroupActivity1.this, lp, (url, error) -> {
                    if (error == null) {
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("Label11122", url);
                        // 将ClipData内容放到系统剪贴板里。
                        if (cm != null) {
                            cm.setPrimaryClip(mClipData);
                            new CopyToast(LiveCastGroupActivity1.this).show();
                        }
                    }
                });
            }

            @Override
            public void leftClick() {

            }
        }).showDialog();
    }


    /**
     * Status 1 draws the outlined Following style, and any other value the filled Follow style. It
     * changes text, colour and background only, not the click listener.
     */
    private void updateFollowButton(int status) {
        if (status == 1) {
            followButton.setText("Following");
            followButton.setTextColor(getResources().getColor(R.color.c_1D));
            followButton.setBackgroundResource(R.drawable.round_follow_line_blue_bg);
        } else {
            followButton.setText("Follow");
            followButton.setTextColor(getResources().getColor(R.color.c_ff));
            followButton.setBackgroundResource(R.drawable.follow_blue_bg);
        }
    }

    private void updateJoinButton(String status) {
        // Uses groupInfo.apply_status, so groupInfo must be set: "apply" shows the waiting label,
        // anything else shows Join.
        if (groupInfo.apply_status.equals("apply")) {
            followButton.setText("Waiting for approval");
            followButton.setVisibility(View.VISIBLE);
            followButton.setTextColor(getResources().getColor(R.color.c_1D));
            followButton.setBackgroundResource(R.drawable.round_follow_line_blue_bg);
            // The replacement listener only records the click, so a pending request is not sent
            // again from this button.
            followButton.setOnClickListener(v -> com.bytedance.applog.tracker.Tracker.onClick(v));
        } else {
            followButton.setText("Join");
            followButton.setVisibility(View.VISIBLE);
            followButton.setTextColor(getResources().getColor(R.color.c_ff));
            followButton.setBackgroundResource(R.drawable.follow_blue_bg);
            followButton.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (!isFinishing()) {
                    // The email dialog is used only for groupType "1" with pass_method 1 and a
                    // non-empty email_suffix; other cases join directly. While finishing, the
                    // check is skipped and joinGroup is called.
                    if (groupInfo != null && (!TextUtils.isEmpty(groupInfo.email_suffix)) && "1".equals(groupType) && groupInfo.pass_method == 1) {
                        showVerifyEmailDialog();
                        return;
                    }
                }
                joinGroup();

            });
        }
    }

    /**
     * Lays out the header for the role: roles 10, 20 and 30 get the Members and Followers tabs,
     * role 40 gets a follow or join button with a single count. Any other role changes only what
     * updateTopButtons handles.
     */
    private void updateRoleViews(LiveGroupEntity model) {

        if (model.role == 10 || model.role == 20 || model.role == 30) {
            // Tab 3 belongs to role 40; once the viewer has a tab role, as right after joining,
            // the list falls back to Members.
            if (tabType == 3) {
                tabType = 1;
            }
            followButton.setVisibility(View.GONE);
            memberCountText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            memberTab.setText(model.members_num + " Members");
            followerTab.setText(model.follower_num + " Followers");
            tabGroup.setVisibility(View.VISIBLE);
        } else if (model.role == 40) {
            followButton.setVisibility(View.VISIBLE);
            // A passed viewer who arrived without a groupType sees Follow or Following; a pending
            // request or a typed group shows the join state.
            if (model.apply_status.equals("pass") && TextUtils.isEmpty(groupType)) {
                updateFollowButton(model.follow_status);
            } else {
                updateJoinButton(model.apply_status);
            }
            // tabType 3 makes loadMembers request members and write its total into
            // memberCountText.
            tabType = 3;
            memberCountText.setText(model.members_num + " Members");
            tabGroup.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);
            memberCountText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        updateTopButtons(model.role);

    }

    /**
     * Share shows for roles 10 to 40, settings only for 10 and 20, add-member and more for 10 to
     * 30. Any other role leaves all four buttons as they were.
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
            default:
                break;
        }
    }

    private void sendShareVisit() {
        // Records a visit from shareUser's invite; both outcomes are ignored, so a failure is
        // silent and no loading view is involved.
        addSubscriber(liveApi.recordShareVisit(shareUser), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String code) {

            }

            @Override
            protected void onSuccess(HttpResult model) {

            }
        });
    }

    private void toggleFollow() {
        // Sends the opposite of the current follow_status: 1 becomes 0, any other value becomes 1.
        // The button and local state change only after the server accepts, so a failure leaves
        // both as before.
        int status = groupInfo.follow_status == 1 ? 0 : 1;
        showBaseLoading("");
        addSubscriber(liveApi.followGroup(groupInfo.group_id, status), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String code) {
                hideBaseLoading();
                ToastUtils.showShort(code);
            }

            @Override
            protected void onSuccess(HttpResult model) {
                hideBaseLoading();
                updateFollowButton(status);
                groupInfo.follow_status = status;
            }
        });
    }

    private void initHeader() {

        // The header is inflated here but added to the list only once group info arrives, so none
        // of it shows before then.
        View header = View.inflate(this, R.layout.layout_header_group, null);

        groupImage = header.findViewById(R.id.group_img);
        titleText = header.findViewById(R.id.tv_title);
        nameText = header.findViewById(R.id.name_tv);
        memberCountText = header.findViewById(R.id.num_tv);
        followButton = header.findViewById(R.id.follow_btn);
        divider = header.findViewById(R.id.line);
        tabGroup = header.findViewById(R.id.radioGroup);
        memberTab = header.findViewById(R.id.member_tv);
        followerTab = header.findViewById(R.id.follower_tv);
        shareButton = findViewById(R.id.share_btn);
        settingButton = findViewById(R.id.setting_btn);
        addMemberButton = findViewById(R.id.add_member);
        moreButton = findViewById(R.id.more_btn);
        // All five buttons share onTopBtnClick, which switches on the view id.
        followButton.setOnClickListener(this::onTopBtnClick);
        moreButton.setOnClickListener(this::onTopBtnClick);
        shareButton.setOnClickListener(this::onTopBtnClick);
        settingButton.setOnClickListener(this::onTopBtnClick);
        addMemberButton.setOnClickListener(this::onTopBtnClick);
        // Each tab change clears both checks, sets the chosen one, and resets sinceId and
        // pageIndex together so loadMembers starts a fresh first page of the new list.
        tabGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            com.bytedance.applog.tracker.Tracker.onCheckedChanged(radioGroup, id);
            memberTab.setChecked(false);
            followerTab.setChecked(false);
            switch (id) {
                case R.id.member_tv:
                    memberTab.setChecked(true);
                    tabType = 1;
                    sinceId = "";
                    pageIndex = 1;
                    showBaseLoading("");
                    loadMembers();
                    break;
                case R.id.follower_tv:
                    followerTab.setChecked(true);
                    tabType = 2;
                    sinceId = "";
                    pageIndex = 1;
                    showBaseLoading("");
                    loadMembers();
                    break;
                default:
                    break;
            }
        });
        // This request drives the first load: on success it stores groupInfo, lays out the role
        // views, attaches the header and only then requests members.
        addSubscriber(liveApi.getGroupInfo(groupId), new HttpSubscriber<HttpResult<LiveGroupEntity>>() {
            @Override
            protected void onFail(String code) {
                hideBaseLoading();
                ToastUtils.showShort(code);
            }

            @Override
            protected void onSuccess(HttpResult<LiveGroupEntity> result) {
                // With no data only the loading view is hidden; loadMembers is not called, so the
                // list stays empty.
                if (result.data != null) {
                    if (red_view != null) {
                        if (result.data.apply_count > 0) {
                            red_view.setVisibility(View.VISIBLE);
                        } else {
                            red_view.setVisibility(View.GONE);
                        }
                    }
                    groupInfo = result.data;
                    titleText.setText(result.data.name);
                    groupImage.setImageUri(result.data.img);
                    nameText.setText(result.data.desc);
                    updateRoleViews(result.data);
                    // addHeader runs only in this callback; refreshGroupInfo redraws the same
                    // views without adding them again, which keeps a single header.
                    recyclerView.addHeader(header);
                    loadMembers();
                    // From here on refreshGroupInfo, and so onRefresh, may refetch the info.
                    loaded = true;
                    // A raffle entry by a viewer whose role is not 40 opens the add-member menu at
                    // once, as if the button had been tapped.
                    if (!TextUtils.isEmpty(jumpSource) && jumpSource.equals("RAFFLE") && result.data.role != 40) {
                        onTopBtnClick(addMemberButton);
                    }
                    // An invite-link visit by a role-40 viewer is reported against shareUser.
                    if (!TextUtils.isEmpty(jumpSource) && jumpSource.equals("INVITE_LINK") && result.data.role == 40) {
                        sendShareVisit();
                    }
                } else {
                    hideBaseLoading();
                }
            }
        });

    }

    /**
     * Sends the join request with shareUser, groupType and verifyEmail. On success, groupType "2",
     * an empty groupType, or "1" with pass_method 2 make the viewer a role-30 member at once and
     * reload; "1" with any other pass_method shows the waiting label.
     */
    private void joinGroup() {
        showBaseLoading("");
        addSubscriber(liveApi.joinGroup(groupId, shareUser, groupType, verifyEmail), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String code) {
                hideBaseLoading();
                ToastUtils.showShort(code);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
                if (!TextUtils.isEmpty(groupType) && groupType.equals("2")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Setting apply_status "pass" and role 30 lets updateRoleViews show
                            // the tabs; tabType 1 selects Members, and onRefresh reloads the info
                            // and the first page.
                            groupInfo.apply_status = "pass";
                            memberAdapter.setTabType(1);
                            groupInfo.role = 30;
                            updateRoleViews(groupInfo);
                            memberTab.setChecked(true);
                            tabType = 1;
                            onRefresh();
                        }
                    });

                } else if (!TextUtils.isEmpty(groupType) && groupType.equals("1")) {
                    if (groupInfo != null && groupInfo.pass_method == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                groupInfo.apply_status = "pass";
                                memberAdapter.setTabType(1);
                                groupInfo.role = 30;
                                updateRoleViews(groupInfo);
                                memberTab.setChecked(true);
                                tabType = 1;
                                onRefresh();
                            }
                        });
                    } else {
                        // The request now waits for approval, so the header keeps the role-40
                        // layout and only the button's text and style change.
                        followButton.setText("Waiting for approval");
                        followButton.setVisibility(View.VISIBLE);
                        followButton.setTextColor(getResources().getColor(R.color.c_1D));
                        followButton.setBackgroundResource(R.drawable.round_follow_line_blue_bg);

                    }
                } else if (TextUtils.isEmpty(groupType)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            groupInfo.apply_status = "pass";
                            memberAdapter.setTabType(1);
                            groupInfo.role = 30;
                            updateRoleViews(groupInfo);
                            memberTab.setChecked(true);
                            tabType = 1;
                            onRefresh();
                        }
                    });
                }

                // After any success the follow button only records clicks, so the join cannot be
                // sent twice from it.
                followButton.setOnClickListener(v -> com.bytedance.applog.tracker.Tracker.onClick(v));

                // The dialog text follows the same test as the email step: groupType "1" with
                // pass_method 1 and a suffix gets the verification text, without a suffix the
                // approval text, and every other case reads as joined.
                String title = "Successfully joined! Come and enjoy content on Live Cast!";
                if (!TextUtils.isEmpty(groupType) && groupType.equals("1") && groupInfo.pass_method == 1 && !TextUtils.isEmpty(groupInfo.email_suffix)) {
                    title = "Verification email was sent. Please check your email. While you wait, enjoy content on " + "Live " +
                            "Cast!";
                } else if (!TextUtils.isEmpty(groupType) && groupType.equals("1") && groupInfo.pass_method == 1 && TextUtils.isEmpty(groupInfo.email_suffix)) {
                    title = "Request sent. Please wait for approval. While you wait, enjoy content on Live Cast!";
                }
                new SelectDialog(LiveCastGroupActivity1.this).setContentTitle(title).setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        // The right button posts GroupExitEvent with "GROUP" and closes this
                        // screen; the left one closes only the dialog.
                        EventBus.getDefault().post(new GroupExitEvent("GROUP"));
                        finishActivity();
                    }

                    @Override
                    public void leftClick() {


                    }

                }).setRightTitle("Go to Live Cast").showDialog();

            }
        });
    }


    /**
     * Builds a share entity from groupInfo and opens the share sheet; the channel picked there
     * decides how the Branch short URL is sent. Raffle or ml_group_id groups use a group object
     * with channel properties; otherwise type 1 gives user properties with the current guid and
     * type 2 campaign properties.
     */
    public void showShareDialog(int type, String referral, final String campaign) {

        // Nothing opens until group info has loaded.
        if (groupInfo == null) {
            return;
        }

        MomentDetailEntity mDetailEntity = new MomentDetailEntity();
        mDetailEntity.feed_id = groupInfo.group_id;
        mDetailEntity.content = groupInfo.name;
        mDetailEntity.topic = groupInfo.name;
        mDetailEntity.type = type;
        mDetailEntity.cover_image = groupInfo.img;
        mDetailEntity.tag_users = UserUtils.getGuid(this);

        // The dialog, and the callback inside it, are created again on each call, so the type
        // and campaign passed this time are the ones used.
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        branchDialog = new BranchBottomDialog(LiveCastGroupActivity1.this, referral, true,
                (shareType, entity, feature) -> {
                    // The sheet is dismissed first; the chosen channel's own UI appears only after
                    // its link arrives.
                    if (branchDialog != null) {
                        branchDialog.dismiss();
                    }
                    BranchLinkUtils.buildUniversalObject(entity);
                    BranchUniversalObject universalObject = null;
                    LinkProperties linkProperties = null;
                    // Same precedence as in showInviteLinkDialog: RAFFLE, or a group_id equal to
                    // ml_group_id, picks the group object with channel properties.
                    if (!TextUtils.isEmpty(jumpSource) && jumpSource.equals("RAFFLE") || groupInfo.group_id.equals(groupInfo.ml_group_id)) {
                        universalObject = BranchLinkUtils.buildGroupUniversalObject(entity);
                        linkProperties = BranchLinkUtils.buildChannelLinkProperties(entity, campaign, "1", LiveCastGroupActivity1.this);
                    } else {
                        universalObject = BranchLinkUtils.buildUniversalObject(entity);
                        if (type == 1) {
                            linkProperties = BranchLinkUtils.buildUserLinkProperties(entity, UserUtils.getGuid(LiveCastGroupActivity1.this));
                        } else if (type == 2) {
                            linkProperties = BranchLinkUtils.buildCampaignLinkProperties(entity, campaign, LiveCastGroupActivity1.this);
                        }
                    }
                    switch (shareType) {
                        case "IM":
                            // Guest users are sent to login instead of the in-app chat share.
                            if (UserUtils.getUserInfo(LiveCastGroupActivity1.this).is_guest == 1) {
                                ChatNavigator.toLogin(LiveCastGroupActivity1.this);
                            } else {
                                // The chat dialog is built once; initData refills it with the new
                                // entity on each share.
                                if (shareTimelineDialog == null) {
                                    shareTimelineDialog = new ShareTimeLineDialog(LiveCastGroupActivity1.this);
                                }
                                TimeLineMessageEntity entity1 = new TimeLineMessageEntity();
                                entity1.title = groupInfo.name;
                                entity1.type = 100;
                                entity1.feed_id = groupInfo.group_id;

                                universalObject.generateShortUrl(LiveCastGroupActivity1.this, linkProperties, (url, error) -> {
                                    if (error == null) {
                                        entity1.content = url;
                                        shareTimelineDialog.initData(LiveCastGroupActivity1.this, 100, entity1);
                                        shareTimelineDialog.showDialog();
                                    }

                                });
                            }


                            break;
                        case "facebook":
                            // The Facebook link card carries both the short URL and the group
                            // cover as its image.
                            if (shareDialog == null) {
                                shareDialog = new ShareDialog(LiveCastGroupActivity1.this);
                            }
                            universalObject.generateShortUrl(LiveCastGroupActivity1.this, linkProperties, (url, error) -> {
                                if (error == null) {
                                    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setImageUrl(Uri.parse(mDetailEntity.cover_image)).build();
                                    shareDialog.show(content);
                                }
                            });

                            break;
                        case "facebookmessenger":
                            universalObject.generateShortUrl(LiveCastGroupActivity1.this, linkProperties, (url, error) -> {
                                // The Messenger share happens only when that package is installed;
                                // otherwise the tap has no effect.
                                if (error == null && AppShareUtils.isAppInstalled(LiveCastGroupActivity1.this, "com.facebook.orca")) {
                                    AppShareUtils.shareToMessenger(LiveCastGroupActivity1.this, url);
                                }
                            });
                            break;

                        case "facebookstories":

                            universalObject.generateShortUrl(LiveCastGroupActivity1.this, linkProperties, (url, error) -> {
                                if (error == null) {
                                    // The cover image is decoded first, and the story is
                                    // handed to the subscriber along with the link.
                                    // The callback runs on the main thread, where the
                                    // dialog is shown.
                                    final ImageRequest imageRequest = ImageRequestBuilder
                                            .newBuilderWithSource(Uri.parse(mDetailEntity.cover_image))
                                            .build();

                                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                                            .fetchDecodedImage(imageRequest, LiveCastGroupActivity1.this);
                                    dataSource.subscribe(new FrescoDecodeSubscriber(LiveCastGroupActivity1.this, url),
                                            UiThreadImmediateExecutorService.getInstance());
                                }
                            });

                            break;
                    }
                }).setHideDownload();
        branchDialog.showDialog(mDetailEntity, referral, 0, true);

    }

    /**
     * Works like showShareDialog but always uses the plain universal object, never the group or
     * channel variant; its Facebook card has no image, and stories go through
     * FrescoDecodeSubscriberSimple.
     */
    public void showSimpleShareDialog(int type, String referral, final String campaign) {

        if (groupInfo == null) {
            return;
        }

        MomentDetailEntity mDetailEntity = new MomentDetailEntity();
        mDetailEntity.feed_id = groupInfo.group_id;
        mDetailEntity.content = groupInfo.name;
        mDetailEntity.topic = groupInfo.name;
        mDetailEntity.type = type;
        mDetailEntity.cover_image = groupInfo.img;
        mDetailEntity.tag_users = UserUtils.getGuid(LiveCastGroupActivity1.this);
        // This shares the single branchDialog field with showShareDialog. Any earlier dialog is
        // dismissed and a new one is built, so the callback matches this call.
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        branchDialog = new BranchBottomDialog(LiveCastGroupActivity1.this, referral, true,
                (shareType, entity, feature) -> {
                    if (branchDialog != null) {
                        branchDialog.dismiss();
                    }
                    BranchUniversalObject universalObject = null;
                    universalObject = BranchLinkUtils.buildUniversalObject(entity);
                    LinkProperties linkProperties = null;
                    // type selects the properties: 1 gives user properties with the current guid,
                    // 2 campaign properties with campaign. The top share button passes 1.
                    if (type == 1) {
                        linkProperties = BranchLinkUtils.buildUserLinkProperties(entity, UserUtils.getGuid(LiveCastGroupActivity1.this));
                    } else if (type == 2) {
                        linkProperties = BranchLinkUtils.buildCampaignLinkProperties(entity, campaign, LiveCastGroupActivity1.this);
                    }
                    switch (shareType) {
                        case "IM":
                            if (UserUtils.getUserInfo(LiveCastGroupActivity1.this).is_guest == 1) {
                                ChatNavigator.toLogin(LiveCastGroupActivity1.this);
                            } else {
                                if (shareTimelineDialog == null) {
                                    shareTimelineDialog = new ShareTimeLineDialog(LiveCastGroupActivity1.this);
                                }
                                TimeLineMessageEntity entity1 = new TimeLineMessageEntity();
                                entity1.title = groupInfo.name;
                                entity1.type = 100;
                                entity1.feed_id = groupInfo.group_id;
                                universalObject.generateShortUrl(LiveCastGroupActivity1.this, linkProperties, (url, error) -> {
                                    if (error == null) {
                                        entity1.content = url;
                                        shareTimelineDialog.initData(LiveCastGroupActivity1.this, 100, entity1);
                                        shareTimelineDialog.showDialog();
                                    }

                                });
                            }
                            break;
                        case "facebook":
                            if (shareDialog == null) {
                                shareDialog = new ShareDialog(LiveCastGroupActivity1.this);
                            }
                            universalObject.generateShortUrl(LiveCastGroupActivity1.this, linkProperties, (url, error) -> {
                                if (error == null) {
                                    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url))
                                            .build();
                                    shareDialog.show(content);
                                }
                            });

                            break;
                        case "facebookmessenger":
                            universalObject.generateShortUrl(LiveCastGroupActivity1.this, linkProperties, (url, error) -> {
                                if (error == null && AppShareUtils.isAppInstalled(LiveCastGroupActivity1.this, "com.facebook.orca")) {
                                    AppShareUtils.shareToMessenger(LiveCastGroupActivity1.this, url);
                                }
                            });
                            break;
                        case "facebookstories":

                            universalObject.generateShortUrl(LiveCastGroupActivity1.this, linkProperties, (url, error) -> {
                                if (error == null) {
                                    // Same decode path as showShareDialog, but the decoded cover
                                    // and URL go to FrescoDecodeSubscriberSimple.
                                    final ImageRequest imageRequest = ImageRequestBuilder
                                            .newBuilderWithSource(Uri.parse(mDetailEntity.cover_image))
                                            .build();

                                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                                            .fetchDecodedImage(imageRequest, LiveCastGroupActivity1.this);
                                    dataSource.subscribe(new FrescoDecodeSubscriberSimple(LiveCastGroupActivity1.this, url),
                                            UiThreadImmediateExecutorService.getInstance());
                                }
                            });

                            break;
                    }
                }).setHideDownload();
        branchDialog.showDialog(mDetailEntity, referral, 0, true);

    }

    @Override
    public void toggleRelation(UserSimpleEntity user) {
        showBaseLoading("");
        int status = RelationUtils.isFollowing(user.relation_status) ? 0 : 1;
        addSubscriber(new EventRepository().followUser(user.guid, status), new HttpSubscriber<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onFail(String code) {
                hideBaseLoading();
                ToastUtils.showShort(code);
            }

            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                hideBaseLoading();

                // Tracking runs only when the reply carries user data; the row update happens
                // either way.
                if (result.data != null) {
                    TrackUtils.onFollowUser(LiveCastGroupActivity1.this, result.data);
                }
                if (memberAdapter != null) {
                    List<UserSimpleEntity> members = memberAdapter.getData();
                    if (members != null) {
                        for (UserSimpleEntity entity : members
                        ) {
                            if (entity.guid.equals(user.guid)) {
                                entity.relation_status = status;
                                memberAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Refetches the info after the first load and redraws the header text, both tab counts and the
     * role views; it neither adds the header nor reloads members, which onRefresh does separately.
     */
    public void refreshGroupInfo() {
        if (groupInfo != null && loaded) {
            addSubscriber(liveApi.getGroupInfo(groupId), new HttpSubscriber<HttpResult<LiveGroupEntity>>() {
                @Override
                protected void onFail(String code) {
                    hideBaseLoading();
                    ToastUtils.showShort(code);
                }

                @Override
                protected void onSuccess(HttpResult<LiveGroupEntity> result) {
                    // A reply that lands while the screen is finishing is dropped, so a closing
                    // screen is not redrawn.
                    if (result.data != null && !isFinishing()) {
                        if (red_view != null) {
                            if (result.data.apply_count > 0) {
                                red_view.setVisibility(View.VISIBLE);
                            } else {
                                red_view.setVisibility(View.GONE);
                            }
                        }
                        groupInfo = result.data;
                        titleText.setText(result.data.name);
                        groupImage.setImageUri(result.data.img);
                        nameText.setText(result.data.desc);
                        followerTab.setText(result.data.follower_num + " Followers");
                        memberTab.setText(result.data.members_num + " Members");
                        updateRoleViews(result.data);
                    }
                }
            });
        }

    }

    @Override
    public void click(final UserSimpleEntity user) {
        // Taps on one's own row are refused before any dialog opens.
        if (user.guid.equals(UserUtils.getGuid(this))) {
            ToastUtils.showShort("You can not click self");
            return;
        }
        String middleLabel = "";
        String bottomLabel = "";
        if (groupInfo.role == 10) {
            if (user.role == 30) {
                middleLabel = "Promote as an admin";
                bottomLabel = "Remove from the group";
            }
            if (user.role == 20) {
                middleLabel = "Assaign as a memeber";
                bottomLabel = "Remove from the group";
            }
        } else if (groupInfo.role == 20) {
            if (user.role == 30) {
                bottomLabel = "Remove from the group";
            }
        }

        // Copied into an effectively final local so the listener can tell which middle action was
        // offered.
        String finalMiddleLabel = middleLabel;
        new BottomListDialog(this).setTopBtn("View Profile").setMiddleBtn(middleLabel).setBottomBtn(bottomLabel)
                .setListener(new BottomListDialog.SelectDialogListener() {
                    @Override
                    public void topClick() {
                        ChatNavigator.toUserProfile(LiveCastGroupActivity1.this, user.guid);
                    }

                    @Override
                    public void middleClick() {
                        // The middle action is told apart by its label text: the demote label
                        // sends to_member, any other label sends to_admin.
                        if (finalMiddleLabel.equals("Assaign as a memeber")) {
                            confirmMemberAction(user, "to_member", "Are you sure?");
                        } else {
                            confirmMemberAction(user, "to_admin", "Are you sure?");
                        }
                    }

                    @Override
                    public void bottomClick() {
                        confirmMemberAction(user, "remove", "Are you sure?");
                    }
                })
                .showDialog();

    }

    @Override
    protected int createLayout() {
        return R.layout.activity_group1;
    }

    @Override
    public void initStatusBar() {
        // On API 19 and later the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        // Registers with EventBus before anything else, which onDestroy matches with unregister.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("GROUP_ID");
        // getStringExtra returns null for a missing extra and replaces the "" defaults; later
        // checks use TextUtils.isEmpty or a constant-first equals on these fields.
        groupType = getIntent().getStringExtra("GROUP_TYPE");
        shareUser = getIntent().getStringExtra("SHARE_USER");
        jumpSource = getIntent().getStringExtra("JUMP_SOURCE");
        liveApi = new LiveCastModel();
        recyclerView.setRefreshListener(LiveCastGroupActivity1.this);
        // The adapter starts on tab 1; loadMembers tells it the current tab with each reply.
        memberAdapter = new MemberListAdapter(this, tabType);
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.setListener(LiveCastGroupActivity1.this);

        // Loading starts only with a group id; without one the screen stays empty.
        if (!TextUtils.isEmpty(groupId)) {
            showBaseLoading("");
            initHeader();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any share dialogs still showing so they do not outlive the activity.
        EventBus.getDefault().unregister(this);
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        if (shareTimelineDialog != null) {
            shareTimelineDialog.dismiss();
        }
    }

    /**
     * pageIndex 1 marks a fresh first page and larger values appended pages; sinceId is the server
     * cursor from the last reply, empty for a first page.
     */
    private int pageIndex = 1;
    private String sinceId = "";

    @Override
    public void onLoadMore() {
        // Moves to the next page with the stored sinceId; pageIndex only decides replace versus
        // append in loadMembers.
        pageIndex++;
        loadMembers();
    }

    @Override
    public void onRefresh() {
        // Resets paging, then refetches the info (only once loaded) and the first page of the
        // current tab.
        pageIndex = 1;
        sinceId = "";
        refreshGroupInfo();
        loadMembers();
    }

    public void onTopBtnClick(View v) {
        // Single handler for the follow and top buttons, keyed on view id; initHeader also calls
        // it directly for raffle entries.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.add_member:
                if (groupInfo == null) {
                    return;
                }
                // setTopVisible gets the viewer's role to decide on the invite-link entry.
                // Nominating opens showShareDialog with type 2, referral "9" for raffle or
                // ml_group_id groups and "7" otherwise.
                new BottomSelectDialog(this).setTopBtn("Share the secret invitation link").setBottomBtn("Nominate " +
                        "members ").setTopVisible(groupInfo.role).setListener(new BottomSelectDialog.SelectDialogListener() {
                    @Override
                    public void topClick() {
                        showInviteLinkDialog();
                    }

                    @Override
                    public void bottomClick() {
                        TrackUtils.onNominateMembers(groupInfo.group_id);

                        if (!TextUtils.isEmpty(jumpSource) && jumpSource.equals("RAFFLE") || groupInfo.group_id.equals(groupInfo.ml_group_id)) {
                            showShareDialog(2, "9", "1");
                        } else {
                            showShareDialog(2, "7", "1");
                        }
                    }
                }).showDialog();
                break;
            case R.id.share_btn:
                // The share button uses the simple sheet with type 1 and an empty campaign.
                showSimpleShareDialog(1, "6", "");
                break;
            case R.id.setting_btn:
                if (groupInfo != null) {
                    Bundle bundle = new Bundle();
                    // The whole groupInfo goes serialized to GroupManageActivity, and the badge is
                    // hidden as that screen opens.
                    bundle.putSerializable("GROUP_INfO", groupInfo);
                    startActivity(GroupManageActivity.class, bundle);
                    if (red_view != null) {
                        red_view.setVisibility(View.GONE);
                    }
                }
                break;
            // Reached only while the follow button still has the listener from initHeader;
            // updateJoinButton and joinGroup replace it.
            case R.id.follow_btn:
                if (groupInfo != null) {
                    toggleFollow();
                }
                break;
            case R.id.more_btn:
                if (groupInfo != null) {
                    // setRole hands the sheet the viewer's role; report and leave each ask for
                    // input or confirmation before any request.
                    new BottomSelectDialog(this).setTopBtn("Report Group").setBottomBtn("Leave Group").setRole(groupInfo.role)
                            .setListener(new BottomSelectDialog.SelectDialogListener() {
                                @Override
                                public void topClick() {
                                    showReportDialog();
                                }

                                @Override
                                public void bottomClick() {
                                    showLeaveDialog();
                                }
                            }).showDialog();

                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(GroupUpdateEvent event) {
        if (event != null) {
            if (!isFinishing()) {
                groupInfo = event.group;
                if (event.type == 1) {
                    nameText.setText(groupInfo.desc);
                }
            }
        }
    }
}
