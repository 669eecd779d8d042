/*
 * Confirms a VIP pass purchase by showing the pass count and a total equal to that count times the
 * unit price string. Confirm calls the submit listener and then dismisses; the close icon only
 * dismisses. updateNeedNum recomputes the labels and the total when the count changes.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class ConfirmVIPDialog extends Dialog {

    private TextView price_tv;
    private Context context;
    private String price;
    private int num;
    private TextView num_tv;
    private TextView num_vip_tv;

    public ConfirmVIPDialog(Context context, int num, String price,onTouchListener listener) {
        // The listener is set only after initViews has run; the confirm click reads it at click
        // time.
        this(context, num,price,R.style.SelectDialog);
        this.listener = listener;
    }

    public ConfirmVIPDialog(Context context,int num, String price, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.num = num;
        this.price = price;
        initViews();
    }

    private void initViews() {
        View parent = View.inflate(getContext(), R.layout.dialog_confirm_vip, null);
        num_tv = parent.findViewById(R.id.num_tv);
        num_vip_tv = parent.findViewById(R.id.num_vip_tv);
        price_tv = parent.findViewById(R.id.price_tv);

        num_tv.setText(String.format("x%s", String.valueOf(num)));
        num_vip_tv.setText(String.format("VIP Pass * %s", String.valueOf(num)));
        // Total is num times the parsed price, for example 3 × "20" shows 60; a non-integer price
        // leaves the layout text unchanged.
        try {
            int p = num * Integer.valueOf(price);
            price_tv.setText(String.valueOf(p));
        }catch (NumberFormatException e){
        }
        parent.findViewById(R.id.confirm_tv).setOnClickListener(t-> {
            listener.submit();
            dismiss();
        });
        parent.findViewById(R.id.img_close).setOnClickListener(t->dismiss());
        setContentView(parent);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (DisplayUtils.getScreenWidth(context) * 4 / 5);
            dialogWindow.setAttributes(lp);
        }

    }


    public void showDialog(){
        if(!isShowing()){
            this.show();
        }
    }

    public interface onTouchListener{
        void submit();
    }
    private onTouchListener listener;

    /**
     * The count label here uses "x" where initViews uses "*"; a price that fails to parse leaves
     * the previous total shown.
     */
    public void updateNeedNum(int num){
        num_tv.setText(String.format("x%s", String.valueOf(num)));
        num_vip_tv.setText(String.format("VIP Pass x %s", String.valueOf(num)));
        try {
            int p = num * Integer.valueOf(price);
            price_tv.setText(String.valueOf(p));
        }catch (NumberFormatException e){
        }
    }
}
