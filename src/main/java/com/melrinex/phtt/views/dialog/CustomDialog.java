package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/*** <p>     用法
* <p>  CustomDialog dialog2=new CustomDialog(this,200,205,layout1,R.style.dialog);
* <p> 参数 1 is context
* <p> 参数 2 is width
* <p> 参数 3 is height
* <p> 参数 4 is View
* <p> 参数 5 is dialogstyle
*/
public class CustomDialog extends Dialog {

    /**
     * 使用自定义的View 宽与高是WRAP_CONTENT
     *
     * @param context     上下文
     * @param contentView 使用者定义的view
     * @param dialogstyle 样式
     */
    public CustomDialog(Context context, View contentView, int dialogstyle) {
        super(context, dialogstyle);
        setContentView(contentView);
        Window window = getWindow();
        // getWindow() is used without a null check. The size is left as the layout gives it; only
        // the gravity is set.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Returns the display density, the factor between dp and px.
     */
    public float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * 定义cutom view的宽与高
     *
     * @param context     上下文
     * @param width       dialog宽度
     * @param height      dialog高度
     * @param contentView dialog's view
     * @param dialogstyle dialog style
     */
    public CustomDialog(Context context, int width, int height, View contentView,
                        int dialogstyle) {
        super(context, dialogstyle);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        // width and height are in dp and converted to px, e.g. 200 at density 3.0 gives 600 px.
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

}
