/*
 * Sing screen built on LiveBaseActivity with a LiveStreamPresenter. initData fills a list with
 * fourteen copies of one message, and initStatusBar makes the status bar translucent. A click on
 * img_quick shows those messages in a popup at the centre of the window that holds imgMute.
 */
package com.melbetra.phtt.ui.sing;

import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import app.channel.api.LiveStreamPresenter;
import com.melbetra.phtt.weidget.pwindow.QuickMsgpopupWindow;
import com.ganhigh.melrinex.R;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

public class SingMainHomeActivity extends LiveBaseActivity<LiveStreamPresenter> {

    @BindView(R.id.img_mute)
    ImageView imgMute;

    private List<String> messages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_sing;
    }

    @Override
    protected LiveStreamPresenter createPresenter() {
        // Returns a new LiveStreamPresenter, matching the generic type given to LiveBaseActivity.
        return new LiveStreamPresenter();
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Runs fourteen times, so the popup lists fourteen identical entries; initData appends to
        // the list without clearing it first.
        for (int i = 0; i < 14; i++) {
            messages.add("What's what where when how");
        }
    }

    @Override
    public void initStatusBar() {
        // On versions below KITKAT no flag is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onConnectionChangeState(int state, int reason) {

    }

    @OnClick(R.id.img_quick)
    public void onQuickMsg() {
        // Each chosen message is passed to ToastUtils.showShort.
        QuickMsgpopupWindow popupWindow = new QuickMsgpopupWindow(this, messages, new QuickMsgpopupWindow.ITouchListener() {
            @Override
            public void touch(String text) {
                ToastUtils.showShort(text);
            }
        });
        popupWindow.showAtLocation(imgMute, Gravity.CENTER, 0, 0);
    }
}
