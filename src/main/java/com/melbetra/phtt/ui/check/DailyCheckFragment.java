/*
 * Runs the daily check-in screen: it loads sign-in progress, balances and a task list, lets the
 * user check in, and offers notification and calendar permissions that add a repeating calendar
 * reminder. Server calls go through addSubscriber with callbacks that write into the bound views.
 * Shared flags for today's sign-in and the two permission states decide which of the check and
 * notify buttons is shown. EventBus events and the return from system settings re-read permissions
 * and reload data. Views are bound through the @BindView fields, so they must be bound before
 * initData and stay bound while callbacks can still arrive.
 */
package com.melbetra.phtt.ui.check;

import android.Manifest;
import android.annotation.SuppressLint;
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
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.bean.DailyCheckListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.TaskItemEntity;
import app.model.CashChangeEvent;
import app.model.LoginChangeEvent;
import app.model.CoinsUpdateEvent;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyCheckFragment extends BaseFragment {

    @BindView(R.id.recycler_day)
    RecyclerView recyclerView;
    @BindView(R.id.tv_gold)
    TextView coinTv;
    @BindView(R.id.tv_cash)
    TextView cashTv;
    @BindView(R.id.tv_notice)
    TextView noticeTv;
    @BindView(R.id.tv_check)
    TextView checkTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.tv_notify)
    TextView notifyTv;
    @BindView(R.id.llayout_pop)
    LinearLayout popLayout;
    @BindView(R.id.img_left)
    ImageView popLeftImg;
    @BindView(R.id.img_right)
    ImageView popRightImg;
    @BindView(R.id.view)
    View leftView;
    @BindView(R.id.recycler_task)
    RecyclerView taskList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the task rows; loadTasks replaces its whole contents.
     */
    private DailyTaskAdapter taskAdapter;
    /**
     * Holds the sign-in day cells shown seven per row; replaced by both loadSignInfo and
     * bindSignInfo.
     */
    private SignDayAdapter signDayAdapter;
    private EventRepository taskApi;
    private RemoteApi signInApi;

    /**
     * Parsed from the server's sign_number and used to place the bubble over the current day's
     * cell.
     */
    private int signDays;
    /**
     * Null until the dialog is first shown, and replaced by a new instance on each
     * showPermissionDialog call.
     */
    private PermissionDialog permissionDialog;
    private boolean notificationEnabled = false;
    private boolean calendarPermitted = false;
    /**
     * Set only by bindSignInfo; together with the two permission flags it picks which button
     * updateCheckButtons shows.
     */
    private boolean signedToday = false;
    /**
     * Set just before opening system notification settings so that onResume recomputes permissions
     * only after that trip.
     */
    private boolean awaitingSettingsReturn;

    /**
     * Shows a loading indicator, and on both failure and success hides it and ends any swipe
     * refresh in progress, so the spinner never stays on after a failed request.
     */
    private void loadSignInfo() {
        showLoading(null);
        addSubscriber(signInApi.getDailyCheckList(), new HttpCallback<HttpResult<DailyCheckListEntity>>() {
            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onSuccess(HttpResult<DailyCheckListEntity> result) {
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null data field leaves the screen unchanged apart from the stopped indicators.
                if (result.data != null) {
                    signDayAdapter.replaceAll(result.data.sign_list);
                    bindSignInfo(result.data);
                }
            }
        });
    }

    /**
     * Failures are ignored, leaving the previous task list shown.
     */
    private void loadTasks() {
        addSubscriber(taskApi.getTaskList(), new HttpCallback<HttpResult<List<TaskItemEntity>>>() {
            @Override
            protected void onFail(String errorMsg) {
            }

            @Override
            protected void onSuccess(HttpResult<List<TaskItemEntity>> result) {
                if (taskAdapter != null)
                    taskAdapter.replaceAll(result.data);
            }
        });
    }

    /**
     * If the calendar permissions are already held the reminder is added now; otherwise
     * checkPermissions is given request code 110, and onPermissionGranted adds it once the grant
     * arrives.
     */
    private void insertEventIfPermitted() {
        if (checkPermissions(PermissionConstants.calendarPermissions, 110)) {
            insertCalendarReminder();
        }
    }

    /**
     * Reports the calendar and notification flags, each 1 or 0, to the server and shows the cash
     * value it returns, then re-evaluates the buttons because the permission flags may have
     * changed.
     */
    private void loadCashBalance(int calendarFlag, int notificationFlag) {
        addSubscriber(taskApi.reportPermission(calendarFlag, notificationFlag),
                new HttpCallback<HttpResult<DailyCheckListEntity>>() {
                    @Override
                    protected void onFail(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(HttpResult<DailyCheckListEntity> result) {
                        // cashTv is checked because the reply can arrive after the views are
                        // unbound.
                        if (cashTv != null) {
                            cashTv.setText(result.data.cash);
                        }
                        updateCheckButtons();
                    }
                });
    }

    /**
     * Sends the check-in request; on success the reply is treated as a full sign-in snapshot and
     * redrawn through bindSignInfo, which also switches the buttons.
     */
    private void submitCheckIn() {
        showLoading(null);
        addSubscriber(signInApi.fetchSignedTimestamp(), new HttpCallback<HttpResult<DailyCheckListEntity>>() {
            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(HttpResult<DailyCheckListEntity> result) {
                // The check-in is tracked before the loading indicator is hidden, using the day
                // count from the reply.
                EventTracker2.trackCheckIn(result.data.sign_number);
                hideLoading();
                showToast(result.message);
                bindSignInfo(result.data);
            }
        });
    }

    /**
     * Reached only once calendar permissions are held, through insertEventIfPermitted or
     * onPermissionGranted.
     */
    @SuppressLint("MissingPermission")
    private void insertCalendarReminder() {
        // Marks the calendar as permitted, reports calendar 1 with the live notification state,
        // and refreshes an open dialog before the calendar is queried.
        calendarPermitted = true;
        loadCashBalance(1, NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled() ? 1 : 0);
        if (permissionDialog != null) {
            permissionDialog.updatePermission(notificationEnabled, calendarPermitted);
        }

        Uri CALENDER_URL = Uri.parse("content://com.android.calendar/events");
        // Reads every event through the calendar content provider and stops at the first title
        // containing the marker text, so the reminder is added at most once per device calendar.
        Cursor cursor = getContext().getContentResolver().query(CALENDER_URL, null, null, null, null);
        boolean exists = false;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                if (title != null && title.contains("Melrinex")) {
                    exists = true;
                    break;
                }
            }
            cursor.close();
        }

        // Only if no matching event was found is a new one written.
        if (!exists) {
            // 系统事件的ContentProvider
            ContentResolver resolver = getContext().getContentResolver();
            ContentValues newEvent = new ContentValues();
            // The event goes into the calendar with id 1.
            newEvent.put(CalendarContract.Events.CALENDAR_ID, 1);
            newEvent.put(CalendarContract.Events.TITLE, "[Melrinex] Get Coin Reward for Daily Check-in.");
            newEvent.put(CalendarContract.Events.DESCRIPTION, "Open Melrinex app and click the coin icon to enter the event page. Check in daily to receive rewards!");
            newEvent.put(CalendarContract.Events.DTSTART, TimeUtils.getFutureTime(1, 9, 50));
            newEvent.put(CalendarContract.Events.DTEND, TimeUtils.getFutureTime(1, 10, 0));
            newEvent.put(CalendarContract.Events.HAS_ALARM, 1);
            // In iCalendar rule syntax this repeats the event daily for seven occurrences in all.
            newEvent.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=7");
            newEvent.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            resolver.insert(CalendarContract.Events.CONTENT_URI, newEvent);
        }
    }

    /**
     * The left button opens notification settings and the right one requests calendar access; both
     * report their outcome back through onResume or insertCalendarReminder.
     */
    private void showPermissionDialog() {
        permissionDialog = new PermissionDialog(getContext())
                .showDialog(notificationEnabled, calendarPermitted)
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        openNotificationSettings();
                    }

                    @Override
                    public void rightClick() {
                        insertEventIfPermitted();
                    }
                });
    }

    /**
     * Not signed today: check button enabled and shown. Signed with both permissions: check button
     * shown but disabled. Signed with either permission missing: notify button shown instead and
     * its display tracked.
     */
    private void updateCheckButtons() {
        if (signedToday) {
            if (notificationEnabled && calendarPermitted) {
                checkTv.setEnabled(false);
                checkTv.setVisibility(View.VISIBLE);
                notifyTv.setVisibility(View.GONE);
            } else {
                checkTv.setVisibility(View.GONE);
                notifyTv.setVisibility(View.VISIBLE);
                EventTracker2.trackNotifyShown();
            }
        } else {
            checkTv.setEnabled(true);
            checkTv.setVisibility(View.VISIBLE);
            notifyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the whole header from one sign-in snapshot and places the speech bubble over today's
     * cell in the seven-column grid.
     */
    private void bindSignInfo(DailyCheckListEntity entity) {
        // Integer.valueOf throws NumberFormatException if sign_number is not a plain integer.
        signDays = Integer.valueOf(entity.sign_number);
        contentTv.setText(entity.tomorrow_get_label);
        titleTv.setText(entity.sign_number_label);
        signDayAdapter.replaceAll(entity.sign_list);
        coinTv.setText(entity.coin);
        cashTv.setText(entity.cash);
        noticeTv.setText(entity.notice);

        if (entity.is_today_sign) {
            // Day counts 0, 7, 14 and so on give a remainder of 0, and the bubble is hidden for
            // them.
            if (signDays != 0 && signDays % 7 != 0) {
                // the bubble is shifted to the cell of the current day, one of seven per row
                if (signDays % 7 >= 4) {
                    leftView.setVisibility(View.VISIBLE);
                    popLayout.setVisibility(View.VISIBLE);
                    popLeftImg.setVisibility(View.GONE);
                    popRightImg.setVisibility(View.VISIBLE);
                    // Each cell is a seventh of the screen width minus 36dp, with integer
                    // division: for 1080 px and 108 px margin that is 972 / 7 = 138.
                    int itemWidth = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 36.0F)) / 7;
                    // For signDays 5 the right padding is (6 - 5) * 138 + 138 / 5 = 138 + 27 = 165
                    // px.
                    popLayout.setPadding(0, 0, (6 - signDays % 7) * itemWidth + itemWidth / 5, 0);
                } else {
                    leftView.setVisibility(View.GONE);
                    popLayout.setVisibility(View.VISIBLE);
                    popLeftImg.setVisibility(View.VISIBLE);
                    popRightImg.setVisibility(View.GONE);
                    int itemWidth = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 36.0F)) / 7;
                    // For signDays 2 the left padding is 2 * 138 + 27 = 303 px.
                    popLayout.setPadding(signDays % 7 * itemWidth + itemWidth / 5, 0, 0, 0);
                }
            } else {
                popLayout.setVisibility(View.INVISIBLE);
            }
            signedToday = true;
            updateCheckButtons();
        } else {
            // INVISIBLE rather than GONE, so the bubble area keeps its space in the layout.
            popLayout.setVisibility(View.INVISIBLE);
            signedToday = false;
            updateCheckButtons();
        }
    }

    /**
     * Recomputes both permission flags from the system; the calendar counts as permitted only when
     * read and write are both granted.
     */
    private void refreshPermissionState() {
        notificationEnabled = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
        PackageManager pm = getContext().getPackageManager();
        // Permissions are checked by package name through PackageManager rather than through the
        // fragment's own context.
        boolean calendarReadGranted = pm.checkPermission(Manifest.permission.READ_CALENDAR, "com.ganhigh.melrinex") == PackageManager.PERMISSION_GRANTED;
        boolean calendarWriteGranted = pm.checkPermission(Manifest.permission.WRITE_CALENDAR, "com.ganhigh.melrinex") == PackageManager.PERMISSION_GRANTED;
        calendarPermitted = calendarReadGranted && calendarWriteGranted;
    }

    private void openNotificationSettings() {
        // Settings are opened only when notifications are off; otherwise the click does nothing
        // and onResume skips its refresh.
        if (!NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()) {
            awaitingSettingsReturn = true;
            ChatNavigator.openNotificationSetting(getContext());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Registers for EventBus, creates both API clients and sets up both lists before the first
     * lazyLoad, because load callbacks write into these adapters.
     */
    @Override
    public void initData() {
        super.initData();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        taskApi = new EventRepository();
        signInApi = new RemoteApi();
        signDayAdapter = new SignDayAdapter(getContext());
        // Seven columns so each grid row is one week of sign-in days, which the bubble offset math
        // depends on.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(signDayAdapter);

        taskAdapter = new DailyTaskAdapter(getContext());
        taskList.setLayoutManager(new LinearLayoutManager(getContext()));
        taskList.setHasFixedSize(true);
        taskList.setAdapter(taskAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.color_green);
        // Pull-to-refresh reruns the same lazyLoad as the first load; loadSignInfo ends the
        // refresh indicator.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lazyLoad();
            }
        });

        lazyLoad();
    }

    /**
     * Refreshes permission flags, shows the permission dialog on first launch only, then loads
     * sign-in info and tasks.
     */
    @Override
    protected void fetchData() {
        refreshPermissionState();
        boolean firstLaunch = !AppPrefs.isPermissionDialogShown(getContext());
        if (firstLaunch) {
            // The shown flag is saved before the dialog opens, so a crash or back press still
            // prevents it from appearing again.
            AppPrefs.setPermissionDialogShown(getContext());
            // The current permission state is reported to the server once on first launch.
            loadCashBalance(calendarPermitted ? 1 : 0, notificationEnabled ? 1 : 0);
            showPermissionDialog();
        }
        loadSignInfo();
        loadTasks();
    }

    /**
     * Replaces the cash text with the value carried by the event, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashChangeEvent(CashChangeEvent updateEvent) {
        if (updateEvent != null) {
            cashTv.setText(updateEvent.cash);
        }
    }

    @OnClick(R.id.llayout_cash)
    public void onCashClick() {
        Bundle bundle = new Bundle();
        // Type 1 opens the income screen on its cash view; onCoinClick passes 0 for coins.
        bundle.putInt("type", 1);
        openActivityWithBundle(MyIncomeActivity.class, bundle);
        EventTracker2.trackCashClick();
    }

    @OnClick(R.id.tv_check)
    public void onCheckClick() {
        submitCheckIn();
    }

    @OnClick(R.id.layout_coin)
    public void onCoinClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        openActivityWithBundle(MyIncomeActivity.class, bundle);
        EventTracker2.trackCoinClick();
    }

    /**
     * Adds the event's coin delta to the number currently shown: with 120 displayed and coins 30,
     * the text becomes 150. The tasks are then reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinsUpdateEvents(CoinsUpdateEvent coinsEvent) {
        if (coinsEvent != null && coinTv != null) {
            // The current text must parse as an integer, as Integer.valueOf throws
            // NumberFormatException otherwise.
            int currentCoins = Integer.valueOf(coinTv.getText().toString());
            int updatedCoins = coinsEvent.coins + currentCoins;
            coinTv.setText(String.valueOf(updatedCoins));
            loadTasks();
        }
    }

    /**
     * Unregistering here pairs with the register call in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * After a login change, permissions are read again, reported, and the sign-in info and tasks
     * are reloaded for the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent loginEvent) {
        if (loginEvent != null) {
            refreshPermissionState();
            loadCashBalance(calendarPermitted ? 1 : 0, notificationEnabled ? 1 : 0);
            loadSignInfo();
            loadTasks();
        }
    }

    @OnClick(R.id.tv_notify)
    public void onNotifyClick() {
        showPermissionDialog();
        EventTracker2.trackNotifyClick();
    }

    /**
     * Only a return from notification settings triggers the refresh; other resumes do nothing
     * extra.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (awaitingSettingsReturn) {
            // The flag is cleared first so the refresh runs once per settings trip.
            awaitingSettingsReturn = false;
            refreshPermissionState();
            if (permissionDialog != null) {
                permissionDialog.updatePermission(notificationEnabled, calendarPermitted);
            }
            updateCheckButtons();
            // Reports the new permission state; its reply updates the cash text and the buttons
            // again.
            loadCashBalance(calendarPermitted ? 1 : 0, notificationEnabled ? 1 : 0);
        }
    }

    /**
     * Opens the rules page in the in-app web view with a fixed title and address.
     */
    @OnClick(R.id.tv_rule)
    public void onRuleClick() {
        EventTracker2.trackRuleClick();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Rules");
        bundle.putString("url", "http://m.checkin.example/app/rules");
        openActivityWithBundle(WebViewActivity.class, bundle);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Matches the request code passed to checkPermissions in insertEventIfPermitted, so only
        // the calendar request adds the reminder.
        if (requestCode == 110) {
            insertCalendarReminder();
        }
    }
}
