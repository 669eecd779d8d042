/*
 * Screen with a microphone image, a quick-message button and a voice layout. initData fills a list
 * with nine copies of one greeting, and initStatusBar makes the status bar translucent. initViews
 * schedules the mic image to slide in and later slide out. A click on the quick button shows the
 * greetings in a popup at the window centre.
 */
package com.melbetra.phtt.ui.sing;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melbetra.phtt.weidget.pwindow.QuickMsgpopupWindow;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class SingHomeActivity extends BaseActivity {

    @BindView(R.id.img_mic)
    ImageView imgMic;
    @BindView(R.id.img_quick)
    ImageView imgQuick;
    @BindView(R.id.layout_voice_siri)
    LinearLayout siriLayout;

    private QuickMsgpopupWindow popupWindow;
    /**
     * Filled in initData and read when the popup is built, so the popup shows whatever initData
     * has added by the time of the click.
     */
    private List<String> messages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sing_home;
    }

    @Override
    public void initData() {
        for (int i = 0; i < 9; i++) {
            messages.add("Hi!Hi!Let s go");
        }
    }

    @Override
    public void initStatusBar() {
        // The translucent status flag needs API 19 (KITKAT); older versions skip it and keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        // Both delays count from when initViews runs: the mic shows at 3000 ms and is hidden at
        // 16000 ms, so it stays visible for 13 seconds.
        imgMic.postDelayed(() -> {
            imgMic.setVisibility(View.VISIBLE);
            imgMic.setAnimation(AnimationUtils.makeInAnimation(getBaseContext(), false));
        }, 3000);
        imgMic.postDelayed(() -> {
            imgMic.setVisibility(View.GONE);
            imgMic.setAnimation(AnimationUtils.makeOutAnimation(getBaseContext(), true));
        }, 16000);

    }

    @OnClick(R.id.img_quick)
    public void onImgQuickClick() {
        // A new popup is built on each click, and it replaces the one held in the field.
        popupWindow = new QuickMsgpopupWindow(this, messages, s -> {

        });
        popupWindow.showAtLocation(imgQuick, Gravity.CENTER, 0, 0);
    }
}
