/*
 * Builds a bottom-anchored gift picker. Category "1" gifts from GiftCache are split into pages of
 * GIFT (8) and shown in a ConvenientBanner, with one GiftPageAdapter per page. A GiftSelectEvent
 * from EventBus sets selectGiftEntity and the select flags on the shared entities, and a
 * CoinChangeEvent updates the balance text. The send button passes the selected gift, the count
 * text and a one-element id list to the onTouchListener; GiftNumPopWindow sets that count.
 * dismissDialog unregisters and clears the selection before dismissing, so the next show starts
 * with no gift chosen.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.blankj.utilcode.util.LogUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.GiftBannerHolder;
import com.melbetra.phtt.adapter.GiftPageAdapter;
import com.melbetra.phtt.cache.GiftCache;
import com.melbetra.phtt.entry.GiftDetailEntity;
import com.melbetra.phtt.event.CoinChangeEvent;
import com.melbetra.phtt.event.GiftSelectEvent;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.utils.DeviceUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet for sending a gift to the single user given by userId; it registers with EventBus
 * when built or shown and unregisters whenever it stops, however it is closed.
 */
public class GiftBottomImDialog extends Dialog {

    private static final int LENSES = 8;
    /**
     * Page size used by updateGiftList; with 19 gifts the pages hold 8, 8 and 3 items.
     */
    private static final int GIFT = 8;
    private static final int VOTE = 10;
    private static final int EVENTS = 8;
    /**
     * Gift pages, each at most GIFT long, holding the same entity objects as giftDetailEntityList,
     * so a select flag set through either list is seen by both. Page i is shown by adapters index
     * i.
     */
    private List<List<GiftDetailEntity>> giftPagerList;
    private List<GiftPageAdapter> adapters;
    private ConvenientBanner<GiftPageAdapter> banner;
    private Context context;
    private TextView coinTv;
    private String userId;
    private TextView sendTv;
    /**
     * Last count picked in GiftNumPopWindow, passed back to it so the current option is
     * highlighted; starts at 1. Sending reads the count from the tv_num text, not from this field.
     */
    private int repeat = 1;
    TextView rechargeTv;
    View line;


    /**
     * Gift to send; while null, the send click does nothing beyond the tracker call.
     */
    private GiftDetailEntity selectGiftEntity;

    /**
     * Category "1" gifts from the cache, cleared and refilled by initGifts.
     */
    List<GiftDetailEntity> giftDetailEntityList = new ArrayList<>();

    public interface onTouchListener {
        /**
         * Called from the send click with the chosen gift, the trimmed tv_num text as the count
         * and a list holding only userId.
         */
        void sendGift(GiftDetailEntity selectGiftEntity, String num, List<String> ids);
    }

    private onTouchListener listener;

