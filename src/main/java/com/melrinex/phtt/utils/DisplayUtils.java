/*
 * Static helpers for Android UI work: converting dp and sp to pixels from the display density,
 * reading screen and status-bar sizes, placing a popup next to an anchor view, building
 * GradientDrawable shapes, setting status-bar look through window flags and system UI visibility,
 * and turning numbers and durations into short display strings. The methods keep no state; each
 * reads what it needs from the Context, Activity or View passed in, and only dpToPxDefault reaches
 * for the application instance in MyApp.instance. calculatePopupPosition builds on getScreenWidth
 * and getScreenHeight. The two transparent-status-bar methods end by calling setLightStatusBar,
 * whose flags replace the ones set just before it.
 */
package com.melrinex.phtt.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.melrinex.phtt.bean.QRCodeEntity;
import com.melrinex.phtt.frame.MyApp;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Locale;

public abstract class DisplayUtils {
    public static int dpToPx(Context context, float dpValue) { // 根据手机的分辨率 dp 的单位转成为 px(像素)
        float scale = context.getResources().getDisplayMetrics().density;
        // Scales by density and adds 0.5 before the int cast so positive values round to the
        // nearest pixel: at density 2.75, 10dp gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPxDefault(float dpValue) { // 根据手机的分辨率 dp 的单位转成为 px(像素)
        // Uses the application context held in MyApp.instance, so callers need no context of their
        // own; a null MyApp.instance makes this fail with a NullPointerException.
        return dpToPxFromContext(MyApp.instance, dpValue);
    }

    public static int dpToPxFromContext(Context context, float dpValue) { // 根据手机的分辨率 dp 的单位转成为 px(像素)
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) { // 根据手机的分辨率 sp 的单位转成为 px(像素)
        // scaledDensity includes the user's font-size setting, so the same sp value yields more
        // pixels when larger text is chosen; rounding works as in dpToPx.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static long parseLong(String str) {
        // Goes through BigDecimal so decimal and exponent strings parse too, with the fraction
        // dropped: "12.9" gives 12 and "1E3" gives 1000. Null throws NullPointerException and
        // non-numeric text throws NumberFormatException.
        return new BigDecimal(str).longValue();
    }

    public static void removeFromParent(SurfaceView sv) {
        ViewParent vp = sv.getParent();
        if (vp != null) {
            // The parent is taken to be a FrameLayout; any other ViewGroup parent makes this cast
            // throw ClassCastException.
            FrameLayout parent = (FrameLayout) vp;
            parent.removeView(sv);
        }
    }

