/*
 * Bottom sheet listing a channel's online audience. Each member is flagged if they currently hold
 * a mic slot. getOnlineUser pages through LiveModel with a since_id cursor, marks mic holders
 * against slotEntities, updates the title count, and replaces or appends adapter rows depending on
 * page. Refresh, the flush button and load-more reset or advance that paging state before calling
 * it again. updateMicUser lets the caller push new slots and reflag every row loaded so far.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.AudienceAdapter2;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.JeepGuestsEntity;
import com.melbetra.phtt.entry.JeepGuestsListEntity;
import com.melbetra.phtt.entry.SlotEntity;
import com.melbetra.phtt.entry.SlotUserEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class AudienceListDialog extends Dialog implements RefreshListener {
    /**
     * Holds only the page from the most recent response.
     */
    private List<JeepGuestsEntity> guestsListEntities;
    /**
     * Every guest shown so far, across all pages. It is cleared when page 1 loads, so it matches
     * the adapter contents that updateMicUser reflags.
     */
    private final List<JeepGuestsEntity> loadedGuests = new ArrayList<>();
    private AudienceAdapter2 adapter;
    private CommRecyclerView recyclerView;
    private TextView title, tipView;
    private String channel_id;
    private BaseActivity context;
    /**
     * Cursor sent with each request. An empty value starts from the beginning.
     */
    private String since_id = "";
    /**
     * Only distinguishes the first page from later ones; the request itself pages by since_id.
     */
    int page = 1;
    LiveModel model = new LiveModel();
    private List<SlotEntity> slotEntities;

    public AudienceListDialog(BaseActivity context, String channel_id, List<SlotEntity> slotEntities) {
        super(context, R.style.ActionSheetDialogStyle);
        this.slotEntities = slotEntities;
        this.channel_id = channel_id;
        this.context = context;
        initView(context);
    }

    private void getOnlineUser(BaseActivity context) {
        context.addSubscriber(model.getAudienceList(channel_id, since_id), new HttpSubscriber<HttpResult<JeepGuestsListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<JeepGuestsListEntity> t) {
                // Both result paths hide the loading indicator that initView showed.
                context.hideBaseLoading();
                if (t != null) {
                    guestsListEntities = t.data.audience_list;
                    // Mic flags are set before the rows reach the adapter.
                    initAudienceList();
                    setOnlineUsers(t.data.audience_count);
                    if (page == 1) {
                        // A first page starts the accumulated list over, matching the adapter's
                        // replaceAll.
                        loadedGuests.clear();
                        adapter.replaceAll(guestsListEntities);
                    } else {
                        adapter.addAll(guestsListEntities);
                    }
                    if (guestsListEntities != null) {
                        loadedGuests.addAll(guestsListEntities);
                    }
                    // Called before since_id is updated, so the recycler gets both the cursor used
                    // for this request and the new one.
                    recyclerView.loadMomentSuccess(since_id, guestsListEntities, t.data.since_id);
                    since_id = t.data.since_id;
                }

            }

            @Override
            protected void onFail(String msg) {
                context.hideBaseLoading();
                ToastUtils.showShort(msg);
                recyclerView.loadError(v -> {
                    Tracker.onClick(v);
                    recyclerView.loadStart();
                    getOnlineUser(context);
                });
            }
        });
    }

    // Marks audience members who currently hold a mic slot.
    private void initAudienceList() {
        if (guestsListEntities != null) {
            for (JeepGuestsEntity entity : guestsListEntities) {
                // A member with the same guid as any slot's user is marked; others are cleared.
                entity.isMic = isMic(entity.guid);
            }
        }
    }

    private void initRecycler(Context context) {
        adapter = new AudienceAdapter2(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity activity) {
        View view = View.inflate(activity, R.layout.layout_online_user, null);
        recyclerView = view.findViewById(R.id.recycler);
        title = view.findViewById(R.id.title_tv);
        tipView = view.findViewById(R.id.bottom_tip_text);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.img_flush).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Resetting both the page and the cursor reloads the list from the start.
            page = 1;
            since_id = "";
            getOnlineUser(activity);
        });
        // The adapter must exist before the first request, because the response writes into it.
        initRecycler(activity);
        activity.showBaseLoading("");
        recyclerView.loadStart();
        getOnlineUser(activity);
        setContentView(view);
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(activity);
            params.height = (ScreenUtils.getScreenHeight(activity)) * 4 / 5;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }

    }

    private boolean isMic(String guid) {
        for (SlotEntity entity : slotEntities) {
            SlotUserEntity user = entity.user;
            // Empty slots have no user and are skipped. The first matching guid returns true.
            if (user != null) {
                if (user.guid.equals(guid)) {
                    return true;
                }
            }
        }
        return false;
    }


    @SuppressLint("DefaultLocale")
    public AudienceListDialog setOnlineUsers(int num) {
        title.setText(String.format("Online Users:%d", num));
        // The bottom tip is hidden below 60 users and shown at 60 or more.
        if (num < 60) {
            // INVISIBLE keeps the tip's space in the layout, whereas GONE would collapse it.
            tipView.setVisibility(View.INVISIBLE);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Reflags all loaded rows for the new slots.
     */
    public void updateMicUser(List<SlotEntity> slotEntities) {
        this.slotEntities = slotEntities;
        // Walks loadedGuests rather than guestsListEntities, so rows from earlier pages are
        // reflagged too.
        for (JeepGuestsEntity entity : loadedGuests) {
            entity.isMic = isMic(entity.guid);
        }
        adapter.notifyDataSetChanged();
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    @Override
    public void onLoadMore() {
        // The page number only makes the next response append. The since_id from the last response
        // selects the next batch.
        page++;
        getOnlineUser(context);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing the cursor makes the request start from the beginning.
        since_id = "";
        getOnlineUser(context);
    }
}
