/*
 * A full-width bottom sheet with a close icon and a contact button. The contact button calls the
 * ItemListener given to the first constructor and then dismisses; the close icon only dismisses.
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
import com.melbetra.phtt.entry.QueueEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class CutLineSuccessBottomDialog extends Dialog {
    private Context context;
    private QueueEntity entity;
    private ItemListener listener;
    TextView textView;

    public CutLineSuccessBottomDialog(Context context, ItemListener listener) {
        // Uses the bottom-sheet style. The listener is kept in a field that the contact handler
        // reads at click time, so it only needs to be set before a click.
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.entity = entity;
        this.listener = listener;
        initView(context);
    }

    public CutLineSuccessBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.dialog_cut_line_success, null);
        rootView.findViewById(R.id.img_close).setOnClickListener(view -> {
            Tracker.onClick(view);
            dismiss();
        });
        ((TextView) rootView.findViewById(R.id.contact_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Built through the two-argument theme constructor, listener stays null, so it is
                // only called when set.
                if (listener != null) {
                    listener.click();
                }
                // Dismisses after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Full width at the bottom; the height comes from the layout.
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }

    /**
     * Single callback for the contact button, with no arguments.
     */
    public interface ItemListener {
        void click();
    }
}
