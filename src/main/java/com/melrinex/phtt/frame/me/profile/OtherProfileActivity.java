/*
 * Shows another user's profile, or the signed-in user's own profile, for the id passed in the
 * intent extras. initData registers for EventBus share events, records the visit, asks the
 * presenter for the profile and loads the user's live groups, and renderProfile then fills the
 * header, badges, couple, union and four-tab pager from the result. Following goes out through the
 * presenter and comes back in onUserInfoSaved, which updates the icon and the stored following
 * count and posts a FollowChangeEvent. The share paths, from the share menu or from posted share
 * events, first build a short link with BranchLinkUtils and then show it in the shared Facebook
 * ShareDialog, copy it, or send it as text. The fields userInfo, shareDialog and callbackManager
 * are shared by these paths, and userInfo stays null until the profile has loaded.
 */
package com.melrinex.phtt.frame.me.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveGroupEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.livecast.LiveCastGroupActivity1;
import com.melrinex.phtt.frame.me.BadgesFragment;
import com.melrinex.phtt.frame.me.group.FollowListActivity;
import com.melrinex.phtt.frame.me.group.TopSupportFragment;
import com.melrinex.phtt.frame.me.group.UserPostFragment;
import com.melrinex.phtt.frame.me.group.VisitorsActivity;
import com.melrinex.phtt.frame.union.UnionMainActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.MelrinexIdView;
import com.melrinex.phtt.views.ConstellView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.PeopleLevelView;
import com.melrinex.phtt.views.UnionBadgeView;
import com.melrinex.phtt.views.UnionInfoView;
import com.melrinex.phtt.views.VipImgView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog2;
import com.melrinex.phtt.views.dialog.CopyToast;
import com.melrinex.phtt.views.dialog.UserMenuDialog;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

import app.live.ui.LiveCastApi;
import app.adapter.BadgeAdapter;
import app.adapter.LiveCastPagerAdapter;
import app.adapter.GroupAvatarAdapter;
import app.api.CoverView;
import app.presenter.CoverPresenter;
import app.network.RetrofitManager;

import api.ApiService;
import api.InfluencerApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model.FacebookShareEvent;
import app.model.FollowChangeEvent;
import app.model.ImageShareEvent;
import app.model.MessengerShareEvent;
import app.model.PostSendEvent;
import app.model.VideoShareEvent;

import listener.AppBarStateChangeListener;
import listener.ShareChannelListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.base.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile page of another user.
 */
public class OtherProfileActivity extends BaseMvpActivity<CoverPresenter> implements CoverView {

