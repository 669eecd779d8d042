/*
 * Shows a bottom sheet for an upcoming event with two ways into LiveCastCreateActivity: start that
 * event, or start a new cast. The constructor stores the context and the event before initView,
 * which reads the event's time and title at once, so the event has to be present when the dialog
 * is built. A single onClick handles both views and branches on the view id.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.EventEntity;
import com.melrinex.phtt.frame.livecast.LiveCastCreateActivity;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

/**
 * 创建直播对话框
 */

public class CreateLiveCastDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout startEvent;
    private TextView tv_time, statrNewCast, tv_title;
    private EventEntity eventEntity;


    public CreateLiveCastDialog(Context context, EventEntity eventEntity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.eventEntity = eventEntity;
        initView(context);
    }

    private void createRoom() {
        Intent intent = new Intent(context, LiveCastCreateActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("DefaultLocale")
    private void initView(final Context context) {
        @SuppressLint("InflateParams")
        View rootView = View.inflate(context, R.layout.dialog_create_live_cast, null);
        startEvent = rootView.findViewById(R.id.start_event);
        statrNewCast = rootView.findViewById(R.id.start_new_cast);
        tv_time = rootView.findViewById(R.id.tv_time);
        tv_title = rootView.findViewById(R.id.tv_title);

        // The event's datetime is shown in the 12-hour form produced by DateUtils.
        tv_time.setText(DateUtils.format12HourTime(eventEntity.event_datetime));
        tv_title.setText(eventEntity.title);

        statrNewCast.setOnClickListener(this);
        startEvent.setOnClickListener(this);

        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The sheet spans the full screen width and is anchored to the bottom.
            lp.width = DisplayUtils.getScreenWidth(context); // width
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View view) {
        // Starting the event passes its title and guid as the CAST_TITLE and EVENT_ID extras. Any
        // other click, meaning the new-cast view, opens the same activity with no extras.
        if (view.getId() == R.id.start_event) {
            Intent intent = new Intent(context, LiveCastCreateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("CAST_TITLE", eventEntity.title);
            bundle.putString("EVENT_ID", eventEntity.guid);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            createRoom();
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
