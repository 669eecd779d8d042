/*
 * Shows a centered dialog for entering a code and choosing a server region, and reports the result
 * through SelectItem. The radio group listener keeps serverString and the selected flags of the
 * three region buttons in step. The close icon always dismisses the dialog and reports position 1
 * with an empty code. Done reports position 2 with the trimmed code, but only once that code is
 * non-empty.
 */
package com.melrinex.phtt.views.dialog;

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
import androidx.annotation.StyleRes;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BoldArRadioButton;
import com.ganhigh.melrinex.R;

public class UploadCodeDialog extends Dialog {

    private ImageView cancel_tv, done_tv;
    private SelectItem item;
    private RadioGroup rg_btn;
    private BoldArRadioButton server_na, server_asia, server_eur;
    private EditText edit_code;
    /**
     * This region label is sent with every callback; it stays "Asia" until the radio group reports
     * a change.
     */
    private String serverString = "Asia";
    private Context context;

    public UploadCodeDialog(@NonNull Context context) {
        this(context, R.style.SelectDialog1);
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

        rg_btn.setOnCheckedChangeListener((group, checkedId) -> {
            // All three flags are cleared first so only the checked button ends up selected; an
            // unmatched id leaves none selected and keeps the previous serverString.
            server_na.setSelected(false);
            server_asia.setSelected(false);
            server_eur.setSelected(false);

            switch (checkedId) {
                case R.id.server_na:
                    server_na.setSelected(true);
                    serverString = "North America";
                    break;

                case R.id.server_asia:
                    server_asia.setSelected(true);
                    serverString = "Asia";
                    break;

                case R.id.server_eur:
                    server_eur.setSelected(true);
                    serverString = "Europe";
                    break;
            }
        });

        //X
        cancel_tv.setOnClickListener(v -> {
            // Close dismisses first and then reports position 1 with an empty code and the current
            // region.
            dismiss();
            if (null != item) {
                item.clickDone(1, "", serverString);
            }
        });
        //Done
        done_tv.setOnClickListener(v -> {
            if (null != item) {
                String code = edit_code.getText().toString().trim();
                // Only emptiness is checked, on the trimmed text, so a code of spaces is rejected.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("Sorry, the code must be in 6 letters. Please input again.");
                    return;
                }
                item.clickDone(2, code, serverString);
            }
            // The dialog stays open when the code was empty and only the toast was shown; it
            // closes otherwise, also when no listener is set.
            dismiss();
        });

        setContentView(view);

        Window win = getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Reads the context field, which the two-argument constructor sets before calling
            // initViews; four fifths of a 1080-pixel screen is 864.
            params.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            win.setAttributes(params);
        }
    }

    public interface SelectItem {
        /**
         * position is 1 for the close icon, with code "", and 2 for Done, with the non-empty
         * trimmed code.
         */
        void clickDone(int position, String code, String server);
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public UploadCodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Context must be stored before initViews, which needs it for the screen width.
        this.context = context;
        initViews();

    }


    public UploadCodeDialog setListener(SelectItem listener) {
        // May be called after construction, since both click handlers read item at tap time.
        item = listener;
        return this;
    }

}
