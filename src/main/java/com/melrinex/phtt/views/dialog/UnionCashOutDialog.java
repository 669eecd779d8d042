/*
 * Shows a dialog that asks the user to confirm a redemption and to enter a PayPal account. The
 * constructor takes the item being redeemed, builds the prompt from its title and price, and wires
 * the buttons. Chained setters then adjust labels, and showDialog displays the dialog. The right
 * button passes the trimmed text of the input field to the SelectListener, while the left button
 * only notifies it; both then close the dialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class UnionCashOutDialog extends Dialog {
    private TextView titleTv;
    private TextView leftTv;
    private TextView rightTv;
    private TextView topTv;

    private EditText edit_input;
    private Context context;
    /**
     * Must be non-null and have a non-null title, because initViews calls equals on the title
     * during construction.
     */
    private UnionSalaryEntity item;

    public SelectListener listener;

    public UnionCashOutDialog(Context context,UnionSalaryEntity item) {
        this(context,item, R.style.SelectDialog);
    }

    public UnionCashOutDialog(Context context, UnionSalaryEntity item,int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.item=item;
        initViews();
    }

    private void initViews() {

        View contentView = View.inflate(getContext(), R.layout.dialog_redeem_cashout_address, null);
        titleTv = contentView.findViewById(R.id.tv_title);
        rightTv = contentView.findViewById(R.id.tv_right);
        leftTv = contentView.findViewById(R.id.tv_left);
        topTv = contentView.findViewById(R.id.tv_top);

        edit_input = contentView.findViewById(R.id.edit_input);
        // Picks the USD amount shown in the prompt by exact match on the item's title. For
        // example, a title of "1000 Php" yields "20 USD". Any title not listed, including a
        // different spelling or spacing, falls through to "2 USD".
        String money="";
        if (item.title.equals("500 Php")) {
            money="10 USD";
        } else if (item.title.equals("1000 Php")) {
            money="20 USD";
        }else if (item.title.equals("15000 Php")) {
            money="300 USD";
        }else{
            money="2 USD";
        }
        // The prompt shows item.price, while the title only selects the USD amount, so both fields
        // feed the text.
        titleTv.setText("You want to redeem "+item.price+" for "+money+" via the following paypal account?");

        leftTv.setOnClickListener(v -> {
            if (listener != null) listener.leftClick();
            dismiss();
        });
        rightTv.setOnClickListener(v -> {
            // The trimmed text is passed on without any check, so a blank entry reaches rightClick
            // as an empty string.
            String content = edit_input.getText().toString().trim();
            if (listener != null) listener.rightClick(content);
            dismiss();
        });

        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Multiplying first keeps the integer division from truncating; a 720-pixel-wide
            // screen gives 720 * 5 / 6 = 600.
            layoutParams.width = DisplayUtils.getScreenWidth(context) * 5 / 6;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Dismisses the dialog whenever its window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Like every setter here, returns this for chaining; the null check only fails if the layout
     * lacks the view.
     */
    public UnionCashOutDialog setRightTitle(String text) {
        if (rightTv != null) {
            rightTv.setText(text);
        }
        return this;
    }

    public UnionCashOutDialog setLeftTitle(String text) {
        if (leftTv != null) {
            leftTv.setText(text);
        }
        return this;
    }

    /**
     * Hides the left button, leaving the right one as the only action.
     */
    public UnionCashOutDialog setSignalBtn() {
        if (leftTv != null) {
            leftTv.setVisibility(View.GONE);
        }
        return this;
    }

    public UnionCashOutDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public UnionCashOutDialog setTopTitle(int resId) {
        if (topTv != null) {
            topTv.setText(resId);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Ignores null or empty text, so the top view keeps its current state; the int overload always
     * shows it.
     */
    public UnionCashOutDialog setTopTitle(String text) {
        if (topTv != null && text != null && !text.isEmpty()) {
            topTv.setText(text);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public UnionCashOutDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * Disables both outside-touch and back-key cancelling, so only the buttons close the dialog.
     */
    public UnionCashOutDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public UnionCashOutDialog setTitle(String text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
        return this;
    }


    public UnionCashOutDialog setTitleRes(int res) {
        if (titleTv != null) {
            titleTv.setText(res);
        }
        return this;
    }

    /**
     * Writes the same view as setTitle, which also holds the prompt built in initViews, so calling
     * either replaces that prompt.
     */
    public UnionCashOutDialog setContentTitle(String text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
        return this;
    }


    public UnionCashOutDialog setContentTitle(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    public UnionCashOutDialog setListener(SelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) show();
    }

    /**
     * rightClick receives the trimmed account text, which may be empty.
     */
    public interface SelectListener {
        void leftClick();

        void rightClick(String content);
    }
}
