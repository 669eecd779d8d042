/*
 * Gift picker that pages the stored gifts passing the category filter into a banner of eight per
 * page and sends the chosen one with a picked count. GiftSelectEvent from EventBus moves the
 * selection and enables send, while the count popup updates repeat and the count text. Send passes
 * the gift, the count text and a fresh list holding userId to the onTouchListener. The balance
 * from UserPrefs is shown, the recharge link hides from 100000 up, and the top-up button opens the
 * purchase screen before closing through dismissDialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.dbutils.LocalJsonDb;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GiftImPageView;
import app.adapter.GiftImPageAdapter;

import org.greenrobot.eventbus.ThreadMode;

import app.model.GiftSelectEvent;
import app.model.CoinChangeEvent;

/**
 * Gift picker for the single recipient userId, showing only category "1" gifts. initView and
 * onStart register on EventBus; dismissDialog and onStop unregister.
 */
public class GiftBottomImDialog extends Dialog {
    /**
     * Gifts per banner page; for example, 10 matching gifts make pages of 8 and 2.
     */
    private static final int GIFT = 8;
    private static final int EVENTS = 8;
    private static final int VOTE = 10;
    private static final int LENSES = 8;
    TextView rechargeTv;
    View line;
    private List<GiftImPageAdapter> adapters;
    private TextView sendTv;
    private TextView coinTv;

    /**
     * Count picked in the popup; send reads the tv_num text instead, which the popup callback sets
     * to the same number.
     */
    private int repeat = 1;

    /**
     * The one recipient; a new list wraps it on each send.
     */
    private String userId;

    private List<List<GiftDetailEntity>> giftPagerList;
    /**
     * Gift that send uses: the first filtered gift at start, replaced by GiftSelectEvent and
     * cleared by clearGiftSelect.
     */
    private GiftDetailEntity selectGiftEntity;

    private onTouchListener listener;
    private ConvenientBanner<GiftImPageAdapter> banner;
    private Context context;


    /**
     * Gifts of category "1" from the last initGifts; the same list is reused, so initGifts clears
     * it before refilling.
     */
    List<GiftDetailEntity> giftDetailEntityList = new ArrayList<>();

