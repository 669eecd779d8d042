/*
 * Shows a centred dialog at 80% of screen width with a SlashEntity's image, skin name and code.
 * Its button copies the code to the system clipboard, shows a short toast and closes the dialog.
 * All content is bound once at construction from the entity passed in.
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

public class HIstorySlashedCodeDialog extends Dialog {
    private BaseActivity context;
    private SlashEntity entity;

    public HIstorySlashedCodeDialog(BaseActivity context, SlashEntity entity) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.entity = entity;
        initView(context);
    }

    /**
     * A guest user (is_guest 1) is sent to login; otherwise the profile opens only for a non-empty
     * ID that does not start with "GT".
     */
    private void avatarClick(String userId) {
        if (UserPrefs.getUserInfo(this.context).is_guest == 1) {
            IntentRouter.openLogin(this.context);
        } else if (!TextUtils.isEmpty(userId) && !userId.startsWith("GT")) {
            MessageUtils.jumpProfile(context, userId);
        }
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_check_code, null);
        FrescoImageView imageView = view.findViewById(R.id.skin_img);
        imageView.setImageUri(entity.img);
        TextView tv_point = view.findViewById(R.id.username);
        tv_point.setText(entity.skin_name);
        TextView code_tv = view.findViewById(R.id.code_tv);
        // The view shows the code with a "Code: " prefix, but the clipboard receives entity.code
        // alone.
        code_tv.setText("Code: " + entity.code);
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_free).setOnClickListener(v -> {
            // If getSystemService returns null, nothing is copied and no toast appears, but the
            // dialog is still dismissed.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label123", entity.code);
            if (cmb != null) {
                cmb.setPrimaryClip(clip);
                ToastUtils.showShort("Copy successfully!");
            }
            dismiss();
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080 px wide screen gives 864 px.
            lp.width = (DisplayUtils.getScreenWidth(context) * 8) / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }
}
