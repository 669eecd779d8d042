/*
 * Builds a centred popup that shows the msg text of a ReportTimeEntity. It closes when its close
 * image is tapped, when the user touches outside it, or three seconds after it is constructed. The
 * one-argument constructor applies the SelectDialog style, and both constructors build the views
 * at once, so setData can be called straight after construction and chained before show().
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.ReportTimeEntity;
import com.ganhigh.melrinex.R;

public class ShowCoinDialog extends Dialog {

    private Context context;
    private TextView contentTv;

    public ShowCoinDialog(Context ctx) {
        this(ctx, R.style.SelectDialog);
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_cashout_layout, null);
        contentTv = contentView.findViewById(R.id.tv_content);
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

        // closes itself after three seconds
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, 3000);
        setContentView(contentView);

        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

    }

    /**
     * Writes timeEntity.msg into the content view built in initViews and returns this so the call
     * can be chained.
     */
    public ShowCoinDialog setData(ReportTimeEntity timeEntity) {
        contentTv.setText(timeEntity.msg);
        return this;
    }

    public ShowCoinDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }


}
