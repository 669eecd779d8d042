/*
 * Runs the raffle screen. It loads the prize wheel and credit balance, spins on request, animates
 * each won prize on the wheel, then shows a result dialog. A spin response fills pendingPrizes and
 * wonPrizes with the same prizes. playNextPrize animates the front pending prize and removes it;
 * finalPrize, the RaffleActionListener callback this activity registers on the wheel view, then
 * schedules the next one or shows every won prize. A countdown timer replays past winners as danmu
 * items every three seconds, and the share button builds Branch short links for several channels.
 */
package com.melrinex.phtt.frame.raffle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.DanmuEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.bean.RaffleEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.WinPrizeEntity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.DanMuLayout;
import com.melrinex.phtt.views.MaxHeightRecyclerView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.PrizeDialog;
import com.melrinex.phtt.views.dialog.PrizeMoreDialog;
import com.melrinex.phtt.views.dialog.RuleRaffleBottomDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.melrinex.phtt.views.wheel.LuckyDrawView;
import com.facebook.CallbackManager;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;

import app.adapter.WinnerAdapter;
import app.live.ui.LiveCastApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.RaffleActionListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.PageEvent;
import app.model.WinnerShareEvent;

public class RaffleActivity extends BaseActivity implements RaffleActionListener {
    @BindView(R.id.price_tv)
    TextView priceTV;
    @BindView(R.id.invite_img)
    ImageView inviteImg;
    @BindView(R.id.share_img)
    ImageView shareImg;
    @BindView(R.id.skip_tv)
    TextView skipTv;
    @BindView(R.id.lucky_view)
    LuckyDrawView drawView;
    @BindView(R.id.danmu_view)
    DanMuLayout danmu_view;

    @BindView(R.id.recycler)
    MaxHeightRecyclerView recyclerView;

    private LiveCastApi raffleService;
    private RaffleEntity raffleEntity;
    private WinnerAdapter winnerAdapter;
    private boolean hasLoaded;
    /**
     * Last requested spin count, stored on each successful spin so the result dialogs' left
     * buttons can repeat it: 1, 10, or -1 from the win_spin button.
     */
    int spinCount = 1;
    private BranchBottomDialog shareDialog;
    /**
     * Time in seconds of the last accepted share tap, used to throttle sharing.
     */
    private long lastShareTime = 0;
    private int voucherNum;
    private String voucherImage;
    CallbackManager callbackManager = null;
    private String[] prizeImages;
    private String[] prizeTitles;
    private int creditBalance;
    ShareDialog facebookShareDialog;
    private CountDownTimer drawTimer;
    private ShareTimeLineDialog timeLineDialog;

    /**
     * playNextPrize consumes this list from index 0.
     */
    List pendingPrizes = new ArrayList<>(); //prize pending to play in wheel
    /**
     * Kept whole until the result dialog, so the dialog lists every prize of the spin.
     */
    List wonPrizes = new ArrayList<>();  //prize won from spinning

