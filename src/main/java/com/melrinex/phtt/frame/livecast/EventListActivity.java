/*
 * Shows a paged list of events that the user can switch between modes through a drop-down under
 * the title, and reacts to per-row actions delivered over EventBus. loadData fetches a page for
 * the current mode, sinceId and liveType. onRefresh resets pageIndex to 1 and sinceId to empty so
 * the result replaces the adapter contents, while onLoadMore raises pageIndex so the result is
 * appended; after each successful page sinceId advances to the server's since_id. Row actions
 * arrive as EventMessage2 and lead to removing a row, opening an EventInfoDialog, following a
 * channel or reloading, each through a RemoteApi request whose callback updates the adapter's list
 * in place.
 */
package com.melrinex.phtt.frame.livecast;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.EventEntity;
import com.melrinex.phtt.bean.EventPeekListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.EventInfoDialog;
import com.melrinex.phtt.views.dialog.NewEventDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.pwindow.ModePopupWindow;
import com.ganhigh.melrinex.R;

import app.adapter.EventAdapter;
import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;
import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.EventMessage2;

public class EventListActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.flayout_top)
    FrameLayout topLay;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(com.ganhigh.melrinex.R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.img_create_event)
    ImageView imgCreate;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;
    /**
     * Only decides whether a loaded page replaces the list (1) or is appended (above 1); it is not
     * passed to fetchLiveList itself.
     */
    private int pageIndex = 1;
    /**
     * Paging cursor sent with every list request: empty after a refresh, then the since_id
     * returned with the last loaded page, so the next onLoadMore continues from there.
     */
    private String sinceId = "";
    private RemoteApi presenter;
    private EventAdapter adapter;
    /**
     * liveType comes from the LIVE_TYPE extra and is sent with every list request; queryId holds
     * the QUERY_ID extra that openQueryEvent uses once.
     */
    private String liveType = "", queryId = "";
    private ModePopupWindow popupWindow;
    /**
     * Set from the "type" extra, falling back to 0 when that extra is absent, so it keeps 1 only
     * when there is no intent; onCreateEvent acts only when it is 1.
     */
    private int type = 1;
    // 0: "Upcoming For You", 2: "My Events"
    private int mode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_list;
    }

    @Override
    public void initData() {
        // Registered before any request so eClickEvent can receive row actions; the matching
        // unregister is in onDestroy, without which the bus would keep referencing this activity
        // after it closes.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            liveType = intent.getStringExtra("LIVE_TYPE");
        }
        titleTv.setText("Upcoming For You");

        presenter = new RemoteApi();
        // The create button is shown only when is_idol is exactly the string "1"; any other value
        // hides it.
        imgCreate.setVisibility(UserPrefs.getUserInfo(this).is_idol.equals("1") ? View.VISIBLE : View.GONE);
        setupAdapter();

        showLoading("");
        loadData();
        // Started alongside the list load, so an event passed by QUERY_ID opens in a dialog
        // independently of the list request; it does nothing without that extra.
        openQueryEvent();
    }

    private void setupAdapter() {
        adapter = new EventAdapter(this);
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.img_create_event)
    public void onCreateEvent() {
        // Other type values ignore the tap; after the dialog reports success, the list reloads
        // from the first page.
        if (type == 1) {
            new NewEventDialog(this, 1, "19", new NewEventDialog.updateSuccess() {
                @Override
                public void click() {
                    onRefresh();
                }
            }).showDialog();
        }
    }

    /**
     * EventBus delivers this on the main thread, so the dialogs and adapter calls below run on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eClickEvent(EventMessage2 message) {
        // A null message or a closing activity starts no dialog and no request.
        if (message == null || isFinishing()) return;
        // Action 1 removes a row, 2 shows its details, 3 handles following its channel and 4
        // reloads the list; any other action value is ignored.
        switch (message.action) {
            case 1:
                deleteEvent(message.entity);
                break;
            case 2:
                showEventInfo(message.entity);
                break;
            case 3:
                // Not yet followed: ask for confirmation, and only the Follow button sends the
                // request. Already followed: show a single-button notice and send nothing.
                if (!message.entity.is_follow) {
                    new SelectDialog(this).setTopTitle("Follow " + message.entity.channel_title)
                            .setContentTitle("This ensures you'll get notified when the conversation begins! ")
                            .setRightTitle("Follow")
                            .setLeftTitle("Cancel")
                            .setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    toggleFollow(message.entity);
                                }
                            }).showDialog();
                } else {
                    new SelectDialog(this).setTopTitle("You are all set!")
                            .setContentTitle("You already followed " + message.entity.channel_title)
                            .setRightTitle("Great!")
                            .setSignalBtn().showDialog();
                }
                break;
            case 4:
                onRefresh();
                break;
        }
    }

    private void deleteEvent(final EventEntity event) {
        if (event == null) return;
        showLoading("");
        // On success the adapter's list is edited locally instead of being reloaded from the
        // server.
        request(presenter.fetchEvent(event.guid), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                ToastUtils.showShort("Success");
                if (adapter != null) {
                    final List<EventEntity> data = adapter.getData();
                    if (data != null) {
                        for (final EventEntity t : data) {
                            if (t.guid.equals(event.guid)) {
                                // The removal is posted to the UI thread and the loop breaks at
                                // once, so the iterator is never advanced after the list changes;
                                // only the first row with a matching guid is removed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.remove(t);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void toggleFollow(final EventEntity entity) {
        if (entity == null) return;
        showLoading("");
        // The server reply decides the new follow state, and only the matching row is updated and
        // redrawn.
        request(presenter.fetchEventRecord(entity.guid), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                ToastUtils.showShort(result.message);
                final List<EventEntity> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    EventEntity item = data.get(i);
                    if (item.guid.equals(entity.guid)) {
                        // The follow state is read from the reply text: exactly "Unfollow
                        // success." sets is_follow to false, and any other successful message sets
                        // it to true.
                        item.is_follow = !result.message.equals("Unfollow success.");
                        adapter.notifyItemChanged(i, "pp");
                        break;
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Joins each event's cohost usernames with commas into its usernames builder before the page
     * reaches the adapter; for cohosts a, b, c it appends "a,b,c", with no trailing comma because
     * the last name takes the else branch. Events with a null cohost list are skipped.
     */
    private void fillUsernames(List<EventEntity> data) {
        if (data == null) return;
        for (EventEntity item : data) {
            if (item.cohost != null) {
                for (int i = 0; i < item.cohost.size(); i++) {
                    final UserSimpleEntity entity = item.cohost.get(i);
                    if (i < item.cohost.size() - 1) {
                        item.usernames.append(entity.username + ",");
                    } else {
                        item.usernames.append(entity.username);
                    }
                }
            }
        }
    }

    @OnClick(R.id.tv_top_title)
    public void onTitleClick() {
        // The popup is built once, with the title text current at that moment, and then reused;
        // its listener passes the chosen mode to setMode.
        if (popupWindow == null) {
            popupWindow = new ModePopupWindow(this, titleTv.getText().toString());
            popupWindow.setListener(mode -> setMode(mode));
        }
        // Restores the downward arrow whenever the popup closes, undoing the icon swap made just
        // below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetArrowIcon();
            }
        });
        rightIcon.setBackgroundResource(R.drawable.icon_xiala_top);
        popupWindow.showAsDropDown(topLay, 0);
    }

    private void resetArrowIcon() {
        rightIcon.setBackgroundResource(R.drawable.icon_xiala);
    }

    /**
     * Modes 0 and 2 set their titles; any other value keeps the current title but is still stored
     * and sent with the next request. The list is put back into its loading state and reloaded
     * from the first page.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (this.mode == 0) {
            titleTv.setText("Upcoming For You");
        }
        if (this.mode == 2) {
            titleTv.setText("My Events");
        }
        recyclerView.loadStart();
        onRefresh();
    }

    private void openQueryEvent() {
        queryId = getIntent().getStringExtra("QUERY_ID");
        // An absent or empty QUERY_ID extra means no request is made.
        if (TextUtils.isEmpty(queryId)) return;
        showLoading("");
        request(presenter.fetchEventInfo(queryId), new HttpCallback<HttpResult<EventEntity>>() {
            @Override
            protected void onSuccess(HttpResult<EventEntity> result) {
                hideLoading();
                if (result.data != null)
                    new EventInfoDialog(EventListActivity.this, result.data.channel_id, result.data).showDialog();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both cursors are reset before loading; if sinceId were not cleared, the reload would
     * continue from the last page instead of starting over.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        sinceId = "";

        loadData();
    }

    @Override
    public void onLoadMore() {
        // Only pageIndex changes here; sinceId already holds the cursor from the last successful
        // page, and a pageIndex above 1 makes loadData append.
        pageIndex++;

        loadData();
    }

    /**
     * Shared by the first load, refresh, load-more and retry. The callback chooses between
     * replacing and appending by pageIndex, and a response with null data changes nothing, not
     * even sinceId.
     */
    private void loadData() {
        request(presenter.fetchLiveList(mode, sinceId, liveType), new HttpCallback<HttpResult<EventPeekListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<EventPeekListEntity> result) {
                hideLoading();
                if (result.data != null) {
                    final List<EventEntity> data = result.data.list;

                    fillUsernames(data);
                    if (pageIndex == 1) {
                        if (data == null || data.size() == 0) {
                            // An empty or null first page passes -1 in place of sinceId and leaves
                            // the adapter contents as they were.
                            recyclerView.loadMomentSuccess("-1", data, result.data.since_id);
                        } else {
                            adapter.replaceAll(data);
                            recyclerView.loadMomentSuccess(sinceId, data, result.data.since_id);
                        }
                    } else {
                        // Later pages are appended, and the previous cursor is passed along with
                        // the new since_id.
                        adapter.addAll(data);
                        recyclerView.loadMomentSuccess(sinceId, data, result.data.since_id);
                    }
                    // Updated only after loadMomentSuccess has been called, so those calls still
                    // see the previous cursor.
                    sinceId = result.data.since_id;
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();

                ToastUtils.showShort(msg);

                // The retry reloads with pageIndex and sinceId unchanged, so it asks for the same
                // page that failed.
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.loadStart();
                        loadData();
                    }
                });
            }
        });
    }

    /**
     * Fetches fresh details by guid and shows them in an EventInfoDialog; a failure whose message
     * is exactly "The event has ended." also drops that event from the list.
     */
    private void showEventInfo(final EventEntity item) {
        if (item == null) return;
        showLoading("");
        request(presenter.fetchEventInfo(item.guid), new HttpCallback<HttpResult<EventEntity>>() {
            @Override
            protected void onSuccess(HttpResult<EventEntity> result) {
                hideLoading();
                // result.data is null-checked here, as in openQueryEvent.
                if (result.data != null)
                    new EventInfoDialog(EventListActivity.this, result.data.channel_id, result.data).showDialog();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
                // An ended event is removed from the list
                if (msg.equals("The event has ended.")) {
                    if (adapter != null) {
                        final List<EventEntity> data = adapter.getData();
                        if (data != null) {
                            for (final EventEntity t : data) {
                                // As in deleteEvent, only the first row with the same guid is
                                // removed, and the loop stops as soon as the removal is posted.
                                if (t.guid.equals(item.guid)) {
                                    runOnUiThread(() -> removeEntity(data, t));
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            private void removeEntity(List<EventEntity> data, EventEntity t) {
                data.remove(t);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
