/*
 * Shows one topic, loaded by the id passed in the intent, with its header, follow state, tabbed
 * post and group lists, and sharing of its moments to Facebook, Messenger and Facebook stories.
 * initData reads topic_id and asks the presenter to load it. The presenter answers through
 * showTopicDetail, which stores topicEntry, fills the header and builds the pager and tabs.
 * Follow, block and load results come back through the TopicDetailView callbacks. Share requests
 * arrive as EventBus events while the activity is resumed; each builds a Branch short URL whose
 * callback opens the matching share route. topicEntry stays null until the first load, so the
 * click handlers check it first.
 */
package com.melrinex.phtt.frame.search.topic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.TopicDetailEntry;
import com.melrinex.phtt.bean.TopicTabsEntity;
import com.melrinex.phtt.frame.me.group.TopicPostFragment;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.CommentStatUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.dialog.TopicMenuDialog;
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
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.topic.TopicDetailPresenter;
import app.topic.TopicDetailView;
import app.adapter.FragmentListAdapter;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.MessageService;

import listener.AppBarStateChangeListener;

import org.greenrobot.eventbus.ThreadMode;

import app.model.FacebookShareEvent;
import app.model.ImageShareEvent;
import app.model.MessengerShareEvent;
import app.model.TopicFollowEvent;
import app.model.VideoShareEvent;

