/*
 * Shows a popup of five fixed gift counts (1, 10, 99, 499, 999); a tap closes it and hands the
 * count to the MvpPresenter2 listener through onNumSelect. The content is measured when built, so
 * showWindow can centre the popup over the anchor view with their bottom edges level.
 */
package com.melbetra.phtt.weidget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.MvpPresenter2;
import com.ganhigh.melrinex.R;

public class GiftNumPopWindow extends PopupWindow {
    private View contentView;

    private int popupWidth;
    private int popupHeight;

    /**
     * Current count; its option is tinted c_19. Any value other than the five listed leaves every
     * option untinted.
     */
    private int repeat;
    /**
     * When true, the bordered background is used.
     */
    private boolean border;
    private MvpPresenter2 listener;

    public GiftNumPopWindow(Context context, int repeat, boolean border,MvpPresenter2 listener) {
        super(context);
        this.listener = listener;
        this.repeat = repeat;
        this.border = border;
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_gift_num, null);
        LinearLayout llayoutRoot = contentView.findViewById(R.id.llayout_root);
        llayoutRoot.setBackgroundResource(!border ? R.drawable.dialog_white_bg_4 : R.drawable.dialog_white_bg_border_4);
        TextView tvA = contentView.findViewById(R.id.tv_a);
        tvA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onSelect(1);
            }
        });
        TextView tvB = contentView.findViewById(R.id.tv_b);
        tvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onSelect(10);
            }
        });
        TextView tvC = contentView.findViewById(R.id.tv_c);
        tvC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onSelect(99);
            }
        });
        TextView tvD = contentView.findViewById(R.id.tv_d);
        tvD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onSelect(499);
            }
        });
        TextView tvE = contentView.findViewById(R.id.tv_e);
        tvE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onSelect(999);
            }
        });
        switch (repeat) {
            case 1:
                tvA.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
            case 10:
                tvB.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
            case 99:
                tvC.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
            case 499:
                tvD.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
            case 999:
                tvE.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
        }
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An explicit background is set together with outside touch so that taps outside the popup
        // can close it.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        // Measuring with unspecified specs (0, 0) gives the natural size before showing, which
        // showWindow needs for placement.
        contentView.measure(0, 0);
        this.popupHeight = contentView.getMeasuredHeight();
        this.popupWidth = contentView.getMeasuredWidth();
    }

    private void onSelect(int num) {
        // Dismissing first means the popup is gone before the listener reacts.
        dismiss();
        if (listener != null) {
            listener.onNumSelect(num);
        }
    }

    public void showWindow(View parent) {
        // x centres the popup on the anchor: an anchor at 100 with width 80 and a popup width of
        // 200 gives 100 + 40 - 100 = 40. y is top + anchor height - popup height: top 500, height
        // 40 and popup height 300 give 240, so the popup's bottom sits at 540, the anchor's
        // bottom.
        int[] pos = new int[2];
        parent.getLocationInWindow(pos);
        this.showAtLocation(parent, Gravity.NO_GRAVITY, pos[0] + parent.getWidth() / 2 - popupWidth / 2, pos[1] - popupHeight + parent.getHeight());
    }

}
