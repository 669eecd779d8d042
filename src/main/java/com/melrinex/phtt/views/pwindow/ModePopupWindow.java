/*
 * Shows a screen-width drop-down with two choices and highlights the one that matches the current
 * mode string. A tap recolors the entries, reports an index to the listener and closes the window.
 * The constructor stores the mode and context before initViews, because initViews calls
 * updateSelectMode, which reads both.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

/**
 * 选择模式的弹出框
 */
public class ModePopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView  all_events;
    private TextView  my_event;

    private Context context;
    private String mode;
    private ModeItemListener listener;


    public ModePopupWindow(Context context, String mode) {
        super(context);
        this.mode = mode;
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.mode_popupwindow, null);
        all_events = (TextView) contentView.findViewById(R.id.all_events);
        my_event = (TextView) contentView.findViewById(R.id.my_event);
        // The highlight is applied as soon as the two TextViews are found, before the content view
        // is set, because it only needs those references.
        updateSelectMode(mode);
        all_events.setOnClickListener(this);
        my_event.setOnClickListener(this);
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(DisplayUtils.getScreenWidth(context));
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_window_bg));
    }

    /**
     * Both entries are reset to c_78 first, and then the entry whose label matches gets c_34. A
     * null or empty mode returns before the reset, so the layout's own colors stay. Any other
     * string leaves both entries at c_78.
     */
    private void updateSelectMode(String mode) {
        if (TextUtils.isEmpty(mode)) return;
        all_events.setTextColor(context.getResources().getColor(R.color.c_78));
        my_event.setTextColor(context.getResources().getColor(R.color.c_78));
        switch (mode){
            case "Upcoming For You":
                all_events.setTextColor(context.getResources().getColor(R.color.c_34));
                break;
            case "My Events":
                my_event.setTextColor(context.getResources().getColor(R.color.c_34));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The first entry reports index 0 and the second reports index 2. The highlight updates
        // even with no listener, and the window closes after any click.
        int i = v.getId();
        if (i == R.id.all_events) {
            updateSelectMode("Upcoming For You");
            if (listener != null) listener.selectMode(0);
        } else if (i == R.id.my_event) {
            updateSelectMode("My Events");
            if (listener != null) listener.selectMode(2);
        }
        dismiss();
    }

    /**
     * Clicks read the listener at tap time, so it can be set after construction.
     */
    public void setListener(ModeItemListener listener) {
        this.listener = listener;
    }

    public interface ModeItemListener {
        void selectMode(int index);
    }

    public void showAsDropDown(View anchor, int type) {
        showAsDropDown(anchor);

    }
}
