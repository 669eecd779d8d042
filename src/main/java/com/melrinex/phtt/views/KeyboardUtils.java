/*
 * Static helpers that hide, show or toggle the soft keyboard through InputMethodManager.
 */
package com.melrinex.phtt.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 隐藏键盘
     * @param context context
     * @param view    view
     */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a view in the window where the keyboard is open.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, a new View is created so the call has a view to take a token from;
        // a view that is not attached has no window token.
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, EditText editText) {
        if (editText != null) {
            // The field is made focusable and given focus first, because the input method shows
            // only for a view that has focus.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager imm = inputManager;
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager imm = inputManager;
        // Shows the keyboard if it is hidden and hides it if it is shown, using the forced flag
        // when it shows.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