    /**
     * 设置状态栏为透明
     */
    @SuppressLint("RestrictedApi")
    public static void setStatusBarFlags(Activity activity, boolean isTranslucent) {
        Window window = activity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar colour itself, so
        // it is added in both modes.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (isTranslucent) {
            // The translucent flag is cleared so the transparent colour shows instead of the
            // system's translucent scrim; the layout flags then let content extend under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            // The other mode restores the system translucent bar and resets system UI visibility,
            // which drops any fullscreen layout flags set earlier.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 计算popupwindows的位置
     *
     * @param anchorView  参照控件
     * @param contentView 要显示的控件
     */
    public static int[] calculatePopupPosition(View anchorView, View contentView) {

        int[] windowPos = new int[2];
        final int anchorLoc[] = new int[2];
        //获取锚点View在屏幕上的位置
        anchorView.getLocationOnScreen(anchorLoc);
        //获取锚点View的高
        final int anchorHeight = anchorView.getHeight();
        //获取屏幕的宽
        final int screenWidth = DisplayUtils.getScreenWidth(anchorView.getContext());
        final int screenHeight = DisplayUtils.getScreenHeight(anchorView.getContext());
        //计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < contentView.getMeasuredHeight());
        final int height = contentView.getMeasuredHeight();
        final int width = contentView.getMeasuredWidth();
        if (isNeedShowUp) {
            // Both branches put the popup flush against the right screen edge; only the vertical
            // position depends on the direction.
            windowPos[0] = screenWidth - width;
            windowPos[1] = anchorLoc[1] - height;
        } else {
            windowPos[0] = screenWidth - width;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;

    }

    public static GradientDrawable createRoundedDrawable(Integer strokewidth, Float cornerRadius, float[] cornerRadii, int shape, Integer strokeColor, Integer fillColor) {

        GradientDrawable shapeDrawable = new GradientDrawable();

        if (fillColor != null) shapeDrawable.setColor(fillColor);
        shapeDrawable.setShape(shape);

        // When both a single radius and a per-corner array are given, the array is applied last
        // and decides the corners.
        if (cornerRadius != null) shapeDrawable.setCornerRadius(cornerRadius);
        if (cornerRadii != null) shapeDrawable.setCornerRadii(cornerRadii);

        // A stroke is drawn only when width and colour are both supplied; either one alone is
        // ignored.
        if (strokewidth != null && strokeColor != null)
            shapeDrawable.setStroke(strokewidth, strokeColor);
        return shapeDrawable;

    }

    public static String formatDuration(int length) {
        StringBuffer sc = new StringBuffer();
        // Whole hours are removed by the modulo, so only minutes and seconds within the hour
        // appear: 3725 seconds gives min 2 and seconds 5, shown as "2:05".
        int seconds = length % 3600 % 60;
        int min = length % 3600 / 60;
        if (min < 10) {
            //分钟不补零
            sc.append(min).append(":");
        } else {
            sc.append("").append(min).append(":");
        }
        if (seconds < 10) {
            //位数小于10补零
            sc.append("0").append(seconds);
        } else {
            sc.append("").append(seconds);
        }

        return sc.toString();
    }

    public static Integer[] getViewCenter(ImageView iv) {
        Integer[] viewCenter = new Integer[2];
        Rect frame = new Rect();
        iv.getGlobalVisibleRect(frame);
        int w = iv.getWidth();
        int h = iv.getHeight();
        // Adds half the full width and height to the top-left of the visible rectangle; if the
        // view is partly clipped, the point moves away from the true centre by the hidden amount.
        viewCenter[0] = frame.left + w / 2;
        viewCenter[1] = frame.top + h / 2;
        return viewCenter;
    }

    public static String toQrCodeJson(int type, String content) {
        QRCodeEntity entity = new QRCodeEntity();
        // The type goes into the entity's phtt field and the content into value, then Gson turns
        // the entity into a JSON string.
        entity.phtt = type;
        entity.value = content;
        return new Gson().toJson(entity);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getContentHeight(Context context) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Subtracts the status bar height, which is 0 when the system dimension is not found, so
        // then the full metrics height is returned.
        height -= getStatusBarHeight(context);
        return height;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the framework dimen by name at run time; getIdentifier returns 0 when no such
        // resource exists, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    public static int getRealScreenWidth(Context context) {


        WindowManager windowManager = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the whole display including system decoration areas, so the
        // result can be larger than getScreenWidth.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        return metrics.widthPixels;
    }

    public static String formatMillions(int count) {
        // Counts below one million come back as plain digits; 2,500,000 becomes "2.50M".
        // Formatting uses the default locale, so the decimal separator may be a comma.
        if (count < 1000_000) return String.valueOf(count);
        double million = count / 1000000.0;
        return String.format(Locale.getDefault(), "%.2f", million) + "M";
    }

    public static String formatCompactFloat(float count) {
        // Negative values clamp to 0. Each band divides by its unit and keeps two decimals: 1500f
        // gives "1.50K" and 2.5e9f gives "2.50B". Values under 1000 use Float.toString, so 999f
        // prints "999.0".
        if (count < 0) count = 0f;
        if (count >= 1000_000_000f) {
            double b = count / 1_000_000_000.0;
            return String.format(Locale.getDefault(), "%.2f", b) + "B";
        }
        if (count >= 1000_000f && count < 1000_000_000f) {
            double million = count / 1000000.0;
            return String.format(Locale.getDefault(), "%.2f", million) + "M";
        }
        if (count >= 1000f && count < 1000_000f) {
            double k = count / 1000.0;
            return String.format(Locale.getDefault(), "%.2f", k) + "K";

        }
        return String.valueOf(count);
    }

    public static String formatCompactInt(int count) {
        if (count < 0) count = 0;
        // Integer form of formatCompactFloat. Below 1000 it prints plain digits, so 999 gives
        // "999" and 1000 gives "1.00K"; the int limit of about 2.1 billion caps the B band near
        // "2.15B".
        if (count >= 1000_000_000) {
            double b = count / 1_000_000_000.0;
            return String.format(Locale.getDefault(), "%.2f", b) + "B";
        }
        if (count >= 1000_000 && count < 1000_000_000) {
            double million = count / 1000000.0;
            return String.format(Locale.getDefault(), "%.2f", million) + "M";
        }
        if (count >= 1000 && count < 1000_000) {
            double k = count / 1000.0;
            return String.format(Locale.getDefault(), "%.2f", k) + "K";

        }
        return String.valueOf(count);
    }

    public static String formatCompactIntNoDecimals(int count) {
        // %.0f rounds half up, so 1500 gives "2K". The band is chosen before rounding, so 999,999
        // divides to 999.999 and prints "1000K".
        if (count < 0) count = 0;
        if (count >= 1000_000_000) {
            double b = count / 1_000_000_000.0;
            return String.format(Locale.getDefault(), "%.0f", b) + "B";
        }
        if (count >= 1000_000 && count < 1000_000_000) {
            double million = count / 1000000.0;
            return String.format(Locale.getDefault(), "%.0f", million) + "M";
        }
        if (count >= 1000 && count < 1000_000) {
            double k = count / 1000.0;
            return String.format(Locale.getDefault(), "%.0f", k) + "K";

        }
        return String.valueOf(count);
    }

    public static String formatCompactIntOneDecimal(int count) {
        // Keeps one decimal per band: 1234 gives "1.2K" and 1,250,000 gives "1.3M".
        if (count < 0) count = 0;
        if (count >= 1000_000_000) {
            double b = count / 1_000_000_000.0;
            return String.format(Locale.getDefault(), "%.1f", b) + "B";
        }
        if (count >= 1000_000 && count < 1000_000_000) {
            double million = count / 1000000.0;
            return String.format(Locale.getDefault(), "%.1f", million) + "M";
        }
        if (count >= 1000 && count < 1000_000) {
            double k = count / 1000.0;
            return String.format(Locale.getDefault(), "%.1f", k) + "K";
        }
        return String.valueOf(count);
    }

    public static String formatCompactLongOneDecimal(long count) {
        // Same bands as formatCompactIntOneDecimal for long input, so values past the int range
        // also reach the B band: 5,000,000,000 gives "5.0B".
        if (count < 0L) count = 0L;
        if (count >= 1_000_000_000L) {
            double b = count / 1_000_000_000.0;
            return String.format(Locale.getDefault(), "%.1f", b) + "B";
        }
        if (count >= 1_000_000L && count < 1_000_000_000L) {
            double million = count / 1_000_000.0;
            return String.format(Locale.getDefault(), "%.1f", million) + "M";
        }
        if (count >= 1_000L && count < 1_000_000L) {
            double k = count / 1_000.0;
            return String.format(Locale.getDefault(), "%.1f", k) + "K";
        }
        return String.valueOf(count);
    }

    public static String formatCompactFloatTenK(float count) {
        if (count < 0f) count = 0f;
        if (count >= 1_000_000_000f) {
            double b = count / 1_000_000_000.0;
            return String.format(Locale.getDefault(), "%.2f", b) + "B";
        }
        if (count >= 1_000_000f && count < 1_000_000_000f) {
            double million = count / 1_000_000.0;
            return String.format(Locale.getDefault(), "%.2f", million) + "M";
        }
        // The K band starts at 10,000 here instead of 1,000, so 5000f falls through to
        // Float.toString and prints "5000.0", while 25000f gives "25.00K".
        if (count >= 10_000f && count < 1_000_000f) {
            double k = count / 1000.0;
            return String.format(Locale.getDefault(), "%.2f", k) + "K";
        }
        return String.valueOf(count);
    }

    public static String formatCompactFloatNoDecimals(float count) {
        if (count < 0f) count = 0f;
        if (count >= 1_000_000_000f) {
            double b = count / 1_000_000_000.0;
            return String.format(Locale.getDefault(), "%.0f", b) + "B";
        }
        if (count >= 1_000_000f && count < 1_000_000_000f) {
            double million = count / 1_000_000.0;
            return String.format(Locale.getDefault(), "%.0f", million) + "M";
        }
        if (count >= 1_000f && count < 1_000_000f) {
            double k = count / 1_000.0;
            return String.format(Locale.getDefault(), "%.0f", k) + "K";
        }
        // Unlike the other formatters, small values also go through %.0f, so 12.6f prints "13"
        // rather than "12.6".
        return String.format(Locale.getDefault(), "%.0f", count);
    }

    /**
     * 设置page背景是白色或者黑色
     */

    public static void setLightStatusBar(Activity activity, boolean isWhite) {
        View decor = activity.getWindow().getDecorView();
        // Both branches replace the whole system UI visibility and keep LAYOUT_FULLSCREEN, so
        // content still draws under the status bar; only the icon colour changes.
        if (isWhite) {
            //设置状态栏白底黑字
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            //设置状态栏黑底白字
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        View decor = activity.getWindow().getDecorView();
        // Dark icons over the given colour; the fullscreen layout flag lets content go under the
        // bar, and the steps below pad the content back down.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Window window = activity.getWindow();
        window.setStatusBarColor(color);

        ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Only the first child of the content frame is set to fit system windows;
        // requestApplyInsets makes it read the insets again now so it gets padding for the status
        // bar. With no child, only the colour and flags change.
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            childView.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(childView);
        }

    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        // This call replaces the flags set two lines above with LAYOUT_STABLE and
        // LAYOUT_FULLSCREEN, so the icons end up light on the transparent bar.
        setLightStatusBar(activity, false);
    }

    public static void setDarkTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        // Ends with the light-status-bar flags, so the icons turn dark, which suits pages with a
        // light background.
        setLightStatusBar(activity, true);
    }

}
