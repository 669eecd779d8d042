/*
 * Displays a skin's image, name and code in a centered dialog 80% of the screen wide. A close
 * button dismisses it, and a copy button puts the code on the clipboard, shows a toast and closes
 * the dialog. All content comes from the entity passed to the constructor and is filled in once,
 * during initView.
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

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.SkinMallEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

public class VoucherSkinCodeDialog extends Dialog {
    private Context context;
    private SkinMallEntity entity;

    /**
     * The entity is stored before initView, which reads its img, skin_name and code fields, so a
     * null entity fails there.
     */
    public VoucherSkinCodeDialog(Context context, SkinMallEntity entity) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.entity = entity;
        initView(context);
    }

    /**
     * Guests (is_guest == 1) are sent to login. Otherwise only a non-empty id that does not start
     * with "GT" opens a profile, and any other id is ignored.
     */
    private void avatarClick(String userId) {
        if (UserUtils.getUser(context).is_guest == 1) {
            ChatNavigator.toLogin(context);
        } else if (!TextUtils.isEmpty(userId) && !userId.startsWith("GT")) {
            MessageUtils.jumpProfile(context, userId);
        }
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_check_code, null);
        FrescoImageView skinImg = view.findViewById(R.id.skin_img);
        TextView username = view.findViewById(R.id.username);
        TextView tv_silver = view.findViewById(R.id.code_tv);
        skinImg.setImageUri(entity.img);
        username.setText(entity.skin_name);
        tv_silver.setText("Code: " + entity.code);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.btn_free).setOnClickListener(v -> {
            Tracker.onClick(v);
            // The toast appears only when the clipboard service is available, but the dialog
            // closes either way.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The first argument is only the clip's label; the copied text is entity.code.
            ClipData mClipData = ClipData.newPlainText("Label123", entity.code);
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("Copy successfully!");
            }
            dismiss();
        });
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 1080
            // * 8 / 10 = 864 pixels.
            params.width = ScreenUtils.getScreenWidth(context) * 8 / 10;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
    }


    /**
     * Declares a click callback that receives a UserSimpleEntity.
     */
    public interface ItemListener {
        void click(UserSimpleEntity simpleEntity);
    }


}