    /**
     * Disables sending, drops the selection and resets every select flag, then redraws every page
     * so no highlight remains. The null checks cover the case where no gifts were ever paged.
     */
    private void clearGiftSelect() {
        sendTv.setEnabled(false);
        selectGiftEntity = null;
        if (giftPagerList != null) {
            for (List<GiftDetailEntity> list : giftPagerList
            ) {
                for (GiftDetailEntity entity : list
                ) {
                    entity.select = false;
                }
            }
        }
        if (adapters != null) {
            for (GiftPageAdapter adapter : adapters
            ) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps only entities whose category is "1", and preselects the first. If the cache holds
     * entities but none are category "1", nothing is preselected.
     */
    private void initGifts(Context context) {

        if (this.giftDetailEntityList != null) {
            this.giftDetailEntityList.clear();
        }
        List<GiftDetailEntity> list = GiftCache.getGifts(context);
        if (list != null && !list.isEmpty()) {
            for (GiftDetailEntity entity : list
            ) {
                if (entity.category.equals("1")) {
                    giftDetailEntityList.add(entity);
                }
            }
            if (!this.giftDetailEntityList.isEmpty()) {
                this.selectGiftEntity = this.giftDetailEntityList.get(0);
            }
            updateGiftList( this.giftDetailEntityList);
        }
    }

    /**
     * Chains to the themed constructor only for the style. The fields are set before initView
     * because the click handlers and initGifts read context, userId and listener.
     */
    public GiftBottomImDialog(Context context, String userId, onTouchListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.userId = userId;
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        // Registration happens here at construction; onStart registers again only after an earlier
        // stop has unregistered.
        EventBus.getDefault().register(this);
        View contentView = View.inflate(context, R.layout.dialog_im_gift, null);
        TextView num = contentView.findViewById(R.id.tv_num);
        rechargeTv = contentView.findViewById(R.id.recharge_tv);
        line = contentView.findViewById(R.id.line);
        this.coinTv = contentView.findViewById(R.id.tv_coin_left);
        // The stored balance string must parse as a float or construction fails. A balance of
        // 100000 or more hides the recharge link and its divider; 99999.5 still shows them.
        float coin1 = Float.parseFloat(UserUtils.getCoinBalance(context));
        coinTv.setText(UserUtils.getCoinBalance(context));
        if (coin1 >= 100000 ){
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else{
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        banner = contentView.findViewById(R.id.banner);
        banner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        contentView.findViewById(R.id.tv_num).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Opens the count picker with the current count highlighted. The callback stores the
            // count and writes it into tv_num, which is what send reads.
            new GiftNumPopWindow(context, repeat, true, num1 -> {
                this.repeat = num1;
                if (num != null) {
                    num.setText(String.valueOf(num1));
                }
            }).showWindow(v);
        });
        sendTv = contentView.findViewById(R.id.tv_send);
        sendTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (this.selectGiftEntity != null) {

                LogUtils.e("Select Gift:" + new com.google.gson.Gson().toJson(this.selectGiftEntity));
                List<String> ids = new ArrayList<>();
                ids.add(userId);
                listener.sendGift(this.selectGiftEntity, num.getText().toString().trim(), ids);
            }
        });
        // Opens the coin purchase screen with type 1 in the extras, then closes through
        // dismissDialog so registration and selection are cleared as well.
        contentView.findViewById(R.id.llayout_coin).setOnClickListener(v -> {
            Tracker.onClick(v);
            Intent intent = new Intent(context, CoinBuyActivity1.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismissDialog();
        });
        // Gifts are loaded only after banner is found, because updateGiftList hands its pages to
        // it.
        initGifts(context);

        //将布局设置给Dialog
        setContentView(contentView);
        setCanceledOnTouchOutside(true); //外部点击取消
        setCancelable(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //宽度填充屏幕
            lp.width = ScreenUtils.getScreenWidth(context);
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Splits the list in order into pages of GIFT items and keeps a partial last page; the page
     * and adapter lists are rebuilt on each call. The first item of the first page is flagged
     * selected, matching the preselection in initGifts. An empty list yields no pages, and the
     * banner gets an empty adapter list.
     */
    private void updateGiftList(List<GiftDetailEntity> giftDetailEntities) {
        //每页显示 GIFT 个礼物
        int config = GIFT;
        List<GiftDetailEntity> templist = new ArrayList<>();
        adapters = new ArrayList<>();
        giftPagerList = new ArrayList<>();
        for (GiftDetailEntity temp : giftDetailEntities
        ) {
            templist.add(temp);
            if (templist.size() == config) {
                giftPagerList.add(templist);
                templist = new ArrayList<>();
            }
        }
        if (!templist.isEmpty()) {
            giftPagerList.add(templist);
        }
        for (int i = 0; i < giftPagerList.size(); i++) {
            GiftPageAdapter adapter = new GiftPageAdapter(context);
            List<GiftDetailEntity> data = giftPagerList.get(i);
            if (i == 0) {
                // Every page holds at least one item, so index 0 exists.
                data.get(0).select = true;
            }
            adapter.replaceAll(data);
            adapters.add(adapter);
        }
        banner.setPages(GiftBannerHolder::new, adapters);
    }

    /**
     * Unregistering before dismiss means onStop finds the dialog unregistered and skips its own
     * unregister.
     */
    public void dismissDialog() {
        EventBus.getDefault().unregister(this);
        clearGiftSelect();
        this.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, hence the check after the
        // registration in initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent coin) {
        if (coin != null) {
            if (coinTv != null) {
                coinTv.setText(DeviceUtils.formatCoin(coin.coin));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSelectEvent(GiftSelectEvent event) {
        if (event != null) {
            sendTv.setEnabled(true);
            this.selectGiftEntity = event.entity;
            if (this.selectGiftEntity != null) {
                for (List<GiftDetailEntity> list : this.giftPagerList
                ) {
                    for (GiftDetailEntity entity : list
                    ) {
                        if (entity.guid.equals(selectGiftEntity.guid)) {
                            entity.select = true;
                        } else {
                            entity.select = false;
                        }
                    }
                }
            }
            if (adapters != null) {
                for (GiftPageAdapter adapter : adapters
                ) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows the given text as the balance. The recharge link and divider are decided from the
     * stored balance, using the same 100000 cut-off as initView.
     */
    public void updateDamion(String coin) {
        float coin1 = Float.parseFloat(UserUtils.getCoinBalance(context));
        coinTv.setText(coin);
        if (coin1 >= 100000 ){
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else{
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only applies the theme; without the three-argument constructor's setup there are no views or
     * listener.
     */
    public GiftBottomImDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
