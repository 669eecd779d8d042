/*
 * Shows the user's wallet totals above two swipeable record lists: coins on the first page and
 * cash on the second. Each list is an IncomeFragment told its kind by a "flag" argument. initData
 * builds both fragments, keeps the ViewPager and the radio buttons in step through two listeners,
 * and opens the tab chosen by the "type" extra. The wallet is fetched on every resume, and the
 * last reply is kept for the cash-out button. EventBus events add to the shown coin count, replace
 * the cash text, or reload both lists after a cash or login change.
 */
package com.melbetra.phtt.ui.check;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.FragmentListAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.WalletEntity;
import app.model.CashChangeEvent;
import app.model.CoinsUpdateEvent;
import app.model.LoginChangeEvent;
import app.api.RemoteApi;
import com.melrinex.phtt.utils.EventTracker2;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIncomeActivity extends BaseActivity {
    @BindView(R.id.tv_gold)
    TextView coinTv;
    @BindView(R.id.tv_cash)
    TextView cashTv;
    @BindView(R.id.tv_notice)
    TextView noticeTv;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rg_btn)
    RadioGroup radioGroup;
    @BindView(R.id.rb_post)
    RadioButton postBtn;
    @BindView(R.id.rb_visitors)
    RadioButton visitorBtn;
    /**
     * Comes from the "type" intent extra and is 0 when that extra is absent. 0 opens the first tab
     * and any other value opens the second.
     */
    private int type;
    private IncomeFragment postFragment, visitorFragment;
    private List<BaseFragment> fragments;
    private RemoteApi walletModel;
    /**
     * Holds the last wallet loaded. It stays null until the first successful reply, and cash-out
     * does nothing until then.
     */
    private WalletEntity wallet;

    private Bundle createFragmentArgs(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        return bundle;
    }

    /**
     * Replies with no data are ignored, which leaves the old totals and the cached wallet in
     * place.
     */
    private void loadWallet() {
        addSubscriber(walletModel.getWallet(), new HttpCallback<HttpResult<WalletEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WalletEntity> data) {
                if (data.data != null)
                    showWallet(data.data);
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }

    private void showWallet(WalletEntity wallet) {
        this.wallet = wallet;
        coinTv.setText(wallet.coin);
        cashTv.setText(wallet.cash);
        noticeTv.setText(wallet.parities);
        contentTv.setText(wallet.notice);
    }

    /** Marks the selected tab's button in bold. */
    private void setBoldStyle(RadioButton button, boolean bold) {
        button.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_income;
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so events arrive only between those two
        // calls.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) type = bundle.getInt("type");
        }
        walletModel = new RemoteApi();
        fragments = new ArrayList<>();
        postFragment = new IncomeFragment();
        postFragment.setArguments(createFragmentArgs(0));
        fragments.add(postFragment);
        visitorFragment = new IncomeFragment();
        visitorFragment.setArguments(createFragmentArgs(1));
        fragments.add(visitorFragment);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping selects a page. Checking the matching button then fires the radio
                // listener, which sets the same item again and re-applies the bold style.
                viewPager.setCurrentItem(position);
                setBoldStyle(postBtn, false);
                setBoldStyle(visitorBtn, false);
                if (position == 0) {
                    setBoldStyle(postBtn, true);
                    postBtn.setChecked(true);
                    EventTracker2.trackFirstTab();
                } else {
                    setBoldStyle(visitorBtn, true);
                    visitorBtn.setChecked(true);
                    EventTracker2.trackSecondTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With two pages, a limit of 1 keeps the off-screen page's fragment instead of destroying
        // it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // analytics hook for the checked change
            com.bytedance.applog.tracker.Tracker.onCheckedChanged(group, checkedId);
            setBoldStyle(postBtn, false);
            setBoldStyle(visitorBtn, false);
            // Button checks drive the pager: rb_post shows page 0 and rb_visitors shows page 1.
            // The chosen button is made bold after both have been reset.
            switch (checkedId) {
                case R.id.rb_post:
                    setBoldStyle(postBtn, true);
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_visitors:
                    setBoldStyle(visitorBtn, true);
                    viewPager.setCurrentItem(1);
                    break;
            }
        });
        // Checking a button here runs the radio listener above, which moves the pager to the
        // requested tab. For that reason this step has to come after the listener is set.
        if (type == 0)
            postBtn.setChecked(true);
        else
            visitorBtn.setChecked(true);
    }

    @OnClick(R.id.tv_cashout)
    public void onCashOutClick() {
        // Cash-out needs a loaded wallet and requireLogin returning true. The pay account and the
        // cash amount are passed to BindPhoneActivity as "pay" and "cash".
        if (wallet != null && UserPrefs.requireLogin(this)) {
            EventTracker2.trackCashOut();
            Bundle bundle = new Bundle();
            bundle.putString("pay", wallet.pay_account);
            bundle.putString("cash", wallet.cash);
            startActivity(BindPhoneActivity.class, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinsUpdateEvents(CoinsUpdateEvent event) {
        if (event != null && coinTv != null) {
            // The displayed count is parsed and the event's delta is added; for example, a shown
            // "120" with coins 30 becomes "150". The parse succeeds only if the text is a plain
            // integer.
            int value = Integer.valueOf(coinTv.getText().toString());
            String coins = String.valueOf(value + event.coins);
            coinTv.setText(coins);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashChangeEvent(CashChangeEvent event) {
        if (event != null) {
            cashTv.setText(event.cash);
            // Both lists are fetched again from their first page after the cash total changes.
            if (visitorFragment != null) visitorFragment.reload();
            if (postFragment != null) postFragment.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginChangeEvent event) {
        if (event != null) {
            // A login change reloads both lists but leaves the totals to the next loadWallet.
            if (visitorFragment != null) visitorFragment.reload();
            if (postFragment != null) postFragment.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on each resume refreshes the totals when the user returns from another screen,
        // such as cash-out.
        loadWallet();
    }
}
