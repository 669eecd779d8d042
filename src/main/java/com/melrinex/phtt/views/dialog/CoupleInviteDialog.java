/*
 * Shows an invitation from another user, with that user's avatar and name taken from the given
 * UserSimpleEntity. Two buttons each dismiss the dialog and then report to an optional
 * DialogClickListener as leftClick or rightClick. The three-argument constructor stores the
 * context and the entity before building the views, because initViews reads both. The back key and
 * outside touches do not close it. The chainable setters change titles, button text, colour and
 * layout after construction, and each one first checks that its view is present.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

/**
 * 情侣邀请弹窗对话
 */

public class CoupleInviteDialog extends Dialog {

    private TextView leftTv;
    private TextView rightTv;
    private TextView titleTv;
    private View line;
    private FrescoImageView user_avatar;
    /**
     * Public, so it can be assigned directly as well as through setListener; each button checks it
     * for null when clicked.
     */
    public DialogClickListener listener;
    private UserSimpleEntity entity;
    /**
     * Holds the same context passed to super; it is used for the screen width and for opening a
     * profile.
     */
    private Context context;

    public CoupleInviteDialog(Context context, UserSimpleEntity entity) {
        this(context, entity, R.style.SelectDialog);
    }

    private void initViews() {


        View rootView = View.inflate(getContext(), R.layout.dialog_couple_inivte, null);
        titleTv = (TextView) rootView.findViewById(R.id.user_tv);
        rightTv = (TextView) rootView.findViewById(R.id.tv_right);
        leftTv = (TextView) rootView.findViewById(R.id.tv_left);
        line = rootView.findViewById(R.id.line);
        user_avatar = (FrescoImageView) rootView.findViewById(R.id.user_avatar);
        if (entity != null) {
            user_avatar.setImageUri(entity.avatar);
            // For a username Sam, the title reads "Sam wants to be in a relationship with you".
            // setTitle or setContentTitle can replace it later.
            titleTv.setText(String.format("%s wants to be in a relationship with you", entity.username));
        }

        user_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile only when an entity was given, like the block above.
                if (entity != null) {
                    IntentRouter.openOtherProfile(context, entity.guid);
                }
            }
        });

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        setContentView(rootView);

        /**使用这个属性即使点击外部也不会消失*/
        setCanceled(false);
        // setCancelable(false) also blocks the back key, while setCanceled covers only outside
        // touches.
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A 1080-pixel-wide screen gives 1080 * 4 / 5 = 864 pixels.
            lp.width = DisplayUtils.getScreenWidth(context) * 4 / 5; // width
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public CoupleInviteDialog setContentTitle(String contentTitle) {
        if (titleTv != null) {
            titleTv.setText(contentTitle);
        }
        return this;
    }

    /**
     * Reapplies both flags that initViews already set, which undoes an earlier setCanceled(true)
     * or any setCancelable(true).
     */
    public CoupleInviteDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public CoupleInviteDialog setLeftTitle(String title) {
        if (leftTv != null) {
            leftTv.setText(title);
        }
        return this;
    }

    public CoupleInviteDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public CoupleInviteDialog setRightTitle(String title) {
        if (rightTv != null) {
            rightTv.setText(title);
        }
        return this;
    }

    /**
     * Leaves only the right button: hides the divider and the left button.
     */
    public CoupleInviteDialog setSignalBtn() {
        if (line != null && leftTv != null) {
            line.setVisibility(View.GONE);
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }

    public CoupleInviteDialog setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Takes a string resource id instead of text, like the int overload of setContentTitle.
     */
    public CoupleInviteDialog setTitleRes(int titleRes) {
        if (titleTv != null) {
            titleTv.setText(titleRes);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public CoupleInviteDialog(Context context, UserSimpleEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        initViews();
    }

    public CoupleInviteDialog setContentTitle(int contentTitle) {
        if (titleTv != null) {
            titleTv.setText(contentTitle);
        }
        return this;
    }

    /**
     * Sets only the outside-touch behaviour; the back key stays governed by setCancelable.
     */
    public CoupleInviteDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public CoupleInviteDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
