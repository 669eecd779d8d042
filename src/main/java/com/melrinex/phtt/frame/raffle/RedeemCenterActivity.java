/*
 * Shows the skin voucher store: on start it loads the skin list into a SkinVoucherAdapter and
 * fills two voucher slots with their images and counts. The adapter calls back into onBuy and
 * onSend. Buying sends a redeem request, and selling asks for confirmation first; both replies
 * refresh the voucher slots through showVouchers. Each request dismisses the loading dialog in
 * both its success and failure callbacks, and a failure is reported as a short toast. presenter
 * must be set in initViews before any request method runs.
 */
package com.melrinex.phtt.frame.raffle;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SkinMallEntity;
import com.melrinex.phtt.bean.SkinMallListEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.VoucherSkinCodeDialog;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;
import listener.RefreshListener;

import java.util.List;

import app.api.RemoteApi;
import app.ui.base.HttpCallback;
import app.adapter.SkinVoucherAdapter;

public class RedeemCenterActivity extends BaseActivity implements SkinVoucherAdapter.VoucherListener, RefreshListener {
    /**
     * Created in initViews; every request in this class goes through it.
     */
    private RemoteApi presenter;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.s_skin)
    FrescoImageView sSkin;
    @BindView(R.id.m_skin)
    FrescoImageView mSkin;
    @BindView(R.id.s_num_tv)
    TextView sNumTv;
    @BindView(R.id.m_num_tv)
    TextView mNumTv;
    private SkinVoucherAdapter adapter;
    private int page = 1;
    private String keyword = "";
    /**
     * Filled from the list reply's gem_price when it is present; both stay 0 until then.
     */
    private int normalGemPrice = 0;
    private int epicGemPrice = 0;

    /**
     * Called once the user confirms in onSend. It requests fetchSkinDetail for the skin's id and,
     * on success, redraws the voucher slots from the reply's voucher_num.
     */
    private void resellSkin(SkinMallEntity skinMallEntity){
        showLoadingDialog("");
        subscribeWithLifecycle(presenter.fetchSkinDetail(skinMallEntity.id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                dismissLoading();
                if(result!=null) {
                    // Here data is cast to SkinMallEntity, not the list type that loadSkins uses,
                    // so the cast follows the shape of this endpoint's reply.
                    List<SkinMallEntity> dataList = ((SkinMallEntity) result.data).voucher_num;
                    showVouchers(dataList);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Fills at most two slots: entry 0 goes to the s views and entry 1 to the m views. With three
     * entries only the first two are shown. An empty list changes nothing, and a one-entry list
     * leaves the second slot as it was. loadSkins checks voucher_num for null before calling this.
     */
    private void showVouchers(List<SkinMallEntity> dataList) {
        if (dataList.size()>0) {
            sSkin.setImageUri(dataList.get(0).img);
            sNumTv.setText("X  " + dataList.get(0).num);
            if (dataList.size()>1) {
                mSkin.setImageUri(dataList.get(1).img);
                mNumTv.setText("X  " + dataList.get(1).num);
            }
        }
    }

    /**
     * Sends giftSkin for the skin with the given count. A null or empty num, as onBuy passes,
     * makes the success path show a VoucherSkinCodeDialog built from the reply; any other num only
     * toasts Success. Both paths first redraw the voucher slots.
     */
    public void redeemSkin(SkinMallEntity entity,String num){
        showLoadingDialog("");
        subscribeWithLifecycle(presenter.giftSkin(entity.id,num), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                dismissLoading();
                if(result!=null) {
                    List<SkinMallEntity> dataList = ((SkinMallEntity) result.data).voucher_num;
                    showVouchers(dataList);
                    if (TextUtils.isEmpty(num)) {
                        new VoucherSkinCodeDialog(RedeemCenterActivity.this,(SkinMallEntity) result.data).showDialog();
                    }else {
                        ToastUtils.showShort("Success");
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }


    // Asks for confirmation before selling the skin back for gems.
    @Override
    public void onSend(SkinMallEntity data) {
        // A null item from the adapter is ignored. The skin's gem_price is put into the prompt
        // through %s.
        if (data!=null) {
            new SelectDialog(this)
                    .setContentTitle(String.format("Selling back this item will grant you %s gems. If you agree to sell, it cannot be undone.", data.gem_price))
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            // Only the right button sells; the left callback sends no request.
                            resellSkin(data);
                        }
                    }).setRightTitle("Resale")
                    .showDialog();
        }
    }


    @Override
    public void onLoadMore() {
        // The page counter goes up, then loadSkins refetches and replaceAll replaces the adapter's
        // rows.
        page++;
        loadSkins();
    }

    @Override
    public void onRefresh() {
        page = 1;
        keyword = "";
        loadSkins();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redeem_center;
    }

    @Override
    public void onBuy(SkinMallEntity item) {
            // Buying passes an empty count, which sends redeemSkin's success path to the code
            // dialog.
            if (item==null) return;
            redeemSkin(item,"");
    }

    @Override
    public void initViews() {
        presenter = new RemoteApi();
        adapter = new SkinVoucherAdapter(this, 0);
        // The adapter listener and the refresh listener are hooked up before the first load, so
        // callbacks are in place when rows appear.
        adapter.setListener(this);
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(adapter);
        // The dialog shown here is dismissed in loadSkins' callbacks; retries and refreshes call
        // loadSkins without showing it again.
        showLoadingDialog("");
        loadSkins();
    }
    private void loadSkins(){
        subscribeWithLifecycle(presenter.fetchSkinSince(""), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                dismissLoading();
                if(result!=null) {
                    List<SkinMallEntity> dataList = ((SkinMallListEntity) result.data).list;
                    // replaceAll swaps in the new rows, and loadSuccess is given the same list.
                    adapter.replaceAll(dataList);
                    recyclerView.loadSuccess(((SkinMallListEntity) result.data).list);
                    // voucher_num and gem_price are each applied only when non-null; otherwise the
                    // previous slots and prices stay.
                    if (((SkinMallListEntity) result.data).voucher_num!=null){
                        List<SkinMallEntity> voucherList = ((SkinMallListEntity) result.data).voucher_num;
                        showVouchers(voucherList);
                    }
                    if (((SkinMallListEntity) result.data).gem_price!=null){
                        normalGemPrice = ((SkinMallListEntity) result.data).gem_price.normal;
                        epicGemPrice = ((SkinMallListEntity) result.data).gem_price.epic;
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
                // The error view's retry calls loadStart and then repeats the same request, so the
                // user can retry a failing load as often as they tap.
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    loadSkins();
                });
            }
        });
    }
}
