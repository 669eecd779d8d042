/*
 * Backs the Entrance tab with the same flow as the frame tab: fetchData builds RemoteApi,
 * ContactApi and the adapter, then loadGoods fills the recycler. Buy taps call buyGoods with an
 * empty uid. Send taps go through loadContacts and updateContactList to a SendListDialog, whose
 * pick calls buyGoods with the contact's guid. Use taps toggle the item through operateProduct.
 * Switching an entrance on stores its image URL in UserPrefs and passes the tapped item's URL to
 * loadSvga, which installs an HTTP response cache and decodes it with SVGAParser.
 */
package com.melrinex.phtt.frame.mall;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.facebook.FacebookSdk;
import app.adapter.GoodsEntranceAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import app.model.PurchaseEvent;
import listener.RefreshListener;
import app.api.RemoteApi;
import app.api.ContactApi;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.SendListDialog;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists entrance goods in a recycler and lets the user buy, send to a contact, or toggle use
 * of one item.
 */
public class EntranceFragment extends BaseFragment implements RefreshListener ,GoodsEntranceAdapter.GoodsActionListener{

    private GoodsEntranceAdapter adapter;

    /**
     * Created in fetchData; each request method here needs fetchData to have run first.
     */
    RemoteApi goodsRepository;
    ContactApi contactRepository;

    /**
     * Goods page counter; onRefresh resets it to 1, onLoadMore (turned off in fetchData) adds 1,
     * and a result at page 1 replaces the list while later pages append.
     */
    private int page = 1;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    /**
     * Read from the "flag" argument. The value 1 selects fetchTypeItems in loadGoods, and anything
     * else selects fetchRewardType, including 0 when the argument is absent. The value is also
     * given to the adapter.
     */
    private int flag;

