/*
 * Shows a voucher skin's image, name and code in a centred dialog 80% of the screen wide, with a
 * two-step button. The type field holds the step across clicks: the first tap reveals the code and
 * relabels the button Copy, the second puts the code on the clipboard and closes. Back-key and
 * outside-touch cancelling are off, so only the close image or the copy step dismisses it.
 * avatarClick sends guest users to login and otherwise opens a profile for ids that don't start
 * with "GT".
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

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.SkinMallEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class VoucherSkinCodeDialog extends Dialog {

    private Context context;
    private SkinMallEntity entity;
    private int type = 1;//1 code hidden, 2 code shown and ready to copy

    public VoucherSkinCodeDialog(@NonNull Context context, SkinMallEntity entity) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.entity = entity;
        initView(context);
    }

    private void avatarClick(String guid) {
        // A guest account (is_guest 1) always goes to login whatever the guid; for others, a null
        // or empty guid does nothing.
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else if (!TextUtils.isEmpty(guid)) {
            // guest ids have no profile to open
            if (!guid.startsWith("GT")) {
                MessageUtils.jumpProfile(context, guid);
            }
        }
    }
    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_skin_code, null);

        FrescoImageView skin_img = view.findViewById(R.id.skin_img);
        skin_img.setImageUri(entity.img);

        TextView name_tv = view.findViewById(R.id.name_tv);
        name_tv.setText(entity.skin_name);

        TextView code_tv = view.findViewById(R.id.code_tv);
        // The text is filled in now, and the first button tap makes this view VISIBLE.
        code_tv.setText("Code: "+entity.code);

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });

        TextView btn_code = view.findViewById(R.id.btn_code);
        btn_code.setOnClickListener(v -> {
            // Trace: with type 1, a tap shows the code and sets type 2; the next tap copies, sets
            // type back to 1 and dismisses.
            if (type == 1) {
                btn_code.setText("Copy");
                code_tv.setVisibility(View.VISIBLE);
                type = 2;
            } else {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label only describes the clip; the text that is copied is entity.code.
                ClipData clip = ClipData.newPlainText("Label123", entity.code);
                // Without a clipboard service nothing is copied and no toast shows, but the dialog
                // still resets and closes below.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showShort("Copy successfully!");
                }
                type = 1;
                dismiss();
            }
        });

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 80% of the screen, e.g. 1080 * 8 = 8640, / 10 = 864 px; gravity then
            // centres it.
            lp.width = DisplayUtils.getScreenWidth(context) * 8 / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }


    public void showDialog() {
        if (!isShowing()) show();
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }
}
