/*
 * Shows a small dialog with two actions, ignore and block, for one chat message entry, and reports
 * the chosen action to a listener along with the entity and list position stored beforehand.
 * Callers construct it, then chain setData and setListener, then call showDialog. Each button
 * dismisses the dialog first and then notifies the listener, so the listener receives whatever
 * entity and position were set most recently.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.ChatMessageEntity;
import com.melbetra.phtt.listener.MessageRequestListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class MessageRequestDialog extends Dialog {
    private Context context;
    private TextView blockTv;
    private MessageRequestListener listener;
    private int position;
    private ChatMessageEntity entity;

    public MessageRequestDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public MessageRequestDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_message_request_layout, null);
        // The listener is null-checked, so without one a tap only closes the dialog.
        view.findViewById(R.id.tv_ignore).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            if (listener != null) {
                listener.ignore(entity, position);
            }
        });
        blockTv = view.findViewById(R.id.tv_block);
        blockTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            if (listener != null) {
                listener.block(entity, position);
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The multiplication runs before the integer division, so a 1080 px wide screen gives
            // a 720 px dialog.
            params.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            window.setAttributes(params);
        }
    }


    /**
     * This must be called before a button is tapped; otherwise the listener receives a null entity
     * and position 0.
     */
    public MessageRequestDialog setData(ChatMessageEntity entity, int position) {
        this.entity = entity;
        this.position = position;
        return this;
    }

    public MessageRequestDialog setListener(MessageRequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The isShowing guard makes repeated calls harmless while the dialog is already on screen.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