    /**
     * Open contact-picker dialog or null; it is reset by the dialog's close callback and by
     * buyGoods.
     */
    private SendListDialog sendListDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_entrance;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null){
            flag = bundle.getInt("flag");
        }
    }

    @Override
    protected void fetchData() {
        goodsRepository = new RemoteApi();
        contactRepository = new ContactApi();

        adapter = new GoodsEntranceAdapter(getContext(),flag);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
        // The goods come whole (no page is sent), so load-more is turned off and page stays 1.
        recyclerView.setEnableMore(false);
        recyclerView.setRefreshListener(this);
        showLoading("");
        loadGoods();
    }

    private void loadGoods(){
        // Both requests pass "2" and no page. A failure shows the message and arms the recycler's
        // retry view, whose tap restarts the loading state and runs this method again.
        addSubscriber(flag == 1 ? goodsRepository.fetchTypeItems("2") : goodsRepository.fetchRewardType("2"), new HttpCallback<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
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
                hideLoading();
                if (entityHttpResult != null) {
                    // A null result changes nothing, including the recycler's load state.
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
        page +=1;
        loadGoods();

    }

    @Override
    public void onRefresh() {
        page = 1;
        loadGoods();
    }

    @Override
    public void onPreviewClick(GoodsEntity goods) {
        // The entrance tab has no preview dialog: a preview tap does nothing here.
    }

    @Override
    public void onBuyClick(GoodsEntity goods) {
        buyGoods(goods,"");
    }

    @Override
    public void onSendClick(GoodsEntity goods) {
        showLoading("");
        // Sends always start at page 1, which is the page that makes updateContactList open the
        // dialog.
        loadContacts(UserPrefs.getGuid(getContext()),1,goods);
    }

    @Override
    public void onUseClick(GoodsEntity goods) {
        showLoading("");

        // An item in use sends "0" to switch it off; any other is_use sends "1".
        String status;
        if (goods.is_use == 1){
            status = "0";
        }else {
            status = "1";
        }
        addSubscriber(goodsRepository.operateProduct(goods.id, status), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> entityHttpResult) {
                hideLoading();
                if (adapter != null){
                    List<GoodsEntity> goodsEntityList = adapter.getData();
                    // Every item is reset to 0, and only items matching the tapped id take the
                    // server's is_use. Example: X is in use, the user taps Y, and the reply says
                    // 1, so X shows 0 and Y shows 1.
                    for (GoodsEntity item : goodsEntityList){
                        item.is_use = 0;
                        if (item.id.equals(goods.id)){
                            item.is_use = entityHttpResult.data.is_use;
                        }
                    }
                    // loadSvga gets the tapped item's img_url, while the stored URL comes from the
                    // reply.
                    if (entityHttpResult.data.is_use == 1){//使用
                        loadSvga(goods.img_url);
                        UserPrefs.setEntranceImg(getContext(),entityHttpResult.data.img_url);
                    }else {
                        // Turning an entrance off clears the stored entrance URL.
                        UserPrefs.setEntranceImg(getContext(),"");
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadContacts(String id, int p, GoodsEntity goods) {
        // The dialog's paging and refresh callbacks call back into this method with their own page
        // number.
        addSubscriber(contactRepository.fetchContacts(id, p, 1), new HttpCallback<HttpResult<ContactListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> listEntityHttpResult) {
                hideLoading();
                if (listEntityHttpResult.data != null) {
                    updateContactList(listEntityHttpResult, goods, p);
                }
            }
        });
    }

    private void updateContactList(HttpResult<ContactListEntity> listEntityHttpResult, GoodsEntity goods,  int p) {

        // Page 1 builds and shows the dialog only when none is open, then fills it. Later pages
        // are applied only while a dialog still exists.
        if (p == 1) {
            if (sendListDialog == null) {

                sendListDialog = new SendListDialog(getContext());
                // The listener keeps goods from the call that built the dialog, so picking a
                // contact buys that item for the contact's guid.
                sendListDialog.setListener(new SendListDialog.ItemListener() {

                    @Override
                    public void click(ContactUserEntity entity) {
                        buyGoods(goods,entity.guid);

                    }

                    @Override
                    public void close() {
                        sendListDialog = null;
                    }

                    @Override
                    public void loadMore(int page) {
                        loadContacts(UserPrefs.getGuid(getContext()), page, goods);
                    }

                    @Override
                    public void refresh(int page) {
                        loadContacts(UserPrefs.getGuid(getContext()), page, goods);

                    }
                });
                sendListDialog.showDialog();
            }
            sendListDialog.updateList(listEntityHttpResult.data.list,p,listEntityHttpResult.data.page,listEntityHttpResult.data.total_pages);

        } else {
            if (sendListDialog != null) {
                sendListDialog.updateList(listEntityHttpResult.data.list,p,listEntityHttpResult.data.page,listEntityHttpResult.data.total_pages);
            }
        }
    }

    public void buyGoods(GoodsEntity goods, String uid) {
        // Clearing the field makes the next send build a new dialog.
        if (sendListDialog != null) {
            sendListDialog = null;
        }
        showLoading("");
        // An empty uid buys for the user, and a guid sends to that contact.
        addSubscriber(goodsRepository.sendProduct(goods.id, uid), new HttpCallback<HttpResult<GoodsEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<GoodsEntity> entityHttpResult) {
                hideLoading();
                ToastUtils.showShort("success");
                // Each success saves the returned gold and posts PurchaseEvent(1, uid) before
                // splitting on uid.
                UserPrefs.setGold(getContext(),entityHttpResult.data.u_gold);
                EventBus.getDefault().post(new PurchaseEvent(1,uid));
                if (uid.equals("")){
                    ToastUtils.showShort("Purchase was successful, you can dress up the Entrance in Collection");
                    // Marks is_buy on the passed goods object itself, where the frame tab searches
                    // the adapter by id, then redraws the list.
                    goods.is_buy = 1;
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShort("success");
                }

            }
        });
    }

    /**
     * 加载svga
     * @param url
     */
    private void loadSvga(String url) {
        // The cache folder is "http" inside the cache dir of FacebookSdk's application context,
        // not this fragment's context.
        Context context = FacebookSdk.getApplicationContext();
        File cacheDir = new File(context.getCacheDir(), "http");

        try {
            // Installs the platform HttpResponseCache capped at 134217728 bytes (128 MiB). An
            // IOException is only printed, and decoding still goes ahead.
            HttpResponseCache.install(cacheDir, 134217728L);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SVGAParser parser = new SVGAParser(getContext());
        // new URL throws MalformedURLException for an unparseable url before any decode starts,
        // and the exception is only printed.
        try {
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
