/*
 * Shows one tab of frame goods in a recycler and lets the user buy one, send one to a contact, or
 * switch one on as the profile frame. lazyLoad builds the two repositories, the adapter and the
 * refresh hook, then loadGoods fills the list. Adapter taps lead to buyGoods, to loadContacts or
 * to the use toggle. Sending goes through loadContacts and updateContactList to a SendListDialog,
 * and picking a contact there calls buyGoods with that contact's id. Results are written back into
 * the adapter's items, saved through UserInfoUtils and announced on EventBus.
 */
package com.melbetra.phtt.ui.me.mall;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.FrameAdapter;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.ContactListEntity;
import com.melbetra.phtt.entry.GoodsEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.event.GoodsBoughtEvent;
import com.melbetra.phtt.event.ProfileChangeEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.ui.me.api.FriendsModel;
import com.melbetra.phtt.utils.UserInfoUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.dialog.SendListDialog;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FrameFragment extends BaseFragment2 implements FrameAdapter.FrameActionListener,RefreshListener {

    private FrameAdapter adapter;

    EventRepository goodsRepository;
    FriendsModel contactRepository;

    /**
     * Goods page counter: onRefresh sets it to 1, onLoadMore adds 1, and loadGoods replaces the
     * list at page 1 and appends at any other page.
     */
    private int page = 1;
    /**
     * Page used when a send starts; nothing in this class changes it, so every send opens the
     * contact list at page 1.
     */
    private int contactPage = 1;

    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;

    /**
     * Read from the "flag" argument in initViews. The value 1 makes loadGoods call getGoodsList,
     * and any other value calls getMineGoodsList, including 0 when no arguments are set. The value
     * is also passed to the adapter.
     */
    private int flag;

    /**
     * Open contact-picker dialog, or null. It becomes null again when the dialog reports close or
     * a buy starts, so the next send builds a new one.
     */
    private SendListDialog sendListDialog;

    @Override
    protected int createLayout() {
        return R.layout.fragment_frame;
    }

    @Override
    protected com.melbetra.phtt.base.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getInt("flag");
        }
    }

    @Override
    protected void lazyLoad() {
        goodsRepository = new EventRepository();
        contactRepository = new FriendsModel();

        adapter = new FrameAdapter(getContext(), flag);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
        // The goods come whole (no page is sent), so load-more is turned off and page stays 1.
        recyclerView.setEnableMore(false);
        recyclerView.setRefreshListener(this);
        showBaseLoading("");
        loadGoods();
    }

    private void loadGoods() {
        // Both requests pass "1" and no page number. On failure the recycler's error view gets a
        // retry click that restarts its loading state and runs loadGoods again.
        addSubscriber(flag == 1 ? goodsRepository.getGoodsList("1") : goodsRepository.getMineGoodsList("1"), new HttpSubscriber<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        recyclerView.loadStart();
                        loadGoods();
                    }
                });
            }

            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> entityHttpResult) {
                hideBaseLoading();
                if (entityHttpResult != null) {
                    // A null result skips both branches and also leaves the recycler's load state
                    // unchanged.
                    if (page == 1) {
                        adapter.replaceAll(entityHttpResult.data);
                    } else {
                        adapter.addAll(entityHttpResult.data);
                    }
                    recyclerView.loadSuccess(entityHttpResult.data);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        page += 1;
        loadGoods();

    }

    @Override
    public void onRefresh() {
        page = 1;
        loadGoods();
    }

    @Override
    public void onBuyClick(GoodsEntity goods) {
        buyGoods(goods, "");
    }

    @Override
    public void onSendClick(GoodsEntity goods) {
        showBaseLoading("");
        loadContacts(UserInfoUtils.getUserId(getContext()), contactPage, goods);
    }

    @Override
    public void onUseClick(GoodsEntity goods) {
        showBaseLoading("");

        // Toggle: an item in use (is_use 1) sends "0", and any other value sends "1".
        String status;
        if (goods.is_use == 1) {
            status = "0";
        } else {
            status = "1";
        }
        addSubscriber(goodsRepository.useGoods(goods.id, status), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> entityHttpResult) {
                hideBaseLoading();
                if (adapter != null) {
                    List<GoodsEntity> goodsEntityList = adapter.getData();
                    // Every item is reset to 0, and only items with the tapped id take the
                    // server's is_use. Example: A is in use, the user taps B, and the reply says
                    // 1, so A shows 0 and B shows 1.
                    for (GoodsEntity item : goodsEntityList) {
                        item.is_use = 0;
                        if (item.id.equals(goods.id)) {
                            item.is_use = entityHttpResult.data.is_use;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The stored frame URL follows the reply: its img_url when switched on, empty
                    // when off. ProfileChangeEvent then carries the value read back from storage.
                    if (entityHttpResult.data.is_use == 1) {
                        //使用
                        UserInfoUtils.saveFrameUrl(getContext(), entityHttpResult.data.img_url);
                    } else {
                        UserInfoUtils.saveFrameUrl(getContext(), "");
                    }
                    EventBus.getDefault().post(new ProfileChangeEvent(UserInfoUtils.getFrameUrl(getContext())));
                }
            }
        });
    }

    private void loadContacts(String id, int p, GoodsEntity goods) {
        addSubscriber(contactRepository.getContactList(id, p, 1), new HttpSubscriber<HttpResult<ContactListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> listEntityHttpResult) {
                hideBaseLoading();
                if (listEntityHttpResult.data != null) {
                    updateContactList(listEntityHttpResult, goods, p);
                }
            }
        });
    }


    private void updateContactList(HttpResult<ContactListEntity> listEntityHttpResult, GoodsEntity goods, int p) {

        // Page 1 creates and shows the dialog only if none is open, then fills it. Later pages are
        // applied only while a dialog exists, so results arriving after close are dropped.
        if (p == 1) {
            if (sendListDialog == null) {

                sendListDialog = new SendListDialog(getContext());
                // The listener captures goods from the call that built the dialog, so picks,
                // paging and refresh inside it all act on that item.
                sendListDialog.setListener(new SendListDialog.ItemListener() {

                    @Override
                    public void click(String id) {
                        buyGoods(goods, id);

                    }

                    @Override
                    public void close() {
                        sendListDialog = null;
                    }

                    @Override
                    public void loadMore(int page) {
                        loadContacts(UserInfoUtils.getUserId(getContext()), page, goods);
                    }

                    @Override
                    public void refresh(int page) {
                        loadContacts(UserInfoUtils.getUserId(getContext()), page, goods);
                    }
                });
                sendListDialog.showDialog();
            }
            sendListDialog.updateList(listEntityHttpResult.data.list, p, listEntityHttpResult.data.page, listEntityHttpResult.data.total_pages);

        } else {
            if (sendListDialog != null) {
                sendListDialog.updateList(listEntityHttpResult.data.list, p, listEntityHttpResult.data.page, listEntityHttpResult.data.total_pages);
            }
        }
    }

    public void buyGoods(GoodsEntity goods, String uid) {
        // Dropping the reference makes the next send build a new dialog.
        if (sendListDialog != null) {
            sendListDialog = null;
        }
        showBaseLoading("");
        // uid is empty for a purchase for oneself and holds a contact id for a send; the same
        // request covers both.
        addSubscriber(goodsRepository.buyGoods(goods.id, uid), new HttpSubscriber<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> entityHttpResult) {
                hideBaseLoading();

                // Each success saves the returned gold and posts GoodsBoughtEvent.
                // MallMainActivity uses that event to refresh its counters, and for an empty uid
                // it shows its red marker.
                UserInfoUtils.saveGold(getContext(), entityHttpResult.data.u_gold);
                EventBus.getDefault().post(new GoodsBoughtEvent(1, uid));
                if (uid.equals("")) {
                    ToastUtils.showShort("Purchase was successful, you can dress up the Frame in Collection");
                    // Own purchase: each adapter item with the bought id is marked is_buy 1, and
                    // the redraw shows it as owned.
                    List<GoodsEntity> goodsEntityList = adapter.getData();
                    for (GoodsEntity item : goodsEntityList){
                        if (item.id.equals(goods.id)){
                            item.is_buy = 1;
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("success");
                }

            }
        });
    }
}
