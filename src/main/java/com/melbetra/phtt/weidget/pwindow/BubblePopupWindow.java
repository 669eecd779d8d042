/*
 * Shows a caller-supplied view inside a BubbleRelativeLayout whose leg points back at an anchor
 * view. setBubbleView must run before any show call, because the show methods read bubbleView and
 * measure the content view. Each show call first sets the leg side and offset on bubbleView, then
 * places the popup beside the anchor using the anchor's screen coordinates and the content's
 * natural measured size. Calling a show method while the popup is visible dismisses it instead, so
 * repeated taps toggle it.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melbetra.phtt.weidget.BubbleRelativeLayout;

/**
 * 气泡背景浮窗
 */
public class BubblePopupWindow extends PopupWindow {

    /**
     * Created in setBubbleView and kept so the show methods can set the leg side and offset on it
     * before each display.
     */
    private BubbleRelativeLayout bubbleView;
    private Context context;

    public BubblePopupWindow(Context context) {
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // With clipping disabled, the explicit screen coordinates passed to showAtLocation may
        // place the window partly off screen instead of being pushed back inside.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Picks above or below the anchor by whether the space under it is smaller than the content
     * height. Example: screen height 1920, anchor top 1700, anchor height 100, content height 200
     * gives 1920-1700-100=120<200, so y=1700-200=1500. x is always right-aligned to the screen
     * edge.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // UNSPECIFIED lets the content report its natural size, which is what the fit test needs.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    // 获取屏幕高度
    public static int getScreenHeight(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.heightPixels;
    }

    // 获取屏幕宽度
    public static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.widthPixels;
    }

    /**
     * 测量view高度
     */
    public int getMeasureHeight() {
        // measure(0, 0) is an UNSPECIFIED spec with size 0, so this returns the content's natural
        // height regardless of the popup's set size. It is re-measured on every call.
        getContentView().measure(0, 0);
        return getContentView().getMeasuredHeight();
    }

    /**
     * 测量view宽度
     */
    public int getMeasuredWidth() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredWidth();
    }

    /**
     * 设置气泡内容
     */
    public void setBubbleView(View contentView) {
        // A new wrapper is made on each call, so calling this again replaces both the content and
        // the bubble that later show calls configure.
        bubbleView = new BubbleRelativeLayout(context);
        bubbleView.setBackgroundColor(Color.TRANSPARENT);
        bubbleView.addView(contentView);
        setContentView(bubbleView);
    }

    /**
     * 重新设置气泡尺寸
     */
    public void setParam(int width, int height) {
        // These replace the WRAP_CONTENT sizes set in the constructor. Positions computed in show
        // still use the measured content size, not these values.
        setWidth(width);

        setHeight(height);
    }

    /**
     * 显示气泡，默认显示在锚点view的上方
     */
    public void show(View frindCircleView) {
        // The leg offset defaults to half the content's measured width, which centres the leg on a
        // top-placed bubble.
        show(frindCircleView, Gravity.TOP, getMeasuredWidth() / 2);
    }

    /**
     * 与show相同，但向下显示时气泡腿对准屏幕水平中间
     */
    public void showCenter(View anchorView, int postion, float offsetDip) {
        // Differs from show only for BOTTOM, where the leg offset is half the screen width minus
        // 20 rather than the content width minus 20.
        if (!isShowing()) {
            // The leg points opposite to the placement side: a bubble left of the anchor gets its
            // leg on the right, and so on. A postion other than the four Gravity sides matches
            // neither switch, so nothing is configured or shown.
            BubbleRelativeLayout.BubbleLegOrientation orientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
            switch (postion) {
                case Gravity.LEFT:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.RIGHT;
                    bubbleView.setBubbleParams(orientation, offsetDip);
                    break;
                case Gravity.RIGHT:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
                    bubbleView.setBubbleParams(orientation, offsetDip);
                    break;
                case Gravity.TOP:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.BOTTOM;
                    bubbleView.setBubbleParams(orientation, offsetDip);
                    break;
                case Gravity.BOTTOM:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.TOP;
                    bubbleView.setBubbleParams(orientation, getScreenWidth(context) / 2 - 20);
                    break;
            }
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
            switch (postion) {
                case Gravity.LEFT:
                    //在锚点左侧显示
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - getMeasuredWidth(), location[1] - anchorView.getHeight() / 2);
                    break;
                case Gravity.RIGHT:
                    //在锚点右侧显示
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth(), location[1] - anchorView.getHeight() / 2);
                    break;
                case Gravity.TOP:
                    //在锚点上方显示
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - getMeasureHeight());
                    break;
                case Gravity.BOTTOM:
                    //在锚点下方显示
                    showAsDropDown(anchorView, -getMeasuredWidth() - 20, 0, Gravity.CENTER);
                    break;
            }
        } else {
            // A second call while visible closes the popup, which makes the same trigger act as a
            // toggle.
            dismiss();
        }
    }

    public void show(View anchorView, int postion) {
        // Uses half the measured content width as the leg offset for the LEFT, RIGHT and TOP
        // placements. BOTTOM ignores it.
        show(anchorView, postion, getMeasuredWidth() / 2);
    }

    /**
     * 根据锚点view，方位显示气泡
     */
    public void show(View anchorView, int postion, float offsetDip) {
        if (!isShowing()) {
            BubbleRelativeLayout.BubbleLegOrientation orientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
            switch (postion) {
                case Gravity.LEFT:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.RIGHT;
                    bubbleView.setBubbleParams(orientation, offsetDip);
                    break;
                case Gravity.RIGHT:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
                    bubbleView.setBubbleParams(orientation, offsetDip);
                    break;
                case Gravity.TOP:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.BOTTOM;
                    bubbleView.setBubbleParams(orientation, offsetDip);
                    break;
                case Gravity.BOTTOM:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.TOP;
                    // For a bubble below the anchor, the leg is offset by the content width minus
                    // 20, placing it near the bubble's right end.
                    bubbleView.setBubbleParams(orientation, getMeasuredWidth() - 20);
                    break;
            }
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
            switch (postion) {
                case Gravity.LEFT:
                    //在锚点左侧显示
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - getMeasuredWidth(), location[1] - anchorView.getHeight() / 2);
                    break;
                case Gravity.RIGHT:
                    //在锚点右侧显示
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth(), location[1] - anchorView.getHeight() / 2);
                    break;
                case Gravity.TOP:
                    //在锚点上方显示
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - getMeasureHeight());
                    break;
                case Gravity.BOTTOM:
                    //在锚点下方显示
                    showAsDropDown(anchorView, -getMeasuredWidth() - 20, 0, Gravity.CENTER);
                    break;
            }
        } else {
            dismiss();
        }
    }
}
