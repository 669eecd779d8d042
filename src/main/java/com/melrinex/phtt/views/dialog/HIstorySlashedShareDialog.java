/*
 * Shows a centered popup after a slash, whose message, button label and button action depend on
 * the integer type passed in with the price string. The constructor stores the price and type
 * before building the view, because the view setup reads both. When tapped, the button posts a
 * SlashEvent on the EventBus, opens SlashMainActivity, or only closes the popup.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import app.model.SlashEvent;

public class HIstorySlashedShareDialog extends Dialog {

    private BaseActivity context;
    private String total_price;
    /**
     * Chooses content and behaviour. Type 3 shows the price string as-is and opens
     * SlashMainActivity. Types 1 and 2 set their own button labels and post SlashEvent 4 and 3.
     * Any other value gets the congratulation text and a button that only dismisses.
     */
    private int type;

    public HIstorySlashedShareDialog(BaseActivity context, String price, int type) {
        super(context, R.style.SelectDialog);
        this.context = context;
        total_price = price;
        this.type = type;

        // Must run after the fields are assigned, since initView reads total_price and type.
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
        View view = View.inflate(context, R.layout.dialog_share_friends, null);

        TextView total_tv = view.findViewById(R.id.total_tv);
        TextView btn = view.findViewById(R.id.btn_free);

        // For type 3 the price argument is displayed as the whole message. Every other type wraps
        // it in the congratulation sentence, so "12" becomes "...slashed 12 PHP...".
        if (type == 3) {
            total_tv.setText(total_price);
        } else {
            String slashed_physrial = "Congratulations! You successfully slashed " + total_price
                    + " PHP. The more people you invite, the higher chance you can get the skin for free!";

            total_tv.setText(slashed_physrial);
        }

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });

        // Type 3 and unknown types keep the button label from the layout.
        if (type == 2) {
            btn.setText("Share to FB and slash+1");
        } else if (type == 1) {
            btn.setText("Invite friends to slash");
        }
        // Each branch acts first, and then the popup closes whatever the type.
        btn.setOnClickListener(v -> {
            if (type == 2) {
                EventBus.getDefault().post(new SlashEvent(3));
            } else if (type == 3) {
                Intent intent = new Intent(context, SlashMainActivity.class);
                intent.putExtra("source", "login");
                context.startActivity(intent);
            } else if (type == 1) {
                EventBus.getDefault().post(new SlashEvent(4));
            }

            dismiss();
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Multiplying before dividing keeps integer precision: a 1080 px screen gives
            // 1080*8/10 = 864 px, while 8/10 on its own would truncate to 0.
            lp.width = DisplayUtils.getScreenWidth(context) * 8 / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Skips show() when the popup is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity userSimpleEntity);
    }


}
