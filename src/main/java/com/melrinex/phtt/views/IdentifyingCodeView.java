package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The six-box code input of the desk menu (a broadcast's join code): a VerificationCodeInputView
 * that reports a full code (inputComplete) and each deleted character (deleteContent), and gives
 * the typed text with getTextContent.
 */
public class IdentifyingCodeView extends VerificationCodeInputView {

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    private int lastLength;

    public IdentifyingCodeView(Context context) {
        super(context);
    }

    public IdentifyingCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputCompleteListener(final InputCompleteListener listener) {
        setOnInputListener(new OnInputListener() {
            @Override
            public void onComplete(String code) {
                if (listener != null) {
                    listener.inputComplete();
                }
            }

            @Override
            public void onInput() {
                int length = getTextContent().length();
                if (length < lastLength && listener != null) {
                    listener.deleteContent();
                }
                lastLength = length;
            }
        });
    }

    public String getTextContent() {
        return getEdit().getText().toString();
    }
}
