/*
 * Shows theme goods in a refreshable recycler list. The "flag" argument chooses between the store
 * list and the user's owned list. lazyLoad builds the API helpers and adapter and starts the first
 * load; it reads type, so initViews must have stored it first. The adapter calls back buy, sendTo
 * and showChangeThemeHint. buy purchases for the user with an empty friend id. sendTo fills a
 * paged contact dialog, and a contact click buys the same theme for that friend. A successful
 * purchase stores the returned gold and posts a GoodsBoughtEvent.
 */
package com.melbetra.phtt.ui.me.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.ThemeAdapter;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.ContactListEntity;
import com.melbetra.phtt.entry.GoodsEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.event.GoodsBoughtEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.FriendsModel;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.dialog.SendListDialog;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThemeFragment extends BaseFragment2 implements RefreshListener, ThemeAdapter.ThemeAdapterListener {

    /**
     * Both helpers stay null until lazyLoad creates them, so loadGoods, loadContacts and purchase
     * must not run before it.
     */
    EventRepository mallApi;
    FriendsModel contactApi;

    /**
     * Only compared with 1 in loadGoods, and nothing here changes it, so every result replaces the
     * adapter contents.
     */
    private int page = 1;


    /**
     * Set from the "flag" argument in initViews and also passed to the adapter. 1 selects the
     * store list; any other value, including 0 when there are no arguments, selects the owned
     * list.
     */
    private int type;
    private ThemeAdapter themeAdapter;
    /**
     * Non-null only while a contact dialog is in use. It is cleared by the dialog's close callback
     * or by purchase, so the next page-1 result builds a fresh one.
     */
    private SendListDialog sendDialog;

    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;


    /**
     * Fetches the theme list and hands the same list to the adapter and to the recycler's load
     * state. On failure the recycler shows an error view, and clicking it retries.
     */
    private void loadGoods() {
        addSubscriber(type == 1 ? mallApi.getGoodsList("3") : mallApi.getOwnedGoodsList("3"),
                new HttpSubscriber<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> data) {
                hideBaseLoading();
                // A null result only hides the loading view and leaves the list as it was.
                if (data != null) {
                    if (page == 1) {
                        themeAdapter.replaceAll(data.data);
                    } else {
                        themeAdapter.addAll(data.data);
                    }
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
                        // Putting the recycler back into its loading state before the retry keeps
                        // the error view from staying up while the request runs.
                        recyclerView.loadStart();
                        loadGoods();
                    }
                });
            }

        });
    }

    /**
     * Fetches one page of the user's contacts and passes the requested page number on, so
     * showSendDialog can tell a first page from a later one.
     */
    private void loadContacts(String u_id, int pageNo, GoodsEntity goods) {
        addSubscriber(contactApi.getContactList(u_id, pageNo, 1), new HttpSubscriber<HttpResult<ContactListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactListEntity> data) {
                hideBaseLoading();
                if (data.data != null) {
                    showSendDialog(data, goods, pageNo);
                }
            }

            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                showToast(message);
            }
        });
    }

    /**
     * Page 1 creates and shows the dialog if none is open, then fills it. A later page only
     * updates a dialog that is still open, so its result is dropped once the dialog was closed or
     * purchase cleared the field. Example: sendTo asks for page 1, which creates the dialog; the
     * dialog's loadMore(2) then reloads through loadContacts and lands in the else branch.
     */
    private void showSendDialog(HttpResult<ContactListEntity> data, GoodsEntity goods, int pageNo) {
        if (pageNo == 1) {
            if (sendDialog == null) {
                sendDialog = new SendListDialog(getContext());
                // The callbacks capture goods, so each contact click buys this same theme for the
                // chosen friend id.
                sendDialog.setListener(new SendListDialog.ItemListener() {

                    @Override
                    public void click(String f_id) {
                        purchase(goods, f_id);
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
            // The dialog gets both the page that was asked for and the server's page and
            // total_pages, for its own paging.
            sendDialog.updateList(data.data.list, pageNo, data.data.page, data.data.total_pages);
        } else {
            if (sendDialog != null) {
                sendDialog.updateList(data.data.list, pageNo, data.data.page, data.data.total_pages);
            }
        }
    }

    /**
     * Does nothing; loadGoods sends no page, so there is nothing further to fetch.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // page is still 1, so the reloaded list replaces the old one.
        loadGoods();
    }


    @Override
    public void buy(GoodsEntity goods) {
        // The empty friend id is what purchase tests to tell a purchase for the user from a gift.
        purchase(goods, "");
    }

    /**
     * Buys goods for friend f_id, or for the user when f_id is empty. Clearing sendDialog first
     * means contact pages that arrive later are ignored.
     */
    public void purchase(GoodsEntity goods, String f_id) {
        if (sendDialog != null) {
            sendDialog = null;
        }
        showBaseLoading("");
        addSubscriber(mallApi.buyGoods(goods.id, f_id), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> data) {
                hideBaseLoading();
                UserUtils.saveGold(getContext(), data.data.u_gold);
                EventBus.getDefault().post(new GoodsBoughtEvent(1, f_id));
                // Only a purchase for the user marks the item as bought locally and redraws it; a
                // gift leaves the list unchanged.
                if (f_id.equals("")) {
                    ToastUtils.showShort("Purchase was successful, you can dress up the Theme in Collection");
                    goods.is_buy = 1;
                    themeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("success");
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
    public void sendTo(GoodsEntity goods) {
        // Starting at page 1 makes showSendDialog create the dialog once the contacts arrive.
        showBaseLoading("");
        loadContacts(UserUtils.getUserId(getContext()),1 , goods);
    }

    @Override
    public void showChangeThemeHint(GoodsEntity goods) {
        Toast.makeText(getContext(), "You can change the theme in My Room - Settings - My Theme.", Toast.LENGTH_LONG).show();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_theme;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request goes through addSubscriber here.
        return null;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("flag");
        }
    }

    @Override
    protected void lazyLoad() {
        mallApi = new EventRepository();
        contactApi = new FriendsModel();
        themeAdapter = new ThemeAdapter(getContext(), type);
        themeAdapter.setListener(this);
        recyclerView.setAdapter(themeAdapter);
        recyclerView.setRefreshListener(this);
        showBaseLoading("");
        loadGoods();
    }
}
