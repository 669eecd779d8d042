/*
 * Shows a screen-sized overlay with a mini_lay choice and an exit_lay choice. They report 1 and 2
 * through IListener.click, and then the overlay closes. A tap anywhere else on the root closes it
 * without calling the listener.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class CloseMyRoomDialog extends Dialog {

    private IListener listener;
    private String room_mode;

    public CloseMyRoomDialog(Context context,String room_mode, IListener listener) {
        this(context,room_mode, listener, R.style.SelectDialog);
    }

    public CloseMyRoomDialog(Context context,String room_mode, IListener listener, int themeResId) {
        super(context, themeResId);
        this.listener = listener;
        this.room_mode = room_mode;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, com.ganhigh.melrinex.R.layout.dialog_exit_my_room, null);
        // Taps on the background reach layout_root and only close the overlay. The two choices
        // have their own handlers.
        view.findViewById(com.ganhigh.melrinex.R.id.layout_root).setOnClickListener(v -> dismiss());
        // mini_lay is hidden when room_mode is "sudGame", so in that mode only the exit choice can
        // be tapped. room_mode must be non-null, because equals is called on it.
        view.findViewById(com.ganhigh.melrinex.R.id.mini_lay).setVisibility(room_mode.equals("sudGame")?View.GONE:View.VISIBLE);
        view.findViewById(com.ganhigh.melrinex.R.id.mini_lay).setOnClickListener(v -> {
            listener.click(1);
            dismiss();
        });
        view.findViewById(com.ganhigh.melrinex.R.id.exit_lay).setOnClickListener(v -> {
            listener.click(2);
            dismiss();
        });
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (DisplayUtils.getScreenWidth(context));
            // Full-screen height lets layout_root catch every tap outside the two choices.
            attributes.height = (DisplayUtils.getScreenHeight(context));
            window.setAttributes(attributes);
        }
    }

    public void showDialog() {
        if (!isShowing()) show();
    }

    /**
     * The click type is 1 for mini_lay and 2 for exit_lay.
     */
    public interface IListener {
        void click(int clickType);
    }
}
