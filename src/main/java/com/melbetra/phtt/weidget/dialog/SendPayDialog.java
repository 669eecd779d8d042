/*
 * Asks the user to confirm paying an order in diamonds. It compares the stored diamond balance
 * with the order cost and shows either a submit button or a recharge link. showDialog must run
 * first to set the order id and cost, and the outcome goes to an OnPayDialogListener as pay or
 * cancel. Closing goes through a confirmation dialog, and recharging opens a purchase screen while
 * this sheet stays up.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.OnPayDialogListener;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;

public class SendPayDialog extends Dialog {

    private TextView coinTv;
    private TextView leftCoinTv;
    private TextView rechargeTv;
    private TextView subTv;
    private CheckBox diamondCb;

    private OnPayDialogListener listener;
    private String orderId;
    private String diamond;

    /**
     * Integer cost parsed in showDialog; this is the amount reported to pay.
     */
    private int costDiamond = 0;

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
        // The balance is read here and read again each time the dialog is shown.
        diamond = UserUtils.getDiamond(context);
        leftCoinTv.setText("Balance: " + diamond);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The close icon does not dismiss directly. Only the confirm dialog's right button
                // dismisses and cancels the order; its left button leaves this sheet open.
                SelectDialog selectDialog = new SelectDialog(context);
                selectDialog.setTitle(context.getString(R.string.cancel_order)).setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        dismiss();
                        if (listener != null) {
                            listener.cancel(orderId);
                        }
                    }

                    @Override
                    public void leftClick() {

                    }
                }).showDialog();
            }
        });
        rechargeTv = view.findViewById(R.id.tv_recharge);
        rechargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent(context, CoinBuyActivity1.class);
                // The sheet is not dismissed, and the balance label keeps its old value until
                // showDialog is called again.
                context.startActivity(intent);
                ActionTracker.trackCoinBuy(context);
            }
        });
        subTv = view.findViewById(R.id.tv_submit);
        subTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Submit always dismisses, but pay is reported only when a listener is set and the
                // diamond box is checked, so an unchecked submit closes the sheet with no
                // callback.
                dismiss();
                if (listener != null) {
                    if (diamondCb.isChecked()) {
                        listener.pay(orderId, costDiamond, "diamond");
                    }
                }
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public SendPayDialog setListener(OnPayDialogListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Calling this while the sheet is already showing refreshes the order, cost and balance
     * without showing it again. cost must be a plain integer string, or parseInt throws
     * NumberFormatException before anything is shown.
     */
    public void showDialog(String orderId, String cost) {
        this.orderId = orderId;
        coinTv.setText(cost);
        diamond = UserUtils.getDiamond(getContext());
        leftCoinTv.setText("Balance: " + diamond);
        costDiamond = Integer.parseInt(cost);
        // Commas are stripped first, so a balance of "1,250" becomes 1250.0. With cost "300" the
        // submit button shows; with cost "1500" the recharge link shows instead.
        float leftValue = Float.parseFloat(diamond.replaceAll(",", ""));
        // A balance exactly equal to the cost counts as enough.
        if (leftValue < costDiamond) {
            subTv.setVisibility(View.GONE);
            rechargeTv.setVisibility(View.VISIBLE);
        } else {
            subTv.setVisibility(View.VISIBLE);
            rechargeTv.setVisibility(View.GONE);
        }
        if (!this.isShowing()) {
            show();
        }
    }
}
