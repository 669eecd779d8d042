/*
 * Shows a centered popup with a skin image and name taken from a SlashEntity, plus a button that
 * copies the entity's code to the system clipboard. The entity is stored before initView runs,
 * since both the view binding and the copy handler read it.
 */
package com.melrinex.phtt.views.dialog;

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

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.SlashEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class HIstorySlashedTipDialog extends Dialog {

    private BaseActivity context;
    /**
     * Read when the view is built, for img and skin_name, and again when the button is tapped, for
     * code.
     */
    private SlashEntity entity;

    public HIstorySlashedTipDialog(BaseActivity context, SlashEntity entity) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.entity = entity;
        initView(context);
    }

    private void avatarClick(String userGuid) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else if (!TextUtils.isEmpty(userGuid)) {
            if (!userGuid.startsWith("GT"))
                MessageUtils.jumpProfile(context, userGuid);
        }
    }


    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_slash_tip, null);

        FrescoImageView skin_img = view.findViewById(R.id.skin_img);
        skin_img.setImageUri(entity.img);
        TextView username = view.findViewById(R.id.username);
        username.setText(entity.skin_name);

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        // Copies entity.code as plain text and shows a confirmation toast only when the clipboard
        // service exists. The popup closes either way.
        view.findViewById(R.id.btn_free).setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label is only a description attached to the clip; the pasted text is
            // entity.code.
            ClipData mClipData = ClipData.newPlainText("Label123", entity.code);
            //将ClipData内容放到系统剪贴板里。
            if (cmb != null) {
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showShort("Copy successfully!");
            }
            dismiss();
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 80% of the screen width, so a 720 px screen gives 576 px.
            lp.width = DisplayUtils.getScreenWidth(context) * 8 / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity userSimpleEntity);
    }
}
