/*
 * Shows the slot grid of a running fan lottery and lets a viewer pick a free slot to join it. The
 * grid holds one TagItemEntity per slot, numbered from 1 to total_slot, and marks as taken the
 * slots listed in the comma-separated joined_fans string. A second, horizontal list shows the
 * numbers this user has joined, read from UserPrefs under the lottery's start time. Tapping a free
 * cell sends fetchSlot. updateJoinSuccess then refreshes the grid cell and the user's list, and
 * updateNum rebuilds the taken marks.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MaxHeightRecyclerView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import app.live.ui.LiveCastApi;

import listener.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.SelectedNumberAdapter;
import app.adapter.LotteryNumberAdapter;

public class FanLotteryNumberDialog extends Dialog implements View.OnClickListener, LotteryNumberAdapter.NumberClickListener {
    private BaseActivity context;
    public DialogClickListener listener;
    private TextView tv_name, tv_prize, tv_price, tv_num, slot_tip;
    private MaxHeightRecyclerView recycler;
    private RecyclerView recycler_my;
    private BroadCastJoinEntity entity;
    /**
     * Slot count taken from total_slot. It sets the grid size and is the upper bound when taken
     * slots are marked.
     */
    private int num;
    /**
     * Comma-separated numbers of the slots already taken; empty or "null" entries are skipped when
     * parsed.
     */
    private String hasNum;
    private String selectNum = "";
    private String channel;
    /**
     * Grid items, cleared and rebuilt in place by initNum.
     */
    List<TagItemEntity> list = new ArrayList<>();
    /**
     * This user's joined numbers, cleared and rebuilt in place by initMyNum.
     */
    List<String> myList = new ArrayList<>();

    private LiveCastApi model;
    private LotteryNumberAdapter adapter;
    private SelectedNumberAdapter myNumberAdapter;

    public FanLotteryNumberDialog(BaseActivity context, BroadCastJoinEntity entity) {
        this(context, entity, R.style.SelectDialog);
    }

    public FanLotteryNumberDialog(BaseActivity context, BroadCastJoinEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        // entity.fan_lottery must be non-null, since total_slot is read here before the null check
        // in initUi.
        this.num = entity.fan_lottery.total_slot;
        this.hasNum = entity.joined_fans;
        model = new LiveCastApi();
        adapter = new LotteryNumberAdapter(context);
        myNumberAdapter = new SelectedNumberAdapter(context);
        initViews();
    }


    public FanLotteryNumberDialog setCanceled(boolean isOutCanceled) {
        setCanceledOnTouchOutside(isOutCanceled);
        return this;
    }

    public FanLotteryNumberDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public FanLotteryNumberDialog setListener(DialogClickListener clickListener) {
        listener = clickListener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_select_lottery_number, null);

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.img_notice).setOnClickListener(v -> {
            RuleBottomDialog dialog = new RuleBottomDialog(context, 1);
            dialog.showDialog();
        });
        tv_name = view.findViewById(R.id.tv_name);
        tv_prize = view.findViewById(R.id.tv_prize);
        tv_price = view.findViewById(R.id.tv_price);
        tv_num = view.findViewById(R.id.tv_num);
        slot_tip = view.findViewById(R.id.slot_tip);
        recycler_my = view.findViewById(R.id.recycler_my);
        recycler = view.findViewById(R.id.recycler);

        //初始化信息
        initUi();
        // Five cells per row, so 50 slots fill 10 rows.
        recycler.setLayoutManager(new GridLayoutManager(context, 5));
        recycler.setAdapter(adapter);
        adapter.setListener(this);

        recycler_my.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recycler_my.setAdapter(myNumberAdapter);

        // Both lists are filled from the constructor's state before the view is set.
        initMyNum();
        initNum();

        setContentView(view);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // The window attributes are written back unchanged, so the dialog theme decides the
            // size.
            dialogWindow.setAttributes(params);
        }
    }

    private void initMyNum() {
        if (myList != null) {
            myList.clear();
        }
        LogUtils.e("initMyNum:" + String.valueOf(entity.fan_lottery.start_time));
        LogUtils.e("initMyNum:" + UserPrefs.getFans(context, String.valueOf(entity.fan_lottery.start_time)));
        // The stored value is a comma-separated list. For example, "4,,9,null" yields [4, 9],
        // because empty and "null" pieces are dropped.
        String myNum = UserPrefs.getFans(context, String.valueOf(entity.fan_lottery.start_time));
        if (!TextUtils.isEmpty(myNum)) {
            String[] split = myNum.split(",");
            for (String value : split) {
                if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                    myList.add(value);
                }
            }
        }
        LogUtils.e("initMyNum:" + new Gson().toJson(myList));
        myNumberAdapter.replaceAll((List) myList);
    }

    private void initNum() {
        if (list != null) {
            list.clear();
        }
        // Every cell starts free, so a rebuild also clears marks left by an earlier joined_fans
        // value.
        for (int i = 0; i < num; i++) {
            TagItemEntity itemEntity = new TagItemEntity(String.valueOf(i + 1), false);
            list.add(itemEntity);
        }
        if (!TextUtils.isEmpty(hasNum)) {
            String[] split = hasNum.split(",");
            for (String value : split) {
                if (!value.equals("null") && !TextUtils.isEmpty(value) && list != null) {
                    // Entries are parsed as doubles and truncated, so "3.0" marks slot 3. Numbers
                    // above num are skipped: with 10 slots, "3,12" marks only slot 3.
                    int index = (int) Double.valueOf(value).intValue();
                    if (index <= num) {
                        list.get(index - 1).select = true;
                    }

                }
            }
        }
        adapter.replaceAll((List) list);
    }

    @Override
    public void onClick(View v) {

    }


    private void initUi() {
        if (entity != null && entity.fan_lottery != null) {
            if (!TextUtils.isEmpty(entity.fan_lottery.lottery_name)) {
                tv_name.setText("Name of the lottery:" + entity.fan_lottery.lottery_name);
            }
            if (!TextUtils.isEmpty(entity.fan_lottery.voucher_level)) {
                // The level "epic" shows as Rare Fragment and any other level shows as Premium
                // Fragment, mirroring the create dialog's mapping.
                String prize = entity.fan_lottery.voucher_level.equals("epic") ? "Rare Fragment" : "Premium Fragment";
                tv_prize.setText("Prize:" + prize + " *" + entity.fan_lottery.voucher_num);
            }
            tv_price.setText("Entry Fee: 💎 " + String.valueOf(entity.fan_lottery.init_coin));
            tv_num.setText("Number of slots:" + String.valueOf(entity.fan_lottery.total_slot));

            //主播自己的不能参与
            if (!entity.user_info.guid.equals(UserPrefs.getGuid(context))) {
                // Viewers see the tip and their own numbers. For the host the tip keeps its space
                // as INVISIBLE, while the list is removed with GONE.
                slot_tip.setVisibility(View.VISIBLE);
                recycler_my.setVisibility(View.VISIBLE);
            } else {
                slot_tip.setVisibility(View.INVISIBLE);
                recycler_my.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Empty input is ignored and the previous taken list is kept; otherwise the grid is rebuilt
     * from scratch.
     */
    public void updateNum(String num) {
        if (!TextUtils.isEmpty(num)) {
            hasNum = num;
            initNum();
        }
    }

    /**
     * Finds the cell whose label equals the joined number and marks it taken. It redraws only that
     * cell, reloads the user's numbers from UserPrefs and hides the loading indicator. It stops at
     * the first match and does nothing when no cell matches.
     */
    public void updateJoinSuccess(int num) {
        if (adapter != null) {
            List<Object> mData = adapter.mData;
            for (Object data : mData) {
                if (((TagItemEntity) data).content.equals(String.valueOf(num))) {
                    ((TagItemEntity) data).select = true;
                    adapter.notifyItemChanged(mData.indexOf(data));

                    //更新我的号码
                    initMyNum();
                    context.hideLoading();
                    return;
                }
            }
        }
    }

    @Override
    public void click(TagItemEntity data) {
        if (data != null) {
            //以前有人乘坐
            if (data.select) {
                ToastUtils.showShort("This number has already been selected");
                return;
            } else {
                joinFanLottery(data);
            }
        }
    }

    /**
     * Sends the cell's label as the slot number. A successful reply leaves the loading indicator
     * showing; in this class it is hidden on failure or by updateJoinSuccess.
     */
    private void joinFanLottery(TagItemEntity data) {
        context.showLoading("");
        context.request(model.fetchSlot(entity.channel_id, data.content), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {

            }

            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }
}
