package com.melrinex.phtt.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches an input bar between the soft keyboard and the emoji panel (the bottom layout that
 * holds the emoji banner): the smile button opens the panel and hides the keyboard, or closes the
 * panel and brings the keyboard back; touching the input while the panel is open closes it. The
 * voice layout is hidden whenever the panel opens.
 */
public class EmotionKeyboardManager {

    private final Activity activity;
    private final InputMethodManager inputManager;
    private View bottomLayout;
    private View banner;
    private View voiceLayout;
    private View smileView;
    private View contentView;
    private EditText inputView;

    private EmotionKeyboardManager(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboardManager bind(Activity activity) {
        return new EmotionKeyboardManager(activity);
    }

    public EmotionKeyboardManager setBottomLayout(View bottomLayout) {
        this.bottomLayout = bottomLayout;
        return this;
    }

    public EmotionKeyboardManager setBanner(View banner) {
        this.banner = banner;
        return this;
    }

    public EmotionKeyboardManager setVoiceLayout(View voiceLayout) {
        this.voiceLayout = voiceLayout;
        return this;
    }

    public EmotionKeyboardManager setSmileView(View smileView) {
        this.smileView = smileView;
        return this;
    }

    public EmotionKeyboardManager setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionKeyboardManager setInputView(EditText inputView) {
        this.inputView = inputView;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public EmotionKeyboardManager build() {
        if (smileView != null) {
            smileView.setOnClickListener(v -> {
                if (getEmotionPanel() != null && getEmotionPanel().isShown()) {
                    hidePanel();
                    showSoftInput();
                } else {
                    showPanel();
                }
            });
        }
        if (inputView != null) {
            inputView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && getEmotionPanel() != null
                        && getEmotionPanel().isShown()) {
                    hidePanel();
                    showSoftInput();
                }
                return false;
            });
        }
        return this;
    }

    /** The panel that holds the emoji banner. */
    public View getEmotionPanel() {
        return bottomLayout;
    }

    /** Back to the plain input: voice layout hidden, soft keyboard closed. */
    public void reset() {
        if (voiceLayout != null) {
            voiceLayout.setVisibility(View.GONE);
        }
        hideSoftInput();
    }

    public void showPanel() {
        hideSoftInput();
        if (voiceLayout != null) {
            voiceLayout.setVisibility(View.GONE);
        }
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hidePanel() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void showSoftInput() {
        if (inputView == null || inputManager == null) {
            return;
        }
        inputView.requestFocus();
        inputView.post(() -> inputManager.showSoftInput(inputView, 0));
    }

    private void hideSoftInput() {
        if (inputManager == null) {
            return;
        }
        View focus = inputView != null ? inputView : activity.getCurrentFocus();
        if (focus != null) {
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
