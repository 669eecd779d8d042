/*
 * Shows one slash item: a header with the image, a countdown, the redeemed count, the slashed and
 * remaining amounts and a progress bar, above a paged list that switches between history, tips and
 * help tabs. Opening the screen with a skin id loads the detail. Each successful detail load binds
 * the header and then loads the active tab's list, so refresh, redeem and the reload after a share
 * all pass through that one chain. The history and help lists share the pagingId cursor and the
 * page counter. Shares go through a Branch short link to a Facebook link post, a Story or
 * Messenger, and Facebook dialog results return through the callback manager in onActivityResult.
 */
package com.melrinex.phtt.frame.slash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.SlashEntity;
import com.melrinex.phtt.bean.SlashLogEntity;
import com.melrinex.phtt.bean.SlashLogListEntity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.publish.PublishMainActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.ProgressBarUtils;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LineMarginDecoration;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.HIstorySlashedCodeDialog;
import com.melrinex.phtt.views.dialog.HIstorySlashedShareDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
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
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import app.adapter.SlashLogAdapter;
import app.api.RemoteApi;
import app.live.ui.ScrollRefreshHandler;

import listener.RefreshListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import app.model.CloseEvent;
import app.model.SlashEvent;

/**
 * Acts as its own refresh and load-more listener, so both the refresh layout and the RecyclerView
 * lead into onRefresh and onLoadMore.
 */
