/*
 * Popup that wraps a caller-supplied view in a BubbleRelativeLayout and places it beside an anchor
 * view, pointing the bubble's leg back at the anchor. setBubbleView must be called before any show
 * method, because the show methods read bubbleView and measure the content view it installs. The
 * show and showCenter methods toggle: while the popup is visible, a call dismisses it instead of
 * repositioning it. Popup size comes from measuring the content view unconstrained, so placement
 * follows the content's natural size.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.melrinex.phtt.views.BubbleRelativeLayout;

public class BubblePopupWindow extends PopupWindow {

    /**
     * Kept so setBubbleView can build the bubble layout and showCenter can read the screen width.
     */
    private Context context;
    private BubbleRelativeLayout bubbleView;

    public BubblePopupWindow(Context context) {
        this.context = context;
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // With clipping off, the window may be placed partly past the screen edges, which the LEFT
        // and TOP offsets can produce.
        this.setClippingEnabled(false);
        // A non-null background is set so the transparent bubble view's own drawing is what shows.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns an on-screen {x, y} for the content: below the anchor when it fits, otherwise above
     * it, and right-aligned to the screen in both cases.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        int[] location = new int[2];
        if (isNeedShowUp) {
            // 左上角为原点，所以需要向上减出pop的高度值
            location[0] = screenWidth - windowWidth;
            location[1] = anchorLoc[1] - windowHeight;
        } else {
            // x is the same in both branches, so the window's right edge sits on the screen's
            // right edge.
            location[0] = screenWidth - windowWidth;
            location[1] = anchorLoc[1] + anchorHeight;
        }
        return location;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getMeasureHeight() {
        View view = getContentView();
        // A spec of 0 is UNSPECIFIED mode with size 0, so the view reports its natural height.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    public int getMeasuredWidth() {
        View view = getContentView();
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    public void setBubbleView(View view) {
        bubbleView = new BubbleRelativeLayout(context);
        bubbleView.setBackgroundColor(Color.TRANSPARENT);
        bubbleView.addView(view);
        // Each call replaces the content with a fresh bubble, so any earlier bubble view is
        // dropped.
        this.setContentView(bubbleView);
    }

    public void setParam(int width, int height) {
        this.setWidth(width);
        this.setHeight(height);
    }


    /**
     * Defaults to placing the popup above the anchor, with the leg at half the popup's width (a
     * 400 px wide popup gives an offset of 200).
     */
    public void show(View targetView) {

        show(targetView, Gravity.TOP, (
                        getMeasuredWidth() / 2));
    }

    /**
     * Same as the three-argument show, except that for BOTTOM the leg is placed at half the screen
     * width minus 20 rather than derived from the popup's width.
     */
    public void showCenter(View relyView, int gravity, float offset) {


        if (!isShowing()) {

            // The leg faces the opposite side from the gravity: a popup to the LEFT of the anchor
            // points its leg RIGHT. Other gravity values set no leg and show nothing.
            switch (gravity) {
                case Gravity.LEFT:
                    bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.RIGHT, offset);
                    break;
                case Gravity.RIGHT:
                    bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.LEFT, offset);
                    break;
                case Gravity.TOP:
                    bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.BOTTOM, offset);
                    break;
                case Gravity.BOTTOM:
                    bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.TOP, getScreenWidth(context) / 2 - 20);
                    break;
            }
            int[] location = new int[2];
            relyView.getLocationOnScreen(location);
            switch (gravity) {
                case Gravity.LEFT:
                    // x is the anchor's left minus the popup's width, so the popup ends at the
                    // anchor's left edge; y starts half the anchor's height above the anchor's
                    // top.
                    showAtLocation(relyView, 0, location[0] - getMeasuredWidth(), location[1] - relyView.getHeight() / 2);
                    break;
                case Gravity.RIGHT:
                    showAtLocation(relyView, 0, location[0] + relyView.getWidth(), location[1] - relyView.getHeight() / 2);
                    break;
                case Gravity.TOP:
                    // The popup's bottom edge meets the anchor's top edge, and its left edge lines
                    // up with the anchor's left edge.
                    showAtLocation(relyView, 0, location[0], location[1] - getMeasureHeight());
                    break;
                case Gravity.BOTTOM:
                    showAsDropDown(relyView, -getMeasuredWidth() - 20, 0, Gravity.CENTER);
                    break;
            }
        } else {
            this.dismiss();
        }
    }

    public void show(View targetView, int gravity) {
        show(targetView, gravity, (
                        getMeasuredWidth() / 2));
    }

    /**
     * @param gravity 弹窗相对锚点的位置 left right top bottom
     * @param relyView 锚点view
     */
    public void show(View relyView, int gravity, float offset) {

        if (!isShowing()) {

            switch (gravity) {
                case Gravity.LEFT:
                    bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.RIGHT, offset);
                    break;
                case Gravity.RIGHT:
                    bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.LEFT, offset);
                    break;
                case Gravity.TOP:
                    bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.BOTTOM, offset);
                    break;
                case Gravity.BOTTOM:
                    // The leg sits 20 px in from the popup's right side, computed from the popup's
                    // measured width.
                    bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.TOP, getMeasuredWidth() - 20);
                    break;
            }
            int[] location = new int[2];
            relyView.getLocationOnScreen(location);
            switch (gravity) {
                case Gravity.LEFT:
                    showAtLocation(relyView, 0, location[0] - getMeasuredWidth(), location[1] - relyView.getHeight() / 2);
                    break;
                case Gravity.RIGHT:
                    showAtLocation(relyView, 0, location[0] + relyView.getWidth(), location[1] - relyView.getHeight() / 2);
                    break;
                case Gravity.TOP:
                    showAtLocation(relyView, 0, location[0], location[1] - getMeasureHeight());
                    break;
                case Gravity.BOTTOM:
                    showAsDropDown(relyView, -getMeasuredWidth() - 20, 0, Gravity.CENTER);
                    break;
            }
        } else {
            this.dismiss();
        }
    }
}
