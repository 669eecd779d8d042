/*
 * Shows and edits the signed-in user's own profile screen. initViews registers for EventBus,
 * builds a four-tab pager of child fragments and sets up the group-member, manager-grid and badge
 * lists. fetchData asks the presenter for the profile of userInfo.guid. The reply goes through
 * onUserProfileLoaded, which compares users on an io thread and, back on the main thread, rebinds
 * views through bindUserInfo and then calls loadMembers. loadMembers ends the LoadingListener that
 * fetchData started. EventBus events either fetch again or rebind from UserPrefs. Click handlers
 * route to other screens, most of them behind an is_guest check, and sharing builds Branch short
 * links before handing them to Facebook, Messenger or the clipboard.
 */
package com.melrinex.phtt.frame.me.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveGroupEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.activity.ScanHomeActivity;
import com.melrinex.phtt.frame.badge.AchievementActivity;
import com.melrinex.phtt.frame.livecast.LiveCastGroupActivity1;
import com.melrinex.phtt.frame.mall.MallMainActivity;
import com.melrinex.phtt.frame.me.BadgesFragment;
import com.melrinex.phtt.frame.me.SettingActivity;
import com.melrinex.phtt.frame.me.group.FollowListActivity;
import com.melrinex.phtt.frame.me.group.MyReferralActivity;
import com.melrinex.phtt.frame.me.group.TopSupportFragment;
import com.melrinex.phtt.frame.me.group.UserPostFragment;
import com.melrinex.phtt.frame.me.group.VisitorsActivity;
import com.melrinex.phtt.frame.me.level.UserLevelActivity;
import com.melrinex.phtt.frame.me.wallet.MyWalletActivity;
import com.melrinex.phtt.frame.me.wallet.PayMongoActivity;
import com.melrinex.phtt.frame.pass.PassMainActivity;
import com.melrinex.phtt.frame.starreseller.StarResellerActivity;
import com.melrinex.phtt.frame.union.UnionCreateActivity;
import com.melrinex.phtt.frame.union.UnionMainActivity;
import com.melrinex.phtt.frame.vip.VipDetailsActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserIdUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.MelrinexIdView;
import com.melrinex.phtt.views.ConstellView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.PeopleLevelView;
import com.melrinex.phtt.views.ScrollRecyclerView;
import com.melrinex.phtt.views.UnionBadgeView;
import com.melrinex.phtt.views.UnionInfoView;
import com.melrinex.phtt.views.VipImgView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog2;
import com.melrinex.phtt.views.dialog.CopyToast;
import com.melrinex.phtt.views.dialog.UpdateBackgroundDialog;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.adapter.BadgeAdapter;
import app.adapter.LiveCastPagerAdapter;
import app.adapter.UserCenterManagerAdapter;
import app.adapter.GroupAvatarAdapter;
import app.api.CoverView;
import app.presenter.CoverPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.AppBarStateChangeListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import picker.MediaPicker;

import app.ui.base.BaseFragment;
import app.ui.base.HttpCallback;

import app.live.ui.LiveCastApi;

import permission.PermissionCodes;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import app.model.FollowChangeEvent;
import app.model.GoldUpdateEvent;
import app.model.LoginChangeEvent;
import app.model.RefreshEvent;
import app.model.VipShowLevelEvent;

import app.media.AudioPlayer;

/**
 * The presenter comes from createPresenter. The CoverView callbacks (onUserProfileLoaded,
 * onBackgroundUpdated, onUserInfoSaved, showError) receive its results, and click receives taps
 * from the manager grid.
 */
