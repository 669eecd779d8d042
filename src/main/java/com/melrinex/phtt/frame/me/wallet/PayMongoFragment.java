/*
 * Shows the user's diamond and gold balances along with a list of coin packages fetched from the
 * server. initViews fills the balance labels and attaches the adapter. fetchData creates the API
 * client and starts the request, and a successful response hands the list to that adapter, which
 * must already exist by then. The adapter reports a chosen package through onCoinSelected, and the
 * policy link opens a web page screen.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.FacebookSdk;
import app.adapter.CoinBuyAdapter2;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.WebViewActivity;
import app.api.RemoteApi;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

import java.util.List;

public class PayMongoFragment extends BaseFragment implements CoinBuyAdapter2.CoinBuyListener {


    @BindView(R.id.self_tv)
    TextView diamondTv;
    @BindView(R.id.tv_gold)
    TextView goldTv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private CoinBuyAdapter2 adapter;
    private RemoteApi model;
    private List<CoinBuyEntity> coinBuyList;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_gold;
    }

    @Override
    public void initViews() {
        super.initViews();

        // The stored balances are strings, and removing ".00" turns "150.00" into "150", while a
        // value such as "150.50" is left unchanged.
        diamondTv.setText(UserPrefs.getDiamond(getContext()).replace(".00", ""));
        goldTv.setText(UserPrefs.getGold(getContext()).replace(".00", ""));

        initAdapter();

    }

    @Override
    protected void fetchData() {
        // A new RemoteApi is made on each fetchData call and kept in model for loadCoinBuys to
        // use.
        model = new RemoteApi();
        loadCoinBuys();
    }

    private void loadCoinBuys() {
        // The loading indicator is hidden in both callbacks, so a failed request does not leave it
        // showing.
        showLoading("");
        // fetchByType(1) chooses which type of package list the server returns.
        addSubscriber(model.fetchByType(1), new HttpCallback<HttpResult<List<CoinBuyEntity>>>() {

            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(HttpResult<List<CoinBuyEntity>> t) {
                hideLoading();
                // A null result skips the update and leaves the list as it was; otherwise the
                // adapter's contents are replaced rather than appended to.
                if (t != null) {
                    coinBuyList = t.data;
                    adapter.replaceAll(coinBuyList);
                    recyclerView.loadSuccess();
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter is built with the application context from FacebookSdk, and this fragment
        // registers itself as its selection listener.
        adapter = new CoinBuyAdapter2(FacebookSdk.getApplicationContext()); adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onCoinSelected(CoinBuyEntity entity) {
        getContext();
    }
    @OnClick({R.id.tv_policy})
    public void OnPolicyClick() {

        // The page title and address are passed to the web view screen under the keys "title" and
        // "url".
        Bundle bundle = new Bundle();
        bundle.putString("title", "Privacy Policy");
        bundle.putString("url", "http://www.app-site.example/privacy-policy.html");
        openActivityWithBundle(WebViewActivity.class, bundle);

    }
}
