/*
 * Offers a popup with five fixed counts (1, 10, 99, 499 and 999). The text matching the count
 * passed in is highlighted, and a tapped count goes to a NumSelectListener before the popup
 * closes. Both constructors store the listener, the current count and the border flag, then call
 * initViews. initViews inflates the layout, wires each count to onSelect and measures the content
 * once, so showWindow can centre the popup over an anchor view. Callers construct it and then call
 * showWindow.
 */
package com.melrinex.phtt.views.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

import listener.NumSelectListener;

public class GiftNumPopWindow extends PopupWindow {

    private NumSelectListener listener;
    private View contentView;
    /**
     * popupWidth and popupHeight are filled by the measurement at the end of initViews and read
     * only by showWindow to compute the popup's offsets.
     */
    private int popupWidth;
    private int popupHeight;
    /**
     * The count currently chosen; only a value equal to one of the five offered counts gets
     * highlighted, and any other value leaves all five in their layout colour.
     */
    private int repeat;
    private boolean border;

    /**
     * The border field is never given a new value here, so it keeps its default false and
     * initViews picks the background without a border.
     */
    public GiftNumPopWindow(Context context,  int norepeat,NumSelectListener listener) {
        super(context);
        this.listener = listener;
        this.repeat=norepeat;
        this.border=border;
        initViews(context);
    }

    /**
     * border chooses the bordered background; a tap reports the count to the listener.
     */
    public GiftNumPopWindow(Context context,  int norepeat,boolean border,NumSelectListener listener) {
        super(context);
        this.listener = listener;
        this.repeat=norepeat;
        this.border=border;
        initViews(context);
    }

    /**
     * Must run after the constructor has set border and repeat, because both are read here to pick
     * the background and the highlighted row.
     */
    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_gift_num, null);

        LinearLayout llayout_root = (LinearLayout) contentView.findViewById(R.id.llayout_root);
        // border false selects dialog_white_bg_4; border true selects the bordered
        // dialog_white_bg_border_4.
        llayout_root.setBackgroundResource(!border?R.drawable.dialog_white_bg_4:R.drawable.dialog_white_bg_border_4);

        TextView tv_a = (TextView) contentView.findViewById(R.id.tv_a);
        tv_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(1);
            }
        });
        TextView tv_b = (TextView) contentView.findViewById(R.id.tv_b);
        tv_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(10);
            }
        });
        TextView tv_c = (TextView) contentView.findViewById(R.id.tv_c);
        tv_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(99);
            }
        });
        TextView tv_d = (TextView) contentView.findViewById(R.id.tv_d);
        tv_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(499);
            }
        });
        TextView tv_e = (TextView) contentView.findViewById(R.id.tv_e);
        tv_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(999);
            }
        });

        // For example, repeat 99 colours only tv_c with c_19; there is no default branch, so an
        // unlisted count highlights nothing.
        switch (repeat) {
            case 1:
                tv_a.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
            case 10:
                tv_b.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
            case 99:
                tv_c.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
            case 499:
                tv_d.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
            case 999:
                tv_e.setTextColor(context.getResources().getColor(R.color.c_19));
                break;
        }

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable(true) lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        //获取宽高
        contentView.measure(0, 0);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both axes, so the content reports its
        // natural size before it is ever shown.
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }


    /**
     * A null listener is tolerated; the popup is dismissed after every tap either way.
     */
    private void onSelect(int num) {
        if (listener != null) {
            listener.onNumSelect(num);
        }
        dismiss();
    }

    /**
     * x is the anchor's left plus half its width minus half the popup width, which centres the
     * popup; y is the anchor's top minus popupHeight plus the anchor height, so both bottoms line
     * up. For example, an anchor at (100, 800) that is 60×40, with a 120×300 popup, gives x =
     * 100+30−60 = 70 and y = 800−300+40 = 540.
     */
    public void showWindow(View v) {
        int[] pos = new int[2];
        v.getLocationInWindow(pos);
        showAtLocation(v, Gravity.NO_GRAVITY,
                pos[0] + v.getWidth() / 2 - popupWidth / 2,
                pos[1] - popupHeight + v.getHeight());
    }
}
