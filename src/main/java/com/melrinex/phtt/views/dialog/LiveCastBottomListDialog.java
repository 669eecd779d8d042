/*
 * Host-side bottom sheet with three tabs sharing one SpeakerAdapter. Requests are loaded from the
 * server through getRaisedHands; Stage and Audiences are built locally from the channel's slots.
 * updateSpeakersAndAudiences splits the slots by role and tags each entity's host field: 1 for a
 * request, 2 for a speaker, 3 for an audience member. Row actions arrive in click: types 1 and 2
 * answer a raised hand and reload requests, 3 asks for confirmation and then removes a speaker
 * through flushSlot, and 4 is posted to EventBus. showingRequests records the selected tab so that
 * a late request reply cannot overwrite Stage or Audiences.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.bean.LivesHandsListEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.live.ui.LiveCastApi;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;
import listener.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.SpeakerAdapter;

import app.model.ClickEvent;

public class LiveCastBottomListDialog extends Dialog implements RefreshListener, View.OnClickListener, SpeakerAdapter.OnHostClickListener {

    private BaseRecyclerView recycler;
    private SpeakerAdapter adapter;
    private BaseActivity context;
    private TextView title_list_tv, tv_request, tv_speaker, tv_audience;
    /**
     * True while the Requests tab is selected. It starts true because initView loads requests
     * first, and loadData drops replies while it is false.
     */
    private boolean showingRequests = true;
    private ImageView close_list_img;

    private String channel_id;

    private List<LiveCastHostEntity> slots;

    /**
     * A value of 1 makes loadData replace the list; higher values append to it.
     */
    private int page = 1;
    private String since_id = "";
    private List<LiveCastHostEntity> livesHandsListEntities;

    /**
     * Rebuilt in place by updateSpeakersAndAudiences, so the same list objects are reused across
     * slot updates.
     */
    private List<LiveCastHostEntity> speakers = new ArrayList<>();
    private List<LiveCastHostEntity> audiences = new ArrayList<>();

    private LiveCastApi model;

    /**
     * model must be created before initView, which calls loadData and so model.getRaisedHands.
     */
    public LiveCastBottomListDialog(BaseActivity context, String channel_id, List<LiveCastHostEntity> slots) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.channel_id = channel_id;
        this.slots = slots;
        updateSpeakersAndAudiences(slots);
        model = new LiveCastApi();
        initView(context);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Rebuilds speakers and audiences; the Stage and Audiences tabs read the rebuilt lists when
     * they are next selected.
     */
    public void updateSlots(List<LiveCastHostEntity> slots) {
        this.slots = slots;
        updateSpeakersAndAudiences(slots);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server to clear entity's slot on this channel, behind the activity's loading
     * indicator. Success removes entity from speakers by equals and redisplays the list; failure
     * hides the indicator and shows the server message.
     */
    private void hostflushSlot(LiveCastHostEntity entity, int type) {
        context.showLoading("");
        context.request(model.flushSlot(channel_id, entity.guid), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                context.hideLoading();
                // Only the local speakers list changes. The adapter keeps its own copy, so the
                // Stage tab (where the remove button is) is shown again from that list.
                if (speakers.contains(entity)){
                    speakers.remove(entity);
                }
                adapter.replaceAll(speakers);
            }

            @Override
            protected void onFail(String message) {
                context.hideLoading();
                ToastUtils.showShort(message);
            }
        });

    }


    /**
     * After either status change the request list is reloaded from the server, whatever tab is
     * selected; loadData shows the reply only while the Requests tab is selected.
     */
    private void raisedHands(int user_status, LiveCastHostEntity entity) {
        context.showLoading("");
        context.request(model.raisedHands(channel_id, user_status, entity.guid), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                context.hideLoading();
                onRefresh();
            }

            @Override
            protected void onFail(String message) {
                context.hideLoading();
                ToastUtils.showShort(message);
            }

            // Handled like any other failure: the indicator is hidden and the message is shown.
            @Override
            public void onBindMobileFail(String message) {
                context.hideLoading();
                ToastUtils.showShort(message);
            }
        });
    }


    private void initRecycler(BaseActivity context) {
        adapter = new SpeakerAdapter(context);
        adapter.setListener(this);
        recycler.setAdapter(adapter);
        // The server sends the raised hands whole (no page), so there is no further page to load.
        recycler.setEnableMore(false);
        // Pull-to-refresh calls onRefresh, which resets page and reloads requests.
        recycler.setRefreshListener(this);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.layout_live_cast_speakers, null);
        title_list_tv = view.findViewById(R.id.title_list_tv);
        tv_request = view.findViewById(R.id.tv_request);
        tv_speaker = view.findViewById(R.id.tv_speaker);
        tv_audience = view.findViewById(R.id.tv_audience);
        close_list_img = view.findViewById(R.id.close_list_img);
        recycler = view.findViewById(R.id.recycler);
        close_list_img.setOnClickListener(v -> dismiss());
        tv_request.setOnClickListener(this);
        tv_speaker.setOnClickListener(this);
        tv_audience.setOnClickListener(this);
        initRecycler(context);
        // Starts the recycler's loading state and fetches requests, matching showingRequests
        // starting true.
        recycler.loadStart();
        loadData();
        setContentView(view);
        // Tapping outside the sheet or pressing back closes it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            // Four fifths of the screen height in integer arithmetic: a 2400 px screen gives 1920
            // px.
            params.height = DisplayUtils.getScreenHeight(context) * 4 / 5;
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    private void loadData() {
        context.request(model.getRaisedHands(channel_id), new HttpCallback<HttpResult<LivesHandsListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LivesHandsListEntity> result) {
                // A null result while Requests is selected changes nothing, leaving the recycler
                // as it was.
                if (result != null && showingRequests) {
                    // Assumes data and apply_list are non-null when result is. page is reset to 1
                    // on a Requests tab tap or a handled request; it controls replacing versus
                    // appending.
                    livesHandsListEntities = result.data.apply_list;
                    // Every request row is tagged host 1 before it reaches the adapter.
                    for (LiveCastHostEntity hostEntity : livesHandsListEntities) {
                        hostEntity.host = 1;
                    }
                    if (page == 1) {
                        adapter.replaceAll(livesHandsListEntities);
                    } else {
                        adapter.addAll(livesHandsListEntities);
                    }
                    recycler.loadSuccess(livesHandsListEntities);
                } else if (!showingRequests) {
                    // Reached when another tab is selected: the reply only ends the loading state.
                    recycler.loadSuccess();
                }
            }

            @Override
            protected void onFail(String message) {
                recycler.loadSuccess();
                ToastUtils.showShort(message);
                // Shows a retry view; tapping it restarts loading and repeats the same request
                // with the current page.
                recycler.loadError(v -> {
                    recycler.loadStart();
                    loadData();
                });
            }
        });
    }


    private void updateSpeakersAndAudiences(List<LiveCastHostEntity> slots) {
        // Null slots leave both lists as they were.
        if (slots == null) {
            return;
        }

        if (speakers != null) {
            speakers.clear();
        }

        if (audiences != null) {
            audiences.clear();
        }

        for (LiveCastHostEntity slot : slots) {
            // Roles 10 through 30 inclusive are speakers and role 40 is audience; any other role
            // is in neither list. Example: roles 10, 30, 40 and 50 give two speakers and one
            // audience member, and the 50 is dropped.
            if (slot.role >= 10 && slot.role <= 30) {
                slot.host = 2;
                this.speakers.add(slot);
            }

            if (slot.role == 40) {
                slot.host = 3;
                this.audiences.add(slot);
            }
        }
    }

    @Override
    public void click(LiveCastHostEntity entity, int type) {
        // Types 1 and 2 send user_status 3 and 2 for the raised hand; any other type outside 1 to
        // 4 is ignored.
        switch (type) {
            case 1:
                raisedHands(3, entity);
                break;
            case 2:
                raisedHands(2, entity);
                break;
            case 3:
                // Cancel does nothing here; only confirming removes the speaker.
                new SelectDialog(context)
                        .setContentTitle("Are you sure?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                hostflushSlot(entity, type);
                            }
                        })
                        .showDialog();
                break;
            case 4:
                // Event code 10 with the entity hands the tap to whatever subscribes to
                // ClickEvent.
                EventBus.getDefault().post(new ClickEvent(10, entity));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // All three tabs are reset to btn_live_cast_select, then the tapped one gets
        // btn_live_cast_unselect.
        tv_request.setBackgroundResource(R.drawable.btn_live_cast_select);
        tv_speaker.setBackgroundResource(R.drawable.btn_live_cast_select);
        tv_audience.setBackgroundResource(R.drawable.btn_live_cast_select);
        switch (v.getId()) {
            case R.id.tv_request:
                showingRequests = true;
                title_list_tv.setText("Requests");
                tv_request.setBackgroundResource(R.drawable.btn_live_cast_unselect);
                recycler.loadStart();
                onRefresh();
                break;
            case R.id.tv_speaker:
                // Cleared before the delayed display, so any pending request reply is dropped
                // instead of replacing the Stage list.
                showingRequests = false;
                title_list_tv.setText("Stage");
                tv_speaker.setBackgroundResource(R.drawable.btn_live_cast_unselect);
                recycler.loadStart();
                // The local list is shown after a 200 ms delay, following the loading state set
                // just above.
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


    @Override
    public void onLoadMore() {
        // Load-more is turned off in initRecycler, as the request list comes whole, so page only
        // grows if something enables it again.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 makes loadData replace the adapter contents rather than append to
        // them; since_id is cleared alongside.
        page = 1;
        since_id = "";
        loadData();
    }

}
