/*
 * Lists theme goods in a BaseRecyclerView and lets the user buy one for themself or send it to a
 * contact. initViews reads the "flag" argument. initData passes it to GoodsAdapter3, and loadData
 * uses it to choose between fetchTypeItems and fetchRewardType. Sending runs through loadContacts,
 * which opens a SendListDialog on the first contacts page and feeds later pages into it. Picking a
 * contact calls purchase with that contact's guid, while Buy calls purchase with an empty guid. A
 * successful purchase stores the returned gold and posts a PurchaseEvent over EventBus.
 */
package com.melrinex.phtt.frame.mall;

import android.os.BaseBundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.vip.VipDetailsActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.SendListDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.GoodsAdapter3;

import app.api.ContactApi;
import app.api.RemoteApi;

import app.model.PurchaseEvent;

/**
 * RefreshListener receives pull-to-refresh and load-more calls from the recycler view.
 * GoodsAdapter3.ItemListener receives the Use, Send and Buy taps from each row.
 */
public class ThemeFragment extends BaseFragment implements RefreshListener, GoodsAdapter3.ItemListener  {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private GoodsAdapter3 adapter;
    /**
     * Taken from the fragment arguments. A value of 1 makes loadData call fetchTypeItems, and any
     * other value makes it call fetchRewardType.
     */
    private int flag;
    /**
     * loadData replaces the adapter contents when this is 1 and appends otherwise. Nothing in this
     * class changes it, so every load replaces the list.
     */
    private int page = 1;
    private String query = "";


    RemoteApi goodsApi;
    ContactApi contactApi;
    /**
     * Contact picker used for sending. It is built when the first contacts page arrives and set
     * back to null by its close callback and at the start of purchase, so the next send builds a
     * fresh one.
     */
    private SendListDialog sendDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme;
    }



    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



    /**
     * Both the adapter and loadData read flag, so initViews must already have filled it in by the
     * time this runs.
     */
    @Override
    protected void initData() {
        goodsApi = new RemoteApi();
        contactApi=new ContactApi();
        adapter = new GoodsAdapter3(getContext(), flag);
        adapter.setOnGoodsActionListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        // Both callbacks in loadData call hideLoading, so the spinner closes whether the request
        // succeeds or fails.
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

    @Override
    public void onUse(GoodsEntity entity) {
        // Only shows a hint here. Applying a theme makes no request from this fragment.
        Toast.makeText(getContext(), "You can change the theme in My Room - Settings - My Theme.", Toast.LENGTH_LONG).show();
    }



    @Override
    public void onSend(GoodsEntity entity) {
        // VIP-level goods stop here with a toast. Other goods request the first page of the
        // current user's contacts, and the spinner stays up until loadContacts gets its response.
        if(entity.level.equals("vip"))
        {
            ToastUtils.showShort("VIP items cannot be sent");
            return;
        }
        showLoading("");
        loadContacts(UserPrefs.getGuid(getContext()),1,entity);
    }

    @Override
    public void onBuy(GoodsEntity entity) {
        // The empty receiver is what purchase checks to tell a purchase for oneself apart from a
        // gift.
        purchase(entity,"");
    }

    /**
     * Calls sendProduct with the goods id and the receiver guid. An empty object_guid means the
     * current user buys it; any other guid sends it to that contact.
     */
    public void purchase(GoodsEntity goods,String object_guid){
        // Dropping the reference means the first contacts page of the next send builds a new
        // dialog instead of updating this one.
        if(sendDialog!=null){
            sendDialog=null;
        }

        showLoading("");
        addSubscriber(goodsApi.sendProduct(goods.id,object_guid), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String mess) {
                hideLoading();
                ToastUtils.showShort(mess);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> result) {
                hideLoading();
                // The response carries the user's new gold balance in u_gold, which replaces the
                // stored value.
                UserPrefs.setGold(getContext(),result.data.u_gold);
                // Type 1 marks a theme purchase, and the receiver guid travels with it. For an own
                // purchase the guid is the empty string.
                EventBus.getDefault().post(new PurchaseEvent(1,object_guid));

                // An own purchase marks the row as bought (is_buy = 1) and redraws the list. A
                // gift leaves the rows as they are and only shows a short success toast.
                if(object_guid.equals(""))
                {
                    ToastUtils.showShort("Purchase was successful, you can dress up the Theme in Collection");
                    goods.is_buy=1;
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtils.showShort("success");
                }

            }

            @Override
            public void onOtherFail(String mess) {
                hideLoading();
                // onOtherFail only offers the VIP upsell for VIP goods. Other failures show the
                // message as a toast after the spinner closes.
                if(!goods.level.equals("vip")) {
                    ToastUtils.showShort(mess);
                    return;
                }
                // The right button opens VipDetailsActivity. The left button only closes the
                // dialog, because leftClick has an empty body.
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
     * Both endpoints get the same "3" argument. The flag field alone decides which list is shown.
     */
    private void loadData() {
        addSubscriber(flag == 1 ? goodsApi.fetchTypeItems("3") : goodsApi.fetchRewardType("3"),
                new HttpCallback<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onFail(String mess) {
                hideLoading();
                ToastUtils.showShort(mess);
                // On failure the list switches to an error state. Tapping it puts the list back
                // into loading and repeats this same request.
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.loadStart();
                        loadData();
                    }
                });
            }

            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> result) {
                hideLoading();
                // A null result leaves both the adapter and the recycler view state untouched.
                if (result != null) {
                    if (page == 1) {
                        adapter.replaceAll(result.data);
                    } else {
                        adapter.addAll(result.data);
                    }

                    // Passes the received list back to the recycler view so it can leave its
                    // loading state.
                    recyclerView.loadSuccess(result.data);
                }
            }
        });
    }

    /**
     * Because page stays 1, a refresh reloads the whole list and replaces the rows.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Calls fetchContacts for the given user and page, with 1 as the third argument. A non-null
     * result is handed to updateSendList together with the page it was asked for. A send starts at
     * page 1, and the dialog's refresh and loadMore pass their own page numbers.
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


    /**
     * Page 1 creates and shows the dialog if none is open, then fills it. Later pages only update
     * a dialog that is still open. For example, if the user closes the dialog, close sets the
     * field to null and a late page 2 response is ignored.
     */
    private void updateSendList(HttpResult<ContactListEntity> result, GoodsEntity goods,int page){
        if(page==1){

            if(sendDialog==null){
                sendDialog=new SendListDialog(getContext());
                sendDialog.setListener(new SendListDialog.ItemListener()
                {
                    @Override
                    public void click(ContactUserEntity contactBean) {
                        // Choosing a contact buys the goods as a gift for that contact's guid. The
                        // goods object is captured when the dialog is first built.
                        purchase(goods,contactBean.guid);
                    }

                    @Override
                    public void close() {
                        sendDialog=null;
                    }

                    @Override
                    public void refresh(int pc) {
                        loadContacts(UserPrefs.getGuid(getContext()),pc,goods);
                    }

                    @Override
                    public void loadMore(int pc) {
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



}
