/*
 * Shows a bottom sheet for rating an order's supplier with one of three radio choices and a
 * written message, or for showing an existing comment read-only. setData fills in the supplier's
 * avatar and name, and when the order already has a comment it switches the sheet to display mode.
 * Submit sends the message and a rating string to a RateListener. The star numbers read by setData
 * and the rating strings sent on submit use one mapping: rb_a is 3, rb_b is 2 and rb_c is 1.
 */
package com.melbetra.phtt.weidget.dialog;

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

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.OrderItemEntity;
import com.melbetra.phtt.listener.RateListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SendRateDialog extends Dialog {

    private FrescoImageView avatar;
    private TextView nameTv;
    private RadioGroup radioGroup;
    private EditText inputEdt;
    private TextView contentTv;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private TextView submitTv;

    private RateListener listener;
    private OrderItemEntity entity;
    private BaseActivity context;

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
        // Numbered from the lowest rating: radioButton1 is rb_c (1) and radioButton3 is rb_a (3).
        radioButton1 = view.findViewById(R.id.rb_c);
        radioButton2 = view.findViewById(R.id.rb_b);
        radioButton3 = view.findViewById(R.id.rb_a);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        submitTv = view.findViewById(R.id.tv_submit);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                String message = inputEdt.getText().toString();
                // An empty message does nothing and the sheet stays open. Any message also does
                // nothing while no listener is set.
                if (!TextUtils.isEmpty(message)) {
                    if (listener != null) {
                        int id = radioGroup.getCheckedRadioButtonId();
                        // rb_a, or no checked button (id -1), keeps the default "3"; rb_b gives
                        // "2" and rb_c gives "1".
                        String rate = "3";
                        switch (id) {
                            case R.id.rb_b:
                                rate = "2";
                                break;
                            case R.id.rb_c:
                                rate = "1";
                            default:
                                break;
                        }
                        listener.submit(message, rate);
                        dismiss();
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

    /**
     * Call this before showing so the avatar and name are filled in. entity must not be null,
     * because its fields are read at once.
     */
    public SendRateDialog setData(OrderItemEntity entity) {
        this.entity = entity;
        avatar.setImageUri(entity.supplier_avatar);
        nameTv.setText(entity.supplier_username);
        // With an existing comment the sheet becomes display-only: the content is shown, input and
        // submit are hidden, and a star from 1 to 3 checks the matching button. Any other star
        // leaves the group as it was. Without a comment this method changes only the avatar and
        // name.
        if (entity.comment != null) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(entity.comment.content);
            inputEdt.setVisibility(View.GONE);
            submitTv.setVisibility(View.GONE);
            switch (entity.comment.star) {
                case 3:
                    radioButton3.setChecked(true);
                    break;
                case 2:
                    radioButton2.setChecked(true);
                    break;
                case 1:
                    radioButton1.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        return this;
    }

    public SendRateDialog setListener(RateListener listener) {
        this.listener = listener;
        return this;
    }


    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }
}