    @BindView(R.id.img_setting)
    ImageView settingImg;
    @BindView(R.id.tv_share)
    ImageView shareTv;
    @BindView(R.id.iv_background)
    ImageView mIvHeader;
    @BindView(R.id.tv_profile1)
    TextView smallName;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_visitors)
    TextView vistorTv;
    @BindView(R.id.tv_user_center_following)
    TextView followIngTv;
    @BindView(R.id.tv_follow)
    TextView followTv;
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tv_back)
    ImageView backTv;
    @BindView(R.id.top_lay)
    RelativeLayout top_lay;
    @BindView(R.id.tag_name)
    TextView tagName;
    @BindView(R.id.tv_room)
    TextView roomTv;
    @BindView(R.id.tv_tag)
    TextView tagTv;
    @BindView(R.id.feature_lay)
    LinearLayout featureLay;
    @BindView(R.id.user_avatar)
    FrescoImageView smallImg;
    @BindView(R.id.img_followed)
    ImageView followedImg;
    @BindView(R.id.img_message)
    ImageView msgImg;
    /**
     * Shown in place of the wedding animation when the couple is not married; hidden when there is
     * no couple.
     */
    @BindView(R.id.cp_lottie)
    MelrinexLottieView cpImg; //cp icon
    @BindView(R.id.cp_lottie_marriage)
    MelrinexLottieView cp_lottie_marriage; //cp wedding icon
    /**
     * Shows the partner's avatar. It is visible only when the profile's couple has a right_user
     * with a non-empty guid.
     */
    @BindView(R.id.cp_avatar)
    AvatarView CpAvatar;
    @BindView(R.id.avatar_view)
    AvatarView avatarView;
    @BindView(R.id.members_list)
    RecyclerView membersList;
    @BindView(R.id.bottom_lay)
    LinearLayout boLay;
    @BindView(R.id.llayout_live)
    LinearLayout liveLayout;
    @BindView(R.id.member_lay)
    LinearLayout memberLay;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_profile)
    TextView profileTv;
    @BindView(R.id.tv_user_center_des)
    TextView desTv;
    @BindView(R.id.bg_view)
    View bg_view;
    @BindView(R.id.top_user)
    LinearLayout top_user;
    @BindView(R.id.icon_badge)
    RecyclerView badgeRv;
    @BindView(R.id.id_view)
    MelrinexIdView id_view;
    @BindView(R.id.union_lv)
    RelativeLayout union_lv;
    @BindView(R.id.union_card)
    UnionInfoView union_card;//union card
    @BindView(R.id.union_id)
    UnionBadgeView union_id;//union badge
    @BindView(R.id.union_level)
    TextView union_level;//union level
    @BindView(R.id.constellation_view)
    ConstellView constellView;
    @BindView(R.id.level_tv)
    PeopleLevelView levelTv;
    @BindView(R.id.vip_id)
    VipImgView vipImgView;


    /**
     * Id of the user shown here, taken from the "guid" extra; every request, fragment argument and
     * follow call uses it rather than userInfo.guid.
     */
    private String guid;
    /**
     * Read from the "index" extra and passed back unchanged in FollowChangeEvent.
     */
    private int index;
    /**
     * Both come from the intent in initData; isSelf is true when the extra guid equals the
     * signed-in user's guid.
     */
    private boolean fromList, isSelf;

    // Data
    private UserInfoEntity userInfo;
    /**
     * The four tab fragments are created again each time renderProfile runs; postFragment is also
     * used by ShareCallback to refresh a shared moment.
     */
    private UserProfileFragment profileFragment;
    private UserPostFragment postFragment;
    private BadgesFragment badgesFragment;
    private TopSupportFragment supportFragment;
    private LiveCastPagerAdapter pagerAdapter;
    /**
     * Four titles whose order must match the order fragments are added to the pager list in
     * renderProfile.
     */
    String[] tabTitles = new String[4];
    /**
     * Created in initData and passed to every registerCallback on shareDialog.
     */
    private CallbackManager callbackManager;
    /**
     * Created lazily by whichever share path runs first and then reused by all of them.
     */
    private ShareDialog shareDialog;
    /**
     * Built on the first share click and kept for later clicks, so its listener is created only
     * once.
     */
    private BranchBottomDialog2 branchDialog;
    private List badgeList = new ArrayList();
    private BadgeAdapter badgeAdapter;
    /**
     * Lottie load task for the wedding animation; set only when the couple's is_wedding is 1.
     */
    LottieTask<LottieComposition> weddingTask = null;
    /**
     * Gradient colours for a username_color other than "0" or "1", paired one to one with
     * startStops.
     */
    int[] startColors = {Color.parseColor("#FF2A2A"), Color.parseColor("#FF2A2A"), Color.parseColor("#F611E2"),
            Color.parseColor("#F611E2")};
    /**
     * Four stop positions for four colours; past 0.75 the last colour fills the rest of the
     * gradient.
     */
    float[] startStops = {0.0F, 0.35F, 0.55F, 0.75F};
    /**
     * Gradient colours used when username_color is "1", paired with endStops.
     */
    int[] endColors = {Color.parseColor("#02FFCE"), Color.parseColor("#04FECD"), Color.parseColor("#FBFE4D"),
            Color.parseColor("#FDFE4B")};
    float[] endStops = {0.0F, 0.35F, 0.55F, 0.75F};
    /**
     * Holds the last shader applyNameStyle set on the name's paint.
     */
    Shader gradientShader = null;

    @Override
    protected CoverPresenter createPresenter() {
        return new CoverPresenter();
    }

    @Override
    public void initStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_other_profile;
    }

    @Override
    public void initData() {
        // Created before any share path can pass it to ShareDialog.registerCallback.
        callbackManager = CallbackManager.Factory.create();
        // Registration happens before the early returns below, so the unregister in onDestroy
        // always has a matching register.
        EventBus.getDefault().register(this);
        // This local is the signed-in user read from preferences and hides the userInfo field,
        // which holds the profile being viewed.
        UserInfoEntity userInfo = UserPrefs.getUserInfo(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras or no stored user the screen stays empty: none of the three loads below
        // are started.
        if (bundle == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }

        guid = bundle.getString("guid");
        index = bundle.getInt("index");
        fromList = bundle.getBoolean("list");
        View vieT = findViewById(R.id.img_setting);
        // Viewing one's own profile hides the menu button, the follow button and the bottom bar,
        // and sets isSelf; otherwise the menu button opens the report and block dialog.
        if (TextUtils.equals(guid, userInfo.guid)) { //是自己
            vieT.setVisibility(View.GONE);
            followedImg.setVisibility(View.GONE);
            boLay.setVisibility(View.GONE);
            isSelf = true;
        } else {
            isSelf = false;
            vieT.setVisibility(View.VISIBLE);
            vieT.setOnClickListener(v -> {
                showUserMenu(v);
            });
        }
        // Badges scroll horizontally; setHasFixedSize lets the list skip re-measuring itself when
        // the adapter's items change.
        LinearLayoutManager badgeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        badgeRv.setLayoutManager(badgeLayoutManager);
        badgeRv.setHasFixedSize(true);
        badgeAdapter = new BadgeAdapter(this);
        badgeRv.setAdapter(badgeAdapter);
        // The three requests run independently. Only the presenter's profile result drives
        // renderProfile, while the visit record and the member list update their own views.
        loadUserStatus(guid);
        presenter.loadUserProfile(guid);
        loadMembers(guid);
    }
    @Override
    public void onUserProfileLoaded(UserInfoEntity userInfoEntity) {
        // The loaded entity replaces the field that every click handler reads, so the actions that
        // check userInfo do nothing until this has run.
        userInfo = userInfoEntity;
        AnalyticsEvents.logUserProfileClick(userInfo.guid, userInfo.username);
        renderProfile();

    }
    /**
     * 渲染 Profile
     */
    private void renderProfile() {
        // Rebuilds the whole page from userInfo: tabs and pager first, then the header fields,
        // follow and message buttons, badges, couple section and union section.
        if (userInfo == null) {
            return;
        }

        //内容
        tabTitles[0] = "Profile";
        tabTitles[1] = "Moment";
        tabTitles[2] = "Badges";
        tabTitles[3] = "Top Supporters";
        // Fragments are added in tab order: profile, moments, badges, top supporters.
        List fragmentList = new ArrayList<>(tabTitles.length);

        // A limit of 3 pages on each side of the current one keeps all four tabs alive, so
        // switching tabs does not recreate them.
        mVpContent.setOffscreenPageLimit(3);
        profileFragment = new UserProfileFragment();
        Bundle bundle = new Bundle();
        // The flag values here (2 for profile and badges, 7 for posts) are passed on as they
        // stand; the support tab gets only the guid.
        bundle.putInt("flag", 2);
        bundle.putString("guid", guid);
        profileFragment.setArguments(bundle);
        fragmentList.add(profileFragment);

        postFragment = new UserPostFragment();
        Bundle postArgs = new Bundle();
        postArgs.putString("guid", guid);
        postArgs.putInt("flag", 7);
        postFragment.setArguments(postArgs);
        fragmentList.add(postFragment);

        badgesFragment = new BadgesFragment();
        bundle = new Bundle();
        bundle.putString("guid", guid);
        bundle.putInt("flag", 2);
        badgesFragment.setArguments(bundle);
        fragmentList.add(badgesFragment);

        supportFragment = new TopSupportFragment();
        bundle = new Bundle();
        bundle.putString("guid", guid);
        supportFragment.setArguments(bundle);
        fragmentList.add(supportFragment);

        pagerAdapter = new LiveCastPagerAdapter(getSupportFragmentManager(), fragmentList);
        mVpContent.setAdapter(pagerAdapter);

        // The tab strip takes its titles from tabTitles, so the array length and the fragment
        // count have to agree.
        tabLayout.setViewPager(mVpContent, tabTitles);

        // When the app bar is fully expanded the compact user row is hidden and the icons turn
        // white over the header image. Any other state, collapsed or in between, shows the row,
        // slides it in only if it was hidden, switches to black icons and sets the header
        // background.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    top_user.setVisibility(View.GONE);
                    top_lay.setBackgroundResource(0);
                    settingImg.setImageResource(R.drawable.img_more_profile);
                    shareTv.setImageResource(R.drawable.iconn_profile_center_share);
                    backTv.setImageResource(R.drawable.ic_arrow_left_white);
                    profileTv.setVisibility(View.VISIBLE);
                } else {
                    if (top_user.getVisibility() == View.GONE) {
                        top_user.setVisibility(View.VISIBLE);
                        top_user.setAnimation(AnimationUtils.makeInAnimation(OtherProfileActivity.this, true));
                    }
                    settingImg.setImageResource(R.drawable.img_more_profile_black);
                    backTv.setImageResource(R.drawable.ic_arrow_left_black);
                    shareTv.setImageResource(R.drawable.iconn_profile_center_share_black);
                    top_lay.setBackgroundResource(R.drawable.ic_profile_header);
                    profileTv.setVisibility(View.GONE);
                }
            }
        });

        // The live entry and its tag and room title appear only when the user has a non-empty
        // channel_id.
        if (!TextUtils.isEmpty(userInfo.channel_id)) {
            liveLayout.setVisibility(View.VISIBLE);
            tagTv.setText(userInfo.tags);
            roomTv.setText(userInfo.room_title);
        } else {
            liveLayout.setVisibility(View.GONE);
        }

        smallImg.setImageUri(userInfo.avatar_small);
        smallName.setText(userInfo.username);
        applyNameStyle(userInfo);
        if (null != constellView) {
            constellView.setDataSource(userInfo.constellation, userInfo.gender);
        }
        // The second argument, 10, is passed to the level view as it stands.
        levelTv.setDataSource(userInfo.level,10);
        // The VIP flag is true for any positive vip_show_level and for exactly -1. For example 0
        // gives false, -1 gives true and 3 gives true. The same test decides the id view's style
        // on the next line.
        vipImgView.setDataSource(userInfo.vip_show_level,(userInfo.vip_show_level > 0 || userInfo.vip_show_level==-1),true);
        id_view.setDataSource(String.valueOf(userInfo.id),(userInfo.vip_show_level > 0 || userInfo.vip_show_level==-1),userInfo.id_bg);
        // Counts are shown as plain decimal numbers; followers go into followTv and following into
        // followIngTv.
        followIngTv.setText(String.valueOf(userInfo.following_number));
        followTv.setText(String.valueOf(userInfo.follower_number));
        vistorTv.setText(String.valueOf(userInfo.visitor_number));
        // An empty or null intro hides the description line completely instead of leaving a blank
        // line.
        if (!TextUtils.isEmpty(userInfo.intro)) {
            desTv.setText(userInfo.intro);
            desTv.setVisibility(View.VISIBLE);
        } else {
            desTv.setVisibility(View.GONE);
        }
        // A background image and its overlay view are applied only when bg_image is non-empty;
        // otherwise the layout's default header stays.
        if (StringUtils.isNotEmpty(userInfo.bg_image)) {
            Glide.with(this).load(userInfo.bg_image).into(mIvHeader);
            bg_view.setVisibility(View.VISIBLE);
        }
        // These visibility checks compare the loaded profile's guid with the stored guid, so
        // userInfo.guid must be non-null here.
        followedImg.setVisibility(userInfo.guid.equals(UserPrefs.getGuid(this)) ? View.GONE : View.VISIBLE);
        msgImg.setVisibility(userInfo.guid.equals(UserPrefs.getGuid(this)) ? View.GONE : View.VISIBLE);
        // The follow icon reflects relation_status through RelationUtils.isFollowing;
        // onUserInfoSaved later sets it the same way.
        followedImg.setImageResource(RelationUtils.isFollowing(userInfo.relation_status) ? R.drawable.icon_other_profile_following : R.drawable.icon_other_profile_follow);
        followedImg.setOnClickListener(this::onFollowClick);
        boLay.setVisibility(userInfo.guid.equals(UserPrefs.getGuid(this)) ? View.GONE : View.VISIBLE);
        // badge_list is a comma-separated string split into the adapter's items, for example
        // "a,b,c" gives three badges. An empty string leaves the adapter as it was.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.badge_list)) {
            if (badgeList != null) {
                badgeList.clear();
            }
            List badge = Arrays.asList(userInfo.badge_list.split(","));
            badgeAdapter.replaceAll(badge);
        }
        //Couple
        if (userInfo != null && userInfo.couple != null) {
            // Three couple cases: a couple with a partner guid shows both avatars and the cp or
            // wedding icon; a couple object without a partner shows a single avatar; no couple at
            // all also hides the wedding animation.
            if (userInfo.couple.right_user != null && !TextUtils.isEmpty(userInfo.couple.right_user.guid)) {
                // Each avatar view receives the other person's small avatar as its last argument,
                // so the two views mirror each other; the 15 and 10 are passed as they stand.
                avatarView.setDataSource(userInfo.avatar_small, userInfo.avatar, userInfo.frame_img, 15, userInfo.couple.right_user.avatar_small);
                CpAvatar.setDataSource(userInfo.couple.right_user.avatar_small, userInfo.couple.right_user.avatar, userInfo.couple.right_user.frame_img, 10, userInfo.avatar_small);
                CpAvatar.setVisibility(View.VISIBLE);
                CpAvatar.setOnClickListener(this::openCoupleProfile);
                //wedding
                if (userInfo.couple.is_wedding != 1) {
                    // Any is_wedding value other than 1 shows the plain cp icon and hides the
                    // wedding animation.
                    if (cpImg != null) {
                        cpImg.setVisibility(View.VISIBLE);
                    }
                    if (cp_lottie_marriage != null) {
                        cp_lottie_marriage.setVisibility(View.GONE);
                    }
                } else if (userInfo.couple.is_wedding == 1) {
                    // Married couples get INVISIBLE rather than GONE for the cp icon, so it keeps
                    // its space while the wedding animation plays.
                    if (cpImg != null) {
                        cpImg.setVisibility(View.INVISIBLE);
                    }
                    if (cp_lottie_marriage != null) {
                        cp_lottie_marriage.setVisibility(View.VISIBLE);
                    }
                    //wedding animation
                    weddingTask = LottieCompositionFactory.fromAsset(this,
                            DrawableMapper.getKingAnimationFile(userInfo.couple.wedding_level),
                            String.valueOf(userInfo.couple.wedding_level));
                    // LottieCompositionFactory loads the asset for wedding_level asynchronously,
                    // cached under that level as a string; the listener plays it once the
                    // composition is ready.
                    weddingTask.addListener(this::playWeddingAnimation);
                }
            } else {
                // A couple without a partner guid passes an empty partner avatar and hides the
                // partner's avatar and the cp icon.
                avatarView.setDataSource(userInfo.avatar_small, userInfo.avatar, userInfo.frame_img, 15, "");
                CpAvatar.setVisibility(View.GONE);
                cpImg.setVisibility(View.GONE);
            }
        } else {
            if (userInfo != null) {
                avatarView.setDataSource(userInfo.avatar_small, userInfo.avatar, userInfo.frame_img, 15, "");
            }
            CpAvatar.setVisibility(View.GONE);
            cpImg.setVisibility(View.GONE);
            cp_lottie_marriage.setVisibility(View.GONE);
        }
        //union
        if (userInfo != null && userInfo.guild != null && !TextUtils.isEmpty(userInfo.guild.guid)) {
            // The union badge, level and card are shown only for a guild with a non-empty guid and
            // a status of exactly "normal"; any other status hides them the same way as having no
            // guild.
            if (!TextUtils.isEmpty(userInfo.guild.status) && userInfo.guild.status.equals("normal")){
                union_id.setDataSource(userInfo.guild.week_show_level,userInfo.guild.nickname);
                union_id.setVisibility(View.VISIBLE);
                // For example a guild level of 5 is shown as "Lv.5".
                union_level.setText("Lv."+userInfo.guild.level);
                union_lv.setVisibility(View.VISIBLE);
                union_card.setDataSource(userInfo.guild);
            }else {
                union_id.setVisibility(View.GONE);
                union_lv.setVisibility(View.GONE);
                tagName.setText("");
            }
        } else {
            union_id.setVisibility(View.GONE);
            union_lv.setVisibility(View.GONE);
            tagName.setText("");
        }


    }

    private void playWeddingAnimation(LottieComposition composition) {
        // Runs as the Lottie task listener with the parsed composition and starts it in the
        // wedding view.
        cp_lottie_marriage.setComposition(composition);
        cp_lottie_marriage.playAnimation();
    }

    @Override
    public void showError(String error) {
        // Presenter errors are only shown as a toast; the loading state set by toggleFollow is not
        // cleared here.
        showToast(error);
    }

    @Override
    public void onBackgroundUpdated(String result, File file) {

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the video player used the back press itself, and then
        // the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 加载直播群组列表
     **/
    private void loadMembers(String userId) {
        // The adapter and its click listener are set before the request, so results can be shown
        // as soon as they arrive.
        GroupAvatarAdapter memberAdapter = new GroupAvatarAdapter(this);
        membersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        membersList.setAdapter(memberAdapter);
        // Tapping a group opens LiveCastGroupActivity1 with that group's id.
        memberAdapter.setListener(this::openLiveGroup);
        LiveCastApi liveCastApi = new LiveCastApi();
        request(liveCastApi.fetchQueryResults(userId, ""), new HttpCallback<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult result) {
                // result.data is cast to a List. A null or empty list hides the members section,
                // and a non-empty one fills the adapter and shows it.
                if (null != result.data) {
                    if (((List) result.data).size() > 0) {
                        memberAdapter.replaceAll((List) result.data);
                        memberLay.setVisibility(View.VISIBLE);
                    } else {
                        memberLay.setVisibility(View.GONE);
                    }
                } else {
                    memberLay.setVisibility(View.GONE);
                }

            }

            @Override
            protected void onFail(String error) {
            }
        });
    }

    @OnClick(R.id.img_message)
    public void onChatClick() {
        // Guest accounts (is_guest == 1) are sent to login instead; chat needs the profile loaded,
        // because it uses the loaded username and avatar with the guid.
        UserInfoEntity user = UserPrefs.getUserInfo(this);
        if (user.is_guest == 1) {
            IntentRouter.openLogin(this);
            return;
        }
        if (userInfo != null) {
            IntentRouter.openChat(this, guid, userInfo.username, userInfo.avatar);
            ChatStatUtils.recordChat(userInfo.username);
        }
    }


    /**
     * index selects the list type passed as "type": onFollowerClick passes 0 for followers and 1
     * for following. Guests are sent to login instead.
     */
    private void openFollowList(int index) {
        UserInfoEntity userInfo = UserPrefs.getUserInfo(this);
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            if (this.userInfo != null) {
                AnalyticsEvents.logUserFollowing(this.userInfo.guid, this.userInfo.username);
            }
            Intent intent = new Intent(this, FollowListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", index);
            bundle.putString("id", guid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    private void toggleFollow() {
        // Stops here when requireLoginActivity returns false; otherwise a loading indicator stays
        // up until onUserInfoSaved hides it.
        if (!UserPrefs.requireLoginActivity(this)) {
            return;
        }
        showLoading("");
        // The request type inverts the current relation: not following gives 1 to follow, and
        // following gives 0 to unfollow.
        int type = !RelationUtils.isFollowing(userInfo.relation_status) ? 1 : 0;
        presenter.saveUserInfo(this, guid, type);
        ChatStatUtils.recordFollow(userInfo.username);
    }


    @Override
    public void onUserInfoSaved(UserInfoEntity userInfoEntity) {
        hideLoading();
        if (followedImg != null) {
            userInfo = userInfoEntity;
            boolean isFollow = RelationUtils.isFollowing(userInfo.relation_status);
            followedImg.setImageResource(isFollow ? R.drawable.icon_other_profile_following : R.drawable.icon_other_profile_follow);
            // The Me tab reads the following count that the follow lists keep in UserPrefs.
            UserPrefs.changeFollowingNumber(this, isFollow ? RelationUtils.ACTION_FOLLOW : RelationUtils.ACTION_UNFOLLOW);
            // The event carries the new relation, this profile's guid and the index from the
            // intent.
            EventBus.getDefault().post(new FollowChangeEvent(userInfoEntity.relation_status, guid, index));
        }
    }

    private void onFollowClick(View view) {
        // Bound to the follow button in renderProfile; all follow logic is in toggleFollow.
        toggleFollow();
    }

    /**
     * Per-share Facebook callback that remembers which moment was shared, its list position, the
     * share type and a source label for analytics.
     */
    public class ShareCallback implements FacebookCallback {
        public String source;
        public MomentDetailEntity entity;
        public int index;
        public int type;

        public ShareCallback(MomentDetailEntity entity, int index, int type, String source) {
            this.entity = entity;
            this.index = index;
            this.type = type;
            this.source = source;
        }

        @Override
        public void onSuccess(Object data) {
            // On success it shows a toast, asks the posts tab to refresh the moment at its index
            // and logs the share; onCancel does nothing.
            Sharer.Result result = (Sharer.Result) data;
            showToast("Success");
            if (postFragment != null) {
                postFragment.refreshMoment(entity, index);
            }
            AnalyticsEvents.logFeedShareSuccess(entity, source);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
            // Failures are logged with the error text only when an exception is given.
            if (error != null) {
                AnalyticsEvents.logFeedShareFail(entity, source, error.toString());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostSendEvent(PostSendEvent event) {

    }

    private void blockUser(String id) {
        // Blocks the user through a JSON body of block_id and action "1", with a loading
        // indicator.
        Map<String, String> params = new HashMap<>();
        params.put("block_id", id);
        params.put("action", "1");
        showLoading(null);
        InfluencerApi influencerApi = RetrofitManager.createService(InfluencerApi.class);
        // Work runs on the io scheduler and callbacks on the main thread, so they can update
        // views; both success and failure hide the loading state before the toast.
        HttpCallback<HttpResult> observer = influencerApi.blockUser(RetrofitManager.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        if (userInfo != null) {
                            AnalyticsEvents.logUserBlock(userInfo.guid, userInfo.username);
                        }
                        hideLoading();
                        showToast(result.message);
                    }

                    @Override
                    protected void onFail(String error) {
                        hideLoading();
                        showToast(error);
                    }
                });
        // The subscription is handed to addDisposable, which ties it to the activity.
        addDisposable(observer);
    }

    /**
     * Only the first image of the moment is shared. A moment with no images does nothing. The
     * bitmap is delivered on the main thread, where the dialog is shown.
     */
    private void shareImageToStory(String url, MomentDetailEntity entity, int index, int type) {
        if (entity.image_url == null || entity.image_url.isEmpty()) {
            return;
        }
        // Fresco fetches and decodes the first image's URL; the activity is passed as the caller
        // context.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.image_url.get(0).image)).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, OtherProfileActivity.this);
        // UiThreadImmediateExecutorService delivers the result on the main thread, so the dialog
        // can be created and shown directly in onNewResultImpl.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                SharePhoto sharePhoto = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();

                ShareStoryContent storyContent = new ShareStoryContent.Builder()
                        .setAttributionLink(url)
                        .setBackgroundAsset(sharePhoto)
                        .build();
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(OtherProfileActivity.this);
                }
                // The callback is registered again for each share, so the result reports this
                // moment, position and the "facebook_story" source.
                shareDialog.registerCallback(callbackManager, new ShareCallback(entity, index, type, "facebook_story"));
                shareDialog.show(storyContent);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void loadUserStatus(String guid) {
        // Despite the name, this sends a visitor record for the shown user id; success is ignored
        // and only a failure is shown.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", guid);
        ApiService apiService = RetrofitManager.createService(ApiService.class);
        HttpCallback<HttpResult> observer = new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String error) {
                showToast(error);
            }
        };
        request(apiService.recordVisitor(RetrofitManager.toJsonBody(params)), observer);
    }

    /**
     * 点击功能处理，显示对话框
     **/
    private void showUserMenu(View view) {
        // The dialog passes the chosen action number to handleMenuAction.
        UserMenuDialog dialog = new UserMenuDialog(this, OtherProfileActivity.this::handleMenuAction);
        dialog.showDialog();
    }

    /**
     * 点击功能处理结果
     **/
    private void handleMenuAction(int action) {
        // Action 1 only shows a success toast and logs a report; action 2 blocks, except that
        // guests are sent to login. Any other value does nothing.
        if (action == 1) {
            showToast(getString(R.string.success));
            UserInfoEntity userInfoEntity = this.userInfo;
            if (userInfoEntity != null) {
                AnalyticsEvents.logUserReport(userInfoEntity.guid, userInfoEntity.username);
            }
        } else if (action == 2) {
            UserInfoEntity user = UserPrefs.getUserInfo(this);
            if (user.is_guest == 1) {
                IntentRouter.openLogin(this);
                return;
            }
            blockUser(guid);
        }
    }

    private void applyNameStyle(UserInfoEntity userInfo) {
        // Nothing is styled when the view is unbound or the username is empty; username_color must
        // be non-null, because equals is called on it.
        if (nameTv == null || TextUtils.isEmpty(userInfo.username)) {
            return;
        }
        // "0" gives a solid colour: c_ff for non-VIP (vip_show_level of 0 or less and not -1),
        // c_fbc otherwise. For example vip_show_level -1 gives c_fbc.
        if (userInfo.username_color.equals("0")) {
            nameTv.setTextColor(getResources().getColor(userInfo.vip_show_level <= 0 && userInfo.vip_show_level != -1 ? R.color.c_ff : R.color.c_fbc));
        } else if (userInfo.username_color.equals("1")) {
            // "1" gives a vertical gradient from the top to one line height, clamped, so lines
            // below the first keep the last colour.
            gradientShader = new LinearGradient(0, 0, 0, nameTv.getLineHeight(),
                    endColors, endStops, Shader.TileMode.CLAMP);
            nameTv.getPaint().setShader(gradientShader);
        } else {
            // Any other value uses the start colours with REPEAT, so the gradient restarts on
            // every line of text.
            gradientShader = new LinearGradient(0, 0, 0, nameTv.getLineHeight(),
                    startColors, startStops, Shader.TileMode.REPEAT);
            nameTv.getPaint().setShader(gradientShader);
        }
        nameTv.setText(userInfo.username);
    }

    private void openLiveGroup(LiveGroupEntity item) {
        // Opens the tapped group's screen with its id under "GROUP_ID".
        Intent intent = new Intent(this, LiveCastGroupActivity1.class);
        intent.putExtra("GROUP_ID", item.group_id);
        startActivity(intent);
    }

    private void openCoupleProfile(View view) {
        // Does nothing until the profile and its partner are known, then opens the partner's
        // profile by guid.
        if (userInfo != null && userInfo.couple != null && userInfo.couple.right_user != null) {
            IntentRouter.openOtherProfile(this, userInfo.couple.right_user.guid);
        }
    }

    /**
     * Facebook Share Start
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceBookShareEvent(FacebookShareEvent event) {
        // Posted events are handled on the main thread. The callback is registered before the link
        // is built, so the share result is reported against this moment with the "facebook"
        // source.
        if (event == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.registerCallback(callbackManager, new ShareCallback(event.moment, event.position, event.shareType, "facebook"));
        BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(event.moment);
        LinkProperties properties = BranchLinkUtils.feedDetailLink(event.moment);
        // The short link is generated asynchronously, and shareFacebookLink shows the dialog only
        // if generation succeeds.
        buo.generateShortUrl(this, properties, (url, error) -> shareFacebookLink(url, error));
    }

    private void shareFacebookLink(String url, BranchError error) {
        // A link error ends the share silently, with no toast and no dialog.
        if (error != null) {
            return;
        }
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        shareDialog.show(content);
    }

    /**
     * Facebook Share End
     */

    /**
     * Messenger Share Start.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessengerShareEvent(MessengerShareEvent event) {
        // Builds the moment's link and hands it to shareMessengerLink; no Facebook callback is
        // involved.
        if (event == null) {
            return;
        }
        BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(event.moment);
        LinkProperties properties = BranchLinkUtils.feedDetailLink(event.moment);
        buo.generateShortUrl(this, properties, (url, error) -> shareMessengerLink(url, error));
    }

    private void shareMessengerLink(String url, BranchError error) {
        if (error != null) {
            return;
        }
        // The link is shared as text only when the package checked here is installed; otherwise
        // nothing happens.
        if (ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            ShareUtils.shareText(this, url);
        }
    }

    /**
     * Messenger Share End.
     */

    /**
     * Share Start
     **/
    @OnClick(R.id.tv_share)
    public void onShareClick() {
        // Share is ignored until the profile has loaded, because the links are built from
        // userInfo.
        if (userInfo == null) {
            return;
        }
        if (branchDialog == null) {
            // The listener reads the userInfo field when a channel is picked, so it uses the
            // latest profile even though the dialog is built once; "0" is passed as it stands.
            branchDialog = new BranchBottomDialog2(this, "0", new ShareChannelListener() {
                @Override
                public void onShareChannelSelected(String target, MomentDetailEntity entity, int position) {
                    if (branchDialog != null) {
                        branchDialog.dismiss();
                    }
                    // Picking a channel first dismisses the dialog. "facebook" and
                    // "facebookmessenger" share the profile link, "copy" builds the same link and
                    // copies it, and any other target does nothing.
                    switch (target) {
                        default:
                            break;
                        case "facebook": {
                            shareToFacebook();
                        }
                        break;
                        case "facebookmessenger": {
                            shareToMessenger();
                        }
                        break;
                        case "copy": {
                            BranchUniversalObject buo = BranchLinkUtils.userUniversalObject(userInfo);
                            LinkProperties properties = BranchLinkUtils.profileLink(userInfo);
                            buo.generateShortUrl(OtherProfileActivity.this, properties, (url, error) -> copyToClipboard(url, error));
                        }
                    }
                }

                private void copyToClipboard(String url, BranchError error) {
                    // Copies only when the link is built and the clipboard service exists, and
                    // only then shows the copy toast.
                    if (error != null) {
                        return;
                    }
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("Label", url);
                    if (myClipboard != null) {
                        myClipboard.setPrimaryClip(myClip);
                        CopyToast toast = new CopyToast(OtherProfileActivity.this);
                        toast.show();
                    }
                }
            });
        }
        branchDialog.showDialog();
    }

    /**
     * Facebook分享
     **/
    public void shareToFacebook() {
        // Shares the profile link, not a moment link; the dialog is created if no earlier share
        // path created it.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        BranchUniversalObject buo = BranchLinkUtils.userUniversalObject(userInfo);
        LinkProperties properties = BranchLinkUtils.profileLink(userInfo);
        buo.generateShortUrl(this, properties, (url, appsflyerError) -> shareFacebookUrl(url, appsflyerError));
    }

    private void shareFacebookUrl(String url, BranchError error) {
        // Nothing is shown if link generation failed.
        if (error != null) {
            return;
        }
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        shareDialog.show(content);
    }

    public void shareToMessenger() {
        // Same profile link as the Facebook path, sent as text through shareMessengerUrl.
        BranchUniversalObject buo = BranchLinkUtils.userUniversalObject(userInfo);
        LinkProperties properties = BranchLinkUtils.profileLink(userInfo);
        buo.generateShortUrl(this, properties, (url, appsflyerError) -> shareMessengerUrl(url, appsflyerError));
    }

    private void shareMessengerUrl(String url, BranchError error) {
        if (error != null) {
            return;
        }
        // Text is shared only when the checked package is installed.
        if (ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            ShareUtils.shareText(this, url);
        }
    }

    /**
     * Share End
     **/

    /**
     * Video Share Start
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(VideoShareEvent event) {
        // Builds the moment's link, then shares the event's local video file as a story with that
        // link as attribution.
        if (event == null) {
            return;
        }
        BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(event.moment);
        LinkProperties properties = BranchLinkUtils.feedDetailLink(event.moment);
        buo.generateShortUrl(this, properties, (url, error) -> shareVideoToStory(event, url, error));
    }

    private void shareVideoToStory(VideoShareEvent event, String url, BranchError error) {
        if (error != null) {
            return;
        }
        ShareVideo shareVideo = new ShareVideo.Builder()
                .setLocalUrl(Uri.fromFile(event.videoFile))
                .build();
        ShareStoryContent storyContent = new ShareStoryContent.Builder()
                .setAttributionLink(url)
                .setBackgroundAsset(shareVideo)
                .build();
        if (shareDialog == null) {
            shareDialog = new ShareDialog(OtherProfileActivity.this);
        }
        // As with images, the callback is registered again for each share and uses the
        // "facebook_story" source.
        shareDialog.registerCallback(callbackManager, new ShareCallback(event.moment, event.position, event.shareType, "facebook_story"));
        shareDialog.show(storyContent);
    }

    /**
     * Video Share End
     **/

    /**
     * Image Share Start
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageShareEvent(ImageShareEvent event) {
        // Only share types 1, 2, 3 and 6 build a link and continue to the story share; any other
        // type is ignored.
        if (event == null) {
            return;
        }
        switch (event.shareType) {
            default:
                break;
            case 1:
            case 2:
            case 3:
            case 6: {
                BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(event.moment);
                LinkProperties properties = BranchLinkUtils.feedDetailLink(event.moment);
                buo.generateShortUrl(this, properties, (url, error) -> shareImageResult(event, url, error));
            }
        }
    }

    private void shareImageResult(ImageShareEvent event, String url, BranchError error) {
        // On success this hands the link and the event's moment, position and type to
        // shareImageToStory.
        if (error != null) {
            return;
        }
        shareImageToStory(url, event.moment, event.position, event.shareType);
    }
    /**
     * Image Share End
     **/

    @OnClick({R.id.group_user_center_followers, R.id.group_user_center_following, R.id.group_user_center_visitors})
    public void onFollowerClick(View view) {
        // Followers and following both open FollowListActivity, with type 0 and 1; visitors open
        // VisitorsActivity with this profile's guid.
        if (view.getId() == R.id.group_user_center_followers) { //人氣
            openFollowList(0);
        } else if (view.getId() == R.id.group_user_center_following) { //关注
            openFollowList(1);
        } else if (view.getId() == R.id.group_user_center_visitors) { //访客
            Intent intent;
            intent = new Intent(this, VisitorsActivity.class);
            intent.putExtra("intent_extra_query_id", guid);
            startActivity(intent);
        }
    }

    // 点击直播进入房间,或者点击id复制
    @OnClick({R.id.llayout_live, R.id.id_lay, R.id.union_lay})
    public void onLiveClick(View view) {
        // One handler for three areas: the live entry opens the user's channel, the id row copies
        // the numeric id, and the union row opens the guild page.
        switch (view.getId()) {
            case R.id.llayout_live:
                UserInfoEntity user = UserPrefs.getUserInfo(this);
                // Guests are sent to login; otherwise the live room opens by live_type and
                // channel_id once the profile is loaded.
                if (user.is_guest == 1) {
                    IntentRouter.openLogin(this);
                    return;
                }
                if (userInfo != null) {
                    IntentRouter.openLiveByChannel(this, userInfo.live_type, userInfo.channel_id);
                }
                break;
            case R.id.id_lay:
                if (userInfo == null) {
                    return;
                }
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip;
                String text;
                // The numeric id is copied as decimal text, for example 12345 becomes "12345".
                text = String.valueOf(userInfo.id);
                myClip = ClipData.newPlainText("Label", text);
                if (myClipboard != null) {
                    myClipboard.setPrimaryClip(myClip);
                    CopyToast toast = new CopyToast(this);
                    toast.show();
                }
                break;
            case R.id.union_lay: {
                if (userInfo == null || userInfo.guild == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens UnionMainActivity with TYPE 1 and the guild's guid; nothing happens when
                // the profile has no guild.
                bundle.putInt("TYPE", 1);
                bundle.putString("GUID", userInfo.guild.guid);
                openActivityWithBundle(UnionMainActivity.class, bundle);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so share and post events stop arriving after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
