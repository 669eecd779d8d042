/*
 * Shows a family-relation invitation card with the inviter's avatar, a sentence built from the
 * inviter's name and the offered title, and two buttons. Each button closes the card and then
 * calls the matching method of the optional DialogClickListener; tapping the avatar opens the
 * inviter's profile. The card is built in the constructor and is set so back presses and outside
 * taps do not close it. The chained setters can override its texts afterwards, each skipping a
 * view that was not found.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.FamilyRelationEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class FamilyCardInviteDialog extends Dialog {
    private Context context;

    private TextView titleTv;
    private TextView rightTv;
    private TextView leftTv;
    private View line;
    private FrescoImageView user_avatar;
    /**
     * Public, so it may be set directly or through setListener; while null, button taps only
     * dismiss.
     */
    public DialogClickListener listener;
    private FamilyRelationEntity entity;


    public FamilyCardInviteDialog(Context context, FamilyRelationEntity entity) {
        this(context, entity,R.style.SelectDialog);
    }

    public FamilyCardInviteDialog(Context context, FamilyRelationEntity entity, int theme) {
        super(context, theme);
        this.context = context;
        this.entity = entity;
        initViews();
    }

    /**
     * entity may be null, in which case the text is not set and tapping the avatar does nothing.
     */
    private void initViews() {
        // The layout is set before the findViewById calls, which search it.
        setContentView(R.layout.dialog_family_card_inivte);

        titleTv = findViewById(R.id.content);
        rightTv = findViewById(R.id.tv_right);
        leftTv = findViewById(R.id.tv_left);
        user_avatar = findViewById(R.id.user_avatar);
        if(entity!=null) {
            user_avatar.setImageUri(entity.avatar);
            // For example username "u1" and title "sister" give "u1 wants to be your sister".
            titleTv.setText(entity.username + " wants to be your " + entity.title);
        }
        user_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null) {
                    IntentRouter.openOtherProfile(context, entity.user_id);
                }
            }
        });

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the card is already closing when the
                // listener runs; the right button below follows the same order.
                dismiss();
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });


        Window window = getWindow();
        if (window != null) {

            WindowManager.LayoutParams params = window.getAttributes();
            // Four fifths of the screen width, for example 864 px on a 1080 px wide screen.
            params.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(params);
        }
        // With both set to false, only the two buttons close the card.
        this.setCanceled(false);
        this.setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Both content-title setters, setTitle and setTitleRes all write titleTv, replacing the
     * invitation sentence.
     */
    public FamilyCardInviteDialog setContentTitle(String content) {
        if (titleTv != null) {
            titleTv.setText(content);
        }
        return this;
    }


    /**
     * A String overload beside Dialog.setTitle; a String argument picks this one, which writes
     * titleTv rather than the window title.
     */
    public FamilyCardInviteDialog setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public FamilyCardInviteDialog setLeftTitle(String title) {
        if (leftTv != null) {
            leftTv.setText(title);
        }
        return this;
    }

    /**
     * Hides the divider and the left button and restyles the right one for a single-button card;
     * nothing changes unless both line and leftTv are set.
     */
    public FamilyCardInviteDialog setSignalBtn() {
        if (line != null && leftTv != null) {
            line.setVisibility(View.GONE);
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }

    public FamilyCardInviteDialog setRightTitle(String title) {
        if (rightTv != null) {
            rightTv.setText(title);
        }
        return this;
    }

    public FamilyCardInviteDialog setTitleRes(int id) {
        if (titleTv != null) {
            titleTv.setText(id);
        }
        return this;
    }

    public FamilyCardInviteDialog setContentTitle(int id) {
        if (titleTv != null) {
            titleTv.setText(id);
        }
        return this;
    }

    /**
     * The argument goes straight to setTextColor, so it is a color value, not a resource id.
     */
    public FamilyCardInviteDialog setRightColor(int id) {
        if (rightTv != null) {
            rightTv.setTextColor(id);
        }
        return this;
    }

    public FamilyCardInviteDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public FamilyCardInviteDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * Same settings the constructor already applies; returns this for chaining.
     */
    public FamilyCardInviteDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
