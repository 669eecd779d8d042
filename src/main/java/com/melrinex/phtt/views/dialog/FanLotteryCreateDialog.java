/*
 * Shows a form for a broadcast's fan lottery that either creates a new one or, when the joined
 * broadcast already carries one, ends it. initViews fills the form from entity.fan_lottery when it
 * is present and sets the launch button to pick one of the two paths. The prize is chosen through
 * a popup whose choice is kept in prize_s. Both paths send their server call through the hosting
 * BaseActivity and show its loading indicator meanwhile. On success they notify the
 * DialogListener, with the new lottery or with null after termination, and then dismiss.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.FansLotteryEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.pwindow.SelectPrizePopwindow;
import com.ganhigh.melrinex.R;

import app.live.ui.LiveCastApi;

import listener.DialogClickListener;

import app.ui.base.HttpCallback;

public class FanLotteryCreateDialog extends Dialog implements View.OnClickListener {
    private BaseActivity context;
    private TextView prize_tv;
    private ImageView select_img;
    /**
     * Prize label chosen in the popup. It starts empty, so creation stays blocked until a prize is
     * picked, and createFanLottery maps it to the server level.
     */
    private String prize_s = "";
    private TextView btn_launch;
    /**
     * Receives createSuccess after either request succeeds. It may be left null, in which case the
     * dialog only dismisses.
     */
    public DialogListener listener;
    private EditText edit_name, edit_amount, edit_slot, edit_pice;
    /**
     * The joined broadcast, which must be non-null because initViews reads it at once. Whether its
     * fan_lottery is non-null decides between terminating and creating, and its channel_id goes
     * with both requests.
     */
    private BroadCastJoinEntity entity;
    private LiveCastApi model;

    public FanLotteryCreateDialog(BaseActivity context, BroadCastJoinEntity entity) {
        this(context, entity, R.style.SelectDialog);
    }

    public FanLotteryCreateDialog(BaseActivity context, BroadCastJoinEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        model = new LiveCastApi();
        initViews();
    }

    public FanLotteryCreateDialog setCanceled(boolean isOutCanceled) {
        setCanceledOnTouchOutside(isOutCanceled);
        return this;
    }

    /**
     * Blocks both outside touches and the back key, so the dialog closes only through explicit
     * dismiss calls.
     */
    public FanLotteryCreateDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public FanLotteryCreateDialog setListener(DialogListener clickListener) {
        listener = clickListener;
        return this;
    }

    /**
     * Avoids calling show on a dialog that is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_set_fan_lottery, null);

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        // The path is chosen on each tap from entity.fan_lottery. An existing lottery is
        // terminated after a confirmation prompt; otherwise the form is validated and submitted.
        view.findViewById(R.id.btn_launch).setOnClickListener(v -> {
            if (entity.fan_lottery != null) {
                showCloseTip();
            } else {
                createFanLottery();
            }
        });
        edit_name = view.findViewById(R.id.edit_name);
        edit_amount = view.findViewById(R.id.edit_amount);
        edit_slot = view.findViewById(R.id.edit_slot);
        edit_pice = view.findViewById(R.id.edit_pice);
        prize_tv = view.findViewById(R.id.prize_tv);
        select_img = view.findViewById(R.id.select_prize);
        btn_launch = view.findViewById(R.id.btn_launch);

        // The arrow image and the prize label both open the same picker.
        select_img.setOnClickListener(this);
        prize_tv.setOnClickListener(this);

        // For an existing lottery the fields are prefilled, and voucher_level is shown as the raw
        // server value, not as the picker's label.
        if (entity.fan_lottery != null) {
            btn_launch.setText(R.string.terminate_fan_lottery);
            edit_name.setText(entity.fan_lottery.lottery_name);
            edit_amount.setText(String.valueOf(entity.fan_lottery.voucher_num));
            edit_slot.setText(String.valueOf(entity.fan_lottery.total_slot));
            edit_pice.setText(String.valueOf(entity.fan_lottery.init_coin));
            prize_tv.setText(entity.fan_lottery.voucher_level);
        } else {
            btn_launch.setText(R.string.launch_fan_lottery);
        }
        setContentView(view);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            int width = DisplayUtils.getScreenWidth(context);
            // The dialog takes seven eighths of the screen width; on a 1080 px wide screen the
            // integer math gives 1080 * 7 / 8 = 945.
            params.width = (int) (width * 7 / 8);
            dialogWindow.setAttributes(params);
        }
    }

    private void showCloseTip() {
        // Termination needs confirmation: only the right-hand Yes button goes on to
        // closeFanLottery, and the left callback does nothing here.
        new SelectDialog(context).setContentTitle("After termination, players' gems will be sent back to their wallet. Are you sure to terminate the Fan Lottery?").setRightTitle("Yes")
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        closeFanLottery();
                    }
                }).showDialog();
    }

    private void closeFanLottery() {
        // Nothing is sent when there is no lottery to end. The request carries the channel and the
        // lottery's start time.
        if (entity == null || entity.fan_lottery == null) return;
        context.showLoading("");
        context.request(model.fetchChannelStartTime(entity.channel_id, entity.fan_lottery.start_time), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                context.hideLoading();
                if (context != null) {
                    if (listener != null) {
                        // Null is passed because termination yields no new lottery, so listeners
                        // must accept a null argument.
                        listener.createSuccess(null);
                    }
                    dismiss();
                }
            }

            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to the arrow image whichever view was tapped and is given the
        // current prize_s. A pick updates both prize_s and the visible label.
        new SelectPrizePopwindow(context, prize_s).setClickItem(new SelectPrizePopwindow.OnClickItem() {
            @Override
            public void click(String s) {
                prize_s = s;
                prize_tv.setText(s);
            }

        }).show(select_img);
    }


    /**
     * Callback for a completed create or terminate. data is the created lottery, or null after
     * termination.
     */
    public interface DialogListener {

        void createSuccess(FansLotteryEntity data);
    }

    private void createFanLottery() {
        String name = edit_name.getText().toString().trim();
        // Only the exact label "Rare Fragment" maps to the "epic" level. Any other value becomes
        // "normal", including an empty one, though an empty one is rejected below.
        String prize = prize_s.equals("Rare Fragment") ? "epic" : "normal";
        String count = edit_amount.getText().toString().trim();
        String slot = edit_slot.getText().toString().trim();
        String price = edit_pice.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("Please enter the name");
            return;
        }
        if (TextUtils.isEmpty(prize_s)) {
            ToastUtils.showShort("Please select a prize");
            return;
        }
        // Each numeric field is optional: an empty value skips its check and is sent as an empty
        // string.
        if (!TextUtils.isEmpty(count)) {
            // Double.valueOf lets decimal input through, which is then truncated. For example,
            // "2.9" passes as 2 while "0.5" truncates to 0 and is rejected. Text that is not a
            // number is rejected with the same message.
            double number;
            try {
                number = Double.valueOf(count);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("Must be greater than 0");
                return;
            }
            int number_int = (int) number;
            if (number_int <= 0) {
                ToastUtils.showShort("Must be greater than 0");
                return;
            }
        }
        if (!TextUtils.isEmpty(slot)) {
            double number;
            try {
                number = Double.valueOf(slot);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("Please enter a number between 1-50");
                return;
            }
            int number_int = (int) number;
            // Values below 1, including fractions, are rejected before truncation. The raw
            // string, not the truncated int, is what gets sent.
            if (number < 1 || number_int > 50) {
                ToastUtils.showShort("Please enter a number between 1-50");
                return;
            }
        }
        // Price passes when its truncated value lies from 0 to 1000000. For example, "12.7" passes
        // as 12, while the raw "12.7" string is what gets sent.
        if (!TextUtils.isEmpty(price)) {
            double number;
            try {
                number = Double.valueOf(price);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("Please enter a number between 1-1000000");
                return;
            }
            int number_int = (int) number;
            if (number_int < 0 || number_int > 1000000) {
                ToastUtils.showShort("Please enter a number between 1-1000000");
                return;
            }
        }

        context.showLoading("");
        // All values go as trimmed strings, and prize carries the mapped level rather than the
        // label.
        context.request(model.createLotteryChannel(entity.channel_id, price, prize, count, slot, name), new HttpCallback<HttpResult<FansLotteryEntity>>() {
            @Override
            protected void onSuccess(HttpResult<FansLotteryEntity> data) {
                context.hideLoading();
                if (context != null) {
                    // The server's own message is used as the success toast.
                    ToastUtils.showShort(data.message);

                    if (listener != null) {
                        listener.createSuccess(data.data);
                    }
                    dismiss();
                }
            }

            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }
        });

    }

    /**
     * Calls dismiss on every detach, so a detached dialog is also treated as closed.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }
}