public class UserCenterFragment extends BaseFragment<CoverPresenter> implements
        CoverView, UserCenterManagerAdapter.ManagerClickListener {

    /**
     * Bound by ButterKnife from fragment_user_center. bindUserInfo null-checks most of these views
     * before writing to them.
     */
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.user_avatar)
    FrescoImageView userAvatar;

    @BindView(R.id.avatar_view)
    AvatarView avatarView;

    @BindView(R.id.cp_avatar)
    AvatarView cpAvatar;

    @BindView(R.id.level_tv)
    PeopleLevelView userLevel;

    @BindView(R.id.llayout_top)
    LinearLayout llayout_top;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.tv_share)
    ImageView shareTv;

    @BindView(R.id.tv_visitors)
    TextView visitorTv;

    @BindView(R.id.tv_setting)
    ImageView settingImg;

    @BindView(R.id.tv_profile)
    TextView profileTv;
    @BindView(R.id.tv_user_center_des)
    TextView desTv;
    @BindView(R.id.tv_modify)
    ImageView modifyTv;

    @BindView(R.id.tv_user_center_following)
    TextView followIngTv;

    @BindView(R.id.tv_follow)
    TextView followTv;

    @BindView(R.id.vip_id)
    VipImgView vipImgView;

    @BindView(R.id.id_view)
    MelrinexIdView id_view;
    @BindView(R.id.constellation_view)

    ConstellView constellView;

    @BindView(R.id.tag_name)
    TextView tagName;

    @BindView(R.id.union_lv)
    RelativeLayout union_lv;

    @BindView(R.id.union_level)
    TextView union_level;

    @BindView(R.id.union_id)
    UnionBadgeView union_id;

    @BindView(R.id.members_list)
    RecyclerView membersList;

    @BindView(R.id.text_tip)
    TextView tipEmpty;

    @BindView(R.id.member_lay)
    LinearLayout memberLay;

    @BindView(R.id.iv_background)
    ImageView mIvHeader;

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.union_card)
    UnionInfoView unionInfoView;

    @BindView(R.id.bg_view)
    View bg_view;

    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;

    @BindView(R.id.icon_badge)
    ScrollRecyclerView badgeRv;

    @BindView(R.id.recycler_manager)
    RecyclerView managerRv;

    /**
     * Shown for a couple that is not wedded. It is hidden as INVISIBLE, keeping its space, while
     * the wedding animation plays.
     */
    @BindView(R.id.cp_lottie)
    MelrinexLottieView cpImg;
    @BindView(R.id.cp_lottie_marriage)
    MelrinexLottieView cp_lottie_marriage;
    /**
     * Set only through setLoadingListener. onLoadingStart fires in fetchData and onLoadingEnd
     * fires once, when loadMembers succeeds or fails. The field is then set to null, so later
     * reloads report nothing until a listener is set again.
     */
    private LoadingListener loadingListener;
    private UserProfileFragment profileFragment;
    private BadgesFragment badgesFragment;
    private TopSupportFragment topSupportFragment;
    private UserPostFragment postFragment;
    /**
     * The profile this screen shows. It is seeded from UserPrefs in initViews and on login change,
     * and replaced when a loaded profile passes updateUserIfChanged. fetchData sends no request
     * while it is null.
     */
    private UserInfoEntity userInfo;
    private BadgeAdapter badgeAdapter;
    /**
     * Filled in initViews. Titles are paired by index with the pages of fragmentList, so both
     * orders must match.
     */
    String[] tabTitles = new String[4];
    /**
     * Entries of the manager grid, built once by buildTagList. Their content strings are the names
     * click() matches.
     */
    List tagList;
    private UserCenterManagerAdapter managerAdapter;
    private LiveCastPagerAdapter pagerAdapter;
    private BranchBottomDialog2 shareBottomDialog;
    private GroupAvatarAdapter memberAdapter;
    /**
     * Holds the latest wedding-animation load started in bindUserInfo.
     */
    LottieTask lottieTask = null;

    /**
     * Makes buildTagList run once per fragment instance. The Star Reseller entry therefore
     * reflects is_reseller as it was at the first bind.
     */
    private boolean tagsBuilt = false;
    private ShareDialog shareDialog;
    /**
     * Four colours paired by index with darkGradientPositions. showUsername uses them, with REPEAT
     * tiling, for any username_color other than "0" and "1".
     */
    int[] darkGradientColors = {
            Color.parseColor("#FF2A2A"),
            Color.parseColor("#FF2A2A"),
            Color.parseColor("#F611E2"),
            Color.parseColor("#F611E2")
    };

    /**
     * Stops are fractions of nameTv's line height. For a 40 px line the colours sit at 0, 14, 22
     * and 30 px, and the last colour holds from 30 to 40 px.
     */
    float[] darkGradientPositions = {0f, 0.35f, 0.55f, 0.75f};

    /**
     * Paired by index with lightGradientPositions, used with CLAMP tiling when username_color is
     * "1".
     */
    int[] lightGradientColors = {
            Color.parseColor("#02FFCE"),
            Color.parseColor("#04FECD"),
            Color.parseColor("#FBFE4D"),
            Color.parseColor("#FDFE4B")
    };

    float[] lightGradientPositions = {0f, 0.35f, 0.55f, 0.75f};

    /**
     * Last shader built by showUsername; it stays set on nameTv's paint.
     */
    Shader shader = null;

    /**
     * Wraps one int under the key "flag"; initViews uses it for the moment tab's arguments.
     */
    private Bundle createFlagBundle(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        return bundle;
    }

    /**
     * Does nothing until userInfo is loaded. Otherwise it passes four of the user's int settings
     * to SettingActivity under the keys shown.
     */
    @OnClick(R.id.tv_setting)
    public void onSettingClick() {
        if (userInfo == null) {
            return;
        }
        AnalyticsEvents.logProfileSettings(getContext());
        Bundle bundle = new Bundle();
        bundle.putInt("VIP_LEVEL", userInfo.vip_show_level);
        bundle.putInt("ANTI_FOLLOW", userInfo.anti_follow);
        bundle.putInt("L_ANONY", userInfo.leaderboard_anonymous);
        bundle.putInt("STEALTH_VISITOR", userInfo.is_lurk);
        openActivityWithBundle(SettingActivity.class, bundle);
    }

    /**
     * The dialog is created on first tap and reused. Its callback reads the userInfo field when an
     * option is chosen, so it follows later profile updates.
     */
    @OnClick(R.id.tv_share)
    public void onShareClick() {
        if (userInfo == null) return;

        if (shareBottomDialog == null) {
            shareBottomDialog = new BranchBottomDialog2(getContext(), "0", ((type, loveMoment, postion) -> {
                if (shareBottomDialog != null) {
                    shareBottomDialog.dismiss();
                }
                // Only these three share types act; any other type just dismisses the dialog.
                switch (type) {
                    case "facebook":
                        shareLinkToFacebook();
                        break;
                    case "facebookmessenger":
                        shareToMessenger();
                        break;
                    case "copy":
                        // The short URL arrives asynchronously. The clipboard is written and the
                        // toast shown only when Branch reports no error and a ClipboardManager is
                        // available.
                        BranchLinkUtils.userUniversalObject(userInfo).generateShortUrl(getContext(),
                                BranchLinkUtils.profileLink(userInfo),
                                (url, error) -> {
                                    if (error == null) {
                                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Label", url);
                                        if (clipboard != null) {
                                            clipboard.setPrimaryClip(clip);
                                            new CopyToast(getContext()).show();
                                        }
                                    }
                                });
                        break;
                }
            }));
        }
        shareBottomDialog.showDialog();
    }

    /**
     * Runs from the lottieTask listener once the wedding composition has loaded, then starts
     * playback on cp_lottie_marriage.
     */
    private void playWeddingAnimation(LottieComposition composition) {
        cp_lottie_marriage.setComposition(composition);
        cp_lottie_marriage.playAnimation();
    }

    /**
     * Re-fetches the whole profile so the changed VIP display setting is bound from the server
     * reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideVipChangeEvent(VipShowLevelEvent event) {
        if (event != null) {
            fetchData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        if (event != null) {
            // userInfo is reloaded from UserPrefs first, so that fetchData requests the guid of
            // the account now signed in.
            userInfo = UserPrefs.getUserInfo(getContext());
            fetchData();
        }
    }

    /**
     * Only the following count is refreshed, and it is read from the UserPrefs copy rather than
     * from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangeEvent(FollowChangeEvent event) {
        if (event != null) {
            UserInfoEntity info = UserPrefs.getUserInfo(getContext());
            followIngTv.setText("" + info.following_number);
        }
    }

    /**
     * Besides re-fetching, asks the profile and badges child tabs to redraw, since they are not
     * rebound by bindUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChangeEvent(RefreshEvent event) {
        if (event != null) {
            fetchData();
            if (profileFragment != null) {
                profileFragment.updateUI();
            }
            if (badgesFragment != null) {
                badgesFragment.updateUI();
            }
        }
    }

    /**
     * Binds the user info carried by the event directly, with no request. bindUserInfo returns at
     * once if it is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangeEvent(GoldUpdateEvent event) {
        if (event != null) {
            bindUserInfo(event.userInfo);
        }
    }

    /**
     * Only mode 1 from UpdateBackgroundDialog starts a pick; other modes do nothing. Both branches
     * hand the result to presenter.uploadImage, whose reply arrives in onBackgroundUpdated.
     */
    private void pickCoverImage(int pos) {
        if (pos == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MediaPicker
                        .INSTANCE
                        .selectImage(
                                requireActivity(),
                                1,
                                4.0f,
                                4.0f,
                                new MediaPickCallback(this)
                        );
            } else {
                // Below Android 13 the picker opens only when checkPermissions with CAMERA and
                // request code 104 returns true; otherwise the method returns.
                if (!checkPermissions(PermissionCodes.CAMERA, 104)) {
                    return;
                }
                MediaPicker
                        .INSTANCE
                        .selectImage(
                                requireActivity(),
                                1,
                                4.0f,
                                4.0f,
                                new MediaPickFallbackCallback(this)
                        );
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    /**
     * Starts the loading indicator, then requests the profile. The reply flows through
     * onUserProfileLoaded and loadMembers, which ends the indicator.
     */
    @Override
    protected void fetchData() {
        if (loadingListener != null) {
            loadingListener.onLoadingStart();
        }
        if (userInfo == null) return;
        presenter.loadUserProfile(userInfo.guid);
    }

    /**
     * An empty url changes nothing. Otherwise the url is saved in UserPrefs so later screens see
     * it, loaded into the header with Glide, and bg_view is shown.
     */
    @Override
    public void onBackgroundUpdated(String url, File file) {
        if (StringUtils.isNotEmpty(url)) {
            UserPrefs.setBgImage(getActivity(), url);
            Glide.with(getContext()).load(url).into(mIvHeader);
            bg_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the fragment is not attached, the listener is dropped and nothing is fetched. Otherwise
     * it stores the listener, starts a reload and tells the profile tab to update.
     */
    public void setLoadingListener(LoadingListener loadingListener) {
        if (getContext() == null) return;

        this.loadingListener = loadingListener;
        fetchData();
        if (profileFragment != null) {
            profileFragment.updateUI();
        }
    }

    @Override
    public void onUserInfoSaved(UserInfoEntity userInfoEntity) {

    }

    /**
     * The is_guest == 1 check sends guests to login instead; openWallet, onAvatarClick,
     * onClickQrCode and the Gcash Payment entry use the same gate.
     */
    public void openUserLevel() {
        UserInfoEntity info = UserPrefs.getUserInfo(getContext());
        if (info.is_guest == 1) {
            IntentRouter.openLogin(getContext());
            return;
        }

        openActivity(UserLevelActivity.class);
    }


    /**
     * Builds the profile short link asynchronously; sendToMessenger receives the url or the Branch
     * error.
     */
    public void shareToMessenger() {
        BranchUniversalObject buo = BranchLinkUtils.userUniversalObject(userInfo);
        buo.generateShortUrl(getContext(), BranchLinkUtils.profileLink(userInfo),
                (url, error) -> sendToMessenger(url, error));
    }

    /**
     * Opens the support page in WebViewActivity, passing its title and url as string extras.
     */
    public void openSupport() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Support");
        bundle.putString("url", "https://support.example/hc/en-us/");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    public void openWallet() {

        UserInfoEntity info = UserPrefs.getUserInfo(getContext());
        if (info.is_guest == 1) {
            IntentRouter.openLogin(getContext());
            return;
        }

        openActivity(MyWalletActivity.class);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Forwards the changed moment and its list position to the moment tab; nothing happens before
     * initViews has created it.
     */
    public void updateMoment(MomentDetailEntity moment, int position, int type) {
        if (postFragment != null) {
            postFragment.refreshMoment(moment, position);
        }
    }

    /**
     * Stops any AudioPlayer playback when this screen is no longer visible.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        AudioPlayer.stop();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy; the @Subscribe handlers receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
        userInfo = UserPrefs.getUserInfo(getContext());
        tabTitles[0] = "Profile";
        tabTitles[1] = "Moment";
        tabTitles[2] = "Badges";
        tabTitles[3] = "Top Supporters";
        memberAdapter = new GroupAvatarAdapter(getContext());
        membersList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        membersList.setAdapter(memberAdapter);
        memberAdapter.setListener(this::openLiveGroup);
        // The manager grid shows four entries per row, in the order buildTagList adds them.
        managerRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        managerAdapter = new UserCenterManagerAdapter(getContext(), this);
        managerRv.setAdapter(managerAdapter);
        tagList = new ArrayList<TagItemEntity>();
        List fragmentList = new ArrayList<>(4);
        mVpContent.setOffscreenPageLimit(3);
        // Each child gets its arguments before it is added. The list order (profile, moment,
        // badges, top supporters) must stay aligned with tabTitles, because setViewPager pairs
        // them by index.
        profileFragment = new UserProfileFragment();
        Bundle bundleBundle = new Bundle();
        bundleBundle.putInt("flag", 1);
        profileFragment.setArguments(bundleBundle);
        fragmentList.add(profileFragment);
        postFragment = new UserPostFragment();
        postFragment.setArguments(createFlagBundle(6));
        fragmentList.add(postFragment);
        badgesFragment = new BadgesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        bundle.putString("guid", "");
        badgesFragment.setArguments(bundle);
        fragmentList.add(badgesFragment);
        topSupportFragment = new TopSupportFragment();
        Bundle bundleTopSpuporter = new Bundle();
        // The top-supporters tab is keyed to the guid stored in UserPrefs, not to the userInfo
        // field.
        bundleTopSpuporter.putString("guid", UserPrefs.getGuid(getContext()));
        topSupportFragment.setArguments(bundleTopSpuporter);
        fragmentList.add(topSupportFragment);
        pagerAdapter = new LiveCastPagerAdapter(getChildFragmentManager(), fragmentList);
        mVpContent.setAdapter(pagerAdapter);
        tabLayout.setViewPager(mVpContent, tabTitles);
        // Switches the header between its expanded look (light icons, no header background,
        // "Profile" title) and its collapsed look (dark icons, header background, avatar and
        // username).
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                //展开状态
                if (state == State.EXPANDED) {
                    userAvatar.setVisibility(View.GONE);
                    profileTv.setText("Profile");
                    profileTv.setTextColor(getResources().getColor(R.color.c_ff));
                    userAvatar.setAnimation(AnimationUtils.makeOutAnimation(getContext(), false));
                    llayout_top.setBackgroundResource(0);
                    settingImg.setImageResource(R.drawable.icon_proofile_center_setting);
                    modifyTv.setImageResource(R.drawable.icon_profile_center_modify);
                    shareTv.setImageResource(R.drawable.iconn_profile_center_share);
                } else {
                    //折叠状态或中间状态
                    if (userAvatar.getVisibility() == View.GONE) {
                        userAvatar.setVisibility(View.VISIBLE);
                        userAvatar.setAnimation(AnimationUtils.makeInAnimation(getContext(), true));
                        UserInfoEntity info = UserPrefs.getUserInfo(getContext());
                        profileTv.setText(info.username);
                        profileTv.setTextColor(getResources().getColor(R.color.c_31));
                    }
                    settingImg.setImageResource(R.drawable.icon_proofile_center_setting_black);
                    modifyTv.setImageResource(R.drawable.icon_profile_center_modify_black);
                    shareTv.setImageResource(R.drawable.iconn_profile_center_share_black);
                    llayout_top.setBackgroundResource(R.drawable.ic_profile_header);
                }
            }

        });
        // Badge icons scroll horizontally. Their content comes from bindUserInfo through
        // badgeAdapter.replaceAll.
        badgeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        badgeRv.setHasFixedSize(true);
        badgeAdapter = new BadgeAdapter(getContext());
        badgeRv.setAdapter(badgeAdapter);
    }

    /**
     * Opens the profile of the partner stored in info.couple.right_user; the caller has already
     * checked that right_user is not null.
     */
    private void openCoupleProfile(UserInfoEntity info, View v) {

        IntentRouter.openOtherProfile(getContext(), info.couple.right_user.guid);
    }

    /**
     * Runs on an io thread from onUserProfileLoaded. If the loaded user's id differs from the
     * current userInfo, it saves the new user to UserPrefs and returns that user. For the same
     * user it returns a new blank UserInfoEntity, which bindUser treats as nothing to rebind.
     */
    private UserInfoEntity updateUserIfChanged(UserInfoEntity it) {
        if (!TextUtils.equals(UserIdUtils.getUserId(it), UserIdUtils.getUserId(userInfo))) {
            UserPrefs.saveUserInfo(getContext(), it);
            return it;
        }

        return new UserInfoEntity();
    }

    private void loadMembers(UserInfoEntity info) {
        // Both callbacks end and clear the loading listener first, so the indicator stops even
        // when memberAdapter is gone.
        addSubscriber(new LiveCastApi().fetchQueryResults(info.guid, ""), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (loadingListener != null) {
                    loadingListener.onLoadingEnd();
                    loadingListener = null;
                }
                if (memberAdapter == null) {
                    return;
                }
                // Null data hides the list and shows the empty tip but leaves memberLay as it was;
                // an empty list below also hides memberLay.
                if (result.data == null) {
                    membersList.setVisibility(View.GONE);
                    tipEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                // The data is read as a List of group entries; a non-empty list replaces the
                // adapter contents and shows the member section.
                if (((List) result.data).size() > 0) {
                    memberAdapter.replaceAll((List) result.data);
                    membersList.setVisibility(View.VISIBLE);
                    tipEmpty.setVisibility(View.GONE);
                    memberLay.setVisibility(View.VISIBLE);
                } else {
                    membersList.setVisibility(View.GONE);
                    tipEmpty.setVisibility(View.VISIBLE);
                    memberLay.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFail(String msg) {
                if (loadingListener != null) {
                    loadingListener.onLoadingEnd();
                    loadingListener = null;
                }
            }
        });
    }

    /**
     * Wired as memberAdapter's click listener in initViews; it passes the group id to the group
     * screen as GROUP_ID.
     */
    private void openLiveGroup(LiveGroupEntity entity) {
        Intent intent = new Intent(getContext(), LiveCastGroupActivity1.class);
        intent.putExtra("GROUP_ID", entity.group_id);
        startActivity(intent);
    }

    @Override
    public void onUserProfileLoaded(UserInfoEntity info) {
        // The map runs on Schedulers.io because observeOn comes before it, keeping the UserPrefs
        // write off the main thread. The Consumer then runs on the main thread, where views may be
        // touched.
        Observable.just(info).observeOn(Schedulers.io())
                .map(it -> updateUserIfChanged(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void bindUser(UserInfoEntity userInfoEntity) {
                        // An empty guid here means updateUserIfChanged found the same user, so the
                        // views are left as they are; members load after every reply.
                        if (StringUtils.isNotEmpty(userInfoEntity.guid)) {
                            userInfo = userInfoEntity;
                            bindUserInfo(userInfo);
                            updateTagLabels(userInfo.achievement_count, (userInfo.pass_count));
                        }
                        if (userInfo != null) {
                            loadMembers(userInfo);
                        }
                    }

                    @Override
                    public void accept(Object o) {
                        // The Consumer is raw, so each emitted value is cast back to the
                        // UserInfoEntity that updateUserIfChanged returned.
                        bindUser((UserInfoEntity) o);
                    }
                });
    }

    /**
     * Called from every bindUserInfo, but the tagsBuilt guard makes only the first call fill the
     * grid. Entry texts must match the names tested in click().
     */
    private void buildTagList() {
        if (tagsBuilt) {
            return;
        }
        if (tagList != null) {
            tagList.clear();
        }
        tagList.add(new TagItemEntity("Vip", R.drawable.icon_vip_profile));
        tagList.add(new TagItemEntity("Wallet", R.drawable.ic_green_wallet));
        tagList.add(new TagItemEntity("Mall", R.drawable.ic_user_mall));
        tagList.add(new TagItemEntity("Level", R.drawable.icon_level_user));
        tagList.add(new TagItemEntity("Support", R.drawable.ic_support));
        tagList.add(new TagItemEntity("Referral", R.drawable.icon_referral));
        // The "0" labels on Pass, Achievement and Star Reseller are placeholders that
        // updateTagLabels overwrites after a bind.
        tagList.add(new TagItemEntity("Pass", R.drawable.icon_pass, "0"));
        tagList.add(new TagItemEntity("Achievement", R.drawable.ic_achievenment, "0"));
        // Reads the userInfo field, not the entity passed to bindUserInfo, so that field must
        // already be set at the first bind.
        if (userInfo.is_reseller) {
            tagList.add(new TagItemEntity("Star Reseller", R.drawable.ic_starreseller, "0"));
        }
        managerAdapter.replaceAll(tagList);
        tagsBuilt = true;
    }

    /**
     * Returns on null. Otherwise it saves the info to UserPrefs before touching views, so guest
     * checks and follow counts read this copy. Each view is filled only if its binding is present.
     */
    private void bindUserInfo(UserInfoEntity info) {
        if (info == null) return;
        UserPrefs.saveUserInfo(getContext(), info);
        buildTagList();
        showUsername(info);
        if (constellView != null) {
            constellView.setDataSource(info.constellation, info.gender);
        }
        if (userLevel != null) {
            userLevel.setDataSource(info.level, 10);
        }
        if (vipImgView != null) {
            // The VIP badge counts as shown when vip_show_level is above 0 or exactly -1, the same
            // test showUsername applies. The id view receives only the above-0 case.
            vipImgView.setDataSource(info.vip_show_level, info.vip_show_level > 0 || (info.vip_show_level == -1), true);
        }
        if (id_view != null) {
            id_view.setDataSource(String.valueOf(info.id), info.vip_show_level > 0, info.id_bg);
        }
        if (followIngTv != null) {
            followIngTv.setText(String.valueOf(info.following_number));
        }
        if (followTv != null) {
            followTv.setText(String.valueOf(info.follower_number));
        }
        if (visitorTv != null) {
            visitorTv.setText(String.valueOf(info.visitor_number));
        }

        if (desTv != null) {
            if (!TextUtils.isEmpty(info.intro)) {
                desTv.setText(info.intro);
                desTv.setVisibility(View.VISIBLE);
            } else {
                desTv.setVisibility(View.GONE);
            }
        }

        if (userAvatar != null) {
            userAvatar.setImageUri(info.avatar_small);
        }
        // An empty bg_image leaves the previous header image and bg_view visibility unchanged.
        if (mIvHeader != null) {
            if (StringUtils.isNotEmpty(info.bg_image)) {
                Glide.with(getContext()).load(info.bg_image).into(mIvHeader);
                bg_view.setVisibility(View.VISIBLE);
            }
        }

        if (badgeAdapter != null) {
            if (!TextUtils.isEmpty(info.badge_list)) {
                // badge_list is a comma-separated string, so "a,b" becomes two entries; an empty
                // value clears the adapter.
                List<String> badgeList = Arrays.asList(info.badge_list.split(","));
                badgeAdapter.replaceAll(badgeList);
            } else {
                if (badgeAdapter != null) {
                    badgeAdapter.replaceAll(new ArrayList<>());
                }
            }
        }

        // The couple and union sections are bound only while the fragment is visible. When it is
        // hidden these views keep their earlier state until a later bind.
        if (isVisible()) {
            if (info.couple != null && info.couple.right_user != null) {
                if (avatarView != null) {
                    // Each avatar view receives the other person's small avatar as its last
                    // argument, so both sides show the pairing.
                    avatarView.setDataSource(info.avatar_small, info.avatar, info.frame_img, 15, info.couple.right_user.avatar_small);
                }
                if (cpAvatar != null) {
                    cpAvatar.setDataSource(info.couple.right_user.avatar_small, info.couple.right_user.avatar, info.couple.right_user.frame_img, 10, info.avatar_small);
                    cpAvatar.setVisibility(View.VISIBLE);
                    cpAvatar.setOnClickListener(view -> openCoupleProfile(info, view));
                }

                int is_wedding = info.couple.is_wedding;

                // is_wedding 1 hides cpImg as INVISIBLE, keeping its layout space, and plays the
                // wedding animation; any other value shows cpImg and hides the animation view.
                if (is_wedding != 1) {
                    if (cpImg != null) {
                        cpImg.setVisibility(View.VISIBLE);
                    }
                    if (cp_lottie_marriage != null) {
                        cp_lottie_marriage.setVisibility(View.GONE);
                    }

                } else if (is_wedding == 1) {
                    if (cpImg != null) {
                        cpImg.setVisibility(View.INVISIBLE);
                    }

                    if (cp_lottie_marriage != null) {
                        cp_lottie_marriage.setVisibility(View.VISIBLE);
                    }

                    // Loads the asset that DrawableMapper picks for wedding_level, using the level
                    // text as Lottie's cache key. The listener plays the composition once loading
                    // finishes.
                    lottieTask = LottieCompositionFactory.fromAsset(getContext(), DrawableMapper.getKingAnimationFile(info.couple.wedding_level), String.valueOf(info.couple.wedding_level));
                    lottieTask.addListener(result -> playWeddingAnimation((LottieComposition) result));

                }
            } else {
                // With no partner, the main avatar is drawn alone and all three couple views are
                // hidden.
                if (avatarView != null) {
                    avatarView.setDataSource(info.avatar_small, info.avatar, info.frame_img, 15, "");
                }
                if (cpAvatar != null) {
                    cpAvatar.setVisibility(View.GONE);
                }

                if (cpImg != null) {
                    cpImg.setVisibility(View.GONE);
                }
                if (cp_lottie_marriage != null) {
                    cp_lottie_marriage.setVisibility(View.GONE);
                }

            }
        }

        if (isVisible()) {
            if (unionInfoView != null) {
                // unionInfoView receives the guild even when it is null; the branches below handle
                // the badge and level views.
                unionInfoView.setDataSource(info.guild);
            }
            if (info.guild != null) {
                // Only status "normal" shows the badge and level. For example, level 3 shows
                // "Lv.3". Other statuses leave these views as they were. The guild is saved to
                // UserPrefs only when union_id is bound.
                if (info.guild.status.equals("normal")) {
                    if (union_id != null) {
                        UserPrefs.setGuildInfo(getContext(), info.guid, info.guild.guid, info.guild.name, info.guild.avatar);
                        union_id.setVisibility(View.VISIBLE);
                        union_id.setDataSource(info.guild.week_show_level, info.guild.nickname);
                    }
                    if (tagName != null) {
                        if (union_lv != null) {
                            union_lv.setVisibility(View.VISIBLE);
                        }
                    }

                    if (union_level != null) {
                        union_level.setText("Lv." + info.guild.level);
                    }

                }
            } else {
                if (union_id != null) {
                    union_id.setVisibility(View.GONE);
                }
                if (union_lv != null) {
                    union_lv.setVisibility(View.GONE);
                }
                if (tagName != null) {
                    tagName.setText("");
                }
                // With no guild, the saved guild id, name and avatar for this user are cleared in
                // UserPrefs.
                UserPrefs.setGuildInfo(getContext(), info.guid, "", "", "");
            }
        }
    }

    /**
     * Does nothing for an empty username; username_color must not be null. "0" gives a single
     * solid colour chosen by the VIP test, "1" gives the light four-stop gradient with CLAMP, and
     * any other value gives the dark gradient with REPEAT. All gradients run vertically over one
     * line height.
     */
    private void showUsername(UserInfoEntity info) {
        if (nameTv != null && !TextUtils.isEmpty(info.username)) {
            if (info.username_color.equals("0")) {
                if (info.vip_show_level > 0 || info.vip_show_level == -1) {
                    shader = new LinearGradient(0, 0, 0, nameTv.getLineHeight(),
                            Color.parseColor("#FBCD08"), Color.parseColor("#FBCD08"), Shader.TileMode.CLAMP);
                } else {
                    shader = new LinearGradient(0, 0, 0, nameTv.getLineHeight(),
                            Color.parseColor("#ffffffff"), Color.parseColor("#ffffffff"), Shader.TileMode.CLAMP);
                }
            } else if (info.username_color.equals("1")) {
                shader = new LinearGradient(0, 0, 0, nameTv.getLineHeight(), lightGradientColors, lightGradientPositions, Shader.TileMode.CLAMP);
            } else {
                shader = new LinearGradient(0, 0, 0, nameTv.getLineHeight(), darkGradientColors, darkGradientPositions, Shader.TileMode.REPEAT);
            }
            // The shader is set on the paint before setText, and it stays there for any later text
            // in nameTv.
            nameTv.getPaint().setShader(shader);
            nameTv.setText(info.username);
        }
    }

    /**
     * The avatar and the edit icon both open ProfileActivity after the guest check.
     */
    @OnClick({R.id.avatar_view, R.id.tv_modify})
    public void onAvatarClick() {
        UserInfoEntity info = UserPrefs.getUserInfo(getContext());
        if (info.is_guest == 1) {
            IntentRouter.openLogin(getContext());
            return;
        }
        openActivity(ProfileActivity.class);
    }

    @OnClick(R.id.iv_background)
    public void onClickHead() {
        // The dialog reports the chosen mode, and only mode 1 starts an image pick.
        new UpdateBackgroundDialog(getActivity(), mode -> pickCoverImage(mode)).showDialog();
    }

    /**
     * Guests go to login. Others log the analytics event, then open the scan screen.
     */
    @OnClick(R.id.iv_user_center_qr_code)
    public void onClickQrCode() {
        UserInfoEntity info = UserPrefs.getUserInfo(getContext());
        if (info.is_guest == 1) {
            IntentRouter.openLogin(getContext());
            return;
        }
        AnalyticsEvents.logProfileMyQr(getContext());
        openActivity(ScanHomeActivity.class);
    }

    @OnClick({R.id.union_lay, R.id.union_no_lay, R.id.union_lay_pre, R.id.id_lay})
    public void onClickUnionLay(View v) {
        // id_lay copies the numeric user id as plain text. The two union layouts open the union
        // with TYPE 1 and clear the red point. union_no_lay opens union creation.
        switch (v.getId()) {
            case R.id.id_lay:
                if (userInfo != null) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", String.valueOf(userInfo.id));
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        new CopyToast(getContext()).show();
                    }
                }
                break;
            case R.id.union_lay:
            case R.id.union_lay_pre:
                if (userInfo.guild != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GUID", userInfo.guild.guid);
                    bundle.putInt("TYPE", 1);
                    openActivityWithBundle(UnionMainActivity.class, bundle);
                    if (unionInfoView != null) {
                        unionInfoView.setVisibleRedPoint(0);
                    }
                }
                break;
            case R.id.union_no_lay:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 1);
                openActivityWithBundle(UnionCreateActivity.class, bundle);
                break;
        }
    }

    /**
     * Pairs with the register call in initViews, so no event reaches this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The ShareDialog is created once and kept, so it exists by the time showFacebookShare
     * receives the asynchronous short link.
     */
    private void shareLinkToFacebook() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }

        BranchUniversalObject buo = BranchLinkUtils.userUniversalObject(userInfo);
        buo.generateShortUrl(getContext(), BranchLinkUtils.profileLink(userInfo),
                (url, error) -> showFacebookShare(url, error));
    }


    /**
     * Type 1 opens the following list and type 0 the followers list, both for the guid stored in
     * UserPrefs. Visitors opens a separate screen with that same guid.
     */
    @OnClick({R.id.group_user_center_following, R.id.group_user_center_followers, R.id.group_user_center_visitors})
    public void onFollowingClick(View view) {
        if (view.getId() == R.id.group_user_center_following) {
            AnalyticsEvents.logFollowingClick(getContext());
            openFollowList(1, UserPrefs.getGuid(getContext()));
        } else if (view.getId() == R.id.group_user_center_followers) {
            AnalyticsEvents.logFollowerClick(getContext());
            openFollowList(0, UserPrefs.getGuid(getContext()));
        } else if (view.getId() == R.id.group_user_center_visitors) {
            Intent intent = new Intent(getContext(), VisitorsActivity.class);
            intent.putExtra("intent_extra_query_id", UserPrefs.getGuid(getContext()));
            startActivity(intent);
        }
    }

    private void openFollowList(int userType, String userId) {
        Intent intent = new Intent(getContext(), FollowListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", userType);
        bundle.putString("id", userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Called by bindUser after a rebind, with achievement_count as the first argument and
     * pass_count as the second. It relabels the matching grid entries in the adapter's own list;
     * for example, pass_count 5 makes the Pass label "5". Entries are matched by their content
     * text, so it relies on buildTagList having run.
     */
    public void updateTagLabels(int pointsCount, int puzzleCount) {
        if (managerAdapter == null) {
            return;
        }

        List<Object>  tagList = managerAdapter.getData();
        if (tagList != null) {
            Iterator<Object> iterator = tagList.iterator();
            while (iterator.hasNext()) {
                final TagItemEntity next = (TagItemEntity) iterator.next();
                if (next.content.equals("Achievement")) {
                    next.label = String.valueOf(pointsCount);
                    if (managerAdapter != null) {
                        managerAdapter.notifyDataSetChanged();
                    }
                } else if (next.content.equals("Pass")) {
                    next.label = String.valueOf(puzzleCount);
                    if (managerAdapter != null) {
                        managerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Dispatches a grid tap by its entry text; names matching no branch are ignored.
     */
    @Override
    public void click(String name) {
        if (name.equals("Wallet")) {
            openWallet();
        } else if (name.equals("Mall")) {
            openActivity(MallMainActivity.class);
        } else if (name.equals("Level")) {
            openUserLevel();
        } else if (name.equals("Support")) {
            openSupport();
        } else if (name.equals("Gcash Payment")) {
            UserInfoEntity info = UserPrefs.getUserInfo(getContext());
            if (info.is_guest == 1) {
                IntentRouter.openLogin(getContext());
                return;
            }
            openActivity(PayMongoActivity.class);
        } else if (name.equals("Concierge")) {
            IntentRouter.openLivePlay(getContext(), 1, null);
        } else if (name.equals("Vip")) {
            openActivity(VipDetailsActivity.class);
        } else if (name.equals("Referral")) {
            openActivity(MyReferralActivity.class);
        } else if (name.equals("Widget")) {
            // Widget opens nothing
        } else if (name.equals("Achievement")) {
            openActivity(AchievementActivity.class);
        } else if (name.equals("Pass")) {
            openActivity(PassMainActivity.class);
        } else if ("Star Reseller".equals(name)) {
            startActivity(StarResellerActivity.Companion.createIntent(requireContext()));
        }

    }

    /**
     * onLoadingStart comes from fetchData; onLoadingEnd comes once from loadMembers, on success or
     * failure.
     */
    public interface LoadingListener {
        void onLoadingStart();

        void onLoadingEnd();
    }

    /**
     * Shows the Facebook share dialog for the short link only when Branch reported no error; a
     * failed link is dropped without notice.
     */
    private void showFacebookShare(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(content);
        }
    }

    /**
     * Sends the link through ShareUtils.sendText only when the link has no error and the package
     * tested by isAppInstalled is present; otherwise nothing happens.
     */
    private void sendToMessenger(String url, BranchError error) {
        if (error == null) {
            if (ShareUtils.isAppInstalled(getContext(), "com.facebook.orca")) {
                ShareUtils.sendText(getContext(), url);
            }
        }
    }

    /**
     * BaseFragment calls this to fill the presenter field that fetchData and the pick callbacks
     * use.
     */
    @Override
    protected CoverPresenter createPresenter() {
        return new CoverPresenter();
    }
}
