/*
 * Shows a full-width bottom dialog for sending either gifts or bag goods to people seated in a
 * room. Gifts come from the local gift cache, filtered to category "1", while bag goods are
 * fetched from the server. Both lists are split into pages of eight and shown in two banners, and
 * the gift and bag tabs switch between them. Item choice arrives through EventBus select events
 * and recipient choice through the seat list into selectId. The send button then hands gifts to
 * the caller's OnTouchListener, or sends goods through EventRepository calls whose callbacks
 * refresh the owned counts.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.TicketHolderFactory;
import com.melbetra.phtt.adapter.SlotAdapter;
import com.melbetra.phtt.adapter.GiftHolderFactory;
import com.melbetra.phtt.adapter.GiftPageAdapter;
import com.melbetra.phtt.adapter.BagPageAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.cache.GiftCache;
import com.melbetra.phtt.entry.GiftDetailEntity;
import com.melbetra.phtt.entry.GoodsEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.SlotEntity;
import com.melbetra.phtt.event.GiftSelectEvent;
import com.melbetra.phtt.event.GoodsSelectEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.AnalyticsUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener only for the gift and bag tab buttons; every other view gets its own
 * lambda in initView.
 */
public class GiftBottomMyRoomDialog extends Dialog implements View.OnClickListener {
    private BaseActivity context;
    private ImageView img_star;
    private LinearLayout root;
    /**
     * Holds the cached gifts with category "1". Its first entry becomes the default selection.
     */
    List<GiftDetailEntity> giftDetailEntityList = new ArrayList<>();
    private List<GiftPageAdapter> adapters;
    private ConvenientBanner<GiftPageAdapter> banner;
    /**
     * Pages of at most GIFT entries holding the same objects as giftDetailEntityList, so select
     * flags written here are what the page adapters display.
     */
    private List<List<GiftDetailEntity>> giftPagerList;
    /**
     * Stays null until a gift is chosen; while it is null, tapping send in the gift tab does
     * nothing.
     */
    private GiftDetailEntity selectGiftEntity;
    GoodsEntity selectGoodsEntity;
    TextView rechargeTv;
    View line;
    private View coinLayout;
    private TextView coinTv;
    private EventRepository centerModel;
    /**
     * Server bag list; the page lists in goodListPages hold the same objects, so has_num updates
     * written here show up after the bag adapters are notified.
     */
    private List<GoodsEntity> bags;
    private ConvenientBanner<BagPageAdapter> ticketBanner;
    private List<List<GoodsEntity>> goodListPages;
    private List<BagPageAdapter> bagItemAdapters;
    /**
     * Guids of the chosen recipients, passed as-is to the listener and to every goods request.
     */
    private List<String> selectId = new ArrayList<>();
    /**
     * Page size for both banners, not only the gift one.
     */
    private static final int GIFT = 8;
    private TextView sendTv;
    private OnTouchListener listener;
    /**
     * True while the gift tab is shown; it decides which branch the send button takes and which
     * balance the coin text shows.
     */
    private boolean isGiftSelect = true;
    private TextView gift_tv, bag_tv;
    /**
     * Quantity picked in GiftNumPopWindow; starts at 1 and is sent as a string for gifts and as an
     * int for goods.
     */
    private int repeat = 1;
    private LinearLayout gift_btn, bag_btn;
    private View gift_line, bag_line;
    private List<SlotEntity> slotEntities;
    private RecyclerView recyclerView;
    private SlotAdapter adapter;
    private String channel_id = "";
    /**
     * 1 hides the seat list, so gifts go out even with no recipient; 2 shows it and requires at
     * least one recipient.
     */
    private int type;

    public interface OnTouchListener {
        void sendGift(GiftDetailEntity giftDetailEntity, String num, List<String> ids);
    }

    public GiftBottomMyRoomDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Fields are assigned before initView because initView reads context, type and slotEntities
     * while building the views.
     */
    public GiftBottomMyRoomDialog(BaseActivity context, int type, String channel_id, List<SlotEntity> slotEntities, OnTouchListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.slotEntities = slotEntities;
        this.listener = listener;
        this.type = type;
        this.channel_id = channel_id;
        centerModel = new EventRepository();
        initView(context);
    }

