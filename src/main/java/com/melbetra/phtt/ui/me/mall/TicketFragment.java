/*
 * Shows ticket goods in a refreshable recycler list, either the store list or the user's owned
 * tickets, chosen by the "flag" argument. lazyLoad wires the API helpers and adapter and starts
 * the first load; it reads type, so initViews must have stored it first. Adapter callbacks drive
 * the rest: buy purchases one ticket, onItemClick opens a paged contact dialog whose click sends a
 * ticket to a friend, and refreshItem uses a ticket. Successful calls patch has_num or is_use on
 * the adapter's own items and redraw, rather than reloading, and post EventBus events.
 */
package com.melbetra.phtt.ui.me.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.TicketAdapter;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.ContactListEntity;
import com.melbetra.phtt.entry.GoodsEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.event.GoodsBoughtEvent;
import com.melbetra.phtt.event.ProfileChangeEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.me.api.FriendsModel;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.SendListDialog;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TicketFragment extends BaseFragment2 implements TicketAdapter.TicketAdapterListener, RefreshListener {

    /**
     * Both helpers are null until lazyLoad creates them.
     */
    EventRepository mallApi;
    FriendsModel contactApi;

    /**
     * Set from the "flag" argument. 1 selects the store list, any other value the owned list, and
     * sendGoods removes emptied items only when it is 2.
     */
    private int type;
    /**
     * Reset to 1 by onRefresh and raised by onLoadMore. Page 1 replaces the adapter contents and
     * any other page appends; for example, onLoadMore from 1 makes it 2, so the next result is
     * added after the existing items.
     */
    private int page = 1;
    /**
     * Never changed, so every contact request from onItemClick starts at page 1; later pages come
     * from the dialog's own loadMore.
     */
    private int contactPage = 1;

    private TicketAdapter ticketAdapter;
    /**
     * Non-null only while a contact dialog is in use. It is cleared on close or by sendGoods, so
     * later contact pages stop reaching it.
     */
    private SendListDialog sendDialog;

    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;


    /**
     * Fetches the ticket list; whether the result replaces or appends depends on page. A failure
     * shows the recycler's error view, and clicking it retries.
     */
    private void loadGoods() {
        addSubscriber(type == 1 ? mallApi.getTicketList("mall") : mallApi.getOwnedTicketList("mall"),
                new HttpSubscriber<HttpResult<List<GoodsEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<GoodsEntity>> data) {
                        hideBaseLoading();
                        if (data != null) {
                            if (page == 1) {
                                ticketAdapter.replaceAll(data.data);
                            } else {
                                ticketAdapter.addAll(data.data);
                            }
                            // The recycler gets the same list to finish its refresh or load-more
                            // state.
                            recyclerView.loadSuccess(data.data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        hideBaseLoading();
                        ToastUtils.showShort(message);
                        recyclerView.loadError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // report the click to the analytics tracker
                                Tracker.onClick(v);
                                recyclerView.loadStart();
                                loadGoods();
                            }
                        });
                    }

                });
    }

    /**
     * Fetches one page of the user's contacts and passes the requested page number on to
     * showSendDialog.
     */
    private void loadContacts(String u_id, int pageNo, GoodsEntity goods) {
        addSubscriber(contactApi.getContactList(u_id, pageNo, 1),
                new HttpSubscriber<HttpResult<ContactListEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideBaseLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<ContactListEntity> data) {
                        hideBaseLoading();
                        if (data.data != null) {
                            showSendDialog(data, goods, pageNo);
                        }
                    }
                });
    }


    /**
     * Sends goods to one friend: the id list holds only f_id.
     */
    private void sendGoods(GoodsEntity goods, String f_id) {
        if (sendDialog != null) {
            sendDialog = null;
        }
        List<String> f_ids = new ArrayList<>();
        f_ids.add(f_id);
        showBaseLoading("");
        addSubscriber(mallApi.sendGoodsToFriends(goods.id, ((List<String>) f_ids), 1, ""), new
                HttpSubscriber<HttpResult<GoodsEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<GoodsEntity> data) {
                        hideBaseLoading();
                        if (ticketAdapter != null && data.data != null) {
                            // Items are matched by id rather than by reference, so every list
                            // entry for this goods gets the server's remaining count.
                            for (GoodsEntity goodsModel : ticketAdapter.getData()) {
                                if (goodsModel.id.equals(goods.id)) {
                                    goodsModel.has_num = data.data.has_num;
                                }
                            }
                            // Posts the stored profile so other screens can refresh after the
                            // send.
                            EventBus.getDefault().post(new ProfileChangeEvent(UserUtils.getUserProfile(getContext())));
                            // On the owned list, a ticket with none left is taken out before the
                            // redraw. Example: has_num 0 with type 2 removes goods, while has_num
                            // 0 with type 1 keeps it with a count of 0.
                            if (type == 2 && data.data.has_num == 0) {
                                if (ticketAdapter.getData().contains(goods)) {
                                    ticketAdapter.getData().remove(goods);
                                }
                            }
                            ticketAdapter.notifyDataSetChanged();
                        }
                        // The toast shows even when the adapter or the returned data is null.
                        ToastUtils.showShort("Send success!");
                    }

                    @Override
                    protected void onFail(String message) {
                        hideBaseLoading();
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Page 1 creates and shows the dialog if none is open, then fills it. Later pages only update
     * a dialog still open, so results arriving after a close or a send are dropped. Each contact
     * click sends the captured goods to that friend.
     */
    private void showSendDialog(HttpResult<ContactListEntity> data, GoodsEntity goods, int pageNo) {
        if (pageNo == 1) {
            if (sendDialog == null) {
                sendDialog = new SendListDialog(getContext());
                sendDialog.setListener(new SendListDialog.ItemListener() {

                    @Override
                    public void click(String f_id) {
                        sendGoods(goods, f_id);
                    }

                    @Override
                    public void close() {
                        sendDialog = null;
                    }

                    @Override
                    public void loadMore(int pageNo) {
                        loadContacts(UserUtils.getUserId(getContext()), pageNo, goods);
                    }

                    @Override
                    public void refresh(int pageNo) {
                        loadContacts(UserUtils.getUserId(getContext()), pageNo, goods);
                    }
                });
                sendDialog.showDialog();
            }
            sendDialog.updateList(data.data.list, pageNo, data.data.page, data.data.total_pages);
        } else {
            if (sendDialog != null) {
                sendDialog.updateList(data.data.list, pageNo, data.data.page, data.data.total_pages);
            }
        }
    }


    /**
     * Buys one ticket of goods and stores the returned ticket balance. When the response carries a
     * non-empty u_gold, it also stores the gold and posts the event with a fixed string instead of
     * f_id. Otherwise it posts f_id, which buy always passes empty.
     */
    public void buyTicket(GoodsEntity goods, String f_id) {
        showBaseLoading("");
        addSubscriber(mallApi.buyTickets(goods.id, 1), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> data) {
                hideBaseLoading();
                UserUtils.saveTickets(getContext(), data.data.tickets);
                if (!TextUtils.isEmpty(data.data.u_gold)) {
                    UserUtils.saveGold(getContext(), data.data.u_gold);
                    EventBus.getDefault().post(new GoodsBoughtEvent(2, "123"));
                } else {
                    EventBus.getDefault().post(new GoodsBoughtEvent(2, f_id));
                }
                // The local counts, the redraw and the toast all depend on the adapter existing;
                // without it only the stored balances and the event are updated.
                if (ticketAdapter != null) {
                    for (GoodsEntity goodsModel : ticketAdapter.getData()) {
                        if (goodsModel.id.equals(goods.id)) {
                            goodsModel.has_num = data.data.has_num;
                        }
                    }
                    ticketAdapter.notifyDataSetChanged();
                    ToastUtils.showShort("Purchase success!");
                }

            }

            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public void buy(GoodsEntity goods) {
        // Also reached from the confirm dialog in onItemClick when the user owns none of the
        // ticket.
        buyTicket(goods, "");
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_frame;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("flag");
        }
    }

    /**
     * The helpers and adapter are created before loadGoods, because its callbacks use both.
     */
    @Override
    protected void lazyLoad() {
        mallApi = new EventRepository();
        contactApi = new FriendsModel();
        ticketAdapter = new TicketAdapter(getContext(), type);
        ticketAdapter.setListener(this);
        recyclerView.setAdapter(ticketAdapter);
        // The tickets come whole (no page is sent), so load-more is turned off and page stays 1.
        recyclerView.setEnableMore(false);
        recyclerView.setRefreshListener(this);
        showBaseLoading("");
        loadGoods();
    }

    @Override
    public void onLoadMore() {
        // Load-more is turned off in lazyLoad, so this runs only if something enables it again.
        page++;
        loadGoods();
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the result replace the list rather than append to it.
        page = 1;
        loadGoods();
    }

    /**
     * position selects the action. 1 sends the ticket if the user owns at least one and otherwise
     * offers to buy it. 2 opens the contact dialog without checking the count. Any other value
     * does nothing.
     */
    @Override
    public void onItemClick(GoodsEntity goods, int position) {
        if (position == 1) {
            if (goods.has_num > 0) {
                showBaseLoading("");
                loadContacts(UserUtils.getUserId(getContext()), contactPage, goods);
            } else {
                // The right button buys one ticket; the left button only closes the dialog.
                new SelectDialog(getContext())
                        .setContentTitle("You currently do not have this product, do you want to buy it?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                buy(goods);
                            }

                            @Override
                            public void leftClick() {

                            }
                        })
                        .showDialog();
            }
        } else if (position == 2) {
            showBaseLoading("");
            loadContacts(UserUtils.getUserId(getContext()), contactPage, goods);
        }
    }

    /**
     * Uses one ticket through useGoods, then patches the list from the response instead of
     * reloading it.
     */
    @Override
    public void refreshItem(GoodsEntity goods) {
        showBaseLoading("");
        addSubscriber(mallApi.useGoods(goods.id), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> data) {
                hideBaseLoading();
                if (ticketAdapter != null && data.data != null) {
                    // If tickets remain, every item's is_use is reset to 0 and only the matching
                    // goods gets the server's is_use and has_num. If none remain, the goods is
                    // removed whatever type is, and no profile event is posted.
                    if (data.data.has_num > 0) {
                        for (GoodsEntity goodsModel : ticketAdapter.getData()) {
                            goodsModel.is_use = 0;
                            if (goodsModel.id.equals(goods.id)) {
                                goodsModel.is_use = data.data.is_use;
                                goodsModel.has_num = data.data.has_num;
                            }
                        }
                        EventBus.getDefault().post(new ProfileChangeEvent(UserUtils.getUserProfile(getContext())));
                    } else {
                        if (ticketAdapter.getData().contains(goods)) {
                            ticketAdapter.getData().remove(goods);
                        }
                    }
                    ticketAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                ToastUtils.showShort(message);
            }
        });
    }
}
