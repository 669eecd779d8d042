/*
 * Shows a user's profile page, which may be the viewer's own when the passed guid matches the
 * stored user, and lets the viewer follow, chat, block, report and share. initViews reads the guid
 * from the launching intent and fires the follow, profile and group requests. The presenter later
 * hands the profile to onProfileLoaded, which stores userInfo and builds the tabs and header
 * through bindProfile; follow toggles come back through showUserInfo. Share requests arrive as
 * EventBus events or from the share dialog, and each first turns a moment or the user into a short
 * Branch link before opening a Facebook dialog or Messenger. One ShareDialog and one
 * CallbackManager are kept and reused across shares, and the EventBus subscription lasts from
 * initViews until onDestroy.
 */
package com.melbetra.phtt.ui.me;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.LiveGroupAdapter;
import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.api.BlockApi;
import com.melbetra.phtt.api.UserApi;
import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.LiveGroupEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.DownloadFinishEvent;
import com.melbetra.phtt.event.MessengerShareEvent2;
import com.melbetra.phtt.event.MomentPostedEvent;
import com.melbetra.phtt.event.StateChangeEvent;
import com.melbetra.phtt.event.FacebookShareEvent2;
import com.melbetra.phtt.event.ImageShareEvent2;
import com.melbetra.phtt.network.ApiClient;
import com.melbetra.phtt.listener.AppBarOffsetListener;
import com.melbetra.phtt.listener.MomentActionListener;
import com.melbetra.phtt.ui.livecast.LiveCastGroupActivity1;
import com.melbetra.phtt.ui.livecast.LiveCastModel;
import com.melbetra.phtt.ui.me.api.OtherProfileView;
import com.melbetra.phtt.ui.me.presenter.OtherProfilePresenter;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.VoicePlayer;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.weidget.AvatarView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.NoScrollViewPager;
import com.melbetra.phtt.weidget.SmallVoicePlayLayout;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog2;
import com.melbetra.phtt.weidget.dialog.CopyToast;
import com.melbetra.phtt.weidget.dialog.UserMenuDialog;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大佬等其他人的主页
 */
