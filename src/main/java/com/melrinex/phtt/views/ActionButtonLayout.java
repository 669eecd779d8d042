/*
 * A compound button, made of an icon and an optional label, whose text, icon and click action are
 * chosen by a moment type code. The constructors inflate the layout and apply the size and
 * showText attributes. setData then configures the view for one moment. For types 1, 5 and 6, a
 * click posts an EventBus event only when the viewer's guid differs from the moment owner's and
 * jeepneyStatus is not 1. Type 4 opens a chat instead. The label text is then reported to an
 * optional ChannelClickListener.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrinex.phtt.bean.JoinJeepneyEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.ChannelClickListener;

import app.model.PlayGameEvent;

public class ActionButtonLayout extends LinearLayout {
    private ImageView playGameImg;
    private TextView playTv;

    public ActionButtonLayout(Context context) {
        super(context);
        initLoadingButton(context, null);
    }

    public ActionButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingButton(context, attrs);
    }

    public ActionButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoadingButton(context, attrs);
    }

    /**
     * The icon becomes a square of "size" pixels, 20 when the attribute is absent. For example, a
     * 20dp attribute on a density-2 screen gives a 40×40 px icon. showText defaults to true.
     */
    private void initLoadingButton(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_moment_action_button, this, true);
        // The one-argument constructor passes null attrs, in which case the defaults below apply.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.ActionButton);
        float size = typedArray.getDimension(R.styleable.ActionButton_size, 20);
        boolean showText = typedArray.getBoolean(R.styleable.ActionButton_actionButtonShowText, true);
        typedArray.recycle();
        playGameImg = findViewById(R.id.img_play_game);
        playTv = findViewById(R.id.tv_let_play);
        playGameImg.setLayoutParams(new LinearLayout.LayoutParams((int) size, (int) size));
        playTv.setVisibility(showText ? VISIBLE : GONE);
    }

    public void setData(String linkId, int momentType, int jeepneyStatus, UserInfoEntity userInfo, ChannelClickListener actionClickListener) {
        // Type 3 leaves visibility untouched. Its case also sets nothing, so the text, icon and
        // listener from an earlier setData call on this view stay in place.
        if (momentType != 3) {
            setVisibility(VISIBLE);
        }
        switch (momentType) {
            case 1:
                playTv.setText("Let’s play");
                // A jeepneyStatus of 1 selects the grey icon, and the click handler then posts no
                // event.
                playGameImg.setImageResource(jeepneyStatus == 1 ? R.drawable.ic_live_play_game_gray : R.drawable.ic_live_play_game);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userInfo != null) {
                            // The event is posted only when the viewer is not the moment's owner
                            // and the status is not 1. Unlike types 4, 5 and 6, the listener below
                            // is called even when userInfo is null.
                            if (!UserPrefs.getGuid(getContext()).equals(userInfo.guid) && jeepneyStatus != 1) {
                                // Type 1 posts a PlayGameEvent with 1 as its second argument, and
                                // type 5 posts one with 2.
                                PlayGameEvent signEntity = new PlayGameEvent(linkId, 1);
                                EventBus.getDefault().post(signEntity);

                            }
                        }
                        if (actionClickListener != null) {
                            actionClickListener.onActionClick(playTv.getText().toString());
                        }

                    }
                });
                break;
            case 3:
                break;
            case 4:
                playTv.setText("Kamusta");
                playGameImg.setImageResource(R.drawable.ic_chat_moment);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userInfo != null) {
                            // Tapping your own moment shows a tip toast instead of opening a chat
                            // with yourself.
                            if (!UserPrefs.getGuid(getContext()).equals(userInfo.guid)) {
                                IntentRouter.openChat(getContext(), userInfo.guid, userInfo.username, userInfo.avatar);
                            } else {
                                Toast.makeText(getContext(), R.string.you_chat_tips, Toast.LENGTH_SHORT).show();
                            }
                            if (actionClickListener != null) {
                                actionClickListener.onActionClick(playTv.getText().toString());
                            }
                        }
                    }
                });
                break;
            case 5:
                playTv.setText("Join now");
                playGameImg.setImageResource(jeepneyStatus == 1 ? R.drawable.ic_livestream_disable : R.drawable.ic_livestream);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userInfo != null) {
                            if (!UserPrefs.getGuid(getContext()).equals(userInfo.guid) && jeepneyStatus != 1) {
                                // Same guard as type 1, but the event carries 2.
                                PlayGameEvent signEntity = new PlayGameEvent(linkId, 2);
                                EventBus.getDefault().post(signEntity);
                            }
                            if (actionClickListener != null) {
                                actionClickListener.onActionClick(playTv.getText().toString());
                            }
                        }

                    }
                });
                break;
            case 6:
                playTv.setText("Join now");
                playGameImg.setImageResource(jeepneyStatus == 1 ? R.drawable.ic_jeepney_disable : R.drawable.ic_jeepney);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userInfo != null) {
                            if (!UserPrefs.getGuid(getContext()).equals(userInfo.guid) && jeepneyStatus != 1) {
                                // Type 6 posts a JoinJeepneyEntity carrying only the link id.
                                JoinJeepneyEntity entity = new JoinJeepneyEntity(linkId);
                                EventBus.getDefault().post(entity);
                            }
                            if (actionClickListener != null) {
                                actionClickListener.onActionClick(playTv.getText().toString());
                            }
                        }

                    }
                });
                break;
            // Unknown types, such as 0 or 2, turn INVISIBLE, so the view still takes up its layout
            // space.
            default:
                setVisibility(View.INVISIBLE);
                break;

        }
    }
}
