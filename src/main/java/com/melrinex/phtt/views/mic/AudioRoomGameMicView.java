package com.melrinex.phtt.views.mic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.views.FrescoImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat row of a game room: a fixed number of seats (given when built), each showing its
 * user's avatar or the seat number, and a ring that pulses while the seat's user speaks. A tap
 * on a seat reports the seat's view and index to the OnMicItemClickListener.
 */
public class AudioRoomGameMicView extends LinearLayout {

    private final List<GameMicItemView> items = new ArrayList<>();
    private OnMicItemClickListener onMicItemClickListener;

    public AudioRoomGameMicView(Context context, int seatCount) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(36);
        int margin = dp(3);
        for (int i = 0; i < seatCount; i++) {
            GameMicItemView item = new GameMicItemView(context);
            final int position = i;
            item.setOnClickListener(v -> {
                if (onMicItemClickListener != null) {
                    onMicItemClickListener.onItemClick(v, position);
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(item, params);
            item.convert(i, null);
            items.add(item);
        }
    }

    /** Binds the seats in order; seats past the end of the list show as empty. */
    public void setList(List<SlotEntity> slots) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).convert(i, slots != null && i < slots.size() ? slots.get(i) : null);
        }
    }

    public void setOnMicItemClickListener(OnMicItemClickListener listener) {
        this.onMicItemClickListener = listener;
    }

    public void startSoundLevel(int position) {
        if (position >= 0 && position < items.size()) {
            items.get(position).startSoundLevel();
        }
    }

    public void stopSoundLevel(int position) {
        if (position >= 0 && position < items.size()) {
            items.get(position).stopSoundLevel();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One seat: avatar over the seat number, with the speaking ring behind it. */
    static class GameMicItemView extends BaseMicItemView {
        private final View ring;
        private final FrescoImageView avatar;
        private final TextView number;

        GameMicItemView(Context context) {
            super(context);
            ring = new View(context);
            GradientDrawable ringShape = new GradientDrawable();
            ringShape.setShape(GradientDrawable.OVAL);
            ringShape.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    getResources().getDisplayMetrics()), Color.parseColor("#FFD54F"));
            ring.setBackground(ringShape);
            ring.setVisibility(INVISIBLE);
            addView(ring, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            number = new TextView(context);
            number.setGravity(Gravity.CENTER);
            number.setTextColor(Color.WHITE);
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            GradientDrawable seatShape = new GradientDrawable();
            seatShape.setShape(GradientDrawable.OVAL);
            seatShape.setColor(0x33FFFFFF);
            number.setBackground(seatShape);
            addView(number, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            avatar = new FrescoImageView(context);
            avatar.setVisibility(GONE);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            avatarParams.setMargins(pad, pad, pad, pad);
            addView(avatar, avatarParams);
        }

        @Override
        public void convert(int position, SlotEntity item) {
            number.setText(String.valueOf(position + 1));
            if (item != null && item.user != null) {
                String url = !TextUtils.isEmpty(item.user.avatar_small) ? item.user.avatar_small : item.user.avatar;
                avatar.setVisibility(VISIBLE);
                avatar.setImageUri(url);
            } else {
                avatar.setVisibility(GONE);
                stopSoundLevel();
            }
        }

        @Override
        public void startSoundLevel() {
            if (ring.getVisibility() == VISIBLE) {
                return;
            }
            ring.setVisibility(VISIBLE);
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.2f);
            pulse.setDuration(500);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            ring.startAnimation(pulse);
        }

        @Override
        public void stopSoundLevel() {
            ring.clearAnimation();
            ring.setVisibility(INVISIBLE);
        }
    }
}
