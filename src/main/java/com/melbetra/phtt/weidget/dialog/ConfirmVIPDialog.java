/*
 * Confirmation dialog that shows a VIP pass count and a total price, computed as the count times
 * the per-pass price string parsed as an int. Confirm calls the listener's submit and then
 * dismisses; close only dismisses. updateNeedNum refreshes the labels and the total in place.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class ConfirmVIPDialog extends Dialog {
    private TextView num_tv;
    private TextView num_vip_tv;
    private TextView price_tv;
    private Context context;
    private String price;
    private int num;
    private onTouchListener listener;

    public ConfirmVIPDialog(Context context, int num, String price, onTouchListener listener) {
        this(context, num, price, R.style.SelectDialog);
        // The listener is assigned after initViews has run. It is only read inside the confirm
        // click handler.
        this.listener = listener;
    }

    public ConfirmVIPDialog(Context context, int num, String price, int theme) {
        super(context, theme);
        this.context = context;
        this.num = num;
        this.price = price;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_confirm_vip, null);
        num_tv = view.findViewById(R.id.num_tv);
        num_vip_tv = view.findViewById(R.id.num_vip_tv);
        price_tv = view.findViewById(R.id.price_tv);
        num_tv.setText(String.format("x%s", String.valueOf(num)));
        num_vip_tv.setText(String.format("VIP Pass * %s", String.valueOf(num)));
        // With num 3 and price "50" the total shows 150. A non-integer string such as "4.5"
        // throws, the exception is swallowed, and the price view keeps its layout text.
        try {
            price_tv.setText(String.valueOf(num * Integer.valueOf(price)));
        } catch (NumberFormatException e) {

        }
        view.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            listener.submit();
            dismiss();
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {

            // The width is four fifths of the screen width, so 1080 px gives 864 px.
            ViewGroup.LayoutParams param = window.getAttributes();
            int h = ScreenUtils.getScreenWidth(context);
            int m = 4 * h / 5;
            param.width = m;
            window.setAttributes((WindowManager.LayoutParams) param);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Same calculation with needNum. On a parse failure, the price view keeps whatever it last
     * showed.
     */
    public void updateNeedNum(int needNum) {
        num_tv.setText(String.format("x%s", String.valueOf(needNum)));
        num_vip_tv.setText(String.format("VIP Pass x %s", String.valueOf(needNum)));
        try {
            price_tv.setText(String.valueOf(needNum * Integer.valueOf(price)));
        } catch (NumberFormatException e) {

        }
    }

    public interface onTouchListener {
        void submit();
    }
}
