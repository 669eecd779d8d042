/*
 * Plays a video inside a non-cancelable dialog three quarters of the screen wide, with two
 * buttons. Each button stops all playback, closes the dialog and then notifies the optional
 * listener. Construction inflates the views, releases any running video, then sets up and starts
 * the player on the given URL, so playback begins before show is called. The chainable setters
 * change only text, color or visibility on views found in initViews, and their null checks turn
 * them into no-ops when a view is missing. Detaching from the window releases playback again.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaAli;
import cn.jzvd.JZMediaSystemAssertFolder;
import cn.jzvd.Jzvd;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.media.MelrinexJzvdStd;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class VideoSelectDialog extends Dialog {

    private TextView leftTv;
    private TextView rightTv;
    private TextView titleTv;
    private TextView topTv;
    private View line;
    public DialogClickListener listener;
    private String videoUrl;
    private MelrinexJzvdStd melrinexJzvdStd;

    public VideoSelectDialog(Context context, String videoUrl) {
        this(context, videoUrl, R.style.SelectDialog);
    }

    public VideoSelectDialog(Context context, String videoUrl, int themeResId) {
        super(context, themeResId);
        this.videoUrl = videoUrl;
        // The context must be assigned before initViews, which reads it for the player setup and
        // the screen width.
        this.context = context;
        initViews();
    }

    private Context context;

    private void initViews() {
        View dialogView = View.inflate(getContext(), R.layout.layout_video_first_follow, null);
        titleTv = dialogView.findViewById(R.id.tv_title);
        melrinexJzvdStd = dialogView.findViewById(R.id.jzvideo_standard);
        rightTv = dialogView.findViewById(R.id.tv_right);
        leftTv = dialogView.findViewById(R.id.tv_left);
        topTv = dialogView.findViewById(R.id.tv_top);
        line = dialogView.findViewById(R.id.line);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Playback is released before dismissing so the player does not keep running. The
                // listener fires after dismiss, so it sees an already closed dialog.
                Jzvd.releaseAllVideos();
                dismiss();
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Jzvd.releaseAllVideos();
                dismiss();
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
        // Stops any player already running before this one is set up, so only this dialog's video
        // plays.
        Jzvd.releaseAllVideos();
        // Screen mode 0 is passed to setUp only for remote sources; local paths do not use it.
        setUpWithMediaInterface(context, melrinexJzvdStd, videoUrl, 0);
        melrinexJzvdStd.startVideo();
        setContentView(dialogView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Integer math: a 1080-pixel screen gives 1080 * 3 / 4 = 810 pixels.
            params.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(params);
        }
    }

    /**
     * Chooses the media engine by URL prefix. Anything starting with "http", including "https", is
     * rewritten through App.getProxy and played with JZMediaAli without looping. Any other string
     * goes to JZMediaSystemAssertFolder with an empty title. mResUrl must be non-null, because
     * startsWith is called on it.
     */
    public void setUpWithMediaInterface(Context context, MelrinexJzvdStd player, String mResUrl, int screen) {
        if (mResUrl.startsWith("http")) {
            // Remote videos are played through the caching proxy
            JZDataSource jzDataSource = new JZDataSource(App.getProxy(context).getProxyUrl(mResUrl));
            jzDataSource.looping = false;
            player.setUp(jzDataSource, screen, JZMediaAli.class);
        } else {
            player.setUp(mResUrl, "", 0, JZMediaSystemAssertFolder.class);
        }
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and writes to the layout's title view, not
     * the window title. It returns this for chaining.
     */
    public VideoSelectDialog setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Jzvd.releaseAllVideos();
        dismiss();
    }

    public VideoSelectDialog setContentTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }


    public VideoSelectDialog setContentTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }


    public VideoSelectDialog setLeftTitle(String left) {
        if (leftTv != null) {
            leftTv.setText(left);
        }
        return this;
    }

    public VideoSelectDialog setListener(DialogClickListener listener1) {
        listener = listener1;
        return this;
    }

    /**
     * Same effect as setContentTitle(int): the int is a string resource id set on the title view.
     */
    public VideoSelectDialog setTitleRes(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public VideoSelectDialog setRightTitle(String right) {
        if (rightTv != null) {
            rightTv.setText(right);
        }
        return this;
    }

    /**
     * Affects only outside touches; the back key stays disabled because the constructor already
     * called setCancelable(false).
     */
    public VideoSelectDialog setCanceled(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public VideoSelectDialog setTopTitle(int topTitle) {
        if (topTv != null) {
            topTv.setText(topTitle);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Null or empty text leaves the top view as it was, unlike the int overload, which always sets
     * it and makes it visible.
     */
    public VideoSelectDialog setTopTitle(String topTitle) {
        if (topTv != null && topTitle != null && !topTitle.isEmpty()) {
            topTv.setText(topTitle);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public VideoSelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public VideoSelectDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    /**
     * Hides the left button and divider so the right button stands alone with the single-button
     * background. Nothing changes unless both line and leftTv were found.
     */
    public VideoSelectDialog setSignalBtn() {
        if (line != null && leftTv != null) {
            line.setVisibility(View.GONE);
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }

    /**
     * Prevents show from being called again on a dialog that is already on screen.
     */
    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

}
