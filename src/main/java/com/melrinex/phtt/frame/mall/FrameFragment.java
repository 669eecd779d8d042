/*
 * Shows a two-column grid of frame goods and lets the user preview, buy, gift or wear them. The
 * int 'flag' read from the arguments picks the source: 1 loads fetchTypeItems, any other value
 * loads fetchRewardType, and the adapter and preview dialog get the same flag. Adapter clicks
 * arrive through the OnGoodsActionListener methods, and buying and gifting both end in purchase().
 * There an empty guid means buying for oneself and a contact guid means sending to that contact.
 * Gifting first fetches contacts through loadContacts and showSendList, which keep one
 * SendListDialog open across pages. A successful purchase posts a PurchaseEvent, and wearing a
 * frame posts a GoldUpdateEvent.
 */
package com.melrinex.phtt.frame.mall;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.vip.VipDetailsActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.SendListDialog;
import com.melrinex.phtt.views.dialogkt.MallPreviewDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import app.adapter.GoodsAdapter;
import app.api.ContactApi;
import app.api.RemoteApi;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.model.GoldUpdateEvent;
import app.model.PurchaseEvent;

public class FrameFragment extends BaseFragment implements GoodsAdapter.OnGoodsActionListener,
        BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;

    private GoodsAdapter adapter;

    private SendListDialog sendListDialog;
    /**
     * Only one preview dialog is kept; onPreview dismisses the previous one before making a new
     * one.
     */
    private MallPreviewDialog previewDialog = null;

    /**
     * Page of the goods list; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int page = 1;
    private String searchKey = "";
    /**
     * Contact page used when gifting starts; nothing in this class changes it, so gifting always
     * opens at page 1.
     */
    private int sendPage = 1;

    /**
     * Set from the 'flag' argument in initViews and stays 0 without arguments; 1 selects
     * fetchTypeItems and allows gifting from the preview, any other value selects fetchRewardType.
     */
    private int flag;

    RemoteApi mallApi;
    ContactApi contactApi;

    /**
     * Page 1 opens the dialog if none is open and then fills it, while later pages only update a
     * dialog that is already open, so a page that arrives after the dialog closed is dropped. The
     * listener's refresh and loadMore both call loadContacts with the requested page, which comes
     * back here. close clears the field so the next gift opens a fresh dialog.
     */
    private void showSendList(HttpResult<ContactListEntity> result, final GoodsEntity goods, final int page) {
        if (page == 1) {
            if (sendListDialog == null) {
                sendListDialog = new SendListDialog(getContext());
                sendListDialog.setListener(new SendListDialog.ItemListener() {
                    @Override
                    public void click(ContactUserEntity entity) {
                        // Picking a contact sends the goods to that contact's guid through
                        // purchase.
                        purchase(goods, entity.guid);
                    }

                    @Override
                    public void refresh(int page) {
                        loadContacts(UserPrefs.getGuid(getContext()), page, goods);
                    }

                    @Override
                    public void loadMore(int page) {
                        loadContacts(UserPrefs.getGuid(getContext()), page, goods);
                    }

                    @Override
                    public void close() {
                        sendListDialog = null;
                    }
                });
                sendListDialog.showDialog();
            }
            sendListDialog.updateList(result.data.list, page, result.data.page, result.data.total_pages);
        } else {
            if (sendListDialog != null) {
                sendListDialog.updateList(result.data.list, page, result.data.page, result.data.total_pages);
            }
        }
    }

    @Override
    public void onBuy(GoodsEntity entity) {
        // purchase
        purchase(entity, "");
    }

    @Override
    public void onPreview(GoodsEntity entity) {
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
        previewDialog = new MallPreviewDialog(flag);
        // The goods reach the dialog as a Serializable under 'goods_info', and its three buttons
        // lead back to onSend, onBuy and onUse.
        Bundle args = new Bundle();
        args.putSerializable("goods_info", entity);
        previewDialog.setArguments(args);
        previewDialog.setCallback(new MallPreviewDialog.ICallback() {
            @Override
            public void sendPreview(GoodsEntity goodsEntity) {
                // Gifting from the preview happens only when flag is 1; otherwise a toast is
                // shown.
                if (flag == 1) onSend(goodsEntity);
                else {
                    ToastUtils.showShort("Your own frame cannot be gifted");
                }
            }

            @Override
            public void buyPreview(GoodsEntity goodsEntity) {
                onBuy(goodsEntity);
            }

            @Override
            public void usePreView(GoodsEntity goodsEntity) {
                onUse(goodsEntity);
            }
        });
        previewDialog.showNow(getChildFragmentManager(), "mall_preview_frame");
    }

    @Override
    public void onUse(GoodsEntity goods) {
        showLoading("");
        // Toggles wearing: an item with is_use 1 is sent with '0' to take it off, and any other
        // value sends '1' to put it on.
        addSubscriber(mallApi.operateProduct(goods.id, goods.is_use == 1? "0" : "1"), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideLoading();
                if (adapter != null) {
                    // Clears is_use on every item and then copies the server's value onto the item
                    // with the same id, so at most one frame in the list shows as worn. Example:
                    // wearing B while A is worn leaves A at 0 and B at the returned 1.
                    for (GoodsEntity e : (List<GoodsEntity>) adapter.getData()) {
                        e.is_use = 0;
                        if (e.id.equals(goods.id)) {
                            e.is_use = result.data.is_use;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The stored frame image follows the server result, the returned img_url when
                    // worn and empty when taken off. The GoldUpdateEvent carries the stored user
                    // info. Both steps run only when the adapter exists.
                    if (result.data.is_use == 1) {
                        UserPrefs.setFrameImg(getContext(), result.data.img_url);
                    } else {
                        UserPrefs.setFrameImg(getContext(), "");
                    }
                    EventBus.getDefault().post(new GoldUpdateEvent(UserPrefs.getUserInfo(getContext())));
                }
            }
        });
    }

    @Override
    public void onSend(GoodsEntity entity) {
        // Items whose level is 'vip' are refused before any request. For others the loading view
        // is shown, and loadContacts hides it when the contact page returns.
        if (entity.level.equals("vip")) {
            ToastUtils.showShort("VIP items cannot be sent");
            return;
        }
        showLoading("");
        loadContacts(UserPrefs.getGuid(getContext()), sendPage, entity);
    }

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
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getInt("flag");
        }
    }

    @Override
    protected void initData() {
        mallApi = new RemoteApi();
        contactApi = new ContactApi();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new GoodsAdapter(getContext(), flag);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is turned off, so the list is normally filled by the first load and by
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        // loadData hides this loading view on both success and failure.
        showLoading("");
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Advancing past 1 makes the next successful load append instead of replace.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Back at page 1, the reply replaces the whole list.
        searchKey = "";
        page = 1;
        loadData();
    }

    public void purchase(final GoodsEntity goods, final String guid) {
        // Dropping the reference means the next gift opens a new contact dialog through
        // showSendList.
        if (sendListDialog != null) {
            sendListDialog = null;
        }
        showLoading("");
        addSubscriber(mallApi.sendProduct(goods.id, guid), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> resultBaseEntity) {
                hideLoading();
                // The response's u_gold is stored as the user's gold. The PurchaseEvent carries
                // the guid, and MallMainActivity shows its red dot only when that guid is empty.
                UserPrefs.setGold(getContext(), resultBaseEntity.data.u_gold);
                EventBus.getDefault().post(new PurchaseEvent(1, guid));
                // An empty guid is a purchase for oneself, so the item with the same id is marked
                // bought and the grid is redrawn. A gift only shows a toast.
                if (guid.equals("")) {
                    ToastUtils.showShort("Purchase was successful, you can dress up the Frame in Collection");

                    for (GoodsEntity e : (List<GoodsEntity>) adapter.getData()) {
                        if (e.id.equals(goods.id)) {
                            e.is_buy = 1;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("success");
                }
            }

            @Override
            public void onOtherFail(String msg) {
                hideLoading();
                // For a VIP item, this failure path offers a way to the VIP page. For any other
                // item the message is shown as a toast.
                if (goods.level.equals("vip")) {
                    new CommonSelectDialog(getContext()).setContentTitle(msg)
                            .setRightTitle("Get VIP")
                            .setListener(new CommonSelectDialog.SelectListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    openActivity(VipDetailsActivity.class);
                                }
                            }).showDialog();
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    private void loadData() {
        // flag chooses the endpoint, and both are called with '1' whatever the page.
        addSubscriber(flag == 1 ?
                mallApi.fetchTypeItems("1") :
                mallApi.fetchRewardType("1"), new HttpCallback<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onFail(String msg) {
                // Both indicators are stopped on either outcome so the layout does not keep
                // spinning.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> listBaseEntity) {
                hideLoading();
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                if (listBaseEntity != null) {
                    // Page 1 replaces the adapter contents, and later pages append to them.
                    if (page == 1) {
                        adapter.replaceAll(listBaseEntity.data);
                    } else {
                        adapter.addAll(listBaseEntity.data);
                    }
                }
            }
        });
    }

    /**
     * Loads one page of the current user's contacts, with 1 as the third argument in every call
     * here. The requested page is passed on to showSendList. A reply with null data only hides the
     * loading view.
     */
    private void loadContacts(String guid, final int page, final GoodsEntity goods) {
        addSubscriber(contactApi.fetchContacts(guid, page, 1), new HttpCallback<HttpResult<ContactListEntity>>() {

            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> result) {
                hideLoading();
                if (result.data != null) {
                    showSendList(result, goods, page);
                }
            }
        });
    }
}
