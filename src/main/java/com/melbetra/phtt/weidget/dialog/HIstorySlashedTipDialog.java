/*
 * Shows a slash entry's image and skin name in the tip layout, and copies the entry's code to the
 * clipboard when the main button is tapped. The code itself is never displayed here. Views and
 * handlers are built once by initView in the constructor, which reads entity. Callers open the
 * dialog through showDialog.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.SlashEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

public class HIstorySlashedTipDialog extends Dialog {

    private SlashEntity entity;
    private BaseActivity context;

    /**
     * Both fields are assigned before initView, because the image, name and copy handler read
     * entity.
     */
    public HIstorySlashedTipDialog(@NonNull BaseActivity context, SlashEntity entity) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.entity = entity;
        initView(context);
    }

    /**
     * 头像点击
     */
    private void avatarClick(String userId) {
        // Guests (is_guest == 1) go to login. Others open a profile only for a non-empty id not
        // starting with "GT".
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
        View inflate = View.inflate(context, R.layout.dialog_slash_tip, null);
        FrescoImageView skin_img = inflate.findViewById(R.id.skin_img);
        skin_img.setImageUri(entity.img);
        TextView username = inflate.findViewById(R.id.username);
        String name = entity.skin_name;
        username.setText(name);
        inflate.findViewById(R.id.img_close).setOnClickListener(view -> {
            Tracker.onClick(view);
            dismiss();
        });
        // The copy runs only if the clipboard service is returned, and the toast appears only in
        // that case. The dialog dismisses either way.
        inflate.findViewById(R.id.btn_free).setOnClickListener(view -> {
            Tracker.onClick(view);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label123" is only the clip's description. The copied text is entity.code, read at
            // tap time rather than at construction.
            ClipData clip = ClipData.newPlainText("Label123", entity.code);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort("Copy successfully!");
            }
            dismiss();
        });
        setContentView(inflate);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is centered at 80% of screen width, e.g. 1080 * 8 / 10 = 864 px.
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
