/*
 * Shows the signed-in user's own profile screen: a collapsing header with the profile details, a
 * row of shortcut tiles, a horizontal list of the user's live groups, and a three-page pager of
 * posts, visitors and activity. The cached profile from UserUtils is drawn first in lazyLoad, then
 * the presenter fetches a fresh copy. onUserInfoLoaded saves and redraws it only when it differs,
 * and then loadMembers fetches the groups. An optional LoadingListener is started by lazyLoad and
 * ended once the group request finishes. EventBus events for login, profile, follow, header image
 * and voice changes feed back into the same views and the userInfo field.
 */
package com.melbetra.phtt.ui.me;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.ManagerAdapter;
import com.melbetra.phtt.adapter.MemberGroupAdapter;
import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.LiveGroupEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.TagItemEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.event.VoicePlayEvent;
import com.melbetra.phtt.event.FollowChangedEvent2;
import com.melbetra.phtt.event.ProfileChangeEvent;
import com.melbetra.phtt.event.HeadImageEvent;
import com.melbetra.phtt.listener.MomentActionListener;
import com.melbetra.phtt.listener.AppBarOffsetListener;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.activity.ScanHomeActivity;
import com.melbetra.phtt.ui.livecast.LiveCastGroupActivity1;
import com.melbetra.phtt.ui.livecast.LiveCastModel;
import com.melbetra.phtt.ui.me.api.OtherProfileView;
import com.melbetra.phtt.ui.me.presenter.OtherProfilePresenter;
import com.melbetra.phtt.ui.me.level.UserLevelActivity;
import com.melbetra.phtt.ui.me.mall.MallMainActivity;
import com.melbetra.phtt.ui.audio.player.AudioPlayer;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.JsonUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.ucrop.UCrop;
import com.melbetra.phtt.weidget.AvatarView;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.NoScrollViewPager;
import com.melbetra.phtt.weidget.SmallVoicePlayLayout;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog2;
import com.melbetra.phtt.weidget.dialog.CopyToast;
import com.melbetra.phtt.weidget.dialog.UpdateBackgroundDialog;
import com.melbetra.phtt.weidget.mediapick.MediaPicker;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view for profile and header-image results, and as the click target for
 * the shortcut tiles through ManagerAdapter.OnItemClickListener.
 */
public class UserCenterFragment extends BaseFragment2<OtherProfilePresenter> implements OtherProfileView, ManagerAdapter.OnItemClickListener {

