/*
 * Shows one topic's detail screen: it reads a topic id from the launching intent, asks the
 * presenter for the topic, then fills the header, member avatars and follow buttons and builds one
 * pager page per known column type, with a radio group kept in step with the pager. Share requests
 * arrive from the pages as EventBus events while the activity is resumed. Each one builds a Branch
 * short link and then opens a Facebook story or link share dialog, or a plain link share, and a
 * successful dialog share refreshes the moment in the page it came from. Follow, unfollow and menu
 * actions go to the presenter, whose callbacks update the stored topic and the views. Dialog
 * results reach the share callbacks because onActivityResult forwards them to the shared
 * CallbackManager.
 */
package com.melbetra.phtt.ui.search.topic;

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

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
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
import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.TopicDetailEntry;
import com.melbetra.phtt.entry.TopicTabsEntity;
import com.melbetra.phtt.event.FacebookShareEvent;
import com.melbetra.phtt.event.FollowChangedEvent;
import com.melbetra.phtt.event.ImageShareEvent;
import com.melbetra.phtt.event.MessengerShareEvent;
import com.melbetra.phtt.event.MomentDownloadEvent;
import com.melbetra.phtt.listener.AppBarOffsetListener;
import com.melbetra.phtt.ui.me.TopicPostFragment;
import com.melbetra.phtt.ui.search.topic.category.TopicDetailPresenter;
import com.melbetra.phtt.ui.search.topic.category.TopicDetailView;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.EventTracker3;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.dialog.TopicMenuDialog;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailActivity extends BaseMvpActivity<TopicDetailPresenter> implements TopicDetailView {
    /**
     * Added as the userName control parameter on image and video story share links; within this
     * class it keeps its empty starting value.
     */
    private String userName = "";

    @BindView(R.id.img_bg)
    FrescoImageView bannerImg;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_topic)
    TextView topicTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_des)
    TextView desTv;
    /**
     * Up to three member avatars; showTopicDetail makes each one visible only when the member list
     * has an entry for its slot.
     */
    @BindView(R.id.img_1)
    FrescoImageView avatar1Img;
    @BindView(R.id.img_2)
    FrescoImageView avatar2Img;
    @BindView(R.id.img_3)
    FrescoImageView avatar3Img;
    /**
     * Shows how many members there are beyond the three avatar slots.
     */
    @BindView(R.id.tv_all)
    TextView allNumberTv;
    @BindView(R.id.tv_member)
    TextView memberTv;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rg_btn)
    RadioGroup radioGroup;
    /**
     * One radio button per tab type. addTab sets the label and visibility of A, D and E from the
     * column, while B and C keep whatever the layout gives them.
     */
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
    /**
     * The inline and top follow buttons are always switched together, so both show the same state.
     */
    @BindView(R.id.tv_follow)
    LoadingButton loadingButton;
    @BindView(R.id.top_follow)
    LoadingButton topFollowBtn;

    /**
     * Each field holds the page built for one api_id (A for 3, B for 9999, C for 10000, groups for
     * 1, E for 2). A field stays null when the topic has no such column, and onPageSelected,
     * selectTab and ShareResultCallback all match pages by identity against these fields.
     */
    private TopicPostFragment postFragmentA;
    private TopicPostFragment postFragmentB;
    private TopicPostFragment postFragmentC;
    private TopicGroupsFragment groupsFragment;
    private TopicPostFragment postFragmentE;

    /**
     * Read from the intent extras. It is passed to the presenter and copied into every page's
     * arguments.
     */
    private String topicId;
    /**
     * Created first in initViews, before any share can run; every share dialog registers its
     * callback here and onActivityResult feeds dialog results back to it.
     */
    private CallbackManager callbackManager;
    /**
     * Created lazily by whichever share path runs first, then reused by all of them.
     */
    private ShareDialog shareDialog;
    /**
     * Pager pages in display order, rebuilt by setupViewPager; the api_id 3 page, when present, is
     * always at index 0.
     */
    private List<BaseFragment> fragments;
    /**
     * Null until the presenter delivers the topic, and the click handlers do nothing before then.
     */
    private TopicDetailEntry topicDetail;

    @Override
    protected int createLayout() {
        return R.layout.activity_topic;
    }

    @Override
    protected TopicDetailPresenter createPresenter() {
        return new TopicDetailPresenter();
    }

    @Override
    public void initViews() {
        callbackManager = CallbackManager.Factory.create();
        // Without extras, topicId stays null and is passed to the presenter as is.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicId = bundle.getString("topic_id");
        }
        // The title and top follow button appear only once the app bar is fully collapsed;
        // intermediate states leave their visibility unchanged.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, AppBarState state) {
                if (state == AppBarState.EXPANDED) {
                    topicTv.setVisibility(View.GONE);
                    topFollowBtn.setVisibility(View.GONE);
                } else if (state == AppBarState.COLLAPSED) {
                    topicTv.setVisibility(View.VISIBLE);
                    topFollowBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // The rest of the screen is filled when the presenter answers through showTopicDetail.
        presenter.loadTopicDetail(topicId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the share events are handled only while this
        // screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets the handler touch views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageShareEvent(ImageShareEvent imageShareEvent) {
        if (imageShareEvent != null) {
            BranchUniversalObject buo = BranchLinkUtils.getUniversalObject(imageShareEvent.moment);
            LinkProperties lp = BranchLinkUtils.getLinkProperties(imageShareEvent.moment);
            // Only the image and video story paths add this parameter to the link.
            lp.addControlParameter("userName", userName);

            // Link creation is asynchronous; when it fails, the share is dropped without any
            // message.
            buo.generateShortUrl(TopicDetailActivity.this, lp, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    if (error == null) {
                        shareImageToStory(url, imageShareEvent.moment, imageShareEvent.position, imageShareEvent.tabType);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(MomentDownloadEvent momentDownloadEvent) {
        if (momentDownloadEvent != null) {
            BranchUniversalObject buo = BranchLinkUtils.getUniversalObject(momentDownloadEvent.moment);
            LinkProperties lp = BranchLinkUtils.getLinkProperties(momentDownloadEvent.moment);
            lp.addControlParameter("userName", userName);
            buo.generateShortUrl(TopicDetailActivity.this, lp, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    if (error == null) {
                        // The downloaded video file on the event becomes the story background, and
                        // the short link becomes its attribution link.
                        ShareVideo videoContent = new ShareVideo.Builder()
                                .setLocalUrl(Uri.fromFile(momentDownloadEvent.file))
                                .build();
                        ShareStoryContent story = new ShareStoryContent.Builder()
                                .setAttributionLink(url)
                                .setBackgroundAsset(videoContent)
                                .build();
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(TopicDetailActivity.this);
                        }
                        // Each share registers a new callback that carries this moment, its
                        // position and its tab type, so a successful share can refresh that item.
                        shareDialog.registerCallback(callbackManager, new ShareResultCallback(momentDownloadEvent.moment, momentDownloadEvent.position, momentDownloadEvent.tabType, "facebook_story"));
                        shareDialog.show(story);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceBookShareEvent(FacebookShareEvent facebookShareEvent) {
        if (facebookShareEvent != null) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(TopicDetailActivity.this);
            }
            // The callback is registered before the link exists, and the dialog opens only if link
            // creation succeeds.
            shareDialog.registerCallback(callbackManager, new ShareResultCallback(facebookShareEvent.moment, facebookShareEvent.position, facebookShareEvent.tabType, "facebook"));
            BranchUniversalObject buo = BranchLinkUtils.getUniversalObject(facebookShareEvent.moment);
            LinkProperties lp = BranchLinkUtils.getLinkProperties(facebookShareEvent.moment);

            buo.generateShortUrl(TopicDetailActivity.this, lp, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    if (error == null) {
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url))
                                .build();
                        shareDialog.show(content);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessengerShareEvent(MessengerShareEvent messengerShareEvent) {
        if (messengerShareEvent != null) {
            BranchUniversalObject buo = BranchLinkUtils.getUniversalObject(messengerShareEvent.moment);
            buo.generateShortUrl(TopicDetailActivity.this, BranchLinkUtils.getLinkProperties(messengerShareEvent.moment), new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    if (error == null) {
                        // The link is shared only when the checked package is installed; otherwise
                        // nothing happens.
                        if (AppShareUtils.isAppInstalled(TopicDetailActivity.this, "com.facebook.orca")) {
                            AppShareUtils.shareLink(TopicDetailActivity.this, url);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the dialog outcome for one shared moment. On success it routes the refresh to the
     * page of the matching tab type and records the share with its source.
     */
    public class ShareResultCallback implements FacebookCallback<Sharer.Result> {
        public MomentDetailEntity moment;
        public int position;
        public int tabType;
        public String source;

        public ShareResultCallback(MomentDetailEntity moment, int position, int tabType, String source) {
            this.moment = moment;
            this.position = position;
            this.tabType = tabType;
            this.source = source;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            showToast("Success");
            // tabType uses the same values as api_id: 9999 goes to B, 10000 to C, and 3 to A. Any
            // other value, such as 1 or 2, refreshes no page, but the share is still tracked.
            if (tabType == 9999) {
                if (postFragmentB != null) {
                    postFragmentB.refreshMomentDetail(moment, position);
                }
            } else if (tabType == 10000) {
                if (postFragmentC != null) {
                    postFragmentC.refreshMomentDetail(moment, position);
                }
            } else if (tabType == 3) {
                if (postFragmentA != null) {
                    postFragmentA.refreshMomentDetail(moment, position);
                }
            }
            // The source is "facebook" for link shares and "facebook_story" for story shares.
            EventTracker3.trackShareSuccess(moment.feed_id, source);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
        }
    }

    /**
     * Only the first image of the moment becomes the story background; a moment without images is
     * not shared.
     */
    private void shareImageToStory(String url, MomentDetailEntity moment, int position, int tabType) {
        List<ImageEntity> images = moment.image_url;
        if (images == null || images.isEmpty()) {
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(images.get(0).image))
                .build();
        // Fresco delivers the decoded image asynchronously; the activity is passed as the caller
        // context.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // The subscriber runs on the main thread, where the dialog is created and shown.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                ShareStoryContent story = new ShareStoryContent.Builder()
                        .setAttributionLink(url)
                        .setBackgroundAsset(photo)
                        .build();
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(TopicDetailActivity.this);
                }
                shareDialog.registerCallback(callbackManager, new ShareResultCallback(moment, position, tabType, "facebook_story"));
                shareDialog.show(story);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @OnClick(R.id.tv_all)
    public void onMoreMemberClick() {
        // Opens the member list for the loaded topic and passes its id under the same "topic_id"
        // key that this activity reads.
        if (topicDetail != null) {
            EventTracker3.trackTopicAction(topicDetail.title, topicDetail.id, 3);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", topicDetail.id);
            startActivity(TopicMemberActivity.class, bundle);
        }
    }

    @OnClick({R.id.tv_follow, R.id.top_follow})
    public void onFollowClick() {
        if (topicDetail != null) {
            // Both buttons show loading at once; the follow success callbacks, or a new
            // showTopicDetail, set them back with showStatus.
            loadingButton.showLoading();
            topFollowBtn.showLoading();
            EventTracker3.trackTopicAction(topicDetail.title, topicDetail.id, 2);
            // The current is_follow decides the call, so repeated clicks alternate once each
            // success callback has flipped it.
            if (topicDetail.is_follow) {
                // Both success callbacks accept a position but do not use it, so the -1 has no
                // effect here.
                presenter.unfollow(-1, topicDetail.id);
            } else {
                presenter.follow(-1, topicDetail.id);
            }
        }
    }

    @OnClick(R.id.img_menu)
    public void onMenuClick() {
        if (topicDetail != null) {
            TopicMenuDialog dialog = new TopicMenuDialog(this, new TopicMenuDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick(int type) {
                    // Option 1 only shows a toast and tracks the action without calling the
                    // presenter. Option 2 asks the presenter to delete the topic, and any other
                    // option is ignored.
                    if (type == 1) {
                        showToast(getString(R.string.success));
                        EventTracker3.trackTopicAction(topicDetail.title, topicDetail.id, 4);
                    } else if (type == 2) {
                        presenter.deleteTopic(topicDetail.id);
                    }
                }
            });
            dialog.showDialog();
        }
    }

    @Override
    public void showTopicDetail(TopicDetailEntry topicDetail) {
        // Storing the entry first enables the click handlers, and it lets createArguments add the
        // pid to every page built below.
        this.topicDetail = topicDetail;
        loadingButton.showStatus(topicDetail.is_follow);
        topFollowBtn.showStatus(topicDetail.is_follow);

        titleTv.setText(topicDetail.title);
        bannerImg.setImageUri(topicDetail.banner_url);
        topicTv.setText(topicDetail.title);
        desTv.setText(topicDetail.descript);
        avatarImg.setImageUri(topicDetail.image);
        memberTv.setText(RelationUtils.formatCount(topicDetail.members));
        // Example: a list of two members shows avatars 1 and 2 and leaves avatar 3 as the layout
        // has it.
        if (topicDetail.members_list != null) {
            if (topicDetail.members_list.size() > 0) {
                avatar1Img.setVisibility(View.VISIBLE);
                avatar1Img.setImageUri(topicDetail.members_list.get(0).avatar);
            }
            if (topicDetail.members_list.size() > 1) {
                avatar2Img.setVisibility(View.VISIBLE);
                avatar2Img.setImageUri(topicDetail.members_list.get(1).avatar);
            }
            if (topicDetail.members_list.size() > 2) {
                avatar3Img.setVisibility(View.VISIBLE);
                avatar3Img.setImageUri(topicDetail.members_list.get(2).avatar);
            }
            // Example: with 7 members, the label shows "+" and then 4 formatted by ScreenUtils;
            // with 3 or fewer, it keeps its layout visibility.
            if (topicDetail.members > 3) {
                allNumberTv.setVisibility(View.VISIBLE);
                allNumberTv.setText("+" + ScreenUtils.formatNumber(topicDetail.members - 3));
            }
        }
        // Builds the pages only after the topic has been stored, because the columns come from it.
        setupViewPager();
    }

    // The column's api_id decides which tab it fills; unknown ids are skipped.
    private void addTab(TopicTabsEntity topicTab) {
        // Example: columns with api_ids 9999, 1, 3 give the pages A, B, groups. A is inserted at
        // index 0, and the others follow in column order. A repeated api_id adds another page, and
        // the field then points to the later one.
        if (topicTab.api_id == 9999) {
            postFragmentB = new TopicPostFragment();
            postFragmentB.setArguments(createArguments(topicTab.id, topicTab.api_id));
            fragments.add(postFragmentB);
        } else if (topicTab.api_id == 10000) {
            postFragmentC = new TopicPostFragment();
            postFragmentC.setArguments(createArguments(topicTab.id, topicTab.api_id));
            fragments.add(postFragmentC);
        } else if (topicTab.api_id == 3) {
            postFragmentA = new TopicPostFragment();
            postFragmentA.setArguments(createArguments(topicTab.id, topicTab.api_id));
            fragments.add(0, postFragmentA);
            radioButtonA.setText(topicTab.name_label);
            radioButtonA.setVisibility(View.VISIBLE);
        } else if (topicTab.api_id == 1) {
            groupsFragment = new TopicGroupsFragment();
            groupsFragment.setArguments(createArguments(topicTab.id, topicTab.api_id));
            fragments.add(groupsFragment);
            radioButtonD.setText(topicTab.name_label);
            radioButtonD.setVisibility(View.VISIBLE);
        } else if (topicTab.api_id == 2) {
            postFragmentE = new TopicPostFragment();
            postFragmentE.setArguments(createArguments(topicTab.id, topicTab.api_id));
            fragments.add(postFragmentE);
            radioButtonE.setText(topicTab.name_label);
            radioButtonE.setVisibility(View.VISIBLE);
        }
    }

    private void setupViewPager() {
        // A fresh list each time, so the pages match the latest topic's columns.
        fragments = new ArrayList<>();
        if (topicDetail.columns != null) {
            for (TopicTabsEntity topicTab : topicDetail.columns) {
                addTab(topicTab);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking the matching button fires the group listener, which keeps the radio
                // buttons in step with swipes.
                BaseFragment fragment = fragments.get(position);
                if (fragment == postFragmentA) {
                    radioButtonA.setChecked(true);
                } else if (fragment == postFragmentB) {
                    radioButtonB.setChecked(true);
                } else if (fragment == postFragmentC) {
                    radioButtonC.setChecked(true);
                } else if (fragment == groupsFragment) {
                    radioButtonD.setChecked(true);
                } else if (fragment == postFragmentE) {
                    radioButtonE.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to four pages on each side of the current one alive. With at most five tab
        // types, that keeps every page of a topic without repeated api_ids attached.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // Without an A page, B's button is checked before the listener below is attached, so no
        // selectTab or tracking runs for it and the pager keeps its first item.
        if (postFragmentA == null) {
            radioButtonB.setChecked(true);
        }
        // Checking a button moves the pager through selectTab. onPageSelected only checks the
        // button of the page already shown, so the two paths do not drive each other in a loop.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // Logs the change for analytics before the tab switch.
            com.bytedance.applog.tracker.Tracker.onCheckedChanged(radioGroup, i);
            selectTab(i);
        });
    }

    // Runs from the checked-change listener, for a click and for a swipe alike. On a swipe the
    // pager already shows the tab, so setCurrentItem to it does nothing.
    private void selectTab(int id) {
        // A button whose page does not exist (field null or not in the list) leaves the pager
        // where it is, but its tracking call still fires. A tracks action 1 and every other tab
        // tracks 0.
        switch (id) {
            case R.id.rb_a:
                if (fragments.contains(postFragmentA)) {
                    viewPager.setCurrentItem(fragments.indexOf(postFragmentA));
                }
                if (topicDetail != null)
                    EventTracker3.trackTopicAction(topicDetail.title, topicDetail.id, 1);
                break;
            case R.id.rb_b:
                if (fragments.contains(postFragmentB)) {
                    viewPager.setCurrentItem(fragments.indexOf(postFragmentB));
                }
                if (topicDetail != null)
                    EventTracker3.trackTopicAction(topicDetail.title, topicDetail.id, 0);
                break;
            case R.id.rb_c:
                if (fragments.contains(postFragmentC)) {
                    viewPager.setCurrentItem(fragments.indexOf(postFragmentC));
                }
                if (topicDetail != null)
                    EventTracker3.trackTopicAction(topicDetail.title, topicDetail.id, 0);

                break;
            case R.id.rb_d:
                if (fragments.contains(groupsFragment)) {
                    viewPager.setCurrentItem(fragments.indexOf(groupsFragment));
                }
                if (topicDetail != null)
                    EventTracker3.trackTopicAction(topicDetail.title, topicDetail.id, 0);
                break;
            case R.id.rb_e:
                if (fragments.contains(postFragmentE)) {
                    viewPager.setCurrentItem(fragments.indexOf(postFragmentE));
                }
                if (topicDetail != null)
                    EventTracker3.trackTopicAction(topicDetail.title, topicDetail.id, 0);
                break;
        }
    }

    /**
     * Every page gets the column id, its api_id as "flag", the topic id and, once the topic is
     * loaded, its pid.
     */
    private Bundle createArguments(int id, int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("flag", flag);
        bundle.putString("topic_id", topicId);
        if (topicDetail != null) {
            bundle.putString("pid", topicDetail.pid);
        }
        return bundle;
    }

    @Override
    public void onFollowSuccess(int position) {
        loadingButton.showStatus(true);
        topFollowBtn.showStatus(true);
        // Updates the stored entry so the next click sends unfollow, and raises the count shown,
        // e.g. 12 becomes 13.
        topicDetail.is_follow = true;
        topicDetail.members++;
        memberTv.setText(RelationUtils.formatCount(topicDetail.members));
        // is_follow was just set, so this always posts 1 here and always 0 in onUnfollowSuccess.
        EventBus.getDefault().post(new FollowChangedEvent(topicDetail.id, topicDetail.is_follow ? 1 : 0));
    }

    @Override
    public void onUnfollowSuccess(int position) {
        loadingButton.showStatus(false);
        topFollowBtn.showStatus(false);
        topicDetail.is_follow = false;
        // Mirrors onFollowSuccess: the next click sends follow, and the count drops, e.g. 13
        // becomes 12.
        topicDetail.members--;
        memberTv.setText(RelationUtils.formatCount(topicDetail.members));
        EventBus.getDefault().post(new FollowChangedEvent(topicDetail.id, topicDetail.is_follow ? 1 : 0));
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onActionSuccess() {
        showToast(getString(R.string.success));
        // Tracks action 5 for the loaded topic after the success toast.
        EventTracker3.trackTopicAction(topicDetail.title, topicDetail.id, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share dialog results come back through onActivityResult; forwarding them lets the
        // callbacks registered on the CallbackManager run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
