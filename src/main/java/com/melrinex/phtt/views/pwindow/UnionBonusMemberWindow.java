/*
 * Shows an action menu for one UnionUserEntity with move-to-top, move-up, move-down and delete.
 * Each action passes the item to the ItemClickListener and then closes the menu. The content view
 * is measured at the end of initViews, so it already has a size before the first show. showWindow
 * asks DisplayUtils.calculatePopupPosition for coordinates based on the anchor and the content
 * view, and places the window there.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class UnionBonusMemberWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private UnionUserEntity item;
    private ItemClickListener listener;
    private int popupHeight;
    private int popupWidth;

    public UnionBonusMemberWindow(Context context, UnionUserEntity item) {
        super(context);
        this.item = item;
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_union_bonus_member, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The move actions pass the operation as the exact strings "top", "up" or "down", which
        // the listener has to match.
        contentView.findViewById(R.id.tv_top).setOnClickListener(v -> {
            if (listener != null)
                listener.move("top", item);
            dismiss();
        });
        contentView.findViewById(R.id.tv_up).setOnClickListener(v -> {
            if (listener != null)
                listener.move("up", item);
            dismiss();
        });
        contentView.findViewById(R.id.tv_down).setOnClickListener(v -> {
            if (listener != null)
                listener.move("down", item);
            dismiss();
        });
        // Delete passes only the item; as with the move actions, the menu closes even when no
        // listener is set.
        contentView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (listener != null)
                listener.delete(item);
            dismiss();
        });

        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(contentView);
        // Measuring with UNSPECIFIED gives the content its natural width and height, which are
        // stored before any showWindow call.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }

    public void showWindow(View anchor) {
        int[] location = DisplayUtils.calculatePopupPosition(anchor, contentView);
        // location[0] and location[1] are used as the x and y offsets from the top-start corner.
        showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    public interface ItemClickListener {
        void move(String operation, UnionUserEntity item);
        void delete(UnionUserEntity item);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public UnionBonusMemberWindow setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
