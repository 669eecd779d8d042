package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes for a numeric code (SMS code, room password, invitation or cash-out code): one
 * digit per box, typed into one hidden edit text that covers the row. Every change calls
 * OnInputListener.onInput(); a full code (CODE_LENGTH digits, the length of the server's SMS
 * codes) calls onComplete(code). setCode fills the boxes, clearCode empties them.
 */
public class VerificationCodeInputView extends FrameLayout {

    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }

    public static final int CODE_LENGTH = 6;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private EditText edit;
    private OnInputListener listener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int gap = dp(6);
        int size = dp(44);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(6));
            background.setStroke(dp(1), Color.LTGRAY);
            box.setBackground(background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1f);
            params.leftMargin = gap;
            params.rightMargin = gap;
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        edit = new EditText(context);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        edit.setBackground(null);
        edit.setTextColor(Color.TRANSPARENT);
        edit.setCursorVisible(false);
        edit.setLongClickable(false);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                if (listener != null) {
                    listener.onInput();
                    if (s.length() == CODE_LENGTH) {
                        listener.onComplete(s.toString());
                    }
                }
            }
        });
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        setOnClickListener(v -> getEtFocus(edit));
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    /** Shows the code in the boxes (at most CODE_LENGTH characters). */
    public void setCode(String code) {
        edit.setText(code == null ? "" : code);
        edit.setSelection(edit.getText().length());
    }

    public void clearCode() {
        edit.setText("");
    }

    public EditText getEdit() {
        return edit;
    }

    /** Focuses the edit text and opens the soft keyboard on it. */
    public void getEtFocus(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
