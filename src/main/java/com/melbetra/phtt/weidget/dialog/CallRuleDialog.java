/*
 * Shows a rules layout in a dialog whose only control, the cancel text, closes it. The
 * one-argument constructor supplies the SelectDialog theme. The theme constructor stores the
 * context before calling initViews, which needs it to compute the width.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class CallRuleDialog extends Dialog {
        private Context context;
        public CallRuleDialog(Context context) {
            this(context, R.style.SelectDialog);
        }
        public CallRuleDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
            initViews();
        }
    
        private void initViews() {
            View view = View.inflate(getContext(), R.layout.dialog_call_rule_layout, null);
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                Tracker.onClick(v);
                dismiss();
            });
            setContentView(view);
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The width is 4/5 of the screen. Multiplying first keeps integer division from
                // producing 0: for example, 1080 * 4 / 5 = 864 pixels.
                attributes.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
                window.setAttributes(attributes);
            }
        }
    }
