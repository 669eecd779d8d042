/*
 * Screen-wide filter dropdown with two options, all events and my events. The option matching the
 * current mode is highlighted in c_34 and the other in c_78. A tap re-highlights, reports a code
 * through ModeItemListener (0 for all, 2 for mine), and always dismisses the window. The
 * constructor must store context and the initial mode before initViews, because updateSelectMode
 * reads both.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

/**
 * 活动筛选弹框
 */
public class ModePopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView all_events;//全部活动
    private TextView my_event;//我的活动
    private ModeItemListener listener;
    /**
     * Holds the headline passed to the constructor and is used only for the first highlight. Later
     * taps recolour the views directly and do not update it.
     */
    private String selectedMode;
    private Context context;

    public ModePopupWindow(Context context, String selectMode) {
        super(context);
        this.selectedMode = selectMode;
        this.context = context;
        initViews(context);
    }

    private void initViews(Context contexts) {
        View view = LayoutInflater.from(contexts).inflate(R.layout.mode_popupwindow, null);
        all_events = view.findViewById(R.id.all_events);
        my_event = view.findViewById(R.id.my_event);
        // Runs before the listeners are attached, so the initial highlight reflects the
        // constructor's mode string.
        updateSelectMode(selectedMode);

        all_events.setOnClickListener(this);
        my_event.setOnClickListener(this);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ScreenUtils.getScreenWidth(contexts));
        // Width is set explicitly to the screen width and height is left at PopupWindow's default.
        setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.pop_window_bg));
    }

    /**
     * 设置选中记录
     */
    private void updateSelectMode(String headline) {
        // A null or empty headline leaves both colours as they are. An unknown non-empty headline
        // leaves both options in c_78 with nothing highlighted.
        if (TextUtils.isEmpty(headline)) return;
        all_events.setTextColor(context.getResources().getColor(R.color.c_78));
        my_event.setTextColor(context.getResources().getColor(R.color.c_78));

        switch (headline) {
            case "Upcoming For You"://为你推荐的活动
                all_events.setTextColor(context.getResources().getColor(R.color.c_34));
                break;
            case "My Events"://我的活动
                my_event.setTextColor(context.getResources().getColor(R.color.c_34));
                break;
        }
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.all_events:
                updateSelectMode("Upcoming For You");
                if (listener != null)
                    listener.selectMode(0);
                break;
            case R.id.my_event:
                updateSelectMode("My Events");
                if (listener != null)
                    listener.selectMode(2);
                break;
        }
        // Reached for every click, so the window closes even when no listener is set.
        dismiss();
    }

    public void setListener(ModeItemListener listener) {
        this.listener = listener;
    }

    /**
     * pop的showAsDropDown()的重载，type未使用
     */
    public void showAsDropDown(View anchor, int type) {
        this.showAsDropDown(anchor);
    }

    public interface ModeItemListener {
        void selectMode(int type);//0全部，2我的
    }
}
