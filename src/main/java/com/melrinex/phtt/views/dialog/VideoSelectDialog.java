/*
 * Shows a dialog that cannot be cancelled, plays a video at three quarters of the screen width,
 * and has a left and a right button. The constructor stores the url and context, then initViews
 * releases any playing Jzvd videos and sets up and starts the player before setting the content.
 * Both buttons, and detaching from the window, release all videos before dismissing; the buttons
 * then forward to the DialogClickListener. Chained setters change the title, top text, button
 * labels and button layout after construction.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaAli;
import cn.jzvd.JZMediaSystemAssertFolder;
import cn.jzvd.Jzvd;

import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.media.MelrinexJzvdStd;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class VideoSelectDialog extends Dialog {

    private Context context;
    private String video_url;
    private MelrinexJzvdStd melrinexJzvdStd;

    public VideoSelectDialog(@NonNull Context context, String video_url) {
        this(context, video_url, R.style.SelectDialog);
    }

    private TextView titleTv, leftTv, rightTv, topTv;
    private View line;

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_video_first_follow, null);
        titleTv = view.findViewById(R.id.tv_title);
        melrinexJzvdStd = view.findViewById(R.id.jzvideo_standard);

        rightTv = view.findViewById(R.id.tv_right);
        leftTv = view.findViewById(R.id.tv_left);
        topTv = view.findViewById(R.id.tv_top);
        line = view.findViewById(R.id.line);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is released before dismissal, and the listener runs only after the
                // dialog is closing.
                Jzvd.releaseAllVideos();
                dismiss();
                if (null != listener) {
                    listener.leftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jzvd.releaseAllVideos();
                dismiss();
                if (null != listener) {
                    listener.rightClick();
                }
            }
        });
        // Releases every Jzvd player first, so this one starts fresh; the stored context is passed
        // as the setup context with screen type 0.
        Jzvd.releaseAllVideos();
        setUpWithMediaInterface(context, melrinexJzvdStd, video_url, 0);
        // Playback starts before setContentView, right after setup.
        melrinexJzvdStd.startVideo();
        setContentView(view);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window win = getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Three quarters of the screen in integer math: 1080 * 3 = 3240, and 3240 / 4 = 810.
            params.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            win.setAttributes(params);
        }
    }

    /**
     * 从窗口分离时关闭dialog
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing on detach stops playback even when the dialog goes away without a button tap.
        Jzvd.releaseAllVideos();
        dismiss();
    }

    public VideoSelectDialog setContentTitle(int resourceId) {
        if (null != titleTv) {
            titleTv.setText(resourceId);
        }
        return this;
    }

    public VideoSelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public VideoSelectDialog setLeftTitle(String resourceId) {
        if (null != leftTv) {
            leftTv.setText(resourceId);
        }
        return this;
    }

    public VideoSelectDialog setRightColor(int resourceId) {
        if (null != rightTv) {
            rightTv.setTextColor(resourceId);
        }
        return this;
    }

    public VideoSelectDialog setRightTitle(String resourceId) {
        if (null != rightTv) {
            rightTv.setText(resourceId);
        }
        return this;
    }

    public VideoSelectDialog setSignalBtn() {
        // Single-button mode hides the left button and the divider and gives the right button the
        // bottom background; only line and leftTv are checked for null.
        if (null != line && null != leftTv) {
            line.setVisibility(View.GONE);
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }

    public DialogClickListener listener;

    public VideoSelectDialog setTitle(String title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Unlike the String overload, this one always sets the text and shows the view.
     */
    public VideoSelectDialog setTopTitle(int resourceId) {
        if (null != topTv) {
            topTv.setText(resourceId);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public VideoSelectDialog setTitleRes(int titleRes) {
        if (null != titleTv) {
            titleTv.setText(titleRes);
        }
        return this;
    }

    public void setUpWithMediaInterface(Context applicationContext, MelrinexJzvdStd melrinexJzvdStd, String url, int screenType) {
        // A url starting with "http", which includes https, is played through the proxy url from
        // MyApp's helper without looping, using JZMediaAli and the given screen type. Any other
        // string is set up directly with an empty title, screen type 0 and
        // JZMediaSystemAssertFolder. url must be non-null.
        if (url.startsWith("http")) {
            JZDataSource jzDataSource = new JZDataSource(MyApp.getHelper(applicationContext).getProxyUrl(url));
            jzDataSource.looping = false;
            melrinexJzvdStd.setUp(jzDataSource, screenType, JZMediaAli.class);
        } else {
            melrinexJzvdStd.setUp(url, "", 0, JZMediaSystemAssertFolder.class);
        }
    }

    public VideoSelectDialog(@NonNull Context context, String videoUrl, @StyleRes int themeResId) {
        super(context, themeResId);
        // The url and context are stored before initViews, which uses both to set up the player.
        this.video_url = videoUrl;
        this.context = context;
        initViews();
    }

    public VideoSelectDialog setContentTitle(String resource) {
        if (null != titleTv) {
            titleTv.setText(resource);
        }
        return this;
    }

    public VideoSelectDialog setTopTitle(String text) {
        // A null or empty text changes nothing, so the top view keeps its current text and
        // visibility.
        if (null != topTv && null != text && !text.isEmpty()) {
            topTv.setText(text);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public VideoSelectDialog setCanceled(boolean canceled) {
        this.setCanceledOnTouchOutside(canceled);
        return this;
    }

    public VideoSelectDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }


}
