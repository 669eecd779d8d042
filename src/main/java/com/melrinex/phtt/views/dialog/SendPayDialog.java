/*
 * Shows an order's diamond cost next to the user's stored diamond balance in a dialog pinned to
 * the bottom of the screen, and offers either a submit button or a recharge button depending on
 * whether the balance covers the cost. The constructor builds the view once. showDialog must then
 * be called with the order id and cost to fill in the values, choose the visible button and show
 * the dialog. Closing goes through a confirmation dialog, and recharging opens the coin purchase
 * screen.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;
import listener.PayListener;

public class SendPayDialog extends Dialog {

    private CheckBox diamondCb;
    private TextView coinTv;
    private TextView leftCoinTv;
    private TextView rechargeTv;
    private TextView subTv;
    private PayListener listener;
    private String orderId;
    private String diamond;
    /**
     * Integer cost parsed in showDialog; it stays zero until the first call.
     */
    private int costDiamond = 0;

    public SendPayDialog setListener(PayListener listener) {
        return this;
    }

    public SendPayDialog(BaseActivity context) {
        this(context, R.style.ActionSheetDialogStyle);
    }


    public SendPayDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_send_pay, null);
        diamondCb = view.findViewById(R.id.cb_pay);
        coinTv = view.findViewById(R.id.tv_total);
        leftCoinTv = view.findViewById(R.id.tv_value);
        // The balance is read when the dialog is built and read again each time it is shown.
        diamond = UserPrefs.getDiamond(context);
        leftCoinTv.setText("Balance: " + diamond);
        // Close does not dismiss directly: it opens a SelectDialog titled with cancel_order, and
        // only that dialog's right button dismisses this one, while its left button leaves this
        // dialog open.
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            new SelectDialog(context).setTitle(context.getString(R.string.cancel_order)).setListener(new DialogClickListener() {
                @Override
                public void leftClick() {

                }

                @Override
                public void rightClick() {
                    dismiss();
                }
            }).showDialog();
        });
        rechargeTv = view.findViewById(R.id.tv_recharge);
        // Recharge leaves this dialog open while the purchase screen starts, and reports the event
        // through ChatStatUtils after starting the activity.
        rechargeTv.setOnClickListener(v -> {
            Intent intent = new Intent(context, CoinBuyActivity1.class);
            context.startActivity(intent);
            ChatStatUtils.reportRecharge(context);
        });
        subTv = view.findViewById(R.id.tv_submit);
        subTv.setOnClickListener(v -> {
            dismiss();
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context); // 宽度占满屏幕宽度
            dialogWindow.setAttributes(lp);
            // Bottom gravity together with the full width makes the dialog sit as a sheet along
            // the lower edge.
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * cost must be a plain integer string, because Integer.parseInt throws NumberFormatException
     * on values such as "1.5" or "1,000". It can be called again while the dialog is showing to
     * refresh the values.
     */
    public void showDialog(String orderId, String cost){
        this.orderId = orderId;
        coinTv.setText(cost);
        diamond = UserPrefs.getDiamond(getContext());
        leftCoinTv.setText("Balance: " + diamond);
        costDiamond = Integer.parseInt(cost);
        // Commas are stripped because the stored balance may carry thousands separators, for
        // example "1,250" becomes 1250.0. Against a cost of 1300 that balance is lower, so submit
        // is hidden and recharge is shown. A balance equal to the cost counts as enough.
        if ((Float.parseFloat(diamond.replaceAll(",", ""))) < costDiamond){
            subTv.setVisibility(View.GONE);
            rechargeTv.setVisibility(View.VISIBLE);
        }else {
            subTv.setVisibility(View.VISIBLE);
            rechargeTv.setVisibility(View.GONE);
        }
        // The guard avoids calling show twice; a repeat call only updates the texts and buttons.
        if (!isShowing()) show();
    }
}
