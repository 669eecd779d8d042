/*
 * Shows a bottom sheet for buying treasure bags in a channel. A horizontal strip lists the bag
 * levels, and a two-row grid shows the gifts of the selected level. Construction starts the
 * level-list and level-1 content requests without waiting between them. getBoxList fills the list
 * field, while getBoxInfo marks the chosen level in that list, updates bag_level and the purchase
 * label, and loads the gifts. A level tap goes through userClick into getBoxInfo, and the purchase
 * button buys whatever bag_level holds at tap time. Each request shows the activity's loading
 * state and hides it in its result callbacks.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BagListEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.myroom.TreasureBagHistoryActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.TreasureBoxAdapter;
import app.adapter.TreasureGiftAdapter;

import app.channel.api.ChannelApi;

public class TreasureBottomDialog extends Dialog implements TreasureBoxAdapter.BoxItemClickListener {
    private RecyclerView gift_ist;
    private RecyclerView box_ist;

    private TreasureGiftAdapter adapter;
    private TreasureBoxAdapter boxListAdapter;
    private BaseActivity context;
    private TextView purchase_tv;
    private ChannelApi model;
    private String channel_id;

    public TreasureBottomDialog(BaseActivity context, String channel_id) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.channel_id = channel_id;
        model = new ChannelApi();
        initView(context);
    }

    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.layout_golab_treasure, null);
        gift_ist = view.findViewById(R.id.gift_ist);
        box_ist = view.findViewById(R.id.treasure_list);
        purchase_tv = view.findViewById(R.id.purchase_tv);
        purchase_tv.setOnClickListener(v -> {
            // bag_level is read at tap time, so the purchase uses the level last confirmed by a
            // getBoxInfo response, not necessarily the level tapped most recently.
            buyTreasureBox(bag_level);
        });
        view.findViewById(R.id.tip_img).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "Rule");
            bundle.putString("url", "http://m.host.example/app/treasure-rules");
            context.openActivity(WebViewActivity.class, bundle);
        });
        view.findViewById(R.id.history_img).setOnClickListener(v -> {
            context.startActivity(new Intent(context, TreasureBagHistoryActivity.class));
        });

        // initBoxList sends the level-list request, and getBoxInfo("1") sends the content request
        // right after. Neither waits for the other, so the responses can arrive in either order.
        initBoxList();
        getBoxInfo("1");


        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void initRv(List<BagListEntity> list) {
        // Two rows laid out horizontally, so gifts fill columns of two and scroll sideways.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        gift_ist.setLayoutManager(mStaggeredGridLayoutManager);
        adapter = new TreasureGiftAdapter(context, list);
        gift_ist.setAdapter(adapter);
    }

    private void initBoxList() {
        boxListAdapter = new TreasureBoxAdapter(context);
        boxListAdapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        box_ist.setLayoutManager(layoutManager);
        box_ist.setAdapter(boxListAdapter);
        getBoxList();
    }

    private void getBoxInfo(String level) {
        context.showLoading("");
        context.subscribe(model.fetchBagInfo(level), new HttpCallback<HttpResult<List<BagListEntity>>>() {

            @Override
            protected void onSuccess(HttpResult<List<BagListEntity>> data) {
                context.hideLoading();
                // The list field is set only by getBoxList. If this response arrives first,
                // selection and pricing are skipped and only the gifts below are loaded.
                if (list != null) {
                    for (BagListEntity bagListEntity : list) {
                        // Double.valueOf accepts "2" or "2.0", and intValue yields 2 for the
                        // comparison. The matching entry is marked selected and its level is
                        // stored in bag_level.
                        if (bagListEntity.bag_level == Double.valueOf(level).intValue()) {
                            bagListEntity.isSelect = true;
                            bag_level = String.valueOf(bagListEntity.bag_level);
                        } else {
                            bagListEntity.isSelect = false;
                        }
                    }

                    if (boxListAdapter != null) {
                        boxListAdapter.notifyDataSetChanged();
                    }
                    // For level "3" the price comes from list.get(2), so the list must hold levels
                    // in ascending order without gaps.
                    if (purchase_tv != null) {
                        // Bag levels start at 1, list positions at 0
                        purchase_tv.setText("Purchase (" + DisplayUtils.formatCompactIntNoDecimals(list.get(Double.valueOf(level).intValue() - 1).price) + " Stars)");
                    }
                }
                if (data != null) {
                    // The gift adapter is created on the first response and reused afterwards,
                    // with updateItems swapping in each later level's gifts.
                    if (adapter == null) {
                        initRv(data.data);
                    } else {
                        adapter.updateItems(data.data);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void getBoxList() {
        context.showLoading("");
        context.subscribe(model.fetchHomeFeed(), new HttpCallback<HttpResult<List<BagListEntity>>>() {

            @Override
            protected void onSuccess(HttpResult<List<BagListEntity>> data) {
                context.hideLoading();
                if (data != null) {
                    // The first entry is preselected and its price shown, which lines up with
                    // bag_level's starting value of "1" when the list begins at level 1.
                    list = data.data;
                    if (list.size() > 0) {
                        list.get(0).isSelect = true;
                    }
                    boxListAdapter.replaceAll(list);
                    if (data.data.size() > 0) {
                        purchase_tv.setText("Purchase (" + DisplayUtils.formatCompactIntNoDecimals(list.get(0).price) + " Stars)");
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Holds the selected bag level as text because it is passed directly to the bag requests. It
     * starts at "1" and changes only in getBoxInfo's success path.
     */
    private String bag_level = "1";

    /**
     * Holds the level entries from getBoxList. They are handed to the box adapter and their
     * isSelect flags are rewritten by getBoxInfo.
     */
    List<BagListEntity> list;

    @Override
    public void userClick(BagListEntity entity) {
        if (entity == null) {
            return;
        }
        // Tapping the level already selected sends no request. Any other level makes getBoxInfo
        // reselect it and reload the gifts.
        if (bag_level.equals(String.valueOf(entity.bag_level))) {
            return;
        }
        getBoxInfo(String.valueOf(entity.bag_level));
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void buyTreasureBox(String level) {

        context.showLoading("");
        context.subscribe(model.fetchBagByLevel(level, channel_id), new HttpCallback<HttpResult<BroadReceiveEntity>>() {

            @Override
            protected void onSuccess(HttpResult<BroadReceiveEntity> data) {
                context.hideLoading();
                // A successful purchase only closes the sheet. The returned BroadReceiveEntity is
                // not read here.
                dismiss();
            }

            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }

            // Offers to open the coin shop when the purchase fails
            @Override
            public void onOtherFail(String info) {
                context.hideLoading();
                // Stops before building a dialog on an activity that is finishing.
                if (context == null || context.isFinishing()) {
                    return;
                }
                SelectDialog dialog = new SelectDialog(context).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // Checked again because the tap can come after the activity has begun
                        // finishing.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        context.openActivity(CoinBuyActivity1.class, bundle);
                    }
                }).setTitle(info).setLeftTitle("Cancel").setRightTitle("Buy");
                dialog.showDialog();
            }
        });
    }
}