    @BindView(R.id.tv_share)
    ImageView      shareTv;
    @BindView(R.id.tv_setting)
    ImageView      settingImg;
    @BindView(R.id.god_tv)
    TextView       godTv;
    @BindView(R.id.level_tv)
    TextView       userLevel;
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.app_bar)
    AppBarLayout   appBarLayout;
    @BindView(R.id.tv_id)
    TextView       idTv;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_background)
    FrescoImageView mIvHeader;
    @BindView(R.id.tv_profile)
    TextView profileTv;
    @BindView(R.id.avatar_view)
    AvatarView     avatarView;
    @BindView(R.id.icon_badge)
    FrescoImageView iconBadge;
    @BindView(R.id.rg_btn)
    RadioGroup     radioGroup;
    @BindView(R.id.rb_post)
    RadioButton    postBtn;
    @BindView(R.id.rb_comment)
    RadioButton commentBtn;
    @BindView(R.id.rb_visitors)
    RadioButton    visitorBtn;
    @BindView(R.id.rb_activity)
    RadioButton    activityBtn;
    @BindView(R.id.recycler_manager)
    CommRecyclerView managerRv;
    /**
     * Adapter for the shortcut tiles. It is filled by initTagItems, and its clicks arrive in
     * click(String).
     */
    private ManagerAdapter managerAdapter;

    @BindView(R.id.tv_gender)
    TextView       genderTv;
    @BindView(R.id.tv_user_center_des)
    TextView       desTv;
    @BindView(R.id.text_tip)
    TextView       tipEmpty;
    @BindView(R.id.member_lay)
    LinearLayout    memberLay;
    @BindView(R.id.members_list)
    RecyclerView membersList;
    @BindView(R.id.tv_user_center_following)
    TextView       followIngTv;
    @BindView(R.id.tv_follow)
    TextView       followTv;

    @BindView(R.id.tv_name)
    TextView       nameTv;
    @BindView(R.id.img_add)
    ImageView      addVoiceImg;
    @BindView(R.id.llayout_voice)
    SmallVoicePlayLayout voicePlayLayout;


    /**
     * Pages are added in initViews in a fixed order, and the radio listener depends on it: 0 is
     * posts, 1 is visitors, 2 is activity.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Kept separately so notifyPostChanged can reach the posts page without looking it up in the
     * pager.
     */
    private UserPostFragment postFragment;
    /**
     * Built on the first Facebook share and reused by later shares.
     */
    private ShareDialog      facebookShareDialog;

    /**
     * Single-use hook. lazyLoad calls onLoadingStart, and loadMembers calls onLoadingEnd and then
     * sets this to null, so any later reload gives no callbacks until a new listener is set.
     */
    private LoadingListener loadingListener;
    /**
     * Built on the first share tap and reused. Its listener reads the current userInfo when an
     * action is chosen.
     */
    private BranchBottomDialog2 bottomShareDialog;
    /**
     * Backing list for the shortcut tiles. It is rebuilt on each lazyLoad.
     */
    List<TagItemEntity>                 tagItems;
    private MemberGroupAdapter membersAdapter;
    /**
     * Profile used for binding, share links and the groups request. It starts as the stored copy
     * and is replaced only by a changed server reply or a login change.
     */
    private UserInfoEntity              userInfo;

    /**
     * Does nothing while the fragment has no context. Otherwise it stores the listener and reloads
     * at once, so onLoadingStart fires right away.
     */
    public void setLoadingListener(LoadingListener loadingListener) {
        if (getContext()==null)return;
        this.loadingListener = loadingListener;
        lazyLoad();
    }
    @Override
    protected int createLayout() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected OtherProfilePresenter createPresenter() {
        return new OtherProfilePresenter();
    }


    /**
     * The short link is generated asynchronously. The dialog opens only when generation succeeds,
     * and an error is dropped without any message.
     */
    private void shareViaFacebook() {
        if (facebookShareDialog == null) {
            facebookShareDialog = new ShareDialog(UserCenterFragment.this);
        }
        BranchUniversalObject buo = BranchLinkUtils.createUserObject(userInfo);

        LinkProperties lp = BranchLinkUtils.createUserLinkProperties(userInfo);
        // The link is built from userInfo as it stands when the share is chosen. onShareClick has
        // already made sure it is not null.
        buo.generateShortUrl(getContext(), lp, (url, error) -> {
            if (error == null) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .build();
                // Show dialog
                facebookShareDialog.show(content);
            }
        });

    }

    /**
     * Shares only when link generation succeeds and AppShareUtils reports the named app package as
     * installed. Otherwise nothing happens.
     */
    public void shareViaMessenger() {
        BranchUniversalObject buo = BranchLinkUtils.createUserObject(userInfo);
        LinkProperties lp = BranchLinkUtils.createUserLinkProperties(userInfo);
        buo.generateShortUrl(getContext(), lp, (url, error) -> {
            if (error == null && AppShareUtils.isAppInstalled(getContext(), "com.facebook.orca")) {
                AppShareUtils.shareToMessenger(getContext(), url);
            }
        });

    }

    /**
     * Passes the edited post to the posts page at the given position. Before initViews has run,
     * postFragment is null and the call does nothing.
     */
    public void notifyPostChanged(MomentDetailEntity entity, int position, int voterId) {
        if (postFragment != null) {
            postFragment.updateEntity(entity, position);
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    /**
     * The fresh profile is compared with the cached one by their JSON text on an IO thread, and it
     * is saved only if that text differs. The result then goes back to the main thread for
     * binding.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onUserInfoLoaded(UserInfoEntity infoEntity) {
        // Example: if the reply serializes to the same JSON as userInfo, map returns a blank
        // entity. Its guid is empty, so the bind is skipped, and loadMembers then runs with the
        // existing userInfo.
        Observable.just(infoEntity).observeOn(io.reactivex.schedulers.Schedulers.io()).map(entity -> {
            if (!TextUtils.equals(JsonUtils.toJson(entity), JsonUtils.toJson(userInfo))) {
                UserUtils.saveUserInfo(getContext(), entity);
                return entity;
            }
            // an entity without guid means nothing changed
            return new UserInfoEntity();
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(userInfoEntity -> {
            if (CollectionUtils.isNotEmpty(userInfoEntity.guid)) {
                this.userInfo = userInfoEntity;
                bindUserInfo(userInfo);
            }
            // Members load after every reply, including one equal to the cached profile, so the
            // loading listener is always ended inside loadMembers.
            if (userInfo != null) {
                loadMembers(userInfo);
            }
        });
    }

    @Override
    public void onUserInfoUpdated(UserInfoEntity updateResult) {

    }

    /**
     * Dispatches on the tile label, so a label here must equal the string set in initTagItems.
     * Wallet, Level and Gcash Payment send guests (is_guest == 1) to login. Mall and Support open
     * without that check.
     */
    @Override
    public void click(String name) {
        if (name.equals("Wallet")) {
            // Reads the stored user again rather than the userInfo field, so a login change is
            // seen even before the field is refreshed.
            if (UserUtils.getUserInfo(getContext()).is_guest == 1) {
                /*登录*/
                ChatNavigator.toLogin(getContext());
            } else {
                startActivity(MyWalletActivity.class);
            }

        } else if (name.equals("Mall")) {
            startActivity(MallMainActivity.class);
        } else if (name.equals("Level")) {
            if (UserUtils.getUserInfo(getContext()).is_guest == 1) {
                /*登录*/
                ChatNavigator.toLogin(getContext());
            } else {
                startActivity(UserLevelActivity.class);
            }

        } else if (name.equals("Support")) {
            // WebViewActivity takes its title and address from the "title" and "url" extras.
            Bundle bundle = new Bundle();
            bundle.putString("title", "Support");
            bundle.putString("url", "https://support.example/hc/en-us/");
            startActivity(WebViewActivity.class, bundle);
        } else if (name.equals("Gcash Payment")){
            if (UserUtils.getUserInfo(getContext()).is_guest == 1) {
                /*登录*/
                ChatNavigator.toLogin(getContext());
            } else {
                startActivity(PayMongoActivity.class);
            }
        } else if (name.equals("Concierge")) {
            // Opens a chat with fixed arguments 1 and null.
            ChatNavigator.toChat(getContext(), 1, null);
        }
    }

    /**
     * Registers for EventBus here, and the registration is removed in onDestroy. It also loads the
     * stored profile before lazyLoad binds it, and wires the group list, the tiles and the pager.
     */
    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        userInfo = UserUtils.getUserInfo(getContext());


        // The media picker is preloaded only when the storage permissions are already granted. The
        // check passes request code 104.
        if (hasPermission(PermissionConstants.STORAGE_PERMISSIONS, 104)) {
            MediaPicker.preload(getContext());
        }
        membersAdapter = new MemberGroupAdapter(getContext());
        membersList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        membersList.setAdapter(membersAdapter);
        // A tap on a group opens the group screen, passing its group_id under "GROUP_ID".
        membersAdapter.setOnItemClickListener(liveGroupInfoEntity -> {
            Intent intent = new Intent(getContext(), LiveCastGroupActivity1.class);
            intent.putExtra("GROUP_ID", liveGroupInfoEntity.group_id);
            startActivity(intent);
        });

        managerAdapter = new ManagerAdapter(getContext(), this);
        managerRv.setAdapter(managerAdapter);
        tagItems = new ArrayList<>();
        // The order in which pages are added here sets the indices used by the radio listener
        // below.
        List<BaseFragment> list = new ArrayList<>(4);
        // A limit of 2 keeps both neighbours of the current page alive, so all three pages stay
        // created.
        mVpContent.setOffscreenPageLimit(2);
        postFragment = new UserPostFragment();
        // The posts page reads "flag" from its arguments. Here the value is 6.
        postFragment.setArguments(createFlagBundle(6));
        list.add(postFragment);
        // The comment tab is hidden. If it were checked, its case would show page 1, which is the
        // visitors page.
        commentBtn.setVisibility(View.GONE);
        visitorBtn.setVisibility(View.VISIBLE);
        list.add(new UserVisitorsFragment());
        list.add(new UserActivityFragment());
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), list);
        mVpContent.setAdapter(pagerAdapter);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Reports the check change to the analytics tracker before switching pages. The posts,
            // visitors and activity tabs also log their own event.
            com.bytedance.applog.tracker.Tracker.onCheckedChanged(group, checkedId);
            switch (checkedId) {
                case R.id.rb_visitors:
                    mVpContent.setCurrentItem(1);
                    TrackUtils.onEvent("profile_visitor");
                    break;
                case R.id.rb_post:
                    mVpContent.setCurrentItem(0);
                    TrackUtils.onEvent("profile_post");
                    break;
                case R.id.rb_comment:
                    mVpContent.setCurrentItem(1);
                    break;
                case R.id.rb_activity:
                    mVpContent.setCurrentItem(2);
                    TrackUtils.onEvent("profile_activity");
                    break;
                default:
                    break;
            }
        });
        // Expanded shows white icons and white title text. Collapsed shows dark ones. Any other
        // state keeps whatever was set last.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState appBarState) {
                if (appBarState == AppBarState.EXPANDED) {
                    profileTv.setTextColor(getResources().getColor(R.color.c_ff));
                    shareTv.setImageResource(R.drawable.ic_order_share);
                    settingImg.setImageResource(R.drawable.icon_setting_white);
                } else if (appBarState == AppBarState.COLLAPSED) {
                    shareTv.setImageResource(R.drawable.ic_black_share);
                    settingImg.setImageResource(R.drawable.icon_setting_black);
                    profileTv.setTextColor(getResources().getColor(R.color.c_31));
                }
            }

        });
    }

    /**
     * An empty url is ignored. Otherwise the url is stored as the background image and shown in
     * the header at once.
     */
    @Override
    public void onHeadImageUploaded(String url, File file) {
        if (CollectionUtils.isNotEmpty(url)) {
            UserUtils.saveBackgroundImage(getActivity(), url);
            mIvHeader.setImageUri(url);
        }
    }

    /**
     * Binds the cached profile first so the screen is filled before the network replies. It then
     * signals loading, asks for a fresh profile by guid, and rebuilds the tiles. With no cached
     * profile no request is made, so loadMembers is not reached from here.
     */
    @Override
    protected void lazyLoad() {
        bindUserInfo(userInfo);

        if (loadingListener != null) {
            loadingListener.onLoadingStart();
        }
        if (userInfo != null) {
            mPresenter.getUserInfo(userInfo.guid);
        }
        initTagItems();
    }

    /**
     * iv_background is bound only in onClickHead, so a tap on the background opens only the
     * background dialog.
     */
    @OnClick({R.id.avatar_view})
    public void onAvatarClick() {
        // Guests are sent to login instead of the profile editor.
        if (UserUtils.getUserInfo(getContext()).is_guest == 1) {
            ChatNavigator.toLogin(getContext());
        } else {
            startActivity(ProfileActivity.class);
        }
    }

    @OnClick(R.id.iv_background)
    public void onClickHead() {
        // Only action 1 does anything. It opens the picker for a single item of media type 1
        // without camera capture, and the result comes back under request code 999.
        new UpdateBackgroundDialog(getActivity(), actionId -> {
            if (actionId == 1) {
                MediaPicker.create((BaseActivity) getActivity()).setMaxPickNum(1).setMediaType(1).setMediaCanCrapture(false).forResult(999);
            }
        }).showDialog();
    }

    @OnClick(R.id.tv_qr_code)
    public void onClickQrCode() {
        // Guests are sent to login. Others are logged as a scan click and taken to the scan
        // screen.
        if (UserUtils.getUserInfo(getContext()).is_guest == 1) {
            ChatNavigator.toLogin(getContext());
        } else {
            TrackUtils.onScanClick(getContext());
            startActivity(ScanHomeActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so events stop reaching the fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangeEvent(FollowChangedEvent2 followChangedEvent) {
        // The count comes from the stored user, not from the event, so it assumes the store was
        // updated before the event was posted.
        if (followChangedEvent != null) {
            UserInfoEntity userInfoEntity = UserUtils.getUserInfo(getContext());
            followIngTv.setText(userInfoEntity.following_number + "");
        }
    }

    @OnClick(R.id.tv_user_center_follower)
    public void onFollowClick() {
        TrackUtils.onFollowerClick(getContext());
        // Type 0 lists followers and type 1 lists following. Both buttons use the signed-in user's
        // id.
        openFollowList(0, UserUtils.getUserId(getContext()));
    }

    @OnClick(R.id.tv_user_center_following)
    public void onFollowingClick() {
        TrackUtils.onFollowingClick(getContext());
        openFollowList(1, UserUtils.getUserId(getContext()));
    }

    @OnClick(R.id.tv_feedback)
    public void onRequestClick() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadImageChangeEvent(HeadImageEvent headImageEvent) {
        // Type 1 carries a picked image that still needs cropping. Type 2 carries an image that is
        // ready to upload. Any other type, or a null path, is ignored.
        if (headImageEvent != null && headImageEvent.path != null) {
            if (headImageEvent.type == 1) {
                // The crop output folder in the external cache is created when it is missing, so
                // UCrop has somewhere to write.
                File crapFile = new File(getContext().getExternalCacheDir() + "/crop");
                if (!crapFile.exists()) {
                    crapFile.mkdirs();
                }
                // Each crop is written to a new file named by the current time in milliseconds, so
                // earlier crops are not overwritten.
                UCrop uCrop = UCrop.of(Uri.fromFile(new File(headImageEvent.path)), Uri.fromFile(new File(crapFile.getAbsoluteFile(), System.currentTimeMillis() + ".jpeg")));
                UCrop.CropOptions options = new UCrop.CropOptions();
                options.setFreeStyleCropEnabled(true);
                // Free-style cropping is enabled, with 16:9 as the starting ratio for the wide
                // header.
                options.withAspectRatio(16, 9);
                uCrop.withOptions(options);
                uCrop.start(getActivity());
            } else if (headImageEvent.type == 2) {
                mPresenter.uploadHeadImage(headImageEvent.path, getActivity());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent loginChangeEvent) {
        if (loginChangeEvent != null) {
            // Reloads the stored user before lazyLoad, so the bind and the fresh request use the
            // new account.
            userInfo = UserUtils.getUserInfo(getContext());
            lazyLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangeEvent(ProfileChangeEvent changeEvent) {
        // Only redraws the views. The userInfo field is not replaced, so share links and the
        // groups request still use the previous copy.
        if (changeEvent != null) {
            bindUserInfo(changeEvent.userInfo);
        }
    }

    @OnClick(R.id.tv_setting)
    public void onSettingClick() {
        TrackUtils.onSettingClick(getContext());
        startActivity(SettingActivity.class);
    }

    @OnClick(R.id.tv_share)
    public void onShareClick() {
        // Share links are built from userInfo, so without a profile the tap does nothing.
        if (userInfo == null) {
            return;
        }
        if (bottomShareDialog == null) {
            bottomShareDialog = new BranchBottomDialog2(getContext(), "0", new MomentActionListener() {
                @Override
                public void onAction(String type, MomentDetailEntity detailEntity, int isOwner) {
                    // The dialog is dismissed before any action runs, including unknown types.
                    if (bottomShareDialog != null) {
                        bottomShareDialog.dismiss();
                    }
                    switch (type) {
                        case "facebook":
                            shareViaFacebook();
                            break;
                        case "facebookmessenger":
                            shareViaMessenger();
                            break;
                        case "copy":
                            BranchUniversalObject buo = BranchLinkUtils.createUserObject(userInfo);
                            LinkProperties lp = BranchLinkUtils.createUserLinkProperties(userInfo);
                            // The link for copying is generated on demand, and a failure leaves
                            // the clipboard unchanged.
                            buo.generateShortUrl(getContext(), lp, (url, error) -> {
                                if (error == null) {
                                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("Label", url);
                                    // The confirmation toast appears only when the clipboard
                                    // service exists and the link was stored.
                                    if (clipboard != null) {
                                        clipboard.setPrimaryClip(clip);
                                        CopyToast copyToast = new CopyToast(getContext());
                                        copyToast.show();
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }

            });
        }
        bottomShareDialog.showDialog();

    }

    @OnClick(R.id.tv_task)
    public void onTaskClick() {
        showToast(getString(R.string.task_coming));
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Audio playback stops whenever the page is hidden, so a voice clip does not keep playing
        // off screen.
        AudioPlayer.stopPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicePlayEvent(VoicePlayEvent voicePlayEvent) {
        if (voicePlayEvent != null) {
            // The small voice player is stopped on any VoicePlayEvent.
            voicePlayLayout.stopPlay();
        }
    }


    /**
     * Wraps a single "flag" int in a Bundle for fragment arguments.
     */
    private Bundle createFlagBundle(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        return bundle;
    }

    /**
     * FollowListActivity reads the list type from "type" and the user from "id".
     */
    private void openFollowList(int type, String userId) {
        Intent intent = new Intent(getContext(), FollowListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Requests the user's live groups by guid with an empty second argument. Success and failure
     * both end and then clear the loading listener, so onLoadingEnd runs at most once per
     * listener.
     */
    private void loadMembers(UserInfoEntity userInfoEntity) {
        LiveCastModel liveCastModel = new LiveCastModel();
        addSubscriber(liveCastModel.getUserGroups(userInfoEntity.guid, ""), new HttpSubscriber<HttpResult<List<LiveGroupEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<LiveGroupEntity>> result) {
                if (loadingListener!=null){
                    loadingListener.onLoadingEnd();
                    loadingListener=null;
                }
                // A null or empty list hides the group row and shows the empty tip instead.
                if (membersAdapter != null) {
                    if (result.data != null) {
                        if (result.data.size() > 0) {
                            membersAdapter.replaceAll(result.data);
                            membersList.setVisibility(View.VISIBLE);
                            tipEmpty.setVisibility(View.GONE);
                        } else {
                            membersList.setVisibility(View.GONE);
                            tipEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        membersList.setVisibility(View.GONE);
                        tipEmpty.setVisibility(View.VISIBLE);
                    }
                }

            }

            // On failure the loading listener is ended, and the member views keep their
            // previous state.
            @Override
            protected void onFail(String error) {
                if (loadingListener!=null){
                    loadingListener.onLoadingEnd();
                    loadingListener=null;
                }
            }
        });
    }


    /**
     * Rebuilds the tiles in a fixed order: Wallet, Mall, Level, Support. Each label must match the
     * string checked in click(String).
     */
    private void initTagItems() {
        if (tagItems != null) {
            tagItems.clear();
        }

        TagItemEntity walletNos = new TagItemEntity("Wallet", R.drawable.ic_green_wallet);
        tagItems.add(walletNos);

        TagItemEntity mall = new TagItemEntity("Mall", R.drawable.ic_user_mall);
        tagItems.add(mall);


        TagItemEntity level = new TagItemEntity("Level", R.drawable.icon_level_user);
        tagItems.add(level);

        TagItemEntity services = new TagItemEntity("Support", R.drawable.ic_support);
        tagItems.add(services);

        int isPayMongo = UserUtils.getUserInfo(getContext()).paymongo_switch;


        // The adapter receives the full list, and the recycler view is then marked as loaded.
        managerAdapter.replaceAll(tagItems);
        managerRv.loadSuccess();

    }

    /**
     * A null profile is ignored, so views keep their old values. Every field is rewritten on each
     * call, except the background, which changes only when bg_image is non-empty.
     */
    @SuppressLint("SetTextI18n")
    private void bindUserInfo(UserInfoEntity userProfileEntity) {
        if (userProfileEntity == null) return;
        avatarView.setDataSource(userProfileEntity.avatar_small, userProfileEntity.avatar, userProfileEntity.frame_img, 14);
        // A non-empty left_badge only decides whether the badge is visible. The image itself comes
        // from UserUtils.getBadgeUrl, not from this field.
        if (!TextUtils.isEmpty(userProfileEntity.left_badge)) {
            iconBadge.setImageUri(UserUtils.getBadgeUrl(getContext()));
            iconBadge.setVisibility(View.VISIBLE);
        } else {
            iconBadge.setVisibility(View.GONE);
        }
        nameTv.setText(userProfileEntity.username);
        userLevel.setText("LV." + userProfileEntity.level);
        followIngTv.setText(userProfileEntity.following_number + "");
        followTv.setText(userProfileEntity.follower_number + "");
        idTv.setText("Melrinex ID : " + userProfileEntity.id);
        if (!TextUtils.isEmpty(userProfileEntity.intro)) {
            desTv.setText(userProfileEntity.intro);
            desTv.setVisibility(View.VISIBLE);
        } else {
            desTv.setVisibility(View.GONE);
        }
        // A gender of 0 shows the male string, and every other value shows the female string.
        genderTv.setText(userProfileEntity.gender == 0 ? R.string.male : R.string.female);
        if (CollectionUtils.isNotEmpty(userProfileEntity.bg_image)) {
            mIvHeader.setImageUri(userProfileEntity.bg_image);
        }

    }

    /**
     * Callbacks around one profile load. onLoadingStart comes from lazyLoad and onLoadingEnd from
     * the end of the group request.
     */
    public interface LoadingListener {
        void onLoadingStart();

        void onLoadingEnd();
    }
}
