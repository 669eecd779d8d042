/*
 * Shows one group's page: it loads the group for the id passed in the intent, lays out buttons and
 * tabs from the viewer's numeric role, and fills a paged, pull-to-refresh list with the group's
 * members or followers. Data flows loadGroupInfo, then updateMemberViews, then loadMembers, and
 * the shared fields group, listType, sinceId and pageIndex decide which list is requested and
 * whether a page replaces or extends the adapter. Tapping a row opens a dialog of member actions
 * that depend on both roles; once confirmed, the action is sent to the server and applied to the
 * adapter's rows in place. The share, invite and nominate buttons build Branch short links from
 * the group and send them to Facebook, Messenger, an in-app timeline dialog or the clipboard. An
 * EventBus subscription registered in initViews and released in onDestroy replaces group with the
 * one carried by each GroupEvent.
 */
package com.melbetra.phtt.ui.livecast;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.MemberAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.SubscriberCallback;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.LiveGroupEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.RoomMemberEntity;
import com.melbetra.phtt.entry.TimeLineMessageEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.GroupEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.me.api.UserRelationApi;
import com.melbetra.phtt.utils.AppInstallUtils;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.ShareLinkUtils;
import com.melbetra.phtt.utils.UserUtils2;
import com.melbetra.phtt.utils.ProfileNavigator;
import com.melbetra.phtt.weidget.BoldRadioButton;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.dialog.BottomListDialog;
import com.melbetra.phtt.weidget.dialog.BottomSelectDialog;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.CopyToast;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.ShareTimeLineDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for member-row clicks, pull-to-refresh and load-more, so the adapter
 * and refresh layout call straight back into this class.
 */
