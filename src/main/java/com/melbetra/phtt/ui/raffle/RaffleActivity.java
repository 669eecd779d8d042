/*
 * Runs a prize-wheel screen. On start it loads the raffle info from the server, fills the wheel
 * and the winners list, and then shows a guide over the share button. A tap on the wheel reaches
 * onItemClick through the RaffleView listener. That asks the server for a prize, finds the prize's
 * slot in the loaded list and starts the spin; finalPrize, in the same listener, shows the result
 * dialog. Sharing builds Branch short links and sends them to the Facebook share dialog,
 * Messenger, a Stories image subscriber or an in-app timeline dialog, and a first Facebook share
 * earns one extra spin. raffleEntity is the shared state that several actions wait for, and
 * EventBus events can trigger a prize share or close the screen.
 */
package com.melbetra.phtt.ui.raffle;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.WinPrizeLogAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.PrizeEntity;
import com.melbetra.phtt.entry.RaffleEntity;
import com.melbetra.phtt.entry.TimeLineMessageEntity;
import com.melbetra.phtt.event.GroupExitEvent;
import com.melbetra.phtt.event.PrizeWinnerEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.RaffleView;
import com.melbetra.phtt.ui.livecast.LiveCastGroupActivity1;
import com.melbetra.phtt.ui.livecast.LiveCastModel;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.MaxHeightRecyclerView;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog3;
import com.melbetra.phtt.weidget.dialog.PrizeDialog;
import com.melbetra.phtt.weidget.dialog.RuleRaffleBottomDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.ShareTimeLineDialog;
import com.melbetra.phtt.weidget.wheel.LuckyDrawView;
import com.ganhigh.melrinex.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抽奖
 */

public class RaffleActivity extends BaseActivity implements RaffleView {
    @BindView(R.id.recycler)
    MaxHeightRecyclerView recyclerView;
    @BindView(R.id.lucky_view)
    LuckyDrawView drawView;
    @BindView(R.id.share_img)
    ImageView shareImg;


    /**
     * Parallel arrays built in loadRaffle from prize_list, so index i of each describes the same
     * wheel slot. onItemClick relies on that order when it hands index i to startPlay.
     */
    private String[] prizeTitles;
    private String[] prizeImages;
    private WinPrizeLogAdapter winPrizeAdapter;
    private LiveCastModel raffleRepository;
    private RaffleEntity raffleEntity;
    /**
     * The spin count is copied only when the raffle loads; later counts live in
     * raffleEntity.prize_wheel_times.
     */
    private int wheelTimes;
    /**
     * Share sheets are built lazily and then reused: branchDialog serves shareRaffle and
     * prizeBranchDialog serves shareWinnerPrize. These, branchDialog3 and timeLineDialog are all
     * dismissed in onDestroy.
     */
    private BranchBottomDialog branchDialog;
    private BranchBottomDialog prizeBranchDialog;
    private BranchBottomDialog3 branchDialog3;
    private ShareTimeLineDialog timeLineDialog;
    /**
     * Time of the last accepted share tap, in the units TimeUtils.getCurrentTime returns. Starting
     * at 0 lets the first tap through.
     */
    private long lastShareClickTime = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_raffle;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy; without it the @Subscribe handlers below get no
        // events.
        EventBus.getDefault().register(this);
        // Must exist before loadRaffle runs on the next line; onItemClick and claimFbShareReward
        // also use it.
        raffleRepository = new LiveCastModel();
        drawView.setListener(this);
        // The request runs asynchronously, and its callback fills the wheel and winPrizeAdapter.
        loadRaffle();

