/*
 * Shows a centered dialog for one slash entry with its image, skin name and "Code: " line, and
 * copies that code to the clipboard when the main button is tapped. All views and click handlers
 * are built once by initView inside the constructor, and they read the entity field. Callers open
 * the dialog with showDialog. Both the close icon and the copy button dismiss it.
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

public class HIstorySlashedCodeDialog extends Dialog {

    private SlashEntity entity;
    private BaseActivity context;

    /**
     * Both fields are assigned before initView because the view setup and the handlers read entity
     * and context. A null entity fails at the first entity.img read.
     */
    public HIstorySlashedCodeDialog(@NonNull BaseActivity context, SlashEntity entity) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.entity = entity;
        initView(context);
    }

    /**
     * 头像点击
     */
    private void avatarClick(String userId) {
        // Guest users (is_guest == 1) are sent to login. Otherwise a non-empty id that does not
        // start with "GT" opens that profile, and any other id does nothing.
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
        String name = entity.skin_name;
        username.setText(name);
        TextView code = inflate.findViewById(R.id.code_tv);
        // The text is built by plain concatenation, so a null code shows as "Code: null".
        code.setText("Code: " + entity.code);
        inflate.findViewById(R.id.img_close).setOnClickListener(view -> {
            Tracker.onClick(view);
            dismiss();
        });
        inflate.findViewById(R.id.btn_free).setOnClickListener(view -> {
            Tracker.onClick(view);
            // The code goes onto the primary clip and a toast confirms it. If no clipboard service
            // comes back, nothing is copied and no toast shows, but the dialog still dismisses.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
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
            // The window is 80% of screen width. Multiplying before dividing keeps integer
            // precision, e.g. 1081 * 8 = 8648, and 8648 / 10 = 864 px.
            lp.width = ScreenUtils.getScreenWidth(context) * 8 / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }

    /**
     * show is called only when the dialog is not already showing, so repeated calls are harmless.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
