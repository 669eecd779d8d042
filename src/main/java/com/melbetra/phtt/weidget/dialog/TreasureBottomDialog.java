/*
 * A bottom sheet for buying a treasure box in a live channel. It shows a horizontal list of box
 * levels filled by getBoxList, a two-row horizontal grid of the selected level's contents filled
 * by getBoxInfo, and a purchase button that calls buyTreasureBox with the current bag_level. Every
 * request goes through the host activity's addSubscriber and shows and hides its loading view.
 * bag_level starts at "1" and changes only when a getBoxInfo response finds a matching entry in
 * list. userClick skips reloading a level that is already selected.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.BoxListAdapter;
import com.melbetra.phtt.adapter.GiftAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BagListEntity;
import com.melbetra.phtt.entry.GemReceiveEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.ui.myroom.TreasureBagHistoryActivity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

public class TreasureBottomDialog extends Dialog implements BoxListAdapter.BoxClickListener {

    private BoxListAdapter boxListAdapter;
    private BaseActivity context;
    private RecyclerView gift_ist, box_ist;
    private TextView purchase_tv;
    List<BagListEntity> list;
    private GiftAdapter adapter;
    /**
     * Level the purchase button buys, kept as the string form of an int level, such as "1".
     */
    private String bag_level = "1";
    private String channel_id;
    private LiveModel model;

    public TreasureBottomDialog(BaseActivity context, String channel_id) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.channel_id = channel_id;
        model = new LiveModel();
        initView(context);
    }


    /**
     * On success this only hides loading and dismisses; the returned GemReceiveEntity is not read.
     * onFail shows a toast. onOtherFail offers a Cancel/Buy choice, where Buy opens
     * CoinBuyActivity1 with type 1.
     */
    private void buyTreasureBox(String bag_level) {
        context.showBaseLoading("");
        context.addSubscriber(model.buyTreasureBox(bag_level,channel_id), new HttpSubscriber<HttpResult<GemReceiveEntity>>() {
            @Override
            protected void onFail(String msg) {
                context.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String msg) {
                context.hideBaseLoading();
                // Checked before building SelectDialog, so no dialog is shown over an activity
                // that is finishing.
                if (context == null || context.isFinishing()) {
                    return;
                }
                new SelectDialog(context).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // Checked again because the click can come after the activity has started
                        // finishing.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        context.startActivity(CoinBuyActivity1.class, bundle);
                    }
                }).setTitle(msg).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<GemReceiveEntity> response) {
                context.hideBaseLoading();
                dismiss();
            }
        });
    }

    /**
     * level is parsed through Double.valueOf and then intValue, so "2" and "2.0" both match
     * bag_level 2.
     */
    private void getBoxInfo(String level) {
        context.showBaseLoading("");
        context.addSubscriber(model.getTreasureBoxInfo(level), new HttpSubscriber<HttpResult<List<BagListEntity>>>() {
            @Override
            protected void onFail(String msg) {
                context.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<BagListEntity>> response) {
                context.hideBaseLoading();
                // list is null until getBoxList has succeeded; in that case only the grid below is
                // filled.
                if (list != null) {
                    for (BagListEntity entity : list) {
                        // Exactly the entry whose level matches is marked selected and all others
                        // are cleared; bag_level changes only when such an entry exists.
                        if (entity.bag_level == Double.valueOf(level).intValue()) {
                            entity.isSelect = true;
                            bag_level = String.valueOf(entity.bag_level);
                        } else {
                            entity.isSelect = false;
                        }
                    }
                    if (boxListAdapter != null) {
                        boxListAdapter.notifyDataSetChanged();
                    }
                    if (purchase_tv != null) {
                        // The price is read by position, level minus one, so list must be ordered
                        // by level from 1: level "3" reads list.get(2).
                        purchase_tv.setText("Purchase (" + ScreenUtils.formatNumber(list.get(Double.valueOf(level).intValue() - 1).price) + " Stars)");
                    }
                }
                if (response != null) {
                    // The first response builds the grid; later ones refresh the same adapter.
                    if (adapter == null) {
                        initRv(response.data);
                    } else {
                        adapter.refresh(response.data);
                    }
                }
            }
        });
    }

    /**
     * Replaces list, preselects its first entry and shows that entry's price. bag_level is not
     * touched and keeps its current value.
     */
    private void getBoxList() {
        context.showBaseLoading("");
        context.addSubscriber(model.getTreasureBoxList(), new HttpSubscriber<HttpResult<List<BagListEntity>>>() {
            @Override
            protected void onFail(String msg) {
                context.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<BagListEntity>> response) {
                context.hideBaseLoading();
                if (response != null) {
                    list = response.data;
                    if (list.size() > 0) {
                        list.get(0).isSelect = true;
                    }
                    // boxListAdapter must already exist here, so initBoxList sets it before it
                    // starts this request.
                    boxListAdapter.replaceAll(list);
                    if (response.data.size() > 0) {
                        purchase_tv.setText("Purchase (" + ScreenUtils.formatNumber(list.get(0).price) + " Stars)");
                    }
                }
            }
        });
    }

    private void initBoxList() {
        boxListAdapter = new BoxListAdapter(context);
        boxListAdapter.setBoxClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        box_ist.setLayoutManager(linearLayoutManager);
        box_ist.setAdapter(boxListAdapter);
        getBoxList();
    }


    private void initRv(List<BagListEntity> list) {
        // Two rows that scroll sideways.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        gift_ist.setLayoutManager(gridLayoutManager);
        adapter = new GiftAdapter(context, list);
        gift_ist.setAdapter(adapter);
    }

    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.layout_golab_treasure, null);
        gift_ist = view.findViewById(R.id.gift_ist);
        box_ist = view.findViewById(R.id.treasure_list);
        purchase_tv = view.findViewById(R.id.purchase_tv);
        // The level is read when the button is tapped, so it follows the latest selection.
        purchase_tv.setOnClickListener(v -> {
            Tracker.onClick(v);
            buyTreasureBox(bag_level);
        });
        view.findViewById(R.id.tip_img).setOnClickListener(v -> {
            Tracker.onClick(v);
            Bundle bundle = new Bundle();
            bundle.putString("title", "Rule");
            bundle.putString("url", "http://m.app-host.example/app/treasure-rules");
            context.startActivity(WebViewActivity.class, bundle);
        });
        view.findViewById(R.id.history_img).setOnClickListener(v -> {
            Tracker.onClick(v);
            context.startActivity(new Intent(context, TreasureBagHistoryActivity.class));
        });
        // Both requests start together and can finish in either order, which is why getBoxInfo
        // checks list for null.
        initBoxList();
        getBoxInfo("1");

        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full screen width, anchored to the bottom edge.
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void userClick(BagListEntity entity) {
        if (entity == null) {
            return;
        }
        // Tapping the level already shown makes no request.
        if (bag_level.equals(String.valueOf(entity.bag_level))) {
            return;
        }
        getBoxInfo(String.valueOf(entity.bag_level));
    }
}
