/*
 * Shows a two-page wallet screen, with a coin purchase page and a coin history page in a ViewPager
 * under two text tabs. initViews builds both fragments and hands them to a FragmentListAdapter. A
 * page-change listener keeps the tab selection in step with the pager, and tab clicks move the
 * pager, so the two directions meet in that listener.
 */
package com.melrinex.phtt.frame.me.wallet;


import com.melrinex.phtt.frame.me.wallet.PayMongoFragment;
import com.melrinex.phtt.frame.me.wallet.CoinHistoryFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.FragmentListAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.BaseFragment;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class PayMongoActivity extends BaseActivity {

    /**
     * Page order matters: index 0 is the purchase fragment and index 1 the history fragment,
     * matching the cases in both tab switches.
     */
    private List<BaseFragment> fragments;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_explore_main_one)
    TextView mTvOne;
    @BindView(R.id.tv_explore_main_two)
    TextView mTvTwo;
    private PayMongoFragment payFragment;
    private CoinHistoryFragment historyFragment;

    /**
     * Wraps a single int under the key "type", with a new Bundle on each call so the two fragments
     * never share one.
     */
    private Bundle createArguments( int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_buy1;
    }

    @Override
    public void initViews() {
        // Stays 0 when the activity was started without an intent or without extras, and
        // Bundle.getInt also returns 0 when the key is missing.
        int type=0;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                type = extras.getInt("type");
            }
        }

        fragments = new ArrayList<>(2);
        mTvOne.setText("Star");

        payFragment = new PayMongoFragment();
        payFragment.setArguments(createArguments( 2));
        fragments.add(payFragment);

        historyFragment = new CoinHistoryFragment();
        historyFragment.setArguments(createArguments( 2));
        fragments.add(historyFragment);

        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both tabs are cleared before one is set, so only the tab for the new position
                // appears selected; a position other than 0 or 1 would leave neither selected.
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
        });

        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // The first tab is selected directly because setCurrentItem(0) on a pager already at page
        // 0 need not fire onPageSelected.
        mTvOne.setSelected(true);
        viewPager.setCurrentItem(0);
    }

    @OnClick({R.id.tv_explore_main_one , R.id.tv_explore_main_two})
    public void onTabTagsClick(View view) {
        // Clicks from both tabs land here; the view id picks the page, and the page-change
        // listener then updates the tab highlight.
        switch (view.getId()) {
            case R.id.tv_explore_main_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_explore_main_two:
                viewPager.setCurrentItem(1);
                break;

        }
    }
}
