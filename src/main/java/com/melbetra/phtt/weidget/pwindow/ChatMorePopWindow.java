/*
 * Full-width menu shown under the chat screen's anchor that turns item taps into ChatMoreMenuEvent
 * posts on the default EventBus. Each item passes a fixed id: report 0, profile 3, media 5,
 * setting 6, and chatroom 7. The chatroom item is shown only when the stored user info has is_idol
 * equal to "1". A tap dismisses the window first and posts the event 150 ms later.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.event.ChatMoreMenuEvent;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天页更多菜单弹窗
 */
public class ChatMorePopWindow extends PopupWindow {
    private int type;

    public ChatMorePopWindow(Context context, int type) {
        super(context);
        this.type = type;
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_chat_more_layout, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView.findViewById(R.id.tv_report).setOnClickListener(v -> {
            Tracker.onClick(v);
            onContentClick(0);
        });

        contentView.findViewById(R.id.tv_profile).setOnClickListener(v -> {
            Tracker.onClick(v);
            onContentClick(3);
        });

        contentView.findViewById(R.id.tv_media).setOnClickListener(v -> {
            Tracker.onClick(v);
            onContentClick(5);
        });

        contentView.findViewById(R.id.tv_setting).setOnClickListener(v -> {
            Tracker.onClick(v);
            onContentClick(6);
        });
        // The chatroom row gets its click listener only in the visible case. Otherwise it is
        // hidden with GONE, so it takes no space.
        if (UserUtils.getUserInfo(context).is_idol.equals("1")){
            contentView.findViewById(R.id.tv_chatroom).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tv_chatroom).setOnClickListener(v -> {
                Tracker.onClick(v);
                onContentClick(7);
            });
        }else {
            contentView.findViewById(R.id.tv_chatroom).setVisibility(View.GONE);
        }
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        setContentView(contentView);
    }

    private void onContentClick(final int id) {
        dismiss();
        // The no-argument Handler binds to the calling thread's Looper, here the UI thread that
        // ran the click. The 150 ms delay lets the dismiss finish before subscribers react.
        new Handler().postDelayed(() -> EventBus.getDefault().post(new ChatMoreMenuEvent(id)), 150);
    }


    public void showWindow(View parent, boolean enable) {
        // Calling this again while the menu is open closes it, so one button can open and close
        // it.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * Leaves type at its default of 0.
     */
    public ChatMorePopWindow(Context context) {
        super(context);
        initViews(context);
    }
}
