/*
 * Shows one campaign, chosen by the "CAM_ID" intent extra. It fetches the campaign, fills a title,
 * an HTML body, a banner carousel and a prize list, and keeps the result in campaign. The
 * leaderboard, how-to-join and terms buttons open other screens with fields of that campaign; they
 * do nothing until a load has succeeded. Sharing goes through a bottom dialog built once. For the
 * chosen target, the dialog turns the campaign into a short link and hands it to that target's
 * share path.
 */
package com.melrinex.phtt.frame.campaigns;


import com.melrinex.phtt.frame.campaigns.CampaginJoinActivity;
import com.melrinex.phtt.frame.campaigns.CampaginLeaderActivity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import app.adapter.BannerImageLoader;
import app.adapter.PrizeAdapter2;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.AdvertiseEntity;
import com.melrinex.phtt.bean.CampaginEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LeaderPrizeEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import app.api.RemoteApi;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.ganhigh.melrinex.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.List;

public class CampaginDetailActivity extends BaseActivity {

    private String campId = "";
    private RemoteApi campaignApi;

    private PrizeAdapter2 prizeAdapter;
    /**
     * Null until a load succeeds with data; every click path checks it before use.
     */
    private CampaginEntity campaign;
    /**
     * Created on the first share and reused afterwards; dismissed in onDestroy, together with
     * timeLineShareDialog, if either exists.
     */
    private BranchBottomDialog bottomShareDialog;
    private ShareTimeLineDialog timeLineShareDialog;
    /**
     * Created lazily on the first "facebook" share and reused after that.
     */
    ShareDialog facebookShareDialog;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campaign_detail;
    }

    @Override
    public void initViews() {
        campId = getIntent().getStringExtra("CAM_ID");
        campaignApi = new RemoteApi();
        // The adapter is attached before the id check, so the list has an adapter even on the path
        // that closes the screen at once.
        prizeAdapter = new PrizeAdapter2(CampaginDetailActivity.this);
        recyclerView.setAdapter(prizeAdapter);
        // A null or empty id shows a toast and closes the screen without sending any request.
        if (TextUtils.isEmpty(campId)) {
            ToastUtils.showShort("Id error");
            finishActivity();
            return;
        }
        loadCampaign();
    }

    private void loadCampaign() {
        // Both callbacks hide the loading indicator, so it is dismissed whether the request fails
        // or succeeds.
        showLoading("");
        addSubscriber(campaignApi
                        .getCampaignDetail(campId),
                new HttpCallback<HttpResult<CampaginEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<CampaginEntity> httpResult) {
                        hideLoading();
                        // A response with null data leaves campaign null and the views unfilled,
                        // so the buttons stay inactive.
                        if (httpResult.data != null) {
                            campaign = httpResult.data;
                            titleTv.setText(httpResult.data.title);
                            showBanners(httpResult.data.multiple_banner);
                            // The content field is rendered as HTML, not as plain text.
                            topTv.setText(Html.fromHtml(httpResult.data.content));
                            showPrizes(httpResult.data.prize);
                        }
                    }
                });
    }

    private void showBanners(List<AdvertiseEntity> banners) {
        if (banners != null) {
            // Each entry's img value is copied into its image field before the list is handed to
            // the banner.
            for (AdvertiseEntity advertiseEntity : banners) {
                advertiseEntity.image = advertiseEntity.img;
            }
        }
        // The banner is started only when there is at least one entry; a null or empty list leaves
        // it untouched.
        if (banners != null && !banners.isEmpty()) {
            banner.setImages(banners).setImageLoader(new BannerImageLoader()).setMargin(0).start();
        }
    }

    private void showPrizes(List<LeaderPrizeEntity> listPrize) {
        // With no prizes the list is hidden. Otherwise the adapter receives the full list and the
        // recycler is told the load succeeded.
        if (listPrize == null || listPrize.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            prizeAdapter.replaceAll(listPrize);
            recyclerView.loadSuccess(listPrize);
        }
    }

    @OnClick({ R.id.leader_board, R.id.how_join, R.id.terms_tv, R.id.tv_share})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.leader_board:
                if (campaign != null) {
                    Bundle bundle = new Bundle();
                    // The leaderboard screen receives the campaign id under the key "camp_id".
                    bundle.putString("camp_id", campaign.id);
                    startActivity(CampaginLeaderActivity.class, bundle);
                }
                break;
            case R.id.how_join:
                if (campaign != null) {
                    // Both buttons open the same join screen: type "1" with how_to_join here, and
                    // type "2" with terms below.
                    startJoinActivity("1", campaign.how_to_join);
                }
                break;
            case R.id.terms_tv:
                if (campaign != null) {
                    startJoinActivity("2", campaign.terms);
                }
                break;
            case R.id.tv_share:
                // No campaign check is needed here, because showShareDialog returns early by
                // itself.
                showShareDialog();
                break;
        }
    }

    /**
     * Callers must make sure campaign is non-null, since every value except htmlContent comes from
     * it. The HTML always goes under the key "how_to_join", even for terms. "type_campaign" tells
     * the two apart; for example, terms arrive with type "2".
     */
    private void startJoinActivity(String type, String htmlContent) {
        Bundle bundle = new Bundle();
        bundle.putString("how_to_join", htmlContent);
        bundle.putString("join_campaign", campaign.join_campaign);
        bundle.putString("id", campaign.id);
        bundle.putInt("live_type", campaign.live_type);
        bundle.putString("channel_id", campaign.channel_id);
        bundle.putString("type_campaign", type);
        startActivity(CampaginJoinActivity.class, bundle);
    }

    @Override
    public void initStatusBar() {
        // 设置页面为透明
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS exists only from KITKAT on, hence the version check.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are built lazily and may never exist, hence the null checks.
        if (bottomShareDialog != null) {
            bottomShareDialog.dismiss();
        }
        if (timeLineShareDialog != null) {
            timeLineShareDialog.dismiss();
        }
    }

    private void showShareDialog() {
        if (campaign == null) {
            return;
        }
        // A fresh entity is built on each call and passed to showDialog; it reaches the callback
        // as entity.
        MomentDetailEntity shareEntity = new MomentDetailEntity();
        shareEntity.feed_id = campaign.id;
        shareEntity.content = campaign.title;
        shareEntity.type = 1;
        shareEntity.cover_image = campaign.banner;

        if (bottomShareDialog == null) {
            (bottomShareDialog = new BranchBottomDialog(this, "13", true, (type, entity, options) -> {
                // The bottom dialog is dismissed before a link is generated for any target.
                if (bottomShareDialog != null) {
                    bottomShareDialog.dismiss();
                }
                BranchUniversalObject universalObject = BranchLinkUtils.momentUniversalObject(entity);
                LinkProperties linkProperties = BranchLinkUtils.campaignEventLink(shareEntity);
                switch (type) {
                    case "facebook":
                        if (facebookShareDialog == null) {
                            facebookShareDialog = new ShareDialog(CampaginDetailActivity.this);
                        }
                        universalObject.generateShortUrl(CampaginDetailActivity.this, linkProperties,
                                (url, error) -> {
                                    // The link arrives in this callback; on error nothing is shown
                                    // and no event is logged.
                                    if (error == null) {
                                        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                                                .setContentUrl(Uri.parse(url))
                                                .build();
                                        AnalyticsEvents.logEventByName("campaign_share");
                                        facebookShareDialog.show(shareLinkContent);
                                    }
                                });
                        break;
                    case "IM":
                        // Guests, whose is_guest is 1, are sent to login instead of sharing.
                        if (UserPrefs.getUserInfo(CampaginDetailActivity.this).is_guest == 1) {
                            IntentRouter.openLogin(CampaginDetailActivity.this);
                        } else {
                            if (timeLineShareDialog == null) {
                                timeLineShareDialog = new ShareTimeLineDialog(CampaginDetailActivity.this);
                            }
                            TimeLineMessageEntity messageEntity = new TimeLineMessageEntity();
                            messageEntity.title = entity.content;
                            // Messages of type 100 carry the title from entity, and the short link
                            // becomes their content once it is generated.
                            messageEntity.type = 100;
                            messageEntity.feed_id = entity.feed_id;
                            universalObject.generateShortUrl(CampaginDetailActivity.this, linkProperties,
                                    (url, error) -> {
                                        if (error == null) {
                                            AnalyticsEvents.logEventByName("campaign_share");
                                            messageEntity.content = url;
                                            timeLineShareDialog.initData(CampaginDetailActivity.this, 100, messageEntity);
                                            timeLineShareDialog.showDialog();
                                        }
                                    });
                        }
                        break;
                    case "facebookmessenger":
                        universalObject.generateShortUrl(CampaginDetailActivity.this, linkProperties,
                                (url, error) -> {
                                    // On this path the event is logged before error is checked,
                                    // unlike the other targets.
                                    AnalyticsEvents.logEventByName("campaign_share");
                                    if (error == null) {
                                        // The share happens only when the package
                                        // com.facebook.orca is installed; otherwise the callback
                                        // ends without any message.
                                        if (ShareUtils.isAppInstalled(CampaginDetailActivity.this, "com.facebook.orca")) {
                                            ShareUtils.shareToMessenger(CampaginDetailActivity.this, url);
                                        }
                                    }
                                });
                        break;
                    case "facebookstories":
                        universalObject.generateShortUrl(CampaginDetailActivity.this, linkProperties,
                                (url, error) -> {
                                    if (error == null) {
                                        // The cover image is decoded through Fresco and passed on
                                        // with the link; the subscriber runs on the main thread,
                                        // where the dialog is shown.
                                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                                                Uri.parse(shareEntity.cover_image)).build();
                                        DataSource<CloseableReference<CloseableImage>> dataSource =
                                                Fresco.getImagePipeline()
                                                        .fetchDecodedImage(request, CampaginDetailActivity.this);
                                        AnalyticsEvents.logEventByName("campaign_share");
                                        dataSource.subscribe(new BitmapShareSubscriber(CampaginDetailActivity.this, url),
                                                UiThreadImmediateExecutorService.getInstance());
                                    }
                                });
                        //share stories
                        break;
                }
            })).setHideDownload();
        }
        // The dialog is shown with the fresh entity each time, whether or not it was just created.
        bottomShareDialog.showDialog(shareEntity, 0, true);
    }
}