    /**
     * Fields are set before initView, whose send click later reads userId and listener.
     */
    public GiftBottomImDialog(Context context,String userId, onTouchListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.userId = userId;
        this.listener = listener;
        initView(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent event) {
    }

    /**
     * Disables send, drops the chosen gift and clears every select flag before redrawing each
     * page; the null checks cover a dialog with no gift pages.
     */
    private void clearGiftSelect() {
        sendTv.setEnabled(false);
        selectGiftEntity = null;
        if (giftPagerList != null) {
            for (List<GiftDetailEntity> pageItems : giftPagerList) {
                for (GiftDetailEntity entity : pageItems) {
                    entity.select = false;
                }
            }
        }

        if (adapters != null) {
            for (GiftImPageAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null event changes nothing; otherwise send is enabled and only gifts whose guid equals the
     * event's gift guid are flagged, across every page. The comparison calls equals on each
     * entity's guid, so every gift needs a non-null guid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSelectEvent(GiftSelectEvent event) {
        if (event == null) {
            return;
        }
        sendTv.setEnabled(true);
        selectGiftEntity = event.giftDetail;
        if (selectGiftEntity != null) {
            for (List<GiftDetailEntity> pageItems : giftPagerList) {
                for (GiftDetailEntity entity : pageItems) {
                    entity.select = entity.guid.equals(selectGiftEntity.guid);
                }
            }
        }

        if (adapters != null) {
            for (GiftImPageAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * Keeps stored gifts whose category equals "1", in their stored order, and preselects the
     * first one kept. Example: stored categories 1, 2, 1 keep the first and third gifts, and the
     * first becomes selected. Every stored gift needs a non-null category, since equals is called
     * on it.
     */
    private void initGifts(Context context) {
        if(giftDetailEntityList!=null){
            giftDetailEntityList.clear();
        }

        List<GiftDetailEntity> list = LocalJsonDb.getGifts(context);
        // With no stored gifts, nothing is selected and no pages exist, so a send tap returns
        // early.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (GiftDetailEntity entity:list) {
            if(entity.category.equals("1")){
                giftDetailEntityList.add(entity);
            }
        }
        // Without any category "1" gift there is nothing to show or select.
        if (giftDetailEntityList.isEmpty()) {
            return;
        }
        selectGiftEntity = giftDetailEntityList.get(0);
        updateGiftList(giftDetailEntityList);
    }


    /**
     * Registers on EventBus, reads the views and the balance, and looks up the banner before
     * initGifts, because updateGiftList hands its pages to it. It then wires the count, send and
     * top-up actions and sizes the window last.
     */
    private void initView(Context context) {
        EventBus.getDefault().register(this);

        View view = View.inflate(context, R.layout.dialog_im_gift, null);

        final TextView tvCount = view.findViewById(R.id.tv_num);
        rechargeTv = view.findViewById(R.id.recharge_tv);
        line = view.findViewById(R.id.line);

        coinTv = view.findViewById(R.id.tv_coin_left);


        //修改coin
        float total = Float.parseFloat(UserPrefs.getGold(context));
        coinTv.setText(UserPrefs.getGold(context));
        // Same 100000 threshold as updateDamion; parseFloat throws NumberFormatException when the
        // stored balance is not numeric.
        if (total >= 100000) {
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        banner = view.findViewById(R.id.banner);
        banner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


        view.findViewById(R.id.tv_num).setOnClickListener(v -> {
            GiftNumPopWindow giftNumPopWindow = new GiftNumPopWindow(context, repeat,true, num -> {
                repeat = num;
                tvCount.setText(String.valueOf(num));
            });
            giftNumPopWindow.showWindow(v);
        });

        sendTv = view.findViewById(R.id.tv_send);
        sendTv.setOnClickListener(v -> {
            if (selectGiftEntity == null) {
                return;
            }

            LogUtils.e("Select Gift:"+new Gson().toJson(selectGiftEntity));
            // A new one-element list on each send, so later sends do not change a list the
            // listener has already received.
            List<String> strings = new ArrayList<>();
            strings.add(userId);
            // The count is the trimmed tv_num text, not repeat.
            listener.sendGift(selectGiftEntity,tvCount.getText().toString().trim(), strings);
        });


        // Opens CoinBuyActivity1 with the extra type set to 1, then dismissDialog unregisters and
        // clears the gift selection.
        view.findViewById(R.id.llayout_coin).setOnClickListener(v -> {
            Intent intent = new Intent(context, CoinBuyActivity1.class);

            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismissDialog();
        });
        initGifts(context);

        setContentView(view);

        // Cancelling by outside touch or back does not go through dismissDialog, so the selection
        // is left in place; onStop removes the EventBus registration.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Only reached with a non-empty list, so page one and its first gift exist. That gift is
     * flagged to match the preselection in initGifts, and one adapter is built per page for the
     * banner.
     */
    private void updateGiftList(List<GiftDetailEntity> giftEntities) {
        List<GiftDetailEntity> pageEntities = new ArrayList<>();
        adapters = new ArrayList<>();
        giftPagerList = new ArrayList<>();

        for (GiftDetailEntity entity : giftEntities) {
            pageEntities.add(entity);
            if (pageEntities.size() == GIFT) {
                giftPagerList.add(pageEntities);
                pageEntities = new ArrayList<>();
            }
        }
        // Keeps the final partial page, e.g. the last 2 of 10 gifts.
        if (!pageEntities.isEmpty()) {
            giftPagerList.add(pageEntities);
        }

        for (int i = 0; i < giftPagerList.size(); i++) {
            GiftImPageAdapter adapter = new GiftImPageAdapter(context);
            List<GiftDetailEntity> list = giftPagerList.get(i);
            if (i == 0) {
                list.get(0).select = true;
            }
            adapter.replaceAll(list);
            adapters.add(adapter);
        }
        banner.setPages(GiftImPageView::new, adapters);
    }


    /**
     * Clears only the gift selection and leaves the picked count. The isRegistered check in onStop
     * skips a second unregister when the dialog stops afterwards.
     */
    public void dismissDialog() {
        EventBus.getDefault().unregister(this);
        clearGiftSelect();
        dismiss();
    }

    /**
     * Registers again on a later start; the check avoids registering twice after initView, which
     * EventBus rejects with an exception.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on every stop, including a cancel by back or outside touch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The recharge link follows the balance stored in UserPrefs, not the coin text passed in, so
     * the caller should save the new balance before calling.
     */
    public void updateDamion(String coin) {
        float total = Float.parseFloat(UserPrefs.getGold(context));
        coinTv.setText(coin);
        if (total >= 100000) {
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only passes the theme to Dialog, leaving views and fields unset; the three-argument
     * constructor is the one that builds the sheet.
     */
    public GiftBottomImDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Called on send with the gift, the trimmed count text and a list holding only userId.
     */
    public interface onTouchListener {
        void sendGift(GiftDetailEntity giftEntity, String number, List<String> repeat);
    }
}
