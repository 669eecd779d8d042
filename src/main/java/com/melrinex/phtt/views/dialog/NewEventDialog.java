/*
 * Bottom-sheet dialog that creates a scheduled live event or, when type is 2, edits an existing
 * one. initView inflates the layout and wires a date calendar and an hour wheel, which share the
 * isDate and isTime flags so that at most one picker is open. In edit mode it also fills the
 * fields from the given EventEntity. Publishing reads the title, date, time, description and the
 * co-host list in entities, builds a seconds timestamp and a guid list, and sends it through the
 * host activity's subscription with a loading indicator around the request. Edit results go out
 * over EventBus, and create results go to the updateSuccess callback.
 */
package com.melrinex.phtt.views.dialog;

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
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.EventEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.DialogClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.ui.base.HttpCallback;

import app.api.RemoteApi;

import app.model.EventMessage2;

public class NewEventDialog extends Dialog {
    private CalendarView calendarView;
    private TextView date_tv, time_tv,publish_tv;
    private EditText event_name, desc_tv;
    private LinearLayout addGuestLay;
    private WheelPicker wheelPicker;
    private BaseActivity context;
    /**
     * Co-hosts picked for the event; in edit mode it is replaced by the item's cohost list, and
     * the avatar row is always rebuilt from it.
     */
    private List<UserSimpleEntity> entities = new ArrayList<>();
    /**
     * isDate and isTime record whether the calendar or the hour wheel is showing; each handler
     * that opens one picker closes the other first.
     */
    private boolean isDate = false;
    private boolean isTime = false;
    private RemoteApi model;
    private  updateSuccess success;
    private String live_type;
    private EventEntity item;
    private int type; //2 修改，其他为创建

