/*
 * Bottom sheet for creating or editing a scheduled event. It collects a name, a date from a
 * calendar limited to today through 30 days ahead, a start hour from a wheel, a description and
 * co-hosts, then sends them through EventRepository. Type 2 is edit mode: the fields are prefilled
 * from the EventEntity given to the second constructor, publish saves through modify, and a delete
 * button appears; any other type creates through upload. The flags isDate and isTime track which
 * picker panel is open, and each handler that opens one panel closes the other. A successful
 * create runs the updateSuccess callback, while save and delete post EventActionMessage events.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.EventEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.EventActionMessage;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewEventDialog extends Dialog {
    /**
     * 2 selects edit mode; any other value creates a new event.
     */
    private int type;
    LinearLayout addGuestLay;
    private BaseActivity context;
    private CalendarView calendarView;
    private WheelPicker wheelPicker;
    private TextView date_tv, time_tv, publish_tv;
    private EditText event_name, desc_tv;
    /**
     * Selected co-hosts. In edit mode this is replaced by the event's own cohost list object, so
     * later additions and removals change that list too.
     */
    List<UserSimpleEntity> entities = new ArrayList<>();
    private EventRepository model;
    /**
     * Event category code; it is sent with a new event and decides what the add button opens.
     */
    private String live_type = "";
    /**
     * Track whether the calendar and the time wheel are shown; the row handlers keep at most one
     * of them true.
     */
    private boolean isDate = false, isTime = false;
    /**
     * Event being edited. Only the second constructor sets it, and initView reads it when type is
     * 2.
     */
    EventEntity item;


    public NewEventDialog(BaseActivity context, int type, String flag, updateSuccess success) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.live_type = flag;
        this.type = type;
        // This constructor leaves item null, so it suits create mode; edit mode goes through the
        // constructor that takes an EventEntity.
        this.success = success;
        model = new EventRepository();
        initView(context);
    }

    private void initCalendar() {
        // The earliest selectable day comes from TimeUtils.getTodayMillis, and the latest is the
        // current moment plus 30 days.
        long min = TimeUtils.getTodayMillis();
        Calendar cd = Calendar.getInstance();
        cd.add(Calendar.DAY_OF_MONTH, 30);
        calendarView.setMinDate(min);
        calendarView.setMaxDate(cd.getTimeInMillis());
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            // CalendarView months are zero-based, so month 0 and day 5 are shown as year-1-5, with
            // no zero padding.
            date_tv.setText(String.valueOf(year) + "-" + (month + 1) + "-" + dayOfMonth);
            // A pick also closes the calendar and clears its flag, so the next tap on the date row
            // opens it again.
            if (isDate) {
                isDate = false;
                calendarView.setVisibility(View.GONE);
            }
        });
    }

    private void initTimeView() {
        // Twenty-four hourly slots starting at 18:00 and wrapping past midnight. Index 0 is 18:00,
        // the same value upload and modify fall back to when no time was picked.
        List<String> data = Arrays.asList("18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00");
        wheelPicker.setData(data);
        // Cyclic scrolling lets the list wrap from 17:00 back to 18:00.
        wheelPicker.setCyclic(true);
        wheelPicker.setCurved(true);
        wheelPicker.setSelectedItemTextColor(context.getResources().getColor(com.ganhigh.melrinex.R.color.com_facebook_blue));
        wheelPicker.setSelectedItemPosition(0);
        wheelPicker.setCurtain(true);
        wheelPicker.setItemAlign(0);
        // Both listeners copy the chosen slot into time_tv. The index check skips any position
        // outside the 24-item list.
        wheelPicker.setOnItemSelectedListener((picker, data1, position) -> {
            if (position < data.size()) {
                time_tv.setText(data.get(position));
            }
        });
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int i) {
                if (i < data.size()) {
                    time_tv.setText(data.get(i));
                    // Only the wheel-change callback closes the wheel after a selection.
                    if (isTime) {
                        isTime = false;
                        wheelPicker.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelScrolled(int i) {

            }
        });
    }

    /**
     * Builds the dialog views; type 2 edits an existing event.
     */
    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        final View view = View.inflate(context, R.layout.dialog_new_event, null);
        addGuestLay = view.findViewById(R.id.add_guest);
        calendarView = view.findViewById(R.id.clendar);
        calendarView.setVisibility(View.GONE);
        wheelPicker = view.findViewById(R.id.wheel_picker);
        date_tv = view.findViewById(R.id.date_tv);
        time_tv = view.findViewById(R.id.time_tv);
        event_name = view.findViewById(R.id.event_name);
        desc_tv = view.findViewById(R.id.desc_tv);
        publish_tv = view.findViewById(R.id.publish_tv);
        // Runs after the lookups above, since both methods call calendarView and wheelPicker
        // directly.
        initCalendar();
        initTimeView();
        FrescoImageView imageView = view.findViewById(R.id.avatar_img);
        TextView userName = view.findViewById(R.id.user_name);
        // The header shows the signed-in user's avatar and name from UserUtils.
        imageView.setImageUri(UserUtils.getUserInfo(context).avatar_small);
        userName.setText(UserUtils.getUserInfo(context).username);
        // Enter on key-down drops focus and hides the keyboard. Returning false still lets the key
        // reach the field's default handling.
        event_name.setOnKeyListener((v, i, event) -> {
            if (KeyEvent.KEYCODE_ENTER == i && event.getAction() == KeyEvent.ACTION_DOWN) {
                event_name.clearFocus();
                KeyboardUtils2.hideKeyboard(context, event_name);
            }
            return false;
        });
        event_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Tracker.onFocusChange(view, hasFocus);
                // Gaining focus closes whichever picker is open; losing focus hides the keyboard.
                if (hasFocus) {
                    if (isTime) {
                        isTime = false;
                        wheelPicker.setVisibility(View.GONE);
                    }
                    if (isDate) {
                        isDate = false;
                        calendarView.setVisibility(View.GONE);
                    }
                } else {
                    event_name.clearFocus();
                    KeyboardUtils2.hideKeyboard(context, event_name);
                }
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.add_layout).setOnClickListener(v -> {
            Tracker.onClick(v);
            desc_tv.clearFocus();
            event_name.clearFocus();
            KeyboardUtils2.hideKeyboard(context, event_name);
            KeyboardUtils2.hideKeyboard(context, desc_tv);
            // Only category "19" opens the co-host picker; "16" and every other value make the tap
            // do nothing. The current list is handed to the picker, and each user chosen there
            // comes back through updateSelectList.
            if (!live_type.equals("16")) {
                if (live_type.equals("19")) {
                    new AddHostLiveCastDialog(context, live_type, UserUtils.getGuid(context), entities).setListener(new AddHostLiveCastDialog.ItemListener() {
                        @Override
                        public void click(UserSimpleEntity simpleEntity) {
                            updateSelectList(simpleEntity);
                        }
                    }).showDialog();
                }
            }
        });
        // Hides the keyboard, then toggles the calendar, closing the wheel first so only one
        // picker is visible; the time row below mirrors this.
        view.findViewById(R.id.date_lay).setOnClickListener(v -> {
            Tracker.onClick(v);
            desc_tv.clearFocus();
            event_name.clearFocus();
            KeyboardUtils2.hideKeyboard(context, event_name);
            KeyboardUtils2.hideKeyboard(context, desc_tv);
            if (!isDate) {
                if (isTime) {
                    isTime = false;
                    wheelPicker.setVisibility(View.GONE);
                }
                isDate = true;
                calendarView.setVisibility(View.VISIBLE);
            } else {
                isDate = false;
                calendarView.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.time_lay).setOnClickListener(v -> {
            Tracker.onClick(v);
            desc_tv.clearFocus();
            event_name.clearFocus();
            KeyboardUtils2.hideKeyboard(context, event_name);
            KeyboardUtils2.hideKeyboard(context, desc_tv);
            if (!isTime) {
                if (isDate) {
                    isDate = false;
                    calendarView.setVisibility(View.GONE);
                }
                isTime = true;
                wheelPicker.setVisibility(View.VISIBLE);
            } else {
                isTime = false;
                wheelPicker.setVisibility(View.GONE);
            }
        });
        // Edit mode prefills from item and relabels publish as Save. It needs item to be assigned
        // before initView runs, as the second constructor does.
        if (type == 2) {
            event_name.setText(item.title);
            publish_tv.setText("Save");
            entities = item.cohost;
            updateGuestAvatar();
            // Date and time text are both derived from the same event_datetime value by the two
            // TimeUtils formatters.
            date_tv.setText(TimeUtils.formatDate(item.event_datetime));
            time_tv.setText(TimeUtils.formatTime(item.event_datetime));
            if (!TextUtils.isEmpty(item.description)) {
                desc_tv.setText(item.description);
            }
            view.findViewById(R.id.delete_tv).setOnClickListener(v -> {
                Tracker.onClick(v);
                // Asks for confirmation first. Only the right button posts EventActionMessage with
                // code 1 for this item and closes the sheet; removing the event is left to the
                // EventBus subscribers.
                new SelectDialog(context).setTitle("Are you sure to delete?").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        EventBus.getDefault().post(new EventActionMessage(item, 1));
                        dismiss();
                    }
                }).showDialog();
            });
            view.findViewById(R.id.delete_tv).setVisibility(View.VISIBLE);
        }
        // The same button saves in edit mode and creates otherwise.
        publish_tv.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (type == 2) {
                modify();
            } else {
                upload();
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Full screen width and nine tenths of the height, anchored to the bottom: a 2000 px
            // tall screen gives an 1800 px sheet.
            wl.width = ScreenUtils.getScreenWidth(context);
            wl.height = ScreenUtils.getScreenHeight(context) * 9 / 10;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 修改
     */
    private void modify() {
        // Only the name is required; an empty date falls back to today and an empty time to 18:00.
        final String name = event_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("Please input the Event Name");
            return;
        }
        String dateString = date_tv.getText().toString();
        if (TextUtils.isEmpty(dateString)) {
            dateString = TimeUtils.formatDate(TimeUtils.getCurrentTime());
        }
        String timeString = time_tv.getText().toString();
        if (TextUtils.isEmpty(timeString)) {
            timeString = "18:00";
        }
        // Joins the date and time as "date time" for parsing, then divides the result by 1000
        // before sending it as text, so 1,700,000,000,000 becomes 1700000000.
        long startime = TimeUtils.parseDateTime(dateString + " " + timeString) / 1000;
        String descString = desc_tv.getText().toString();
        if (TextUtils.isEmpty(descString)) {
            descString = "";
        }
        // Removes the signed-in user from the co-hosts and inserts them at index 0, so they appear
        // exactly once and first: [A, me, B] becomes [me, A, B].
        List<String> ids = new ArrayList<>();
        for (UserSimpleEntity user : entities) {
            if (!user.guid.equals(UserUtils.getGuid(context))) {
                ids.add(user.guid);
            }
        }
        ids.add(0, UserUtils.getGuid(context));
        // The loading indicator is hidden in both callbacks. Only success posts EventActionMessage
        // with code 4 and closes the sheet; a failure shows the message and leaves the sheet open.
        context.showBaseLoading("");
        context.addSubscriber(model.updateEvent(item.guid, name, String.valueOf(startime), descString, ids), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String message) {
                context.hideBaseLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                context.hideBaseLoading();
                ToastUtils.showShort("Success");
                EventBus.getDefault().post(new EventActionMessage(4));
                dismiss();
            }
        });
    }

    /**
     * 更新Co-host头像展示
     */
    private void updateGuestAvatar() {
        // Rebuilds every row from entities, so it must run after each change to the list. The
        // signed-in user stays in the list but never gets a row.
        addGuestLay.removeAllViews();
        for (UserSimpleEntity user : entities) {
            if (!user.guid.equals(UserUtils.getGuid(context))) {
                View view = View.inflate(context, R.layout.layout_add_avatar, null);
                FrescoImageView imageView = view.findViewById(R.id.avatar_img);
                imageView.setImageUriLowToHigh(user.avatar_small, user.avatar);
                TextView userName = view.findViewById(R.id.user_name);
                userName.setText(user.username);
                ImageView romove = view.findViewById(R.id.romove_user);
                // The removal is posted to the button's message queue, so the row and its entity
                // are dropped after the click handling finishes.
                romove.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    romove.post(new Runnable() {
                        @Override
                        public void run() {
                            addGuestLay.removeView(view);
                            entities.remove(user);
                        }
                    });
                });
                // Height 0 with weight 1 makes the rows share the container's space equally by
                // weight.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
                view.setLayoutParams(layoutParams);
                addGuestLay.addView(view);
            }

        }

    }

    final void updateSelectList(UserSimpleEntity item) {
        // Adds only while fewer than 9 users are held, so the list stops at 9: size 8 accepts one
        // more, and size 9 shows the toast. A null list also shows the toast, and no duplicate
        // check is made here.
        if (entities != null && entities.size() < 9) {
            entities.add(item);
            updateGuestAvatar();
        } else {
            ToastUtils.showShort("Only 10 people can be selected");
        }
    }

    private void upload() {
        final String name = event_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("Please input the Event Name");
            return;
        }
        String dateString = date_tv.getText().toString();
        if (TextUtils.isEmpty(dateString)) {
            dateString = TimeUtils.formatDate(TimeUtils.getCurrentTime());
        }
        String timeString = time_tv.getText().toString();
        if (TextUtils.isEmpty(timeString)) {
            timeString = "18:00";
        }
        long startime = TimeUtils.parseDateTime(dateString + " " + timeString) / 1000;
        String descString = desc_tv.getText().toString();
        if (TextUtils.isEmpty(descString)) {
            descString = "";
        }
        // Unlike modify, every selected guid is kept and the signed-in user is prepended, so [A,
        // B] becomes [me, A, B].
        List<String> ids = new ArrayList<>();
        for (UserSimpleEntity item : entities) {
            ids.add(item.guid);
        }
        ids.add(0, UserUtils.getGuid(context));
        context.showBaseLoading("");
        // Creation sends live_type with the start time. On success the updateSuccess callback,
        // when given, runs before the sheet closes.
        context.addSubscriber(model.createEvent(live_type, String.valueOf(startime), name, descString, ids), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String message) {
                context.hideBaseLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                context.hideBaseLoading();
                ToastUtils.showShort("Success");
                if (success != null) {
                    success.click();
                }
                dismiss();
            }
        });
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public NewEventDialog(BaseActivity context, int type, String flag, EventEntity item) {
        super(context, R.style.ActionSheetDialogStyle);
        LogUtils.e("EventEntity:" + new f().r(item));
        this.context = context;
        this.live_type = flag;
        this.type = type;
        // item is assigned before initView, which reads it when type is 2. This constructor leaves
        // success null, so upload notifies no one.
        this.item = item;
        model = new EventRepository();
        initView(context);
    }

    private updateSuccess success;

    /**
     * Callback run after an event is created successfully.
     */
    public interface updateSuccess {
        void click();
    }
}
