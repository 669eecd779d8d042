/*
 * Shows a two-column grid of VIP-only mall goods and lets the user preview, buy or send each item.
 * Goods come from one fetch whose results either replace or extend the adapter list depending on
 * page, and pull-to-refresh resets page to 1. Buying goes through buyGoods with an empty recipient
 * for the user's own purchase, while sending first loads the user's contacts into a
 * SendListDialog, where picking a contact calls giftGoods. Successful calls store the new gold or
 * ticket counts, post a PurchaseEvent and patch the matching adapter rows in place. The flag must
 * be read in initViews before initData builds the adapter, or the adapter gets 0.
 */
package com.melrinex.phtt.frame.mall;

import android.os.Bundle;
import android.text.TextUtils;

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

import java.util.List;

import app.adapter.MallItemAdapter;
import app.api.ContactApi;
import app.api.RemoteApi;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import org.greenrobot.eventbus.EventBus;
import app.model.PurchaseEvent;

public class VipOnlyFragment extends BaseFragment implements BaseRefreshLayout.OnRefreshListener
        , BaseRefreshLayout.OnLoadMoreListener
        , MallItemAdapter.ItemActionListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    /**
     * Taken from the "flag" argument, or 0 when there are no arguments, and passed unchanged to
     * the adapter and each preview dialog.
     */
    private int flag;
    private MallItemAdapter goodsAdapter;
    /**
     * The contact picker currently shown, or null; it is reset to null when closed, when a
     * purchase starts, and before a page-1 result builds a new one.
     */
    private SendListDialog sendListDialog;

    /**
     * At most one preview dialog is kept, because a new preview dismisses the old one first.
     */
    private MallPreviewDialog mallPreviewDialog = null;
    /**
     * 接口
     */
    RemoteApi goodsService;
    ContactApi contactService;
    /**
     * Goods page: 1 makes the next result replace the list, and any higher value makes it append.
     */
    private int page = 1;
    private String keyword = "";
    /**
     * Contact page used when sending starts; later pages are requested from inside the picker.
     */
    private int contactPage = 1;


    /**
     * Page 1 opens a fresh dialog and later pages only append to an open one.
     */
    private void updateContactList(HttpResult result, final GoodsEntity data, int requestedPage) {
        // A page-1 result tears down any open picker and builds a new one bound to this item, so a
        // refresh from inside the dialog that asks for page 1 also reopens it fresh.
        if (requestedPage == 1) {
            if (sendListDialog != null) {
                sendListDialog.dismiss();
                sendListDialog = null;
            }
            if (sendListDialog == null) {
                sendListDialog = new SendListDialog(getContext());
                sendListDialog.setListener(new SendListDialog.ItemListener() {
                            @Override
                            public void click(ContactUserEntity contactUserEntity) {
                                // Picking a contact gifts this same item to that contact's guid.
                                giftGoods(data, contactUserEntity.guid);
                            }

                            @Override
                            public void refresh(int page) {
                                loadContactList(UserPrefs.getGuid(getContext()), page, data);

                            }

                            @Override
                            public void loadMore(int page) {
                                loadContactList(UserPrefs.getGuid(getContext()), page, data);
                            }

                            @Override
                            public void close() {
                                // Clearing the field on close means results for later pages that
                                // arrive afterwards are dropped.
                                sendListDialog = null;
                            }
                        }
                );
                sendListDialog.showDialog();
            }
            sendListDialog.updateList(((ContactListEntity) result.data).list,
                    requestedPage,
                    ((ContactListEntity) result.data).page,
                    ((ContactListEntity) result.data).total_pages);
        } else {
            // Later pages only reach a picker that is still open; if it was closed meanwhile the
            // result is discarded.
            if (sendListDialog != null) {
                sendListDialog.updateList(((ContactListEntity) result.data).list, requestedPage,
                        (((ContactListEntity) result.data)).page,
                        (((ContactListEntity) result.data)).total_pages);
            }
        }
    }

    @Override
    public void onBuy(GoodsEntity entity) {
        // An empty recipient marks an own purchase, which buyGoods uses to choose its success
        // branch.
        buyGoods(entity, "");
    }

    @Override
    public void onPreview(GoodsEntity entity) {
        if (mallPreviewDialog != null) {
            mallPreviewDialog.dismiss();
            mallPreviewDialog = null;
        }
        // Each preview gets a new dialog built with this fragment's flag, with the item passed in
        // as a serializable argument.
        mallPreviewDialog = new MallPreviewDialog(flag);
        Bundle args = new Bundle();
        args.putSerializable("goods_info", entity);
        mallPreviewDialog.setArguments(args);
        mallPreviewDialog.setCallback(new MallPreviewDialog.ICallback() {
            @Override
            public void buyPreview(GoodsEntity goodsEntity) {
                onBuy(goodsEntity);
            }

            @Override
            public void usePreView(GoodsEntity goodsEntity) {

            }

            @Override
            public void sendPreview(GoodsEntity goodsEntity) {
                sendGoods(goodsEntity);
            }
        });
        // showNow commits the dialog transaction at once, through the child fragment manager, so
        // the dialog belongs to this fragment.
        mallPreviewDialog.showNow(getChildFragmentManager(), "mall_preview_frame");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame;
    }

    @Override
    protected void initData() {
        /**
         * 接口
         */
        goodsService = new RemoteApi();
        contactService = new ContactApi();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        goodsAdapter = new MallItemAdapter(getContext(), flag);
        goodsAdapter.setListener(this);
        recyclerView.setAdapter(goodsAdapter);

        refreshLayout.setOnRefreshListener(this);
        // Paging is switched off here even though the load-more listener is registered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);

        // The loading indicator shown here is hidden in both callbacks of loadData.
        showLoading("");
        loadData();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        Bundle arg = getArguments();
        if (arg != null) {
            // getInt yields 0 when the key is missing, the same as the field's default.
            this.flag = arg.getInt("flag");
        }
    }

    /**
     * 赠送物品
     */
    public void sendGoods(final GoodsEntity data) {
        // Only owned stock can be sent; with has_num 0 or less the user is asked to buy instead,
        // and confirming goes through onBuy.
        if (data.has_num > 0) {
            showLoading("");
            // The spinner is hidden in loadContactList's callbacks, and on success the picker
            // opens through updateContactList.
            loadContactList(UserPrefs.getGuid(getContext()), contactPage, data);
        } else {
            new CommonSelectDialog(getContext()).setContentTitle("You currently do not have this product, do you want to buy it?").setListener(new CommonSelectDialog.SelectListener() {
                @Override
                public void leftClick() {

                }

                @Override
                public void rightClick() {
                    onBuy(data);
                }
            }).showDialog();
        }
    }

    public void buyGoods(final GoodsEntity data, final String fuid) {
        // A purchase first closes any open contact picker, whether or not it was started from
        // there.
        if (sendListDialog != null) {
            sendListDialog.dismiss();
            sendListDialog = null;
        }
        showLoading("");
        // fuid is empty for an own purchase and holds a contact's guid when buying for someone
        // else.
        addSubscriber(goodsService.sendProduct(data.id, fuid), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onOtherFail(String msg) {
                hideLoading();
                // onOtherFail is a separate failure path from onFail; its message is shown with a
                // Get VIP choice that opens VipDetailsActivity.
                new CommonSelectDialog(getContext()).setContentTitle(msg).setRightTitle("Get VIP").setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        openActivity(VipDetailsActivity.class);
                    }
                }).showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideLoading();
                // The returned u_gold is stored as the user's new gold balance.
                UserPrefs.setGold(getContext(), result.data.u_gold);
                EventBus.getDefault().post(new PurchaseEvent(1, fuid));
                // 赠送的不需要刷新
                if (fuid.equals("")) {
                    ToastUtils.showShort("Purchase was successful, you can dress up the Frame in Collection");
                    for (GoodsEntity datum : (List<GoodsEntity>) goodsAdapter.getData()) {
                        if (datum.id.equals(data.id)) {
                            datum.is_buy = 1;
                        }
                    }
                    goodsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("success");
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Advances the page so that the next result is appended instead of replacing the list.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so the fetched goods replace what is shown.
        keyword = "";
        page = 1;
        loadData();
    }

    public void giftGoods(GoodsEntity data, final String fuid) {
        showLoading("");
        // Sends the item's mode_type with the chosen contact's guid, and the contact picker stays
        // open.
        addSubscriber(goodsService.setGameMode(data.mode_type, fuid), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideLoading();
                // Tickets are stored unconditionally, while gold is only overwritten when u_gold
                // is non-empty, and the event's second value depends on that same test.
                UserPrefs.setTickets(getContext(), result.data.tickets);
                if (!TextUtils.isEmpty(result.data.u_gold)) {
                    UserPrefs.setGold(getContext(), result.data.u_gold);
                    EventBus.getDefault().post(new PurchaseEvent(2, "123"));
                } else {
                    EventBus.getDefault().post(new PurchaseEvent(2, fuid));
                }
                // With an adapter present, rows with the same id take the server's has_num, so a
                // returned 3 leaves those rows at 3; the server message is only toasted in this
                // branch.
                if (goodsAdapter != null) {
                    for (GoodsEntity datum : (List<GoodsEntity>) goodsAdapter.getData()) {
                        if (datum.id.equals(data.id)) {
                            datum.has_num = result.data.has_num;
                        }
                    }
                    goodsAdapter.notifyDataSetChanged();
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }


    /**
     * 加载道具
     */
    private void loadData() {

        // The request carries no page number; page is only read when the reply arrives, to pick
        // replace or append.
        addSubscriber(goodsService.fetchLevelInfo("vip"), new HttpCallback<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onFail(String errorMsg) {
                // Both the refresh and load-more spinners are stopped on failure as well, so
                // neither keeps running.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> result) {
                hideLoading();
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                // A null result leaves the list unchanged, and otherwise result.data goes to the
                // adapter as it is.
                if (result != null) {
                    if (page == 1) {
                        goodsAdapter.replaceAll(result.data);
                    } else {
                        goodsAdapter.addAll(result.data);
                    }
                }
            }
        });
    }

    /**
     * 加载联系人列表
     */
    private void loadContactList(String guid, final int page, final GoodsEntity data) {
        // This page parameter shadows the goods page field, and the callback captures the
        // requested page so that updateContactList can tell a first page from a later one.
        addSubscriber(contactService.getContactList(guid, page, 1), new HttpCallback<HttpResult<ContactListEntity>>() {
            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> result) {
                hideLoading();
                // A reply without data only hides the spinner and opens no picker.
                if (result.data != null) {
                    updateContactList(result, data, page);
                }
            }
        });
    }
}
