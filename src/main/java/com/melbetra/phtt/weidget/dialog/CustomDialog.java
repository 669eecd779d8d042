/*
 * A generic dialog that shows any view the caller supplies, centred on screen under a given style.
 * The second constructor also sizes the window, taking width and height in dp and converting them
 * to pixels with the screen density.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View view, int style) {
        super(context, style);
        setContentView(view);
        Window win = getWindow();
        //获得布局属性
        WindowManager.LayoutParams lp = win.getAttributes();
        //设置居中
        lp.gravity = Gravity.CENTER;
        //应用属性
        win.setAttributes(lp);
    }

    /**
     * 获取屏幕密度
     */
    public float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return density;
    }

    public CustomDialog(Context context, int width, int height, View view, int style) {
        super(context, style);
        setContentView(view);
        //获取window，属性
        Window win = getWindow();
        //获得布局属性
        WindowManager.LayoutParams lp = win.getAttributes();

        // The int cast truncates. 300 dp at density 2.75 gives 825 px, and 101 dp at 2.75 gives
        // 277 px, not 277.75.
        float density = getDensity(context);
        //dp换算成px
        lp.width = (int) (width * density);
        lp.height = (int) (height * density);
        lp.gravity = Gravity.CENTER;
        //应用属性
        win.setAttributes(lp);
    }

}
