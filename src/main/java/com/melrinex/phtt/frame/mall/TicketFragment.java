/*
 * Shows ticket goods in a two-column grid inside a DaisyRefreshLayout and handles the preview,
 * buy, use and send actions coming from TicketAdapter. The flag argument picks fetchSourceAssets
 * or fetchSourceEntries and is passed to the adapter and the preview dialog. It also decides
 * whether a row whose count drops to zero after a send is removed. Sending goes through
 * loadContacts and a SendListDialog: type "11" goods first fetch relation tags and show a
 * FamilyMemberRelationDialog, then call setObjectTitle, while other goods go through
 * sendMessageBatch. Successful actions update or remove matching adapter rows, redraw the grid and
 * may post GoldUpdateEvent or PurchaseEvent.
 */
package com.melrinex.phtt.frame.mall;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.FamilyRelationEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.vip.VipDetailsActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.FamilyMemberRelationDialog;
import com.melrinex.phtt.views.dialog.SendListDialog;
import com.melrinex.phtt.views.dialogkt.MallPreviewDialog;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.TicketAdapter;

import app.api.ContactApi;
import app.api.RemoteApi;

import app.model.GoldUpdateEvent;
import app.model.PurchaseEvent;

/**
 * TicketListener receives the preview, use, buy and send taps from each grid cell. The two
 * BaseRefreshLayout listeners receive pull-to-refresh and load-more from the surrounding layout.
 */
