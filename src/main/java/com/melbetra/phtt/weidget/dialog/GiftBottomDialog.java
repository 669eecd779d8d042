/*
 * Lets the user pick a gift from paged grids, a repeat count and, for type 2, recipients from a
 * slot list, then hands the choice to OnTouchListener.sendGift. Gift picks arrive as
 * GiftSelectEvent and coin updates as CoinChangeEvent through EventBus, so the dialog must be
 * registered while it is visible. selectGiftEntity, the select flags in giftPagerList and selectId
 * are the state that the send button reads. The typed constructor sets the slots, listener and
 * type before initView, because initView branches on type and builds the slot list from
 * slotEntities. dismissDialog is the close path that resets this state.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.GiftHolderFactory;
import com.melbetra.phtt.adapter.GiftPageAdapter;
import com.melbetra.phtt.adapter.SlotAdapter2;
import com.melbetra.phtt.cache.GiftCache;
import com.melbetra.phtt.entry.GiftDetailEntity;
import com.melbetra.phtt.entry.SlotEntity;
import com.melbetra.phtt.entry.SlotUserEntity;
import com.melbetra.phtt.event.GiftSelectEvent;
import com.melbetra.phtt.event.CoinChangeEvent;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.AnalyticsUtils2;
import com.melbetra.phtt.utils.DeviceUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftBottomDialog extends Dialog {

    private Context context;
    /**
     * Gifts per banner page; 19 cached gifts become pages of 8, 8 and 3.
     */
    private static final int GIFT = 8;

    private LinearLayout root;
    private View coinLayout;
    private TextView coinTv, sendTv;
    private RecyclerView recyclerView;
    private SlotAdapter2 adapter;
    private List<SlotEntity> slotEntities;
    private OnTouchListener listener;

    /**
     * Guids of the checked recipients. It is passed to sendGift as is and cleared by
     * dismissDialog.
     */
    private List<String> selectId = new ArrayList<>();

    private ConvenientBanner<GiftPageAdapter> banner;
    private List<GiftPageAdapter> adapters;
    private List<List<GiftDetailEntity>> giftPagerList;
    /**
     * The gift that send uses; while it is null, the send click does nothing.
     */
    private GiftDetailEntity selectGiftEntity;
    /**
     * 1 hides the recipient list, and 2 shows it and requires a recipient. Other values keep the
     * layout defaults and make send do nothing.
     */
    private int type;
    /**
     * How many of the gift one send uses; it is chosen in GiftNumPopWindow and passed on as a
     * string.
     */
    private int repeat = 1;
    TextView rechargeTv;
    View line;

    public GiftBottomDialog(@NonNull Context context, int type, List<SlotEntity> slotEntities, OnTouchListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.slotEntities = slotEntities;
        this.listener = listener;
        this.type = type;
        initView(context);
    }

    public GiftBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Clears the selection both in the data flags and in the page adapters, and disables send
     * until a new GiftSelectEvent enables it.
     */
    private void clearGiftSelect() {
        sendTv.setEnabled(false);
        selectGiftEntity = null;
        if (giftPagerList != null) {
            for (List<GiftDetailEntity> l : giftPagerList) {
                for (GiftDetailEntity e : l) {
                    e.select = false;
                }
            }
        }
        if (adapters != null) {
            for (GiftPageAdapter pageAdapter : adapters) {
                pageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initGifts(Context context) {
        // If the cache is null or empty, no pages are built, giftPagerList stays null and no gift
        // is preselected.
        List<GiftDetailEntity> list = GiftCache.getGifts(context);
        if (list != null && !list.isEmpty()) {
            // The first cached gift is preselected here, and updateGiftList sets its flag, so send
            // works without a tap.
            selectGiftEntity = list.get(0);
            updateGiftList(list);
        }
    }

    private void initRecycler(Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The check flags are reset first so the list opens with no recipient checked; entries
        // with a null user are empty slots.
        for (SlotEntity slotEntity : slotEntities) {
            if (slotEntity.user != null) {
                slotEntity.user.isCheck = false;
            }
        }
        // slot "0" is the "all" entry placed in front of the real slots
        SlotEntity entity = new SlotEntity();
        entity.slot_number = "0";
        SlotUserEntity user = new SlotUserEntity();
        // The all entry carries the current user's guid only so that it has a non-null user; its
        // guid is never added to selectId. The entry goes into the same list object the
        // constructor received.
        user.guid = UserUtils.getGuid(context);
        entity.user = user;
        slotEntities.add(0, entity);
        // Slot "0" toggles all other occupied slots together. The rule is that "0" is checked
        // exactly when every other occupied entry is selected. For example, with 3 occupied slots
        // "0" becomes checked when selectId reaches 3 entries; empty slots are not counted.
        adapter = new SlotAdapter2(context, slotEntities, (slotNumber, userEntity, slotUserEntities) -> {
            // Toggling all reads the "0" entry's state before the flip. If it was checked, every
            // occupied slot is unchecked; otherwise every occupied slot is checked and its guid
            // added, so with 3 occupied slots selectId ends with 3 guids. The final clear leaves
            // selectId empty after an uncheck.
            if (slotNumber.equals("0")) {
                selectId.clear();
                for (SlotEntity t : slotEntities) {
                    if (!t.slot_number.equals("0") && t.user != null) {
                        if (userEntity.isCheck) {
                            selectId.remove(t.user.guid);
                            t.user.isCheck = false;
                        } else {
                            selectId.add(t.user.guid);
                            t.user.isCheck = true;
                        }
                    }
                }
                userEntity.isCheck = !userEntity.isCheck;
                if (!userEntity.isCheck) {
                    selectId.clear();
                }
            } else {
                // A single slot toggles itself and adds or removes its guid, then the all entry's
                // state is recomputed from the count.
                userEntity.isCheck = !userEntity.isCheck;
                if (userEntity.isCheck) {
                    selectId.add(userEntity.guid);
                } else {
                    selectId.remove(userEntity.guid);
                }
                if (selectId.size() == countSelectable()) {
                    for (SlotEntity t : slotEntities) {
                        if (t.slot_number.equals("0")) {
                            t.user.isCheck = true;
                        }
                    }
                } else {
                    for (SlotEntity t : slotEntities) {
                        if (t.slot_number.equals("0")) {
                            t.user.isCheck = false;
                        }
                    }
                }
            }
            // One full refresh after either branch redraws both the tapped entry and the all
            // entry.
            adapter.notifyDataSetChanged();

        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Counts occupied slots other than "0", skipping the all entry and empty slots, which matches
     * what the all toggle selects.
     */
    private int countSelectable() {
        int count = 0;
        for (SlotEntity t : slotEntities) {
            if (!t.slot_number.equals("0") && t.user != null) {
                count++;
            }
        }
        return count;
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        // This registers for coin and gift-select events. The matching unregister happens when the
        // dialog stops, and onStart registers again if the dialog is shown once more.
        EventBus.getDefault().register(this);
        View view = View.inflate(context, R.layout.dialog_bottom_gift, null);
        root = view.findViewById(R.id.layout_root);
        LinearLayout allHost = view.findViewById(R.id.allHost);
        TextView tv_num = view.findViewById(R.id.tv_num);
        rechargeTv = view.findViewById(R.id.recharge_tv);
        line = view.findViewById(R.id.line);
        recyclerView = view.findViewById(R.id.recycler);
        if (type == 1) {
            recyclerView.setVisibility(View.GONE);
            allHost.setVisibility(View.GONE);
        } else if (type == 2) {
            recyclerView.setVisibility(View.VISIBLE);
            allHost.setVisibility(View.GONE);
        }
        coinLayout = view.findViewById(R.id.llayout_coin);
        coinTv = view.findViewById(R.id.tv_coin_left);
        // getCoins must return a numeric string here, because Float.parseFloat throws
        // NumberFormatException otherwise. The recharge text and its line are hidden from 100000
        // coins up.
        float coins = Float.parseFloat(UserUtils.getCoins(context));
        coinTv.setText(UserUtils.getCoins(context));
        if (coins >= 100000) {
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
            Tracker.onClick(v);

            // The popup opens with the current repeat value, and the chosen number updates both
            // repeat and the label.
            GiftNumPopWindow popWindow = new GiftNumPopWindow(context, repeat, false, number -> {
                repeat = number;
                if (tv_num != null) {
                    tv_num.setText(String.valueOf(number));
                }
            });
            popWindow.showWindow(v);
        });

        sendTv = view.findViewById(R.id.tv_send);
        sendTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Without a selected gift the tap does nothing. Type 1 sends selectId as it is, which
            // can be empty because its recipient list is hidden; type 2 stops with a toast when no
            // recipient is checked.
            if (selectGiftEntity != null) {
                AnalyticsUtils2.onSendGiftClick();
                if (GiftBottomDialog.this.type == 1) {
                    listener.sendGift(selectGiftEntity, String.valueOf(repeat), selectId);
                } else if (GiftBottomDialog.this.type == 2) {
                    if (selectId.size() == 0) {
                        ToastUtils.showShort("Please select one people at least");
                        return;
                    }
                    listener.sendGift(selectGiftEntity, String.valueOf(repeat), selectId);
                }
            }
        });

        view.findViewById(R.id.llayout_coin).setOnClickListener(v -> {
            Tracker.onClick(v);
            AnalyticsUtils2.onRechargeClick(context);
            // Opens the coin purchase screen with extra type 1, then closes through dismissDialog
            // so the selection and the event registration are dropped as well.
            Intent intent = new Intent(context, CoinBuyActivity1.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismissDialog();
        });

        // Runs after recyclerView and banner are looked up, since both methods use them, and
        // before the window is sized.
        initRecycler(context);
        initGifts(context);
        setContentView(view);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.dimAmount = 0.0f;// 设置没有阴影
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Splits the list into pages of GIFT entries, gives each page its own adapter and hands all
     * adapters to the banner. The pages hold the same GiftDetailEntity objects the adapters show,
     * so the select flags set here are what they display.
     */
    private void updateGiftList(List<GiftDetailEntity> list) {
        List<GiftDetailEntity> temp = new ArrayList<>();
        adapters = new ArrayList<>();
        giftPagerList = new ArrayList<>();
        for (GiftDetailEntity gift : list) {
            temp.add(gift);
            if (temp.size() == GIFT) {
                giftPagerList.add(temp);
                temp = new ArrayList<>();
            }
        }
        if (!temp.isEmpty()) {
            giftPagerList.add(temp);
        }

        for (int i = 0; i < giftPagerList.size(); i++) {
            GiftPageAdapter g = new GiftPageAdapter(context);
            List<GiftDetailEntity> lg = giftPagerList.get(i);
            if (i == 0) {
                // Only the first gift of the first page is flagged, which matches the
                // selectGiftEntity set by initGifts.
                lg.get(0).select = true;
            }
            g.replaceAll(giftPagerList.get(i));
            adapters.add(g);
        }
        banner.setPages(GiftHolderFactory::new, adapters);
    }

    public void updateHostList(List<SlotEntity> list) {
    }

    /**
     * The selection is cleared and the event registration dropped before closing. Use this instead
     * of dismiss so the gift and host selection is also reset.
     */
    public void dismissDialog() {
        clearGiftSelect();
        if (selectId != null) {
            selectId.clear();
        }
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initView already registers, so this check prevents a second registration on the first
        // start, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Guarded because dismissDialog may already have unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent e) {
        if (e != null && coinTv != null) {
            coinTv.setText(DeviceUtils.formatAmount(e.amount));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSelectEvent(GiftSelectEvent e) {
        if (e != null) {
            sendTv.setEnabled(true);
            selectGiftEntity = e.gift;
            if (selectGiftEntity != null) {
                for (List<GiftDetailEntity> l : giftPagerList) {
                    for (GiftDetailEntity g : l) {
                        g.select = g.guid.equals(selectGiftEntity.guid);
                    }
                }
            }
            if (adapters != null) {
                for (GiftPageAdapter pageAdapter : adapters) {
                    pageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows the passed text, but the recharge threshold reads the stored coin value from UserUtils
     * rather than this argument.
     */
    public void updateDamion(String damion) {
        coinTv.setText(damion);
        float coins = Float.parseFloat(UserUtils.getCoins(context));
        if (coins >= 100000) {
            rechargeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            rechargeTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * guidList is the dialog's own selectId list, which dismissDialog clears later.
     */
    public interface OnTouchListener {
        void sendGift(GiftDetailEntity entity, String num, List<String> guidList);
    }
}