public class TopicDetailActivity extends BaseMvpActivity<TopicDetailPresenter> implements TopicDetailView {
    @BindView(R.id.tv_all)
    TextView allNumberTv;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.img_1)
    FrescoImageView avatar1Img;
    @BindView(R.id.img_2)
    FrescoImageView avatar2Img;
    @BindView(R.id.img_3)
    FrescoImageView avatar3Img;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.img_bg)
    FrescoImageView bannerImg;
    /**
     * Created in initData and fed every activity result in onActivityResult; that is how a
     * ShareDialog reports back to the ShareCallback registered on it.
     */
    private CallbackManager callbackManager;
    @BindView(R.id.tv_des)
    TextView desTv;
    private TopicPostFragment featuredFragment;
    /**
     * Pager pages in display order, handed to FragmentListAdapter and searched by identity in
     * selectTab and onPageSelected. It is rebuilt from scratch on each setupViewPager call.
     */
    private List fragments;
    @BindView(R.id.tv_follow)
    LoadingButton loadingButton;
    @BindView(R.id.tv_member)
    TextView memberTv;
    private TopicGroupsFragment groupsFragment;
    @BindView(R.id.rb_a)
    RadioButton radioButtonA;
    @BindView(R.id.rb_b)
    RadioButton radioButtonB;
    @BindView(R.id.rb_c)
    RadioButton radioButtonC;
    @BindView(R.id.rb_d)
    RadioButton radioButtonD;
    @BindView(R.id.rb_e)
    RadioButton radioButtonE;
    @BindView(R.id.rg_btn)
    RadioGroup radioGroup;
    private TopicPostFragment recentFragment;
    /**
     * Created lazily by whichever share path runs first, then reused by the later ones. shareLink
     * does not create it; it relies on onFaceBookShareEvent having created it before the short URL
     * was requested.
     */
    private ShareDialog shareDialog;
    private TopicPostFragment primaryFragment;
    private TopicPostFragment secondaryFragment;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.top_follow)
    LoadingButton topFollowBtn;
    @BindView(R.id.tv_topic)
    TextView topicTv;
    /**
     * Taken from the intent extras and left null when there are none; passed to the presenter and
     * into every tab's arguments.
     */
    private String topicId;
    /**
     * Null until showTopicDetail runs. The follow counters in onTopicFollowed and
     * onTopicUnfollowed change this object in place.
     */
    private TopicDetailEntry topicEntry;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Added as the userName control parameter on video and image story links only.
     */
    private String userName = "";

    // Creates the fragment for a tab column according to its api_id
    private void addTab(TopicTabsEntity tabsEntity) {
        // Each known api_id keeps its fragment in a dedicated field, which selectTab,
        // onPageSelected and ShareCallback compare by reference. A second column with the same
        // api_id overwrites that field, while both fragments stay in the list. An api_id matching
        // no branch adds no page.
        int flagSet = tabsEntity.api_id;
        if (flagSet == 9999) {
            this.recentFragment = new TopicPostFragment();
            this.recentFragment.setArguments(buildTabArguments(tabsEntity.id, tabsEntity.api_id));
            this.fragments.add(this.recentFragment);
        } else if (flagSet == 10000) {
            this.featuredFragment = new TopicPostFragment();
            this.featuredFragment.setArguments(buildTabArguments(tabsEntity.id, tabsEntity.api_id));
            this.fragments.add(this.featuredFragment);
        } else if (flagSet == 3) {
            this.primaryFragment = new TopicPostFragment();
            this.primaryFragment.setArguments(buildTabArguments(tabsEntity.id, tabsEntity.api_id));
            // Inserted at index 0, so this tab is the first page whatever its place among the
            // columns. For example, columns with api_id 9999 then 3 give the list
            // [primaryFragment, recentFragment].
            this.fragments.add(0, this.primaryFragment);
            this.radioButtonA.setText(tabsEntity.name_label);
            // Only buttons A, D and E are revealed here, so buttons B and C
            // keep their visibility from the layout.
            this.radioButtonA.setVisibility(View.VISIBLE);
        } else if (flagSet == 1) {
            // This is the only tab backed by TopicGroupsFragment, and ShareCallback never routes
            // results to it.
            this.groupsFragment = new TopicGroupsFragment();
            this.groupsFragment.setArguments(buildTabArguments(tabsEntity.id, tabsEntity.api_id));
            this.fragments.add(this.groupsFragment);
            this.radioButtonD.setText(tabsEntity.name_label);
            this.radioButtonD.setVisibility(View.VISIBLE);
        } else if (flagSet == 2) {
            this.secondaryFragment = new TopicPostFragment();
            this.secondaryFragment.setArguments(buildTabArguments(tabsEntity.id, tabsEntity.api_id));
            this.fragments.add(this.secondaryFragment);
            this.radioButtonE.setText(tabsEntity.name_label);
            this.radioButtonE.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from the checked listener, for a click and for a swipe alike. On a swipe the ViewPager
     * already shows the page, so setCurrentItem to it does nothing.
     */
    private void selectTab(int checkedId) {
        // The contains check keeps the pager still when a button's tab was never created. In that
        // case the field is null or not in the list, and indexOf would return -1. Tracking runs
        // whether or not the page moved; rb_a reports 1 and every other button 0.
        switch (checkedId) {
            case R.id.rb_a:
                if (this.fragments.contains(this.primaryFragment)) {
                    this.viewPager.setCurrentItem(this.fragments.indexOf(this.primaryFragment));
                }
                if (this.topicEntry != null) {
                    CommentStatUtils.trackTopicAction(this.topicEntry.title, this.topicEntry.id, 1);
                    return;
                }
                return;
            case R.id.rb_b:
                if (this.fragments.contains(this.recentFragment)) {
                    this.viewPager.setCurrentItem(this.fragments.indexOf(this.recentFragment));
                }
                if (this.topicEntry != null) {
                    CommentStatUtils.trackTopicAction(this.topicEntry.title, this.topicEntry.id, 0);
                    return;
                }
                return;
            case R.id.rb_c:
                if (this.fragments.contains(this.featuredFragment)) {
                    this.viewPager.setCurrentItem(this.fragments.indexOf(this.featuredFragment));
                }
                if (this.topicEntry != null) {
                    CommentStatUtils.trackTopicAction(this.topicEntry.title, this.topicEntry.id, 0);
                    return;
                }
                return;
            case R.id.rb_d:
                if (this.fragments.contains(this.groupsFragment)) {
                    this.viewPager.setCurrentItem(this.fragments.indexOf(this.groupsFragment));
                }
                if (this.topicEntry != null) {
                    CommentStatUtils.trackTopicAction(this.topicEntry.title, this.topicEntry.id, 0);
                    return;
                }
                return;
            case R.id.rb_e:
                if (this.fragments.contains(this.secondaryFragment)) {
                    this.viewPager.setCurrentItem(this.fragments.indexOf(this.secondaryFragment));
                }
                if (this.topicEntry != null) {
                    CommentStatUtils.trackTopicAction(this.topicEntry.title, this.topicEntry.id, 0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * These are the keys the tab fragments receive: the column id, its api_id as "flag", the topic
     * id and, once loaded, the topic pid. setupViewPager runs only after showTopicDetail has set
     * topicEntry, so pid is present for every tab built there.
     */
    private Bundle buildTabArguments(int tabId, int flag) {
        Bundle arguments = new Bundle();
        arguments.putInt("id", tabId);
        arguments.putInt("flag", flag);
        arguments.putString("topic_id", this.topicId);
        if (this.topicEntry != null) {
            arguments.putString("pid", this.topicEntry.pid);
        }
        return arguments;
    }

    /**
     * Branch callback for a plain Facebook link share. On a link error nothing is shown and the
     * callback registered earlier is left unused.
     */
    private void shareLink(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
            this.shareDialog.show(content);
        }
    }

    /**
     * Called by TopicMenuDialog. Action 1 only shows a toast and tracks with code 4. Action 2 asks
     * the presenter to block the topic and reports later through onTopicBlocked. Other values do
     * nothing. topicEntry is set here because onMenuClick opens the dialog only after loading.
     */
    private void onMenuAction(int action) {
        if (action == 1) {
            showToast(getString(R.string.success));
            CommentStatUtils.trackTopicAction(this.topicEntry.title, this.topicEntry.id, 4);
        } else if (action == 2) {
            this.presenter.blockTopic(this.topicEntry.id);
        }
    }

    /**
     * Messenger gets the link only when its package is installed; otherwise, or on a link error,
     * the share ends silently.
     */
    private void shareMessenger(String url, BranchError error) {
        if (error == null && ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            ShareUtils.shareToMessenger(this, url);
        }
    }

    /**
     * The local video file becomes the story background and the short URL its attribution link.
     * The callback is registered before show so its result reaches ShareCallback with source
     * "facebook_story".
     */
    private void shareVideoStory(VideoShareEvent event, String url, BranchError error) {
        if (error == null) {
            ShareVideo shareVideo = new ShareVideo.Builder().setLocalUrl(Uri.fromFile(event.videoFile)).build();
            ShareStoryContent content = new ShareStoryContent.Builder().setAttributionLink(url).setBackgroundAsset(shareVideo).build();
            if (this.shareDialog == null) {
                this.shareDialog = new ShareDialog(this);
            }
            this.shareDialog.registerCallback(this.callbackManager, new ShareCallback(event.moment, event.position, event.shareType, "facebook_story"));
            this.shareDialog.show(content);
        }
    }

    /**
     * Only the first image of the moment is used, and a moment without images shares nothing.
     * Fresco decodes it asynchronously. The subscriber runs on the UI thread through
     * UiThreadImmediateExecutorService, so the dialog is created and shown on the main thread. A
     * failed decode is ignored.
     */
    private void shareImageStory(String url, MomentDetailEntity moment, int position, int type) {
        List<ImageEntity> imageEntities = moment.image_url;
        if (imageEntities != null && !imageEntities.isEmpty()) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageEntities.get(0).image)).build();
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this).subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onFailureImpl(DataSource dataSource) {
                }

                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                    ShareStoryContent content = new ShareStoryContent.Builder().setAttributionLink(url).setBackgroundAsset(photo).build();
                    if (TopicDetailActivity.this.shareDialog == null) {
                        TopicDetailActivity.this.shareDialog = new ShareDialog(TopicDetailActivity.this);
                    }
                    TopicDetailActivity.this.shareDialog.registerCallback(TopicDetailActivity.this.callbackManager, new ShareCallback(moment, position, type, "facebook_story"));
                    TopicDetailActivity.this.shareDialog.show(content);
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Branch callback for image stories; the fetch and share continue in shareImageStory only when
     * the link was generated.
     */
    private void onImageShared(ImageShareEvent event, String url, BranchError error) {
        if (error == null) {
            shareImageStory(url, event.moment, event.position, event.shareType);
        }
    }

    /**
     * Needs topicEntry to be set. A null column list leaves the pager with no pages.
     */
    private void setupViewPager() {
        this.fragments = new ArrayList();
        if (this.topicEntry.columns != null) {
            for (TopicTabsEntity item : this.topicEntry.columns) {
                addTab(item);
            }
        }
        // Keep the radio buttons in sync with swiping between pages
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page is cast to MessageService, so each fragment added in addTab must
                // implement it. Checking a button here fires the radio group listener, which calls
                // selectTab for the page already shown.
                MessageService currentFragment = (MessageService) TopicDetailActivity.this.fragments.get(position);
                if (currentFragment == TopicDetailActivity.this.primaryFragment) {
                    TopicDetailActivity.this.radioButtonA.setChecked(true);
                } else if (currentFragment == TopicDetailActivity.this.recentFragment) {
                    TopicDetailActivity.this.radioButtonB.setChecked(true);
                } else if (currentFragment == TopicDetailActivity.this.featuredFragment) {
                    TopicDetailActivity.this.radioButtonC.setChecked(true);
                } else if (currentFragment == TopicDetailActivity.this.groupsFragment) {
                    TopicDetailActivity.this.radioButtonD.setChecked(true);
                } else if (currentFragment == TopicDetailActivity.this.secondaryFragment) {
                    TopicDetailActivity.this.radioButtonE.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit of 4 on each side keeps all pages alive when there are at most five tabs, one
        // per known api_id. This keeps each tab's loaded list across swipes.
        this.viewPager.setOffscreenPageLimit(4);
        this.viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), this.fragments));
        // Without an api_id 3 tab, B is checked by default. This happens before the checked
        // listener below is attached, so it neither moves the pager nor sends tracking.
        if (this.primaryFragment == null) {
            this.radioButtonB.setChecked(true);
        }
        // A click on a button drives the pager through selectTab. A swipe checks the button in
        // onPageSelected, which reaches selectTab through this listener too.
        this.radioGroup.setOnCheckedChangeListener((group, id) -> {
            TopicDetailActivity.this.onTabChecked(group, id);
        });
    }

    private void onTabChecked(RadioGroup group, int checkedId) {
        selectTab(checkedId);
    }

    @Override
    public void onTopicBlocked() {
        showToast(getString(R.string.success));
        // This reads topicEntry without a null check. It is reached only after a block that
        // the menu started once the topic was loaded.
        CommentStatUtils.trackTopicAction(this.topicEntry.title, this.topicEntry.id, 5);
    }

    /**
     * Updates the screen locally instead of reloading. Both follow buttons switch state and the
     * member count goes up by one, for example 120 to 121. Other screens learn of it through a
     * TopicFollowEvent carrying 1. The position argument is not used here.
     */
    @Override
    public void onTopicFollowed(int position) {
        this.loadingButton.showStatus(true);
        this.topFollowBtn.showStatus(true);
        this.topicEntry.is_follow = true;
        this.topicEntry.members++;
        this.memberTv.setText(RelationUtils.formatCount(this.topicEntry.members));
        TopicFollowEvent updateEvent = new TopicFollowEvent(this.topicEntry.id, this.topicEntry.is_follow ? 1 : 0);
        EventBus.getDefault().post(updateEvent);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showTopicDetail(TopicDetailEntry entity) {
        // Stores the loaded topic in the shared field and reads it through a local alias. Every
        // later handler depends on this assignment.
        TopicDetailEntry topicDetailEntry = this.topicEntry = entity;
        this.loadingButton.showStatus(this.topicEntry.is_follow);
        this.topFollowBtn.showStatus(this.topicEntry.is_follow);
        this.titleTv.setText(topicDetailEntry.title);
        this.bannerImg.setImageUri(topicDetailEntry.banner_url);
        this.topicTv.setText(topicDetailEntry.title);
        this.desTv.setText(topicDetailEntry.descript);
        this.avatarImg.setImageUri(topicDetailEntry.image);
        this.memberTv.setText(RelationUtils.formatCount(topicDetailEntry.members));
        // Up to three member avatars are shown, one per listed member, from the first three
        // entries. The "+N" label counts the remaining members from the total, not from the list.
        // For example, members 1250 shows "+" followed by formatCompactInt(1247). It appears only
        // when members_list is present.
        if (topicDetailEntry.members_list != null) {
            if (topicDetailEntry.members_list.size() > 0) {
                this.avatar1Img.setVisibility(View.VISIBLE);
                this.avatar1Img.setImageUri(topicDetailEntry.members_list.get(0).avatar);
            }
            if (topicDetailEntry.members_list.size() > 1) {
                this.avatar2Img.setVisibility(View.VISIBLE);
                this.avatar2Img.setImageUri(topicDetailEntry.members_list.get(1).avatar);
            }
            if (topicDetailEntry.members_list.size() > 2) {
                this.avatar3Img.setVisibility(View.VISIBLE);
                this.avatar3Img.setImageUri(topicDetailEntry.members_list.get(2).avatar);
            }
            if (topicDetailEntry.members > 3) {
                this.allNumberTv.setVisibility(View.VISIBLE);
                this.allNumberTv.setText("+" + DisplayUtils.formatCompactInt(topicDetailEntry.members - 3));
            }
        }
        // Tabs are built last, after topicEntry is stored, so buildTabArguments can add the topic
        // pid.
        setupViewPager();
    }

    @Override
    protected TopicDetailPresenter createPresenter() {
        return new TopicDetailPresenter();
    }

    @Override
    public void onTopicUnfollowed(int position) {
        this.loadingButton.showStatus(false);
        this.topFollowBtn.showStatus(false);
        this.topicEntry.is_follow = false;
        // This mirrors onTopicFollowed. For example, 121 members becomes 120 and the event carries 0.
        this.topicEntry.members--;
        this.memberTv.setText(RelationUtils.formatCount(this.topicEntry.members));
        TopicFollowEvent updateEvent = new TopicFollowEvent(this.topicEntry.id, this.topicEntry.is_follow ? 1 : 0);
        EventBus.getDefault().post(updateEvent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, Facebook share results would never reach the registered
        // ShareCallback.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        // Created first, before any share event or activity result can use it.
        this.callbackManager = CallbackManager.Factory.create();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.topicId = bundle.getString("topic_id");
        }
        // Show the title and follow button in the toolbar only while the app bar is collapsed
        this.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // The listener reports only state changes, so visibility switches once per full
                // expand or collapse.
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    // The toolbar title and follow button are hidden while
                    // expanded because the header already shows them. Intermediate states leave
                    // the visibility as it is.
                    TopicDetailActivity.this.topicTv.setVisibility(View.GONE);
                    TopicDetailActivity.this.topFollowBtn.setVisibility(View.GONE);
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    TopicDetailActivity.this.topicTv.setVisibility(View.VISIBLE);
                    TopicDetailActivity.this.topFollowBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // The load starts only after the app bar listener is attached. The result arrives in
        // showTopicDetail or showError, and a null topicId is passed through as it is.
        this.presenter.loadTopicDetail(this.topicId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceBookShareEvent(FacebookShareEvent event) {
        if (event != null) {
            if (this.shareDialog == null) {
                this.shareDialog = new ShareDialog(this);
            }
            // The callback and the dialog are set up before the link is requested, so shareLink
            // can show the dialog as soon as the URL arrives. Source "facebook" separates these
            // shares from story shares in tracking.
            this.shareDialog.registerCallback(this.callbackManager, new ShareCallback(event.moment, event.position, event.shareType, "facebook"));
            BranchUniversalObject branchUniversalObject = BranchLinkUtils.momentUniversalObject(event.moment);
            LinkProperties properties = BranchLinkUtils.feedDetailLink(event.moment);
            branchUniversalObject.generateShortUrl(this, properties, (url, error) -> TopicDetailActivity.this.shareLink(url, error));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessengerShareEvent(MessengerShareEvent event) {
        if (event != null) {
            BranchUniversalObject branchUniversalObject = BranchLinkUtils.momentUniversalObject(event.moment);
            LinkProperties properties = BranchLinkUtils.feedDetailLink(event.moment);
            branchUniversalObject.generateShortUrl(this, properties, (url, error) -> TopicDetailActivity.this.shareMessenger(url, error));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(VideoShareEvent event) {
        if (event != null) {
            BranchUniversalObject branchUniversalObject = BranchLinkUtils.momentUniversalObject(event.moment);
            LinkProperties properties = BranchLinkUtils.feedDetailLink(event.moment);
            // Only the story routes, video and image, add the userName control parameter to the
            // link.
            properties.addControlParameter("userName", this.userName);
            branchUniversalObject.generateShortUrl(this, properties, (url, error) -> TopicDetailActivity.this.shareVideoStory(event, url, error));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageShareEvent(ImageShareEvent event) {
        if (event != null) {
            BranchUniversalObject branchUniversalObject = BranchLinkUtils.momentUniversalObject(event.moment);
            LinkProperties properties = BranchLinkUtils.feedDetailLink(event.moment);
            properties.addControlParameter("userName", this.userName);
            branchUniversalObject.generateShortUrl(this, properties, (url, error) -> TopicDetailActivity.this.onImageShared(event, url, error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Share events are delivered only between onResume and onPause. The register and
        // unregister calls are paired, so the activity is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_follow, R.id.top_follow})
    public void onFollowClick() {
        // Both follow buttons show loading until the presenter answers through onTopicFollowed or
        // onTopicUnfollowed.
        if (this.topicEntry != null) {
            this.loadingButton.showLoading();
            this.topFollowBtn.showLoading();
            CommentStatUtils.trackTopicAction(this.topicEntry.title, this.topicEntry.id, 2);
            // The current is_follow value decides the request, and -1 is sent as the position. The
            // buttons leave loading only when onTopicFollowed or onTopicUnfollowed runs.
            if (this.topicEntry.is_follow) {
                this.presenter.unfollowTopic(-1, this.topicEntry.id);
            } else {
                this.presenter.followTopic(-1, this.topicEntry.id);
            }
        }
    }

    @OnClick({R.id.tv_member})
    public void onMoreMemberClick() {
        if (this.topicEntry != null) {
            // Tracks with code 3, then opens the member list for the loaded topic id, not the
            // intent's topicId.
            CommentStatUtils.trackTopicAction(this.topicEntry.title, this.topicEntry.id, 3);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", this.topicEntry.id);
            openActivity(TopicMemberActivity.class, bundle);
        }
    }

    @OnClick({R.id.img_menu})
    public void onMenuClick() {
        if (this.topicEntry != null) {
            // The menu opens only after the topic has loaded, which lets onMenuAction read
            // topicEntry freely.
            new TopicMenuDialog(this, action -> TopicDetailActivity.this.onMenuAction(action)).showDialog();
        }
    }

    /**
     * Holds the moment, its list position, the api_id of the tab it came from and a tracking
     * source name, so a successful Facebook share can be sent back to the tab that started it.
     */
    public class ShareCallback implements FacebookCallback {
        public MomentDetailEntity moment;
        public int position;
        public int tabType;
        public String source;

        public ShareCallback(MomentDetailEntity entity, int position, int type, String source) {
            this.moment = entity;
            this.position = position;
            this.tabType = type;
            this.source = source;
        }

        public void handleResult(Sharer.Result result) {
            TopicDetailActivity.this.showToast("Success");
            int type = this.tabType;
            // Only tabs with api_id 9999, 10000 and 3 are told about the shared moment. Shares
            // from any other tab, such as api_id 1 or 2, get only the toast and the tracking call.
            if (type == 9999) {
                if (TopicDetailActivity.this.recentFragment != null) {
                    TopicDetailActivity.this.recentFragment.requestMomentAction(this.moment, this.position);
                }
            } else if (type == 10000) {
                if (TopicDetailActivity.this.featuredFragment != null) {
                    TopicDetailActivity.this.featuredFragment.requestMomentAction(this.moment, this.position);
                }
            } else if (type == 3) {
                if (TopicDetailActivity.this.primaryFragment != null) {
                    TopicDetailActivity.this.primaryFragment.requestMomentAction(this.moment, this.position);
                }
            }
            // Runs for every successful share, whichever tab it came from, tagged with "facebook"
            // or "facebook_story".
            CommentStatUtils.trackShare(this.moment.feed_id, this.source);
        }

        /**
         * A cancelled share gives the user no message.
         */
        @Override
        public void onCancel() {
        }

        /**
         * A failed share is ignored, with no message and no tracking.
         */
        @Override
        public void onError(FacebookException facebookException) {
        }

        @Override
        public void onSuccess(Object result) {
            // FacebookCallback is used as a raw type, so the result comes in as Object and is cast
            // to the Sharer.Result a ShareDialog delivers.
            Sharer.Result re = (Sharer.Result) result;
            handleResult(re);
        }
    }
}
