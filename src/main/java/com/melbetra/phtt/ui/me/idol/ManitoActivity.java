/*
 * Shows the logged-in user's balance, total, skill count and online switch, plus a grid of tool
 * icons that each open another screen. initViews creates the repository and registers for EventBus
 * events, and initData then fetches the info, reads the cached user and builds the tool grid. The
 * online switch sends the requested state, and on success it reloads the info so the labels and
 * the click handler reflect the server again. PublishEvent opens a progress popup at the top of
 * the window, and PostEvent either moves its progress bar or, on success, dismisses it.
 */
package com.melbetra.phtt.ui.me.idol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.adapter.MineAudioMoreAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.IdolToolsEntity;
import com.melrinex.phtt.bean.ManitoEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import app.model.PublishEvent;
import app.model.PostEvent;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melbetra.phtt.ui.jeepney.StartJeepneyActivity;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.frame.publish.PublishMainActivity;
import com.melrinex.phtt.utils.ActionTracker;
import com.melrinex.phtt.utils.TrackUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.mediapick.MediaPicker;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 当Manito 的主界面
 */

public class ManitoActivity extends BaseActivity {

    @BindView(R.id.total_skills)
    TextView total_skills;
    @BindView(R.id.otder_state)
    TextView otder_state;
    @BindView(R.id.online_switch)
    SwitchButton switchButton;
    @BindView(R.id.tv_peso)
    TextView tvPeso;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tool_view)
    RecyclerView toolView;

    /**
     * Created in initViews and used by every request here, so initViews must run before initData
     * calls loadManitoInfo.
     */
    private EventRepository repository;
    private UserInfoEntity userInfo;
    private List<IdolToolsEntity> toolList;
    /**
     * At most one progress popup exists at a time; each path that opens or ends a post dismisses
     * and nulls the current one first.
     */
    private PopupWindow popupWindow;
    private MaterialProgressBar progressBar;
    private FrescoImageView postImage;
    private String chatGroupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manito;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        super.initData();
        showLoading("Loading...");
        // The request starts before the tool list is built; its callbacks only touch views and
        // fields, so the order of the remaining setup does not matter to it.
        loadManitoInfo();
        userInfo = UserPrefs.getUserInfo(this);
        toolList = new ArrayList<>();
        IdolToolsEntity jeepney = new IdolToolsEntity(1, "Jeepney", R.drawable.ic_jeepney);
        toolList.add(jeepney);
        IdolToolsEntity history = new IdolToolsEntity(2, "History", R.drawable.ic_history);
        toolList.add(history);
        IdolToolsEntity boss = new IdolToolsEntity(3, "Boss", R.drawable.ic_boss);
        toolList.add(boss);
        // The Concierge tool is added only when the cached user's open_channel is "1", so the grid
        // holds eight tools with it and seven without.
        if ("1".equals(userInfo.open_channel)) {
            IdolToolsEntity livestream = new IdolToolsEntity(4, "Concierge", R.drawable.ic_livestream);
            toolList.add(livestream);
        }
        IdolToolsEntity chatroom = new IdolToolsEntity(5, "Chatroom", R.drawable.ic_chatroom);
        toolList.add(chatroom);
        IdolToolsEntity moment = new IdolToolsEntity(6, "Moment", R.drawable.icon_memont);
        toolList.add(moment);
        // Ids do not follow list order ("New orders" is 8 but shown before "Support", which is 7);
        // onToolSelected dispatches on the id, so display order can change without touching the
        // switch.
        IdolToolsEntity newOrder = new IdolToolsEntity(8, "New orders", R.drawable.icon_qiangdan);
        toolList.add(newOrder);
        IdolToolsEntity support = new IdolToolsEntity(7, "Support", R.drawable.ic_support);
        toolList.add(support);

        // Five columns, so eight tools lay out as rows of 5 and 3, and seven tools as rows of 5
        // and 2.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        toolView.setLayoutManager(manager);
        MineAudioMoreAdapter adapter = new MineAudioMoreAdapter(this);
        adapter.addAll(toolList);
        adapter.setOnIconClickListener(this::onToolSelected);
        toolView.setAdapter(adapter);
    }


    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        repository = new EventRepository();
        // Media preloading happens only when the MEDIA permission check passes; 104 is the request
        // code passed along with that check.
        if (checkPermissions(PermissionConstants.MEDIA, 104)) {
            MediaPicker.preload(this);
        }
        // Paired with the unregister in onDestroy; without it neither @Subscribe handler below
        // would receive events.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    private void loadManitoInfo() {
        addSubscriber(repository.getManitoInfo(), new HttpCallback<HttpResult<ManitoEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(HttpResult<ManitoEntity> result) {
                hideLoading();
                // With no data the labels keep their old text and the switch gets no click
                // handler.
                if (result.data != null) {
                    chatGroupId = result.data.chat_group;
                    tvPeso.setText(String.valueOf(result.data.u_diamond));
                    UserPrefs.setDiamond(ManitoActivity.this, result.data.u_diamond);
                    // For example a count of 250 shows as "Total : 250 (Peso)".
                    tvTotal.setText("Total : " + result.data.u_diamond_count + " (Peso)");
                    total_skills.setText("(Total:" + result.data.skills_count + ")");
                    if (result.data.online.equals("1")) {
                        switchButton.setChecked(true);
                    } else {
                        switchButton.setChecked(false);
                    }
                    // Replaced on every successful load, so it always compares against the most
                    // recently fetched online value rather than the switch's current visual state.
                    switchButton.setOnClickListener(v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // Requests the opposite of the server value: "1" sends 0, anything else
                        // sends 1.
                        boolean checked = !result.data.online.equals("1");
                        updateOnlineStatus(checked ? 1 : 0);
                    });
                }
            }
        });
    }

    private void updateOnlineStatus(int online) {
        ActionTracker.trackOnlineSwitch(userInfo.username);
        showLoading("Loading...");
        addSubscriber(repository.updateOnline(online), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                // Returns the switch to its state before the request: a failed request for 1
                // leaves it unchecked, a failed request for 0 leaves it checked.
                switchButton.setChecked(online != 1);
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // The cached user is updated before the reload so other screens reading UserPrefs
                // see the new online value.
                userInfo.online = online; UserPrefs.saveUserInfo(getBaseContext(), userInfo);
                loadManitoInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the popup is not left attached to a window that is
        // going away.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        if (event != null) {
            // A successful post ends the progress display; an unsuccessful event carries
            // intermediate progress instead.
            if (event.success) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                MomentDetailEntity momentDetail = event.moment;
                if (momentDetail != null) {
                    TrackUtils.onMomentPublished(momentDetail);
                }
                if (momentDetail != null && momentDetail.follow_up_type == 1 && !TextUtils.isEmpty(momentDetail.linkid)) {
                }
            } else {
                // progressBar exists only after a PublishEvent has inflated the popup view;
                // earlier progress events are ignored.
                if (progressBar != null) {
                    progressBar.setProgress(event.progress);
                }
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeLineEvent(PublishEvent event) {
        if (event != null) {
            String coverPath = event.imagePath;
            File inFile = new File(coverPath);
            // A new publish replaces any popup still showing from an earlier one.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            // Inflated with no parent because the PopupWindow becomes its container.
            @SuppressLint("InflateParams") View progressView = View.inflate(ManitoActivity.this, R.layout.item_post_progress, null);
            progressBar = progressView.findViewById(R.id.mpb_update_app_progress);
            postImage = progressView.findViewById(R.id.iv_item_post_img);
            // An empty image path falls back to the app logo instead of loading the file.
            if (!event.imagePath.equals("")) {
                postImage.setImageUri2(inFile.getAbsolutePath());
            } else {
                postImage.setImageResource(R.mipmap.logo);
            }
            ImageView imageView = progressView.findViewById(R.id.iv_post_hide);
            // Hiding only dismisses the popup and leaves the field set; later events can still
            // update the detached progress bar until the next dismiss-and-null.
            imageView.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
            double screenWidth = ScreenUtils.getScreenWidth();
            // The width is 80% of the screen, e.g. 864 px on a 1080 px screen, and the height
            // wraps the content.
            popupWindow = new PopupWindow(progressView, (int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(false);
            // A transparent background drawable, so only the inflated layout is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Anchored to the decor view at the top of the window, offset 100 dp down.
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, SizeUtils.dp2px(100));
            progressView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first so the slide-in runs once, on the
                            // first layout, when the measured width is known.
                            progressView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            final int measuredWidth = progressView.getMeasuredWidth();
                            // start off-screen to the left, then slide in
                            com.nineoldandroids.view.ViewHelper.setTranslationX(progressView, -measuredWidth);
                            // Moving by the full width from -width ends at translation 0; the
                            // overshoot interpolator with tension 3 carries it briefly past that
                            // before it settles.
                            com.nineoldandroids.view.ViewPropertyAnimator.animate(progressView)
                                    .translationXBy(measuredWidth)
                                    .setDuration(500)
                                    .setInterpolator(new OvershootInterpolator(3f))
                                    .start();
                        }
                    });
        }
    }

    public void onToolSelected(int id) {
        switch (id) {
            case 1:
                startActivity(StartJeepneyActivity.class);
                break;
            case 2:
                startActivity(OrderHistoryActivity.class);
                break;
            case 3:
                ActionTracker.trackBossHome(userInfo.username);
                startActivity(BossHomeActivity.class);
                break;
            // Concierge opens chat mode 1 only for a logged-in user and otherwise sends the user
            // to login; Chatroom (5) opens mode 2 without that check.
            case 4:
                if (UserPrefs.isLoggedIn(this)) {
                    ChatNavigator.open(this, 1, null);
                } else {
                    startActivity(LoginMainActivity.class);
                }
                break;
            case 5:
                ChatNavigator.open(this, 2, null);
                break;
            case 6:
                // Opens the publish screen with mode 2; the resulting PublishEvent and PostEvent
                // drive the progress popup above.
                PublishMainActivity.start(this, 2);
                break;
            case 7:
                Bundle bundle = new Bundle();
                bundle.putString("title", "Support");
                bundle.putString("url", "https://support.example/hc/en-us/");
                startActivity(WebViewActivity.class, bundle);
                break;
            case 8:
                startActivity(NewOrderActivity.class);
                break;
        }
    }

    @OnClick(R.id.btn_my_skills)
    public void onSkillClick() {
        startActivity(new Intent(ManitoActivity.this, MySkillsActivity.class));
    }

    @OnClick(R.id.tv_online)
    public void onOnlineClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Online rules");
        bundle.putString("url", "http://m.app.example/app/online-rules");
        startActivity(WebViewActivity.class, bundle);
    }

    @OnClick(R.id.img_menu)
    public void onRightButton() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Idol rules");
        bundle.putString("url", "http://m.app.example/app/idol-rules");
        startActivity(WebViewActivity.class, bundle);
    }

    @OnClick(R.id.layout_income)
    public void onIncomeClick() {
        startActivity(IncomeDetailActivity.class);
    }
}
