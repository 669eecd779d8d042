/*
 * Shows a bottom-sheet request dialog with the current user's name and avatar, taken from
 * `UserUtils` when the dialog is built. `showDialog(type)` picks the title and stores `type`, and
 * the apply button passes that stored value to the listener before dismissing.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class LiveRequestDialog extends Dialog {
    private Context context;
    private TextView titleTv;
    private LiveRequestDialog.LiveRequestListener listener;
    private int type;

    /**
     * The listener is assigned after the chained constructor builds the views; this works because
     * the apply handler reads `listener` only when clicked.
     */
    public LiveRequestDialog(BaseActivity ctx, LiveRequestDialog.LiveRequestListener l) {
        this(ctx, R.style.ActionSheetDialogStyle);
        this.listener = l;
    }

    /**
     * Used alone, this constructor leaves the listener null, so apply only dismisses.
     */
    public LiveRequestDialog(BaseActivity ctx, int themeResId) {
        super(ctx, themeResId);
        this.context = ctx;
        initView(ctx);
    }

    private void initView(Context ctx) {
        View contentView = View.inflate(ctx, R.layout.dialog_live_request, null);
        titleTv = contentView.findViewById(R.id.tv_title);
        TextView nameTv = contentView.findViewById(R.id.tv_name);
        FrescoImageView avatarImg = contentView.findViewById(R.id.img_avatar);
        UserInfoEntity userInfo = UserUtils.getUserInfo(ctx);
        nameTv.setText(userInfo.username);
        avatarImg.setImageUri(userInfo.avatar);
        contentView.findViewById(R.id.tv_apply).setOnClickListener((view) -> {
           Tracker.onClick(view);
           if(null != listener)
           {
               listener.applyClick(type);
           }
           dismiss();
        });
        contentView.findViewById(R.id.tv_back).setOnClickListener((view) -> {
            Tracker.onClick(view);
            dismiss();
        });
        setContentView(contentView);

        Window win = getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = ScreenUtils.getScreenWidth(ctx);
            win.setAttributes(params);
            win.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * `type` and the title are updated only when the dialog is not already showing; a call while
     * it is open keeps the earlier type. Type 1 selects the order title, and any other value
     * selects the audition title.
     */
    public void showDialog(int type) {
        if (!isShowing()) {
            this.type = type;
            if(type == 1)
            {
                titleTv.setText(context.getString(R.string.live_order_title));
            }else {
                titleTv.setText(context.getString(R.string.live_audition_title));
            }
            this.show();
        }
    }

    public interface LiveRequestListener {
        void applyClick(int type);
    }
}
