/*
 * Pops up a two-action menu for one chat conversation: remove it, or toggle its mute state. The
 * caller passes the conversation with setData and a ConversationListener with setListener,
 * chaining both before showDialog. Each action dismisses the dialog first, then hands the stored
 * entity to the listener if one is set.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.bean.ChatMessageEntity;
import listener.ConversationListener;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class ConversationDialog extends Dialog {
    public ConversationListener listener;
    private TextView muteTv;

    public ConversationDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private Context context;

    public ConversationDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private ChatMessageEntity data;

    private void initViews() {
        View dialogView = View.inflate(getContext(), R.layout.dialog_coversation_layout, null);
        dialogView.findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Dismisses before notifying, so the listener runs while the dialog is already
                // closing. data is whatever setData stored last, and is null if setData was never
                // called.
                dismiss();
                if (listener != null) {
                    listener.onRemove(data);
                }
            }
        });
        muteTv = dialogView.findViewById(R.id.tv_mute);
        muteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (listener != null) {
                    listener.onMute(data);
                }
            }
        });
        setContentView(dialogView);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Two thirds of the screen width, for example 720 px on a 1080 px wide screen. The
            // height stays as the theme sets it.
            layoutParams.width = DisplayUtils.getScreenWidth(context) * 2 / 3;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    /**
     * data must be non-null, because its mute flag is read at once. The label reads "Unmute Chat"
     * for a muted conversation and "Mute Chat" otherwise.
     */
    public ConversationDialog setData(ChatMessageEntity data) {
        this.data = data;
        if (muteTv != null) {
            muteTv.setText(data.mute ? "Unmute Chat" : "Mute Chat");
        }
        return this;
    }

    public ConversationDialog setListener(ConversationListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }
}
