/*
 * Shows the user's ongoing slash, if any, with its progress and a live countdown, above a list of
 * items that can be slashed. Startup loads the list and, when the intent carries a SKIN_ID extra,
 * also sends a slash request for that item on behalf of the sharing user. The hasLoaded flag lets
 * onResume reload only after a first successful load, and every reload restarts the one shared
 * countdown timer. Tapping a list item, the ongoing card or the continue button leads toward the
 * detail screen, and a CloseEvent from the event bus finishes the activity.
 */
package com.melbetra.phtt.ui.slash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.SlashListAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.SlashEntity;
import com.melbetra.phtt.entry.SllashListEntity;
import com.melbetra.phtt.event.CloseEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.ProgressUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.dialog.HIstorySlashedSuccessDialog;
import com.melbetra.phtt.weidget.dialog.VideoSelectDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlashMainActivity extends BaseActivity implements RefreshListener, SlashListAdapter.SlashAdapterListener {

    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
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

    private SlashListAdapter adapter;
    private EventRepository userApi;
    /**
     * skinId, shareUser and avatar are filled from intent extras in initViews and feed the startup
     * slash request.
     */
    private String skinId = "";
    private String shareUser = "";
    private String avatar = "";
    /**
     * Latest ongoing slash from the server, or null when there is none. The countdown clears it
     * when it finishes, and both slashItem and the continue click read it.
     */
    private SlashEntity ongoingSlash;
    private CountDownTimer countDownTimer;
    /**
     * Becomes true only after a successful list load, so onResume does not reload until a first
     * load has succeeded.
     */
    private boolean hasLoaded = false;

    /**
     * 获取皮肤解砍列表
     */
    private void loadSlashList() {
        showBaseLoading("");
        // Both callbacks hide the loading view, so it never stays up after the request ends.
        addSubscriber(userApi.getSlashList("slash"),
                new HttpSubscriber<HttpResult<SllashListEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideBaseLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<SllashListEntity> baseResponse) {
                        hideBaseLoading();
                        if (baseResponse != null) {
                            // The field is set before updateOngoing, which also nulls it when the
                            // server returns no ongoing entry.
                            ongoingSlash = baseResponse.data.ongoing;
                            updateOngoing(baseResponse.data.ongoing);
                            adapter.replaceAll(baseResponse.data.list);
                            recyclerView.loadSuccess(baseResponse.data.list);

                            hasLoaded = true;
                            // The guide dialog appears only when a group link comes back and the
                            // stored guide flag is still 0.
                            showSkinDialog(baseResponse.data.fb_group, baseResponse.data.video_url);
                        }
                    }
                });
    }

    private void openLink(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // The link opens only if some installed app can handle it; otherwise the tap does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());

            context.startActivity(Intent.createChooser(intent, ""));
        }
    }

    private void showSkinDialog(String url, String videoUrl) {
        if (!TextUtils.isEmpty(url)) {
            // The flag is set to 1 before the dialog shows, so the guide is offered only while the
            // stored flag is 0. The left button does nothing.
            if (UserUtils.getSlashGuideFlag(this) == 0) {
                UserUtils.setSlashGuideFlag(this, 1);
                new VideoSelectDialog(this, videoUrl)
                        .setTopTitle(getString(R.string.dialog_slash_skin))
                        .setContentTitle(getString(R.string.dialog_slash_skin_first))
                        .setRightTitle(getString(R.string.follow))
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                TrackUtils.trackSlashFollow();
                                openLink(SlashMainActivity.this, url);
                            }
                        }).showDialog();
            }
        }
    }

    /**
     * 我想要解砍的商品/开始解砍的商品
     */
    private void requestSlash(String ss_id, String item_skin_id) {
        // The two ids choose the branch. A non-empty ss_id means helping another user's slash: the
        // success dialog shows with the avatar and server message, and shareUser is cleared.
        // Otherwise a non-empty item_skin_id starts the user's own slash and opens the detail
        // screen with the new ss_id and slash_money. If both are empty, success only hides the
        // loading view.
        showBaseLoading("");
        addSubscriber(userApi.startSlash(ss_id, item_skin_id),
                new HttpSubscriber<HttpResult<SlashEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideBaseLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<SlashEntity> baseResponse) {
                        hideBaseLoading();
                        if (!TextUtils.isEmpty(ss_id)) {
                            TrackUtils.trackSlashHelpSuccess();

                            HIstorySlashedSuccessDialog dialog = new HIstorySlashedSuccessDialog(SlashMainActivity.this, ss_id, avatar, baseResponse.message);
                            dialog.showDialog();
                            shareUser = "";
                        } else if (!TextUtils.isEmpty(item_skin_id)) {
                            // 是否去解个皮肤
                            recordEvent("login");
                            TrackUtils.trackSlashStart(item_skin_id);

                            Bundle bundle = new Bundle();
                            // SOURCE "item" marks a detail screen opened by starting a slash; the
                            // continue path sends only SKIN_ID.
                            bundle.putString("SKIN_ID", String.valueOf(baseResponse.data.ss_id));
                            bundle.putString("SOURCE", "item");
                            bundle.putString("SLASH_MONEY", String.valueOf(baseResponse.data.slash_money));
                            startActivity(SlashDetailActivity.class, bundle);
                        }
                    }
                });
    }

    /**
     * endTime is the number of seconds left, not a timestamp. For example, 90 becomes a 90000 ms
     * timer that ticks every 1000 ms and rewrites the text each time.
     */
    private void startCountdown(TextView textView, long endTime) {
        long leftTime = endTime;
        // The previous timer is cancelled here before each reload replaces the field. The current
        // timer is cancelled in onDestroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(leftTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(String.format("%s", TimeUtils.formatCountdown(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // Finishing resets to the no-ongoing layout and clears the field, which lets
                // slashItem start a new slash.
                ongoingSlash = null;
                haveTop.setVisibility(View.GONE);
                noTop.setVisibility(View.VISIBLE);
                ongoLay.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_slash;
    }

    @Override
    public void initStatusBar() {
        // The translucent status-bar flag exists only from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        // Unregistered in onDestroy; registering here lets CloseEvent finish this screen.
        EventBus.getDefault().register(this);
        getIntent().getStringExtra("source");
        skinId = getIntent().getStringExtra("SKIN_ID");
        userApi = new EventRepository();

        adapter = new SlashListAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // The startup slash request is sent right after the list request without waiting for its
        // result.
        loadSlashList();

        // TextUtils.isEmpty also covers a missing extra, where getStringExtra returns null.
        if (!TextUtils.isEmpty(skinId)) {
            // 进行解砍活动
            avatar = getIntent().getStringExtra("AVATAR");
            shareUser = getIntent().getStringExtra("SHARE_USER");
            requestSlash(shareUser, skinId);
        }
    }

    @OnClick({R.id.continue_btn, R.id.history_tv, R.id.ongoing_lay})
    public void onContinueBtn(View view) {
        switch (view.getId()) {
            // The continue button and the ongoing card share one path, which does nothing while no
            // ongoing slash is known.
            case R.id.continue_btn:
            case R.id.ongoing_lay:
                if (ongoingSlash != null) {
                    TrackUtils.trackSlashContinue();
                    Bundle bundle = new Bundle();
                    bundle.putString("SKIN_ID", String.valueOf(ongoingSlash.ss_id));
                    startActivity(SlashDetailActivity.class, bundle);
                }
                break;
            case R.id.history_tv:
                startActivity(SlashHIstoryActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent closeEvent) {
        if (closeEvent != null) {
            // Skips finishing when the activity is already on its way out.
            if (!isFinishing()) {
                finishActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before teardown stops further ticks and onFinish from writing to the views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasLoaded) {
            // 若是已经请求过了，需要再次刷新
            loadSlashList();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void slashItem(SlashEntity slashEntity) {
        // An ongoing entry whose id is 0 counts as none, so a new slash may start.
        if (ongoingSlash != null && ongoingSlash.id != 0) {
            ToastUtils.showShort("You can only slash 1 item at a time.");
        } else {
            // An empty ss_id sends requestSlash down the start-own-slash branch.
            requestSlash("", String.valueOf(slashEntity.id));
        }
    }

    /**
     * The parameter shadows the field, so the field is reached through this. An ongoing entry
     * without an image is shown with the no-ongoing layout.
     */
    private void updateOngoing(SlashEntity ongoingSlash) {
        if (ongoingSlash != null) {
            if (!TextUtils.isEmpty(ongoingSlash.img)) {
                imgProduct.setImageUri(ongoingSlash.img);
                // Fills the message with the slashed amount and the left rate, in that order.
                tipTv.setText(String.format("Slashed %s pesos,\nonly %s left!", ongoingSlash.slash_money, ongoingSlash.left_rate));
                // Max and progress are scaled by 10 to keep one decimal in an int bar. For
                // example, total 50.5 gives max 505. The progress is scaled the same way, so 12.7
                // becomes 127.
                progressBar.setMax((int) (ongoingSlash.total_money * 10f));
                ProgressUtils.setProgress(progressBar, (int) (ongoingSlash.slash_money * 10f));
                // Shows the remaining time at once, using the same seconds-to-milliseconds
                // conversion as the timer.
                timesTv.setText(String.format("%s", TimeUtils.formatCountdown(ongoingSlash.left_time * 1000L)));

                haveTop.setVisibility(View.VISIBLE);
                noTop.setVisibility(View.GONE);
                ongoLay.setVisibility(View.VISIBLE);

                // 开始倒计时
                startCountdown(timesTv, ongoingSlash.left_time);

            } else {
                haveTop.setVisibility(View.GONE);
                noTop.setVisibility(View.VISIBLE);
                ongoLay.setVisibility(View.GONE);
            }
        } else {
            this.ongoingSlash = null;

            haveTop.setVisibility(View.GONE);
            noTop.setVisibility(View.VISIBLE);
            ongoLay.setVisibility(View.GONE);
        }
    }

    private void recordEvent(String type) {
        // Fire-and-forget report on its own repository; both results are ignored.
        addSubscriber(new EventRepository().reportEvent(type), new HttpSubscriber<HttpResult<String>>() {
            @Override
            protected void onFail(String msg) {}

            @Override
            protected void onSuccess(HttpResult<String> baseResponse) {}
        });
    }
}
