/*
 * A two-tab purchase screen in a ViewPager: the first tab buys one of two currencies, chosen by
 * the intent's type, and the second shows history. initViews reads type and the optional share
 * fields from the intent extras and builds both fragments with arguments from createArguments. It
 * then wires the pager and the two tab labels so that swiping and tapping keep the selected label
 * in step. It also registers with EventBus, so a BillingMessageEvent with a title shows a
 * one-button tip dialog in place of any open one.
 */
package com.melbetra.phtt.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.event.BillingMessageEvent;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinBuyActivity1 extends BaseActivity {

    @BindView(R.id.tv_explore_main_one)
    TextView mTvOne;
    @BindView(R.id.tv_explore_main_two)
    TextView mTvTwo;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<BaseFragment> fragments;
    private CoinHistoryFragment coinHistoryFragment;
    private CoinBuyFragment coinBuyFragment;
    private GoldBuyFragment goldBuyFragment;
    /**
     * Read from the intent extras; when there are no extras it stays 0, which selects the Gem tab.
     */
    private int type;
    private SelectDialog tipDialog;
    /**
     * The share fields start empty but become null if the extras lack those keys, since getString
     * returns null for a missing key; TextUtils.isEmpty in createArguments accepts null.
     */
    private String shareAvatar = "";
    private String shareName = "";
    private String shortId = "";

    /**
     * Builds fragment arguments for the given type, adding the share fields only for type 2 with a
     * non-empty shortId. For example, with intent type 2 and a short_id set, both the Star buy
     * fragment and the history fragment receive them; with intent type 0, neither does.
     */
    private Bundle createArguments(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        if (type == 2 && !TextUtils.isEmpty(shortId)) {
            arguments.putString("short_id", shortId);
            arguments.putString("share_name", shareName);
            arguments.putString("share_avatar", shareAvatar);
        }
        return arguments;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowTipEvent(BillingMessageEvent messageEntry) {
        // Ignored when the event is null, its title is empty or the activity is finishing, so no
        // dialog is shown on a closing window.
        if (messageEntry != null && !isFinishing() && !TextUtils.isEmpty(messageEntry.title)) {
            // Dismissing the old dialog first keeps at most one tip dialog on screen.
            if (null != tipDialog) {
                tipDialog.dismiss();
                tipDialog = null;
            }
            tipDialog = new SelectDialog(this).setContentTitle(messageEntry.title).setSignalBtn();
            tipDialog.showDialog();
        }
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                type = bundle.getInt("type");
                shortId = bundle.getString("short_id");
                shareName = bundle.getString("share_name");
                shareAvatar = bundle.getString("share_avatar");
            }
        }
        fragments = new ArrayList<>(2);
        // Only 0 picks the Gem buy fragment, with arguments type 1; any other value picks the Star
        // buy fragment, with arguments type 2.
        if (type == 0) {
            mTvOne.setText("Gem");
            coinBuyFragment = new CoinBuyFragment();
            coinBuyFragment.setArguments(createArguments(1));
            fragments.add(coinBuyFragment);
        } else {
            mTvOne.setText("Star");
            goldBuyFragment = new GoldBuyFragment();
            goldBuyFragment.setArguments(createArguments(2));
            fragments.add(goldBuyFragment);
        }

        coinHistoryFragment = new CoinHistoryFragment();
        // The history fragment gets the raw intent type, not the mapped 1 or 2.
        coinHistoryFragment.setArguments(createArguments(type));
        fragments.add(coinHistoryFragment);

        // A limit of 2 covers both pages, so neither fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing both labels first leaves only the current page's label selected.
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
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // Set directly because the listener only reacts to page changes, and the pager is already
        // on page 0.
        mTvOne.setSelected(true);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The dialog is also dismissed here so it is not left attached to the destroyed activity.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @OnClick({R.id.tv_explore_main_one, R.id.tv_explore_main_two})
    public void onTabTagsClick(View view) {
        switch (view.getId()) {
            // Tapping a label only moves the pager; onPageSelected then updates which label is
            // selected.
            case R.id.tv_explore_main_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_explore_main_two:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_coin_buy1;
    }
}