public class LiveCastGroupActivity extends BaseActivity implements MemberAdapter.OnMemberClickListener, BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    @BindView(R.id.follow_btn)
    TextView followBtn;
    @BindView(R.id.layout_empty)
    RelativeLayout emptyLay;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.setting_btn)
    ImageView setBtn;
    @BindView(R.id.add_member)
    ImageView addBtn;
    @BindView(R.id.group_img)
    FrescoImageView groupImg;
    @BindView(R.id.member_tv)
    BoldRadioButton memberTv;
    @BindView(R.id.follower_tv)
    BoldRadioButton followerTv;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.more_btn)
    ImageView moreBtn;
    @BindView(R.id.num_tv)
    TextView memberNum;
    @BindView(R.id.name_tv)
    TextView groupDesc;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;

    /**
     * Read once from the "GROUP_ID" intent extra and sent with every group request; when it is
     * empty no group or member request starts from initViews.
     */
    private String groupId;
    private GroupApi groupApi;
    /**
     * Stays null until the group-info request succeeds, which is why several click handlers return
     * early; a GroupEvent can later replace it.
     */
    private LiveGroupEntity group;
    private MemberAdapter adapter;
    private int listType = 1;        // 1 members   2 followers   3 members (non-member view)
    /**
     * Paging cursor returned by the server with each page; an empty string means either "start
     * from the first page" or "no further pages", which onLoadMore relies on.
     */
    private String sinceId = "";
    /**
     * Only compared against 1: page 1 replaces the adapter contents, any higher value appends, so
     * the exact count does not matter.
     */
    private int pageIndex = 1;


    @Override
    protected int createLayout() {
        return R.layout.activity_group;
    }

    @Override
    public void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS needs API 19 (KITKAT), so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        // Registration here pairs with the unregister in onDestroy; without it the GroupEvent
        // subscriber below would never be called.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("GROUP_ID");
        groupApi = new GroupApi();
        if (!TextUtils.isEmpty(groupId)) {
            // The loading overlay shown here stays up through both requests and is hidden by
            // loadMembers' callbacks, or earlier by loadGroupInfo's failure or empty-data
            // branches.
            showBaseLoading("");
            loadGroupInfo();
        }

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);


        // The adapter starts with listType 1; loadMembers calls setType on every successful
        // response, so it follows later tab or role changes.
        adapter = new MemberAdapter(this, listType);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnMemberClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Forwards the change to the applog tracker before the tab logic runs.
                com.bytedance.applog.tracker.Tracker.onCheckedChanged(group, checkedId);
                // Both buttons are cleared first so that exactly one ends up checked, whichever id
                // arrives.
                memberTv.setChecked(false);
                followerTv.setChecked(false);
                switch (checkedId) {
                    case R.id.member_tv:
                        memberTv.setChecked(true);
                        // Switching tabs resets sinceId and pageIndex, so the new list is
                        // requested from its first page.
                        listType = 1;
                        pageIndex = 1;
                        sinceId = "";
                        loadMembers();
                        break;
                    case R.id.follower_tv:
                        followerTv.setChecked(true);
                        // listType 2 is the only value that loadMembers maps to the "follower"
                        // list.
                        listType = 2;
                        pageIndex = 1;
                        sinceId = "";
                        loadMembers();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.follow_btn, R.id.more_btn, R.id.setting_btn, R.id.share_btn, R.id.add_member})
    public void onTopBtnClick(View view) {
        switch (view.getId()) {
            case R.id.follow_btn:
                // The follow, more and settings actions all need group's fields, so they do
                // nothing until the group info has loaded.
                if (group == null) return;
                toggleFollow();
                break;

            case R.id.more_btn:
                if (group == null) return;
                BottomSelectDialog dialog = new BottomSelectDialog(this);
                dialog.setTopBtn("Report Group").setBottomBtn("Leave Group")
                        .setRole(group.role)
                        .setListener(new BottomSelectDialog.SelectDialogListener() {
                            @Override
                            public void topClick() {
                                LiveCastGroupActivity.this.showBaseLoading("");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiveCastGroupActivity.this.hideBaseLoading();
                                        ToastUtils.showShort("Success");
                                        LiveCastGroupActivity.this.finish();
                                    }
                                }, 3000);
                            }

                            @Override
                            public void bottomClick() {
                                LiveCastGroupActivity.this.showBaseLoading("");
                                // On success the server message is shown and the page closes,
                                // since the user is no longer in the group.
                                addSubscriber(groupApi.leaveGroup(groupId), new SubscriberCallback<HttpResult>() {
                                    @Override
                                    protected void onFail(String msg) {
                                        LiveCastGroupActivity.this.hideBaseLoading();
                                        ToastUtils.showShort(msg);
                                    }

                                    @Override
                                    protected void onSuccess(HttpResult result) {
                                        LiveCastGroupActivity.this.hideBaseLoading();
                                        ToastUtils.showShort(result.message);
                                        LiveCastGroupActivity.this.finish();
                                    }
                                });
                            }
                        }).showDialog();
                break;

            case R.id.setting_btn:
                Bundle bundle = new Bundle();
                if (group == null) return;
                // The group travels to the management screen as a Serializable under the key
                // "GROUP_INfO", spelled exactly that way.
                bundle.putSerializable("GROUP_INfO", group);
                startActivity(GroupManageActivity.class, bundle);
                break;

            case R.id.add_member:
                new BottomSelectDialog(this)
                        .setTopBtn("Share the secret invitation link").setBottomBtn("Nominate members ")
                        .setListener(new BottomSelectDialog.SelectDialogListener() {
                            @Override
                            public void topClick() {
                                showInviteLink();
                            }

                            @Override
                            public void bottomClick() {
                                // Nominating uses the invite form of showShareDialog: shareType 2
                                // selects invite link properties, and "1" is the value those
                                // properties receive.
                                showShareDialog(2, "7", "1");
                            }
                        }).showDialog();
                break;

            case R.id.share_btn:
                // Plain sharing uses shareType 1 with an empty shareValue, which the share-link
                // branch ignores.
                showShareDialog(1, "6", "");
                break;
        }
    }


    private void toggleFollow() {
        // Flips the stored status: a group with follow_status 1 sends 0 and one with 0 (or any
        // other value) sends 1.
        final int status = group.follow_status == 1 ? 0 : 1;

        showBaseLoading("");
        addSubscriber(groupApi.followGroup(group.group_id, status), new SubscriberCallback<HttpResult>() {
            protected void onFail(String msg) {
                LiveCastGroupActivity.this.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            protected void onSuccess(HttpResult result) {
                LiveCastGroupActivity.this.hideBaseLoading();
                // The button is redrawn from the value just sent, and follow_status is stored only
                // after the server accepts it, so the next tap computes the opposite status again.
                LiveCastGroupActivity.this.updateFollowButton(status);
                LiveCastGroupActivity.this.group.follow_status = status;
            }
        });


    }

    private void loadGroupInfo() {
        addSubscriber(groupApi.getGroupInfo(groupId), new SubscriberCallback<HttpResult<LiveGroupEntity>>() {
            protected void onFail(String msg) {
                LiveCastGroupActivity.this.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            protected void onSuccess(HttpResult<LiveGroupEntity> result) {
                // With no data the overlay is hidden and the page stays unfilled, because no
                // member request is started.
                if (result.data != null) {
                    group = result.data;
                    tvTitle.setText(result.data.name);
                    groupImg.setImageUri(result.data.img);
                    groupDesc.setText(result.data.desc);
                    // updateMemberViews must run before loadMembers: for role 40 it sets listType
                    // to 3, which decides the list type requested, and loadMembers' success path
                    // reads group.role, so group must already be set.
                    updateMemberViews(result.data);
                    loadMembers();

                } else {
                    LiveCastGroupActivity.this.hideBaseLoading();
                }
            }
        });
    }

    private void loadMembers() {
        String type = "follower";
        // Both the member tab (1) and the member list shown to role 40 (3) request "members"; only
        // listType 2 requests "follower".
        if (listType == 1 || listType == 3) {
            type = "members";
        }

        // sinceId is empty for the first page, or holds the cursor from the previous response when
        // loading more.
        addSubscriber(groupApi.getGroupMembers(groupId, sinceId, type, "pass"),
                new SubscriberCallback<HttpResult<RoomMemberEntity>>() {
                    protected void onFail(String msg) {
                        LiveCastGroupActivity.this.hideBaseLoading();
                        // Both refresh and load-more indicators are stopped on failure, since
                        // either gesture may have started this request.
                        LiveCastGroupActivity.this.refreshLayout.setRefreshing(false);
                        LiveCastGroupActivity.this.refreshLayout.setLoadMore(false);
                        ToastUtils.showShort(msg);
                    }

                    protected void onSuccess(HttpResult<RoomMemberEntity> result) {
                        LiveCastGroupActivity.this.hideBaseLoading();

                        LiveCastGroupActivity.this.refreshLayout.setRefreshing(false);
                        LiveCastGroupActivity.this.refreshLayout.setLoadMore(false);

                        if (result != null) {
                            List<UserSimpleEntity> list = result.data.list;
                            // Keeps the adapter's row layout in step with the tab that issued the
                            // request.
                            adapter.setType(listType);
                            // Example: after a refresh pageIndex is 1, so a non-empty list
                            // replaces the rows and hides the empty view; after one load-more
                            // pageIndex is 2 and the rows are appended.
                            if (pageIndex == 1) {
                                if (list != null && list.size() > 0) {
                                    adapter.replaceAll(list);
                                    emptyLay.setVisibility(View.GONE);
                                } else {
                                    emptyLay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                adapter.addAll(list);
                            }

                            // The new cursor is stored for the next onLoadMore; an empty value
                            // there ends paging.
                            sinceId = result.data.since_id;
                            // Roles up to 30 see the tab labels, so the count goes onto the member
                            // or follower tab depending on listType; higher roles see the single
                            // memberNum label that updateMemberViews showed.
                            if (group.role <= 30) {
                                if (listType == 1) {
                                    memberTv.setText(result.data.number + " Members");
                                } else {
                                    followerTv.setText(result.data.number + " Followers");
                                }
                            } else {
                                memberNum.setText(result.data.number + " Members");
                            }

                        }
                    }
                });


    }

    @Override
    public void onRefresh() {
        // Resetting both the page and the cursor makes the next response replace the list instead
        // of appending to it.
        pageIndex = 1;
        sinceId = "";
        loadMembers();
    }


    @Override
    public void onLoadMore() {
        // A non-empty cursor means the server has more; otherwise the load-more spinner is stopped
        // without any request.
        if (!sinceId.equals("")) {
            pageIndex++;
            loadMembers();
        } else {
            refreshLayout.setLoadMore1(true);
            refreshLayout.setLoadMore(false);
        }
    }

    @Override
    public void click(final UserSimpleEntity user) {
        // Rows for the signed-in user get a toast instead of the action dialog.
        if (user.guid.equals(UserUtils2.getUserId(this))) {
            ToastUtils.showShort("You can not click self");
            return;
        }
        int role = group.role;
        String bottom = "";
        String middle = "";

        // Options come from the viewer's role and the tapped user's role: role 10 can move a
        // role-30 user up or a role-20 user down and remove either; role 20 can only remove
        // role-30 users; every other pair leaves middle and bottom as empty strings.
        if (role == 10) {
            if (user.role == 30) {
                middle = "Promote as an admin";
                bottom = "Remove from the group";
            }
            if (user.role == 20) {
                middle = "Assaign as a memeber";
                bottom = "Remove from the group";
            }
        } else if (role == 20) {
            if (user.role == 30) {
                bottom = "Remove from the group";
            }
        }
        // The middle label is captured so middleClick can tell demote from promote; any label
        // other than the demote text leads to "to_admin".
        final String b = middle;
        new BottomListDialog(this).setTopBtn("View Profile").setMiddleBtn(middle).setBottomBtn(bottom)
                .setListener(new BottomListDialog.SelectDialogListener() {
                    @Override
                    public void topClick() {
                        ProfileNavigator.openUserProfile(LiveCastGroupActivity.this, user.guid);
                    }

                    @Override
                    public void middleClick() {
                        if (b.equals("Assaign as a memeber")) {
                            confirmMemberAction(user, "to_member", "Are you sure?");
                        } else {
                            confirmMemberAction(user, "to_admin", "Are you sure?");
                        }
                    }

                    @Override
                    public void bottomClick() {
                        confirmMemberAction(user, "remove", "Are you sure?");
                    }
                }).showDialog();
    }

    @Override
    public void toggleUserFollow(UserSimpleEntity user) {
        showBaseLoading("");
        // Sends 0 to unfollow a user that RelationUtils reports as followed, otherwise 1 to
        // follow.
        final int relation = RelationUtils.isFollowing(user.relation_status) ? 0 : 1;

        addSubscriber(new UserRelationApi().followUser(user.guid, relation), new SubscriberCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> data) {
                hideBaseLoading();

                if (adapter != null) {
                    List<UserSimpleEntity> list = adapter.getData();
                    if (list != null) {
                        // Updates only the first row whose guid matches, then returns, so the list
                        // is refreshed once.
                        for (UserSimpleEntity simple : list) {
                            if (simple.guid.equals(user.guid)) {
                                simple.relation_status = relation;
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }

                }
            }
        });

    }

    /**
     * 移除成员（actionType=remove）
     * 设置管理员（actionType=to_admin）
     * 设置成员（actionType=to_member）
     *
     * @param user
     * @param actionType
     * @param topTitle
     */
    private void confirmMemberAction(final UserSimpleEntity user, final String actionType, final String topTitle) {
        // Only the right button carries out the action; the left button's handler is empty.
        new SelectDialog(this).setTopTitle(topTitle)
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        applyMemberAction(user, actionType);
                    }
                }).showDialog();

    }

    private void applyMemberAction(final UserSimpleEntity user, final String actionType) {
        showBaseLoading("");
        addSubscriber(groupApi.updateMember(groupId, user.guid, actionType),
                new SubscriberCallback<HttpResult>() {
                    protected void onFail(String msg) {
                        LiveCastGroupActivity.this.hideBaseLoading();
                        ToastUtils.showShort(msg);
                    }

                    protected void onSuccess(HttpResult result) {
                        LiveCastGroupActivity.this.hideBaseLoading();
                        // Local rows change only when the response carries data; otherwise the
                        // list is left as it is.
                        if (result.data != null) {
                            ToastUtils.showShort(result.message);
                            final List<UserSimpleEntity> data = adapter.getData();
                            for (final UserSimpleEntity entity : data) {
                                if (entity.guid.equals(user.guid)) {
                                    if (actionType.equals("remove")) {
                                        // Removing from the list while the for-each loop is
                                        // iterating it would throw
                                        // ConcurrentModificationException, so the removal is
                                        // posted to run after the loop.
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                data.remove(entity);
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                        continue;
                                    } else {
                                        // These values match click(): "to_member" gives role 30
                                        // and "to_admin" gives role 20, so the next dialog for
                                        // that row offers the opposite move.
                                        if (actionType.equals("to_member")) {
                                            entity.role = 30;
                                        } else if (actionType.equals("to_admin")) {
                                            entity.role = 20;
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                    return;
                                }
                            }


                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(GroupEvent event) {
        // Events that arrive while the page is finishing are ignored.
        if (event == null || isFinishing()) return;
        group = event.group;
        // The whole group is replaced, but only event type 1 redraws anything, and then only the
        // description.
        if (event.type == 1) {
            groupDesc.setText(group.desc);
        }

    }

    private void showInviteLink() {
        SelectDialog dialog = new SelectDialog(this);
        // Copying builds the same kind of entity as showShareDialog and asks for an invite link
        // with value "2".
        dialog.setTopTitle("Secret invite link")
                .setContentTitle("10 friends can join your group using this link. Share it carefully - anyone " +
                        "with the link can join the group!")
                .setRightTitle("Copy Link")
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // 分享
                        MomentDetailEntity entity = new MomentDetailEntity();
                        entity.feed_id = group.group_id;
                        entity.content = group.name;
                        entity.type = 1;
                        entity.cover_image = group.img;
                        entity.tag_users = UserUtils2.getUserId(LiveCastGroupActivity.this);

                        BranchUniversalObject branchUniversalObject = ShareLinkUtils.createBranchObject(entity);
                        // The link properties are built from the group's id, name, cover image and
                        // the current user id set on the entity above.
                        LinkProperties lp = ShareLinkUtils.createInviteLinkProperties(entity, "2", LiveCastGroupActivity.this);

                        // generateShortUrl delivers the link asynchronously; on error nothing is
                        // copied and no message is shown.
                        branchUniversalObject.generateShortUrl(LiveCastGroupActivity.this, lp, (url, error) -> {
                            if (error != null) {
                                return;
                            }
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", url);
                            // The toast appears only when the clipboard service exists and the
                            // link was actually stored.
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip);
                                new CopyToast(LiveCastGroupActivity.this).show();
                            }
                        });
                    }
                }).showDialog();
    }


    private void updateMemberViews(LiveGroupEntity group) {
        // Roles 10, 20 and 30 get the member/follower tabs with counts and no follow button; role
        // 40 gets the follow button and a single member count. Any other role matches neither
        // branch, and the views keep whatever the layout defines.
        if (group.role == 10 ||
                group.role == 20 ||
                group.role == 30) {

            followBtn.setVisibility(View.GONE);
            memberNum.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            memberTv.setText(group.members_num + " Members");
            followerTv.setText(group.follower_num + " Followers");
            radioGroup.setVisibility(View.VISIBLE);
        }
        else if (group.role == 40) {
            followBtn.setVisibility(View.VISIBLE);
            updateFollowButton(group.follow_status);
            // listType 3 makes loadMembers request "members" while the tabs are hidden.
            listType = 3;

            memberNum.setText(group.members_num + " Members");
            radioGroup.setVisibility(View.GONE);
            followBtn.setVisibility(View.VISIBLE);
            memberNum.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);


        }

        // Toolbar buttons follow the same role value; a role outside 10–40 changes none of them.
        updateActionButtons(group.role);
    }


    private void updateActionButtons(int role) {
        // Roles 10 and 20 get all four buttons, role 30 only share and more, and role 40 none of
        // them.
        switch (role) {
            case 10:
            case 20:
                shareBtn.setVisibility(View.VISIBLE);
                setBtn.setVisibility(View.VISIBLE);
                addBtn.setVisibility(View.VISIBLE);
                moreBtn.setVisibility(View.VISIBLE);
                break;

            case 30:
                shareBtn.setVisibility(View.VISIBLE);
                setBtn.setVisibility(View.GONE);
                addBtn.setVisibility(View.GONE);
                moreBtn.setVisibility(View.VISIBLE);
                break;

            case 40:
                shareBtn.setVisibility(View.GONE);
                setBtn.setVisibility(View.GONE);
                addBtn.setVisibility(View.GONE);
                moreBtn.setVisibility(View.GONE);
                break;
        }
    }

    private void updateFollowButton(int followStatus) {
        // Only status 1 counts as following; 0 or any other value shows the Follow style.
        if (followStatus == 1) {
            followBtn.setText("Following");
            followBtn.setTextColor(getResources().getColor(R.color.c_1D));
            followBtn.setBackgroundResource(R.drawable.round_follow_line_blue_bg);
        } else {
            followBtn.setText("Follow");
            followBtn.setTextColor(getResources().getColor(R.color.c_ff));
            followBtn.setBackgroundResource(R.drawable.follow_blue_bg);
        }
    }

    // share
    BranchBottomDialog branchDialog;
    /**
     * Created on the first Facebook share and reused for later ones.
     */
    ShareDialog facebookShareDialog;
    /**
     * Created on the first in-app share by a non-guest user and reused; onDestroy dismisses it.
     */
    ShareTimeLineDialog timeLineDialog;
    /**
     * Holds the "shareType|title|shareValue" key that the current branchDialog was built with.
     */
    private String branchDialogKey;


    /**
     * The branch dialog and its share lambda are rebuilt whenever shareType, title or shareValue
     * differ from the ones it was built with, so each share uses the values of its own call.
     */
    public void showShareDialog(int shareType, String title, String shareValue) {
        // Sharing needs the group's id, name and image, so nothing opens before the group info
        // loads.
        if (group == null) return;
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = group.group_id;
        entity.content = group.name;
        entity.type = 1;
        entity.cover_image = group.img;
        entity.tag_users = UserUtils2.getUserId(this);


        // The lambda shares the data object handed back by the dialog, which comes from the entity
        // passed to showDialog below. The facebookstories branch, however, reads
        // entity.cover_image captured from the call that built the dialog.
        String key = shareType + "|" + title + "|" + shareValue;
        // Example: the share button gives the key "1|6|" and nominating gives "2|7|1"; switching
        // between them rebuilds the dialog, while pressing share twice reuses the first dialog.
        if (branchDialog == null || !key.equals(branchDialogKey)) {
            branchDialogKey = key;
            branchDialog = new BranchBottomDialog(this, title, true,
                    (channelName, data, index) -> {
                        // The chooser is dismissed before link generation starts, so it is already
                        // gone when the target app or dialog opens.
                        if (branchDialog != null) {
                            branchDialog.dismiss();
                        }

                        // The Branch object comes from the entity the dialog hands back, not from
                        // a new build of the group.
                        BranchUniversalObject universalObject = ShareLinkUtils.createBranchObject(data);

                        LinkProperties lp = null;
                        // shareType 1 asks for share link properties with the current user id, and
                        // shareType 2 for invite properties with shareValue; any other value
                        // leaves lp null.
                        if (shareType == 1) {
                            lp = ShareLinkUtils.createShareLinkProperties(data, UserUtils2.getUserId(this));
                        } else if (shareType == 2) {
                            lp = ShareLinkUtils.createInviteLinkProperties(data, shareValue, this);
                        }

                        // Channel names other than these four only dismiss the chooser.
                        switch (channelName) {
                            case "facebook":
                                if (facebookShareDialog == null) {
                                    facebookShareDialog = new ShareDialog(this);
                                }

                                // The Facebook share dialog opens only when the short URL was
                                // generated without error; a failed link shows nothing.
                                universalObject.generateShortUrl(this, lp, (s, error) -> {
                                    if (error == null) {
                                        ShareLinkContent content = new ShareLinkContent.Builder()
                                                .setContentUrl(Uri.parse(s))
                                                .build();
                                        facebookShareDialog.show(content);
                                    }
                                });

                                break;

                            case "facebookstories":
                                universalObject.generateShortUrl(this, lp, (s, error) -> {
                                    if (error == null) {
                                        ImageRequest imageRequest =
                                                ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.cover_image)).build();
                                        // The decoded cover image and the short URL go to
                                        // ShareImageSubscriber, and its callbacks run on the UI
                                        // thread through UiThreadImmediateExecutorService.
                                        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, LiveCastGroupActivity.this)
                                                .subscribe(new ShareImageSubscriber(LiveCastGroupActivity.this, s), UiThreadImmediateExecutorService.getInstance());
                                    }
                                });
                                break;

                            case "facebookmessenger":
                                universalObject.generateShortUrl(this, lp, (s, error) -> {
                                    if (error == null) {
                                        // The link goes to Messenger only when the package
                                        // "com.facebook.orca" is installed; otherwise the tap does
                                        // nothing more.
                                        if (AppInstallUtils.isAppInstalled(LiveCastGroupActivity.this, "com.facebook.orca")) {
                                            AppInstallUtils.shareToMessenger(LiveCastGroupActivity.this, s);
                                        }
                                    }
                                });
                                break;

                            case "IM":
                                // Guest users are sent to login instead of sharing, and no link is
                                // generated.
                                if (UserUtils2.getUserInfo(this).is_guest == 1) {
                                    ProfileNavigator.openLogin(this);
                                } else {
                                    if (timeLineDialog == null) {
                                        timeLineDialog = new ShareTimeLineDialog(this);
                                    }
                                    TimeLineMessageEntity messageEntity = new TimeLineMessageEntity();
                                    messageEntity.title = group.name;
                                    // The message type 100 here matches the type passed to
                                    // initData below.
                                    messageEntity.type = 100;
                                    messageEntity.feed_id = group.group_id;

                                    universalObject.generateShortUrl(this, lp, (url, error) -> {
                                        if (error == null) {
                                            // The URL becomes the message content before the
                                            // dialog is filled, so the timeline dialog is shown
                                            // only after a link exists.
                                            messageEntity.content = url;
                                            timeLineDialog.initData(LiveCastGroupActivity.this, 100, messageEntity);
                                            timeLineDialog.showDialog();
                                        }
                                    });
                                }

                                break;
                        }
                    });

            // Runs once per rebuild, so a reused dialog keeps this setting.
            branchDialog.setHideDownload();
        }

        // Runs on every call, reused or rebuilt, with the entity just built from the current
        // group.
        branchDialog.showDialog(entity, 0, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus stops delivering GroupEvents to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // Dismissing open dialogs here keeps them from outliving the activity window they belong
        // to.
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        if (timeLineDialog != null) {
            timeLineDialog.dismiss();
        }
    }


}
