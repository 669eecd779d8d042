/*
 * Shows a bottom sheet with a close icon and a contact action; the contact action calls the
 * optional ItemListener and then dismisses the dialog. Both constructors build the views through
 * initView. The listener constructor first hands off to the theme constructor and sets its own
 * fields afterwards. The click handler reads the listener field at click time, so it uses the
 * value assigned last.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.QueueEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

/**
 * 插队成功底部弹窗
 */

public class CutLineSuccessBottomDialog extends Dialog {

    TextView textView;
    private Context context;
    private QueueEntity entity;
    private ItemListener listener;

    public CutLineSuccessBottomDialog(Context context, ItemListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.entity = entity;
        this.listener = listener;
        initView(context);
    }

    private void initView(final Context context) {
        @SuppressLint("InflateParams")
        View rootView = View.inflate(context, R.layout.dialog_cut_line_success, null);
        rootView.findViewById(R.id.img_close).setOnClickListener(view -> dismiss());
        TextView contact_tv = rootView.findViewById(R.id.contact_tv);
        contact_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built through the two-argument theme constructor, listener stays null,
                // so it is only called when set.
                if (listener != null) {
                    listener.click();
                }
                dismiss();
            }
        });

        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The sheet spans the full screen width and is anchored to the bottom.
            lp.width = DisplayUtils.getScreenWidth(context); // width
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    public CutLineSuccessBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    /**
     * A single-method callback for the contact action, so a lambda can implement it.
     */
    public interface ItemListener {

        void click();
    }


}
