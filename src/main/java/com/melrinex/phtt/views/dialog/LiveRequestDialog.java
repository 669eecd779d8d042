/*
 * Bottom sheet showing the signed-in user's name and avatar under a title picked by a request
 * type; the apply button reports that type to a listener and then closes the sheet. The listener
 * constructor delegates to the theme constructor, which stores the context and builds the views
 * before the listener is assigned. That order works because the listener is only read inside the
 * click handler. Callers open the sheet through showDialog, which stores the type and sets the
 * title.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class LiveRequestDialog extends Dialog {
    private TextView titleTv;
    private LiveRequestDialog.LiveRequestListener listener;
    private Context context;
    /**
     * Type from the last showDialog call, read by the apply handler; it stays 0 until showDialog
     * runs.
     */
    private int type;

    public LiveRequestDialog(BaseActivity context, LiveRequestDialog.LiveRequestListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
    }

    private void initView(Context context) {

        View container = View.inflate(context, R.layout.dialog_live_request, null);
        titleTv = container.findViewById(R.id.tv_title);
        TextView nameTv = container.findViewById(R.id.tv_name);
        FrescoImageView iv_avatar = container.findViewById(R.id.img_avatar);
        // Name and avatar are read only here, at construction, so the sheet keeps these values for
        // as long as the instance lives.
        UserInfoEntity userInfo = UserPrefs.getUserInfo(context);
        nameTv.setText(userInfo.username);
        iv_avatar.setImageUri(userInfo.avatar);
        container.findViewById(R.id.tv_apply).setOnClickListener(v -> {
            if (listener != null) {
                listener.applyClick(this.type);
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        });
        container.findViewById(R.id.tv_back).setOnClickListener(view -> dismiss());
        setContentView(container);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = DisplayUtils.getScreenWidth(context);
            lp.width = width;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog(int type) {
        if (!isShowing()) {
            this.type = type;
            // Type 1 selects the order title; every other value, including 0, selects the audition
            // title.
            if (type == 1){
                titleTv.setText(context.getString(R.string.live_order_title));
            }else {
                titleTv.setText(context.getString(R.string.live_audition_title));
            }
            show();
        }
    }

    public LiveRequestDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.initView(context);
    }

    public interface LiveRequestListener {
        void applyClick(int type);
    }
}
