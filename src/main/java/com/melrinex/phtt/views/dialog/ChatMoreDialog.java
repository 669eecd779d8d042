/*
 * Shows a full-width sheet at the bottom of the screen with profile, report and cancel entries.
 * Profile passes 0 and report passes 1 to the caller's CallBack, and then the sheet closes. Cancel
 * only closes it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class ChatMoreDialog extends Dialog {

    private Activity activity;
    private CallBack callBack;

    public interface CallBack {
        void callBack(int type);
    }

    /**
     * Only this constructor builds the content. The callback is stored before initView, and the
     * click handlers read it only when tapped, so it must be non-null by then.
     */
    public ChatMoreDialog(Context context,CallBack callBack) {
        this(context, R.style.ActionSheetDialogStyle);
        this.callBack = callBack;
        initView(context);
    }

    /**
     * Applies just the theme. Used alone, it leaves the dialog with no content and no callback.
     */
    public ChatMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_chat_more, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_profile).setOnClickListener(v -> {
            // The callback runs before dismiss, so the receiver can act while the sheet is still
            // attached.
            callBack.callBack(0);
            dismiss();
        });
        view.findViewById(R.id.tv_report).setOnClickListener(v -> {
            callBack.callBack(1);
            dismiss();
        });
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (DisplayUtils.getScreenWidth(context));
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) show();
    }
}
