/*
 * Shows one slash campaign for a skin and lets the user act on it. Intent extras feed loadData,
 * which fetches the detail from EventRepository. A successful detail is bound to the price,
 * progress milestones and a live expiry countdown, and then loadLogsByType fetches the active
 * tab's logs into a paged recycler. The history and help loaders share the sinceId and page
 * fields, which are reset on refresh and on a tab switch. Sharing builds Branch deep links and
 * passes them to the Facebook share dialog, another app or a story image fetch. EventBus
 * SlashActionEvents start the same actions from outside, and the Facebook CallbackManager must get
 * onActivityResult for share callbacks to run.
 */
package com.melbetra.phtt.ui.slash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.SlashLogAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.SlashEntity;
import com.melbetra.phtt.entry.SlashLogEntity;
import com.melbetra.phtt.entry.SlashLogListEntity;
import com.melbetra.phtt.event.CloseEvent;
import com.melbetra.phtt.event.SlashActionEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.livecast.AppBarOffsetListener;
import com.melbetra.phtt.ui.me.repository.EventRepository;
import com.melbetra.phtt.ui.publish.PublishMainActivity;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.ProgressUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LineMarginDecoration;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.HIstorySlashedCodeDialog;
import com.melbetra.phtt.weidget.dialog.HIstorySlashedShareDialog;
import com.melbetra.phtt.weidget.dialog.ShareTimeLineDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import com.google.gson.Gson;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlashDetailActivity extends BaseActivity implements RefreshListener, BaseRefreshLayout.OnRefreshListener,
        BaseRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    @BindView(R.id.img_product)
    FrescoImageView imgProduct;
    @BindView(R.id.check_code)
    TextView checkCode;
    @BindView(R.id.content_tv)
    TextView content_tv;
    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;
    @BindView(R.id.percent_50)
    TextView percent_50;
    @BindView(R.id.percent_70)
    TextView percent_70;
    @BindView(R.id.percent_77)
    TextView percent_77;
    @BindView(R.id.percent_98)
    TextView percent_98;
    @BindView(R.id.slash_price)
    TextView slash_price;
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.times_tv)
    TextView expriedTv;
    @BindView(R.id.slash_tv)
    TextView slashTv;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    @BindView(R.id.history_tv)
    TextView historyTv;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.tips_tv)
    TextView tipTv;
    @BindView(R.id.help_tv)
    TextView helpTv;
    @BindView(R.id.helps_jiantou)
    View jiantouHeps;
    @BindView(R.id.history_jiantou)
    View jiantouHis;
    @BindView(R.id.tips_jiantou)
    View jiantouTips;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.share_to_friend)
    TextView shareFriends;
    @BindView(R.id.invite_btn)
    TextView inviteBtn;
    /**
     * Last detail from either detail loader. It is null until the first success, and several
     * actions return early or show a toast while it is null.
     */
    private SlashEntity slashEntity;

    @BindView(R.id.recycler)
    LuRecyclerView luRv;
    private SlashLogAdapter logAdapter;
    /**
     * Cursor for the next history or help page. Empty means start from the first page, and after
     * each page appendLogs replaces it with the server's since_id.
     */
    private String sinceId = "";
    /**
     * Only whether this equals 1 matters: appendLogs replaces the list on page 1 and appends on
     * any later page.
     */
    private int page = 1;
    private EventRepository slashService;
    /**
     * The single countdown that writes to expriedTv. startExpiryCountdown cancels the old one
     * before it creates a new one, so two timers do not fight over the label.
     */
    private CountDownTimer expiryTimer;

    private BranchBottomDialog bottomShareDialog;
    @BindView(R.id.remain_tv)
    TextView remain_tv;
    @BindView(R.id.price_tv)
    LinearLayout priceLay;

    private ShareTimeLineDialog timelineShareDialog;
    /**
     * Created lazily and shared by shareSlashToFacebook and the invite dialog's facebook channel,
     * so callbacks registered on it cover both paths.
     */
    ShareDialog fbShareDialog;

    private String source = "";
    private String slashCode = "";
    /**
     * Read from the SKIN_ID extra. loadHistoryLogs parses it with Integer.parseInt, so it must be
     * numeric for the history tab to load.
     */
    private String skinId = "";
    private String slashMoney = "";
    // 0: history logs, 1: tips, 2: help logs
    private int logType = 1;
    @BindView(R.id.decimalTv)
    TextView decimalTv;
    @BindView(R.id.integerTv)
    TextView integerTv;

    /**
     * Created in initViews and fed by onActivityResult. Without it, the success, cancel and error
     * toasts registered in shareSlashToFacebook would never show.
     */
    private CallbackManager callbackManager;


    /**
     * Fills every detail view from one response. left_time is in seconds and is converted to
     * milliseconds for the first label; startExpiryCountdown converts it separately. remain_size
     * picks between the active and finished layouts.
     */
    @SuppressLint("DefaultLocale")
    private void bindSlashEntity(SlashEntity entity) {
        // With no image URL the call is skipped, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(entity.img)) {
            imgProduct.setImageUri(entity.img);
        }


        num_tv.setText(String.format("Redeemed %d times", entity.slash_size));
        expriedTv.setText(String.format("Expires in %s", TimeUtils.formatCountdown(entity.left_time * 1000L)));
        startExpiryCountdown(expriedTv, entity.left_time);
        slashTv.setText(String.format("You have slashed %s Pesos", entity.slash_money));
        setRemainMoney(entity.remain_money);
        progressBar.setMax(100);
        // left_rate is the share still left, so the bar shows its complement. For example, "30"
        // gives 70.0, which shows the 50 and 70 milestones and sets the bar to 70 of 100. The int
        // cast truncates, so 70.6 becomes 70. Parsing throws if left_rate is null or not numeric.
        float leftResult = 100.0f - Float.parseFloat(entity.left_rate);
        updateProgressMilestones(leftResult);
        ProgressUtils.updateProgress(progressBar, (int) leftResult);

        // remain_size is parsed as an int, and zero selects the finished layout: the slash
        // controls are hidden, and the share and check-code buttons appear. INVISIBLE keeps the
        // space taken so the layout does not shift, while GONE removes the view from layout.
        if (Integer.parseInt(entity.remain_size) == 0) {
            slashTv.setVisibility(View.INVISIBLE);
            priceLay.setVisibility(View.INVISIBLE);
            content_tv.setVisibility(View.VISIBLE);
            top_title_tv.setVisibility(View.VISIBLE);
            inviteBtn.setVisibility(View.GONE);
            slash_price.setVisibility(View.GONE);
            shareFriends.setVisibility(View.VISIBLE);
            checkCode.setVisibility(View.VISIBLE);
            remain_tv.setVisibility(View.INVISIBLE);
        } else {
            slashTv.setVisibility(View.VISIBLE);
            priceLay.setVisibility(View.VISIBLE);
            remain_tv.setVisibility(View.VISIBLE);
            content_tv.setVisibility(View.INVISIBLE);
            top_title_tv.setVisibility(View.INVISIBLE);
            // The invite button appears only when the server sends slash_to_money, and that text
            // becomes its label.
            if (TextUtils.isEmpty(entity.slash_to_money)) {
                inviteBtn.setVisibility(View.GONE);
            } else {
                inviteBtn.setText(entity.slash_to_money);
                inviteBtn.setVisibility(View.VISIBLE);
            }
            // For example, slash_times 3 gives "Slash It Now ( 3 times left)".
            slash_price.setText("Slash It Now ( " + entity.slash_times + " times left)");
            slash_price.setVisibility(View.VISIBLE);
            shareFriends.setVisibility(View.GONE);
            checkCode.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the share-fb action. On success, onRefresh reloads the detail and the active tab, so
     * changed counts appear. A failure only hides the loading indicator and shows no message. It
     * runs when the share dialog opens, before the user's outcome is known.
     */
    private void shareOnFacebook(){
        showBaseLoading("");
        addSubscriber(slashService.reportAction("share-fb"), new HttpSubscriber<HttpResult<String>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
            }

            @Override
            protected void onSuccess(HttpResult<String> data) {
                hideBaseLoading();
                onRefresh();
            }
        });
    }

    /**
     * Fetches the history page after sinceId for slashCode and skinId. appendLogs tags entries
     * with menu 1 and decides whether to replace or append. A failure goes through showLoadError,
     * which empties the list.
     */
    private void loadHistoryLogs() {
        addSubscriber(slashService.getSlashHistory(slashCode, Integer.parseInt(skinId), sinceId), new HttpSubscriber<HttpResult<SlashLogListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showLoadError(msg);
            }

            @Override
            protected void onSuccess(HttpResult<SlashLogListEntity> data) {
                hideBaseLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (data != null) {
                    appendLogs(data.data, 1);
                }
            }
        });
    }

    /**
     * Tips are one list with no paging, so each success replaces the whole adapter content. A null
     * list becomes an empty one, so the empty view shows instead of a crash.
     */
    private void loadTipLogs() {
        addSubscriber(slashService.getSlashTips(), new HttpSubscriber<HttpResult<List<SlashLogEntity>>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showLoadError(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<SlashLogEntity>> data) {
                hideBaseLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (data != null) {
                    List<SlashLogEntity> dataLog = data.data;
                    if (dataLog == null) {
                        dataLog = new ArrayList<>();
                    }
                    // Each entry is tagged menu 2, which sets tips apart from history (1) and help
                    // (3) entries in the shared adapter.
                    if (dataLog.size() > 0) {
                        Iterator<SlashLogEntity> iterator = dataLog.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().menu = 2;
                        }
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    logAdapter.replaceAll(dataLog);
                    luRv.refreshComplete(dataLog.size());
                }
            }
        });
    }

    /**
     * Loads the detail by slashCode and skinId. It serves the first load, unless the source is
     * history, and every refresh. On success it binds the detail and then requests the current
     * tab. The refresh spinner is stopped by that log loader rather than here, so a null result
     * leaves the spinner running. A failure stops the spinner itself.
     */
    private void loadSlashDetail() {
        addSubscriber(slashService.getSlashDetail(slashCode, skinId), new HttpSubscriber<HttpResult<SlashEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                refreshLayout.setRefreshing(false);
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<SlashEntity> data) {
                hideBaseLoading();
                if (data != null) {
                    slashEntity = data.data;
                    bindSlashEntity(slashEntity);
                    loadLogsByType();
                }
            }
        });
    }

    /**
     * Same flow as loadSlashDetail but keyed by skinId alone, used when the screen was opened from
     * history. Its failure path leaves the refresh spinner alone, as it is reached only from
     * loadData.
     */
    private void loadSlashDetailBySkin() {
        addSubscriber(slashService.getSlashDetailBySkin(skinId), new HttpSubscriber<HttpResult<SlashEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<SlashEntity> data) {
                hideBaseLoading();
                if (data != null) {
                    slashEntity = data.data;
                    bindSlashEntity(slashEntity);
                    loadLogsByType();
                }
            }
        });
    }

    /**
     * Help logs are paged by sinceId only and not by skin. appendLogs tags each entry with menu 3.
     */
    private void loadHelpLogs() {
        addSubscriber(slashService.getSlashHelps(sinceId), new HttpSubscriber<HttpResult<SlashLogListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showLoadError(msg);
            }

            @Override
            protected void onSuccess(HttpResult<SlashLogListEntity> data) {
                hideBaseLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (data != null) {
                    appendLogs(data.data, 3);
                }
            }
        });
    }

    /**
     * Shows a chooser for any app that handles ACTION_VIEW on the URL. If nothing resolves the
     * intent, nothing starts, which avoids an ActivityNotFoundException.
     */
    public static void openUrl(Context context, String url) {
        Intent webIntent = new Intent();
        webIntent.setAction(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(url));
        if (webIntent.resolveActivity(context.getPackageManager()) != null) {
            webIntent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(webIntent, ""));

        }
    }

    /**
     * Packs the slash into a MomentDetailEntity, the type the Branch helpers take, with the user's
     * avatar in audio_url and the skin's fb_img as cover. It then builds a short link and opens
     * the Facebook share dialog with it.
     */
    private void shareSlashToFacebook() {
        if (slashEntity == null) {
            return;
        }
        MomentDetailEntity slashMoment = new MomentDetailEntity();
        slashMoment.feed_id = String.valueOf(slashEntity.id);
        slashMoment.content = "Help Needed! Just one click you can get a FREE MLBB Skin 👆👆 with me!";
        slashMoment.type = 1;
        slashMoment.tag_users = UserUtils.getTagUsers(this);
        slashMoment.cover_image = slashEntity.fb_img;
        slashMoment.linkid = String.valueOf(slashEntity.ss_id);
        slashMoment.audio_url = UserUtils.getUser(this).avatar;

        final BranchUniversalObject buo = BranchLinkUtils.createBranchObject(slashMoment); //创建深层链接
        final LinkProperties lp = BranchLinkUtils.createLinkProperties(slashMoment);
        TimeUtils.currentTime();
        if (fbShareDialog == null) {
            fbShareDialog = new ShareDialog(this);
        }
        // The callback is registered again on every call on the shared dialog. Results arrive only
        // through callbackManager in onActivityResult.
        fbShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ToastUtils.showShort("Success");
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("Cancel");
            }

            @Override
            public void onError(FacebookException error) {
                ToastUtils.showShort("error");
            }
        });
        // The short URL is generated asynchronously. On an error, neither the report nor the
        // dialog happens. On success, the share-fb report is sent and the link dialog opens.
        buo.generateShortUrl(this, lp, (url, error) -> {
            if (error == null) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .build();
                shareOnFacebook();
                fbShareDialog.show(linkContent);
            }

        });
    }


    /**
     * Does nothing when skinId is null or empty, including the case where no extras were passed:
     * no request and no loading indicator. A source of history picks the skin-only lookup.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(skinId)) {
            showBaseLoading("");
            if (!TextUtils.isEmpty(source) && source.equals("history")) {
                loadSlashDetailBySkin();
            } else {
                loadSlashDetail();
            }
            // When the screen was opened from an item with a known slashed amount, the result
            // dialog is shown right away, once. It does not wait for the detail to load.
            if (!TextUtils.isEmpty(source) && source.equals("item") && !TextUtils.isEmpty(slashMoney)) {
                new HIstorySlashedShareDialog(this, String.valueOf(slashMoney), 1).showDialog();
                slashMoney = "";
            }

        }
    }

    /**
     * Shared failure path of the three log loaders. It empties the list, shows the empty view,
     * stops both refresh and load-more spinners and shows the message. sinceId and page are left
     * as they were.
     */
    private void showLoadError(String msg) {
        logAdapter.replaceAll(new ArrayList<>());
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        ToastUtils.showShort(msg);
    }

    /**
     * On API 19 and above the status bar becomes translucent, so the layout draws beneath it.
     */
    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Tags each entry with the menu value and replaces the list when page is 1, otherwise appends.
     * The empty view is updated only on page 1, so an empty later page leaves earlier rows in
     * place. An empty or null since_id makes setNoMore true and ends paging. A null list changes
     * nothing, and the caller has already stopped the spinners.
     */
    private void appendLogs(SlashLogListEntity dataLog, int menu) {
        List<SlashLogEntity> data = dataLog.list;
        if (data != null) {
            Iterator<SlashLogEntity> iterator = data.iterator();
            while (iterator.hasNext()) {
                iterator.next().menu = menu;
            }
            if (logAdapter != null) {
                if (page == 1) {
                    if (data.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    logAdapter.replaceAll(data);
                } else {
                    logAdapter.addAll(data);
                }
                luRv.refreshComplete(data.size());
                luRv.setNoMore(TextUtils.isEmpty(dataLog.since_id));
                sinceId = dataLog.since_id;
            }
        }

    }

    /**
     * slashService and callbackManager are created before loadData runs, because every loader uses
     * slashService. A missing extra makes getString return null, which the isEmpty checks in
     * loadData treat like empty.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        slashService = new EventRepository();
        callbackManager = CallbackManager.Factory.create();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            skinId = b.getString("SKIN_ID");
            source = b.getString("SOURCE");
            slashMoney = b.getString("SLASH_MONEY");
        }

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        logAdapter = new SlashLogAdapter(this);
        luRv.addItemDecoration(new LineMarginDecoration(8, false, true, this));
        luRv.setLayoutManager(new LinearLayoutManager(this));
        luRv.setHasFixedSize(true);
        // Turning off change animations stops the cross-fade when rows are updated in place.
        SimpleItemAnimator animator = (SimpleItemAnimator) luRv.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The recycler gets the LuRecyclerViewAdapter wrapper, while the loaders call replaceAll
        // and addAll on logAdapter inside it.
        LuRecyclerViewAdapter adapter = new LuRecyclerViewAdapter(logAdapter);
        luRv.setAdapter(adapter);
        // The recycler's own load-more goes through onLoadMore, so it follows the active tab.
        luRv.setOnLoadMoreListener(() -> {
            onLoadMore();
        });
        // The offset listener is attached only when the layout contains the app bar.
        if (app_bar != null)
            app_bar.addOnOffsetChangedListener(new AppBarOffsetListener(app_bar, refreshLayout, luRv));

        loadData();
    }

    /**
     * Builds a share moment around msg and opens the bottom share dialog. The dialog and its
     * channel handler are created on the first call and reused. Each later showDialog passes the
     * new moment, and the handler builds links from the entity the dialog hands back.
     */
    public void showInviteDialog(String msg) {
        if (slashEntity == null) {
            return;
        }
        MomentDetailEntity slashMoment = new MomentDetailEntity();
        slashMoment.feed_id = String.valueOf(slashEntity.id);
        slashMoment.content = msg;
        slashMoment.type = 1;
        slashMoment.tag_users = UserUtils.getTagUsers(this);
        slashMoment.cover_image = slashEntity.fb_img;
        slashMoment.linkid = String.valueOf(slashEntity.ss_id);
        slashMoment.audio_url = UserUtils.getUser(this).avatar;

        if (bottomShareDialog == null) {
            bottomShareDialog = new BranchBottomDialog(this, "12", false, (channel, entity, position) -> {
                if (bottomShareDialog != null) {
                    bottomShareDialog.dismiss();
                }
                final BranchUniversalObject buo = BranchLinkUtils.createBranchObject(entity); //创建深层链接
                final LinkProperties lp = BranchLinkUtils.createLinkProperties(entity);
                switch (channel) {
                    // A short link goes to the other app only when its package is installed.
                    // Otherwise the tap does nothing visible.
                    case "facebookmessenger":
                        buo.generateShortUrl(this, lp, (url, error) -> {
                            if (error == null) {
                                if (AppShareUtils.isAppInstalled(this, "com.facebook.orca")) {
                                    AppShareUtils.shareToMessenger(this, url);
                                }
                            }

                        });
                        break;
                    // Uses the shared ShareDialog. No callback is registered here, so result
                    // toasts appear only if shareSlashToFacebook registered one earlier.
                    case "facebook":
                        if (fbShareDialog == null) {
                            fbShareDialog = new ShareDialog(this);
                        }
                        buo.generateShortUrl(this, lp, (url, error) -> {
                            if (error == null) {
                                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(url))
                                        .build();
                                fbShareDialog.show(linkContent);
                            }
                        });
                        break;
                    // After the link is ready, Fresco fetches and decodes the cover image.
                    // ImageFetchSubscriber receives the activity and the link.
                    case "facebookstories":
                        buo.generateShortUrl(this, lp, (url, error) -> {
                            if (error == null) {
                                ImageRequest imageRequest = ImageRequestBuilder
                                        .newBuilderWithSource(Uri.parse(slashMoment.cover_image))
                                        .build();
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                DataSource<CloseableReference<CloseableImage>>
                                        dataSource = imagePipeline.fetchDecodedImage(imageRequest, SlashDetailActivity.this);
                                // The subscriber runs on the main thread, where the dialog is shown.
                                dataSource.subscribe(new ImageFetchSubscriber(this,
                                        url),
                                        UiThreadImmediateExecutorService.getInstance());
                            }
                        });
                        break;
                }
            });
            bottomShareDialog.setHideDownload();
        }
        bottomShareDialog.showDialog(slashMoment, 0, true);
    }

    /**
     * Resets all three tabs to the unselected colour, hides their arrows and clears paging state,
     * then highlights the tapped tab. A request is sent only when the tab changes. logType starts
     * at 1, so tapping tips first only restyles it. For example, going from tips to history sets
     * logType 0 and loads history with an empty sinceId.
     */
    @OnClick({R.id.help_tv, R.id.history_tv, R.id.tips_tv})
    public void onBtnClick(View view) {
        historyTv.setTextColor(getResources().getColor(R.color.c_bd));
        tipTv.setTextColor(getResources().getColor(R.color.c_bd));
        helpTv.setTextColor(getResources().getColor(R.color.c_bd));
        jiantouHis.setVisibility(View.GONE);
        jiantouTips.setVisibility(View.GONE);
        jiantouHeps.setVisibility(View.GONE);
        sinceId = "";
        page = 1;
        if (emptyLayout.isShown()) {
            emptyLayout.setVisibility(View.GONE);
        }
        // The empty view is hidden before the request, and the loader shows it again if the new
        // tab has no rows.
        emptyLayout.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.history_tv:
                historyTv.setTextColor(getResources().getColor(R.color.c_5ef));
                jiantouHis.setVisibility(View.VISIBLE);
                if (logType != 0) {
                    logType = 0;
                    loadHistoryLogs();
                }
                break;
            case R.id.tips_tv:
                tipTv.setTextColor(getResources().getColor(R.color.c_5ef));
                jiantouTips.setVisibility(View.VISIBLE);
                if (logType != 1) {
                    logType = 1;
                    loadTipLogs();
                }
                break;
            case R.id.help_tv:
                helpTv.setTextColor(getResources().getColor(R.color.c_5ef));
                jiantouHeps.setVisibility(View.VISIBLE);
                if (logType != 2) {
                    logType = 2;
                    loadHelpLogs();
                }
                break;
        }
    }

    @OnClick({R.id.slash_price, R.id.invite_btn, R.id.share_to_friend, R.id.rule_tv, R.id.check_code})
    public void onClickInvite(View view) {
        switch (view.getId()) {
            case R.id.rule_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "Rule");
                bundle1.putString("url", "http://m.app-host.example/app/slash-rules");
                startActivity(WebViewActivity.class, bundle1);
                break;
            case R.id.check_code:
                showBaseLoading("");
                // Only the code field of the response is copied into the current slashEntity, and
                // then the code dialog shows it.
                addSubscriber(slashService.getSlashCode(String.valueOf(slashEntity.ss_id)), new HttpSubscriber<HttpResult<SlashEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideBaseLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<SlashEntity> data) {
                        hideBaseLoading();
                        slashEntity.code = data.data.code;
                        new HIstorySlashedCodeDialog(SlashDetailActivity.this, slashEntity).showDialog();
                    }
                });
                break;
            case R.id.invite_btn:
                // The invite text asks friends for help, while share_to_friend's text names the
                // skin already won.
                showInviteDialog("Help Needed! Just one click you can get a FREE MLBB Skin 👆👆 with me!");

                break;
            case R.id.share_to_friend:
                showInviteDialog("I just get " + slashEntity.skin_name + " for FREE. Download Limonly! You can get free MLBB skins!");
                break;
            case R.id.slash_price:
                redeemSlash();
                break;
        }
    }


    /**
     * Sends the slash request for slashEntity.id with an empty first argument. On success it
     * cancels the countdown, shows the slashed amount from the response, and calls loadData.
     * loadData fetches a fresh detail and starts a new countdown through bindSlashEntity.
     * slashMoney was cleared on the first load, so the item-source dialog does not show again.
     */
    private void redeemSlash() {
        if (slashEntity == null) {
            ToastUtils.showShort("Commodity abnormal");
            return;
        }

        showBaseLoading("");
        addSubscriber(slashService.slashPrice("", String.valueOf(slashEntity.id)), new HttpSubscriber<HttpResult<SlashEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<SlashEntity> data) {
                hideBaseLoading();
                if (expiryTimer != null) {
                    expiryTimer.cancel();
                }
                new HIstorySlashedShareDialog(SlashDetailActivity.this, String.valueOf(data.data.slash_money), 1).showDialog();
                loadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to callbackManager is what delivers ShareDialog results to the callbacks
        // registered in shareSlashToFacebook.
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to views after destroy.
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
        if (callbackManager != null)
            callbackManager = null;
        super.onDestroy();
        // Unregistering here means no further SlashActionEvent reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        if (bottomShareDialog != null) {
            bottomShareDialog.dismiss();
        }
        if (timelineShareDialog != null) {
            timelineShareDialog.dismiss();
        }
    }

    /**
     * Takes seconds and ticks once a second. For example, 3600 gives a 3,600,000 ms timer whose
     * first tick formats about one hour, and onFinish sets the zero label.
     */
    private void startExpiryCountdown(TextView tv, long duration) {
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
        expiryTimer = new CountDownTimer(duration * 1000, 1000) {
            public void onFinish() {
                tv.setText(String.format("Expires in 00:00:00"));
            }

            public void onTick(long millisUntilFinished) {
                tv.setText(String.format("Expires in %s", TimeUtils.formatCountdown(millisUntilFinished)));
            }
        }.start();

    }

    /**
     * A pull-to-refresh always reloads with slashCode and skinId, whatever source opened the
     * screen. The detail's success path runs loadLogsByType, so the current tab's logs are
     * requested from there, once.
     */
    @Override
    public void onRefresh() {
        sinceId = "";
        page = 1;
        loadSlashDetail();
    }

    @Override
    public void onLoadMore() {
        // Tips have no paging, so a load-more on the tips tab only clears the loading state.
        page++;
        // page goes up before the request, so appendLogs appends the new page after sinceId
        // instead of replacing the list.
        if (logType == 0) {
            loadHistoryLogs();
        } else if (logType == 2) {
            loadHelpLogs();
        } else {
            refreshLayout.setLoadMore(false);
            luRv.refreshComplete(0);
        }
    }

    /**
     * Fetches only the active tab. A logType outside 0 to 2 loads nothing.
     */
    private void loadLogsByType() {
        if (logType == 0) {
            loadHistoryLogs();
        } else if (logType == 2) {
            loadHelpLogs();
        } else if (logType == 1) {
            loadTipLogs();
        }
    }

    /**
     * Hides all four milestones, then shows each one whose threshold is reached, so they add up.
     * For example, 80 shows 50, 70 and 77. At 98 or above, the last label shows the exact value
     * from slashEntity.left_rate: "1.5" gives "98.5%".
     */
    private void updateProgressMilestones(float leftRate) {
        img1.setVisibility(View.GONE);
        percent_50.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        percent_70.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        percent_77.setVisibility(View.GONE);
        img4.setVisibility(View.GONE);
        percent_98.setVisibility(View.GONE);
        if (leftRate >= 50) {
            img1.setVisibility(View.VISIBLE);
            percent_50.setVisibility(View.VISIBLE);
        }
        if (leftRate >= 70) {
            img2.setVisibility(View.VISIBLE);
            percent_70.setVisibility(View.VISIBLE);
        }
        if (leftRate >= 77) {
            img3.setVisibility(View.VISIBLE);
            percent_77.setVisibility(View.VISIBLE);
        }
        if (leftRate >= 98) {
            img4.setVisibility(View.VISIBLE);
            percent_98.setVisibility(View.VISIBLE);
            percent_98.setText(String.valueOf(100.0f - Float.parseFloat(slashEntity.left_rate)) + "%");
        }
    }

    private void setRemainMoney(String minMoney) {
        if (!TextUtils.isEmpty(minMoney)) {
            // split takes a regex, so the dot is escaped to split on a literal dot. "12.50" gives
            // "12." and "50", and "12" gives "12." and "0". A bare "." splits into nothing, so the
            // labels become "00." and "0". An empty or null value leaves both labels unchanged.
            String[] gainCoins = minMoney.split("\\.");
            LogUtils.e("inter:" + new Gson().toJson(gainCoins));
            if (gainCoins.length > 0) {
                integerTv.setText(String.format("%s.", gainCoins[0]));
                if (gainCoins.length > 1) {
                    decimalTv.setText(gainCoins[1]);
                } else {
                    decimalTv.setText("0");
                }
            } else {
                integerTv.setText("00.");
                decimalTv.setText("0");
            }
        }
    }

    @Override
    protected int createLayout() {
        // BaseActivity inflates this layout before the views are bound.
        return R.layout.activit_slash_detail;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlashEvent(SlashActionEvent entity) {
        // Events arrive on the main thread. A null event, or one arriving while the activity
        // finishes, is ignored.
        if (entity == null || isFinishing()) {
            return;
        }

        switch (entity.action) {
            // Opens the detail's fb_group URL through openUrl's chooser.
            case 5:
                openUrl(this, slashEntity.fb_group);
                break;
            case 4:
                showInviteDialog("Help Needed! Just one click you can get a FREE MLBB Skin 👆👆 with me!");
                break;
            // Starts the Facebook share and records the share for tracking in the same step.
            case 3:
                shareSlashToFacebook();
                TrackUtils.trackSlashShare();
                break;
            // Reports the login action, posts CloseEvent to other listeners and closes this
            // screen. Action 7 does the same without the report.
            case 6:
                reportEvent("login");
                EventBus.getDefault().post(new CloseEvent());
                finishActivity();
                break;
            case 7:
                EventBus.getDefault().post(new CloseEvent());
                finishActivity();
                break;
            // Opens the publish screen with source "slash".
            case 8:
                Intent intent = new Intent(SlashDetailActivity.this, PublishMainActivity.class);
                intent.putExtra("source", "slash");
                startActivity(intent);
                break;
        }
    }

    /**
     * Fire-and-forget report through a new EventRepository. Both callbacks are empty, so neither
     * success nor failure is shown to the user.
     */
    private void reportEvent(String ac) {
        EventRepository followRepository = new EventRepository();
        HttpSubscriber<HttpResult<String>> subscriber = new HttpSubscriber<HttpResult<String>>() {
            @Override
            protected void onFail(String msg) {
            }

            @Override
            protected void onSuccess(HttpResult<String> data) {
            }
        };
        addSubscriber(followRepository.reportAction(ac), subscriber);
    }
}