    /**
     * Creation constructor: stores the callback run after createLiveSchedule succeeds and leaves
     * item null, while initView reads item fields when type is 2.
     */
    public NewEventDialog(BaseActivity context,int type, String live_type, updateSuccess success) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.live_type = live_type;
        this.type=type;
        this.success = success;
        model = new RemoteApi();
        initView(context);
    }

    /**
     * Edit constructor: keeps the event whose fields initView copies in; success stays null, so
     * modify reports through EventBus instead.
     */
    public NewEventDialog(BaseActivity context, int type, String live_type, EventEntity item) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.live_type = live_type;
        this.type=type;
        this.item=item;
        model = new RemoteApi();
        initView(context);
    }

    private void initCalendar() {
        // Selectable dates run from now up to 30 days ahead.
        long minDate = DateUtils.getCurrentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 30);

        calendarView.setMinDate(minDate);
        calendarView.setMaxDate(calendar.getTimeInMillis());

        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            // CalendarView months are zero-based, hence the +1; parts are not zero-padded, so
            // month index 2 and day 5 give text ending in "-3-5".
            date_tv.setText(String.valueOf(year) + "-" + (month + 1) + "-" + dayOfMonth);
            // A pick closes the calendar only if it was opened from the date row.
            if (isDate) {
                isDate = false;
                calendarView.setVisibility(View.GONE);
            }
        });
    }

    private void initTimeView() {
        // Hours start at 18:00 and wrap through the night, so position 0 is 18:00, the same value
        // upload and modify use when no time was picked.
        List<String> data = Arrays.asList("18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "00:00",
                "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00");

        wheelPicker.setData(data);
        wheelPicker.setCyclic(true);
        wheelPicker.setCurved(true);
        wheelPicker.setSelectedItemTextColor(context.getResources().getColor(com.ganhigh.melrinex.R.color.com_facebook_blue));
        wheelPicker.setSelectedItemPosition(0);
        wheelPicker.setCurtain(true);
        wheelPicker.setItemAlign(WheelPicker.ALIGN_CENTER);
        wheelPicker.setOnItemSelectedListener((picker, value, position) -> {
            // Ignores positions beyond the 24 entries.
            if (position < data.size()) {
                time_tv.setText(data.get(position));
            }
        });

        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                if (position < data.size()) {
                    time_tv.setText(data.get(position));
                    // Picking a time closes the wheel only when it was opened from the time row.
                    if (isTime) {
                        isTime = false;
                        wheelPicker.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_new_event, null);
        addGuestLay = view.findViewById(R.id.add_guest);
        calendarView = view.findViewById(R.id.clendar);
        calendarView.setVisibility(View.GONE);
        wheelPicker = view.findViewById(R.id.wheel_picker);
        date_tv = view.findViewById(R.id.date_tv);
        time_tv = view.findViewById(R.id.time_tv);
        event_name = view.findViewById(R.id.event_name);
        desc_tv = view.findViewById(R.id.desc_tv);
        publish_tv=view.findViewById(R.id.publish_tv);

        initCalendar();
        initTimeView();

        FrescoImageView frescoImageView = view.findViewById(R.id.avatar_img);
        TextView user_name = view.findViewById(R.id.user_name);

        // Shows the current user as the host.
        frescoImageView.setImageUri(UserPrefs.getUserInfo(context).avatar_small);
        user_name.setText(UserPrefs.getUserInfo(context).username);

        // Enter drops focus and hides the keyboard; returning false still lets the key reach the
        // EditText.
        event_name.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //  主动回车
                event_name.clearFocus();
                KeyboardUtils2.hideKeyboard(context, event_name);
            }
            return false;
        });
        event_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //失去焦点
                    event_name.clearFocus();
                    KeyboardUtils2.hideKeyboard(context, event_name);
                } else {
                    // Focusing the name field closes any open picker.
                    if (isTime) {
                        isTime = false;
                        wheelPicker.setVisibility(View.GONE);
                    }
                    if (isDate) {
                        isDate = false;
                        calendarView.setVisibility(View.GONE);
                    }
                }
            }
        });

        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.add_layout).setOnClickListener(v -> {
            // Each row click first clears focus and hides the keyboard for both text fields before
            // acting.
            desc_tv.clearFocus();
            event_name.clearFocus();
            KeyboardUtils2.hideKeyboard(context, event_name);
            KeyboardUtils2.hideKeyboard(context, desc_tv);

            // As written, the guest picker opens only when live_type is "19"; each pick goes
            // through updateSelectList.
            if (!live_type.equals("16") && live_type.equals("19")) {
                AddHostLiveCastDialog addHostLiveCastDialog = new AddHostLiveCastDialog(context, live_type, UserPrefs.getGuid(context), entities);
                addHostLiveCastDialog.setListener(new AddHostLiveCastDialog.ItemListener() {
                    @Override
                    public void click(UserSimpleEntity item) {
                        updateSelectList(item);
                    }
                }).showDialog();
            }
        });

        view.findViewById(R.id.date_lay).setOnClickListener(v -> {
            desc_tv.clearFocus();
            event_name.clearFocus();
            KeyboardUtils2.hideKeyboard(context, event_name);
            KeyboardUtils2.hideKeyboard(context, desc_tv);

            // Toggles the calendar; opening it closes the hour wheel first.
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
            desc_tv.clearFocus();
            event_name.clearFocus();
            KeyboardUtils2.hideKeyboard(context, event_name);
            KeyboardUtils2.hideKeyboard(context, desc_tv);

            // Same toggle for the hour wheel, closing the calendar first.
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
        // Edit mode: copy title, co-hosts, date, time and description from item, label the button
        // Save and show delete.
        if (type==2){
            event_name.setText(item.title);
            publish_tv.setText("Save");
            entities = item.cohost;
            updateGuestAvatar();
            // event_datetime is split into date and time text here, and modify joins the two again
            // before parsing.
            date_tv.setText(DateUtils.formatIsoDateSeconds(item.event_datetime));
            time_tv.setText(DateUtils.formatHourMinute(item.event_datetime));
            if (!TextUtils.isEmpty(item.description)){
                desc_tv.setText(item.description);
            }
            view.findViewById(R.id.delete_tv).setOnClickListener(v -> {
                new SelectDialog(context).setTitle("Are you sure to delete?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                // Delete makes no server call here; it posts the item with code 1
                                // on EventBus and closes, leaving removal to a subscriber.
                                EventBus.getDefault().post(new EventMessage2(item, 1));
                                dismiss();
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).showDialog();
            });

            view.findViewById(R.id.delete_tv).setVisibility(View.VISIBLE);
        }
        publish_tv.setOnClickListener(v -> {
            if (type==2){
                modify();
            }else {
                upload();
            }
        });
        setContentView(view);

        Window window = getWindow();
        // With no window the size and gravity stay at their defaults.
        if (window == null) return;

        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, 90% of screen height, anchored at the bottom; a 2000 px tall screen gives
        // 1800 px.
        params.width = DisplayUtils.getScreenWidth(context);
        params.height = DisplayUtils.getScreenHeight(context) * 9 / 10;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Sends edits for item.guid, using the same field fallbacks as upload.
     */
    private void modify() {
        String title = event_name.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("Please input the Event Name");
            return;
        }
        String date = date_tv.getText().toString();
        // An empty date falls back to today, formatted from the current seconds.
        if (TextUtils.isEmpty(date)) {
            date = DateUtils.formatIsoDateSeconds(DateUtils.getCurrentTimeSeconds());
        }

        String time = time_tv.getText().toString();
        String datetime = date + " " + (TextUtils.isEmpty(time) ? "18:00" : time);
        // The joined "date time" text is parsed to milliseconds, and dividing by 1000 gives the
        // seconds that are sent as a string.
        long sec = DateUtils.parseIsoDateMinutes(datetime) / 1000L;

        String desc = desc_tv.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }

        List<String> guids = new ArrayList<>();
        // Drops the current user from the co-hosts, then inserts them at index 0, so the creator
        // appears exactly once and first.
        for (UserSimpleEntity item : entities) {
            if (!item.guid.equals(UserPrefs.getGuid(context))){
                guids.add(item.guid);
            }
        }
        guids.add(0, UserPrefs.getGuid(context));  //创建者

        context.showLoading("");

        context.addSubscription(model.updateLiveSchedule(item.guid,title, String.valueOf(sec), desc, guids), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String status) {
                context.dismissLoading();
                ToastUtils.showShort(status);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                context.dismissLoading();
                ToastUtils.showShort("Success");
                // Code 4 on EventBus tells listeners the edit succeeded; the success callback is
                // not used here.
                EventBus.getDefault().post(new EventMessage2(4));
                dismiss();
            }
        });
    }


    /**
     * Rebuilds the avatar row from entities, skipping the current user; each child gets weight 1
     * so the added avatars share the row's space.
     */
    private void updateGuestAvatar() {
        addGuestLay.removeAllViews();

        for (UserSimpleEntity item : entities) {
            if (!item.guid.equals(UserPrefs.getGuid(context))){
                View view = View.inflate(context, R.layout.layout_add_avatar, null);

                FrescoImageView avatarImageView = view.findViewById(R.id.avatar_img);
                TextView usernameTextView = view.findViewById(R.id.user_name);

                avatarImageView.setImageUriLowToHigh(item.avatar_small, item.avatar);
                usernameTextView.setText(item.username);

                ImageView removeButton = view.findViewById(R.id.romove_user);
                // Removal runs after the click is handled and drops both the view and the entity,
                // so the next publish leaves that guid out.
                removeButton.setOnClickListener(v -> removeButton.post(new Runnable() {
                    @Override
                    public void run() {
                        addGuestLay.removeView(view);
                        entities.remove(item);
                    }
                }));
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                addGuestLay.addView(view);
            }
        }
    }

    private void updateSelectList(UserSimpleEntity entity) {
        // Accepts a pick only while fewer than 9 co-hosts are held; with the creator that upload
        // prepends, that makes 10 guids. A null list also leads to the toast.
        if (entities != null && entities.size() < 9) {
            entities.add(entity);
            updateGuestAvatar();
        } else {
            ToastUtils.showShort("Only 10 people can be selected");
        }
    }

    private void upload() {
        String title = event_name.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("Please input the Event Name");
            return;
        }
        String date = date_tv.getText().toString();
        if (TextUtils.isEmpty(date)) {
            date = DateUtils.formatIsoDateSeconds(DateUtils.getCurrentTimeSeconds());
        }

        String time = time_tv.getText().toString();
        String datetime = date + " " + (TextUtils.isEmpty(time) ? "18:00" : time);
        long sec = DateUtils.parseIsoDateMinutes(datetime) / 1000L;

        String desc = desc_tv.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }

        List<String> guids = new ArrayList<>();
        // Unlike modify, the current user is not filtered out before being prepended as creator.
        for (UserSimpleEntity item : entities) {
            guids.add(item.guid);
        }
        guids.add(0, UserPrefs.getGuid(context));  //创建者

        context.showLoading("");

        context.addSubscription(model.createLiveSchedule(live_type, String.valueOf(sec), title, desc, guids), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String status) {
                context.dismissLoading();
                ToastUtils.showShort(status);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                context.dismissLoading();
                ToastUtils.showShort("Success");
                // success is null when the edit constructor built the dialog.
                if (success != null){
                    success.click();
                }
                dismiss();
            }
        });
    }

    public interface updateSuccess{
        void click();
    }


    /**
     * Skips show() when the dialog is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
