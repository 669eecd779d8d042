/*
 * A bottom sheet for a room's lucky draw. It loads a prize wheel, a list of price options and the
 * user's ticket and coin balances from ChannelApi. The user picks a draw mode with the normal,
 * ticket and VIP tabs and a price option, and the draw itself runs through purchaseVipChannel.
 * Each tab or price change updates is_ticket or price1 and then calls getIniWheelInfo again. When
 * the draw result comes back, LuckyDrawView spins to the matching prize, and its finalPrize
 * callback clears isRunning and posts the prize on the default EventBus.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.bean.RaffleEntity;
import com.melrinex.phtt.bean.TimesEntity;
import com.melrinex.phtt.frame.mall.MallMainActivity;
import com.melrinex.phtt.frame.mall.MallMineActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.wheel.LuckyDrawView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import app.model.PrizeEvent;

import listener.DialogClickListener;
import listener.RaffleActionListener;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.TimesAdapter;

import app.channel.api.ChannelApi;

public class TicketBottomMyRoomDialog extends Dialog implements TimesAdapter.TimesClickListener, RaffleActionListener, View.OnClickListener {
    private BaseRecyclerView recyclerView;
    private TextView tv_history;
    private LinearLayout tv_intru;
    private TextView tv_ticket_left, tv_coin_left;
    private BaseActivity context;
    private TimesAdapter adapter;
    private ChannelApi model;
    private TextView normal_tv, ticket_tv, vip_tv;
    private List<PrizeEntity> list;
    /**
     * Set when a draw result starts the wheel and cleared in finalPrize. While it is set,
     * userClick and onClick refuse changes.
     */
    private boolean isRunning;
    /**
     * The price sent with every wheel reload and draw. A tab tap empties it; it is then filled
     * from the first price option when initRecycler runs, or from the option the user clicks.
     */
    private String price1 = "";
    private LuckyDrawView lucky_view;
    private String[] iconArray, textArray, numArray;
    private String channel_id;
    private LinearLayout status_lay;
    /**
     * Index of the selected price option in the adapter data. It is copied onto the prize before
     * the prize is posted.
     */
    private int sort_type = 0;
    /**
     * Draw mode sent to the server: 0 for the normal tab, 1 for the ticket tab, 2 for the VIP tab.
     */
    private int is_ticket = 0;
    /**
     * Set once the price list has been filled. While it is set, later responses still update the
     * wheel and balances but leave the price list and its selection as they are.
     */
    private boolean isInit = false;

    /**
     * Chains to the themed constructor, which only calls super. model and adapter must exist
     * before initView, because initView wires up the adapter and immediately requests wheel data
     * through model.
     */
    public TicketBottomMyRoomDialog(BaseActivity context, String channel_id) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.channel_id = channel_id;
        model = new ChannelApi();
        adapter = new TimesAdapter(context);
        initView(context);
    }

    public TicketBottomMyRoomDialog(BaseActivity context, int theme) {
        super(context, theme);
    }

    /**
     * Opens the coin purchase screen with type 1, then closes the sheet through dismissDialog so
     * isInit is cleared as well.
     */
    private void goToTopup(BaseActivity contextBase) {
        Intent intent = new Intent(contextBase, CoinBuyActivity1.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        contextBase.startActivity(intent);
        dismissDialog();
    }

    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_ticket_raffle, null);
        status_lay = view.findViewById(R.id.status_lay);
        normal_tv = view.findViewById(R.id.normal_tv);
        ticket_tv = view.findViewById(R.id.ticket1_tv);
        vip_tv = view.findViewById(R.id.vip_tv);
        normal_tv.setOnClickListener(this);
        ticket_tv.setOnClickListener(this);
        vip_tv.setOnClickListener(this);


        view.findViewById(R.id.llayout_coin).setOnClickListener(v -> goToTopup(context));
        view.findViewById(R.id.bag_icon).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("source", "tickets");
            context.openActivityWithBundle(MallMineActivity.class, bundle);
        });
        view.findViewById(R.id.ticket_tv).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("source", "tickets");
            context.openActivityWithBundle(MallMainActivity.class, bundle);
        });

        recyclerView = view.findViewById(R.id.recycler);
        lucky_view = view.findViewById(R.id.lucky_view);
        lucky_view.setListener(this);
        tv_ticket_left = view.findViewById(R.id.tv_ticket_left);
        tv_coin_left = view.findViewById(R.id.tv_coin_left);
        tv_intru = view.findViewById(R.id.tv_intru);
        tv_history = view.findViewById(R.id.tv_history);
        view.findViewById(R.id.close_img).setOnClickListener(v -> dismissDialog());

        tv_history.setOnClickListener(v -> new HIstoryRaffleDialog(context).showDialog());

        tv_intru.setOnClickListener(v -> new HIstoryRaffleRuleDialog(context).showDialog());


        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        getIniWheelInfo(context);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // The sheet spans the full screen width, does not dim the activity behind it, and is
            // pinned to the bottom edge.
            wl.width = DisplayUtils.getScreenWidth(context);
            wl.dimAmount = 0;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Shows a loading indicator and requests the wheel for the current price1 and is_ticket. On
     * success it rebuilds the wheel, fills the price list only while isInit is false, and shows
     * the ticket and coin balances from the response. On failure it shows the server message as a
     * toast.
     */
    private void getIniWheelInfo(BaseActivity context) {
        context.showLoading("");
        context.request(model.updateChannelPrice(price1, is_ticket), new HttpCallback<HttpResult<RaffleEntity>>() {
            @Override
            protected void onSuccess(HttpResult<RaffleEntity> raffleHttpResult) {
                context.hideLoading();
                if (raffleHttpResult != null) {
                    list = raffleHttpResult.data.prize_list;
                    initWheel(list);
                    initRecycler(raffleHttpResult.data.price);
                    tv_ticket_left.setText(raffleHttpResult.data.tickets);
                    tv_coin_left.setText(raffleHttpResult.data.u_coin);
                }
            }

            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void initRecycler(List<TimesEntity> list) {
        // Skipped when there are no options or the list is already shown. Otherwise the first
        // option is selected and its price becomes price1; for example, options priced 10 and 50
        // leave price1 = "10" and sort_type = 0. The list must hold at least one option, since
        // get(0) is read.
        if (list == null || isInit) return;
        list.get(0).isSelect = true;
        price1 = String.valueOf(list.get(0).price);
        sort_type = 0;
        adapter.replaceAll((List) list);
        recyclerView.loadSuccess(list);
        isInit = true;
    }

    /**
     * Copies each prize's image and title into parallel arrays in list order, so a wheel slot's
     * index equals the prize's index in list. onItemClick relies on this when it turns the winning
     * prize id into a slot. A null list leaves the previous wheel in place.
     */
    private void initWheel(List<PrizeEntity> list) {
        if (list != null) {
            iconArray = new String[list.size()];
            textArray = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                iconArray[i] = list.get(i).img;
                textArray[i] = list.get(i).title;
            }
            context.runOnUiThread(() -> {
                lucky_view.setRaffle(iconArray, textArray, -1, 1);
            });
            lucky_view.setTimeTv(-1);
        }
    }

    /**
     * Clears isInit before closing, so the next price list response rebuilds the options and
     * selects the first one.
     */
    public void dismissDialog() {
        isInit = false;
        dismiss();
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    @Override
    public void finalPrize(PrizeEntity entity) {
        // The stored and displayed ticket balance is replaced only when the prize carries a
        // non-empty ticket count.
        if (!TextUtils.isEmpty(entity.tickets)) {
            UserPrefs.setTickets(context, entity.tickets);
            tv_ticket_left.setText(entity.tickets);
        }
        isRunning = false;
        // Tags the prize with the index of the price option used for this draw before it is
        // broadcast.
        entity.sort_type = sort_type;
        EventBus.getDefault().post(new PrizeEvent(entity));
    }

    @Override
    public void userClick(TimesEntity entity) {
        if (entity == null) return;
        if (this.isRunning) {
            ToastUtils.showShort("Please wait");
            return;
        }
        // Options are matched by price and times rather than by identity, so every option equal in
        // both fields is marked selected.
        List<TimesEntity> list = (List) adapter.getData();
        for (TimesEntity option : list) {
            option.isSelect = false;
            if (option.price == entity.price && option.times == entity.times) {
                option.isSelect = true;
            }
        }
        adapter.notifyDataSetChanged();
        price1 = String.valueOf(entity.price);
        // indexOf gives -1 when entity is not found in the adapter data.
        sort_type = list.indexOf(entity);
        // Reloads the wheel for the new price. isInit stays set, so the price list and the
        // selection made above are kept.
        getIniWheelInfo(context);
        AnalyticsEvents.logRoomLuckyAmount(String.valueOf(entity.price));
    }

    @Override
    public void onItemClick() {
        if (TextUtils.isEmpty(channel_id) && TextUtils.isEmpty(price1)) {
            ToastUtils.showShort("channel_id is required");
            return;
        }
        context.showLoading("");
        context.request(model.purchaseVipChannel(channel_id, price1, is_ticket), new HttpCallback<HttpResult<PrizeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<PrizeEntity> raffleHttpResult) {
                context.hideLoading();
                AnalyticsEvents.logRoomLucky();
                // Looks for the wheel slot whose prize id matches the drawn prize and starts the
                // spin there; isRunning then stays true until finalPrize. When the response
                // carries a coin balance, it is saved to UserPrefs and shown.
                for (int i = 0; i < list.size(); i++) {
                    PrizeEntity entity = list.get(i);
                    if (raffleHttpResult.data.id.equals(entity.id)) {
                        isRunning = true;
                        lucky_view.startPlay(i, -1, raffleHttpResult.data);
                    }
                    if (!TextUtils.isEmpty(raffleHttpResult.data.u_coin)) {
                        UserPrefs.setGold(context, raffleHttpResult.data.u_coin);
                        tv_coin_left.setText(raffleHttpResult.data.u_coin);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String msg) {
                // This kind of failure offers a choice: Buy leads to the coin purchase screen, and
                // Cancel does nothing more.
                super.onOtherFail(msg);
                context.hideLoading();
                new SelectDialog(context)
                        .setContentTitle(msg)
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                goToTopup(context);
                            }
                        })
                        .setLeftTitle("Cancel")
                        .setRightTitle("Buy")
                        .showDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            if (isRunning) {
                ToastUtils.showShort("Please wait");
                return;
            }
            // Any tab tap empties price1, and isInit is cleared below, so the response to the
            // reload rebuilds the price list from the server's first option. Tapping the tab that
            // is already active sends no request but still clears both.
            price1 = "";
            switch (view.getId()) {
                // Each branch reloads only when the mode actually changes. It highlights the
                // chosen tab with c_c5 and dims the other two with c_80.
                case R.id.normal_tv:
                    if (is_ticket != 0) {
                        normal_tv.setTextColor(context.getResources().getColor(R.color.c_c5));
                        ticket_tv.setTextColor(context.getResources().getColor(R.color.c_80));
                        vip_tv.setTextColor(context.getResources().getColor(R.color.c_80));
                        is_ticket = 0;
                        getIniWheelInfo(context);
                    }
                    break;
                case R.id.ticket1_tv:
                    if (is_ticket != 1) {
                        normal_tv.setTextColor(context.getResources().getColor(R.color.c_80));
                        ticket_tv.setTextColor(context.getResources().getColor(R.color.c_c5));
                        vip_tv.setTextColor(context.getResources().getColor(R.color.c_80));
                        is_ticket = 1;
                        getIniWheelInfo(context);
                    }
                    break;
                case R.id.vip_tv:
                    if (is_ticket != 2) {
                        normal_tv.setTextColor(context.getResources().getColor(R.color.c_80));
                        ticket_tv.setTextColor(context.getResources().getColor(R.color.c_80));
                        vip_tv.setTextColor(context.getResources().getColor(R.color.c_c5));
                        is_ticket = 2;
                        getIniWheelInfo(context);
                    }
                    break;
            }
            isInit = false;
        }
    }

    /**
     * 弹框监听事件
     *
     */
    public interface OnTouchListener {
        public void sendGift(GiftDetailEntity entity, String leftSeconds, List<String> ticketId);
    }
}
