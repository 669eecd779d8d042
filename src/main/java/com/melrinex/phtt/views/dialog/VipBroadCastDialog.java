/*
 * Lets the user type a broadcast message for a channel and send it through ChannelApi. While
 * typing, a counter out of 40 updates and the send button switches backgrounds depending on
 * whether the text is empty. Sending shows the activity's loading view. On success the returned
 * coin balance is stored and the dialog dismissed. A plain failure shows the error as a toast and
 * keeps the dialog open. onOtherFail opens a prompt whose Buy button launches the coin purchase
 * screen.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

import app.ui.base.HttpCallback;

import app.channel.api.ChannelApi;

public class VipBroadCastDialog extends Dialog {

    private ChannelApi model;
    private BaseActivity context;
    private EditText tv_content;
    private TextView tv_right;
    private TextView txt_tv;
    private BroadCastJoinEntity entity;

    public VipBroadCastDialog(@NonNull BaseActivity context, BroadCastJoinEntity entity) {
        this(context, entity, R.style.SelectDialog);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_send_broad, null);

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());

        tv_content = view.findViewById(R.id.tv_content);
        tv_right = view.findViewById(R.id.tv_right);

        txt_tv = view.findViewById(R.id.txt_tv);

        // A positive level or -1 picks the first label, while zero or any other negative picks the
        // second; entity must be non-null here.
        int vip_show_level = entity.vip_show_level;
        if (vip_show_level > 0 || vip_show_level == -1) {
            tv_right.setText("Send(2k Stars)");
        } else {
            tv_right.setText("Send(2K Stars)");
        }

        tv_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (null != txt_tv) {
                    // Shows the length the watcher reports, so 12 characters reads "12/40".
                    txt_tv.setText(charSequence.length() + "/40");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null != editable) {
                    String tvContent = editable.toString();
                    if (null != tv_right) {
                        // Uses bg_f2_30 while the text is empty and btn_post_yellow_30 once it has
                        // content.
                        tv_right.setBackgroundResource(TextUtils.isEmpty(tvContent) ? R.drawable.bg_f2_30 : R.drawable.btn_post_yellow_30);
                    }
                }
            }
        });

        tv_right.setOnClickListener(v -> {
            if (null != context && null != tv_content) {
                String content = tv_content.getText().toString();
                // Empty text sends nothing; the text is not trimmed, so content made only of
                // spaces is still sent.
                if (!TextUtils.isEmpty(content)) {
                    sendBroad(content);
                }
            }
        });

        setContentView(view);
        setCanceled(false);
        setCancelable(false);

        Window win = getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            win.setAttributes(params);
        }
    }

    /**
     * 发送广播
     *
     * @param content 广播内容
     */
    private void sendBroad(String content) {
        // Loading is shown before the request, and each callback path hides it first.
        context.showLoading("");
        context.request(model.sendChannelMessage(content, entity.channel_id), new HttpCallback<HttpResult<PrizeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<PrizeEntity> result) {
                context.dismissLoading();
                // The balance is saved only while the activity is alive and the result is
                // non-null, but the dialog is dismissed either way.
                if (!context.isFinishing()) {
                    if (result != null) {
                        // The coin value from the response data becomes the stored gold balance.
                        UserPrefs.setGold(context, result.data.u_coin);
                    }
                }
                dismiss();
            }

            @Override
            protected void onFail(String err) {
                context.dismissLoading();
                ToastUtils.showShort(err);
            }

            @Override
            public void onOtherFail(String err) {
                context.dismissLoading();
                // The server's message becomes the title of the purchase prompt.
                showDiamondDialog(err);
            }
        });
    }

    private void showDiamondDialog(String des) {
        // Cancel does nothing, while Buy opens CoinBuyActivity1 with "type" set to 1 in the
        // bundle.
        new SelectDialog(context).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                Bundle buddle = new Bundle();
                buddle.putInt("type", 1);
                context.launchActivity(CoinBuyActivity1.class, buddle);
            }
        })

                .setTitle(des)
                .setLeftTitle("Cancel")
                .setRightTitle("Buy")
                .showDialog();
    }


    /**
     * 从窗口分离时关闭dialog
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }


    public VipBroadCastDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }


    public DialogClickListener listener;


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    public VipBroadCastDialog(@NonNull BaseActivity context, BroadCastJoinEntity entity, @StyleRes int themeResId) {
        // Fields are set before initViews, which reads entity.vip_show_level, entity.channel_id at
        // send time, and the context for width and requests.
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        model = new ChannelApi();
        initViews();
    }


    public VipBroadCastDialog setCanceled(boolean canceled) {
        this.setCanceledOnTouchOutside(canceled);
        return this;
    }

    public VipBroadCastDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

}
