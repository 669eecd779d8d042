/*
 * Shows another user's avatar above a message string. Tapping the avatar routes guid through
 * avatarClick, which either opens login or that user's profile. The button only closes the dialog.
 * All fields are set before initView runs in the constructor, because the views and the avatar
 * listener read them.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

public class HIstorySlashedSuccessDialog extends Dialog {

    private String msg;
    private BaseActivity context;
    /**
     * This is the user id passed to avatarClick when the avatar is tapped. It can be null or
     * empty, in which case non-guests get no navigation.
     */
    String guid;
    String avatar;

    public HIstorySlashedSuccessDialog(@NonNull BaseActivity context, String guid, String avatar, String msg) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.msg = msg;
        this.guid = guid;
        this.avatar = avatar;
        initView(context);
    }

    /**
     * 头像点击
     */
    private void avatarClick(String userId) {
        // Guests (is_guest == 1) are sent to login whatever the id is. Otherwise only a non-empty
        // id that does not start with "GT" opens a profile.
        if (UserUtils.getUserInfo(context).is_guest == 1) {
            ChatNavigator.jumpLogin(context);
        } else {
            if (!TextUtils.isEmpty(userId)) {
                if (!userId.startsWith("GT"))
                    MessageUtils.jumpProfile(context, userId);
            }
        }
    }


    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View inflate = View.inflate(context, R.layout.dialog_slash_success_other, null);
        FrescoImageView skin_img = inflate.findViewById(R.id.img_avatar);
        skin_img.setImageUri(avatar);
        // Tapping the avatar does not dismiss the dialog; it stays open after navigation starts.
        skin_img.setOnClickListener(view -> {
            Tracker.onClick(view);
            avatarClick(guid);
        });
        TextView title = inflate.findViewById(R.id.slashed_price);
        // The message goes into the view with id slashed_price, exactly as the caller passed it.
        title.setText(msg);
        inflate.findViewById(R.id.btn_free).setOnClickListener(view -> {
            Tracker.onClick(view);
            dismiss();
        });
        setContentView(inflate);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 80% of the screen, computed as multiply-then-divide, e.g. 1440 * 8 / 10 =
            // 1152 px, and the dialog is centered.
            lp.width = ScreenUtils.getScreenWidth(context) * 8 / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }

    /**
     * show runs only when the dialog is not already showing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
