/*
 * Host's bottom sheet for managing the people in a live channel, with three tabs. Requests is
 * fetched from the server by loadData; Stage and Audiences are split from the slot list passed to
 * the constructor or to updateSlots. Row actions come back through click(): promoting a user or
 * changing a role calls changeRole and reloads the requests, and removing someone from stage asks
 * for confirmation before calling flushSlot. showingRequests records the open tab, so a late
 * request-list reply cannot overwrite Stage or Audiences.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.LiveHostListAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.LiveCastHostEntity;
import com.melbetra.phtt.entry.LivesHandsListEntity;
import com.melbetra.phtt.event.HostActionEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.livecast.LiveCastModel;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveCastBottomListDialog extends Dialog implements RefreshListener, View.OnClickListener, LiveHostListAdapter.OnHostActionListener {
    /**
     * Page number for loadData: 1 replaces the adapter contents, higher values append.
     */
    private int page = 1;
    /**
     * Only reset by onRefresh; loadData does not send it.
     */
    private String since_id = "";
    private TextView title_list_tv, tv_speaker, tv_audience;
    private TextView tv_request;
    /**
     * True while the Requests tab is open; it starts true, so the sheet loads requests as soon as
     * it is built.
     */
    private boolean showingRequests = true;
    private ImageView close_list_img;
    private CommRecyclerView recycler;
    private LiveCastModel model;
    private List<LiveCastHostEntity> livesHandsListEntities;
    private LiveHostListAdapter adapter;
    private BaseActivity context;
    private String channel_id;
    /**
     * Cleared and refilled in place by updateSpeakersAndAudiences, so the same list objects are
     * kept across updates.
     */
    private List<LiveCastHostEntity> speakers = new ArrayList<>(), audiences = new ArrayList<>();
    private List<LiveCastHostEntity> slots;

    /**
     * Order matters: the slot lists and the model are ready before initView, which calls loadData
     * at once.
     */
    public LiveCastBottomListDialog(BaseActivity context, String channel_id, List<LiveCastHostEntity> slots) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.channel_id = channel_id;
        this.slots = slots;
        updateSpeakersAndAudiences(slots);
        model = new LiveCastModel();
        this.initView(context);
    }

    /**
     * On success removes the entity from speakers, matched by equals, and refreshes the adapter;
     * the loading overlay is hidden on both outcomes.
     */
    private void hostflushSlot(LiveCastHostEntity entity, int position) {
        context.showBaseLoading("");
        context.addSubscriber(model.flushSlot(channel_id, entity.guid), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                context.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult data) {
                context.hideBaseLoading();
                if (speakers.contains(entity)) {
                    speakers.remove(entity);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecycler(BaseActivity context) {
        adapter = new LiveHostListAdapter(context);
        adapter.setActionListener(this);
        recycler.setAdapter(adapter);
        // The server sends the raised hands whole (no page), so there is no further page to load.
        recycler.setEnableMore(false);
        recycler.setRefreshListener(this);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View contentView = View.inflate(context, R.layout.layout_live_cast_speakers, null);
        title_list_tv = contentView.findViewById(R.id.title_list_tv);
        tv_request = contentView.findViewById(R.id.tv_request);
        tv_speaker = contentView.findViewById(R.id.tv_speaker);
        tv_audience = contentView.findViewById(R.id.tv_audience);
        close_list_img = contentView.findViewById(R.id.close_list_img);
        recycler = contentView.findViewById(R.id.recycler);

        close_list_img.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        tv_request.setOnClickListener(this);
        tv_speaker.setOnClickListener(this);
        tv_audience.setOnClickListener(this);
        initRecycler(context);
        recycler.loadStart();
        loadData();

        setContentView(contentView);

        // Tapping outside or pressing back closes the sheet.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            // Four fifths of the screen height: a 2400 px screen gives 1920 px, with full width at
            // the bottom.
            lp.height = (ScreenUtils.getScreenHeight(context) * 4) / 5;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts the request list from page 1.
        page = 1;
        since_id = "";
        loadData();
    }

    /**
     * 展示对话框
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Fetches the whole raised-hand list for the channel; page only decides whether the rows
     * replace or extend the adapter.
     */
    private void loadData() {
        context.addSubscriber(model.getApplyList(channel_id), new HttpSubscriber<HttpResult<LivesHandsListEntity>>() {
            @Override
            protected void onFail(String msg) {
                // Ends the loading state, then shows an error view whose retry puts the list back
                // into loading and calls loadData again.
                recycler.loadSuccess();
                ToastUtils.showShort(msg);
                recycler.loadError(v -> {
                    Tracker.onClick(v);
                    recycler.loadStart();
                    loadData();
                });
            }

            @Override
            protected void onSuccess(HttpResult<LivesHandsListEntity> data) {
                // When another tab is open, the reply is dropped after the loading state ends, so
                // Stage or Audiences keeps its rows.
                if (!showingRequests) recycler.loadSuccess();
                if (data == null || !showingRequests) return;
                livesHandsListEntities = data.data.apply_list;
                for (LiveCastHostEntity item : livesHandsListEntities) {
                    // host = 1 tags rows from the request list, just as 2 and 3 tag speakers and
                    // audience members.
                    item.host = 1;
                }
                if (page == 1)
                    adapter.replaceAll(livesHandsListEntities);
                else
                    adapter.addAll(livesHandsListEntities);
                recycler.loadSuccess(livesHandsListEntities);
            }
        });
    }

    /**
     * type is the role code sent to changeRole: click() passes 3 for action 1 and 2 for action 2.
     * Success reloads the requests from page 1, and loadData discards that reply if another tab is
     * open; both failure paths hide the loading overlay and toast the message.
     */
    private void raisedHands(int type, LiveCastHostEntity host) {
        context.showBaseLoading("");
        context.addSubscriber(model.changeRole(channel_id, type, host.guid), new HttpSubscriber<HttpResult>() {
            @Override
            public void onBindMobileFail(String msg) {
                context.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onFail(String msg) {
                context.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult data) {
                context.hideBaseLoading();
                page = 1;
                loadData();
            }
        });
    }

    /**
     * Roles 10 to 30 inclusive become speakers (host 2) and role 40 becomes audience (host 3); any
     * other role, such as 35 or 50, goes in neither list. Example: roles 10, 30 and 40 give two
     * speakers and one audience member. Null slots leave both lists as they were.
     */
    private void updateSpeakersAndAudiences(List<LiveCastHostEntity> slots) {
        if (slots == null) return;
        if (speakers != null) speakers.clear();
        if (audiences != null) audiences.clear();
        for (LiveCastHostEntity item : slots) {
            if (item.role >= 10 && item.role <= 30) {
                item.host = 2;
                speakers.add(item);
            }
            if (item.role == 40) {
                item.host = 3;
                audiences.add(item);
            }
        }
    }

    /**
     * Re-splits the slots into the same speaker and audience lists, then notifies the adapter.
     */
    public void updateSlots(List<LiveCastHostEntity> slots) {
        this.slots = slots;
        updateSpeakersAndAudiences(slots);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void click(LiveCastHostEntity entity, int type) {
        // Action types from the adapter: 1 and 2 change the role to 3 and 2, 3 removes the user
        // from stage after confirmation, and 4 hands the entity to EventBus subscribers as action
        // 10; any other type does nothing.
        switch (type) {
            case 1:
                raisedHands(3, entity);
                break;
            case 2:
                raisedHands(2, entity);
                break;
            case 3:
                //移除上麦
                new SelectDialog(context).setContentTitle("Are you sure?").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        hostflushSlot(entity, type);
                    }
                }).showDialog();
                break;
            case 4:
                EventBus.getDefault().post(new HostActionEvent(10, entity));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Every tab first gets btn_live_cast_select, then the tapped one gets
        // btn_live_cast_unselect, so exactly one of the three carries the unselect drawable.
        tv_request.setBackgroundResource(R.drawable.btn_live_cast_select);
        tv_speaker.setBackgroundResource(R.drawable.btn_live_cast_select);
        tv_audience.setBackgroundResource(R.drawable.btn_live_cast_select);
        switch (v.getId()) {
            case R.id.tv_request:
                showingRequests = true;
                title_list_tv.setText("Requests");
                tv_request.setBackgroundResource(R.drawable.btn_live_cast_unselect);
                // Switching back to Requests fetches again from page 1 rather than reusing earlier
                // rows.
                page = 1;
                recycler.loadStart();
                loadData();
                break;
            case R.id.tv_speaker:
                showingRequests = false;
                title_list_tv.setText("Stage");
                tv_speaker.setBackgroundResource(R.drawable.btn_live_cast_unselect);
                recycler.loadStart();
                // The swap to the local list is posted 200 ms later on the recycler, after
                // loadStart has put it into the loading state; this tab makes no network call.
                recycler.postDelayed(() -> {
                    adapter.replaceAll(speakers);
                    recycler.loadSuccess(speakers);
                }, 200);
                break;
            case R.id.tv_audience:
                showingRequests = false;
                title_list_tv.setText("Audiences");
                tv_audience.setBackgroundResource(R.drawable.btn_live_cast_unselect);
                recycler.loadStart();
                recycler.postDelayed(() -> {
                    adapter.replaceAll(audiences);
                    recycler.loadSuccess(audiences);
                }, 200);
                break;
        }
    }
}
