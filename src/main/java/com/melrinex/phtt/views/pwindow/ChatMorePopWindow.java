/*
 * Full-width drop-down menu of chat actions. Each item dismisses the popup and, after a 150 ms
 * delay, posts a MoreMenuEvent carrying that item's index on the default EventBus, so listeners
 * receive an index rather than a callback. Indices in use are 0, 3, 5, 6 and 7.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import app.model.MoreMenuEvent;

public class ChatMorePopWindow extends PopupWindow {

    private int type;
    public ChatMorePopWindow(Context context) {
        super(context);
        initViews(context);
    }


    public ChatMorePopWindow(Context context,int type) {
        super(context);
        this.type = type;
        initViews(context);
    }


    private void initViews(Context ctx) {
        LayoutInflater instance = LayoutInflater.from(ctx);
        View view = instance.inflate(R.layout.pop_chat_more_layout, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tv_report).setOnClickListener(
                v -> onContentClick(0)
        );
        view.findViewById(R.id.tv_profile).setOnClickListener(
                v -> onContentClick(3)
        );
        view.findViewById(R.id.tv_media).setOnClickListener(
                v -> onContentClick(5)
        );
        view.findViewById(R.id.tv_setting).setOnClickListener(
                v -> onContentClick(6)
        );
        // The chatroom entry ends up hidden in both branches; its click listener (index 7) is
        // wired only when the stored user's is_idol equals "1".
        if (UserPrefs.getUserInfo(ctx).is_idol.equals("1")){
            view.findViewById(R.id.tv_chatroom).setVisibility(View.GONE);
            view.findViewById(R.id.tv_chatroom).setOnClickListener(
                    v -> onContentClick(7)
            );
        }else {
            view.findViewById(R.id.tv_chatroom).setVisibility(View.GONE);
        }
        // A background drawable is set so outside touches can close the popup, which is made
        // outside-touchable on the next line.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(view);
    }

    private void onContentClick(int index) {
        dismiss();
        // post the menu event after the dismiss animation
        new Handler().postDelayed(() -> EventBus.getDefault().post(new MoreMenuEvent(index)), 150);
    }

    /**
     * Toggles the menu: if it is already visible the call closes it, otherwise it drops down from
     * the given view.
     */
    public void showWindow(View view, boolean isImg) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(view,0,0);
        }
    }
}
