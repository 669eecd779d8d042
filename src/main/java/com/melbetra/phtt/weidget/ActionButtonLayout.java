/*
 * A clickable row of an icon and a label that turns a content item's type into one call to action.
 * Depending on type it posts a link or join event on EventBus, opens OrderDetailActivity, or
 * starts a chat. The icon size and label visibility come from styled attributes at inflation.
 * setData then picks the label, icon and click handler from contentType. Each handler first
 * reports the click to Tracker and only acts when the item's owner guid differs from the current
 * user's guid, with some types also requiring isOver not equal to 1. Most handlers then pass the
 * shown label to the ContentActionListener.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.JoinJeepneyEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.LinkClickEvent;
import com.melbetra.phtt.listener.ContentActionListener;
import com.melbetra.phtt.ui.order.OrderDetailActivity;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class ActionButtonLayout extends LinearLayout {
    private TextView playTv;
    private ImageView playGameImg;

    public ActionButtonLayout(Context context) {
        super(context);
        initLoadingButton(context, null);
    }

    public ActionButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingButton(context, attrs);
    }

    public ActionButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingButton(context, attrs);
    }

    /**
     * Attributes are read by index. Index 0 is the icon's width and height (default 20 px), and
     * index 1 is whether the label shows (default true). With no attrs, as from the one-argument
     * constructor, both defaults apply. The array is recycled before the views are touched.
     */
    private void initLoadingButton(Context context, AttributeSet attrSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_moment_action_button, this, true);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrSet, com.ganhigh.melrinex.R.styleable.ActionButton);

        float imgWidth = typedArray.getDimension(0, 20);
        boolean isShowText = typedArray.getBoolean(1, true);
        typedArray.recycle();

        playGameImg = findViewById(R.id.img_play_game);
        playTv = findViewById(R.id.tv_let_play);

        // The icon becomes a square of the width truncated to int; for example, 24.6 px becomes
        // 24.
        playGameImg.setLayoutParams(new LinearLayout.LayoutParams((int) imgWidth, (int) imgWidth));
        playTv.setVisibility(isShowText ? VISIBLE : GONE);
    }

    /**
     * contentType 3 leaves visibility as it was and sets no listener. Any type outside 1 to 6 is
     * made visible and then invisible. Both of those cases keep any click listener set by an
     * earlier call, which matters when the view is reused. isOver == 1 swaps in the gray or
     * disabled icons for types 1, 5 and 6.
     */
    public void setData(String linkid, int contentType, int isOver, UserInfoEntity user_info, ContentActionListener listener) {
        if (contentType != 3) {
            setVisibility(VISIBLE);
        }
        switch (contentType) {
            case 1:
                //game
                playTv.setText("Let’s play");
                playGameImg.setImageResource(isOver == 1 ? R.drawable.ic_live_play_game_gray : R.drawable.ic_live_play_game);
                setOnClickListener(v -> {
                    Tracker.onClick(v);
                    // Type 1 posts LinkClickEvent kind 1 only when the owner is known, is not the
                    // current user and isOver is not 1. The listener is told in every case, even
                    // when user_info is null.
                    if (user_info != null && !UserUtils.getGuid(getContext()).equals(user_info.guid)
                            && isOver != 1) {
                        EventBus.getDefault().post(new LinkClickEvent(linkid, 1));
                    }
                    if (listener != null) {
                        listener.onActionClick(playTv.getText().toString());
                    }
                });
                break;
            case 2:
                //order
                playTv.setText("Idol! G?");
                playGameImg.setImageResource(R.drawable.ic_ido_moment);
                setOnClickListener(v -> {
                    Tracker.onClick(v);
                    // Type 2 needs a different owner for both the navigation and the listener
                    // call. linkid goes to OrderDetailActivity as the "id" extra.
                    if (user_info != null && !UserUtils.getGuid(getContext()).equals(user_info.guid)) {
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", linkid);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        if (listener != null) {
                            listener.onActionClick(playTv.getText().toString());
                        }
                    }
                });
                break;
            case 5:
                playTv.setText("Join now");
                playGameImg.setImageResource(isOver == 1 ? R.drawable.ic_livestream_disable : R.drawable.ic_livestream);
                setOnClickListener(v -> {
                    Tracker.onClick(v);
                    // Type 5 tells the listener whenever user_info is non-null, even for the owner
                    // or when isOver is 1. Only the LinkClickEvent, with kind 2, needs both
                    // checks.
                    if (user_info != null) {
                        if (!UserUtils.getGuid(getContext()).equals(user_info.guid) && isOver != 1) {
                            EventBus.getDefault().post(new LinkClickEvent(linkid, 2));
                        }
                        if (listener != null) {
                            listener.onActionClick(playTv.getText().toString());
                        }
                    }
                });
                break;
            case 3:
                break;
            case 6:
                playTv.setText("Join now");
                playGameImg.setImageResource(isOver == 1 ? R.drawable.ic_jeepney_disable : R.drawable.ic_jeepney);
                setOnClickListener(v -> {
                    Tracker.onClick(v);
                    if (user_info != null) {
                        if (!UserUtils.getGuid(getContext()).equals(user_info.guid) && isOver != 1) {
                            // Type 6 follows the same checks as type 5 but posts a
                            // JoinJeepneyEntity carrying linkid instead.
                            EventBus.getDefault().post(new JoinJeepneyEntity(linkid));
                        }
                        if (listener != null) {
                            listener.onActionClick(playTv.getText().toString());
                        }
                    }
                });
                break;
            case 4:
                playTv.setText("Kamusta");
                playGameImg.setImageResource(R.drawable.ic_chat_moment);
                setOnClickListener(v -> {
                    Tracker.onClick(v);
                    if (user_info != null) {
                        // Type 4 shows a toast on the user's own item instead of opening a chat.
                        // The listener is notified in both branches.
                        if (!UserUtils.getGuid(getContext()).equals(user_info.guid)) {
                            ChatNavigator.startChat(getContext(), user_info.guid, user_info.username,user_info.avatar);
                        } else {
                            Toast.makeText(getContext(), R.string.you_chat_tips, Toast.LENGTH_SHORT).show();
                        }
                        if (listener != null) {
                            listener.onActionClick(playTv.getText().toString());
                        }
                    }
                });
                break;
            default:
                // INVISIBLE hides the view but keeps its layout space.
                setVisibility(INVISIBLE);
        }
    }

}