public class TicketFragment extends BaseFragment implements TicketAdapter.TicketListener, BaseRefreshLayout.OnRefreshListener,
        BaseRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;

    private TicketAdapter adapter;
    /**
     * Taken from the fragment arguments. A value of 1 selects fetchSourceAssets in loadData, and
     * any other value selects fetchSourceEntries. A value of 2 also removes sent items whose count
     * reaches zero.
     */
    private int flag;
    /**
     * A value of 1 makes loadData replace the grid, and anything higher makes it append. onRefresh
     * resets this to 1 and onLoadMore increases it by one.
     */
    private int page = 1;
    private String query = "";

    RemoteApi goodsApi;
    ContactApi contactApi;
    /**
     * Contact picker for sends. Its close callback and sendGoods set the field back to null.
     * showFamilyDialog and sendGoodsTo dismiss it first and then set it to null.
     */
    private SendListDialog sendDialog;
    /**
     * Relation picker shown for type "11" goods. Both sendToRelation and showFamilyDialog dismiss
     * it and set it back to null.
     */
    FamilyMemberRelationDialog familyDialog;
    /**
     * First contacts page requested by send and use actions. Paging inside the dialog passes its
     * own page numbers straight to loadContacts.
     */
    private int sendPage = 1;

    /**
     * Holds the open preview so that onPreview can dismiss it before showing a new one, which
     * keeps at most one preview on screen.
     */
    private MallPreviewDialog previewDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The load-more listener is registered but load more is switched off. After the first load,
     * only pull to refresh calls loadData again.
     */
    @Override
    protected void initData() {

        goodsApi = new RemoteApi();
        contactApi=new ContactApi();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new TicketAdapter(getContext(), flag);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);

        showLoading("");
        loadData();
    }

    @Override
    public void initViews() {
        BaseBundle args = getArguments();
        if (args != null) {
            flag = args.getInt("flag");
        }
    }

    /**
     * Resetting page to 1 makes loadData replace the grid instead of appending to it.
     */
    @Override
    public void onRefresh() {
        query = "";
        page = 1;
        loadData();
    }

    /**
     * Example: page goes from 1 to 2, and loadData then appends the response with addAll instead
     * of replacing the rows.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }


    /**
     * Ignores null goods and any type other than "1" and "2". The preview's buy button goes to
     * onBuy and its use button to onUse. Its send button goes to onSendAction with mode 2, which
     * skips the owned-count check.
     */
    @Override
    public void onPreview(GoodsEntity entity) {
        if(entity==null) return;
        if(!entity.type.equals("1") && !entity.type.equals("2")) return;

        if(previewDialog!=null){
            previewDialog.dismiss();
            previewDialog=null;
        }
        previewDialog = new MallPreviewDialog(flag);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods_info", entity);
        previewDialog.setArguments(bundle);
        previewDialog.setCallback(new MallPreviewDialog.ICallback() {
            @Override
            public void buyPreview(GoodsEntity goodsEntity) {
                onBuy(goodsEntity);
            }

            @Override
            public void usePreView(GoodsEntity goodsEntity) {
                onUse(goodsEntity);
            }

            @Override
            public void sendPreview(GoodsEntity goodsEntity) {
                onSendAction(goodsEntity,2);
            }
        });
        // showNow adds the dialog right away under the child fragment manager, tagged
        // "mall_preview_ticket".
        previewDialog.showNow(getChildFragmentManager(), "mall_preview_ticket");
    }


    /**
     * The flag parameter hides the field of the same name. Mode 1 opens the contact picker only
     * when the user owns at least one (has_num > 0) and otherwise offers to buy the item. Mode 2
     * opens the picker directly.
     */
    @Override
    public void onSendAction(GoodsEntity entity,int flag) {
        if(flag==1){
            if(entity.has_num>0){

                showLoading("");
                loadContacts(UserPrefs.getGuid(getContext()),sendPage,entity);
            }else{
                // The right button runs onBuy for this item. The left button only closes the
                // dialog.
                CommonSelectDialog dialog=new CommonSelectDialog(getContext());
                dialog.setContentTitle("You currently do not have this product, do you want to buy it?")
                .setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        onBuy(entity);
                    }
                });
                dialog.showDialog();
            }


        }else if(flag==2){
            showLoading("");
            loadContacts(UserPrefs.getGuid(getContext()),sendPage,entity);
        }
    }


    /**
     * Types "15" and "13" only show an information dialog. Type "11" is handled like a send and
     * opens the contact picker. Every other type calls fetchMessageType with the goods id and
     * type.
     */
    @Override
    public void onUse(GoodsEntity entity) {
        if (entity == null) return;

        if(entity.type.equals("15")){

            CommonSelectDialog dialog=new CommonSelectDialog(getContext());
            dialog.setContentTitle("50% off first lucky raffle bronze attempt")
            .setSignalBtn().showDialog();
        }else if(entity.type.equals("13")){

            CommonSelectDialog dialog=new CommonSelectDialog(getContext());
            dialog.setContentTitle("To upload your theme for approval, go to Room Setting --> Room background")
                    .setSignalBtn().showDialog();

        }else if(entity.type.equals("11")){
            loadContacts(UserPrefs.getGuid(getContext()),sendPage,entity);
        }else{
            showLoading("");
            addSubscriber(goodsApi.fetchMessageType(entity.id,entity.type), new HttpCallback<HttpResult<GoodsEntity>>() {
                @Override
                protected void onFail(String mess) {
                    hideLoading();
                    ToastUtils.showShort(mess);
                }

                @Override
                protected void onSuccess(HttpResult<GoodsEntity> result) {
                    hideLoading();

                    // When the user still owns some, every row's is_use is reset to 0 and the
                    // matching row takes the server's is_use and has_num. This leaves at most one
                    // row marked in use. When none remain, the used entity is removed from the
                    // adapter's list.
                    if (adapter != null && result.data != null) {
                        if(result.data.has_num>0){
                            for (GoodsEntity goods : adapter.getData()) {
                                goods.is_use=0;
                                if (goods.id.equals(entity.id)) {
                                    goods.is_use = result.data.is_use;
                                    goods.has_num = result.data.has_num;
                                }
                            }

                            EventBus.getDefault().post(new GoldUpdateEvent(UserPrefs.getUserInfo(getContext())));
                        }else{
                            if (adapter.getData().contains(entity))
                                adapter.getData().remove(entity);
                        }

                        adapter.notifyDataSetChanged();


                        // Type "14" also shows a guidance dialog after the use succeeds.
                        if(entity.type.equals("14"))
                        {
                            CommonSelectDialog dialog=new CommonSelectDialog(getContext());
                            dialog.setContentTitle("Send the \"Marriage CP\" gift under \"Special\". Level 15+ CP is required to send the gift. If he/she refuses, the gift will be consumed. ")
                                    .setRightTitle("I get it")
                                    .setSignalBtn().showDialog();
                        }

                    }
                }
            });


        }

    }

    /**
     * An empty receiver is passed, so on success without gold the PurchaseEvent carries the empty
     * string.
     */
    @Override
    public void onBuy(GoodsEntity entity) {
        buyGoods(entity,"");
    }

    /**
     * fetchQueueList returns the relation tags to choose from. The chosen contact's guid is
     * carried through to showFamilyDialog.
     */
    private void loadFamilyRelations(GoodsEntity entity,String  guid){
        showLoading("");
        addSubscriber(goodsApi.fetchQueueList(), new HttpCallback<HttpResult<FamilyRelationEntity>>() {
            @Override
            protected void onFail(String mess) {
                hideLoading();
                ToastUtils.showShort(mess);
            }

            @Override
            protected void onSuccess(HttpResult<FamilyRelationEntity> result) {
                hideLoading();
               showFamilyDialog(result.data.tags,entity,guid);
            }
        });
    }

    /**
     * The relation goes before the guid here, matching the parameter order of sendGoodsTo.
     * familyDialog has been set by showFamilyDialog before its listener can call this.
     */
    private void sendToRelation(GoodsEntity entity,String  guid,String  relation) {
        sendGoodsTo(entity, relation,guid);
        familyDialog.dismiss();
        familyDialog=null;

    }

    /**
     * Wraps the single contact guid in a list for the batch endpoint. The remaining arguments
     * (null, 1, "") and the goods type are passed the same way on every call.
     */
    private void sendGoods(GoodsEntity entity, String guid){
        if(sendDialog!=null){
            sendDialog=null;
        }
        List<String> guids=new ArrayList<>();
        guids.add(guid);
        showLoading("");
        addSubscriber(goodsApi.sendMessageBatch(entity.id, guids, null,1,"",entity.type), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String mess) {
                hideLoading();
                ToastUtils.showShort(mess);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideLoading();
                if (adapter != null && result.data != null) {
                    for (GoodsEntity goods : adapter.getData()) {
                        if (goods.id.equals(entity.id)) {
                            goods.has_num = result.data.has_num;
                        }
                    }
                    EventBus.getDefault().post(new GoldUpdateEvent(UserPrefs.getUserInfo(getContext())));
                    // With flag 2, a row whose count reaches zero is removed. With any other flag,
                    // zero-count rows stay in the grid.
                    if(flag==2)
                    {
                        if(result.data.has_num==0)
                        {
                            if (adapter.getData().contains(entity))
                                adapter.getData().remove(entity);
                        }
                    }

                    adapter.notifyDataSetChanged();

                }

                // This toast is shown on every successful response, even when the adapter or the
                // data is null.
                ToastUtils.showShort("Send success!");
            }
        });
    }

    /**
     * Closes the contacts dialog and any earlier relation dialog first, so only the relation
     * picker is on screen. The picked relation string goes to sendToRelation.
     */
    private void showFamilyDialog(List<String> relations,
                                  GoodsEntity goods, String guid){
        if(sendDialog!=null){
            sendDialog.dismiss();
            sendDialog=null;
        }
        if(familyDialog!=null){
            familyDialog.dismiss();
            familyDialog=null;
        }
        familyDialog=new FamilyMemberRelationDialog(getContext(),relations);
        familyDialog.setListener(isGuDui -> sendToRelation(goods,guid,isGuDui));
        familyDialog.showDialog();
    }

    /**
     * Page 1 creates and shows the dialog if none is open, and later pages only update an open
     * dialog. A contact tap sends type "11" goods through the relation picker and other goods
     * through sendGoods.
     */
    private void updateSendList(HttpResult<ContactListEntity> result, GoodsEntity goods,int page){
        if(page==1){

            if(sendDialog==null){
                sendDialog=new SendListDialog(getContext());
                sendDialog.setListener(new SendListDialog.ItemListener()
                {
                    @Override
                    public void click(ContactUserEntity contactBean) {

                        if(goods!=null&&goods.type.equals("11")){
                            loadFamilyRelations(goods,contactBean.guid);
                        }else{
                            sendGoods(goods,contactBean.guid);
                        }
                    }

                    @Override
                    public void close() {
                        sendDialog=null;
                    }

                    @Override
                    public void loadMore(int pc) {
                        loadContacts(UserPrefs.getGuid(getContext()),pc,goods);
                    }

                    @Override
                    public void refresh(int pc) {
                        loadContacts(UserPrefs.getGuid(getContext()),pc,goods);
                    }


                });

                sendDialog.showDialog();
            }

            sendDialog.updateList(result.data.list, page,result.data.page,result.data.total_pages);
        }else{

            if(sendDialog!=null){
                sendDialog.updateList(result.data.list, page,result.data.page,result.data.total_pages);
            }
        }

    }




    /**
     * Closes the contacts dialog and calls setObjectTitle with the contact guid and the chosen
     * relation. On success, rows are updated and removed by the same rules as in sendGoods.
     */
    private void sendGoodsTo(GoodsEntity entity,String relation,String guid) {
        if(sendDialog!=null){
            sendDialog.dismiss();
            sendDialog=null;
        }

        addSubscriber(goodsApi.setObjectTitle(guid,relation), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String mess) {
                hideLoading();
                ToastUtils.showShort(mess);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideLoading();
                if (adapter != null && result.data != null) {
                    for (GoodsEntity goods : adapter.getData()) {
                        if (goods.id.equals(entity.id)) {
                            goods.has_num = result.data.has_num;
                        }
                    }
                    EventBus.getDefault().post(new GoldUpdateEvent(UserPrefs.getUserInfo(getContext())));

                    if(flag==2)
                    {
                        if(result.data.has_num==0)
                        {
                            if (adapter.getData().contains(entity))
                                adapter.getData().remove(entity);

                        }
                    }
                    adapter.notifyDataSetChanged();

                }

                ToastUtils.showShort("Send success!");

            }
        });

    }


    /**
     * Calls purchaseProduct for one unit of the goods and stores the returned ticket count. When
     * the response includes u_gold, that gold is stored and PurchaseEvent type 2 is posted with a
     * fixed literal receiver. Otherwise the event carries the receiver argument.
     */
    public void buyGoods(GoodsEntity entity,String receiver) {
        showLoading("");
        addSubscriber(goodsApi.purchaseProduct(entity.id,1), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String mess) {
                hideLoading();
                ToastUtils.showShort(mess);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideLoading();
                UserPrefs.setTickets(getContext(), result.data.tickets);

                if(!TextUtils.isEmpty(result.data.u_gold)){
                    UserPrefs.setGold(getContext(), result.data.u_gold);
                    EventBus.getDefault().post(new PurchaseEvent(2,"123"));
                }else{
                    EventBus.getDefault().post(new PurchaseEvent(2,receiver));
                }


                // The toast is inside this block, so it is shown only while the adapter exists.
                // Every row whose id matches takes the new has_num.
                if (adapter != null) {
                    for (GoodsEntity goods : adapter.getData()) {
                        if (goods.id.equals(entity.id)) {
                            goods.has_num = result.data.has_num;
                        }
                    }

                    adapter.notifyDataSetChanged();

                    ToastUtils.showShort("Purchase success!");

                }
            }

            // Non-VIP goods only close the spinner here. VIP goods show the failure message with a
            // button that opens VipDetailsActivity.
            @Override
            public void onOtherFail(String mess) {
                hideLoading();
                if(!entity.level.equals("vip")) return;
                CommonSelectDialog dialog=new CommonSelectDialog(getContext());
                dialog.setContentTitle(mess)
                        .setRightTitle("Get VIP")
                        .setListener(new CommonSelectDialog.SelectListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                openActivity(VipDetailsActivity.class);
                            }
                        });
                dialog.showDialog();
            }
        });

    }


    /**
     * Both endpoints get the same "mall" argument. Either outcome stops the load-more and refresh
     * indicators so the layout does not stay stuck in a loading state.
     */
    private void loadData() {
        addSubscriber(flag == 1 ? goodsApi.fetchSourceAssets("mall") : goodsApi.fetchSourceEntries("mall"),
                new HttpCallback<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onFail(String mess) {
                hideLoading();
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                ToastUtils.showShort(mess);
            }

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
        });
    }

    /**
     * Calls fetchContacts for the given user and page, with 1 as the third argument. A non-null
     * result is forwarded to updateSendList together with the requested page and the goods being
     * sent.
     */
    private void loadContacts(String guid,int page,GoodsEntity goods) {
        addSubscriber(contactApi.fetchContacts(guid,page,1), new HttpCallback<HttpResult<ContactListEntity>>() {
            @Override
            protected void onFail(String mess) {
                hideLoading();
                showToast(mess);
            }

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> result) {
                hideLoading();
                if (result.data != null) {
                   updateSendList(result, goods,page);
                }
            }
        });
    }

}
