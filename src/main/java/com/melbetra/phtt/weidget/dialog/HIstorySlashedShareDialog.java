/*
 * Reports a slash result, and its single button acts according to type. Types 1 and 2 post a
 * SlashActionEvent on the default EventBus, type 3 opens SlashMainActivity, and every type then
 * dismisses. For type 3 the total_price text is shown unchanged. For other types it is placed
 * inside a congratulation sentence ending in " PHP". Type and text are fixed at construction,
 * since initView runs in the constructor and reads both fields.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.SlashActionEvent;
import com.melbetra.phtt.ui.slash.SlashMainActivity;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class HIstorySlashedShareDialog extends Dialog {
    /**
     * 1 邀请好友砍价    2 分享到FB    3 直接展示文本并跳转砍价页
     */
    private int type;
    /**
     * Holds a full message for type 3, or an amount string that gets wrapped in the sentence for
     * other types.
     */
    private String total_price;
    private BaseActivity context;

    /**
     * type and total_price must be set before initView, which branches on type and reads
     * total_price.
     */
    public HIstorySlashedShareDialog(@NonNull BaseActivity context, String total_price, int type) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.total_price = total_price;
        this.type = type;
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
        View inflate = View.inflate(context, R.layout.dialog_share_friends, null);
        TextView total_tv = inflate.findViewById(R.id.total_tv);
        TextView btn_free = inflate.findViewById(R.id.btn_free);
        // For example, type 1 with total_price "12.5" shows "Congratulations! You successfully
        // slashed 12.5 PHP. ..." while type 3 shows "12.5" alone.
        if (type == 3) {
            total_tv.setText(total_price);
        } else {
            total_tv.setText("Congratulations! You successfully slashed " + total_price + " PHP. The more people you invite, the higher chance you can get the skin for free!");
        }
        inflate.findViewById(R.id.img_close).setOnClickListener(view -> {
            Tracker.onClick(view);
            dismiss();
        });
        // Only types 1 and 2 relabel the button. Type 3 and any other value keep the layout's own
        // label.
        if (type == 2) {
            btn_free.setText("Share to FB and slash+1");
        } else if (type == 1) {
            btn_free.setText("Invite friends to slash");
        }
        btn_free.setOnClickListener(view -> {
            Tracker.onClick(view);
            // Type 2 posts event code 3, type 1 posts event code 4, and type 3 starts
            // SlashMainActivity with extra source "login". Any other type only dismisses. The
            // events reach whatever EventBus subscribers are registered at that moment.
            if (type == 2) {
                EventBus.getDefault().post(new SlashActionEvent(3));
            } else if (type == 3) {
                Intent intent = new Intent(context, SlashMainActivity.class);
                intent.putExtra("source", "login");
                context.startActivity(intent);
            } else if (type == 1) {
                EventBus.getDefault().post(new SlashActionEvent(4));

            }
            dismiss();
        });
        setContentView(inflate);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog is centered at 80% of screen width, e.g. 720 * 8 / 10 = 576 px.
            lp.width = ScreenUtils.getScreenWidth(context) * 8 / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }

    /**
     * show runs only when the dialog is not already showing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
