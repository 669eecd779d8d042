/*
 * Lists special mall goods from fetchSkinsBySource("mall") in a two-column grid and handles detail
 * and use actions on them. buyItem chooses a flow by item.type. A couple card opens a paged
 * contact picker whose confirm ends in sendCoupleCard with the chosen guid. A separation card asks
 * for confirmation and then calls sendCoupleCard with an empty guid. Every other type calls
 * useProduct directly. sendListDialog, loadContacts and sendCoupleCard are package-visible so
 * SendListListener and ConfirmListener can drive them.
 */
package com.melrinex.phtt.frame.mall;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.SendListDialog;
import com.melrinex.phtt.views.dialog.SpecialMallDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.SpecialGoodsAdapter;

import app.api.ContactApi;
import app.api.RemoteApi;

import app.model.PurchaseEvent;
import app.model.RefreshEvent;

public class SpecialFragment extends BaseFragment implements
        SpecialGoodsAdapter.SpecialActionListener,
        BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;
    private SpecialGoodsAdapter adapter;
    /**
     * Goods page counter: 1 makes loadData's result replace the list, and higher values append to
     * it.
     */
    private int page = 1;
    private String keyword = "";

    RemoteApi mallApi;
    ContactApi contactApi;
    /**
     * Contact page used when buyItem starts the couple-card picker.
     */
    private int sendPage = 1;
    /**
     * Package-visible so SendListListener.close can set it to null. While it is null, contact
     * pages after the first are dropped.
     */
    SendListDialog sendListDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        mallApi = new RemoteApi();
        contactApi = new ContactApi();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SpecialGoodsAdapter(getContext(), 0);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // Pull-up loading is switched off here, while the listener is still registered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);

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
        keyword = "";
        page = 1;
        loadData();
    }

    @Override
    public void onBuy(GoodsEntity item) {
        // Goes through buyItem, which chooses the flow by item.type.
        buyItem(item, "");
    }

    @Override
    public void onDetail(GoodsEntity item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }
        // These five types show a fixed tip in a single-button dialog; any other type opens
        // SpecialMallDialog with the item's total_price and sub_ids. The chain below falls through
        // to the separation text, so a type added to this list needs its own branch there.
        if (item.type.equals("Wedding")
                || item.type.equals("room-background")
                || item.type.equals("Family-Member-Card")
                ||item.type.equals("couple-card")
                || item.type.equals("separation-card")) {
            String tip;
            if (item.type.equals("couple-card")) {
                tip = "Build a CP relation will need him/her to confirm. If he/she refuses or does not reply in 24hours, the card will be invalid. Please be careful to use this card.";
            } else if (item.type.equals("Family-Member-Card")) {
                tip = "Sending a CP Family will need him/ her to confirm. If he/she refuses or does not reply in 24 hours, the card will be invalid. Please be careful using this card.";
            } else if (item.type.equals("room-background")) {
                tip = "To upload your theme for approval, go to Room Setting --> Room background";
            } else if (item.type.equals("Wedding")) {
                tip = "With the new Marriage CP, you can enhance your CP. Use the card and send the \"Marriage CP\" gift under \"Special\". Level 15+ CP is required to send the gift. If he/she refuses, the gift will be consumed.";
            } else {
                tip = "Send to your partner to end an existing relationship. Ending this relationship will forfeit all experience.";
            }
            new CommonSelectDialog(getContext()).setContentTitle(tip).setSignalBtn().showDialog();
        } else {
            new SpecialMallDialog(getContext(), item.total_price, item.sub_ids).showDialog();
        }
    }

    public void buyItem(GoodsEntity item, String guid) {
        // A couple card starts the contact picker at sendPage. A separation card asks for
        // confirmation first. Other types are used at once with an empty second argument.
        if (item.type.equals("couple-card")) {
            loadContacts(UserPrefs.getGuid(getContext()), sendPage, item);
        } else if (item.type.equals("separation-card")) {
            confirmEndRelationship(item);
        } else {
            showLoading("");
            addSubscriber(mallApi.useProduct(item.id, ""), new HttpCallback<HttpResult<GoodsEntity>>() {
                @Override
                protected void onSuccess(HttpResult<GoodsEntity> result) {
                    hideLoading();
                    // A returned gold balance is stored and announced through PurchaseEvent.
                    if (!TextUtils.isEmpty(result.data.u_gold)) {
                        UserPrefs.setGold(getContext(), result.data.u_gold);
                        EventBus.getDefault().post(new PurchaseEvent(2, ""));
                    }
                    // Using an emoji item stores "mall" as the emoji preference.
                    if (item.type.equals("emoji")) {
                        UserPrefs.setEmoji(getContext(), "mall");
                    }
                    // A used room background shows its upload tip through onDetail instead of the
                    // server message.
                    if (item.type.equals("room-background")) {
                        onDetail(item);
                    } else {
                        ToastUtils.showShort(result.message);
                    }
                }

                @Override
                protected void onFail(String error) {
                    hideLoading();
                    ToastUtils.showShort(error);
                }

                // Other failure types also hide the spinner and show the error.
                @Override
                public void onOtherFail(String error) {
                    hideLoading();
                    ToastUtils.showShort(error);
                }
            });
        }
    }

    private void loadData() {
        // The same source is requested for every page; page only decides whether to replace or
        // append.
        addSubscriber(mallApi.fetchSkinsBySource("mall"), new HttpCallback<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> result) {
                hideLoading();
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
                // The toast and the indicator stops run together so a failed pull does not leave a
                // spinner showing.
                ToastUtils.showShort(error);
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Package-visible so SendListListener can page through contacts. A response with null data is
     * ignored after the spinner is hidden.
     */
    final void loadContacts(String guid, final int pageNo, final GoodsEntity goodsEntity) {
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
            // Dismissing the earlier picker keeps a page-1 reload from opening a second dialog.
            if (sendListDialog != null) {
                sendListDialog.dismiss();
                sendListDialog = null;
            }
            if (sendListDialog == null) {
                sendListDialog = new SendListDialog(getContext());
                // SendListListener captures this fragment and entity, so a confirmed contact
                // receives this exact item.
                sendListDialog.setListener(new SendListListener(this, entity));
                sendListDialog.showDialog();
            }
            sendListDialog.updateList(result.data.list, pageNo, result.data.page, result.data.total_pages);
        } else {
            // Pages after the first are dropped if the user has closed the picker.
            if (sendListDialog != null) {
                sendListDialog.updateList(result.data.list, pageNo, result.data.page, result.data.total_pages);
            }
        }
    }

    private void confirmEndRelationship(final GoodsEntity item) {
        // Confirming with the "Yes" button sends the item through sendCoupleCard with an empty
        // guid. The left button does nothing.
        CommonSelectDialog dialog = new CommonSelectDialog(getContext());
        dialog.setContentTitle("Send to your partner to end an existing relationship. Ending this relationship will forfeit all experience. Are you sure to end the couple relationship?")
                .setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        sendCoupleCard(item, "");
                    }
                })
                .setRightTitle("Yes")
                .showDialog();
    }

    /**
     * Called by ConfirmListener with the picked contact's guid for couple cards, and by
     * confirmEndRelationship with an empty guid for separation cards. Both go through
     * shareProduct.
     */
    final void sendCoupleCard(final GoodsEntity item, String guid) {
        showLoading("");
        addSubscriber(mallApi.shareProduct(item.id, guid), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideLoading();
                if (!TextUtils.isEmpty(result.data.u_gold)) {
                    UserPrefs.setGold(getContext(), result.data.u_gold);
                    EventBus.getDefault().post(new PurchaseEvent(2, "123"));
                }

                String tip;
                // Any type other than couple-card is treated as a separation here: it also posts
                // RefreshEvent and shows the ended-relationship tip.
                if (item.type.equals("couple-card")) {
                    tip = "Your couple card has been sent. Please be careful when buying this card. If your partner declines or does not respond within 24 hours, the card will be void.";
                } else {
                    EventBus.getDefault().post(new RefreshEvent());
                    tip = "The separation card has been sent. You relationship has ended. ";
                }
                new CommonSelectDialog(getContext()).setContentTitle(tip).setSignalBtn().showDialog();
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }
}
