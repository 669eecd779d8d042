/*
 * Wallet screen that shows diamond, gold and ticket balances and leads to the purchase screens.
 * Each onResume reloads the wallet through RemoteApi and connects the billing helper for in-app
 * products. When setup finishes, outstanding purchases are sent to the server for verification
 * with their signatures, the returned balances are shown and cached in UserPrefs, and purchases in
 * the purchased state are then consumed.
 */
package com.melrinex.phtt.frame.me.wallet;


import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import billing.BillingConfig;
import billing.BillingHelper;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.WalletDetailEntity;
import com.melrinex.phtt.bean.WalletEntity;
import com.melrinex.phtt.frame.mall.MallMainActivity;
import app.api.RemoteApi;
import com.melrinex.phtt.utils.AnalyticsUtils2;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {

  @BindView(R.id.tv_gem)
  TextView gemTv;
  @BindView(R.id.tv_gold)
  TextView goldTv;

  @BindView(R.id.tv_ticket)
  TextView ticketTv;

  /**
   * Set in initViews, so only the first wallet load after creation shows the loading dialog and
   * later resumes reload silently.
   */
  private boolean loading;
  private RemoteApi userRepository;
  //钻石
  private BillingHelper billingHelper;

  private RemoteApi walletModel;

  @Override
  protected int getLayoutId() {
    return R.layout.activitty_my_wallet;
  }

  @Override
  public void initData() {
    super.initData();
    userRepository = new RemoteApi();
    walletModel = new RemoteApi();
  }

  @Override
  public void initViews() {
    loading = true;
  }

  private void loadWallet() {
    if (loading) {
      loading = false;
      showLoading(null);
    }

    addSubscriber(walletModel.getWallet(),
        new HttpCallback<HttpResult<WalletEntity>>() {

          @Override
          protected void onFail(String msg) {
            hideLoading();
            showToast(msg);
          }

          @Override
          protected void onSuccess(HttpResult<WalletEntity> httpResult) {
            hideLoading();
            // A success without data still hides the dialog but leaves the shown balances
            // unchanged.
            if (httpResult.data != null) {
              showWallet(httpResult.data);
            }
          }

        });
  }

  /*
   * 钻石
   * */
  @OnClick(R.id.tv_gem_buy)
  public void onBuyClick() {
    Bundle bundle = new Bundle();
    // Diamonds and gold share the CoinBuyActivity1 screen. The type extra, 0 here and 1 in
    // onGoldClick, selects which one.
    bundle.putInt("type", 0);
    startActivity(CoinBuyActivity1.class, bundle);
  }

  /*
   * 金币
   * */
  @OnClick(R.id.tv_gold_buy)
  public void onGoldClick() {
    Bundle bundle = new Bundle();
    bundle.putInt("type", 1);
    startActivity(CoinBuyActivity1.class, bundle);
  }

  /*
  * 票券
  * */
  @OnClick(R.id.tv_ticket_buy)
  public void onTicketClick() {
    Bundle bundle = new Bundle();
    // Tickets go to the mall screen instead, with a "source" extra of "tickets".
    bundle.putString("source", "tickets");
    startActivity(MallMainActivity.class, bundle);
  }


  private void consumePurchase(Purchase purchase) {
    // An exception from consuming one purchase is printed and swallowed, so consumePurchases goes
    // on with the remaining items.
    try {
      // 仅消耗已完成购买的订单
      if (purchase.getPurchaseState() == 1) {
        billingHelper.consume(this, purchase.getPurchaseToken());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void consumePurchases(List<Purchase> purchases) {
    for (Purchase item : purchases) {
      consumePurchase(item);
    }
  }

  private void showGold(WalletDetailEntity entity, boolean sync) {
    UserPrefs.saveGold(this, entity.gold);
    goldTv.setText(entity.gold);
  }


  private void showGem(WalletDetailEntity entity, boolean sync) {
    UserPrefs.setDiamond(this, entity.diamond);
    gemTv.setText(entity.diamond);
  }

  private void submitPurchases(final List<Purchase> purchases) {
    AnalyticsUtils2.trackPurchaseSubmit(purchases.size());
    showLoading(null, false);

    // Each purchase is sent as its raw JSON plus its signature, all packed into one JSON array
    // string, so a single request verifies the whole batch.
    JsonArray array = new JsonArray();
    for (Purchase purchase : purchases) {
      JsonObject purchaseJson = new JsonObject();
      purchaseJson.addProperty("inapp_purchase_data", purchase.getOriginalJson());
      purchaseJson.addProperty("inapp_data_signature", purchase.getSignature());
      array.add(purchaseJson);
    }

    addSubscriber(userRepository.verifyPurchases(array.toString(), ""),
        new HttpCallback<HttpResult<WalletDetailEntity>>() {

          @Override
          protected void onFail(String msg) {
            showToast(msg);
            hideLoading();
          }

          @Override
          protected void onSuccess(HttpResult<WalletDetailEntity> httpResult) {
            showToast(httpResult.message);
            if (httpResult.data != null) {
              showGold(httpResult.data, true);
              showGem(httpResult.data, true);
            }
            // Purchases are consumed only after the server accepts the batch. After a failed
            // verification they stay unconsumed and are queried again on the next billing setup.
            consumePurchases(purchases);
            hideLoading();
          }

        });
  }

  private void showWallet(WalletEntity walletEntity) {
    // The wallet reply calls the diamond field u_diamond, while the verify reply uses diamond.
    // Both end up in the same text view and preference.
    gemTv.setText(walletEntity.u_diamond);
    goldTv.setText(walletEntity.gold);
    ticketTv.setText(walletEntity.tickets);
    UserPrefs.setDiamond(this, walletEntity.u_diamond);
    UserPrefs.saveGold(this, walletEntity.gold);
  }

  @Override
  public void onResume() {
    super.onResume();
    loadWallet();
    BillingHelper helper = BillingHelper.getInstance();
    // The config is attached before connect runs. Its callback reads billingHelper, which is
    // assigned from connect's return at the end of this method.
    helper.withConfig(this, new BillingConfig() {

      @Override
      public void onSetupFinished(boolean isSuccess) {
        super.onSetupFinished(isSuccess);

        //检测钻石购买情况
        if (billingHelper != null) {
          billingHelper.queryPurchases(MyWalletActivity.this, (billingResult, purchases) -> {
          // A null or empty result submits nothing.
          if (purchases != null && !purchases.isEmpty()) {
            submitPurchases(purchases);
          }});
        }
      }

    });

    billingHelper = helper.connect(MyWalletActivity.this, MyWalletActivity.this, "inapp");
  }


}
