/*
 * Shows the title, text and button label from an InviteUrlEntity. The close icon calls leftClick,
 * logs a close event and dismisses. The right button calls rightClick, logs an open event with
 * "api", starts WebViewActivity with the entity's url and title, and dismisses. setData must run
 * first, because the right button reads the entity. Touches outside do not close the dialog.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.bean.InviteUrlEntity;
import listener.DialogClickListener;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.TrackUtils;
import com.ganhigh.melrinex.R;

public class CommDialog extends Dialog {
    private InviteUrlEntity entity;
    private DialogClickListener listener;
    /**
     * Kept so that the right button can start WebViewActivity.
     */
    private Context context;
    private TextView titleTv;
    private TextView contentTv;
    private TextView butTv;

    public CommDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public CommDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_comm_layout, null);
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        butTv = view.findViewById(R.id.tv_right);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The listener is optional here and on the right button, but the tracking call
                // always runs.
                if (listener != null) {
                    listener.leftClick();
                }
                TrackUtils.trackDialogClose();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.rightClick();
            }
            TrackUtils.trackDialogOpen("api");
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            // The url and title travel under the keys "url" and "title".
            bundle.putString("url", entity.url);
            bundle.putString("title", entity.title);
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismiss();
        });
        setContentView(view);
        // Only touches outside are blocked. Cancelable keeps its default, so the back key can
        // still close the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080 px wide screen gives a window 864 px wide.
            lp.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(lp);
        }
    }

    /**
     * Dereferences entity at once to fill the three text views, so it needs a non-null entity. The
     * listener may be null, since both handlers check it.
     */
    public CommDialog setData(InviteUrlEntity entity, DialogClickListener listener) {
        this.entity = entity;
        this.listener = listener;
        titleTv.setText(entity.title);
        contentTv.setText(entity.content);
        butTv.setText(entity.button_label);
        return this;
    }
}
