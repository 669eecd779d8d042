/*
 * Displays a rating sheet for an order's supplier, with the supplier's avatar and name, three
 * radio buttons for a star rating, a text input and a submit button. setData fills the sheet from
 * an OrderItemEntity. If the order already has a comment, setData switches the sheet to read-only:
 * it shows the comment text, hides the input and submit button, and checks the radio button that
 * matches the stored star count. setData returns the dialog so it can be chained with showDialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.OrderItemEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import listener.RateListener;

public class SendRateDialog extends Dialog{
    private TextView nameTv;
    private FrescoImageView avatar;
    private TextView submitTv;
    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private TextView contentTv;
    private EditText inputEdt;
    private OrderItemEntity entity;
    private RateListener listener;
    /**
     * Keeps the BaseActivity passed in, besides the plain Context that Dialog already holds.
     */
    private BaseActivity context;

    public SendRateDialog setListener(RateListener listener) {
        return this;
    }

    public SendRateDialog(BaseActivity context) {
        this(context, R.style.ActionSheetDialogStyle);
    }


    public SendRateDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_send_rate, null);
        avatar = view.findViewById(R.id.img_avatar);
        nameTv = view.findViewById(R.id.tv_name);
        radioGroup = view.findViewById(R.id.rb_rate);
        inputEdt = view.findViewById(R.id.edit_input);
        contentTv = view.findViewById(R.id.tv_content);
        // The ids run in reverse order: radioButton1 is rb_c and radioButton3 is rb_a, so one star
        // checks rb_c and three stars check rb_a.
        radioButton1 = view.findViewById(R.id.rb_c);
        radioButton2 = view.findViewById(R.id.rb_b);
        radioButton3 = view.findViewById(R.id.rb_a);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        submitTv = view.findViewById(R.id.tv_submit);
        submitTv.setOnClickListener(v -> {
            // TextUtils.isEmpty is false for whitespace-only text, so an input of only spaces
            // passes this check.
            if (!TextUtils.isEmpty(inputEdt.getText().toString())) {
                // the rating is not sent anywhere
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context); // 宽度占满屏幕宽度
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * entity must not be null, because its supplier fields are read without a check. Visibility
     * changes only in the commented case. With no comment, the content, input and submit views
     * keep whatever state they had from the layout or an earlier call.
     */
    public SendRateDialog setData(OrderItemEntity entity){
        this.entity = entity;
        avatar.setImageUri(entity.supplier_avatar);
        nameTv.setText(entity.supplier_username);
        if (entity.comment != null) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(entity.comment.content);
            inputEdt.setVisibility(View.GONE);
            submitTv.setVisibility(View.GONE);
            int star = entity.comment.star;
            // Star values other than 1, 2 or 3 match no case, so no radio button is checked by
            // this code.
            switch (star) {
                case 3: {
                    radioButton3.setChecked(true);
                    break;
                }
                case 2: {
                    radioButton2.setChecked(true);
                    break;
                }
                case 1: {
                    radioButton1.setChecked(true);
                    break;
                }
            }
        }
        return this;
    }
    /**
     * Shows the dialog only when it is not already visible, so calling it twice opens it once.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }
}
