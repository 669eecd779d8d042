/*
 * A bottom raffle dialog. Building it inflates the layout, wires the buttons and requests the
 * wheel info from LiveModel. The response fills the wheel with prize images and titles, fills the
 * price options and shows the ticket and coin balances. Picking an option sets price1, and
 * onItemClick sends price1 with channel_id as a draw request. The drawn prize id is matched
 * against the stored prize list to find the wheel slot to animate. finalPrize then saves the
 * ticket count and posts a PrizeEvent. Drawing depends on the wheel info having loaded, because
 * the draw result is looked up in list.
 */
package com.melbetra.phtt.weidget.dialog;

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
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.RaffleTimesAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.GiftDetailEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.PrizeEntity;
import com.melbetra.phtt.entry.RaffleEntity;
import com.melbetra.phtt.entry.TimesEntity;
import com.melbetra.phtt.event.PrizeEvent;
import com.melbetra.phtt.listener.RaffleView;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.ui.me.mall.MallMainActivity;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.wheel.LuckyDrawView;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TicketBottomMyRoomDialog extends Dialog implements RaffleTimesAdapter.OnTimesClickListener, RaffleView {
    private BaseActivity context;
    private CommRecyclerView recyclerView;
    private RaffleTimesAdapter adapter;
    private LuckyDrawView lucky_view;
    private TextView tv_ticket_left, tv_coin_left, tv_history;
    private LinearLayout tv_intru;
    private String[] textArray;
    private String[] iconArray;
    /**
     * Prize list from the wheel info; its order defines the wheel slot indexes used when a draw
     * result is animated.
     */
    private List<PrizeEntity> list;
    private LiveModel model;
    /**
     * Price sent with a draw; it stays at this default only until the wheel info selects its first
     * option.
     */
    private String price1 = "10";
    private String channel_id;

    /**
     * model and adapter must exist before initView, because initView sets the adapter's listener
     * and starts the model request.
     */
    public TicketBottomMyRoomDialog(BaseActivity context, String channel_id) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.channel_id = channel_id;
        model = new LiveModel();
        adapter = new RaffleTimesAdapter(context);
        initView(context);
    }

    /**
     * The loading indicator is hidden in both the fail and the success path, so it never stays up
     * after a response.
     */
    private void getIniWheelInfo(BaseActivity context) {
        context.showBaseLoading("");
        context.addSubscriber(model.getRaffleInfo(), new HttpSubscriber<HttpResult<RaffleEntity>>() {
            @Override
            protected void onFail(String i) {
                context.hideBaseLoading();
                ToastUtils.showShort(i);
            }

            @Override
            protected void onSuccess(HttpResult<RaffleEntity> data) {
                context.hideBaseLoading();
                // Only the wrapper is checked for null here; data.data is read directly.
                if (data != null) {
                    list = data.data.prize_list;
                    initWheel(list);
                    initRecycler(data.data.price);
                    tv_ticket_left.setText(data.data.tickets);
                    tv_coin_left.setText(data.data.u_coin);
                }
            }
        });
    }

    /**
     * Opens the coin purchase screen with type 1 and closes this dialog. The Buy button of the
     * draw failure prompt also uses it.
     */
    private void goToTopup(BaseActivity context) {
        Intent intent1 = new Intent(context, CoinBuyActivity1.class);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        intent1.putExtras(bundle1);
        context.startActivity(intent1);
        dismissDialog();
    }

    /**
     * A non-null list is expected to hold at least one option, because the first one is
     * preselected and its price becomes price1.
     */
    private void initRecycler(List<TimesEntity> data) {
        if (data != null) {
            data.get(0).isSelect = true;
            price1 = String.valueOf(data.get(0).price);
            adapter.replaceAll(data);
            recyclerView.loadSuccess(data);
        }
    }

    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_ticket_raffle, null);
        view.findViewById(R.id.llayout_coin).setOnClickListener(v -> {
            Tracker.onClick(v);
            goToTopup(context);
        });

        // The bag icon and the ticket label both open the mall with source "tickets".
        view.findViewById(R.id.bag_icon).setOnClickListener(v -> {
            Tracker.onClick(v);
            Bundle bundle = new Bundle();
            bundle.putString("source", "tickets");
            context.startActivity(MallMainActivity.class, bundle);
        });
        view.findViewById(R.id.ticket_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            Bundle bundle = new Bundle();
            bundle.putString("source", "tickets");
            context.startActivity(MallMainActivity.class, bundle);
        });
        recyclerView = (CommRecyclerView) view.findViewById(R.id.recycler);
        lucky_view = (LuckyDrawView) view.findViewById(R.id.lucky_view);
        lucky_view.setListener(this);
        tv_ticket_left = (TextView) view.findViewById(R.id.tv_ticket_left);
        tv_coin_left = (TextView) view.findViewById(R.id.tv_coin_left);
        tv_intru = (LinearLayout) view.findViewById(R.id.tv_intru);
        tv_history = (TextView) view.findViewById(R.id.tv_history);
        view.findViewById(R.id.close_img).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismissDialog();
        });
        tv_history.setOnClickListener(v -> {
            Tracker.onClick(v);
            new HIstoryRaffleDialog(context).showDialog();
        });
        tv_intru.setOnClickListener(v -> {
            Tracker.onClick(v);
            new HIstoryRaffleRuleDialog(context).showDialog();
        });
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The request is sent only after every view has been found, because its success callback
        // writes to the wheel, the recycler and the balance texts.
        getIniWheelInfo(context);
        setContentView(view);
        // Full screen width, no background dimming, anchored to the bottom edge.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.dimAmount = 0.f;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * Builds parallel image and title arrays in list order, so wheel slot i is prize list.get(i);
     * the draw result mapping relies on this.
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
                lucky_view.setRaffle(iconArray, textArray, -1);
            });

            lucky_view.setTimeTv(-1);
        }
    }

    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        this.dismiss();
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void userClick(TimesEntity entity) {
        // Clears every option and reselects the ones whose price and times equal the tapped
        // entity, matching by value rather than by object. For options (10,1) and (90,10), tapping
        // the second selects only it and sets price1 to "90".
        if (entity != null) {
            List<TimesEntity> data = adapter.getData();
            for (TimesEntity entity1 : data) {
                entity1.isSelect = false;
                if (entity1.price == entity.price && entity1.times == entity.times) {
                    entity1.isSelect = true;
                }
            }
            adapter.notifyDataSetChanged();
            price1 = String.valueOf(entity.price);
        }
    }

    @Override
    public void finalPrize(PrizeEntity entity) {
        // The ticket balance is saved and shown only when the prize carries a non-empty count; the
        // PrizeEvent is posted either way.
        if (!TextUtils.isEmpty(entity.tickets)) {
            UserUtils.saveTickets(context, entity.tickets);
            tv_ticket_left.setText(entity.tickets);
        }
        EventBus.getDefault().post(new PrizeEvent(entity));
    }

    @Override
    public void onItemClick() {
        // Returns early only when both channel_id and price1 are empty; if either one is set, the
        // request goes out.
        if (TextUtils.isEmpty(channel_id) && TextUtils.isEmpty(price1)) {
            ToastUtils.showShort("channel_id is required");
            return;
        }
        context.showBaseLoading("");
        context.addSubscriber(model.drawRaffle(channel_id, price1),
                new HttpSubscriber<HttpResult<PrizeEntity>>() {
                    @Override
                    protected void onFail(String i) {
                        context.hideBaseLoading();
                        ToastUtils.showShort(i);
                    }

                    // For this failure, a Cancel/Buy prompt shows the message. Cancel only closes
                    // the prompt, and Buy opens the top-up screen, which also dismisses this
                    // dialog.
                    @Override
                    public void onOtherFail(String o) {
                        super.onOtherFail(o);
                        context.hideBaseLoading();
                        new SelectDialog(context).setContentTitle(o).setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                goToTopup(context);
                            }
                        }).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
                    }

                    @Override
                    protected void onSuccess(HttpResult<PrizeEntity> data) {
                        context.hideBaseLoading();
                        // Scans the stored prize list for the drawn id and starts the wheel at
                        // that index. A non-empty u_coin in the result is saved and shown as the
                        // coin balance.
                        for (int i = 0; i < list.size(); i++) {
                            PrizeEntity entity = list.get(i);
                            if (data.data.id.equals(entity.id)) {
                                lucky_view.startPlay(i, -1, data.data);
                            }
                            if (!TextUtils.isEmpty(data.data.u_coin)) {
                                UserUtils.saveCoin(context, data.data.u_coin);
                                tv_coin_left.setText(data.data.u_coin);
                            }
                        }
                    }
                });
    }

    /**
     * Only applies the theme and builds no views; the public constructor above chains through it
     * before setting its fields.
     */
    public TicketBottomMyRoomDialog(BaseActivity activity, int themeResId) {
        super(activity, themeResId);
    }

    public interface OnTouchListener {
        void sendGift(GiftDetailEntity gift, String messageId, List<String> toUserId);
    }

}
