/*
 * Shows a two-column grid of goods for a mode taken from the fragment arguments, and lets the user
 * buy an item or send it to a contact. loadData fills the grid: its callback replaces the adapter
 * contents on page 1 and appends on later pages. buyGoods calls setGameMode, stores the returned
 * tickets and gold, posts a PurchaseEvent and copies the returned has_num onto matching adapter
 * rows. Gifting first shows the user's contacts page by page in a SendListDialog. Picking a
 * contact calls buyGoods again with that contact's guid.
 */
package com.melrinex.phtt.frame.mall;

import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.SendListDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.MallGoodsAdapter;

import app.api.ContactApi;
import app.api.RemoteApi;

import app.model.PurchaseEvent;

public class RoomModeFragment extends BaseFragment implements MallGoodsAdapter.Listener,
        BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    private MallGoodsAdapter adapter;
    /**
     * Goods page counter. onRefresh resets it to 1 and onLoadMore increments it. loadData's
     * callback replaces the list when it is 1 and appends otherwise.
     */
    private int page = 1;
    private String keyword = "";
    /**
     * Set from the "flag" argument and passed to the adapter. A value of 1 makes loadData request
     * fetchTypeItems("10"); any other value, including 0 when there are no arguments, requests
     * fetchGameConfig.
     */
    private int mode;

    RemoteApi mallApi;
    ContactApi contactApi;
    /**
     * Contact page requested when onAction starts a gift flow; later page numbers come from the
     * dialog's loadMore and refresh callbacks.
     */
    private int sendPage = 1;
    /**
     * The open contact picker, or null. showSendList replaces it on page 1, and its close callback
     * sets it back to null.
     */
    private SendListDialog sendListDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        BaseBundle args = getArguments();
        // mode keeps its default 0 when the fragment has no arguments.
        if (args != null) {
            mode = args.getInt("flag");
        }
    }

    @Override
    protected void initData() {
        mallApi = new RemoteApi();
        contactApi = new ContactApi();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new MallGoodsAdapter(getContext(), mode);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // Pull-up loading is switched off here, while the load-more listener is still registered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);

        // Both loadData callbacks hide this spinner.
        showLoading("");
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next result replace the list rather than append to it.
        keyword = "";
        page = 1;
        loadData();
    }

    @Override
    public void onBuy(GoodsEntity item) {
        // An empty guid means no contact was picked; the contact picker passes a real guid to
        // buyGoods.
        buyGoods(item, "");
    }

    public void buyGoods(final GoodsEntity item, String guid) {
        showLoading("");
        // Only mode_type and guid are sent. The item is used on success to find adapter rows with
        // the same id.
        addSubscriber(mallApi.setGameMode(item.mode_type, guid), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideLoading();
                UserPrefs.setTickets(getContext(), result.data.tickets);
                // If the response has a gold balance, it is stored and the event carries a fixed
                // tag. Otherwise the event carries the guid, which is empty when the user buys for
                // themselves.
                if (!TextUtils.isEmpty(result.data.u_gold)) {
                    UserPrefs.setGold(getContext(), result.data.u_gold);
                    EventBus.getDefault().post(new PurchaseEvent(2, "123"));
                } else {
                    EventBus.getDefault().post(new PurchaseEvent(2, guid));
                }

                if (adapter != null) {
                    // Every adapter row whose id equals the bought item's id takes the server's
                    // has_num. The whole grid is then redrawn, and the toast appears only when the
                    // adapter exists.
                    for (GoodsEntity goodsEntity : (List<GoodsEntity>) adapter.getData()) {
                        if (goodsEntity.id.equals(item.id)) {
                            goodsEntity.has_num = result.data.has_num;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    public void onAction(final GoodsEntity item, int action) {
        // Action 1 sends the item only when has_num > 0; otherwise a confirm dialog offers to buy
        // it, and its right button calls onBuy. Action 2 opens the contact list directly. Any
        // other action is ignored.
        if (action == 1) {
            if (item.has_num > 0) {
                showLoading("");
                loadContacts(UserPrefs.getGuid(getContext()), sendPage, item);
            } else {
                CommonSelectDialog dialog = new CommonSelectDialog(getContext());
                dialog.setContentTitle("You currently do not have this product, do you want to buy it?")
                        .setListener(new CommonSelectDialog.SelectListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                onBuy(item);
                            }
                        })
                        .showDialog();
            }
        } else if (action == 2) {
            showLoading("");
            loadContacts(UserPrefs.getGuid(getContext()), sendPage, item);
        }
    }

    private void loadData() {
        // page is not part of either request; it only decides whether the callback replaces or
        // appends.
        addSubscriber(mode == 1 ? mallApi.fetchTypeItems("10") : mallApi.fetchGameConfig(),
                new HttpCallback<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> result) {
                hideLoading();
                // Both refresh indicators are stopped on success and on failure, so the pull
                // spinner does not stay active.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                if (result != null) {
                    if (page == 1) {
                        adapter.replaceAll(result.data);
                    } else {
                        adapter.addAll(result.data);
                    }
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                ToastUtils.showShort(error);
            }
        });
    }

    private void loadContacts(String guid, final int pageNo, final GoodsEntity goodsEntity) {
        // Asks for one page of the current user's contacts. A response with null data only hides
        // the spinner.
        addSubscriber(contactApi.fetchContacts(guid, pageNo, 1), new HttpCallback<HttpResult<ContactListEntity>>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                showToast(error);
            }

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> result) {
                hideLoading();
                if (result.data != null) {
                    showSendList(result, goodsEntity, pageNo);
                }
            }
        });
    }

    // The first page recreates the contact dialog; later pages are appended to the open one.
    private void showSendList(final HttpResult<ContactListEntity> result, final GoodsEntity entity, int pageNo) {
        if (pageNo == 1) {
            // Any earlier picker is dismissed, so a new page-1 load does not stack two dialogs.
            if (sendListDialog != null) {
                sendListDialog.dismiss();
                sendListDialog = null;
            }
            if (sendListDialog == null) {
                sendListDialog = new SendListDialog(getContext());
                // The listener captures entity. Clicking a contact buys this same item with the
                // contact's guid, and paging reloads contacts for this item.
                sendListDialog.setListener(new SendListDialog.ItemListener() {
                    @Override
                    public void click(ContactUserEntity item) {
                        buyGoods(entity, item.guid);
                    }

                    @Override
                    public void loadMore(int pageNo) {
                        loadContacts(UserPrefs.getGuid(getContext()), pageNo, entity);
                    }

                    @Override
                    public void refresh(int pageNo) {
                        loadContacts(UserPrefs.getGuid(getContext()), pageNo, entity);
                    }

                    @Override
                    public void close() {
                        // Set to null so that pages arriving after the user closes the picker are
                        // dropped by the else branch below.
                        sendListDialog = null;
                    }
                });
                sendListDialog.showDialog();
            }
            // updateList receives the requested page number together with the server's page and
            // total_pages.
            sendListDialog.updateList(result.data.list, pageNo, result.data.page, result.data.total_pages);
        } else {
            // Later pages that arrive with no open picker are discarded.
            if (sendListDialog != null) {
                sendListDialog.updateList(result.data.list, pageNo, result.data.page, result.data.total_pages);
            }
        }
    }
}