public class OtherProfileActivity extends BaseMvpActivity<OtherProfilePresenter> implements OtherProfileView {
    @BindView(R.id.iv_background)
    FrescoImageView mIvHeader;
    @BindView(R.id.avatar_view)
    AvatarView avatarView;
    @BindView(R.id.icon_badge)
    FrescoImageView iconBadge;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_id)
    TextView idTv;
    @BindView(R.id.tv_user_center_following)
    TextView followIngTv;
    @BindView(R.id.tv_user_center_des)
    TextView desTv;
    @BindView(R.id.llayout_voice)
    SmallVoicePlayLayout voicePlayLayout;
    @BindView(R.id.tv_gender)
    TextView genderTv;
    @BindView(R.id.img_followed)
    ImageView followedImg;
    @BindView(R.id.img_message)
    ImageView msgImg;
    @BindView(R.id.img_setting)
    ImageView settingImg;
    @BindView(R.id.tv_back)
    ImageView backImg;
    @BindView(R.id.rb_visitors)
    RadioButton visitorBtn;
    @BindView(R.id.rb_comment)
    RadioButton commentBtn;
    @BindView(R.id.rb_post)
    RadioButton postBtn;
    @BindView(R.id.top_follow)
    LoadingButton topFollowBtn;
    @BindView(R.id.img_chat)
    TextView chatCenterTv;
    @BindView(R.id.tv_follow)
    TextView followTv;
    @BindView(R.id.loadingButton)
    LoadingButton loadingButton;
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.rg_btn)
    RadioGroup radioGroup;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_share)
    ImageView shareTv;
    @BindView(R.id.llayout_live)
    LinearLayout liveLayout;
    @BindView(R.id.tv_room)
    TextView roomTv;
    @BindView(R.id.tv_tag)
    TextView tagTv;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.member_lay)
    LinearLayout memberLay;
    @BindView(R.id.members_list)
    RecyclerView membersList;

    /**
     * Set only when the loaded profile has a non-empty audio URL. onDestroy passes it to
     * VoicePlayer.stop, and it stays null if the profile had none or never loaded.
     */
    private String audioUrl;
    /**
     * Null until the presenter delivers the profile, and replaced by showUserInfo after a follow
     * toggle. The click handlers below check it for null before reading it.
     */
    private UserInfoEntity userInfo;
    /**
     * Target user's id, taken from the intent extra "guid". It is used by every request, passed in
     * the fragments' arguments and sent in the follow-state event. It stays null when initViews
     * returns early because there are no extras or no stored profile.
     */
    private String guid;
    /**
     * Read from the intent extra "index" and echoed back unchanged in the StateChangeEvent that
     * showUserInfo posts.
     */
    private int index;
    /**
     * Created once in initViews and passed to every registerCallback call, so all share dialogs
     * report through the same manager.
     */
    private CallbackManager callbackManager;
    /**
     * Created by whichever share path runs first and then reused. Each moment share registers a
     * fresh ShareCallback on it just before showing.
     */
    private ShareDialog shareDialog;
    /**
     * True when the intent's guid equals the stored user's guid. When true, the app bar listener
     * leaves the toolbar icons unchanged.
     */
    private boolean isSelf;
    /**
     * Built on the first share click and reused, so its action listener is created only once.
     */
    private BranchBottomDialog2 branchDialog;
    /**
     * The posts tab that bindProfile creates. It receives moments from MomentPostedEvent and
     * refreshed entities after a successful Facebook share, and stays null until the profile
     * loads.
     */
    private UserPostFragment postFragment;

    @Override
    protected int createLayout() {
        return R.layout.activitty_other_profile;
    }

    /**
     * Needed by the view interface. Upload results are not used on this screen.
     */
    @Override
    public void onUploadResult(String url, File file) {
    }

    /**
     * Runs only if UserUtils.checkLogin passes. Both follow buttons go into their loading state
     * before the request is sent. userInfo is read without a null check, which works because this
     * method is only reached from listeners that bindProfile sets after userInfo is known.
     */
    private void toggleFollow() {
        if (UserUtils.checkLogin(OtherProfileActivity.this)) {
            loadingButton.showLoading();
            topFollowBtn.showLoading();
            // Picks the action from the current relation. For example, when isFollowed returns
            // false the type is 1 (follow), and when it returns true the type is 0, so the same
            // tap undoes the current state.
            int type = !RelationUtils.isFollowed(
                    userInfo.relation_status) ? 1 : 0;
            presenter.follow(this, guid, type);
            // Tracked as soon as the request is sent, whatever the server later answers.
            ActionTracker.trackFollow(userInfo.username);
        }
    }


    /**
     * Shares the moment's first image as a Facebook story background, with the short link as its
     * attribution. Nothing happens when the moment has no images, and nothing happens when
     * decoding fails, because onFailureImpl is empty. position and type are used only to build the
     * ShareCallback.
     */
    private void shareStory(String link, MomentDetailEntity item, int position, int type) {
        List<ImageEntity> images = item.image_url;
        if (images != null && !images.isEmpty()) {
            // Only the first entry of image_url is used; any other images are ignored.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(images.get(0).image)).build();
            // The bitmap is decoded through Fresco and handed to the subscriber on the main
            // thread, where the dialog is shown.
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, OtherProfileActivity.this)
                    .subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            SharePhoto sharePhoto = new SharePhoto.Builder()
                                    .setBitmap(bitmap).build();
                            ShareStoryContent storyContent = new ShareStoryContent.Builder()
                                    .setAttributionLink(link)
                                    .setBackgroundAsset(sharePhoto)
                                    .build();
                            if (shareDialog == null) {
                                shareDialog = new ShareDialog(OtherProfileActivity.this);
                            }
                            // A new callback is registered for every share, so success and error
                            // reports carry this moment, position and the "facebook_story" source.
                            shareDialog.registerCallback(callbackManager, new ShareCallback(item, position, type, "facebook_story"));
                            shareDialog.show(storyContent);
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Sends block_id and action "1" as a request body. A loading overlay is shown first and hidden
     * on both success and failure, and either outcome shows a toast with the server or error
     * message.
     */
    private void blockUser(final String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("block_id", userId);
        map.put("action", "1");
        showBaseLoading(null);
        addSubscriber(ApiClient.create(BlockApi.class).block(ApiClient.toRequestBody(map)), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                showToast(message);

            }

            @Override
            protected void onSuccess(HttpResult result) {
                // The block is tracked only if the profile has loaded. The request itself runs
                // even without it, since it needs only the id.
                if (userInfo != null) {
                    TrackUtils.trackBlock(userInfo.guid, userInfo.username);
                }
                hideBaseLoading();
                showToast(result.message);
            }
        });
    }

    @Override
    protected OtherProfilePresenter createPresenter() {
        return new OtherProfilePresenter();
    }

    /**
     * info must be non-null, because its guid and username are read for tracking before
     * bindProfile's own null check runs.
     */
    @Override
    public void onProfileLoaded(UserInfoEntity info) {
        userInfo = info;
        TrackUtils.trackProfileView(userInfo.guid, userInfo.username);
        bindProfile();
    }

    /**
     * Posts user_id to the follow endpoint. A failure shows its message as a toast, and success
     * changes nothing on screen. initViews calls this once each time the page opens.
     */
    private void followUser(final String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        addSubscriber(ApiClient.create(UserApi.class).followUser(ApiClient.toRequestBody(map)), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
            }
        });
    }

    /**
     * Fills a horizontal list of this user's live groups. Tapping an item opens the group screen
     * with its group_id under "GROUP_ID". The section is shown only when the server returns at
     * least one group; null or empty data hides it, and a failure leaves it as the layout defines.
     */
    private void loadMemberGroups(String guid) {
        LiveGroupAdapter membersAdapter = new LiveGroupAdapter(this);
        membersList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        membersList.setAdapter(membersAdapter);
        membersAdapter.setOnItemClickListener(entity -> {
            Intent intent = new Intent(OtherProfileActivity.this, LiveCastGroupActivity1.class);
            intent.putExtra("GROUP_ID", entity.group_id);
            startActivity(intent);
        });
        LiveCastModel liveCastModel = new LiveCastModel();
        addSubscriber(liveCastModel.getUserGroups(guid, ""), new HttpSubscriber<HttpResult<List<LiveGroupEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<LiveGroupEntity>> result) {
                if (result.data != null) {
                    if (result.data.size() > 0) {
                        membersAdapter.replaceAll(result.data);
                        memberLay.setVisibility(View.VISIBLE);
                    } else {
                        memberLay.setVisibility(View.GONE);
                    }
                } else {
                    memberLay.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    /**
     * Builds the page from userInfo, and does nothing while it is null. Each call creates a new
     * two-page adapter: page 0 is the posts fragment and page 1 is the visitors fragment. It also
     * sets the header fields, the follow buttons and their listeners.
     */
    @SuppressLint("SetTextI18n")
    private void bindProfile() {
        if (userInfo != null) {
            List<Fragment> fragments = new ArrayList<>(4);
            // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
            mVpContent.setOffscreenPageLimit(2);
            UserPostFragment categoryFragment = new UserPostFragment();
            Bundle bundle = new Bundle();
            bundle.putString("guid", guid);
            bundle.putInt("flag", 7);
            categoryFragment.setArguments(bundle);
            fragments.add(categoryFragment);
            postFragment = categoryFragment;
            // The comment tab is hidden and the visitors tab shown, so page 1 always holds the
            // visitors fragment.
            commentBtn.setVisibility(View.GONE);
            visitorBtn.setVisibility(View.VISIBLE);
            UserVisitorsFragment userVisitsFragment = new UserVisitorsFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("guid", guid);
            userVisitsFragment.setArguments(bundle1);
            fragments.add(userVisitsFragment);
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
            mVpContent.setAdapter(pagerAdapter);
            // Maps radio buttons to pages: rb_post goes to page 0, and rb_comment and rb_visitors
            // both go to page 1. Tracking fires only for the post and visitors tabs, and only when
            // the profile is present.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // Forwards the check change to the app-log tracker before switching pages.
                com.bytedance.applog.tracker.Tracker.onCheckedChanged(group, checkedId);
                switch (checkedId) {
                    case R.id.rb_comment:
                        mVpContent.setCurrentItem(1);
                        break;
                    case R.id.rb_post:
                        mVpContent.setCurrentItem(0);
                        if (userInfo != null) {
                            TrackUtils.trackPostTab(userInfo.guid, userInfo.username);
                        }
                        break;
                    case R.id.rb_visitors:
                        mVpContent.setCurrentItem(1);
                        if (userInfo != null) {
                            TrackUtils.trackVisitorsTab(userInfo.guid, userInfo.username);
                        }
                        break;
                    default:
                        break;
                }
            });
            // Swaps toolbar icons to white while the bar is expanded over the header image and to
            // black once it is collapsed. Any other state keeps the last icons. On your own
            // profile the icons are never changed here.
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                    if (!isSelf) {
                        if (state == AppBarState.EXPANDED) {
                            backImg.setImageResource(R.drawable.ic_arrow_left_white);
                            shareTv.setImageResource(R.drawable.ic_order_share);
                            settingImg.setImageResource(R.drawable.ic_more_white);
                        } else if (state == AppBarState.COLLAPSED) {
                            backImg.setImageResource(R.drawable.ic_arrow_left_black);
                            shareTv.setImageResource(R.drawable.ic_black_share);
                            settingImg.setImageResource(R.drawable.ic_more_black);
                        }
                    }
                }
            });
            // The live-room row appears only when the user has a channel_id. Its tags and room
            // title are filled only in that case.
            if (TextUtils.isEmpty(userInfo.channel_id)) {
                liveLayout.setVisibility(View.GONE);
            } else {
                liveLayout.setVisibility(View.VISIBLE);
                tagTv.setText(userInfo.tags);
                roomTv.setText(userInfo.room_title);
            }
            avatarView.setDataSource(userInfo.avatar_small, userInfo.avatar, userInfo.frame_img, 14);
            // The badge is shown only when left_badge is non-empty and hidden otherwise, so a
            // reload cannot leave an old badge visible.
            if (!TextUtils.isEmpty(userInfo.left_badge)) {
                iconBadge.setImageUri(userInfo.left_badge);
                iconBadge.setVisibility(View.VISIBLE);
            } else {
                iconBadge.setVisibility(View.GONE);
            }
            nameTv.setText(userInfo.username);
            // For example, level 12 is shown as "LV.12".
            levelTv.setText("LV." + String.valueOf(userInfo.level));
            idTv.setText("Melrinex ID : " + userInfo.id);
            followIngTv.setText(String.valueOf(userInfo.following_number));
            followTv.setText(String.valueOf(userInfo.follower_number));
            if (!TextUtils.isEmpty(userInfo.intro)) {
                desTv.setText(userInfo.intro);
                desTv.setVisibility(View.VISIBLE);
            } else {
                desTv.setVisibility(View.GONE);
            }
            // Gender 0 shows the male label; any other value shows the female label.
            genderTv.setText(userInfo.gender == 0 ? R.string.male : R.string.female);
            // The header is replaced only when bg_image is non-empty. Otherwise the layout's
            // default image stays.
            if (CollectionUtils.isNotEmpty(userInfo.bg_image)) {
                mIvHeader.setImageUri(userInfo.bg_image);
            }
            if (!TextUtils.isEmpty(userInfo.audio_url)) {
                audioUrl = userInfo.audio_url;
                voicePlayLayout.setVisibility(View.GONE);
            }

            // Compares the loaded profile's guid with the stored user's guid. This needs
            // userInfo.guid to be non-null, since equals is called on it.
            boolean own = userInfo.guid.equals(UserUtils.getGuid(this));
            followedImg.setVisibility(own ? View.GONE : View.VISIBLE);
            msgImg.setVisibility(own ? View.GONE : View.VISIBLE);

            loadingButton.setVisibility(own ? View.GONE : View.VISIBLE);
            //LoadingButton设置状态

            loadingButton.showStatus(RelationUtils.isFollowed(userInfo.relation_status));

            //LoadingButton设置状态
            topFollowBtn.showStatus(RelationUtils.isFollowed(userInfo.relation_status));
            //关注按钮的点击事件
            topFollowBtn.setOnClickListener(v -> {
                // Reports the click to the app-log tracker before toggling.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // All three follow controls call the same toggle, so each one flips between follow
                // and unfollow based on the current relation_status.
                toggleFollow();
            });
            //关注按钮的点击事件
            loadingButton.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                toggleFollow();
            });
            //被关注-》回关
            followedImg.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // This image is shown only while the user is followed, so a tap here sends type 0
                // through toggleFollow.
                toggleFollow();
            });
            // This runs after the self check above and sets loadingButton and followedImg again
            // from the follow state. On your own profile both stay hidden.
            if (!own) {
                if (RelationUtils.isFollowed(userInfo.relation_status)) {
                    followedImg.setVisibility(View.VISIBLE);
                    loadingButton.setVisibility(View.GONE);
                } else {
                    loadingButton.setVisibility(View.VISIBLE);
                    followedImg.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Receives the profile after a follow toggle. The null check on loadingButton skips everything
     * when the bound views are gone. Both buttons leave their loading state through
     * showStatusJudgeUser, and the same follow-versus-image swap used in bindProfile is applied.
     */
    @Override
    public void showUserInfo(UserInfoEntity infoEntity) {
        if (loadingButton != null) {
            userInfo = infoEntity;
            //LoadingButton设置状态
            loadingButton.showStatusJudgeUser(RelationUtils.isFollowed(userInfo.relation_status));
            topFollowBtn.showStatusJudgeUser(RelationUtils.isFollowed(userInfo.relation_status));

            //发送消息更改关注状态
            StateChangeEvent event = new StateChangeEvent(userInfo.relation_status, guid, index);
            // Posts the new relation_status with this page's guid and index on the default bus, so
            // other screens can update their own follow state.
            EventBus.getDefault().post(event);
            //被关注-》回关
            if (RelationUtils.isFollowed(userInfo.relation_status)) {
                followedImg.setVisibility(View.VISIBLE);
                loadingButton.setVisibility(View.GONE);
            } else {
                loadingButton.setVisibility(View.VISIBLE);
                followedImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }


    @Override
    public void initStatusBar() {
        ScreenUtils.setStatusBar(this, false);
    }

    /**
     * Registers with EventBus before the early return, so the unregister in onDestroy always has a
     * matching registration. Without extras or a stored profile the method stops there: guid stays
     * null and no requests are sent.
     */
    @Override
    public void initViews() {
        super.initViews();
        callbackManager = CallbackManager.Factory.create();
        EventBus.getDefault().register(this);
        UserInfoEntity myProfile = UserUtils.getUserInfo(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || myProfile == null) {
            return;
        }
        guid = bundle.getString("guid");
        index = bundle.getInt("index");
        bundle.getBoolean("list");
        // This is the same view as settingImg, looked up again by its id.
        ImageView settingBtn = findViewById(R.id.img_setting);
        // On your own profile, the settings menu, the chat shortcut and the follow button are
        // hidden, and isSelf is set for the app bar listener.
        if (TextUtils.equals(guid, myProfile.guid)) {
            settingBtn.setVisibility(View.GONE);
            chatCenterTv.setVisibility(View.INVISIBLE);
            loadingButton.setVisibility(View.GONE);
            isSelf = true;
        } else {
            isSelf = false;
            settingBtn.setVisibility(View.VISIBLE);
            settingBtn.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Mode 1 shows a success toast and tracks a report, with no request sent from
                // here. Mode 2 blocks the user, but guests (is_guest == 1) are sent to login
                // first. Any other mode does nothing.
                new UserMenuDialog(OtherProfileActivity.this, mode -> {
                    if (mode == 1) {
                        showToast(getString(R.string.success));
                        if (userInfo != null) {
                            TrackUtils.trackReport(userInfo.guid, userInfo.username);
                        }
                    } else if (mode == 2) {
                        if (UserUtils.getUserInfo(OtherProfileActivity.this).is_guest == 1) {
                            ChatNavigator.toLogin(OtherProfileActivity.this);
                        } else {
                            blockUser(guid);
                        }
                    }
                }).showDialog();
            });
        }
        // Three requests start together. Only the profile request leads to bindProfile, which
        // fills the page; the group list fills its own section on its own.
        followUser(guid);
        presenter.loadUserInfo(guid);
        loadMemberGroups(guid);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the video player took the back press itself, so the
        // activity only closes when it did not.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.img_message, R.id.img_chat})
    public void onChatClick() {
        // Guests are sent to login. Other users open a chat only once the profile has loaded,
        // because the chat needs its username and avatar.
        if (UserUtils.getUserInfo(this).is_guest == 1) {
            ChatNavigator.toLogin(this);
        } else {
            if (userInfo != null) {
                ChatNavigator.toChat(this, guid, userInfo.username, userInfo.avatar);
                ActionTracker.trackChat(userInfo.username);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops voice playback for audioUrl, which is null if the profile had no audio.
        EventBus.getDefault().unregister(this);
        VoicePlayer.stop(audioUrl);
    }

    /**
     * Registers a "facebook" ShareCallback, then asks Branch for the moment's short link and opens
     * a link share only when link generation reports no error. On an error nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceBookShareEvent(FacebookShareEvent2 event) {
        if (event != null) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(OtherProfileActivity.this);
            }
            shareDialog.registerCallback(callbackManager, new ShareCallback(event.moment, event.position, event.type, "facebook"));
            BranchUniversalObject object = BranchLinkUtils.createMomentObject(event.moment);
            LinkProperties linkProperties = BranchLinkUtils.createMomentLinkProperties(event.moment);
            object.generateShortUrl(OtherProfileActivity.this, linkProperties, (url, error) -> {
                if (error == null) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();
                    shareDialog.show(linkContent);
                }
            });
        }
    }

    @OnClick(R.id.tv_user_center_followers)
    public void onFollowerClick() {
        if (UserUtils.getUserInfo(this).is_guest == 1) {
            ChatNavigator.toLogin(OtherProfileActivity.this);
        } else {
            if (userInfo != null) {
                TrackUtils.trackFollowerClick(userInfo.guid, userInfo.username);
            }
            Intent intent = new Intent(this, FollowListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putString("id", guid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @OnClick(R.id.tv_user_center_following)
    public void onFollowingClick() {
        if (UserUtils.getUserInfo(this).is_guest == 1) {
            ChatNavigator.toLogin(OtherProfileActivity.this);
        } else {
            if (userInfo != null) {
                TrackUtils.trackFollowingClick(userInfo.guid, userInfo.username);
            }
            Intent intent = new Intent(OtherProfileActivity.this, FollowListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("id", guid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageShareEvent(ImageShareEvent2 event) {
        if (event != null && (event.type == 1 || event.type == 2 || event.type == 3 || event.type == 6)) {
            BranchUniversalObject object = BranchLinkUtils.createMomentObject(event.moment);
            LinkProperties linkProperties = BranchLinkUtils.createMomentLinkProperties(event.moment);
            object.generateShortUrl(OtherProfileActivity.this, linkProperties, (url, error) -> {
                if (error == null) {
                    shareStory(url, event.moment, event.position, event.type);
                }
            });
        }
    }

    @OnClick(R.id.llayout_live)
    public void onLiveClick() {
        if (UserUtils.getUserInfo(this).is_guest == 1) {
            ChatNavigator.toLogin(this);
        } else {
            if (userInfo != null) {
                ChatNavigator.toLive(OtherProfileActivity.this, userInfo.live_type, userInfo.channel_id);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessengerShareEvent(MessengerShareEvent2 event) {
        if (event != null) {
            BranchUniversalObject object = BranchLinkUtils.createMomentObject(event.moment);
            LinkProperties linkProperties = BranchLinkUtils.createMomentLinkProperties(event.moment);
            object.generateShortUrl(OtherProfileActivity.this, linkProperties, (url, error) -> {
                if (error == null && AppShareUtils.isInstalled(OtherProfileActivity.this,
                        "com.facebook.orca")) {
                    AppShareUtils.sendToMessenger(OtherProfileActivity.this, url);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostSendEvent(MomentPostedEvent event) {
        if (event != null) {
            if (postFragment != null) {
                postFragment.addItem(event.moment);
            }
        }
    }

    @OnClick(R.id.tv_share)
    public void onShareClick() {
        if (userInfo != null) {
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog2(OtherProfileActivity.this, "0", new MomentActionListener() {
                    @Override
                    public void onAction(String type, MomentDetailEntity item, int position) {
                        if (branchDialog != null) {
                            branchDialog.dismiss();
                        }
                        switch (type) {
                            case "facebook":
                                shareLink();
                                break;
                            case "facebookmessenger":
                                shareToMessenger();
                                break;
                            case "copy":
                                BranchUniversalObject object = BranchLinkUtils.createUserObject(userInfo);
                                LinkProperties linkProperties = BranchLinkUtils.createUserLinkProperties(userInfo);
                                object.generateShortUrl(OtherProfileActivity.this, linkProperties, (url, error) -> {
                                    if (error == null) {
                                        // Copies the user's short link to the clipboard and shows
                                        // the copy toast. Nothing is copied if link generation
                                        // fails or the clipboard service is missing.
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Label", url);
                                        if (clipboard != null) {
                                            clipboard.setPrimaryClip(clip);
                                            CopyToast copyToast = new CopyToast(OtherProfileActivity.this);
                                            copyToast.show();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
            }
            branchDialog.showDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(DownloadFinishEvent event) {
        if (event != null) {
            BranchUniversalObject object = BranchLinkUtils.createMomentObject(event.moment);
            LinkProperties linkProperties = BranchLinkUtils.createMomentLinkProperties(event.moment);
            object.generateShortUrl(OtherProfileActivity.this, linkProperties, (url, error) -> {
                if (error == null) {
                    ShareVideo dragVideo = new ShareVideo.Builder()
                            .setLocalUrl(Uri.fromFile(event.file))
                            .build();
                    ShareStoryContent storyContent = new ShareStoryContent.Builder()
                            .setAttributionLink(url)
                            .setBackgroundAsset(dragVideo)
                            .build();
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(OtherProfileActivity.this);
                    }
                    shareDialog.registerCallback(callbackManager, new ShareCallback(event.moment, event.position, event.type, "facebook_story"));
                    shareDialog.show(storyContent);
                }
            });
        }
    }

    /**
     * Shares a link to the user's profile rather than to a moment. The dialog is created here if
     * needed but opens only after Branch returns a link without error.
     */
    public void shareLink() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(OtherProfileActivity.this);
        }
        BranchUniversalObject object = BranchLinkUtils.createUserObject(userInfo);
        LinkProperties linkProperties = BranchLinkUtils.createUserLinkProperties(userInfo);
        object.generateShortUrl(OtherProfileActivity.this, linkProperties, (url, error) -> {
            if (error == null) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .build();
                shareDialog.show(linkContent);
            }
        });
    }

    /**
     * Same flow as the moment Messenger share, but the link points to the user's profile.
     */
    public void shareToMessenger() {
        BranchUniversalObject object = BranchLinkUtils.createUserObject(userInfo);
        LinkProperties linkProperties = BranchLinkUtils.createUserLinkProperties(userInfo);
        object.generateShortUrl(OtherProfileActivity.this, linkProperties, (url, error) -> {
            if (error == null && AppShareUtils.isInstalled(OtherProfileActivity.this,
                    "com.facebook.orca")) {
                AppShareUtils.sendToMessenger(OtherProfileActivity.this, url);
            }
        });
    }

    /**
     * Carries the shared moment, its list position and a source label, so share results can
     * refresh that row and be tracked. The type argument is accepted but not stored.
     */
    public class ShareCallback implements FacebookCallback<Sharer.Result> {
        public MomentDetailEntity moment;
        public int position;
        public String source;

        public ShareCallback(MomentDetailEntity event, int position, int type, String source) {
            this.moment = event;
            this.position = position;
            this.source = source;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            showToast("Success");
            if (postFragment != null) {
                postFragment.updateEntity(moment, position);
            }
            TrackUtils.trackShareSuccess(moment, source);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
            if (error != null) {
                TrackUtils.trackShareError(moment, source, error.toString());
            }
        }
    }

}
