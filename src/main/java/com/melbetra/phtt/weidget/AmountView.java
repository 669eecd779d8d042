/*
 * A quantity picker with decrease and increase buttons around a non-focusable text field. amount
 * is the single count. setAmount and the buttons write it and mirror it into the field, and
 * afterTextChanged parses the field back into amount, capping the shown text at goods_storage (100
 * unless set). Only button changes notify OnAmountChangeListener, passing the amount and the
 * position from setPosition (-1 by default); setAmount does not notify.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.ganhigh.melrinex.R;

/**
 * 数量选择器
 */

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {


    private static final String TAG = "AmountView";

    private EditText etAmount;
    private Button btnDecrease, btnIncrease;

    private int position = -1;
    private int amount = 0;
    private int goods_storage=100;
    private OnAmountChangeListener mListener;


    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
        // With the field unfocusable, the keyboard does not edit it, so in this class its text
        // changes only through setText.
        etAmount.setFocusable(false);
    }


    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public int getAmount() {
        return amount;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Negative values are still stored and shown; only amounts of 0 or more make the field and the
     * decrease button visible. setText triggers afterTextChanged, which re-parses the value and
     * caps it.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        etAmount.setText(amount + "");
        if(amount >=0){
            etAmount.setVisibility(VISIBLE);
            btnDecrease.setVisibility(VISIBLE);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.btnDecrease) {
            // Decrease only runs above 1, so taps never go below 1. For example, 2 becomes 1, and
            // a further tap does nothing and sends no callback.
            if (amount > 1) {
                amount = amount - 1;
                etAmount.setText(amount + "");
                if (amount == 0) {
                    amount = 1;
                }
                etAmount.clearFocus();
                if (mListener != null) {
                    mListener.onAmountChange(this, amount, position);
                }
            }
        } else if (id == R.id.btnIncrease) {
            // Increase stops at goods_storage. With the default 100, 99 becomes 100, and the next
            // tap is ignored.
            if (amount < goods_storage) {
                amount = amount + 1;
                etAmount.setText(amount + "");
                if(amount >=0){
                    etAmount.setVisibility(VISIBLE);
                    btnDecrease.setVisibility(VISIBLE);
                }
                etAmount.clearFocus();
                if (mListener != null) {
                    mListener.onAmountChange(this, amount, position);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(s.toString().isEmpty())
            return;
        // A value above the limit resets the text, which re-enters this method and parses the
        // capped value. For example, setAmount(150) with a limit of 100 sets amount to 150, the
        // text is reset to "100", and the re-entry sets amount to 100.
        amount = Integer.valueOf(s.toString());
        if (amount > goods_storage){
            etAmount.setText(""+goods_storage);
        }
    }

    public interface OnAmountChangeListener {

        /**
         * view is this AmountView, and position is whatever setPosition last stored.
         */
        void onAmountChange(View view, int amount, int position);
    }
}
