/*
 * Bottom sheet for an event that lets the user start a live cast either tied to that event or as a
 * new, unrelated cast. The constructor stores the event and fills the title and formatted date
 * from it, so eventEntity must be non-null. Both buttons share one click handler, which opens
 * LiveCastCreateActivity with or without the event's extras.
 */
package com.melbetra.phtt.weidget.dialog;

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

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.EventEntity;
import com.melbetra.phtt.ui.livecast.LiveCastCreateActivity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.ganhigh.melrinex.R;

public class CreateLiveCastDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private EventEntity eventEntity;
    private RelativeLayout startEvent;
    private TextView statrNewCast;
    private TextView tv_time;
    private TextView tv_title;

    public CreateLiveCastDialog(Context context, EventEntity eventEntity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.eventEntity = eventEntity;
        initView(context);
    }

    /**
     * Opens the create screen with no extras, for a cast not linked to any event.
     */
    private void createRoom() {
        Intent intent = new Intent(context, LiveCastCreateActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.dialog_create_live_cast, null);
        startEvent = rootView.findViewById(R.id.start_event);
        statrNewCast = rootView.findViewById(R.id.start_new_cast);
        tv_time = rootView.findViewById(R.id.tv_time);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_time.setText(TimeUtils.formatEventDate(eventEntity.event_datetime));
        tv_title.setText(eventEntity.title);
        statrNewCast.setOnClickListener(this);
        startEvent.setOnClickListener(this);

        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Full screen width, anchored to the bottom; the height comes from the layout.
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // Only the start_event view passes the event along. Every other click, which here means
        // start_new_cast, falls through to createRoom.
        if(view.getId() == R.id.start_event){
            Intent intent = new Intent(context, LiveCastCreateActivity.class);
            Bundle bundle = new Bundle();
            // The event title and guid travel under the keys CAST_TITLE and EVENT_ID, which the
            // create screen must read with the same names.
            bundle.putString("CAST_TITLE",eventEntity.title);
            bundle.putString("EVENT_ID",eventEntity.guid);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else{
            createRoom();
        }
    }

    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }
}
