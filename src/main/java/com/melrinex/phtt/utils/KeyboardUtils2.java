/*
 * Static helpers that hide or show the soft keyboard through the system InputMethodManager. Each
 * method looks up that service from the given Context or Activity and does nothing when it is
 * null. Hiding works through a view's window token, and showing first makes the EditText focusable
 * and focused.
 */
package com.melrinex.phtt.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public abstract class KeyboardUtils2 {

    /**
     * 隐藏键盘
     * @param context Context
     * @param editText EditText
     */
    public static void hideKeyboard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // Flags 0 asks for a plain hide, and the token ties the request to the window this
            // view is attached to.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardForActivity(Activity activity) {
        // The focused view supplies the window token; with no focus a fresh View stands in, and
        // since it is attached to no window its token is null.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     * @param context Context
     * @param editText EditText
     */
    public static void showKeyboard(Context context, EditText editText) {

        if (null != editText) {
            // Focusability and focus are set before showSoftInput, because the input method works
            // on the view that holds focus.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();//获取焦点
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                // 显示软键盘
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }
    }
}
