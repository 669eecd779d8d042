/*
 * Gift picker that pages the locally stored gifts into a banner of eight per page, plus a
 * horizontal recipient row built from the room slots with a synthetic select-all entry.
 * GiftSelectEvent from EventBus marks the chosen gift across all pages, and the GiftUserAdapter
 * callback edits selectId for recipients. The count popup sets repeat, and tapping send passes the
 * selected gift, repeat as text and selectId to the OnTouchListener. The coin balance from
 * UserPrefs is shown, and the recharge link hides once that balance reaches 100000.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.dbutils.LocalJsonDb;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GiftPageView;
import app.adapter.GiftUserAdapter;
import app.adapter.GiftPageAdapter;

import org.greenrobot.eventbus.ThreadMode;

import app.model.GiftSelectEvent;
import app.model.CoinChangeEvent;

/**
 * Gift picker bottom sheet. With type 1 the recipient row is hidden and selectId is sent as is,
 * even when empty. With type 2 the row is shown and at least one recipient is required. initView
 * and onStart register on EventBus; dismissDialog and onStop unregister.
 */
public class GiftBottomDialog extends Dialog {
    /**
     * Gifts per banner page; updateGiftList cuts the list into chunks of this size, so for example
     * 19 gifts give pages of 8, 8 and 3.
     */
    private static final int GIFT = 8;
    TextView rechargeTv;
    View line;
    private Context context;
    private LinearLayout root;
    private ConvenientBanner<GiftPageAdapter> banner;
    private List<GiftPageAdapter> adapters;
    private TextView sendTv;
    private TextView coinTv;
    private View coinLayout;

    /**
     * Recipient guids in the order they were checked; send hands this same list object to the
     * listener, and dismissDialog later clears that same object.
     */
    private List<String> selectId = new ArrayList<>();
    /**
     * Gift count for each send; starts at 1 and is changed only through the count popup.
     */
    private int repeat = 1;
    /**
     * The caller's slot list itself; initRecycler inserts the select-all entry at index 0 of it,
     * so the caller's list grows by one and has to be mutable and non-null.
     */
    private List<SlotEntity> slotEntities;
    private GiftUserAdapter adapter;
    private RecyclerView recyclerView;
    private int type;
    /**
     * Gift pages built by updateGiftList; stays null when no gifts are stored.
     */
    private List<List<GiftDetailEntity>> giftPagerList;
    /**
     * Gift that send uses: initGifts preselects the first stored gift, GiftSelectEvent replaces
     * it, and clearGiftSelect sets it to null.
     */
    private GiftDetailEntity selectGiftEntity;

    private OnTouchListener listener;



    /**
     * type and slotEntities are assigned before initView because it reads type for visibility and
     * initRecycler walks slotEntities.
     */
    public GiftBottomDialog(Context context, int type, List<SlotEntity> list,OnTouchListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.slotEntities = list;
        this.listener = listener;
        this.type = type;
        initView(context);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent event){
    }

