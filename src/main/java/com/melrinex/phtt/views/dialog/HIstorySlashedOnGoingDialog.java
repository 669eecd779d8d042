/*
 * Reuses the dialog_check_code layout to announce an extra slash for a SlashEntity's skin: a fixed
 * heading, a message naming skin_name, and a button relabelled "Slash It Now". When ss_id is not
 * negative, the button opens SlashDetailActivity with the skin ID and SOURCE "login". The dialog
 * then dismisses in every case.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.SlashEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.frame.slash.SlashDetailActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class HIstorySlashedOnGoingDialog extends Dialog {
    private BaseActivity context;
    private SlashEntity entity;

    public HIstorySlashedOnGoingDialog(BaseActivity context, SlashEntity entity) {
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
        TextView btn_free = view.findViewById(R.id.btn_free);
        // The username view from the shared layout is reused for a fixed heading instead of a
        // name.
        tv_point.setText("Slash It Daily Reward");
        TextView code_tv = view.findViewById(R.id.code_tv);
        code_tv.setText("You received one more slash to get " + entity.skin_name + " for free!");
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        btn_free.setText("Slash It Now");
        btn_free.setOnClickListener(v -> {
            // Zero passes the check and only negative IDs skip navigation; for example, ss_id 42
            // is sent as the string "42" under SKIN_ID.
            if (entity.ss_id >= 0) {
                Bundle bundle = new Bundle();
                bundle.putString("SKIN_ID", String.valueOf(entity.ss_id));
                bundle.putString("SOURCE", "login");
                context.openActivityWithBundle(SlashDetailActivity.class, bundle);
            }
            // Runs whether or not navigation happened, so the dialog always closes on tap.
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
