/*
 * Shows a bottom-sheet dialog listing a channel's audience, loaded in batches through ChannelApi,
 * and marks each guest who holds a slot. The constructor builds the view and sends the first
 * request. Each response goes through getOnlineUser's callback, which marks slot holders, updates
 * the title count and either replaces or appends the adapter rows. It then stores the returned
 * since_id as the cursor for the next batch. Refresh and the flush button reset the cursor and
 * page, while load-more keeps the cursor and advances the page. updateMicUser re-marks rows
 * already shown when the slot list changes.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.JeepGuestsEntity;
import com.melrinex.phtt.bean.JeepGuestsListEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.AudienceAdapter;
import app.channel.api.ChannelApi;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

public class AudienceListDialog extends Dialog implements RefreshListener {

    private BaseActivity context;
    private TextView title;
    private BaseRecyclerView recyclerView;
    private String channel_id;
    private List<SlotEntity> slotEntities;
    private List<JeepGuestsEntity> guestsListEntities;
    /**
     * Paging cursor sent with each request; empty asks for the first batch, and it is overwritten
     * from every successful response.
     */
    private String since_id = "";
    /**
     * Only decides whether a response replaces the rows (page 1) or is appended to them (any later
     * page).
     */
    int page = 1;
    ChannelApi model = new ChannelApi();
    private TextView tipView;
    private AudienceAdapter adapter;

    public AudienceListDialog(BaseActivity context, String channel_id, List<SlotEntity> slotEntities) {
        super(context, R.style.ActionSheetDialogStyle);
        this.slotEntities = slotEntities;
        this.channel_id = channel_id;
        this.context = context;
        initView(context);
    }

    /**
     * Sets isMic on the latest batch only; rows from earlier pages keep their marks until
     * updateMicUser runs.
     */
    private void initAudienceList() {
        if (guestsListEntities != null) {
            for (JeepGuestsEntity data : guestsListEntities) {
                // A guest holding a slot is marked; others are cleared.
                data.isMic = isMic(data.guid);
            }
        }
    }

    private void initRecycler(Context context) {
        adapter = new AudienceAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);

    }


    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.layout_online_user, null);

        //获取控件
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.recycler);
        title = (TextView) view.findViewById(R.id.title_tv);
        //点击事件

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.img_flush).setOnClickListener(v -> {
            page = 1;
            since_id = "";
            getOnlineUser(context);
        });
        // The adapter must exist before the first request, because the success callback writes to
        // it.
        initRecycler(context);

        // The loading indicator is hidden in both onFail and onSuccess.
        context.showLoading("");
        recyclerView.loadStart();

        getOnlineUser( context);
        //将布局设置给Dialog
        setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = getWindow();
        //设置Dialog从窗体底部弹出
        if (dialogWindow != null) {

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = DisplayUtils.getScreenWidth(context);
            int height = DisplayUtils.getScreenHeight(context);
            lp.width = width;
            // Bottom sheet takes four fifths of the screen height, e.g. 2000 px gives 1600 px,
            // using integer math.
            lp.height = height * 4 / 5;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * Linear scan of slotEntities; slots without a user are skipped, and slotEntities must not be
     * null.
     */
    private boolean isMic(String guid) {
        for (SlotEntity entity : slotEntities) {
            SlotUserEntity userEntity = entity.user;
            if (userEntity != null && userEntity.guid.equals(guid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        // Next response is appended because page is now above 1; the stored since_id picks the
        // following batch.
        page++;
        getOnlineUser( context);
    }

    @Override
    public void onRefresh() {
        // Resetting both values makes the next response replace the list from the start.
        page = 1;
        since_id = "";
        getOnlineUser( context);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Reads rows through adapter.getData() and assumes every row is a JeepGuestsEntity.
     */
    public void updateMicUser(List<SlotEntity> slotEntities) {
        this.slotEntities = slotEntities;
        // Re-marks every row in the adapter, from all pages loaded so far.
        for (Object data : adapter.getData()) {
            ((JeepGuestsEntity) data).isMic = isMic(((JeepGuestsEntity) data).guid);
        }
        adapter.notifyDataSetChanged();
    }

    private void getOnlineUser(BaseActivity act) {

        act.request(model.fetchChannelMessages(channel_id, since_id), new HttpCallback<HttpResult<JeepGuestsListEntity>>() {

            @Override
            protected void onFail(String msg) {
                act.hideLoading();
                ToastUtils.showShort(msg);
                // Retry re-sends with the unchanged page and cursor, so it repeats the failed
                // request.
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    getOnlineUser(act);
                });
            }

            @Override
            protected void onSuccess(HttpResult<JeepGuestsListEntity> result) {
                act.hideLoading();
                if (result != null) {
                    guestsListEntities = result.data.audience_list;
                    initAudienceList();
                    setOnlineUsers(result.data.audience_count);


                    if (page == 1) {
                        adapter.replaceAll(guestsListEntities);
                    } else {
                        adapter.addAll(guestsListEntities);
                    }
                    // Receives the previous cursor, the batch and the new cursor, so since_id must
                    // be overwritten only after this call.
                    recyclerView.loadMomentSuccess(since_id, guestsListEntities, result.data.since_id);
                    since_id = result.data.since_id;

                }
            }
        });


    }


    @SuppressLint("DefaultLocale")
    public AudienceListDialog setOnlineUsers(int number) {
        // A count of 12 shows "Online Users:12"; returns this so calls can be chained.
        title.setText(String.format("Online Users:%d", number));
        return this;
    }


}