    /**
     * Disables send, drops the chosen gift and clears the select flag on every gift, then redraws
     * each page; the null checks cover a dialog whose gift list was empty, which has no pages or
     * adapters.
     */
    private void clearGiftSelect(){
        sendTv.setEnabled(false);
        selectGiftEntity = null;
        if(giftPagerList!=null){
            for (List<GiftDetailEntity> pageItems:giftPagerList) {
                for (GiftDetailEntity entity : pageItems) {
                    entity.select = false;
                }
            }
        }

        if(adapters!=null){
            for (GiftPageAdapter adapter:adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Delivered on the main thread. A null event is ignored; otherwise send is enabled and exactly
     * the gifts whose guid equals the event's gift guid are flagged, so picking on one page
     * unflags the earlier pick on any other page. If the event carries no gift, send is enabled,
     * but its click returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSelectEvent(GiftSelectEvent event){
        if (event == null) {
            return;
        }
        sendTv.setEnabled(true);
        selectGiftEntity = event.giftDetail;
        if(selectGiftEntity!=null){
            for (List<GiftDetailEntity> pageItems:giftPagerList) {
                for (GiftDetailEntity entity : pageItems) {
                    entity.select = entity.guid.equals(selectGiftEntity.guid);
                }
            }
        }

        if(adapters!=null){
            for (GiftPageAdapter adapter:adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * On a null or empty gift list nothing is preselected and no pages are built, so a send tap
     * returns early. Otherwise the first gift is preselected, which matches the select flag that
     * updateGiftList puts on the first item of page one.
     */
    private void initGifts(Context context) {
        List<GiftDetailEntity> list = LocalJsonDb.getGifts(context);
        if (list == null || list.isEmpty()) {
            return;
        }
        selectGiftEntity = list.get(0);
        updateGiftList(list);
    }

    /**
     * Builds the recipient row. Clearing every user's isCheck first keeps the row consistent with
     * selectId, which starts empty.
     */
    private void initRecycler(Context context) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        for (SlotEntity slotEntity : slotEntities) {
            if(slotEntity.user!=null){
                slotEntity.user.isCheck = false;
            }
        }

        // slot "0" stands for the "select all" entry
        SlotEntity entity0 = new SlotEntity();
        entity0.slot_number = "0";
        SlotUserEntity slotUserEntity= new SlotUserEntity();
        slotUserEntity.guid = UserPrefs.getGuid(context);
        entity0.user = slotUserEntity;
        // Index 0 puts the select-all entry first in the row.
        slotEntities.add(0,entity0);

        // The adapter reports the tapped entry's type and its user as item; a type of "0" takes
        // the select-all branch, and the third value is not read here.
        adapter = new GiftUserAdapter(context, slotEntities, (type, item, selectGoods) -> {
            // selectId is cleared first, so the loop either removes nothing and unchecks every
            // user (select-all was checked) or adds each occupied slot's guid once and checks its
            // user. Example: three occupied slots with select-all unchecked end with three guids
            // and select-all checked.
            if(type.equals("0")){
                selectId.clear();
                for (SlotEntity slotEntity : slotEntities) {
                    if (slotEntity.slot_number.equals("0")) {
                        continue;
                    }
                    SlotUserEntity user = slotEntity.user;
                    if(user!=null){
                        if(item.isCheck){
                            selectId.remove(user.guid);
                            slotEntity.user.isCheck = false;
                        }else {
                            selectId.add(user.guid);
                            slotEntity.user.isCheck = true;
                        }
                    }

                }
                // The toggle comes after the loop because the loop reads the old value of
                // item.isCheck to decide which way to go.
                item.isCheck = !item.isCheck;
                // After an uncheck, selectId is emptied again no matter what the loop left in it.
                if(!item.isCheck){
                    selectId.clear();
                }
            }else {
                // A single recipient flips its own check and adds or removes its guid, so its guid
                // appears in selectId at most once.
                item.isCheck = !item.isCheck;
                if (item.isCheck) {
                    selectId.add(item.guid);
                } else {
                    selectId.remove(item.guid);
                }

                // When every occupied slot other than the select-all entry is chosen, select-all
                // shows checked; a slot without a user never enters selectId and is not counted.
                if(selectId.size()==countSelectable()){
                    // Example: with three occupied slots, checking the third after the other two
                    // makes the size 3, equal to the count, so select-all is checked; unchecking
                    // any of them turns it off again.
                    for (SlotEntity slotEntity : slotEntities) {
                        if (slotEntity.slot_number.equals("0")) {
                            slotEntity.user.isCheck = true;
                        }
                    }
                }else {
                    for (SlotEntity slotEntity : slotEntities) {
                        if (slotEntity.slot_number.equals("0")) {
                            slotEntity.user.isCheck = false;
                        }
                    }
                }
            }
            // One full redraw after either branch updates every check mark that changed, including
            // the select-all entry.
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Counts non-null slots other than select-all that have a user, which is the number of guids
     * select-all can add and so the size that means everyone is chosen.
     */
    private int countSelectable() {
        int count = 0;
        for (SlotEntity entity : slotEntities) {
            if (entity != null && !"0".equals(entity.slot_number) && entity.user != null) {
                count++;
            }
        }
        return count;
    }


    /**
     * Order matters: the banner is looked up before initGifts, because updateGiftList hands its
     * pages to the banner, and the sheet is sized on the window after setContentView.
     */
    private void initView(Context context) {
        EventBus.getDefault().register(this);
        View view = View.inflate(context, R.layout.dialog_bottom_gift, null);
        root = view.findViewById(R.id.layout_root);

        LinearLayout llayoutAllHost = view.findViewById(R.id.allHost);
        final TextView tvCount = view.findViewById(R.id.tv_num);
        rechargeTv = view.findViewById(R.id.recharge_tv);
        line = view.findViewById(R.id.line);

        recyclerView = view.findViewById(R.id.recycler);
        if(type==1){
            recyclerView.setVisibility(View.GONE);
            llayoutAllHost.setVisibility(View.GONE);
        }else if(type==2){
            recyclerView.setVisibility(View.VISIBLE);
            llayoutAllHost.setVisibility(View.GONE);
        }
        coinLayout = view.findViewById(R.id.llayout_coin);
        coinTv = view.findViewById(R.id.tv_coin_left);


        //修改coin
        float total = Float.parseFloat(UserPrefs.getGold(context));
        // The balance is shown as stored, and its float value is only compared with the threshold;
        // for example, "99999.5" keeps the recharge link and its divider visible. parseFloat
        // throws NumberFormatException when the stored balance is not numeric.
        coinTv.setText(UserPrefs.getGold(context));
        if(total>=100000){
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else {
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        banner = view.findViewById(R.id.banner);
        banner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


        view.findViewById(R.id.tv_num).setOnClickListener(v -> {
            // The chosen count is kept in repeat, which every later send uses, and shown in tv_num.
            GiftNumPopWindow giftNumPopWindow = new GiftNumPopWindow(context,repeat,false, num -> {
                repeat = num;
                tvCount.setText(String.valueOf(num));
            });
            giftNumPopWindow.showWindow(v);
        });

        sendTv = view.findViewById(R.id.tv_send);
        // With no gift chosen nothing happens. The count goes out as the decimal text of repeat,
        // and a type other than 1 or 2 logs the click but sends nothing.
        sendTv.setOnClickListener(v -> {
            if (selectGiftEntity == null) {
                return;
            }
            AnalyticsUtils.logRoomGiftClick();
            if(type==1){
                listener.sendGift(selectGiftEntity, String.valueOf(repeat), selectId);
            }else if(type==2){
                if(selectId.size()==0){
                    ToastUtils.showShort("Please select one people at least");
                    return;
                }
                listener.sendGift(selectGiftEntity, String.valueOf(repeat), selectId);
            }

        });


        // Opens CoinBuyActivity1 with the extra type set to 1 and closes through dismissDialog, so
        // both the gift and the recipient selections are cleared.
        view.findViewById(R.id.llayout_coin).setOnClickListener(v -> {
            AnalyticsUtils.logRoomTopup(context);
            Intent intent = new Intent(context, CoinBuyActivity1.class);

            Bundle bundle = new Bundle();
            bundle.putInt("type",1);
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismissDialog();
        });


        initRecycler(context);

        initGifts(context);

        setContentView(view);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            // A dim amount of 0 leaves the screen behind the sheet undimmed.
            params.dimAmount = 0.0f;  //黑暗度
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Pages keep the list order and rebuild pages and adapters from scratch. The page lists share
     * the gift objects, so a select flag changed anywhere shows up in every adapter. Only the
     * first gift of page one gets its flag set; the other flags keep whatever value they had.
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
        // Without this the leftover gifts after the last full page would not appear, e.g. the
        // final 3 of 19.
        if (!pageEntities.isEmpty()) {
            giftPagerList.add(pageEntities);
        }

        for (int i = 0; i < giftPagerList.size(); i++) {
            GiftPageAdapter adapter = new GiftPageAdapter(context);
            List<GiftDetailEntity> list = giftPagerList.get(i);
            if (i == 0) {
                list.get(0).select = true;
            }
            adapter.replaceAll(list);
            adapters.add(adapter);
        }
        banner.setPages(GiftPageView::new, adapters);
    }


    public void updateHostList(List<SlotEntity> hostEntities) {
    }


    /**
     * Clears the gift and recipient selections, unregisters and dismisses; the isRegistered check
     * in onStop then keeps the stop that follows from unregistering a second time.
     */
    public void dismissDialog() {
        clearGiftSelect();
        if(selectId!=null){
            selectId.clear();
        }
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    /**
     * Registers again when the dialog starts after a stop; the isRegistered check avoids a second
     * register right after initView, which EventBus rejects with an exception.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters on every stop, including a cancel that does not go through dismissDialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows the coin text passed in, but checks the threshold against the balance in UserPrefs, so
     * the two match only if the caller saves the new balance first.
     */
    public void updateDamion(String coin) {
        coinTv.setText(coin);
        float total = Float.parseFloat(UserPrefs.getGold(context));
        if(total>=100000){
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else {
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only passes the theme to Dialog; views and fields stay unset, so the sheet is built by the
     * four-argument constructor.
     */
    public GiftBottomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Called on send with the gift, the count as text and the recipient guid list, which is
     * selectId itself.
     */
    public interface OnTouchListener {
        void sendGift(GiftDetailEntity giftEntity, String number, List<String> repeat);
    }
}
