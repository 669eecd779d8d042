/*
 * Runs a daily check-in screen. It loads the sign-in list and the task list, draws progress in a
 * seven-column grid with a pop bubble over the current day, and switches between the check-in
 * button and a notify prompt. Which of the two shows depends on signLoaded, set once a response
 * reports today as signed, and on notificationEnabled and calendarGranted, read by
 * checkPermissions. The permission dialog leads to notification settings, rechecked in onResume
 * through pendingPermissionCheck, or to a calendar request with code 110 that ends in
 * addCalendarReminder. EventBus is registered in initData and unregistered in onDestroy.
 */
package com.melbetra.phtt.ui.check;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import app.adapter.DailyTaskAdapter;
import app.adapter.SignDayAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.bean.DailyCheckListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.TaskItemEntity;
import app.model.CoinsUpdateEvent;
import app.model.TaskClickEvent;
import listener.DialogClickListener;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import app.api.RemoteApi;
import com.melrinex.phtt.utils.TimeUtils;
import com.melrinex.phtt.utils.EventTracker2;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.utils.AppPrefs;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melbetra.phtt.weidget.dialog.PermissionDialog;
import com.ganhigh.melrinex.R;

import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyCheckActivity extends BaseActivity {

    @BindView(R.id.view)
    View leftView;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.tv_gold)
    TextView coinTv;
    @BindView(R.id.tv_cash)
    TextView cashTv;
    @BindView(R.id.tv_notice)
    TextView noticeTv;
    @BindView(R.id.recycler_day)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_task)
    RecyclerView taskList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_right)
    ImageView popRightImg;
    @BindView(R.id.img_left)
    ImageView popLeftImg;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.llayout_pop)
    LinearLayout popLayout;
    @BindView(R.id.tv_check)
    TextView checkTv;
    @BindView(R.id.tv_notify)
    TextView notifyTv;

    /**
     * walletRepository serves tasks and the reminder-settings report, and checkRepository serves
     * the sign-in list and the sign action. Both are created in initData, which runs before the
     * first loadData.
     */
    private EventRepository walletRepository;
    private DailyTaskAdapter taskAdapter;
    /**
     * Parsed from the server's sign_number in bindSignData; its value modulo 7 places the pop
     * bubble within the week.
     */
    private int signNumber;
    private SignDayAdapter dayAdapter;
    private RemoteApi checkRepository;
    private PermissionDialog permissionDialog;
    /**
     * These mirror system state: checkPermissions rewrites both, and addCalendarReminder also
     * forces calendarGranted to true.
     */
    private boolean notificationEnabled = false;
    private boolean calendarGranted = false;
    /**
     * Set only when the user is sent to notification settings, and consumed once by the next
     * onResume.
     */
    private boolean pendingPermissionCheck = false;
    /**
     * Becomes true only after a response whose is_today_sign is set. refreshCheckState uses it to
     * tell an unsigned day from a signed one.
     */
    private boolean signLoaded = false;

    /**
     * Leaves the screen only when notifications are off. If they are already on, nothing happens
     * and no recheck is scheduled.
     */
    private void openNotificationSettings() {
        if (!NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()) {
            pendingPermissionCheck = true;
            ChatNavigator.toNotificationSettings(this);
        }
    }

    private void loadSignData() {//签到列表
        showLoading(null);
        addSubscriber(checkRepository.getDailyCheckList(), new HttpCallback<HttpResult<DailyCheckListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
            }

            @Override
            protected void onSuccess(HttpResult<DailyCheckListEntity> result) {
                hideLoading();
                // Fills the day grid only when the response carries data.
                if (result.data != null) {
                    dayAdapter.replaceAll(result.data.sign_list);
                    bindSignData(result.data);
                }
            }
        });
    }

    private void loadTasks() {
        // Failures are ignored, so the task list keeps what it last showed.
        addSubscriber(walletRepository.getTaskList(), new HttpCallback<HttpResult<List<TaskItemEntity>>>() {
            @Override
            protected void onFail(String msg) {
            }

            @Override
            protected void onSuccess(HttpResult<List<TaskItemEntity>> result) {

                if (taskAdapter != null) {
                    taskAdapter.replaceAll(result.data);
                }

            }
        });

    }

    private void requestCalendarPermission() {
        // A true result adds the reminder at once. Otherwise request code 110 is matched in
        // onPermissionGranted, which also calls addCalendarReminder, so both values must stay
        // equal.
        if (checkPermissions(PermissionConstants.CALENDAR, 110)) {
            addCalendarReminder();
        }
    }

    // Reports the reminder settings and shows the returned cash balance
    private void loadCashBalance(int calendarFlag, int notifyFlag) {
        // Each flag is sent as 1 for on and 0 for off, calendar first and notification second.
        // addCalendarReminder always sends 1 for the calendar. A failure is ignored, and a success
        // also re-runs refreshCheckState.
        addSubscriber(walletRepository.updateReminderSettings(calendarFlag, notifyFlag), new HttpCallback<HttpResult<DailyCheckListEntity>>() {
            @Override
            protected void onFail(String msg) {

            }

            @Override
            protected void onSuccess(HttpResult<DailyCheckListEntity> result) {
                if (cashTv != null) {
                    cashTv.setText(result.data.cash);
                }
                refreshCheckState();
            }
        });
    }

    private void signIn() {
        showLoading(null);
        addSubscriber(checkRepository.fetchSignedTimestamp(), new HttpCallback<HttpResult<DailyCheckListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<DailyCheckListEntity> result) {
                // The sign count goes to tracking before the UI changes. bindSignData then
                // switches the button through signLoaded when the response marks today as signed.
                EventTracker2.trackSignIn(result.data.sign_number);
                hideLoading();
                showToast(result.message);
                bindSignData(result.data);
            }
        });
    }

    /**
     * Flags the calendar as granted, reports the settings, and inserts a 7-day reminder unless an
     * event titled with "Melrinex" already exists.
     */
    private void addCalendarReminder() {
        // Set before the dialog update below, so the dialog already shows the calendar as granted
        // while the server report is still pending.
        calendarGranted = true;
        loadCashBalance(1, NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled() ? 1 : 0);
        if (permissionDialog != null) {
            permissionDialog.updatePermission(notificationEnabled, calendarGranted);
        }
        Uri CALENDER_URL = Uri.parse("content://com.android.calendar/events");
        String calanderTitle = "";
        boolean getData = false;
        // Reads every event row with no filter. The loop runs to the end, so getData is true when
        // any matching title exists, and the cursor is closed afterwards.
        Cursor query = getContentResolver().query(CALENDER_URL, null, null, null, null);
        if (query != null) {
            while (query.moveToNext()) {
                calanderTitle = query.getString(query.getColumnIndex("title"));
                // Duplicate guard: any existing event whose title contains "Melrinex" stops a
                // second insert.
                if (calanderTitle != null && calanderTitle.contains("Melrinex")) {
                    getData = true;
                }
            }
            query.close();
        }

        if (getData == false) {
            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            // The event goes into the calendar with id 1 and has an alarm flagged. RRULE repeats
            // it daily and COUNT stops it after seven occurrences.
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.TITLE, "[Melrinex] Get Coin Reward for Daily Check-in.");
            values.put(CalendarContract.Events.DESCRIPTION, "Open Melrinex app and click the coin icon to enter the event page. Check in daily to receive rewards!");
            values.put(CalendarContract.Events.DTSTART, TimeUtils.getTimeOfDay(1, 9, 50));
            values.put(CalendarContract.Events.DTEND, TimeUtils.getTimeOfDay(1, 10, 0));
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=7");
            // CalendarContract requires an event time zone on insert, and the device default is
            // used here.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            cr.insert(CalendarContract.Events.CONTENT_URI, values);
        }

    }

    private void showPermissionDialog() {
        // A new dialog is built on every call and stored, so later permission changes from
        // onResume and addCalendarReminder update the one most recently shown. Left opens
        // notification settings, and right requests calendar access.
        permissionDialog = new PermissionDialog(this).showDialog(notificationEnabled, calendarGranted).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                openNotificationSettings();
            }

            @Override
            public void rightClick() {
                requestCalendarPermission();
            }
        });
    }

    /**
     * There are three states. Not yet signed shows an enabled check button. Signed with both
     * permissions shows the button disabled. Signed with either permission missing hides the
     * button, shows the notify prompt and logs a tracking event each time this runs.
     */
    private void refreshCheckState() {
        if (!signLoaded) {
            checkTv.setEnabled(true);
            checkTv.setVisibility(View.VISIBLE);
            notifyTv.setVisibility(View.GONE);
        } else {
            if (notificationEnabled && calendarGranted) {
                checkTv.setEnabled(false);
                checkTv.setVisibility(View.VISIBLE);
                notifyTv.setVisibility(View.GONE);
            } else {
                checkTv.setVisibility(View.GONE);
                notifyTv.setVisibility(View.VISIBLE);
                EventTracker2.trackNotifyShow();
            }
        }
    }


    private void bindSignData(DailyCheckListEntity entity) {//刷新UI
        signNumber = Integer.valueOf(entity.sign_number);
        contentTv.setText(entity.tomorrow_get_label);
        titleTv.setText(entity.sign_number_label);
        // The grid is refilled here too, so a sign-in response alone also refreshes the days.
        dayAdapter.replaceAll(entity.sign_list);

        coinTv.setText(entity.coin);
        cashTv.setText(entity.cash);
        noticeTv.setText(entity.notice);//规则


        if (entity.is_today_sign) {//是否签到
            // No bubble appears when the count is zero or a whole number of weeks. INVISIBLE keeps
            // its space, so the layout below does not shift.
            if (signNumber != 0 && signNumber % 7 != 0) {
                if (signNumber % 7 >= 4) {
                    leftView.setVisibility(View.VISIBLE);
                    popLayout.setVisibility(View.VISIBLE);
                    popLeftImg.setVisibility(View.GONE);
                    popRightImg.setVisibility(View.VISIBLE);
                    // The column width is the screen width less 36dp, split over the seven grid
                    // columns with integer division. For example, 1080px at density 3 gives (1080
                    // - 108) / 7 = 138px.
                    int cWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 36)) / 7;
                    // From the fourth day of a week on, the pop is anchored from the right. Example
                    // with a 100px column on day 5: remain is 1, so the right padding is 100 + 20 = 120px.
                    int remain = 6 - signNumber % 7;
                    popLayout.setPadding(0, 0, remain * cWidth + cWidth / 5, 0);
                } else {
                    // Days one to three anchor the bubble from the left. On day 2 with a 138px
                    // column, the left padding is 2 * 138 + 27 = 303px.
                    leftView.setVisibility(View.GONE);
                    popLayout.setVisibility(View.VISIBLE);
                    popLeftImg.setVisibility(View.VISIBLE);
                    popRightImg.setVisibility(View.GONE);
                    int cWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 36)) / 7;
                    popLayout.setPadding(signNumber % 7 * cWidth + cWidth / 5, 0, 0, 0);
                }
            } else {
                popLayout.setVisibility(View.INVISIBLE);
            }
            // Only a signed-today response gets here; otherwise signLoaded and the button state
            // stay as they were.
            signLoaded = true;
            refreshCheckState();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_layout;
    }

    private void checkPermissions() {
        notificationEnabled = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
        PackageManager pckMan = getPackageManager();
        int readCalendarPermission = pckMan.checkPermission(Manifest.permission.READ_CALENDAR, "com.ganhigh.melrinex");
        int writeCalendarPermission = pckMan.checkPermission(Manifest.permission.WRITE_CALENDAR, "com.ganhigh.melrinex");
        // Both read and write must be granted; either one missing leaves calendarGranted false.
        calendarGranted = readCalendarPermission == PackageManager.PERMISSION_GRANTED && writeCalendarPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * checkPermissions runs first, so the reported and displayed flags are current. The first-run
     * dialog is marked shown before it opens, and later it is reached only through the notify
     * prompt. Sign and task loads start on every call, including pull-to-refresh.
     */
    protected void loadData() {
        checkPermissions();
        if (!AppPrefs.isPermissionDialogShown(this)) {
            AppPrefs.setPermissionDialogShown(this);
            loadCashBalance(calendarGranted ? 1 : 0, notificationEnabled ? 1 : 0);
            showPermissionDialog();
        }
        loadSignData();
        loadTasks();

    }

    @Override
    public void initData() {
        super.initData();
        // Registered before the first load, so coin and task events are received from the start.
        EventBus.getDefault().register(this);

        walletRepository = new EventRepository();
        checkRepository = new RemoteApi();
        //天
        dayAdapter = new SignDayAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(dayAdapter);
        //任务
        taskAdapter = new DailyTaskAdapter(this);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskList.setHasFixedSize(true);
        taskList.setAdapter(taskAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_green);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // The spinner stops right away, not when the requests finish.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        loadData();

    }

    /**
     * Opens MyIncomeActivity with type 1 for cash; onCoinClick uses type 0 for coins.
     */
    @OnClick(R.id.tv_cash)
    public void onCashClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startActivity(MyIncomeActivity.class, bundle);
        EventTracker2.trackCashClick();
    }

    @OnClick(R.id.tv_check)
    public void onCheckClick() {
        signIn();
    }

    @OnClick(R.id.tv_gold)
    public void onCoinClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        startActivity(MyIncomeActivity.class, bundle);
        EventTracker2.trackCoinClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinsUpdateEvents(CoinsUpdateEvent event) {
        if (event != null && coinTv != null) {
            // Adds the event's coins to the number shown: text "120" with event.coins 30 becomes
            // "150". Integer.valueOf needs the text to be a plain integer. Tasks reload
            // afterwards.
            int coins = Integer.valueOf(coinTv.getText().toString());
            coinTv.setText(String.valueOf(coins + event.coins));
            loadTasks();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_notify)
    public void onNotifyClick() {
        showPermissionDialog();
        EventTracker2.trackNotifyClick();
    }

    @Override
    public void onResume() {
        // Rechecks only on return from notification settings: the flags are reread, the open
        // dialog and buttons are updated, and the new state is reported.
        super.onResume();
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false;
            checkPermissions();
            if (permissionDialog != null) {
                permissionDialog.updatePermission(notificationEnabled, calendarGranted);
            }
            refreshCheckState();
            loadCashBalance(calendarGranted ? 1 : 0, notificationEnabled ? 1 : 0);
        }
    }

    @OnClick(R.id.tv_rule)
    public void onRuleClick() {
        EventTracker2.trackRuleClick();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Rules");
        bundle.putString("url", "http://m.app.example/app/rules");
        startActivity(WebViewActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskClickEvents(TaskClickEvent event) {
        // Any non-null task click event closes this screen.
        if (event != null) {
            finish();

        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // 110 is the code used by requestCalendarPermission; other codes go only to the base
        // class.
        if (requestCode == 110) {
            addCalendarReminder();
        }
    }
}
