/*
 * Bottom-sheet dialog for sending gifts in a room. It loads the gift catalogue and the user's bag
 * from RemoteApi and splits them into four tabs: regular, bag, VIP and lucky gifts, each shown as
 * a paged banner of eight items. Users pick recipients from the room's seats, shown in a
 * horizontal list. Gift choices arrive as GiftSelectEvent or BagSelectEvent through EventBus, so
 * the dialog stays registered as a subscriber while it is open. The send button reads the active
 * tab: gift, VIP and lucky sends go to the caller's OnTouchListener with the repeat count and the
 * recipients in selectId and selectUser, while bag sends call the server directly and then refresh
 * the stored counts.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftListEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SendGiftEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.dbutils.LocalJsonDb;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.myroom.SendButton;
import com.melrinex.phtt.frame.vip.VipDetailsActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.melrinex.phtt.views.dialogkt.LuckyGiftRuleDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.BagPageView;
import app.adapter.GiftPageAdapter;
import app.adapter.GiftPageView;
import app.adapter.GoodsItemBinder;
import app.adapter.GiftHostAdapter;

import app.api.RemoteApi;

import org.greenrobot.eventbus.ThreadMode;

import app.model.BagSelectEvent;
import app.model.EventMessage;
import app.model.GiftSelectEvent;

public class GiftBottomMyRoomDialog extends Dialog implements View.OnClickListener {
    /**
     * Four paged banners, one per tab. resetTabs hides all of them and onClick shows the active
     * one. The three gift banners page GiftPageAdapter lists, and the bag banner pages
     * GoodsItemBinder lists.
     */
    private ConvenientBanner<GiftPageAdapter> banner;
    private ConvenientBanner<GiftPageAdapter> vipBanner;
    private ConvenientBanner<GiftPageAdapter> luckyBanner;
    private ConvenientBanner<GoodsItemBinder> ticketBanner;
    private LinearLayout bag_btn;
    private LinearLayout gift_btn;
    private LinearLayout vip_btn;
    private LinearLayout lucky_btn;
    private TextView gift_tv;
    private TextView bag_tv;
    private TextView vip_tv;
    private TextView lucky_tv;
    private View gift_line;
    private View bag_line;
    private View vip_line;
    private View lucky_line;
    /**
     * Side panels above the send bar. first_lay follows is_charge, while lucky_lay and
     * jackpot_lucky_lay follow the scene of the chosen gift and the active tab.
     */
    private RelativeLayout first_lay;
    private RelativeLayout lucky_lay;
    private RelativeLayout jackpot_lucky_lay;
    /**
     * Held as BaseActivity because the dialog uses its request, showLoading, dismissLoading and
     * openActivity helpers and its support fragment manager.
     */
    private BaseActivity context;
    private ImageView img_star;

    /**
     * The same text view shows coins on the gift, VIP and lucky tabs and tickets on the bag tab.
     */
    private TextView coinTv;
    private View coinLayout;
    private LinearLayout root;
    private TextView sendTv;
    /**
     * The recharge link and its divider are hidden together when the stored coin balance reaches
     * 100000, and always on the bag tab.
     */
    TextView rechargeTv;
    View line;
    private RecyclerView recyclerView;
    private GiftHostAdapter adapter;
    private int selectedTab = 0;//0:gift 1:bag 3:vip 4:lucky
    /**
     * Page size for every banner. Example: 19 gifts become pages of 8, 8 and 3.
     */
    private static final int GIFT = 8;
    /**
     * Values of gift_scene that switch the side panels; any other scene, or none, counts as a
     * plain gift.
     */
    private static final String GIFT_SCENE_LUCKY = "lucky";
    private static final String GIFT_SCENE_JACKPOT = "jackpot";
    /**
     * Receives every gift, VIP and lucky send. Bag sends go to the server from this dialog
     * instead.
     */
    private OnTouchListener listener;
    /**
     * Current choice on the gift tab. While it is null, the send button does nothing on that tab.
     */
    private GiftDetailEntity selectGiftEntity;
    private TextView btn_receive;
    /**
     * When true, first_lay is shown on the plain-gift, bag and VIP tabs; the lucky tab always
     * hides it.
     */
    private boolean is_charge;

    /**
     * Chosen bag item. It starts as the first bag entry and changes with each BagSelectEvent.
     */
    private GoodsEntity selectGoodsEntity;
    private List<SlotEntity> slotEntities;
    /**
     * Comes from the isVideo argument. With 1, the seat list is hidden and gifts are sent without
     * a recipient check. With 2, the seat list is shown and at least one recipient is required.
     */
    private int type;
    private RemoteApi centerModel;
    /**
     * Server list of bag items. The bag pages hold these same objects, so writing has_num here is
     * what the pages show after a redraw.
     */
    private List<GoodsEntity> bags;
    private List<GoodsItemBinder> bagItemAdapters;
    private List<List<GoodsEntity>> goodListPages;
    /**
     * Read from sendButton on each tap and passed to the listener and to every bag request.
     */
    private int repeat = 1;
    /**
     * Passed unchanged to each bag send request.
     */
    private String channel_id = "";

    private GiftDetailEntity selectVipEntity;
    private GiftDetailEntity selectLuckyEntity;
    private SendButton sendButton;

    /**
     * Fields are set before initView because initView reads type, is_charge, slotEntities and
     * context while it builds the views. slotEntityList must not be null, since initRecycler
     * iterates it at once.
     */
    public GiftBottomMyRoomDialog(BaseActivity context, boolean is_charge, int isVideo, String channel_id, List<SlotEntity> slotEntityList, OnTouchListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.slotEntities = slotEntityList;
        this.listener = listener;
        this.is_charge = is_charge;
        this.type = isVideo;
        this.channel_id = channel_id;
        centerModel = new RemoteApi();
        initView();
    }

    /**
     * Only applies the theme. The main constructor calls it through this(...) before filling the
     * fields and building the views.
     */
    public GiftBottomMyRoomDialog(BaseActivity activity, int themeResId) {
        super(activity, themeResId);
    }

    /**
     * sendGift receives the gift, the repeat count as text, the recipient guids and the matching
     * guid-and-seat pairs. Both lists are the dialog's own selectId and selectUser objects.
     */
    public interface OnTouchListener {
        void sendGift(GiftDetailEntity entity, String repeat, List<String> list, List<SendGiftEntity> selectString);
    }

    /**
     * Parallel recipient lists: guids in selectId, and guid plus seat number in selectUser. The
     * seat callback, updateHostList and setReceiver change them together.
     */
    private List<String> selectId = new ArrayList<>();
    private List<SendGiftEntity> selectUser = new ArrayList<>();

    /**
     * Only category "1" gifts are kept. A null list gives an empty one, and updateUI then
     * preselects the first entry, if there is one.
     */
    private void initGifts(List<GiftDetailEntity> giftList) {
        // The field object is reused or created, never left null, because updateUI reads it
        // straight after.
        if (giftDetailEntityList == null) {
            //null当列表
            giftDetailEntityList = new ArrayList<>();
        } else {
            giftDetailEntityList.clear();
        }
        if (giftList != null) {
            for (GiftDetailEntity e : giftList) {
                // Example: entries of category 1, 3 and 1 keep the first and third; null entries
                // are skipped.
                if (e != null && "1".equals(e.category)) {
                    giftDetailEntityList.add(e);
                }
            }
        }
        // updateUI picks the preselected gift and sets the panels, then pages the filtered list.
        updateUI();
    }

    /**
     * An empty or null list returns at once, leaving the bag banner and selectGoodsEntity
     * unchanged. Otherwise the first item becomes the choice, matching the select flag
     * updateBagsList puts on page 0's first entry.
     */
    private void initBags(Context context, List<GoodsEntity> goods) {
        if (goods == null || goods.isEmpty()) return;
        selectGoodsEntity = goods.get(0);
        updateBagsList(goods);
    }


    /**
     * Filtered lists for the gift, VIP and lucky tabs, all cut from the same response in getGifts.
     */
    List<GiftDetailEntity> giftDetailEntityList = new ArrayList<>();
    List<GiftDetailEntity> vipEntityList = new ArrayList<>();
    List<GiftDetailEntity> luckyEntityList = new ArrayList<>();

    private void initView() {
        // Registration happens here and again in onStart; unregistration in dismissDialog and
        // onStop, so however the dialog closes it stops receiving selection events.
        EventBus.getDefault().register(this);
        View view = View.inflate(context, R.layout.dialog_bottom_gift, null);
        root = view.findViewById(R.id.layout_root);
        LinearLayout allHost = view.findViewById(R.id.allHost);
        TextView tv_num = view.findViewById(R.id.tv_num);
        first_lay = view.findViewById(R.id.first_lay);
        lucky_lay = view.findViewById(R.id.lucky_lay);
        jackpot_lucky_lay = view.findViewById(R.id.jackpot_lucky_lay);
        btn_receive = view.findViewById(R.id.btn_receive);
        rechargeTv = view.findViewById(R.id.recharge_tv);
        bag_tv = view.findViewById(R.id.bag_tv);
        vip_tv = view.findViewById(R.id.vip_tv);
        lucky_tv = view.findViewById(R.id.lucky_tv);
        gift_tv = view.findViewById(R.id.gift_tv);
        gift_line = view.findViewById(R.id.gift_line);
        bag_line = view.findViewById(R.id.bag_line);
        vip_line = view.findViewById(R.id.vip_line);
        lucky_line = view.findViewById(R.id.lucky_line);
        gift_btn = view.findViewById(R.id.gift_btn);
        bag_btn = view.findViewById(R.id.bag_btn);
        vip_btn = view.findViewById(R.id.vip_btn);
        lucky_btn = view.findViewById(R.id.lucky_btn);
        gift_btn.setOnClickListener(this);
        bag_btn.setOnClickListener(this);
        vip_btn.setOnClickListener(this);
        lucky_btn.setOnClickListener(this);
        btn_receive.setOnClickListener(this);
        img_star = view.findViewById(R.id.img_star);
        sendButton = view.findViewById(R.id.sendButton);

        line = view.findViewById(R.id.line);

        recyclerView = view.findViewById(R.id.recycler);
        View rl_join_vip = view.findViewById(R.id.join_vip);
        rl_join_vip.setOnClickListener(v -> {
            context.openActivity(VipDetailsActivity.class);
        });

        // Any other type leaves the seat list and allHost as the layout declares them.
        if (type == 1) {
            recyclerView.setVisibility(View.GONE);
            allHost.setVisibility(View.GONE);
        } else if (type == 2) {
            recyclerView.setVisibility(View.VISIBLE);
            allHost.setVisibility(View.GONE);
        }

        if (is_charge) {
            first_lay.setVisibility(View.VISIBLE);
        } else {
            first_lay.setVisibility(View.GONE);
        }

        coinLayout = view.findViewById(R.id.llayout_coin);
        coinTv = view.findViewById(R.id.tv_coin_left);
        // Float.parseFloat throws on text that is not a number, so the stored coin value must be
        // numeric. Example: "100000" hides the recharge link and divider, while "99999" shows
        // them.
        float b = Float.parseFloat(UserPrefs.getCoins(context));
        coinTv.setText(UserPrefs.getCoins(context));
        if (b >= 100000) {
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        // Every banner uses the same two dot drawables, normal then selected, centred
        // horizontally.
        banner = view.findViewById(R.id.banner);
        banner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        ticketBanner = view.findViewById(R.id.ticket_banner);
        ticketBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        ticketBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        vipBanner = view.findViewById(R.id.vip_banner);
        vipBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        vipBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        luckyBanner = view.findViewById(R.id.lucky_banner);
        luckyBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        luckyBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Sending depends on the active tab (selectedTab) and on type: with type 1 the gift goes
        // straight to the listener, with type 2 at least one recipient must be chosen first.
        sendButton.setOnClickListener(v -> {
            // Read at tap time, so the listener and the bag requests below see the value set on
            // the button now.
            repeat = sendButton.getRepeatValue();
            if (selectedTab == 0) {
                if (selectGiftEntity == null) return;
                // The send is logged before the recipient check, so a tap rejected on type 2 is
                // still logged.
                BillingLogUtils.logGiftSend();
                //礼物
                if (type == 1) {
                    //一对一
                    listener.sendGift(selectGiftEntity, String.valueOf(repeat), selectId, selectUser);
                } else if (type == 2) {
                    //直播间
                    if (selectId.size() == 0) {
                        ToastUtils.showShort("Please select one people at least");
                        return;
                    }
                    listener.sendGift(selectGiftEntity, String.valueOf(repeat), selectId, selectUser);
                }
            } else if (selectedTab == 1) {
                //背包
                if (selectGoodsEntity == null) return;
                // As on the gift tab, the log comes before the recipient check.
                BillingLogUtils.logBagSend();
                if (selectId.size() == 0) {
                    ToastUtils.showShort("Please select one people at least");
                    return;
                }
                // Items of type "7" go through useBagTickets when owned and buyBagTicket1 when
                // not, without asking. Other items use sendBagTickets when owned and ask before
                // buyBagTicket when not.
                if (selectGoodsEntity.type.equals("7")) {
                    if (selectGoodsEntity.has_num > 0) {
                        useBagTickets(selectGoodsEntity);
                    } else {
                        buyBagTicket1(selectGoodsEntity);
                    }
                } else {
                    //普通tickets
                    if (selectGoodsEntity.has_num > 0) {
                        sendBagTickets(selectGoodsEntity);
                    } else {
                        // Only the confirm side buys. The purchase does not send the item; it
                        // refreshes has_num, so the next tap sends once the count is above zero.
                        SelectDialog selectDialog = new SelectDialog(context);
                        selectDialog.setContentTitle("You currently do not have this product, do you want to buy it?");
                        selectDialog.setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                // buyBagTicket's callback closes this loading on success and on
                                // failure.
                                context.showLoading("");
                                buyBagTicket(selectGoodsEntity);
                            }

                            @Override
                            public void leftClick() {

                            }
                        });
                        selectDialog.showDialog();
                    }
                }
            } else if (selectedTab == 3) {
                // Same rules as the gift tab, using the VIP choice.
                if (selectVipEntity == null) return;
                BillingLogUtils.logGiftSend();
                //礼物
                if (type == 1) {
                    //一对一
                    listener.sendGift(selectVipEntity, String.valueOf(repeat), selectId, selectUser);
                } else if (type == 2) {
                    //直播间
                    if (selectId.size() == 0) {
                        ToastUtils.showShort("Please select one people at least");
                        return;
                    }
                    listener.sendGift(selectVipEntity, String.valueOf(repeat), selectId, selectUser);
                }
            } else if (selectedTab == 4) {
                // Same rules as the gift tab, using the lucky choice.
                if (selectLuckyEntity == null) return;
                BillingLogUtils.logGiftSend();
                //礼物
                if (type == 1) {
                    //一对一
                    listener.sendGift(selectLuckyEntity, String.valueOf(repeat), selectId, selectUser);
                } else if (type == 2) {
                    //直播间
                    if (selectId.size() == 0) {
                        ToastUtils.showShort("Please select one people at least");
                        return;
                    }
                    listener.sendGift(selectLuckyEntity, String.valueOf(repeat), selectId, selectUser);
                }
            }
        });

        // Opens the coin purchase screen with the extra "type" set to 1. It then closes through
        // dismissDialog, so the selections are cleared and EventBus is released.
        view.findViewById(R.id.llayout_coin).setOnClickListener(v -> {
            BillingLogUtils.logCoinBuy(context);
            Intent it = new Intent(context, CoinBuyActivity1.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            it.putExtras(bundle);
            context.startActivity(it);
            dismissDialog();
        });
        // showNow commits the rule dialog at once on the activity's support fragment manager.
        lucky_lay.setOnClickListener(v -> new LuckyGiftRuleDialog().showNow(context.getSupportFragmentManager(), "lucky_gift"));
        jackpot_lucky_lay.setOnClickListener(v -> {
            // Only posts an EventMessage named "jackpot"; whatever subscribes to EventMessage
            // decides what to show.
            EventMessage eventMessage = new EventMessage("jackpot");
            EventBus.getDefault().post(eventMessage);
        });
        // The seat list is built now. The gift and bag requests answer later and fill the banners
        // when they return.
        initRecycler(context);
        getGifts();

        getBagTickets(context);

        // The window spans the full screen width, does not dim what is behind it, and sits at the
        // bottom.
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void initRecycler(Context context) {
        // Seats scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Clears check marks left from earlier use, so the seat list starts unchecked, like the
        // empty selectId and selectUser.
        for (SlotEntity entity : slotEntities) {
            if (entity.user != null) {
                entity.user.isCheck = false;
            }
        }
        // The callback gets the tapped seat number, that seat's user and the adapter's users. It
        // updates both selection lists and the check marks, then redraws the whole list.
        adapter = new GiftHostAdapter(context, slotEntities, (slotNumber, slotUserEntity, users) -> {
            // Seat "0" is the select-all entry.
            if (slotNumber != null && slotNumber.equals("0")) {
                //点击所有主播
                selectId.clear();
                selectUser.clear();
                for (SlotEntity slotEntity : slotEntities) {
                    if (slotEntity != null) {
                        if (!slotEntity.slot_number.equals("0")) {
                            if (slotEntity.user != null) {
                                SendGiftEntity gift = new SendGiftEntity(slotEntity.user.guid, slotEntity.slot_number);
                                if (slotUserEntity.isCheck) {
                                    selectUser.remove(gift);
                                    //取消选中
                                    selectId.remove(slotEntity.user.guid);
                                    slotEntity.user.isCheck = false;
                                } else {
                                    //选中
                                    selectUser.add(gift);
                                    selectId.add(slotEntity.user.guid);
                                    slotEntity.user.isCheck = true;
                                }
                            }
                        }
                    }
                }
                // The select-all flag flips only after the loop, so the loop read its old value. A
                // flip to unchecked empties the lists once more.
                slotUserEntity.isCheck = !slotUserEntity.isCheck;
                if (!slotUserEntity.isCheck) {
                    //取消全选
                    selectId.clear();
                    selectUser.clear();
                }
            } else {
                // For a single seat, the flag flips first, then the guid and the pair are added or
                // removed to match it.
                slotUserEntity.isCheck = !slotUserEntity.isCheck;
                SendGiftEntity gift = new SendGiftEntity(slotUserEntity.guid, slotNumber);
                if (slotUserEntity.isCheck) {
                    //选中
                    selectId.add(slotUserEntity.guid);
                    selectUser.add(gift);
                } else {
                    //取消选中
                    selectId.remove(slotUserEntity.guid);
                    selectUser.remove(gift);
                }
                //根据选中的人数决定是否勾选所有主播
                // "All" means every occupied seat other than slot 0; empty seats never add an id.
                if (selectId.size() == countSelectable()) {
                    //如果点击的是除了0以外所有主播
                    for (SlotEntity slotEntity : slotEntities) {
                        // Example: seats 1 and 2 occupied and seat 3 empty. After picking 1 and 2,
                        // selectId holds 2 guids and countSelectable gives 2, so the select-all
                        // entry is checked.
                        if (slotEntity != null && slotEntity.slot_number.equals("0")) {
                            slotEntity.user.isCheck = true;
                        }
                    }
                } else {
                    //否则
                    for (SlotEntity slotEntity : slotEntities) {
                        if (slotEntity != null) {
                            if (!TextUtils.isEmpty(slotEntity.slot_number)) {
                                if (slotEntity.slot_number.equals("0")) {
                                    slotEntity.user.isCheck = false;
                                }
                            }
                        }
                    }
                }
            }

            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Counts seats that have a user and are not seat "0"; null entries are skipped.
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
     * Clears the four tab selections and the guid list, then unregisters from EventBus and closes.
     * selectUser is left as it is.
     */
    public void dismissDialog() {
        clearGiftSelect();
        clearBagSelect();
        clearVipGiftSelect();
        clearLuckyGiftSelect();
        if (selectId != null){
            selectId.clear();
        }
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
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
     * A repeat of 1 or less makes the send button vibrate, play its animations and receive the
     * gift. A higher repeat does nothing here.
     */
    public void handleSuccessPresent(GiftDetailEntity mGiftBean) {
        // 连击时不显示动画
        if (mGiftBean.repeat > 1) {
            return;
        }
        sendButton.vibrate();
        sendButton.playAnimations();
        sendButton.sendGift(mGiftBean);
    }

    /**
     * Every tab goes back to the inactive colour with its line and banner hidden, before the tapped
     * tab is highlighted, so exactly one banner is visible.
     */
    private void resetTabs() {
        bag_tv.setTextColor(context.getResources().getColor(R.color.c_b3));
        bag_line.setVisibility(View.INVISIBLE);
        vip_tv.setTextColor(context.getResources().getColor(R.color.c_b3));
        vip_line.setVisibility(View.INVISIBLE);
        gift_tv.setTextColor(context.getResources().getColor(R.color.c_b3));
        lucky_tv.setTextColor(context.getResources().getColor(R.color.c_b3));
        lucky_line.setVisibility(View.INVISIBLE);
        gift_line.setVisibility(View.INVISIBLE);
        banner.setVisibility(View.INVISIBLE);
        ticketBanner.setVisibility(View.INVISIBLE);
        vipBanner.setVisibility(View.INVISIBLE);
        luckyBanner.setVisibility(View.INVISIBLE);
    }

    /**
     * A tap of an inactive tab resets the tabs and highlights it; the active tab and the
     * first-charge button leave the tabs as they are.
     */
    @Override
    public void onClick(View v) {
        // Switching tabs keeps each tab's own choice. The send button reads selectGiftEntity,
        // selectGoodsEntity, selectVipEntity or selectLuckyEntity according to selectedTab.
        switch (v.getId()) {
            case R.id.gift_btn:
                //钻石礼物
                if (selectedTab != 0) {
                    resetTabs();
                    selectedTab = 0;
                    gift_tv.setTextColor(context.getResources().getColor(R.color.c_f35));
                    gift_line.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.VISIBLE);
                    img_star.setBackgroundResource(R.drawable.ic_s_gold);
                    // Coin tabs restore the coin icon and balance after the bag tab showed
                    // tickets.
                    updateDamion(UserPrefs.getCoins(context));
                    // With a lucky gift chosen, the side panels are left exactly as they were.
                    if (selectGiftEntity != null && GIFT_SCENE_LUCKY.equals(selectGiftEntity.gift_scene)) return;

                    if (selectGiftEntity != null) {
                        // A jackpot gift shows only the jackpot panel.
                        if (GIFT_SCENE_JACKPOT.equals(selectGiftEntity.gift_scene)) {
                            first_lay.setVisibility(View.GONE);
                            lucky_lay.setVisibility(View.GONE);
                            jackpot_lucky_lay.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    if (is_charge) {
                        first_lay.setVisibility(View.VISIBLE);
                    } else {
                        first_lay.setVisibility(View.GONE);
                    }
                    lucky_lay.setVisibility(View.GONE);
                    jackpot_lucky_lay.setVisibility(View.GONE);

                }
                break;
            case R.id.bag_btn:
                if (selectedTab != 1) {
                    resetTabs();
                    //宝物
                    selectedTab = 1;
                    bag_tv.setTextColor(context.getResources().getColor(R.color.c_f35));
                    bag_line.setVisibility(View.VISIBLE);
                    ticketBanner.setVisibility(View.VISIBLE);
                    img_star.setBackgroundResource(R.drawable.icon_wallet_tickets);
                    // The bag tab shows the ticket balance, and updateTickets also hides the
                    // recharge link.
                    updateTickets(UserPrefs.getTickets(context));
                    if (is_charge) {
                        first_lay.setVisibility(View.VISIBLE);
                    } else {
                        first_lay.setVisibility(View.GONE);
                    }
                    lucky_lay.setVisibility(View.GONE);
                    jackpot_lucky_lay.setVisibility(View.GONE);
                }
                break;
            case R.id.vip_btn:
                if (selectedTab != 3) {
                    resetTabs();
                    //VIP
                    selectedTab = 3;
                    vip_tv.setTextColor(context.getResources().getColor(R.color.c_f35));
                    vip_line.setVisibility(View.VISIBLE);
                    vipBanner.setVisibility(View.VISIBLE);
                    img_star.setBackgroundResource(R.drawable.ic_s_gold);
                    updateDamion(UserPrefs.getCoins(context));
                    if (is_charge) {
                        first_lay.setVisibility(View.VISIBLE);
                    } else {
                        first_lay.setVisibility(View.GONE);
                    }

                    lucky_lay.setVisibility(View.GONE);
                    jackpot_lucky_lay.setVisibility(View.GONE);
                }
                break;
            case R.id.lucky_btn:
                if (selectedTab != 4) {
                    resetTabs();
                    //幸运礼物
                    selectedTab = 4;
                    lucky_tv.setTextColor(context.getResources().getColor(R.color.c_f35));
                    lucky_line.setVisibility(View.VISIBLE);
                    luckyBanner.setVisibility(View.VISIBLE);
                    img_star.setBackgroundResource(R.drawable.ic_s_gold);
                    updateDamion(UserPrefs.getCoins(context));
                    // The lucky tab always shows the lucky panel, whatever gift is chosen there.
                    first_lay.setVisibility(View.GONE);
                    lucky_lay.setVisibility(View.VISIBLE);
                    jackpot_lucky_lay.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_receive:
                if (context != null) {
                    // Opens the top-up dialog from this dialog's activity.
                    new FirstTopUpDialog(context).showDialog();
                }
                break;
        }
    }

    /**
     * The text shown is the argument, but the 100000 threshold is checked against the coin value
     * stored in UserPrefs.
     */
    public void updateDamion(String damon) {
        coinTv.setText(damon);
        float b = Float.parseFloat(UserPrefs.getCoins(context));
        if (b >= 100000) {
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 背包礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftBagsSelectEvent(BagSelectEvent event) {
        // Not tied to the active tab: any BagSelectEvent changes the bag choice. Select flags are
        // set by id across every page, so only items with that id stay marked, and every bag page
        // is redrawn.
        if (event != null) {
            selectGoodsEntity = event.goods;
            if (is_charge) {
                first_lay.setVisibility(View.VISIBLE);
            } else {
                first_lay.setVisibility(View.GONE);
            }
            lucky_lay.setVisibility(View.GONE);

            if (selectGoodsEntity != null) {
                for (List<GoodsEntity> gifts : goodListPages) {
                    for (GoodsEntity entity : gifts) {
                        entity.select = entity.id.equals(selectGoodsEntity.id);
                    }
                }
            }
            if (bagItemAdapters != null) {
                for (GoodsItemBinder adapter : bagItemAdapters) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 钻石礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSelectEvent(GiftSelectEvent event) {
        // An event applies only when its category fits the active tab: "1" on the gift tab, "3" on
        // VIP, and "1" with scene lucky on the lucky tab. Any other pairing is ignored. A lucky
        // gift tapped on the gift tab is also chosen there.
        if (event != null && event.giftDetail != null) {
            if (selectedTab == 0 && event.giftDetail.category.equals("1")) {
                selectGiftEntity = event.giftDetail;
                setViewVisibility();

                // Marking by guid across all pages clears the previous choice's flag without
                // looking it up.
                for (List<GiftDetailEntity> gifts : giftPagerList) {
                    for (GiftDetailEntity entity : gifts) {
                        entity.select = entity.guid.equals(selectGiftEntity.guid);
                    }
                }
                if (adapters != null) {
                    for (GiftPageAdapter adapter : adapters) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (selectedTab == 3 && event.giftDetail.category.equals("3")) {
                //vip
                selectVipEntity = event.giftDetail;
                if (is_charge) {
                    first_lay.setVisibility(View.VISIBLE);
                } else {
                    first_lay.setVisibility(View.GONE);
                }
                lucky_lay.setVisibility(View.GONE);
                jackpot_lucky_lay.setVisibility(View.GONE);
                for (List<GiftDetailEntity> gifts : vipPagerList) {
                    for (GiftDetailEntity entity : gifts) {
                        entity.select = entity.guid.equals(selectVipEntity.guid);
                    }
                }
                if (vipAdapters != null) {
                    for (GiftPageAdapter adapter : vipAdapters) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (selectedTab == 4 && event.giftDetail.category.equals("1") && event.giftDetail.gift_scene.equals(GIFT_SCENE_LUCKY)) {
                //lucky
                selectLuckyEntity = event.giftDetail;
                first_lay.setVisibility(View.GONE);
                lucky_lay.setVisibility(View.VISIBLE);
                jackpot_lucky_lay.setVisibility(View.GONE);

                for (List<GiftDetailEntity> gifts : luckyPagerList) {
                    for (GiftDetailEntity entity : gifts) {
                        entity.select = entity.guid.equals(selectLuckyEntity.guid);
                    }
                }
                if (luckyAdapters != null) {
                    for (GiftPageAdapter adapter : luckyAdapters) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Needs selectGiftEntity set. first_lay changes only in the plain-scene case, where it follows
     * is_charge.
     */
    private void setViewVisibility() {
        lucky_lay.setVisibility(View.GONE);
        jackpot_lucky_lay.setVisibility(View.GONE);

        if (GIFT_SCENE_LUCKY.equals(selectGiftEntity.gift_scene)) {
            lucky_lay.setVisibility(View.VISIBLE);
        } else if (GIFT_SCENE_JACKPOT.equals(selectGiftEntity.gift_scene)) {
            jackpot_lucky_lay.setVisibility(View.VISIBLE);
        } else {
            first_lay.setVisibility(is_charge ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Flags are cleared on every page and each adapter is redrawn. Null lists, before the gift
     * response arrives, are skipped.
     */
    private void clearGiftSelect() {
        selectGiftEntity = null;
        if (giftPagerList != null) {
            for (List<GiftDetailEntity> gifts : giftPagerList) {
                for (GiftDetailEntity entity : gifts) {
                    entity.select = false;
                }
            }
        }

        if (adapters != null) {
            for (GiftPageAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same clearing for the lucky tab.
     */
    private void clearLuckyGiftSelect() {
        selectLuckyEntity = null;
        if (luckyPagerList != null) {
            for (List<GiftDetailEntity> gifts : luckyPagerList) {
                for (GiftDetailEntity entity : gifts) {
                    entity.select = false;
                }
            }
        }

        if (luckyAdapters != null && luckyAdapters.size() > 0) {
            for (GiftPageAdapter adapter : luckyAdapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same clearing for the VIP tab.
     */
    private void clearVipGiftSelect() {
        selectVipEntity = null;
        if (vipPagerList != null) {
            for (List<GiftDetailEntity> gifts : vipPagerList) {
                for (GiftDetailEntity entity : gifts) {
                    entity.select = false;
                }
            }
        }

        if (vipAdapters != null && vipAdapters.size() > 0) {
            for (GiftPageAdapter adapter : vipAdapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns early until the bag request has filled bags, and selectGoodsEntity is left unchanged
     * then.
     */
    private void clearBagSelect() {
        if (bags == null) return;
        selectGoodsEntity = null;
        if (goodListPages != null) {
            for (List<GoodsEntity> gifts : goodListPages) {
                for (GoodsEntity entity : gifts) {
                    entity.select = false;
                }
            }
        }
        if (bagItemAdapters != null && bagItemAdapters.size() > 0) {
            for (GoodsItemBinder adapter : bagItemAdapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilt by each update*List call. A null value means that tab's response has not arrived
     * yet.
     */
    private List<GiftPageAdapter> adapters;
    private List<GiftPageAdapter> vipAdapters;
    private List<GiftPageAdapter> luckyAdapters;
    private List<List<GiftDetailEntity>> giftPagerList;
    private List<List<GiftDetailEntity>> vipPagerList;
    private List<List<GiftDetailEntity>> luckyPagerList;

    /**
     * Splits the list into pages of GIFT items, builds one adapter per page, and marks page 0's
     * first item, which is the gift updateUI chose. Example: 10 gifts give pages of 8 and 2 and
     * two adapters. An empty list gives no pages, and the banner gets an empty adapter list.
     */
    private void updateGiftList(List<GiftDetailEntity> giftList) {
        {
            List<GiftDetailEntity> pageGifts = new ArrayList<>();
            adapters = new ArrayList<>();
            giftPagerList = new ArrayList<>();
            {
                for (GiftDetailEntity ticket : giftList) {
                    pageGifts.add(ticket);
                    // A full page is closed and a new one started; any remainder is added after
                    // the loop.
                    if (pageGifts.size() == GIFT) {
                        giftPagerList.add(pageGifts);
                        pageGifts = new ArrayList<>();
                    }
                }
                if (!pageGifts.isEmpty()) {
                    giftPagerList.add(pageGifts);
                }
                for (int i = 0; i < giftPagerList.size(); i++) {
                    BaseRecyclerAdapter adapter = new GiftPageAdapter(context);
                    List<GiftDetailEntity> gifts = giftPagerList.get(i);
                    if (i == 0) {
                        gifts.get(0).select = true;
                    }
                    adapter.replaceAll(gifts);
                    adapters.add((GiftPageAdapter) adapter);
                }
            }
            banner.setPages(GiftPageView::new, adapters);
        }
    }

    /**
     * Same paging as updateGiftList for the VIP tab. The first VIP gift is marked, matching
     * selectVipEntity from initVipGifts.
     */
    private void updateVipGiftList(List<GiftDetailEntity> giftList) {
        {
            List<GiftDetailEntity> pageGifts = new ArrayList<>();
            vipAdapters = new ArrayList<>();
            vipPagerList = new ArrayList<>();
            {
                for (GiftDetailEntity ticket : giftList) {
                    pageGifts.add(ticket);
                    if (pageGifts.size() == GIFT) {
                        vipPagerList.add(pageGifts);
                        pageGifts = new ArrayList<>();
                    }
                }
                if (!pageGifts.isEmpty()) {
                    vipPagerList.add(pageGifts);
                }
                for (int i = 0; i < vipPagerList.size(); i++) {
                    BaseRecyclerAdapter adapter = new GiftPageAdapter(context);
                    List<GiftDetailEntity> gifts = vipPagerList.get(i);
                    if (i == 0) {
                        gifts.get(0).select = true;
                    }
                    adapter.replaceAll(gifts);
                    vipAdapters.add((GiftPageAdapter) adapter);
                }
            }
            vipBanner.setPages(GiftPageView::new, vipAdapters);
        }
    }

    /**
     * Same paging for the lucky tab. The first lucky gift is marked, matching selectLuckyEntity
     * from initLuckyGifts.
     */
    private void updateLuckyGiftList(List<GiftDetailEntity> giftList) {
        {
            List<GiftDetailEntity> pageGifts = new ArrayList<>();
            luckyAdapters = new ArrayList<>();
            luckyPagerList = new ArrayList<>();
            {
                for (GiftDetailEntity ticket : giftList) {
                    pageGifts.add(ticket);
                    if (pageGifts.size() == GIFT) {
                        luckyPagerList.add(pageGifts);
                        pageGifts = new ArrayList<>();
                    }
                }
                if (!pageGifts.isEmpty()) {
                    luckyPagerList.add(pageGifts);
                }
                for (int i = 0; i < luckyPagerList.size(); i++) {
                    BaseRecyclerAdapter adapter = new GiftPageAdapter(context);
                    List<GiftDetailEntity> gifts = luckyPagerList.get(i);
                    if (i == 0) {
                        gifts.get(0).select = true;
                    }
                    adapter.replaceAll(gifts);
                    luckyAdapters.add((GiftPageAdapter) adapter);
                }
            }
            luckyBanner.setPages(GiftPageView::new, luckyAdapters);
        }
    }

    /**
     * Paged like the gift lists. The pages hold the same GoodsEntity objects as bags, so the send
     * and buy callbacks only update has_num in bags and redraw.
     */
    private void updateBagsList(List<GoodsEntity> goods) {
        List<GoodsEntity> pageBags = new ArrayList<>();
        bagItemAdapters = new ArrayList<>();
        goodListPages = new ArrayList<>();
        for (GoodsEntity ticket : goods) {
            pageBags.add(ticket);
            if (pageBags.size() == GIFT) {
                goodListPages.add(pageBags);
                pageBags = new ArrayList<>();
            }
        }
        if (!pageBags.isEmpty()) {
            goodListPages.add(pageBags);
        }
        for (int i = 0; i < goodListPages.size(); i++) {
            BaseRecyclerAdapter adapter = new GoodsItemBinder(context);
            List<GoodsEntity> bags = goodListPages.get(i);
            if (i == 0) {
                bags.get(0).select = true;
            }
            adapter.replaceAll(bags);
            bagItemAdapters.add((GoodsItemBinder) adapter);
        }
        ticketBanner.setPages(BagPageView::new, bagItemAdapters);
    }

    /**
     * Each success saves the list as JSON through LocalJsonDb, then rebuilds all three gift tabs
     * from it. Null data leaves the tabs unchanged, and a failure only shows the error.
     */
    private void getGifts() {
        context.request(new RemoteApi().fetchByCategory("1"), new HttpCallback<HttpResult<GiftListEntity>>() {

            @Override
            protected void onSuccess(HttpResult<GiftListEntity> result) {
                if (result.data != null) {
                    Gson gson = new Gson();
                    LocalJsonDb.saveGifts(context, gson.toJson(result.data.data));
                    initGifts(result.data.data);
                    initVipGifts(result.data.data);
                    initLuckyGifts(result.data.data);
                }
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * A null list returns without touching the VIP tab. Otherwise category "3" gifts are kept and
     * the first becomes the VIP choice. If none match, selectVipEntity keeps its earlier value and
     * the banner gets no pages.
     */
    private void initVipGifts(List<GiftDetailEntity> giftDetailEntityList) {
        if (giftDetailEntityList == null) return;
        if (vipEntityList != null) vipEntityList.clear();

        for (GiftDetailEntity entity : giftDetailEntityList) {
            if (entity.category.equals("3")) {
                vipEntityList.add(entity);
            }
        }
        if (vipEntityList != null && vipEntityList.size() > 0) {
            selectVipEntity = vipEntityList.get(0);
        }
        updateVipGiftList(vipEntityList);
    }

    /**
     * Keeps category "1" gifts whose scene is lucky, so these also appear on the gift tab. A null
     * list returns without change, and an empty result keeps the earlier lucky choice.
     */
    private void initLuckyGifts(List<GiftDetailEntity> giftDetailEntityList) {
        if (giftDetailEntityList == null) return;
        if (luckyEntityList != null) luckyEntityList.clear();

        for (GiftDetailEntity entity : giftDetailEntityList) {
            if (entity.category.equals("1") && GIFT_SCENE_LUCKY.equals(entity.gift_scene)) {
                luckyEntityList.add(entity);
            }
        }
        if (luckyEntityList != null && luckyEntityList.size() > 0) {
            selectLuckyEntity = luckyEntityList.get(0);
        }
        updateLuckyGiftList(luckyEntityList);
    }

    /**
     * Public refresh. It fetches the catalogue again and resets each gift tab's choice to its
     * first gift when the tab has any.
     */
    public void updateGiftList() {
        getGifts();
    }

    /**
     * Recipients whose guid no longer appears in the new slot list are dropped from selectId, and
     * selectUser is rebuilt from the new seats of those that remain. Guids that remain are marked
     * checked again by isHaveHost.
     */
    public void updateHostList(List<SlotEntity> newList) {
        // slotEntities is replaced first because isHaveHost and the rebuild loop below read the
        // new list.
        this.slotEntities = newList;
        List<String> seats = new ArrayList<>();
        seats.clear();
        seats.addAll(selectId);
        // The loop runs over selectId while removing from the copy, so the list being iterated
        // never changes.
        for (String guid : selectId) {
            if (!isHaveHost(guid)) {
                seats.remove(guid);
            }
        }
        selectId = seats;
        List<SendGiftEntity> users = new ArrayList<>();
        // Example: selectId is [a, b] and the new seats hold only a, on seat "2". selectId becomes
        // [a] and selectUser becomes [(a, "2")].
        for (SlotEntity slotEntity : slotEntities) {
            if (slotEntity != null && slotEntity.user != null && !"0".equals(slotEntity.slot_number)
                    && seats.contains(slotEntity.user.guid)) {
                users.add(new SendGiftEntity(slotEntity.user.guid, slotEntity.slot_number));
            }
        }
        selectUser = users;
        adapter.notifyDataSetChanged();
    }

    /**
     * One-to-one mode (type 1) hides the seat list, so the caller names the one receiver, whom the
     * bag sends address; seat is the receiver's seat, null when not seated (slot "0").
     */
    public void setReceiver(String guid, SlotEntity seat) {
        // Both lists are appended to, and a guid already present is added again.
        selectId.add(guid);
        selectUser.add(new SendGiftEntity(guid, seat == null ? "0" : seat.slot_number));
    }

    /**
     * Returns at the first seat whose user has this guid. Seat "0" is included in the search, and
     * users with an empty guid are skipped.
     */
    private boolean isHaveHost(String guid) {
        for (SlotEntity slotEntity : slotEntities) {
            if (slotEntity != null && slotEntity.user != null) {
                if (!TextUtils.isEmpty(slotEntity.user.guid)) {
                    if (slotEntity.user.guid.equals(guid)) {
                        slotEntity.user.isCheck = true;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Requests bag items with "live". A null result or null data leaves the bag tab empty, and a
     * failure is ignored silently.
     */
    private void getBagTickets(BaseActivity context) {
        context.request(centerModel.fetchSourceAssets("live"), new HttpCallback<HttpResult<List<GoodsEntity>>>() {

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
            protected void onFail(String error) {
            }
        });
    }

    /**
     * On success, the server's has_num for this item is copied into bags by id, first match only,
     * and every bag page is redrawn. Loading is closed on both outcomes, and errors are shown.
     */
    private void sendBagTickets(GoodsEntity entity) {
        context.request(centerModel.sendMessageBatch(entity.id, selectId, selectUser, repeat, channel_id, entity.type), new HttpCallback<HttpResult<GoodsEntity>>() {

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                context.dismissLoading();
                if (result != null) {
                    for (GoodsEntity goodsEntity : bags) {
                        if (entity.id.equals(goodsEntity.id)) {
                            goodsEntity.has_num = result.data.has_num;
                            break;
                        }
                    }
                    if (bagItemAdapters != null) {
                        for (GoodsItemBinder adapter : bagItemAdapters) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String error) {
                context.dismissLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Same success handling as sendBagTickets, through sendMessageToUsers, for owned type "7"
     * items.
     */
    private void useBagTickets(GoodsEntity entity) {
        context.request(centerModel.sendMessageToUsers(entity.id, selectId, selectUser, repeat, channel_id, entity.type), new HttpCallback<HttpResult<GoodsEntity>>() {

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                context.dismissLoading();
                if (result != null) {
                    for (GoodsEntity goodsEntity : bags) {
                        if (entity.id.equals(goodsEntity.id)) {
                            goodsEntity.has_num = result.data.has_num;
                            break;
                        }
                    }
                    if (bagItemAdapters != null) {
                        for (GoodsItemBinder adapter : bagItemAdapters) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String error) {
                context.dismissLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Buys the item without sending it. The new ticket balance is stored in UserPrefs and shown,
     * and has_num is updated as in the send paths.
     */
    private void buyBagTicket(GoodsEntity entity) {
        context.request(centerModel.purchaseProduct(entity.id, 1), new HttpCallback<HttpResult<GoodsEntity>>() {

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                context.dismissLoading();
                if (result != null) {
                    UserPrefs.setTickets(context,result.data.tickets);
                    updateTickets(result.data.tickets);
                    for (GoodsEntity goodsEntity : bags) {
                        if (entity.id.equals(goodsEntity.id)) {
                            goodsEntity.has_num = result.data.has_num;
                            break;
                        }
                    }
                    if (bagItemAdapters != null) {
                        for (GoodsItemBinder adapter : bagItemAdapters) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String error) {
                context.dismissLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Used for type "7" items that are not owned. giftProduct gets the recipients, repeat and
     * channel as a send does, and the ticket balance and has_num are updated as in buyBagTicket.
     */
    private void buyBagTicket1(GoodsEntity entity) {
        context.request(centerModel.giftProduct(entity.id, selectId, selectUser, repeat, channel_id, entity.type), new HttpCallback<HttpResult<GoodsEntity>>() {

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                context.dismissLoading();
                if (result != null) {
                    UserPrefs.setTickets(context,result.data.tickets);
                    updateTickets(result.data.tickets);
                    for (GoodsEntity goodsEntity : bags) {
                        if (entity.id.equals(goodsEntity.id)) {
                            goodsEntity.has_num = result.data.has_num;
                            break;
                        }
                    }
                    if (bagItemAdapters != null) {
                        for (GoodsItemBinder adapter : bagItemAdapters) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String error) {
                context.dismissLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * All three side panels are hidden first, so that only the one matching the first gift's scene
     * is shown. A null scene, or no gift at all, leaves all three hidden.
     */
    private void updateUI() {
        first_lay.setVisibility(View.GONE);
        lucky_lay.setVisibility(View.GONE);
        jackpot_lucky_lay.setVisibility(View.GONE);
        // This choice matches the select flag that updateGiftList sets on the first item of page
        // 0.
        selectGiftEntity = giftDetailEntityList.isEmpty() ? null : giftDetailEntityList.get(0);

        if (selectGiftEntity != null && selectGiftEntity.gift_scene != null) {
            if (selectGiftEntity.gift_scene.equals(GIFT_SCENE_LUCKY)) {
                lucky_lay.setVisibility(View.VISIBLE);
            } else if (selectGiftEntity.gift_scene.equals(GIFT_SCENE_JACKPOT)) {
                jackpot_lucky_lay.setVisibility(View.VISIBLE);
            } else {
                first_lay.setVisibility(is_charge ? View.VISIBLE : View.GONE);
            }
        }

        updateGiftList(giftDetailEntityList);
    }

    /**
     * Reuses the coin text view for tickets and always hides the recharge link and divider, with
     * no threshold check, unlike updateDamion.
     */
    private void updateTickets(String tickets) {
        coinTv.setText(tickets);
        rechargeTv.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }
}