        winPrizeAdapter = new WinPrizeLogAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(winPrizeAdapter);
    }

    @OnClick({R.id.share_img, R.id.notice_img, R.id.invite_img})
    public void onClickNootice(View view) {
        switch (view.getId()) {
            case R.id.share_img:
                // A tap is accepted only when more than 3 time units have passed since the last
                // accepted tap. Rejected taps do not move the timer, so repeated fast tapping
                // cannot push the window forward.
                if (TimeUtils.getCurrentTime() - lastShareClickTime > 3) {
                    lastShareClickTime = TimeUtils.getCurrentTime();
                    shareRaffle();
                }
                break;
            case R.id.notice_img:
                RuleRaffleBottomDialog ruleDialog = new RuleRaffleBottomDialog(this);
                ruleDialog.showDialog();
                break;
            case R.id.invite_img:
                openGroupChat();
                break;
        }
    }

    /**
     * 点击进入房间
     */
    private void openGroupChat() {
        // Needs the group id from the loaded raffle, so nothing happens before loadRaffle succeeds
        // or when UserUtils.checkLogin fails.
        if (raffleEntity == null || !UserUtils.checkLogin(this)) {
            return;
        }
        TrackUtils.trackRaffleInvite();
        Intent intent = new Intent(this, LiveCastGroupActivity1.class);
        intent.putExtra("GROUP_ID", raffleEntity.ml_group_id);
        intent.putExtra("JUMP_SOURCE", "RAFFLE");
        startActivity(intent);
    }

    /**
     * Picks the path by has_fb_share. With 0 (no rewarded share yet), it opens the Facebook dialog
     * directly so that a success can claim the reward. Any other value opens the multi-target
     * share sheet instead.
     */
    private void shareRaffle() {
        if (raffleEntity == null) return;
        if (raffleEntity.has_fb_share == 0) {
            // A fresh CallbackManager replaces the one onActivityResult forwards to, so the
            // dialog's result reaches the callback registered below.
            callbackManager = CallbackManager.Factory.create();
            MomentDetailEntity shareEntity = new MomentDetailEntity();
            shareEntity.feed_id = raffleEntity.ml_group_id;
            shareEntity.content = "I'm about to enter Lucky Raffle to win ML skin and more! Come join me on Melrinex! ";
            shareEntity.type = 1;
            shareEntity.cover_image = "https://m.raffle.example/images/game/wheel.png";
            //branch生成链接
            BranchUniversalObject buo = BranchLinkUtils.createBranchObject(shareEntity);
            LinkProperties lp = BranchLinkUtils.createLinkProperties(shareEntity, "1", "2", this);
            if (fbShareDialog == null) {
                fbShareDialog = new ShareDialog(this);
            }
            // Registered again on every direct share, against the newest callbackManager.
            fbShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    ToastUtils.showShort("Success");
                    // Claims only while the flag is still 0. claimFbShareReward sets it to 1 on
                    // success, so later successes do not claim again.
                    if (raffleEntity != null && raffleEntity.has_fb_share == 0) {
                        claimFbShareReward();
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtils.showShort("Cancel");
                }

                @Override
                public void onError(FacebookException error) {
                    LogUtils.e("FacebookException : " + error.getMessage());
                    ToastUtils.showShort("Error:" + error.getMessage());
                }
            });
            // The short link is generated asynchronously, and the dialog opens only if that
            // succeeds; on an error nothing visible happens.
            buo.generateShortUrl(this, lp, (url, error) -> {
                if (error == null) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url)).build();
                    //调起fb分享面板
                    fbShareDialog.show(content);
                    TrackUtils.trackRaffleShare();
                }
            });
        } else {
            MomentDetailEntity shareEntity = new MomentDetailEntity();
            shareEntity.feed_id = raffleEntity.ml_group_id;
            shareEntity.content = "I'm about to enter Lucky Raffle to win ML skin and more! Come join me on Melrinex! ";
            shareEntity.type = 1;
            shareEntity.cover_image = "https://m.raffle.example/images/game/wheel.png";
            // The sheet and its listener are built once and then reused, so the first shareEntity
            // captured here stays in the link properties for later shares from this sheet.
            // shareWinnerPrize keeps its own sheet, so each method keeps its own listener.
            if (branchDialog == null) {
                (branchDialog = new BranchBottomDialog(this, "11",
                        true, (name, entity, number) -> {
                    // Closes the sheet before the chosen target opens its own UI.
                    if (null != branchDialog) branchDialog.dismiss();
                    BranchUniversalObject buo = BranchLinkUtils.createBranchObject(entity);
                    LinkProperties lp = BranchLinkUtils.createLinkProperties(shareEntity, "1", "2", this);
                    switch (name) {
                        case "facebook":
                            if (fbShareDialog == null) {
                                fbShareDialog = new ShareDialog(this);
                            }
                            buo.generateShortUrl(this, lp, (url, error) -> {
                                if (error == null) {
                                    ShareLinkContent content = new ShareLinkContent.Builder()
                                            .setContentUrl(Uri.parse(url)).build();
                                    //调起fb分享面板
                                    TrackUtils.trackRaffleShare();
                                    fbShareDialog.show(content);
                                }
                            });
                            break;
                        case "facebookmessenger":
                            // Tracking fires even when link generation fails. The link is sent
                            // only when the Messenger app is installed; otherwise the tap does
                            // nothing.
                            buo.generateShortUrl(this, lp, (url, error) -> {
                                TrackUtils.trackRaffleShare();
                                if (error == null) {
                                    if (AppShareUtils.isAppInstalled(this, "com.facebook.orca"))
                                        AppShareUtils.shareToMessenger(this, url);
                                }
                            });
                            break;
                        case "facebookstories":
                            buo.generateShortUrl(this, lp, (url, error) -> {
                                if (error == null) {
                                    final ImageRequest imageRequest = ImageRequestBuilder
                                            .newBuilderWithSource(Uri.parse(shareEntity.cover_image))
                                            .build();
                                    DataSource<CloseableReference<CloseableImage>> dataSource =
                                            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
                                    TrackUtils.trackRaffleShare();
                                    // The cover image is decoded through Fresco, and
                                    // ShareImageSubscriber receives the bitmap together with the
                                    // short link. The callback runs on the main thread, where
                                    // the dialog is shown.
                                    dataSource.subscribe(new ShareImageSubscriber(this, url), UiThreadImmediateExecutorService.getInstance());
                                }
                            });
                            break;
                        case "IM":
                            // Guests are sent to login instead of the in-app timeline share.
                            if (UserUtils.getUserInfo(this).is_guest == 1) {
                                ChatNavigator.goLogin(this);
                            } else {
                                if (timeLineDialog == null) {
                                    timeLineDialog = new ShareTimeLineDialog(this);
                                }
                                // Type 100 matches the type later passed to initData. content is
                                // filled with the short link only after generation succeeds.
                                TimeLineMessageEntity timeLineMessageEntity = new TimeLineMessageEntity();
                                timeLineMessageEntity.title = entity.content;
                                timeLineMessageEntity.type = 100;
                                timeLineMessageEntity.feed_id = entity.feed_id;
                                buo.generateShortUrl(this, lp, (url, error) -> {
                                    if (error == null) {
                                        TrackUtils.trackRaffleShare();
                                        timeLineMessageEntity.content = url;
                                        timeLineDialog.initData(this, 100, timeLineMessageEntity);
                                        timeLineDialog.showDialog();
                                    }
                                });
                            }
                            break;

                    }
                })).setHideDownload();
            }
            // Called on every tap, with the shareEntity built on this call.
            branchDialog.showDialog(shareEntity, 0, true);
        }
    }

    /**
     * Highlights the share button with the guide layout. The guide is labelled with the user id,
     * and it runs after each successful load.
     */
    private void showShareGuide() {
        com.app.hubert.guide.core.Builder guideBuilder = com.app.hubert.guide.NewbieGuide.with(this);
        guideBuilder.setLabel(UserUtils.getUserId(this));
        com.app.hubert.guide.model.GuidePage guidePage = com.app.hubert.guide.model.GuidePage.newInstance();
        guidePage.addHighLight(shareImg);
        guidePage.setLayoutRes(R.layout.view_guide_share_raffle);
        guideBuilder.addGuidePage(guidePage);
        guideBuilder.show();
    }

    /**
     * Stays null until the first direct Facebook share, and onActivityResult forwards only when it
     * is set. fbShareDialog is shared by both share methods and created on first use.
     */
    CallbackManager callbackManager = null;
    ShareDialog fbShareDialog;

    /**
     * Called only from the direct Facebook share's success callback. On success it updates the
     * local raffle state instead of reloading it.
     */
    private void claimFbShareReward() {//分享奖励
        showBaseLoading("");
        addSubscriber(raffleRepository.getRaffleShareReward(), new HttpSubscriber<HttpResult<RaffleEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<RaffleEntity> entity) {
                hideBaseLoading();
                ToastUtils.showShort(entity.message);
                // With the flag at 1, later share taps go to the share sheet and no further reward
                // is claimed.
                raffleEntity.has_fb_share = 1;
                raffleEntity.prize_wheel_times += 1;
                if (drawView != null) {
                    // Shows prize_wheel_times, kept current by each spin, with the extra spin
                    // added. For example, 2 remaining spins are shown as 3.
                    drawView.setTimeTv(raffleEntity.prize_wheel_times);
                }
            }
        });
    }

    /**
     * Replaces raffleEntity with the server's data, then fills the wheel and the winners list from
     * it.
     */
    private void loadRaffle() {
        showBaseLoading("");
        addSubscriber(raffleRepository.getRaffleInfo(), new HttpSubscriber<HttpResult<RaffleEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<RaffleEntity> entity) {
                hideBaseLoading();
                // The wheel is set only when prize_list is present; without it the arrays,
                // wheelTimes and the wheel keep their earlier values.
                if (entity != null) {
                    raffleEntity = entity.data;
                    if (raffleEntity.prize_list != null) {
                        prizeImages = new String[raffleEntity.prize_list.size()];
                        prizeTitles = new String[raffleEntity.prize_list.size()];
                        // For example, a list of 8 prizes gives two arrays of length 8, and slot 3
                        // takes prize 3's img and title.
                        for (int i = 0; i < raffleEntity.prize_list.size(); i++) {
                            prizeImages[i] = raffleEntity.prize_list.get(i).img;
                            prizeTitles[i] = raffleEntity.prize_list.get(i).title;
                        }
                        wheelTimes = raffleEntity.prize_wheel_times;
                        // Posts the wheel update to the main thread, since the view must be
                        // touched there.
                        runOnUiThread(() -> drawView.setRaffle(prizeImages, prizeTitles, wheelTimes));
                    }
                    if (raffleEntity.win_prize_log != null) {
                        // Replaces the winners list only when a log was returned, so a missing log
                        // keeps the old entries.
                        winPrizeAdapter.replaceAll(raffleEntity.win_prize_log);
                    }
                    showShareGuide();
                }
            }
        });
    }


    /**
     * The wheel tap hands the prize choice to the server, and the client only animates toward the
     * slot the server chose.
     */
    @Override
    public void onItemClick() {
        if (drawView != null) {
            showBaseLoading("");
            addSubscriber(raffleRepository.drawRafflePrize(), new HttpSubscriber<HttpResult<PrizeEntity>>() {
                @Override
                protected void onFail(String msg) {
                    hideBaseLoading();
                    // This exact server message gets a one-button dialog whose button opens the
                    // group chat; any other failure is shown as a toast.
                    if (msg.equals("Invite your friends and win ML skin!")) {
                        new SelectDialog(RaffleActivity.this)
                                .setContentTitle(msg)
                                .setSignalBtn()
                                .setRightTitle("Invite Now")
                                .setListener(new DialogClickListener() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        openGroupChat();
                                    }
                                }).showDialog();
                    } else {
                        ToastUtils.showShort(msg);
                    }
                }

                @Override
                protected void onSuccess(HttpResult<PrizeEntity> entity) {
                    hideBaseLoading();
                    // Finds the slot by id. For example, if the returned id equals
                    // prize_list[2].id, the wheel spins to slot 2. With no match, nothing spins
                    // and the spin count is not updated.
                    if (raffleEntity != null && raffleEntity.prize_list != null) {
                        for (int i = 0; i < raffleEntity.prize_list.size(); i++) {
                            PrizeEntity prizeEntity = raffleEntity.prize_list.get(i);
                            if (entity.data.id.equals(prizeEntity.id)) {
                                TrackUtils.trackRafflePrize(prizeEntity.id, prizeEntity.title);//抽奖
                                // Keeps the server's remaining count, so the +1 in
                                // claimFbShareReward builds on the current value.
                                raffleEntity.prize_wheel_times = entity.data.prize_wheel_times;
                                drawView.setTimeTv(entity.data.prize_wheel_times);
                                drawView.startPlay(i, entity.data.prize_wheel_times, entity.data);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Facebook SDK so the share dialog's callback fires.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finalPrize(final PrizeEntity entity) {
        // Skips the dialog once the activity is finishing, because showing a window then can fail.
        if (!isFinishing()) {
            new PrizeDialog(this, entity).setCanceled(false).showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so no events arrive after destruction, and dismisses every share dialog so
        // none outlives the activity's window.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (branchDialog3 != null) {
            branchDialog3.dismiss();
        }
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        if (prizeBranchDialog != null) {
            prizeBranchDialog.dismiss();
        }
        if (timeLineDialog != null) {
            timeLineDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWinnerShareEvent(PrizeWinnerEvent entity) {
        // Runs on the main thread (ThreadMode.MAIN), where the share sheet can be shown.
        if (entity == null || isFinishing()) return;
        shareWinnerPrize(entity.prize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageEvent(GroupExitEvent entity) {
        if (entity == null || isFinishing())
            return;
        // Only the "GROUP" page closes this screen; other pages are ignored.
        if (entity.page.equals("GROUP"))
            finishActivity();
    }

    /**
     * Public, and also reached through PrizeWinnerEvent. Builds the share entity from the prize's
     * title and image, with the group id taken from raffleEntity.
     */
    public void shareWinnerPrize(PrizeEntity entity) {
        if (entity == null) return;
        MomentDetailEntity shareEntity = new MomentDetailEntity();
        shareEntity.feed_id = raffleEntity.ml_group_id;
        shareEntity.content = entity.title;
        shareEntity.type = 1;
        shareEntity.cover_image = entity.img;
        // Uses its own sheet, separate from shareRaffle's, so the prize listener and link type
        // are kept; only the shown shareEntity changes between prizes.
        if (prizeBranchDialog == null) {
            (prizeBranchDialog = new BranchBottomDialog(this, "10",
                    true, (name, entity1, number) -> {
                // Closes the sheet before the chosen target opens its own UI.
                if (null != prizeBranchDialog) prizeBranchDialog.dismiss();
                // Unlike shareRaffle, the object and link come from the entity the sheet passes
                // back. They use the prize builders, the value "3" in place of "2", and the
                // entity's cover and content.
                BranchUniversalObject buo = BranchLinkUtils.createPrizeBranchObject(entity1);
                LinkProperties lp = BranchLinkUtils.createPrizeLinkProperties(entity1, "1",
                        "3", entity1.cover_image, entity1.content, this);
                switch (name) {
                    case "facebook":
                        if (fbShareDialog == null) {
                            fbShareDialog = new ShareDialog(this);
                        }
                        buo.generateShortUrl(this, lp, (url, error) -> {
                            if (error == null) {
                                ShareLinkContent content = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(url)).build();
                                //调起fb分享面板
                                fbShareDialog.show(content);
                            }
                        });
                        break;
                    case "facebookmessenger":
                        buo.generateShortUrl(this, lp, (url, error) -> {
                            if (error == null) {
                                // Sends the link only when the Messenger app is installed; unlike
                                // shareRaffle, no share is tracked here.
                                if (AppShareUtils.isAppInstalled(this, "com.facebook.orca"))
                                    AppShareUtils.shareToMessenger(this, url);
                            }
                        });
                        break;
                    case "facebookstories":
                        buo.generateShortUrl(this, lp, (url, error) -> {
                            if (error == null) {
                                final ImageRequest imageRequest = ImageRequestBuilder
                                        .newBuilderWithSource(Uri.parse(entity1.cover_image))
                                        .build();
                                // Decodes the prize image with Fresco and gives the bitmap and
                                // short link to WinnerShareImageSubscriber on the main thread.
                                Fresco.getImagePipeline()
                                        .fetchDecodedImage(imageRequest, this)
                                        .subscribe(new WinnerShareImageSubscriber(this, url), UiThreadImmediateExecutorService.getInstance());
                            }
                        });
                        break;
                    case "IM":
                        // Guests are sent to login, as in shareRaffle.
                        if (UserUtils.getUserInfo(this).is_guest == 1) {
                            ChatNavigator.goLogin(this);
                        } else {
                            if (timeLineDialog == null) {
                                timeLineDialog = new ShareTimeLineDialog(this);
                            }
                            TimeLineMessageEntity timeLineMessageEntity = new TimeLineMessageEntity();
                            timeLineMessageEntity.title = entity1.content;
                            timeLineMessageEntity.type = 100;
                            timeLineMessageEntity.feed_id = entity1.feed_id;
                            buo.generateShortUrl(this, lp, (url, error) -> {
                                if (error == null) {
                                    timeLineMessageEntity.content = url;
                                    timeLineDialog.initData(this, 100, timeLineMessageEntity);
                                    timeLineDialog.showDialog();
                                }
                            });
                        }
                        break;

                }
            })).setHideDownload();
        }
        // Called on every share, with the shareEntity of the current prize.
        prizeBranchDialog.showDialog(shareEntity, 0, true);
    }
}