public class SlashDetailActivity extends BaseActivity implements RefreshListener, BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.recycler)
    LuRecyclerView recyclerView;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;

    @BindView(R.id.help_tv)
    TextView helpTv;
    @BindView(R.id.history_tv)
    TextView historyTv;
    @BindView(R.id.tips_tv)
    TextView tipTv;
    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;
    @BindView(R.id.slash_tv)
    TextView slashTv;

    /**
     * Created in initView; every request in this class except postAction goes through it with
     * addCall.
     */
    private RemoteApi api;
    private SlashLogAdapter slashAdapter;
    /**
     * Cursor for the history and help requests. Empty asks for the first page, and appendLogs
     * replaces it with the server's since_id after each page.
     */
    private String pagingId = "";
    /**
     * Counts loaded pages. Only the value 1 matters: it tells appendLogs to replace the list
     * rather than append to it.
     */
    private int page = 1;
    private String source = "";
    private String userId = "";
    /**
     * Read from the SKIN_ID extra. loadHistory parses it as an int, so a non-numeric value throws
     * NumberFormatException there.
     */
    private String skinId = "";
    /**
     * Slash amount passed in from the item screen; loadShareFromIntent shows it once and then
     * clears it.
     */
    private String slashMoney = "";
    /**
     * Active tab: 0 is history, 1 is tips (the starting tab), 2 is help. loadByTab, onLoadMore and
     * onBtnClick branch on it.
     */
    private int tabType = 1;
    /**
     * Set to the current time in seconds when a Facebook moment share starts.
     */
    private long shareStartTime = 0;

    /**
     * Reports the share-fb action to the server. Only when that succeeds does it reload the detail
     * and the tab list through onRefresh; on failure it just hides the spinner.
     */
    private void refreshAfterShare() {
        showLoading("");
        addCall(api.fetchTypeData("share-fb"), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                onRefresh();
            }

            @Override
            protected void onFail(String message) {
                hideLoading();
            }
        });
    }

    /**
     * Posts the Branch short link as a Facebook link share. dispatchShare creates shareDialog
     * before asking for the link, so the dialog is set when this callback runs. A link error skips
     * the share.
     */
    private void shareLinkFacebook(String link, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(link))
                    .build();
            shareDialog.show(content);
        }
    }

    /**
     * Sends to Messenger only when the link was made without error and the Messenger package is
     * installed; otherwise nothing happens.
     */
    private void shareToMessenger(String link, BranchError error) {
        if (error==null && ShareUtils.isAppInstalled(this, "com.facebook.orca")){
            ShareUtils.sendToMessenger(this, link);
        }
    }

    /**
     * The cover image is decoded through Fresco, and the story is posted from ImageShareSubscriber
     * once the bitmap arrives. That callback runs on the main thread.
     */
    private void shareStoryFacebook(MomentDetailEntity entity, final String link, BranchError error) {
        if (error == null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.cover_image)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new ImageShareSubscriber(this, link), UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Called by the bottom share dialog with the chosen channel. The short link is built from
     * shareEntity, while the Story path takes its cover image from entity. A shareType outside the
     * three cases does nothing beyond closing the dialog.
     */
    private void dispatchShare(MomentDetailEntity entity, String shareType, MomentDetailEntity shareEntity, int position) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        BranchUniversalObject branchUniversalObject = BranchLinkUtils.momentUniversalObject(shareEntity);
        LinkProperties lp = BranchLinkUtils.slashSkinLink(shareEntity);

        switch (shareType) {
            case "facebookstories":
                branchUniversalObject.generateShortUrl(this, lp, (link, error) -> shareStoryFacebook(entity, link, error));
                break;
            case "facebookmessenger":
                branchUniversalObject.generateShortUrl(this, lp, (link, error) -> shareToMessenger(link, error));
                break;
            case "facebook":
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                branchUniversalObject.generateShortUrl(this, lp, (link, error) -> shareLinkFacebook(link, error));
                break;
        }

    }

    /**
     * Used by the moment share. The share-fb report and the reload start before the dialog is
     * shown, so they run whether or not the user completes the Facebook share.
     */
    private void shareLink(String link, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(link))
                    .build();
            refreshAfterShare();
            shareDialog.show(content);
        }
    }

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.num_tv)
    TextView num_tv;

    @BindView(R.id.slash_price)
    TextView slash_price;

    @BindView(R.id.times_tv)
    TextView expriedTv;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.price_tv)
    LinearLayout priceLay;

    @BindView(R.id.img_product)
    FrescoImageView imgProduct;

    @BindView(R.id.check_code)
    TextView checkCode;

    @BindView(R.id.invite_btn)
    TextView inviteBtn;

    @BindView(R.id.content_tv)
    TextView content_tv;

    @BindView(R.id.share_to_friend)
    TextView shareFriends;

    @BindView(R.id.percent_50)
    TextView percent_50;

    @BindView(R.id.img1)
    ImageView img1;

    @BindView(R.id.percent_70)
    TextView percent_70;

    @BindView(R.id.img2)
    ImageView img2;

    @BindView(R.id.percent_77)
    TextView percent_77;

    @BindView(R.id.img3)
    ImageView img3;

    @BindView(R.id.percent_98)
    TextView percent_98;

    @BindView(R.id.img4)
    ImageView img4;


    @BindView(R.id.integerTv)
    TextView integerTv;

    @BindView(R.id.decimalTv)
    TextView decimalTv;

    @BindView(R.id.remain_tv)
    TextView remain_tv;

    @BindView(R.id.top_title_tv)
    TextView top_title_tv;


    @BindView(R.id.helps_jiantou)
    View jiantouHeps;

    @BindView(R.id.history_jiantou)
    View jiantouHis;

    @BindView(R.id.tips_jiantou)
    View jiantouTips;

    /**
     * Returns all three tabs to the unselected color, hides their arrows and resets paging, then
     * highlights the clicked tab. It reloads only when the tab changes; clicking the current tab
     * resets the cursor but keeps the list as it is.
     */
    @OnClick({R.id.help_tv, R.id.history_tv, R.id.tips_tv})
    public void onBtnClick(View view) {
        historyTv.setTextColor(getResources().getColor(R.color.c_bd));
        tipTv.setTextColor(getResources().getColor(R.color.c_bd));
        helpTv.setTextColor(getResources().getColor(R.color.c_bd));

        jiantouHis.setVisibility(View.GONE);
        jiantouTips.setVisibility(View.GONE);
        jiantouHeps.setVisibility(View.GONE);

        pagingId = "";
        page = 1;
        if (emptyLayout.isShown()) {
            emptyLayout.setVisibility(View.GONE);
        }
        emptyLayout.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.history_tv:
                historyTv.setTextColor(getResources().getColor(R.color.c_5ef));
                jiantouHis.setVisibility(View.VISIBLE);
                if (tabType != 0) {
                    tabType = 0;
                    loadHistory();
                }
                break;
            case R.id.tips_tv:
                tipTv.setTextColor(getResources().getColor(R.color.c_5ef));
                jiantouTips.setVisibility(View.VISIBLE);
                if (tabType != 1) {
                    tabType = 1;
                    loadTips();
                }
                break;
            case R.id.help_tv:
                helpTv.setTextColor(getResources().getColor(R.color.c_5ef));
                jiantouHeps.setVisibility(View.VISIBLE);
                if (tabType != 2) {
                    tabType = 2;
                    loadHelp();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last loaded detail, null until a detail load succeeds; several handlers below return early
     * while it is null.
     */
    private SlashEntity slashEntity;
    /**
     * Only one timer runs at a time: startCountdown cancels the previous one, and redeemSlash and
     * onDestroy cancel it too.
     */
    private CountDownTimer countDownTimer;

    /**
     * Header buttons. check_code and share_to_friend need a loaded slashEntity and do nothing
     * before it arrives.
     */
    @OnClick({R.id.check_code, R.id.rule_tv, R.id.invite_btn, R.id.share_to_friend, R.id.slash_price})
    public void onClickInvite(View view) {
        switch (view.getId()) {
            case R.id.check_code:
                if (slashEntity == null) {
                    return;
                }
                showLoading("");
                // Fetches the slash's code by ss_id and copies it onto the cached entity before
                // the code dialog shows it.
                addCall(api.fetchSsInfo(String.valueOf(slashEntity.ss_id)), new HttpCallback<HttpResult<SlashEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideLoading();
                        ToastUtils.showShort(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<SlashEntity> result) {
                        hideLoading();
                        slashEntity.code = result.data.code;
                        new HIstorySlashedCodeDialog(SlashDetailActivity.this, slashEntity).showDialog();
                    }
                });
                break;
            case R.id.invite_btn:
                showShareDialog("Help Needed! Just one click you can get a FREE MLBB Skin 👆👆 with me!");
                break;
            case R.id.share_to_friend:
                if (slashEntity == null) {
                    return;
                }
                showShareDialog("I just get " + slashEntity.skin_name + " for FREE. Download Melrinex! You can get free MLBB skins!");
                break;
            case R.id.rule_tv:
                Bundle bundle = new Bundle();
                bundle.putString("title", "Rule");
                bundle.putString("url", "http://m.slashapp.example/app/slash-rules");
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.slash_price:
                redeemSlash();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a share payload from the loaded slash: feed id from id, link id from ss_id, cover
     * from fb_img, and the user's avatar carried in audio_url. The bottom dialog is created once
     * and reused, so setHideDownload runs only when it is created.
     */
    public void showShareDialog(String content) {
        if (slashEntity == null) {
            return;
        }
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = String.valueOf(slashEntity.id);
        entity.content = content;
        entity.type = 1;
        entity.tag_users = UserPrefs.getTagUsers(this);
        entity.cover_image = slashEntity.fb_img;
        entity.linkid = String.valueOf(slashEntity.ss_id);
        entity.audio_url = UserPrefs.getUser(this).avatar;
        if (branchDialog == null) {
            branchDialog = new BranchBottomDialog(this, "12", false, (shareType, shareEntity, position) -> dispatchShare(entity, shareType, shareEntity, position));
            branchDialog.setHideDownload();
        }

        branchDialog.showDialog(entity, 0, true);
    }

    private ShareTimeLineDialog timeLineDialog;

    /**
     * Created by the first showShareDialog call, and dismissed by dispatchShare before each share
     * and again in onDestroy.
     */
    private BranchBottomDialog branchDialog;

    /**
     * Package-visible so that ImageShareSubscriber can read and set it. Whichever share path needs
     * it first creates it.
     */
    ShareDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slash_detail;
    }

    /**
     * The translucent status flag lets the layout draw beneath the status bar.
     */
    @Override
    public void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Facebook share results come back as activity results. They must be passed to callbackManager
     * for the callback registered in shareToFacebookMoment to fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Cancels the countdown so its ticks stop writing to the views, and unregisters from EventBus
     * to match the register call in initView.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (callbackManager != null) {
            callbackManager = null;
        }
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        if (timeLineDialog != null) {
            timeLineDialog.dismiss();
        }
    }

    /**
     * History and help advance the page and fetch from pagingId. The tips list is a single page,
     * so load-more there stops at once and completes with zero items.
     */
    @Override
    public void onLoadMore() {
        page += 1;
        if (tabType == 0) {
            loadHistory();
        } else if (tabType == 2) {
            loadHelp();
        } else {
            refreshLayout.setLoadMore(false);
            recyclerView.refreshComplete(0);
        }
    }

    @Override
    public void onRefresh() {
        pagingId = "";
        page = 1;
        // The tab's list loads once, after the detail binds (loadDetail runs loadByTab).
        loadDetail();
    }

    /**
     * Runs on the main thread. Type 3 shares to Facebook, 4 opens the share dialog, 5 opens the
     * slash's fb_group link, 6 reports login and closes, 7 closes, and 8 opens publishing with
     * source slash; other types are ignored. Closing also posts a CloseEvent for other
     * subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlashEvent(SlashEvent event) {
        if (event == null || isFinishing()) return;
        switch (event.type) {
            case 3:
                shareToFacebookMoment();
                AnalyticsEvents.logSlashFb();
                break;
            case 4:
                showShareDialog("Help Needed! Just one click you can get a FREE MLBB Skin 👆👆 with me!");
                break;
            case 5:
                openInBrowser(this, slashEntity.fb_group);
                break;
            case 6:
                postAction("login");
                org.greenrobot.eventbus.EventBus.getDefault().post(new CloseEvent());
                this.finishActivity();
                break;
            case 7:
                org.greenrobot.eventbus.EventBus.getDefault().post(new CloseEvent());
                this.finishActivity();
                break;
            case 8:
                Intent intent = new Intent(this, PublishMainActivity.class);
                intent.putExtra("source", "slash");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Created in initView and cleared in onDestroy. shareToFacebookMoment registers against it,
     * and onActivityResult feeds it.
     */
    private com.facebook.CallbackManager callbackManager;

    /**
     * Opens the link through a chooser, only when some activity can handle ACTION_VIEW for it;
     * otherwise nothing happens.
     */
    public static void openInBrowser(Context context, String link) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, ""));
        }
    }

    /**
     * Shares the fixed help text as a Facebook link post. The callback is registered on
     * shareDialog before the short link is requested, and shareLink shows the dialog once the link
     * arrives.
     */
    private void shareToFacebookMoment() {
        if (slashEntity == null) return;
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = String.valueOf(slashEntity.id);
        entity.content = "Help Needed! Just one click you can get a FREE MLBB Skin 👆👆 with me!";
        entity.type = 1;
        entity.tag_users = UserPrefs.getTagUsers(this);
        entity.cover_image = slashEntity.fb_img;
        entity.linkid = slashEntity.ss_id + "";
        entity.audio_url = UserPrefs.getUser(this).avatar;
        BranchUniversalObject branchUniversalObject = BranchLinkUtils.momentUniversalObject(entity);
        LinkProperties lp = BranchLinkUtils.slashSkinLink(entity);

        shareStartTime = DateUtils.getCurrentTimeSeconds();
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showShort("Success");
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("Cancel");
            }

            @Override
            public void onError(FacebookException e) {
                ToastUtils.showShort("error");
            }
        });

        branchUniversalObject.generateShortUrl(this, lp, (link, error) -> shareLink(link, error));
    }

    /**
     * Registers for EventBus and creates api and callbackManager first, because the loads, the
     * shares and onActivityResult all rely on them. Missing extras leave skinId empty or null, and
     * then loadShareFromIntent loads nothing.
     */
    @Override
    public void initView() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        api = new RemoteApi();
        callbackManager = CallbackManager.Factory.create();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            skinId = extras.getString("SKIN_ID");
            source = extras.getString("SOURCE");
            slashMoney = extras.getString("SLASH_MONEY");
        }

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        slashAdapter = new SlashLogAdapter(this);
        recyclerView.addItemDecoration(new LineMarginDecoration(8, false, true, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turns off change animations so updated rows redraw without the default cross-fade.
        animator.setSupportsChangeAnimations(false);
        // The wrapper adapter is what the RecyclerView holds, while list data still goes in and
        // out through slashAdapter.
        LuRecyclerViewAdapter adapter = new LuRecyclerViewAdapter(slashAdapter);
        recyclerView.setAdapter(adapter);


        // The RecyclerView's load-more goes through onLoadMore and the tab check, like the refresh
        // layout's.
        recyclerView.setOnLoadMoreListener(() -> onLoadMore());

        // The offset listener is added only when the layout provides an app bar.
        if (app_bar != null) {
            app_bar.addOnOffsetChangedListener(new ScrollRefreshHandler(app_bar, refreshLayout, recyclerView));
        }

        loadShareFromIntent();


    }

    /**
     * Requests one page of history for the skin, starting at pagingId, and tags its rows with menu
     * 1. Any failure clears the list and shows the empty view through showLoadError.
     */
    private void loadHistory() {
        addCall(api.fetchQueryRecords(userId, Integer.parseInt(skinId), pagingId), new HttpCallback<HttpResult<SlashLogListEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                showLoadError(message);
            }

            @Override
            protected void onSuccess(HttpResult<SlashLogListEntity> result) {
                hideLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (result != null) {
                    appendLogs(result.data, 1);
                }
            }
        });
    }

    /**
     * Tips come as one plain list rather than a page, so the whole list is replaced. Null data
     * counts as empty and shows the empty view, and each row is tagged menu 2.
     */
    private void loadTips() {
        addCall(api.fetchSsQuery(), new HttpCallback<HttpResult<List<SlashLogEntity>>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                showLoadError(message);
            }

            @Override
            protected void onSuccess(HttpResult<List<SlashLogEntity>> result) {
                hideLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (result != null) {
                    List<SlashLogEntity> entityList = result.data;
                    if (entityList == null) {
                        entityList = new ArrayList<>();
                    }
                    if (entityList.size() > 0) {
                        for (SlashLogEntity logEntity : entityList) {
                            logEntity.menu = 2;
                        }
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    slashAdapter.replaceAll(entityList);
                    recyclerView.refreshComplete(entityList.size());
                }
            }
        });
    }

    /**
     * Loads the slash for userId and skinId. On success it binds the header and then loads the
     * active tab's list; on failure it stops the refresh spinner and toasts the message. A null
     * result leaves the screen as it was.
     */
    private void loadDetail() {
        addCall(api.fetchSlashDetail(userId, skinId), new HttpCallback<HttpResult<SlashEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                refreshLayout.setRefreshing(false);
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<SlashEntity> result) {
                hideLoading();
                if (result != null) {
                    slashEntity = result.data;
                    bindSlashEntity(slashEntity);
                    loadByTab();
                }
            }
        });
    }

    /**
     * Loads one page of help messages from pagingId, tagged menu 3, using the same appendLogs
     * paging as history.
     */
    private void loadHelp() {
        addCall(api.fetchSinceMessages(pagingId), new HttpCallback<HttpResult<SlashLogListEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                showLoadError(message);
            }

            @Override
            protected void onSuccess(HttpResult<SlashLogListEntity> result) {
                hideLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (result != null) {
                    appendLogs(result.data, 3);
                }

            }
        });
    }

    /**
     * Used when the screen is opened from history: it looks the slash up by its id alone.
     */
    private void loadDetailBySkin() {
        addCall(api.fetchSlashDetail("", skinId), new HttpCallback<HttpResult<SlashEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<SlashEntity> result) {
                hideLoading();
                if (result != null) {
                    slashEntity = result.data;
                    bindSlashEntity(slashEntity);
                    loadByTab();
                }
            }
        });
    }

    /**
     * Loads the header only when a skin id was passed. Coming from "item" with a slash amount also
     * pops the amount dialog straight away, while the detail is still loading; that amount shows
     * once, so a reload after a later slash does not show it again.
     */
    private void loadShareFromIntent() {
        if (!TextUtils.isEmpty(skinId)) {
            showLoading("");
            if (!TextUtils.isEmpty(source) && source.equals("history")) {
                loadDetailBySkin();
            } else {
                loadDetail();
            }


            // Example: source "item" with slashMoney "5" shows a dialog for 5 and sets slashMoney
            // to "", so the reload after redeemSlash passes here without showing a dialog.
            if (!TextUtils.isEmpty(source) && source.equals("item") && !TextUtils.isEmpty(slashMoney)) {
                new HIstorySlashedShareDialog(SlashDetailActivity.this, String.valueOf(slashMoney), 1).showDialog();
                slashMoney = "";
            }
        }
    }

    /**
     * Clears the list, shows the empty view, stops both refresh and load-more, then toasts the
     * message.
     */
    private void showLoadError(String msg) {
        slashAdapter.replaceAll(new ArrayList<>());
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        ToastUtils.showShort(msg);
    }

    /**
     * On page 1 the list is replaced and the empty view toggled; later pages append. An empty
     * since_id from the server means no further pages; the returned since_id is the next cursor.
     */
    private void appendLogs(SlashLogListEntity entity, int menu) {
        // Example: page 1 with 10 rows and since_id "k7" replaces the list, hides the empty view
        // and stores "k7" as the cursor. A next page with no rows and an empty since_id appends
        // nothing and marks the list as having no more. A null list changes nothing.
        List<SlashLogEntity> historyList = entity.list;
        if (historyList != null) {
            for (SlashLogEntity logEntity : historyList) {
                logEntity.menu = menu;
            }
            if (slashAdapter != null) {
                if (page == 1) {
                    if (historyList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    slashAdapter.replaceAll(historyList);
                } else {
                    slashAdapter.addAll(historyList);
                }
                recyclerView.refreshComplete(historyList.size());
                recyclerView.setNoMore(TextUtils.isEmpty(entity.since_id));
                pagingId = entity.since_id;
            }
        }
    }

    /**
     * With no detail loaded it only toasts. Otherwise it sends the slash request with an empty
     * first argument and the slash's id.
     */
    private void redeemSlash() {
        if (slashEntity == null) {
            ToastUtils.showShort("Commodity abnormal");
            return;
        }
        showLoading("");
        // After a successful slash, the running countdown is stopped before loadShareFromIntent
        // rebinds the header, where bindSlashEntity starts a new timer.
        addCall(api.equipSkin("", String.valueOf(slashEntity.id)), new HttpCallback<HttpResult<SlashEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<SlashEntity> result) {
                hideLoading();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Shows the amount just slashed, taken from slash_money in the response.
                new HIstorySlashedShareDialog(SlashDetailActivity.this, String.valueOf(result.data.slash_money), 1).showDialog();

                // Reloads through loadShareFromIntent. With a skin id it fetches the header and
                // tab list again; without one it does nothing.
                loadShareFromIntent();
            }
        });
    }

    /**
     * leftTime is in seconds: 3600 becomes a 3,600,000 ms timer that ticks every second, and
     * onTick formats the remaining milliseconds. Any earlier timer is cancelled first, so only one
     * writes to the text.
     */
    private void startCountdown(TextView expriedText, long leftTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(1000 * leftTime, 1000) {

            public void onTick(long millisUntilFinished) {
                expriedText.setText(String.format("Expires in %s", DateUtils.formatHmsSpaced(millisUntilFinished)));
            }

            public void onFinish() {
                expriedText.setText(String.format("Expires in 00:00:00"));
            }
        }.start();
    }

    /**
     * Uses page and pagingId as they stand, so it loads the first page only after onRefresh or a
     * tab click has reset them.
     */
    private void loadByTab() {
        if (tabType == 0) {
            loadHistory();
        } else if (tabType == 2) {
            loadHelp();
        }else if (tabType == 1){
            loadTips();
        }

    }

    /**
     * Hides all four milestone icons and labels, then shows each one whose threshold progress
     * reaches. Example: left_rate "1.5" gives progress 98.5, so all four show, and the last label
     * reads 98.5%, recomputed from slashEntity rather than from the argument.
     */
    private void updateProgressIcons(float progress) {
        img1.setVisibility(View.GONE);
        percent_50.setVisibility(View.GONE);

        img2.setVisibility(View.GONE);
        percent_70.setVisibility(View.GONE);

        img3.setVisibility(View.GONE);
        percent_77.setVisibility(View.GONE);

        img4.setVisibility(View.GONE);
        percent_98.setVisibility(View.GONE);

        if (progress >= 50) {
            img1.setVisibility(View.VISIBLE);
            percent_50.setVisibility(View.VISIBLE);
        }
        if (progress >= 70) {
            img2.setVisibility(View.VISIBLE);
            percent_70.setVisibility(View.VISIBLE);
        }
        if (progress >= 77) {
            img3.setVisibility(View.VISIBLE);
            percent_77.setVisibility(View.VISIBLE);
        }
        if (progress >= 98) {
            img4.setVisibility(View.VISIBLE);
            percent_98.setVisibility(View.VISIBLE);
            float remainingRate = 100.0f - Float.parseFloat(slashEntity.left_rate);
            percent_98.setText(String.valueOf(remainingRate) + "%");
        }
    }

    /**
     * Splits the amount at the dot into the whole and fraction views. "12.34" shows "12." and
     * "34", and "15" shows "15." and "0". A bare "." splits into no parts and shows "00." and "0".
     */
    private void setRemainMoney(String money) {
        if (!TextUtils.isEmpty(String.valueOf(money))) {
            String[] caps = money.split("\\.");
            LogUtils.e("inter:" + new Gson().toJson(caps));
            if (caps.length > 0) {
                integerTv.setText(String.format("%s.", caps[0]));
                if (caps.length > 1) {
                    decimalTv.setText(caps[1]);
                } else {
                    decimalTv.setText("0");
                }
            } else {
                integerTv.setText("00.");
                decimalTv.setText("0");
            }
        }
    }

    /**
     * Fills the header from the entity. left_time is in seconds, and left_rate and remain_size are
     * numeric strings; a value that does not parse throws. Example: left_rate "30" gives progress
     * 70, which fills the bar to 70 and shows the 50 and 70 icons.
     */
    private void bindSlashEntity(SlashEntity entity) {
        if (!TextUtils.isEmpty(entity.img)) {
            imgProduct.setImageUri(entity.img);
        }
        num_tv.setText(String.format("Redeemed %d times", entity.slash_size));
        expriedTv.setText(String.format("Expires in %s", DateUtils.formatHmsSpaced(1000L * entity.left_time)));
        startCountdown(expriedTv, entity.left_time);

        slashTv.setText(String.format("You have slashed %s Pesos", entity.slash_money));
        setRemainMoney(entity.remain_money);

        progressBar.setMax(100);
        float uploadProgress = 100.0f - Float.parseFloat(entity.left_rate);
        updateProgressIcons(uploadProgress);
        ProgressBarUtils.setProgress(progressBar, (int) uploadProgress);
        // remain_size 0 shows the finished layout: the share and check-code buttons, title and
        // content, with the slash and invite buttons removed. Otherwise the slash button shows
        // slash_times, and the invite button appears only when slash_to_money has text.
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

            if (TextUtils.isEmpty(entity.slash_to_money)) {
                inviteBtn.setVisibility(View.GONE);
            } else {
                inviteBtn.setText(entity.slash_to_money);
                inviteBtn.setVisibility(View.VISIBLE);
            }
            slash_price.setText("Slash It Now" + " ( " + entity.slash_times + " times left" + ")");
            slash_price.setVisibility(View.VISIBLE);
            shareFriends.setVisibility(View.GONE);
            checkCode.setVisibility(View.GONE);
        }
    }


    /**
     * Reports an action type to the server through a new RemoteApi and ignores the outcome.
     */
    private void postAction(String type) {
        addCall(new RemoteApi().fetchTypeData(type), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
            }

            @Override
            protected void onSuccess(HttpResult result) {
            }
        });
    }

}
