/*
 * A quantity stepper: minus and plus buttons around a number field the user cannot focus. amount
 * holds the count. Minus acts only when amount is above 1, and plus only when it is below
 * goods_storage, which is 100 by default. Each button press rewrites the field and tells the
 * listener the new amount and the position from setPosition, which is -1 until set.
 * afterTextChanged parses every change to the field back into amount, including this class's own
 * setText calls, and clamps values above goods_storage.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ganhigh.melrinex.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private final static String TAG="AmountView";
    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;
    private int position=-1;
    private int amount = 0;
    private int goods_storage = 100;
    private OnAmountChangeListener mListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_amount,this);

        etAmount=findViewById(R.id.etAmount);
        btnDecrease=findViewById(R.id.btnDecrease);
        btnIncrease=findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);

        etAmount.addTextChangedListener(this);
        // Not focusable, so the value changes only through the buttons and setAmount.
        etAmount.setFocusable(false);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id== R.id.btnDecrease){//少点
            // For example, amount 2 becomes 1, and later presses are ignored, so minus never takes
            // the count below 1.
            if(amount>1){
                amount--;
                // setText fires afterTextChanged synchronously, which parses the same value back
                // into amount.
                etAmount.setText(""+amount);
                if (amount == 0) {
                    amount = 1;
                }
                etAmount.clearFocus();
                if(mListener != null){
                    mListener.onAmountChange(this, amount,position);
                }
            }

        }else if(id== R.id.btnIncrease){//多点
            // For example, 99 becomes 100 with the default storage, after which plus does nothing.
            if(amount<goods_storage){
                amount++;
                etAmount.setText(""+amount);
                // Shows the field and the minus button, as setAmount also does.
                if(amount >= 0){
                    etAmount.setVisibility(VISIBLE);
                    btnDecrease.setVisibility(VISIBLE);
                }
                etAmount.clearFocus();
                if(mListener != null){
                    mListener.onAmountChange(this, amount,position);
                }
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().isEmpty()) {
            return;
        }

        // Worked example: setAmount(150) with storage 100 puts "150" in the field, so amount
        // becomes 150. The field is then rewritten to "100", which re-enters this method and
        // leaves amount at 100.
        amount = Integer.valueOf(editable.toString());
        if ((amount) > goods_storage) {
            etAmount.setText("" + goods_storage);
        }
    }
    public interface OnAmountChangeListener{
        void onAmountChange(View view,int amount,int position);
    }
    public void setOnAmountChangeListener( OnAmountChangeListener  onAmountChangeListener){
        this.mListener = onAmountChangeListener;
    }

    /**
     * Does not re-clamp the current amount. The new limit takes effect on the next button press or
     * text change.
     */
    public void setGoods_storage(int goods_storage){
        this.goods_storage = goods_storage;
    }

    public int getAmount(){
        return amount;
    }

    /**
     * Sets the value without notifying the listener. The setText call routes it through
     * afterTextChanged, which may clamp it.
     */
    public void setAmount(int amount){
        this.amount=amount;
        etAmount.setText(""+amount);
        if(amount >= 0){
            etAmount.setVisibility(VISIBLE);
            btnDecrease.setVisibility(VISIBLE);

        }

    }

    public void setPosition(int position){
        this.position = position;
    }
}
