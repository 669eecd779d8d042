/*
 * Shows a live-cast group reached through an invite link and lets the user join it. initViews
 * reads the group id, type and sharing user from the intent. When an id is present, it fetches the
 * group info, fills a header view and sets the join button from the apply status. Only after that
 * does it load the first page of members. Paging is driven by sinceId and pageNo, which onRefresh
 * resets and onLoadMore advances, both feeding loadMembers. Joining goes through joinGroup,
 * sometimes after an email dialog, and member rows can follow or unfollow a user or open their
 * profile.
 */
package com.melbetra.phtt.ui.livecast;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.GroupMemberAdapter;
import app.live.ui.LiveCastApi;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveGroupEntity;
import com.melrinex.phtt.bean.RoomMemberEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import listener.RefreshListener;
import app.api.RemoteApi;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.BottomListDialog;
import com.melrinex.phtt.views.dialog.EdiEmailDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import java.util.List;

/**
 * Serves as the adapter's listener for follow and row clicks and as the recycler's refresh
 * listener; the callbacks share sinceId, pageNo, email and groupEntity.
 */
public class InviteLinkGroupActivity extends BaseActivity  implements GroupMemberAdapter.GroupMemberListener, RefreshListener {
    @BindView(R.id.layout_empty)
    RelativeLayout emptyLay;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    /**
     * Header views are inflated in loadGroupInfo rather than bound by ButterKnife, so they stay
     * null until that method runs.
     */
    FrescoImageView groupImage;
    TextView titleTv,nameTv,numTv,followBtn;
    View line;
    private GroupMemberAdapter adapter;
    private int spanCount = 3;
    /**
     * Used only to tell the first page, whose rows replace the list, from later pages, whose rows
     * are appended; the server-side position is sinceId.
     */
    private int pageNo = 1;
    /**
     * Cursor returned by the server for the next page; empty means start from the beginning.
     */
    private String sinceId = "";
    private String groupId = "";
    private String groupType = "";
    private String shareUser = "";
    /**
     * Full address built from the dialog input plus the group's email suffix and sent with the
     * join request; it stays empty unless the email dialog was completed.
     */
    private String email = "";
    private LiveCastApi api;
    /**
     * Group info from the last successful fetch; the join rules read pass_method and email_suffix
     * from it.
     */
    private LiveGroupEntity groupEntity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_link;
    }

    @Override
    public void initStatusBar() {
        // The translucent status bar flag is applied only on KITKAT and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {

        // Extras may be absent; with no GROUP_ID no request is made and the list stays empty.
        groupId = getIntent().getStringExtra("GROUP_ID");
        groupType = getIntent().getStringExtra("GROUP_TYPE");
        shareUser = getIntent().getStringExtra("SHARE_USER");
        api = new LiveCastApi();

        if(groupId != null){
            showLoading("");
            loadGroupInfo();
        }

        // The adapter is created and attached even without a group id, so the refresh and paging
        // callbacks always have a target.
        adapter = new GroupMemberAdapter(this, 2);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setListener(this);

    }

    private void loadGroupInfo() {
        //addHeadview
        View header = View.inflate(this, R.layout.layout_header_group, null);
        groupImage = header.findViewById(R.id.group_img);
        titleTv =  header.findViewById(R.id.tv_title);
        nameTv =  header.findViewById(R.id.name_tv);
        numTv =  header.findViewById(R.id.num_tv);
        followBtn =  header.findViewById(R.id.follow_btn);
        line =  header.findViewById(R.id.line);
        // The member count and divider are made visible because this screen fills numTv from the
        // member response.
        numTv.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        //Get group info
        addSubscriber(api.getGroupInfo(groupId), new HttpCallback<HttpResult<LiveGroupEntity>>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(HttpResult<LiveGroupEntity> result) {
                // The header is added and members are loaded only once group data arrives, so the
                // loading indicator stays up across both requests and loadMembers hides it; with
                // no data it is hidden here.
                if(result.data != null){
                    groupEntity = result.data;
                    titleTv.setText(result.data.name);
                    groupImage.setImageUri(result.data.img);
                    nameTv.setText(result.data.desc);
                    updateFollowButton(result.data.apply_status);
                    recyclerView.addHeader(header);
                    loadMembers();//load members
                } else {
                    hideLoading();
                }
            }
        });
    }

    private void loadMembers() {
        // Requests members filtered by the pass status, starting after the current sinceId cursor.
        addSubscriber(api.getGroupMembers(groupId, sinceId, "members", "pass"), new HttpCallback<HttpResult<RoomMemberEntity>>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(HttpResult<RoomMemberEntity> result) {
                hideLoading();
                if (result != null && result.data != null) {
                    List<UserSimpleEntity> list = result.data.list;
                    // Mode 2, as the adapter was created: member rows with a follow button.
                    adapter.setMode(2);
                    // The first page replaces rows and toggles the empty layout, and later pages
                    // append; every branch hands the recycler the old cursor, the rows and the new
                    // cursor so it can track paging.
                    if (pageNo == 1) {
                        if (list != null && list.size() > 0) {
                            adapter.replaceAll(list);
                            emptyLay.setVisibility(View.GONE);
                            recyclerView.loadSuccessWithHeader(sinceId, list, result.data.since_id);
                        } else {//empty
                            emptyLay.setVisibility(View.VISIBLE);
                            recyclerView.loadSuccessWithHeader(sinceId, list, result.data.since_id);
                        }
                    } else {
                        adapter.addAll(list);
                        recyclerView.loadSuccessWithHeader(sinceId, list, result.data.since_id);
                    }
                    // The cursor advances only after the recycler has seen the old value. For
                    // example, a refresh starts with sinceId empty, then stores the server's
                    // since_id for the next onLoadMore.
                    sinceId = result.data.since_id;
                    // The count is the response total, not the loaded rows; for example, number 12
                    // shows "12 Members".
                    numTv.setText(result.data.number + " Members");
                }
            }
        });
    }


    /**
     * Maps apply_status to the button: pass hides it, apply shows a passive "Waiting for
     * approval", and any other value shows "Join". Every branch replaces the click listener, so
     * only the Join state can start a join.
     */
    private void updateFollowButton(String type) {
        if(type.equals("pass")){
            followBtn.setVisibility(View.GONE);
            followBtn.setTextColor(getResources().getColor(R.color.c_ff));
            followBtn.setBackgroundResource(R.drawable.follow_blue_bg);
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                }
            });
        }else if(type.equals("apply")){
            followBtn.setText("Waiting for approval");
            followBtn.setVisibility(View.VISIBLE);
            followBtn.setTextColor(getResources().getColor(R.color.c_1D));
            followBtn.setBackgroundResource(R.drawable.round_follow_line_blue_bg);
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                }
            });
        }else{
            followBtn.setText("Join");
            followBtn.setVisibility(View.VISIBLE);
            followBtn.setTextColor(getResources().getColor(R.color.c_ff));
            followBtn.setBackgroundResource(R.drawable.follow_blue_bg);
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     com.bytedance.applog.tracker.Tracker.onClick(v);
                     // Email verification is required only for group type "1" with pass_method 1
                     // and a non-empty email suffix. For example, a suffix with pass_method 2
                     // skips the dialog and joins directly.
                     if (!isFinishing()) {
                         if (groupEntity != null && !TextUtils.isEmpty(groupEntity.email_suffix)
                                 && groupType.equals("1") && groupEntity.pass_method == 1) {
                            showEmailVerifyDialog();
                            return;
                        }
                    }
                    joinGroup();
                }
            });
        }
    }

    /**
     * Sends the join request with the group id, sharing user, group type and email, which is empty
     * unless verified. On success, the button state and the message depend on groupType and
     * pass_method.
     */
    private void joinGroup() {
        showLoading("");
        addSubscriber(api.shareGroup(groupId, shareUser, groupType, email), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // Type "2" counts as joined at once, so the button is hidden.
                if(groupType.equals("2")){
                     followBtn.setVisibility(View.GONE);
                     followBtn.setText("Joined");
                     followBtn.setTextColor(getResources().getColor(R.color.c_ff));
                     followBtn.setBackgroundResource(R.drawable.follow_blue_bg);
                }else if(groupType.equals("1")){
                    // Type "1" with pass_method 2 counts as joined; any other method leaves the
                    // request pending.
                    if(groupEntity != null && groupEntity.pass_method == 2){
                        followBtn.setText("Joined");
                        followBtn.setVisibility(View.GONE);
                        followBtn.setTextColor(getResources().getColor(R.color.c_ff));
                        followBtn.setBackgroundResource(R.drawable.follow_blue_bg);
                    }else{
                        followBtn.setText("Waiting for approval");
                        followBtn.setVisibility(View.VISIBLE);
                        followBtn.setTextColor(getResources().getColor(R.color.c_1D));
                        followBtn.setBackgroundResource(R.drawable.round_follow_line_blue_bg);
                    }
                }
                // After any success the button does nothing on click, so a second join cannot be
                // sent from it.
                followBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                    }
                });
                // Type "1" with pass_method 1 means a verification email was sent when a suffix
                // exists and an approval request when it does not; every other case keeps
                // "Success!".
                String msg = "Success!";
                if(groupType.equals("1") && groupEntity.pass_method == 1 && !TextUtils.isEmpty(groupEntity.email_suffix)){
                    msg = "Verification email was sent. Please check your email.";
                }else if(groupType.equals("1") && groupEntity.pass_method == 1 && TextUtils.isEmpty(groupEntity.email_suffix)){
                    msg = "Request sent. Please wait for approval.";
                }else if(groupType.equals("1") && groupEntity.pass_method == 2){

                }
                new SelectDialog(InviteLinkGroupActivity.this).setContentTitle(msg).setSignalBtn().showDialog();
            }
        });
    }

    /**
     * Opens the dialog only while groupEntity is loaded and the activity is not finishing; the
     * suffix is passed so the user types only the part before it.
     */
    private void showEmailVerifyDialog() {
        if (groupEntity != null) {
            if (!isFinishing()) {
                // 99 marks this dialog's confirm action. doClick ignores any other type value.
                new EdiEmailDialog(this, groupEntity.email_suffix, 99, new EdiEmailDialog.ItemListener() {
                    @Override
                    public void onClick(int type, String content) {
                        if (type == 99) {
                            if (!TextUtils.isEmpty(content)) {
                                // The input is placed before the suffix to form the full address,
                                // which joinGroup sends; empty input only shows a toast and sends
                                // nothing.
                                email = content + groupEntity.email_suffix;
                                joinGroup();
                            } else {
                                ToastUtils.showShort("Please input your Email");
                            }
                        }
                    }
                }).setRightTxt("Verify").setTitle("Verify your Email").setContentHint("Email address").setEditContentLength(50).showDialog();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets both the counter and the cursor so loadMembers replaces rows rather than
        // appending them.
        pageNo = 1;
        sinceId = "";
        loadMembers();
    }

    @Override
    public void onLoadMore() {
        // Only pageNo changes; the cursor saved from the last response selects the next page.
        pageNo++;
        loadMembers();
    }

    @Override
    public void onFollow(UserSimpleEntity user) {
        showLoading("");
        // Toggles the relation: a user already followed gets 0 and anyone else gets 1.
        int relation_status = RelationUtils.isFollowing(user.relation_status) ? 0 : 1;
        addSubscriber(new RemoteApi().updateInfluencerAction(user.guid, relation_status), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onFail(String errMsg) {
                hideLoading();
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                hideLoading();
                if (adapter != null) {
                    // On success, the row with the matching guid gets the new status locally
                    // instead of reloading the list; the loop stops at the first match.
                    List<UserSimpleEntity> data = adapter.getData();
                    if (data != null) {
                        for (UserSimpleEntity entity : data) {
                            if (entity.guid.equals(user.guid)) {
                                entity.relation_status = relation_status;
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void click(UserSimpleEntity user) {
        // Tapping your own row does nothing.
        if(user.guid.equals(UserPrefs.getUserId(this))){
            return;
        }
        // Only the top button has a label and an action; the middle and bottom buttons get empty
        // text and do nothing.
        new BottomListDialog(this).setTopBtn("View Profile").setMiddleBtn("").setBottomBtn("").setListener(new BottomListDialog.SelectDialogListener() {
            @Override
            public void topClick() {
                IntentRouter.openOtherProfile(InviteLinkGroupActivity.this, user.guid);
            }

            @Override
            public void bottomClick() {

            }

            @Override
            public void middleClick() {

            }
        }).showDialog();
    }
}