    /**
     * Cleared again when showPrizeResult opens a dialog.
     */
    boolean skipRequested = false;  //trigger spin animation skip, show prizes

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raffle;
    }

    @Override
    public void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * The right button runs onItemClick, which opens the payment web page.
     */
    private void showTopUpDialog(String msg) {
        new CommonSelectDialog(this).setListener(new CommonSelectDialog.SelectListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                onItemClick();
            }
        }).setTitle(msg).setLeftTitle("Cancel").setRightTitle("Top up").showDialog();
    }

    /**
     * Copies one winner record into a DanmuEntity and adds it to the danmu view.
     */
    private void addDanmu(String username, String avatar_small, String img, String prize_skin) {
        DanmuEntity danmuEntity = new DanmuEntity();
        danmuEntity.avatar = avatar_small;
        danmuEntity.username = username;
        danmuEntity.prize_url = img;
        danmuEntity.prize = prize_skin;
        danmu_view.add(danmuEntity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Registers with EventBus so onPageEvent and onWinnerShareEvent are delivered; onDestroy
     * unregisters. The wheel listener is set before the info load so wheel callbacks reach this
     * activity.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        raffleService = new LiveCastApi();
        drawView.setListener(this);
        loadRaffleInfo();
        winnerAdapter = new WinnerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(winnerAdapter);
        if (null != danmu_view) {
            danmu_view.startPlay(false);
        }
    }

    @OnClick({R.id.one_spin, R.id.ten_spin, R.id.win_spin})
    public void onBtnCLick(View view) {
        int id = view.getId();
        if (id == R.id.one_spin) {
            spin(1);
        } else if (id == R.id.ten_spin) {
            // The ten-spin button doubles as Skip. While its text reads "Skip", which a ten-spin
            // result sets, a tap sets skipRequested and cancels the running animation instead of
            // spinning. While skipRequested is already set, taps do nothing until showPrizeResult
            // clears it.
            if (!skipRequested && skipTv.getText().toString().equals("Skip")) {   //@business logic:  skip spins to show results
                skipRequested = true;
                if (drawView != null) {
                    drawView.cancelCurrentAnimator(0);
                }
            } else if (!skipRequested) {
                spin(10);
            }
        } else if (id == R.id.win_spin) {
            // With -1, spin skips the wheel animation and goes straight to the result dialog.
            spin(-1);
        }
    }

    /**
     * Finds the prize_list slot whose id matches the front pending prize and animates the wheel to
     * that index. The prize is removed only on a match, so an id absent from prize_list stays in
     * front and nothing plays. Needs raffleEntity to be loaded.
     */
    private void playNextPrize() {
        if (pendingPrizes != null && pendingPrizes.size() > 0) {
            PrizeEntity prizeEntity = (PrizeEntity) pendingPrizes.get(0);

            for (int i = 0; i < raffleEntity.prize_list.size(); i++) {
                PrizeEntity tempPrize = raffleEntity.prize_list.get(i);

                if (prizeEntity.id.equals(tempPrize.id)) {
                    AnalyticsEvents.logRaffleEnter(tempPrize.id, tempPrize.title);

                    if (null != drawView) {
                        drawView.startPlay(i, -1, prizeEntity);
                    }

                    pendingPrizes.remove(0);

                    break;
                }
            }
        }
    }

    /**
     * Shows one danmu after duration ms. onFinish picks a random winner record, or index 0 when
     * there is only one, then calls back in with 3000 so records keep appearing every three
     * seconds. The timer is built only on the first call, so later calls restart that same timer,
     * with its first duration and list.
     */
    private void startDanmuTimer(List winPrizeLog, int duration) {
        if (null == drawTimer) {
            drawTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Ends the chain once the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }

                    if (winPrizeLog != null && winPrizeLog.size() > 0) {
                        int pos = 0;
                        if (winPrizeLog.size() > 1) {
                            Random random = new Random();
                            pos = random.nextInt(winPrizeLog.size());
                        }
                        WinPrizeEntity en = (WinPrizeEntity) winPrizeLog.get(pos);
                        if (en != null) {
                            addDanmu(en.username, en.avatar_small, en.img, en.prize_skin);
                        }

                        startDanmuTimer(winPrizeLog, 3000); //process next item
                    }
                }
            };
        }
        drawTimer.start();
    }

    /**
     * Calls the spin endpoint with count, showing a loading indicator until any callback. It is
     * package-private so the dialog listeners can repeat a spin.
     */
    final void spin(final int count) {
        showLoading("");
        AnalyticsEvents.logSkinRaffleSpin();
        addSubscribe(raffleService.spinLottery(count), new HttpCallback<HttpResult<PrizeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<PrizeEntity> data) {
                hideLoading();
                // Stored before the checks below, so it updates even when the response is then
                // dropped.
                RaffleActivity.this.spinCount = count;

                // Drops responses with no payload or no prize list, and drops all responses once
                // the activity is finishing.
                if (data.data == null || isFinishing() || data.data.prize == null || isFinishing()) {
                    return;
                }

                // Both lists are cleared, then refilled from this response, so prizes from an
                // earlier spin never mix in.
                if (pendingPrizes != null) pendingPrizes.clear();
                if (wonPrizes != null) wonPrizes.clear();

                // Voucher count and image come from entry 1 of voucher_num; the result dialogs
                // show them through setFragmentNum.
                if (data.data.voucher_num != null) {
                    voucherNum = data.data.voucher_num.get(1).num;
                    voucherImage = data.data.voucher_num.get(1).voucher_img;
                }

                wonPrizes.addAll(data.data.prize);
                pendingPrizes.addAll(data.data.prize);
                if (drawView != null) {
                    drawView.setTimeTv(data.data.credit_balance);
                }
                if (!TextUtils.isEmpty(data.data.u_diamond)) {
                    UserPrefs.setDiamond(RaffleActivity.this, data.data.u_diamond);
                }

                // For -1 the wheel position is reset and the result dialog opens after 500 ms.
                // Otherwise the first prize starts animating and finalPrize drives the rest.
                if (count == -1) {
                    if (drawView != null) {
                        drawView.cancelCurrentPosition(0);
                    }
                    showPrizeResultDelayed(wonPrizes);
                } else {
                    // showPrizeResult restores the label and the price when it shows a multi-prize
                    // result.
                    if (count == 10) {  //@business logic:  ten spins turn the button into Skip
                        skipTv.setText("Skip");
                        priceTV.setVisibility(View.GONE);
                    }
                    playNextPrize();
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            public void onChanceFailed(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String error) {
                super.onOtherFail(error);
                hideLoading();
                showTopUpDialog(error);
            }

        });
    }

    // 查询抽奖数据
    private void loadRaffleInfo() {
        // On the first success it builds parallel image and title arrays from prize_list, so wheel
        // slot i is the index playNextPrize animates to. It then sets up the wheel, starts the
        // danmu chain and sets hasLoaded. Later successes only refresh the credit shown on the
        // wheel.
        showLoading("");
        addSubscribe(raffleService.fetchAll(), new HttpCallback<HttpResult<RaffleEntity>>() {
            @Override
            protected void onSuccess(HttpResult<RaffleEntity> data) {
                hideLoading();
                if (data != null) {
                    raffleEntity = data.data;
                    if (raffleEntity != null) {
                        if (!hasLoaded) {
                            if (raffleEntity.prize_list != null) {
                                prizeImages = new String[raffleEntity.prize_list.size()];
                                prizeTitles = new String[raffleEntity.prize_list.size()];
                                for (int i = 0; i < raffleEntity.prize_list.size(); i++) {
                                    prizeImages[i] = raffleEntity.prize_list.get(i).img;
                                    prizeTitles[i] = raffleEntity.prize_list.get(i).title;
                                }
                                creditBalance = raffleEntity.credit_balance;

                                // Wheel setup is posted to the UI thread.
                                runOnUiThread(() -> {
                                    setupPrizeWheel();
                                });
                            }

                            //dismmu start play
                            if (raffleEntity.win_prize_log != null && raffleEntity.win_prize_log.size() > 0) {
                                startDanmuTimer(raffleEntity.win_prize_log, 3000);
                            }

                            hasLoaded = true;
                        } else if (drawView != null) {
                            drawView.setTimeTv(raffleEntity.credit_balance);
                        }
                    }
                }
            }

            private void setupPrizeWheel() {
                drawView.setRaffle(prizeImages, prizeTitles, creditBalance, 0);
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

        });
    }


    /**
     * Opens the payment web page with the user's id as the short_id query value. Reached from the
     * wheel listener and from the top-up dialog's right button.
     */
    @Override
    public void onItemClick() {
        if (drawView != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://m.shop.example/payment/skin-raffle-list?short_id=" + UserPrefs.getUserInfo(this).id);
            openActivityWithBundle(WebViewActivity.class, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is reloaded while hasLoaded is still false; after the first load, each resume
        // refreshes the balance.
        if (!isFinishing() && hasLoaded)
            loadRaffleInfo();
    }

    @Override
    public void finalPrize(PrizeEntity prizeEntity) {
        if (isFinishing()) {
            return;
        }

        if (pendingPrizes != null && pendingPrizes.size() > 0) {
            if (skipRequested) {
                showPrizeResultDelayed(wonPrizes);
            } else {
                new Handler().postDelayed(() -> playNextPrizeIfActive(), 1500);
            }
        } else {
            showPrizeResultDelayed(wonPrizes);
        }
    }

    /**
     * Shows the result dialog after a 500 ms delay.
     */
    private void showPrizeResultDelayed(List prizeList) {
        new Handler().postDelayed(() -> showPrizeResult(prizeList), 500);
    }

    /**
     * Checked because the delayed post can run after the activity has started finishing.
     */
    private void playNextPrizeIfActive() {
        if (!isFinishing()) {
            playNextPrize();
        }
    }

    @OnClick({R.id.notice_img, R.id.invite_img, R.id.share_img})
    public void onClickBtn(View view) {
        int id = view.getId();
        if (id == R.id.invite_img) {
            openActivity(RedeemCenterActivity.class);
        } else if (id == R.id.notice_img) {
            new RuleRaffleBottomDialog(RaffleActivity.this).showDialog();
        } else if (id == R.id.share_img) {
            // A share tap is taken only when more than 3 seconds have passed since the last
            // accepted one; the first tap passes because lastShareTime starts at 0.
            if (DateUtils.getCurrentTimeSeconds() - lastShareTime > 3) {
                lastShareTime = DateUtils.getCurrentTimeSeconds();
                showShareDialog();
            }
        }
    }

    private void showPrizeResult(List prizeList) {
        if (isFinishing())
            return;

        // Clearing skipRequested lets the ten-spin button spin again.
        skipRequested = false;
        // One prize shows PrizeDialog. More than one shows PrizeMoreDialog and restores the "10
        // Spin" label and price. An empty list shows nothing. Neither dialog can be cancelled, and
        // each left button repeats spinCount.
        if (prizeList.size() == 1) {
            new PrizeDialog(this, (PrizeEntity) prizeList.get(0))
                    .setListener(new PrizeDialogListener(this))
                    .setCanceled(false)
                    .setFragmentNum(voucherNum, voucherImage)
                    .showDialog();
        } else if (prizeList.size() > 1) {
            skipTv.setText("10 Spin");
            priceTV.setVisibility(View.VISIBLE);
            new PrizeMoreDialog(this, prizeList)
                    .setListener(new PrizeMoreDialogListener(this))
                    .setCanceled(false)
                    .setFragmentNum(voucherNum, voucherImage)
                    .showDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageEvent(PageEvent event) {
        // A PageEvent with text "GROUP" closes this screen.
        if (event != null && !isFinishing() && event.text.equals("GROUP")) {
            finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWinnerShareEvent(WinnerShareEvent event) {
        if (event != null && !isFinishing()) {
            // Reuses the share button handler, so the 3-second throttle still applies.
            onClickBtn(shareImg);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels and clears the danmu timer so its onFinish cannot schedule more items after
        // destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

        if (timeLineDialog != null) {
            timeLineDialog.dismiss();
        }

        if (drawTimer != null) {
            drawTimer.cancel();
            drawTimer = null;
        }
    }

    /**
     * Does nothing until raffleEntity is loaded. The bottom dialog is built once and reused, so
     * its callback keeps the content entity built on the first tap.
     */
    private void showShareDialog() {
        if (raffleEntity == null) {
            return;
        }

        MomentDetailEntity shareContentEntity = new MomentDetailEntity();
        shareContentEntity.feed_id = raffleEntity.ml_group_id;
        shareContentEntity.content = "Test your luck and have a chance to win your favorite Mobile Legends Skin for as low as 10PHP! Win and collect fragments to redeem your desired skin at our Redeem Shop. Download ExampleApp now to get started! ";

        shareContentEntity.type = 1;
        shareContentEntity.cover_image = "";

        if (shareDialog == null) {
            shareDialog = new BranchBottomDialog(this, "11", true, (channel, shareContent, position) -> shareToChannel(shareContentEntity, channel, shareContent, position));
            shareDialog.setHideDownload();
        }

        shareDialog.showDialog(shareContentEntity, 0, true);
    }


    /**
     * Dismisses the share dialog, then builds a Branch object from the chosen content and link
     * properties from the raffle content. Each channel generates a short URL asynchronously and
     * passes it to that channel's share method; an unlisted channel does nothing.
     */
    private void shareToChannel(MomentDetailEntity momentDetailEntity, String channel, MomentDetailEntity shareResultsBean, int position) {
        if (null != shareDialog) {
            shareDialog.dismiss();
        }

        BranchUniversalObject branchUniversalObject = BranchLinkUtils.raffleWinUniversalObject(shareResultsBean);
        LinkProperties linkProperties = BranchLinkUtils.raffleLink(momentDetailEntity, this);

        switch (channel) {
            case "facebook":
                // Created once here and reused, including by the story share subscriber.
                if (null == facebookShareDialog) {
                    facebookShareDialog = new ShareDialog(this);
                }
                branchUniversalObject.generateShortUrl(this, linkProperties, (url, error) -> shareLinkToFacebook(url, error));
                break;
            case "facebookmessenger":
                branchUniversalObject.generateShortUrl(this, linkProperties, (url, error) -> shareToMessenger(url, error));
                break;
            case "facebookstories":
                branchUniversalObject.generateShortUrl(this, linkProperties, (url, error) -> shareStoryToFacebook(momentDetailEntity, url, error));
                break;
            case "IM":
                // Guests, where is_guest is 1, are sent to login instead of sharing.
                if (UserPrefs.getUserInfo(this).is_guest == 1) {
                    IntentRouter.openLogin(this);
                    return;
                }
                if (timeLineDialog == null) {
                    timeLineDialog = new ShareTimeLineDialog(this);
                }

                TimeLineMessageEntity messageEntity = new TimeLineMessageEntity();
                messageEntity.title = shareResultsBean.content;
                // Type 100 matches the value shareToTimeLine passes to initData.
                messageEntity.type = 100;
                messageEntity.feed_id = shareResultsBean.feed_id;
                branchUniversalObject.generateShortUrl(this, linkProperties, (url, error) -> shareToTimeLine(messageEntity, url, error));
                break;
        }
    }

    /**
     * Does nothing if link generation failed. Otherwise it fetches the cover image through
     * Fresco's pipeline, and StoryShareSubscriber shares it on the UI thread as a story background
     * with the URL.
     */
    private void shareStoryToFacebook(MomentDetailEntity shareResultsBean, String url, BranchError error) {
        if (error == null) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(shareResultsBean.cover_image))
                    .build();

            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            AnalyticsEvents.logRaffleShare();
            dataSource.subscribe(new StoryShareSubscriber(this, url), UiThreadImmediateExecutorService.getInstance());
        }
    }


    /**
     * Uses facebookShareDialog, which the "facebook" branch of shareToChannel creates before
     * requesting the URL.
     */
    private void shareLinkToFacebook(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            AnalyticsEvents.logRaffleShare();
            facebookShareDialog.show(shareLinkContent);
        }
    }

    /**
     * The share is logged even when link generation failed. The URL is shared as plain text only
     * when the checked package is installed.
     */
    private void shareToMessenger(String url, BranchError error) {
        AnalyticsEvents.logRaffleShare();
        if (error != null) {
            return;
        }
        if (!ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            return;
        }
        ShareUtils.shareText(this, url);
    }


    /**
     * Puts the short URL into the message content and shows the timeline dialog created in the
     * "IM" branch.
     */
    private void shareToTimeLine(TimeLineMessageEntity entity, String url, BranchError error) {
        if (error == null) {
            AnalyticsEvents.logRaffleShare();
            entity.content = url;
            timeLineDialog.initData(this, 100, entity);
            timeLineDialog.showDialog();
        }
    }

}
