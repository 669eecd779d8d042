/*
 * Bottom sheet that shows the dialog_game_success layout at full screen width, anchored to the
 * bottom of the screen, and closes when img_close is tapped. The view is built in initView from
 * the constructors, so the dialog can be shown as soon as it exists, and showDialog calls show
 * only when it is not already up.
 */
package com.melrinex.phtt.views.dialog;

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

public class GameFinishBottomDialog extends Dialog {
    private Context context;
    TextView textView;
    private QueueEntity entity;
    private ItemListener listener;

    public GameFinishBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        initView(context);
    }


    /**
     * Inflates the layout, wires the close icon to dismiss, and sets the content before touching
     * the window, so the width and gravity apply to the sheet that is shown.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_game_success, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        setContentView(view);

        // Width and gravity go through the window's layout params, and the null check skips them
        // when there is no window.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Checking isShowing first turns a second call on an open dialog into a no-op.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * theme is a style resource passed straight to Dialog; the one-argument constructor passes
     * ActionSheetDialogStyle here.
     */
    public GameFinishBottomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView(context);
    }

    public interface ItemListener{
        void click();
    }


}
