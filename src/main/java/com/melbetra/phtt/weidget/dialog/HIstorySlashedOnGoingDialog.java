/*
 * Tells the user they earned one more slash toward a skin. It reuses the check-code layout and
 * replaces its title, message and button text. The button opens SlashDetailActivity for the
 * entity's ss_id through BaseActivity.startActivity with a Bundle, then dismisses. Everything is
 * built by initView from the constructor, which reads entity. Callers show the dialog through
 * showDialog.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.SlashEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.ui.slash.SlashDetailActivity;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

public class HIstorySlashedOnGoingDialog extends Dialog {

    private SlashEntity entity;
    private BaseActivity context;

    /**
     * Both fields are assigned before initView, because the message text and the button handler
     * read entity and context.
     */
    public HIstorySlashedOnGoingDialog(@NonNull BaseActivity context, SlashEntity entity) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.entity = entity;
        initView(context);
    }

    /**
     * 头像点击
     */
    private void avatarClick(String userId) {
        // Guests (is_guest == 1) go to login. Other users open a profile only for a non-empty id
        // not starting with "GT".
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
        View inflate = View.inflate(context, R.layout.dialog_check_code, null);
        FrescoImageView skin_img = inflate.findViewById(R.id.skin_img);
        skin_img.setImageUri(entity.img);
        TextView username = inflate.findViewById(R.id.username);
        // The button is held as a TextView because both its label and its handler are replaced
        // below.
        TextView btn_free = inflate.findViewById(R.id.btn_free);
        username.setText("Slash It Daily Reward");
        TextView code = inflate.findViewById(R.id.code_tv);
        // The skin name is inserted mid-sentence. A null skin_name would read "get null for
        // free!".
        code.setText("You received one more slash to get " + entity.skin_name + " for free!");
        inflate.findViewById(R.id.img_close).setOnClickListener(view -> {
            Tracker.onClick(view);
            dismiss();
        });
        btn_free.setText("Slash It Now");
        btn_free.setOnClickListener(view -> {
            Tracker.onClick(view);
            // Navigation happens only when ss_id is zero or more. A negative id skips the screen
            // but still dismisses. The id travels as a string, so ss_id 42 becomes "42" under
            // SKIN_ID, with SOURCE set to "login".
            if (entity.ss_id >= 0) {
                Bundle bundle = new Bundle();
                bundle.putString("SKIN_ID", String.valueOf(entity.ss_id));
                bundle.putString("SOURCE", "login");
                context.startActivity(SlashDetailActivity.class, bundle);
            }
            dismiss();
        });
        setContentView(inflate);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is 80% of screen width, e.g. 1080 * 8 / 10 = 864 px, and centered.
            lp.width = ScreenUtils.getScreenWidth(context) * 8 / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }

    /**
     * show runs only when the dialog is not already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
