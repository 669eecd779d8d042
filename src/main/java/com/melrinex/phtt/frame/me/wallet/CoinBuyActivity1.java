/*
 * Hosts a two-page ViewPager for buying one of two currencies. Page 0 is a purchase fragment
 * chosen by the intent's int extra type: 0, or no extra, gives CoinBuyFragment with argument type
 * 1, and anything else gives GoldBuyFragment with type 2. Page 1 is CoinHistoryFragment given the
 * raw type. Two tab TextViews switch pages, and the page listener keeps their selected state in
 * step. The activity registers with EventBus in initData and unregisters in onDestroy; between
 * those calls, a TipEvent shows a one-button dialog.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.TipEvent;

import org.greenrobot.eventbus.ThreadMode;

public class CoinBuyActivity1 extends BaseActivity {
    @BindView(R.id.tv_explore_main_one)
    TextView mTvOne;
    @BindView(R.id.tv_explore_main_two)
    TextView mTvTwo;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Page order is fixed: purchase fragment at index 0, history at index 1, matching the two tab
     * ids.
     */
    private List fragments;
    private int type;
    private CoinBuyFragment coinBuyFragment;
    private GoldBuyFragment goldBuyFragment;
    private CoinHistoryFragment coinHistoryFragment;
    /**
     * These start empty but become whatever getString returns once extras exist, which can be
     * null; createFragmentArgs checks them with TextUtils.isEmpty, which accepts null.
     */
    private String shareAvatar = "";
    private String shareName = "";
    private String shortId = "";

    /**
     * Always puts type. The three share extras are added only for type 2 with a non-empty shortId.
     * With intent type 1 and short_id "a1", GoldBuyFragment gets type 2 plus the share extras,
     * while history gets type 1 alone.
     */
    private Bundle createFragmentArgs(int type) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        if (type == 2 && !TextUtils.isEmpty(shortId)) {
            b.putString("short_id", shortId);
            b.putString("share_name", shareName);
            b.putString("share_avatar", shareAvatar);
        }
        return b;
    }


    /**
     * Delivered on the main thread. The event is ignored when it is null, has empty text, or
     * arrives while the activity is finishing. Any dialog already showing is dismissed first, so
     * at most one tip is on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowTipEvent(TipEvent aEvent) {
        if (aEvent != null && !isFinishing() && !TextUtils.isEmpty(aEvent.text)) {
            if (tipDialog != null) {
                tipDialog.dismiss();
                tipDialog = null;
            }
            tipDialog = new SelectDialog(this).setContentTitle(aEvent.text).setSignalBtn();
            tipDialog.showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    private SelectDialog tipDialog;

    @OnClick({R.id.tv_explore_main_one, R.id.tv_explore_main_two})
    public void onTabTagsClick(View view) {
        switch (view.getId()) {
            case R.id.tv_explore_main_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_explore_main_two:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_buy1;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when the key is absent, which selects the Gem page.
                type = bundle.getInt("type");
                shortId = bundle.getString("short_id");
                shareName = bundle.getString("share_name");
                shareAvatar = bundle.getString("share_avatar");
            }
        }
        fragments = new ArrayList(2);
        if (type == 0) {
            mTvOne.setText("Gem");
            coinBuyFragment = new CoinBuyFragment();
            coinBuyFragment.setArguments(createFragmentArgs(1));
            fragments.add(coinBuyFragment);
        } else {
            mTvOne.setText("Star");
            goldBuyFragment = new GoldBuyFragment();
            goldBuyFragment.setArguments(createFragmentArgs(2));
            fragments.add(goldBuyFragment);
        }
        coinHistoryFragment = new CoinHistoryFragment();
        coinHistoryFragment.setArguments(createFragmentArgs(type));
        fragments.add(coinHistoryFragment);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both tabs are cleared before one is set, so exactly one tab shows as selected.
                mTvOne.setSelected(false);
                mTvTwo.setSelected(false);
                switch (position) {
                    case 0:
                        mTvOne.setSelected(true);
                        break;
                    case 1:
                        mTvTwo.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // The first tab is selected by hand, because setCurrentItem(0) on a pager already at 0
        // doesn't fire onPageSelected.
        mTvOne.setSelected(true);
        viewPager.setCurrentItem(0);
    }
}
