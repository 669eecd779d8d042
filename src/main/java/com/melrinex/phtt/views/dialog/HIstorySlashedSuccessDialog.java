/*
 * Shows a centered popup with another user's avatar and a slashed-price message. Tapping the
 * avatar opens that user's profile, or the login screen when the viewer is a guest. The
 * constructor stores the guid, avatar and message before calling initView, which binds them into
 * the inflated layout.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class HIstorySlashedSuccessDialog extends Dialog {

    private BaseActivity context;
    private String msg;
    String guid;
    String avatar;

    public HIstorySlashedSuccessDialog(BaseActivity context, String guid, String avar, String price) {
        super(context, R.style.SelectDialog);
        this.context = context;
        msg = price;
        this.guid = guid;
        avatar = avar;
        // Called last because initView reads avatar, guid and msg.
        initView(context);
    }

    /**
     * Guests are sent to login instead of a profile. For other users, an empty guid or one
     * starting with "GT" does nothing.
     */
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
        View view = View.inflate(context, R.layout.dialog_slash_success_other, null);
        FrescoImageView frescoImageView = view.findViewById(R.id.img_avatar);
        frescoImageView.setImageUri(avatar);
        // The guid is read when the avatar is tapped, from the field set in the constructor.
        frescoImageView.setOnClickListener(v -> avatarClick(guid));
        TextView slashed_price = view.findViewById(R.id.slashed_price);
        slashed_price.setText(msg);
        // The only button just closes the popup.
        view.findViewById(R.id.btn_free).setOnClickListener(v -> {
            dismiss();
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 80% of the screen width, computed in integers with the multiplication
            // first.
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
