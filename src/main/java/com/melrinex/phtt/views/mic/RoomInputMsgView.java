package com.melrinex.phtt.views.mic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The room's chat input bar: show() opens it with the soft keyboard, onSoftInputChanged(height)
 * keeps it just above the keyboard and closes it when the keyboard goes (height 0). Send (the
 * button or the keyboard's send key) hands the typed text to the SendMsgListener; the room clears
 * the input and hides the bar once the message is out.
 */
public class RoomInputMsgView extends LinearLayout {

    public interface SendMsgListener {
        void onSendMsg(CharSequence text);
    }

    private final EditText input;
    private SendMsgListener sendMsgListener;
    private boolean keyboardShown;

    public RoomInputMsgView(Context context) {
        this(context, null);
    }

    public RoomInputMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    send();
                }
                return true;
            }
            return false;
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView sendButton = new TextView(context);
        sendButton.setText("Send");
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setPadding(pad * 2, pad, pad * 2, pad);
        sendButton.setOnClickListener(v -> send());
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setVisibility(GONE);
    }

    private void send() {
        CharSequence text = input.getText();
        if (sendMsgListener != null && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString().trim())) {
            sendMsgListener.onSendMsg(text.toString().trim());
        }
    }

    public void setSendMsgListener(SendMsgListener listener) {
        this.sendMsgListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            input.post(() -> imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT));
        }
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        input.clearFocus();
        setTranslationY(0);
        setVisibility(GONE);
    }

    public void clearInput() {
        input.setText("");
    }

    /** The soft keyboard's height in pixels, 0 when it closed. */
    public void onSoftInputChanged(int height) {
        if (height > 0) {
            keyboardShown = true;
            setTranslationY(-height);
        } else {
            setTranslationY(0);
            if (keyboardShown && getVisibility() == VISIBLE) {
                hide();
            }
            keyboardShown = false;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
