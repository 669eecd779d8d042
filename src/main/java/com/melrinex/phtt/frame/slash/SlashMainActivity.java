/*
 * Loads the slash list from the server, shows the one ongoing slash as a top card with a progress
 * bar and a live countdown, and lists the other items so the user can start a new slash. initData
 * registers for EventBus, builds the api and adapter, and starts the first load. When the intent
 * carries SKIN_ID, it also sends an equip request right away, either on behalf of a sharing user
 * or for the user's own pick. ongoingSlash is shared state: loads set it, while an empty response
 * or the end of the countdown clears it, and the selection and click handlers read it. Once a load
 * has succeeded, onResume reloads on every return; onDestroy cancels the timer and unregisters.
 */
package com.melrinex.phtt.frame.slash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.SlashProductAdapter;
import app.api.RemoteApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SlashEntity;
import com.melrinex.phtt.bean.SllashListEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.ProgressBarUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.HIstorySlashedSuccessDialog;
import com.melrinex.phtt.views.dialog.VideoSelectDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;
import listener.RefreshListener;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CloseEvent;

public class SlashMainActivity extends BaseActivity implements RefreshListener, SlashProductAdapter.SlashClickListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.have_top)
    ImageView haveTop;
    @BindView(R.id.no_top)
    RelativeLayout noTop;
    @BindView(R.id.ongoing_lay)
    RelativeLayout ongoLay;
    @BindView(R.id.img_product_ongoing)
    FrescoImageView imgProduct;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.times_tv)
    TextView timesTv;

    private SlashProductAdapter adapter;
    private RemoteApi api;
    /**
     * Last ongoing slash from the server; null means none, and onSlashSelected also treats an id
     * of 0 as none.
     */
    private SlashEntity ongoingSlash;
    /**
     * Only one timer is kept: startCountdown cancels the previous one before replacing it, and
     * onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    private String skinId = "";
    /**
     * Non-empty only for an invite; reset to "" after the invite equip succeeds, so it is used
     * once.
     */
    private String shareUser = "";
    /**
     * Read only by the invite success dialog.
     */
    private String avatar = "";
    private String source = "";
    private String extraText = "";
    private int page = 1;
    /**
     * Stays false until a load succeeds, so onResume does not reload before then.
     */
    private boolean loaded = false;

    private void loadSlashList() {
        showLoading("");
        sendRequest(api.fetchSourceItems("slash"), new HttpCallback<HttpResult<SllashListEntity>>() {

            @Override
            protected void onSuccess(HttpResult<SllashListEntity> result) {
                hideLoading();
                if (result != null) {
                    // Stored before bindOngoing, which sets it back to null when the server sends
                    // no ongoing slash.
                    ongoingSlash = result.data.ongoing;
                    bindOngoing(result.data.ongoing);
                    adapter.replaceAll(result.data.list);
                    recyclerView.loadSuccess(result.data.list);
                    loaded = true;
                    // The dialog is also gated by a stored preference, so it appears at most once.
                    showVideoDialog(result.data.fb_group, result.data.video_url);
                }
            }

            @Override
            protected void onFail(String msg) {
                // A failed load leaves loaded unchanged and keeps the current views.
                hideLoading();
                ToastUtils.showShort(msg);
            }

        });
    }

    private void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The URL is opened through a chooser only when some activity can handle it; otherwise
        // nothing happens.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, ""));
        }
    }

    /**
     * 显示视频弹窗
     */
    private void showVideoDialog(String fbGroup, String videoUrl) {
        // The flag is saved before the dialog shows, so closing the dialog without acting still
        // counts as the one showing.
        if (!TextUtils.isEmpty(fbGroup) && UserPrefs.getFirstJoinSlash(this) == 0) {
            UserPrefs.setFirstJoinSlash(this, 1);
            VideoSelectDialog dialog = new VideoSelectDialog(this, videoUrl);
            dialog.setTopTitle(getString(R.string.dialog_slash_skin)).setContentTitle(getString(R.string.dialog_slash_skin_first)).setRightTitle(getString(R.string.follow)).setListener(new DialogClickListener() {
                @Override
                public void leftClick() {
                }

                @Override
                public void rightClick() {
                    AnalyticsEvents.logSlashFollow();
                    // fbGroup is treated as a URL to open.
                    openUrl(SlashMainActivity.this, fbGroup);
                }
            }).showDialog();
        }
    }

    /**
     * Two outcomes follow from the arguments. With a share user, the request counts as an invite:
     * it is logged and the success dialog shows the server message. With only an item id, the
     * user's own slash started, so the detail screen opens with the new ss_id and slash_money.
     */
    private void slashItem(String shareUser, String itemId) {
        showLoading("");
        sendRequest(api.equipSkin(shareUser, itemId), new HttpCallback<HttpResult<SlashEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlashEntity> result) {
                hideLoading();
                // shareUser here is the parameter, which shadows the field; the field is cleared
                // below through SlashMainActivity.this.
                if (!TextUtils.isEmpty(shareUser)) {
                    AnalyticsEvents.logSlashInviteSuccess();
                    new HIstorySlashedSuccessDialog(SlashMainActivity.this, shareUser, avatar, result.message).showDialog();
                    SlashMainActivity.this.shareUser = "";
                } else if (!TextUtils.isEmpty(itemId)) {
                    reportAction("login");
                    AnalyticsEvents.logSlashFirst(itemId);
                    Bundle bundle = new Bundle();
                    bundle.putString("SKIN_ID", String.valueOf(result.data.ss_id));
                    bundle.putString("SOURCE", "item");
                    bundle.putString("SLASH_MONEY", String.valueOf(result.data.slash_money));
                    // Coming back from the detail screen triggers onResume, which reloads the list
                    // once a load has succeeded.
                    launchActivityWithBundle(SlashDetailActivity.class, bundle);
                }

            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }


        });
    }

    /**
     * time is in seconds and becomes milliseconds for the timer, with one tick per second; for
     * example, 90 gives 90000 ms, and the label counts down from about 1:30.
     */
    private void startCountdown(TextView tv, long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setText(String.format("%s", DateUtils.formatHmsSpaced(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // When time runs out the ongoing card hides and the empty top state shows, as if
                // no slash were ongoing; the cached slash is cleared so a new one can be chosen.
                ongoingSlash = null;
                haveTop.setVisibility(View.GONE);
                noTop.setVisibility(View.VISIBLE);
                ongoLay.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * 显示进行中的item
     */
    private void bindOngoing(SlashEntity slashEntity) {
        // Three cases: a slash with an image shows the card and starts the timer; a slash with no
        // image shows the empty state but keeps ongoingSlash set; no slash shows the empty state
        // and clears ongoingSlash.
        if (slashEntity != null) {
            if (!TextUtils.isEmpty(slashEntity.img)) {
                imgProduct.setImageUri(slashEntity.img);
                tipTv.setText(String.format("Slashed %s pesos,\nonly %s left!", slashEntity.slash_money, slashEntity.left_rate));
                // Amounts are scaled by 10 so one decimal place survives the int cast: a total of
                // 100.5 gives a max of 1005, and slashed 30.25 gives 302.
                progressBar.setMax((int) (slashEntity.total_money * 10));
                ProgressBarUtils.setProgress(progressBar, (int) (slashEntity.slash_money * 10));
                // Shows the starting value at once, before the first tick; 1000L makes the product
                // a long.
                timesTv.setText(String.format("%s", DateUtils.formatHmsSpaced(slashEntity.left_time * 1000L)));
                haveTop.setVisibility(View.VISIBLE);
                noTop.setVisibility(View.GONE);
                ongoLay.setVisibility(View.VISIBLE);
                // Each call cancels the last timer before creating a new one, so the reload in
                // onResume leaves one timer writing to timesTv.
                startCountdown(timesTv, slashEntity.left_time);
            } else {
                haveTop.setVisibility(View.GONE);
                noTop.setVisibility(View.VISIBLE);
                ongoLay.setVisibility(View.GONE);

            }
        } else {
            ongoingSlash = null;
            haveTop.setVisibility(View.GONE);
            noTop.setVisibility(View.VISIBLE);
            ongoLay.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh and paging do nothing here; the list is loaded whole.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onSlashSelected(SlashEntity entity) {
        // While ongoingSlash holds a non-zero id, even with the card hidden, a second slash is
        // refused.
        if (ongoingSlash != null && ongoingSlash.id != 0) {
            ToastUtils.showShort("You can only slash 1 item at a time.");
        } else {
            // An empty share user makes slashItem take the own-item path and open the detail
            // screen.
            slashItem("", String.valueOf(entity.id));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        // Any CloseEvent posted while this screen is registered closes it, and the handler runs on
        // the main thread.
        if (event != null && !isFinishing()) {
            finishActivity();
        }

    }

    @OnClick({R.id.history_tv, R.id.continue_btn, R.id.ongoing_lay})
    public void onContinueBtn(View view) {
        switch (view.getId()) {
            case R.id.history_tv:
                launchActivity(SlashHIstoryActivity.class);
                break;
            case R.id.continue_btn:
            case R.id.ongoing_lay:
                // The card and the continue button open the detail screen only with the ongoing
                // ss_id, and only when a slash is cached.
                if (ongoingSlash != null) {
                    AnalyticsEvents.logSlashDetail();
                    Bundle bundle = new Bundle();
                    bundle.putString("SKIN_ID", String.valueOf(ongoingSlash.ss_id));
                    launchActivityWithBundle(SlashDetailActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slash;
    }

    @Override
    public void setTransparentStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops later ticks or onFinish from writing to views after the screen is
        // torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            loadSlashList();
        }
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        source = getIntent().getStringExtra("source");
        // A non-empty SKIN_ID means the screen was opened to equip an item directly.
        skinId = getIntent().getStringExtra("SKIN_ID");
        api = new RemoteApi();
        adapter = new SlashProductAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        loadSlashList();
        // This request is sent right after the list request without waiting for it.
        if (!TextUtils.isEmpty(skinId)) {
            avatar = getIntent().getStringExtra("AVATAR");
            // If SHARE_USER is empty, slashItem treats this as the user's own item and opens the
            // detail screen.
            shareUser = getIntent().getStringExtra("SHARE_USER");
            slashItem(shareUser, skinId);
        }
    }


    /**
     * Fire-and-forget report that uses its own RemoteApi and ignores both success and failure.
     */
    private void reportAction(String scene) {
        RemoteApi api = new RemoteApi();
        sendRequest(api.fetchTypeData(scene), new HttpCallback<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }
}
