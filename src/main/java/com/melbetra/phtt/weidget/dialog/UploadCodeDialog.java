/*
 * A dialog that collects a code and a server region. The radio group keeps serverString in step
 * with the checked button and marks that button as selected. Cancel dismisses and reports 1 with
 * an empty code. Done reports 2 with the trimmed code. Both pass the region along.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.BoldRadioButton;
import com.ganhigh.melrinex.R;

public class UploadCodeDialog extends Dialog {
    private Context context;
    private EditText edit_code;
    private ImageView cancel_tv, done_tv;
    private RadioGroup rg_btn;
    private BoldRadioButton server_na, server_asia, server_eur;
    /**
     * Reported as-is if the user never changes the radio selection.
     */
    private String serverString = "Asia";
    private SelectItem item;

    public UploadCodeDialog(@NonNull Context context) {
        this(context, R.style.SelectDialog1);
    }

    public UploadCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_code_layout, null);
        edit_code = view.findViewById(R.id.edit_code);
        cancel_tv = view.findViewById(R.id.cancel_tv);
        done_tv = view.findViewById(R.id.done_tv);
        rg_btn = view.findViewById(R.id.rg_btn);
        server_na = view.findViewById(R.id.server_na);
        server_asia = view.findViewById(R.id.server_asia);
        server_eur = view.findViewById(R.id.server_eur);
        // All three selected flags are cleared first, so exactly one button appears selected. An
        // id outside these three leaves none selected and serverString unchanged.
        rg_btn.setOnCheckedChangeListener((group, checkedId) -> {
            Tracker.onCheckedChanged(group, checkedId);
            server_na.setSelected(false);
            server_asia.setSelected(false);
            server_eur.setSelected(false);
            switch (checkedId) {
                case R.id.server_asia:
                    server_asia.setSelected(true);
                    serverString = "Asia";
                    break;
                case R.id.server_eur:
                    server_eur.setSelected(true);
                    serverString = "Europe";
                    break;
                case R.id.server_na:
                    server_na.setSelected(true);
                    serverString = "North America";
                    break;
            }
        });
        // Dismisses first, then reports a cancel with an empty code and the current region.
        cancel_tv.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            if (item != null) {
                item.clickDone(1, "", serverString);
            }
        });
        // Done trims the code before checking and reporting it. An empty field, or one of only
        // spaces, shows a toast and keeps the dialog open.
        done_tv.setOnClickListener(v -> {
            Tracker.onClick(v);
            // With no listener set, Done just dismisses without checking the field.
            if (item != null) {
                String code = edit_code.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    item.clickDone(2, code, serverString);
                } else {
                    ToastUtils.showShort("Sorry, the code must be in 6 letters. Please input again.");
                    return;
                }
            }
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Four fifths of the screen width, using integer math.
            lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(lp);
        }
    }


    /**
     * Chainable; the listener is read when a button is tapped, so it can be set after
     * construction.
     */
    public UploadCodeDialog setListener(SelectItem listener) {
        this.item = listener;
        return this;
    }


    /**
     * Calls show only when the dialog is not already on screen.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface SelectItem {
        /**
         * code：1 取消， 2：完成
         */
        void clickDone(int code, String userCode, String server);
    }

}