    private void initView(BaseActivity context) {
        // Registering here as well as in onStart is harmless, because onStart checks isRegistered
        // first.
        EventBus.getDefault().register(this);
        View view = View.inflate(context, R.layout.dialog_bottom_gift, null);
        root = view.findViewById(R.id.layout_root);
        LinearLayout allHostLayout = view.findViewById(R.id.allHost);
        TextView tv_num = view.findViewById(R.id.tv_num);

        rechargeTv = view.findViewById(R.id.recharge_tv);
        bag_tv = view.findViewById(R.id.bag_tv);
        gift_tv = view.findViewById(R.id.gift_tv);
        gift_line = view.findViewById(R.id.gift_line);
        bag_line = view.findViewById(R.id.bag_line);

        gift_btn = (LinearLayout) view.findViewById(R.id.gift_btn);
        bag_btn = (LinearLayout) view.findViewById(R.id.bag_btn);

        gift_btn.setOnClickListener(this);
        bag_btn.setOnClickListener(this);
        img_star = view.findViewById(R.id.img_star);


        line = view.findViewById(R.id.line);
        recyclerView = view.findViewById(R.id.recycler);
        // Any other type leaves both views as the layout defines them.
        if (type == 1) {
            recyclerView.setVisibility(View.GONE);
            allHostLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            recyclerView.setVisibility(View.VISIBLE);
            allHostLayout.setVisibility(View.GONE);
        }

        coinLayout = view.findViewById(R.id.llayout_coin);
        coinTv = view.findViewById(R.id.tv_coin_left);
        // The stored balance must parse as a float. At 100000 or more the recharge link and its
        // divider are hidden, so 99999.5 shows them and 100000 hides them.
        float coin = Float.parseFloat(UserUtils.getDiamondBalance(context));
        coinTv.setText(UserUtils.getDiamondBalance(context));
        if (coin >= 100000) {
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        banner = view.findViewById(R.id.banner);
        banner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        ticketBanner = view.findViewById(R.id.ticket_banner);
        ticketBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        ticketBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        view.findViewById(R.id.tv_num).setOnClickListener(arg0 -> {
            Tracker.onClick(arg0);
            // The popup opens at the current quantity; its callback stores the new value and
            // mirrors it on the label.
            GiftNumPopWindow pop = new GiftNumPopWindow(context, repeat, false, repeat1 -> {
                this.repeat = repeat1;
                if (tv_num != null) {
                    tv_num.setText(String.valueOf(repeat1));
                }
            });
            pop.showWindow(arg0);
        });

        sendTv = view.findViewById(R.id.tv_send);
        sendTv.setOnClickListener(arg0 -> {
            Tracker.onClick(arg0);
            if (isGiftSelect) {
                if (selectGiftEntity != null) {
                    AnalyticsUtils2.logSendGift();
                    // Type 1 sends straight away, even if selectId is empty.
                    if (type == 1) {
                        listener.sendGift(selectGiftEntity, String.valueOf(repeat), selectId);
                    } else if (type == 2) {
                        if (selectId.size() == 0) {
                            ToastUtils.showShort("Please select one people at least");
                            return;
                        }
                        listener.sendGift(selectGiftEntity, String.valueOf(repeat), selectId);
                    }

                }
            } else {
                if (selectGoodsEntity != null) {
                    AnalyticsUtils2.logSendBagGoods();
                    if (selectId.size() == 0) {
                        ToastUtils.showShort("Please select one people at least");
                        return;
                    }
                    // Goods of type "7" are either used from stock or bought and sent in one
                    // request. For other goods, stock is sent directly; with none owned, a confirm
                    // dialog leads to a purchase only.
                    if (selectGoodsEntity.type.equals("7")) {
                        if (selectGoodsEntity.has_num > 0) {
                            useBagTickets(selectGoodsEntity);
                        } else {
                            buyBagTicket1(selectGoodsEntity);
                        }
                    } else {
                        if (selectGoodsEntity.has_num > 0) {
                            sendBagTickets(selectGoodsEntity);
                        } else {
                            SelectDialog selectDialog = new SelectDialog(context);
                            selectDialog.setContentTitle("You currently do not have this product, do you want to buy it?");
                            selectDialog.setListener(new DialogClickListener() {
                                @Override
                                public void rightClick() {
                                    // The loading shown here is hidden by buyBagTicket on both
                                    // success and failure.
                                    context.showBaseLoading("");
                                    buyBagTicket(selectGoodsEntity);
                                }

                                @Override
                                public void leftClick() {
                                }
                            });
                            selectDialog.showDialog();
                        }
                    }
                }
            }
        });

        // Opens the coin purchase screen with type 1, then dismisses through dismissDialog so
        // selections and recipients are cleared.
        view.findViewById(R.id.llayout_coin).setOnClickListener(v -> {
            Tracker.onClick(v);
            AnalyticsUtils2.logRecharge(context);
            Intent intent = new Intent(context, CoinBuyActivity1.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismissDialog();
        });

        // Seats and gifts are built synchronously; the bag banner is filled later, when the
        // getBagTickets request succeeds.
        initRecycler(context);
        initGifts(context);
        getBagTickets(context);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width, no background dimming, and pinned to the bottom edge.
            params.width = ScreenUtils.getScreenWidth(context);
            params.dimAmount = 0;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Builds the horizontal seat list and its click handler, which keeps selectId and the isCheck
     * flags in step.
     */
    private void initRecycler(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Clears leftover check marks on every occupied seat, so the list starts in agreement with
        // the empty selectId.
        for (SlotEntity entity : slotEntities) {
            if (entity.user != null) {
                entity.user.isCheck = false;
            }
        }
        // slot "0" toggles selection of every other user except the current one
        adapter = new SlotAdapter(context, slotEntities, (slot_number, user, users) -> {
            // The loop reads slot 0's state before it is flipped below. For example, with three
            // other users and slot 0 unchecked, all three guids are added and checked, then slot 0
            // turns checked.
            if (slot_number.equals("0")) {
                selectId.clear();
                for (SlotEntity entity : slotEntities) {
                    if (!entity.slot_number.equals("0") && entity.user != null && !entity.user.guid.equals(UserUtils.getGuid(context))) {
                        if (user.isCheck) {
                            selectId.remove(entity.user.guid);

                            entity.user.isCheck = false;
                        } else {
                            selectId.add(entity.user.guid);
                            entity.user.isCheck = true;
                        }
                    }
                }
                // The flip comes after the loop because the loop relies on the old value; turning
                // slot 0 off leaves selectId empty.
                user.isCheck = !user.isCheck;
                if (!user.isCheck) {
                    selectId.clear();
                }
            } else {
                // A single seat toggles its own guid in or out of selectId.
                user.isCheck = !user.isCheck;
                if (user.isCheck) {
                    selectId.add(user.guid);
                } else {
                    selectId.remove(user.guid);
                }
                // "All selected" means every occupied seat other than slot 0 and the current user.
                // Example: 4 such seats with 4 ids selected turns slot 0 on. Removing one id
                // (3 selected) turns it off again.
                if (selectId.size() == countSelectable(context)) {
                    for (SlotEntity entity : slotEntities) {
                        if (entity.slot_number.equals("0")) {
                            entity.user.isCheck = true;
                        }
                    }
                } else {
                    for (SlotEntity entity : slotEntities) {
                        if (entity.slot_number.equals("0")) {
                            entity.user.isCheck = false;
                        }
                    }
                }
            }
            // One full refresh covers the tapped seat and any change to slot 0.
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the same filter as the select-all loop, so a full manual selection matches the count
     * exactly; empty seats and the current user's seat are excluded.
     */
    private int countSelectable(Context context) {
        int count = 0;
        String myGuid = UserUtils.getGuid(context);
        for (SlotEntity entity : slotEntities) {
            if (!entity.slot_number.equals("0") && entity.user != null && !entity.user.guid.equals(myGuid)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clears first so a repeat call doesn't duplicate entries. If the cache is empty or holds no
     * category "1" gift, the banner gets no pages and selectGiftEntity stays null.
     */
    private void initGifts(Context context) {
        if (giftDetailEntityList != null) {
            giftDetailEntityList.clear();
        }
        List<GiftDetailEntity> list = GiftCache.getGifts(context);
        if (list != null && !list.isEmpty()) {
            for (GiftDetailEntity entity : list) {
                if (entity.category.equals("1")) {
                    giftDetailEntityList.add(entity);
                }
            }
            if (!giftDetailEntityList.isEmpty()) {
                // Pairs with updateGiftList flagging the first item of page one, so the
                // highlighted gift and the one that would be sent agree.
                selectGiftEntity = giftDetailEntityList.get(0);
                updateGiftList(giftDetailEntityList);
            }
        }
    }

    /**
     * Requests the "live" bag goods. A failure is ignored, which leaves the bag banner empty and
     * selectGoodsEntity unset.
     */
    private void getBagTickets(BaseActivity context) {
        context.addSubscriber(centerModel.getBagGoods("live"), new HttpSubscriber<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> result) {
                if (result != null) {
                    bags = result.data;
                    if (bags != null) {
                        initBags(context, bags);
                    }
                }
            }

            @Override
            protected void onFail(String err) {
            }
        });
    }

    private void initBags(Context context, List<GoodsEntity> goodsEntities) {
        if (goodsEntities == null || goodsEntities.isEmpty()) return;
        // Defaults to the first good, matching the select flag set on the first page.
        selectGoodsEntity = goodsEntities.get(0);
        updateBagsList(goodsEntities);
    }

    /**
     * Splits the goods into pages of GIFT items. For example, 19 goods give pages of 8, 8 and 3,
     * while exactly 16 give two pages and no empty trailing page, because the buffer is replaced
     * each time it fills.
     */
    private void updateBagsList(List<GoodsEntity> list) {
        List<GoodsEntity> buffers = new ArrayList<>();
        bagItemAdapters = new ArrayList<>();
        goodListPages = new ArrayList<>();
        for (GoodsEntity entity : list) {
            buffers.add(entity);
            if (buffers.size() == GIFT) {
                goodListPages.add(buffers);
                buffers = new ArrayList<>();
            }
        }

        if (!buffers.isEmpty()) {
            goodListPages.add(buffers);
        }

        for (int i = 0; i < goodListPages.size(); i++) {
            BagPageAdapter pageAdapter = new BagPageAdapter(context);
            List<GoodsEntity> dataList = goodListPages.get(i);
            // Only the first item of the first page is flagged; select flags on the other items
            // are not reset here.
            if (i == 0) {
                dataList.get(0).select = true;
            }
            pageAdapter.replaceAll(dataList);
            bagItemAdapters.add(pageAdapter);
        }
        // Each page adapter is wrapped by a TicketHolderFactory holder inside the banner.
        ticketBanner.setPages(TicketHolderFactory::new, bagItemAdapters);
    }

    /**
     * Same paging as updateBagsList, applied to gifts and shown in the gift banner.
     */
    private void updateGiftList(List<GiftDetailEntity> lists) {
        List<GiftDetailEntity> buffers = new ArrayList<>();
        adapters = new ArrayList<>();
        giftPagerList = new ArrayList<>();
        for (GiftDetailEntity entity : lists) {
            buffers.add(entity);
            if (buffers.size() == GIFT) {
                giftPagerList.add(buffers);
                buffers = new ArrayList<>();
            }
        }

        if (!buffers.isEmpty()) {
            giftPagerList.add(buffers);
        }

        for (int i = 0; i < giftPagerList.size(); i++) {
            GiftPageAdapter pageAdapter = new GiftPageAdapter(context);
            List<GiftDetailEntity> dataList = giftPagerList.get(i);
            if (i == 0) {
                dataList.get(0).select = true;
            }
            pageAdapter.replaceAll(dataList);
            adapters.add(pageAdapter);
        }
        banner.setPages(GiftHolderFactory::new, adapters);
    }

    /**
     * Each case is guarded by isGiftSelect, so tapping the tab that is already active changes
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.bag_btn:
                if (isGiftSelect) {
                    isGiftSelect = false;
                    gift_tv.setTextColor(context.getResources().getColor(R.color.c_b3));
                    gift_line.setVisibility(View.INVISIBLE);
                    bag_tv.setTextColor(context.getResources().getColor(R.color.c_f35));
                    bag_line.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                    ticketBanner.setVisibility(View.VISIBLE);
                    img_star.setBackgroundResource(R.drawable.icon_wallet_tickets);
                    // The bag tab shows the stored ticket count, and updateTickets always hides
                    // the recharge link.
                    updateTickets(UserUtils.getTickets(context));
                }
                break;
            case R.id.gift_btn:
                if (!isGiftSelect) {
                    isGiftSelect = true;
                    bag_tv.setTextColor(context.getResources().getColor(R.color.c_b3));
                    bag_line.setVisibility(View.INVISIBLE);
                    gift_tv.setTextColor(context.getResources().getColor(R.color.c_f35));
                    gift_line.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.VISIBLE);
                    ticketBanner.setVisibility(View.GONE);
                    img_star.setBackgroundResource(R.drawable.ic_s_gold);
                    // Returning to gifts restores the diamond balance and reapplies the recharge
                    // threshold.
                    updateDamion(UserUtils.getDiamondBalance(context));
                }
                break;
        }
    }

    /**
     * Re-enables send, which clearGiftSelect disables, and marks only the gift whose guid matches
     * across every page. A null gift leaves the flags as they are but still refreshes the
     * adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSelectEvent(GiftSelectEvent event) {
        if (event != null) {
            sendTv.setEnabled(true);
            selectGiftEntity = event.gift;
            if (selectGiftEntity != null) {
                for (List<GiftDetailEntity> list : giftPagerList) {
                    for (GiftDetailEntity gift : list) {
                        gift.select = gift.guid.equals(selectGiftEntity.guid);
                    }
                }
            }
            if (adapters != null) {
                for (GiftPageAdapter adapter : adapters) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Bag counterpart of onGiftSelectEvent, matching goods by id instead of guid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftBagsSelectEvent(GoodsSelectEvent event) {
        if (event != null) {
            sendTv.setEnabled(true);
            selectGoodsEntity = event.goods;
            if (selectGoodsEntity != null) {
                for (List<GoodsEntity> list : goodListPages) {
                    for (GoodsEntity goods : list) {
                        goods.select = goods.id.equals(selectGoodsEntity.id);
                    }
                }
            }
            if (bagItemAdapters != null) {
                for (BagPageAdapter adapter : bagItemAdapters) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Buys exactly one unit without sending it. The returned ticket balance is saved and shown,
     * and the returned has_num is copied onto the first bag entry with the same id.
     */
    final void buyBagTicket(GoodsEntity goodsEntity) {
        context.addSubscriber(centerModel.buyGoods(goodsEntity.id, 1), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                context.hideBaseLoading();
                if (result != null) {
                    UserUtils.saveTickets(context, result.data.tickets);
                    updateTickets(result.data.tickets);
                    for (GoodsEntity goods : bags) {
                        if (goodsEntity.id.equals(goods.id)) {
                            goods.has_num = result.data.has_num;
                            break;
                        }
                    }
                    if (bagItemAdapters != null) {
                        for (BagPageAdapter adapter : bagItemAdapters) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String err) {
                context.hideBaseLoading();
                ToastUtils.showShort(err);
            }
        });
    }

    /**
     * Buys and sends in one request using the current recipients, quantity, channel and goods
     * type, then applies the returned tickets and has_num as buyBagTicket does.
     */
    private void buyBagTicket1(GoodsEntity goodsEntity) {
        context.addSubscriber(centerModel.buyAndSendGoods(goodsEntity.id, selectId, repeat, channel_id, goodsEntity.type), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                context.hideBaseLoading();
                if (result != null) {
                    UserUtils.saveTickets(context, result.data.tickets);
                    updateTickets(result.data.tickets);
                    for (GoodsEntity goods : bags) {
                        if (goodsEntity.id.equals(goods.id)) {
                            goods.has_num = result.data.has_num;
                            break;
                        }
                    }
                    if (bagItemAdapters != null) {
                        for (BagPageAdapter adapter : bagItemAdapters) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String err) {
                context.hideBaseLoading();
                ToastUtils.showShort(err);
            }
        });
    }

    /**
     * Keeps only the recipients still seated in the new list. It iterates a copy because removing
     * from selectId while looping over it would throw ConcurrentModificationException.
     */
    public void updateHostList(List<SlotEntity> slotEntities) {
        this.slotEntities = slotEntities;
        List<String> idBuffers = new ArrayList<>();
        idBuffers.clear();
        idBuffers.addAll(selectId);
        for (String id : selectId) {
            // isHaveHost also re-checks the matching user in the new list, so recipients who are
            // still seated keep their check mark.
            if (!isHaveHost(id)) {
                idBuffers.remove(id);
            }
        }
        selectId = idBuffers;
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns on the first occupied seat with this guid and marks that user checked as a side
     * effect.
     */
    private boolean isHaveHost(String uid) {
        for (SlotEntity slotEntity : slotEntities) {
            if (slotEntity.user != null && slotEntity.user.guid.equals(uid)) {
                slotEntity.user.isCheck = true;
                return true;
            }
        }
        return false;
    }

    /**
     * The text comes from the argument, but the 100000 threshold is tested against the stored
     * diamond balance.
     */
    public void updateDamion(String tickets) {
        coinTv.setText(tickets);
        float coin = Float.parseFloat(UserUtils.getDiamondBalance(context));
        if (coin >= 100000) {
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the ticket count and always hides the recharge link and divider.
     */
    private void updateTickets(String tickets) {
        coinTv.setText(tickets);
        rechargeTv.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    /**
     * Disables send until the next GiftSelectEvent and clears every gift highlight.
     */
    private void clearGiftSelect() {
        sendTv.setEnabled(false);
        selectGiftEntity = null;
        if (giftPagerList != null) {
            for (List<GiftDetailEntity> list : giftPagerList) {
                for (GiftDetailEntity gift : list) {
                    gift.select = false;
                }
            }
        }
        if (adapters != null) {
            for (GiftPageAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void clearBagSelect() {
        // Returns early when bag goods never loaded; dismissDialog has already disabled send
        // through clearGiftSelect.
        if (bags == null) return;
        sendTv.setEnabled(false);
        selectGoodsEntity = null;
        if (goodListPages != null) {
            for (List<GoodsEntity> list : goodListPages) {
                for (GoodsEntity goods : list) {
                    goods.select = false;
                }
            }
        }
        if (bagItemAdapters != null && bagItemAdapters.size() > 0) {
            for (BagPageAdapter adapter : bagItemAdapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-registers after an earlier stop, so select events reach the dialog again when it is
        // shown again.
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

    /**
     * Clears gift and bag selections and recipients, unregisters from EventBus, then closes the
     * dialog, so a later showing starts with nothing chosen.
     */
    public void dismissDialog() {
        clearGiftSelect();
        clearBagSelect();
        if (selectId != null) {
            selectId.clear();
        }
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    /**
     * Uses owned goods for the recipients. Only has_num is updated from the response; the ticket
     * balance is left unchanged.
     */
    private void useBagTickets(GoodsEntity goodsEntity) {
        context.addSubscriber(centerModel.useBagGoods(goodsEntity.id, selectId, repeat, channel_id), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                context.hideBaseLoading();
                if (result != null) {
                    for (GoodsEntity goods : bags) {
                        if (goodsEntity.id.equals(goods.id)) {
                            goods.has_num = result.data.has_num;
                            break;
                        }
                    }
                    if (bagItemAdapters != null) {
                        for (BagPageAdapter adapter : bagItemAdapters) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String err) {
                context.hideBaseLoading();
                ToastUtils.showShort(err);
            }
        });
    }

    /**
     * Sends owned goods to the recipients and, like useBagTickets, updates only has_num on the
     * matching bag entry before refreshing every bag page.
     */
    private void sendBagTickets(GoodsEntity goodsEntity) {
        context.addSubscriber(centerModel.sendBagGoods(goodsEntity.id, selectId, repeat, channel_id), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                context.hideBaseLoading();
                if (result != null) {
                    for (GoodsEntity g : bags) {
                        if (goodsEntity.id.equals(g.id)) {
                            g.has_num = result.data.has_num;
                            break;
                        }
                    }
                    if (bagItemAdapters != null) {
                        for (BagPageAdapter adapter : bagItemAdapters) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String err) {
                context.hideBaseLoading();
                ToastUtils.showShort(err);
            }
        });
    }
}
