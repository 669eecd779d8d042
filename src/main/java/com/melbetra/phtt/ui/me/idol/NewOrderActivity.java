/*
 * Hosts two order fragments in a ViewPager with two text tabs above it. Tapping a tab moves the
 * pager, and the page listener marks only the matching tab as selected, so a swipe and a tap
 * highlight the tab the same way. Both fragments are made once in initViews and handed to the
 * pager adapter in list order, page 0 then page 1.
 */
package com.melbetra.phtt.ui.me.idol;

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

/**新单 列表*/

public class NewOrderActivity extends BaseActivity {

    @BindView(R.id.tv_explore_main_one)
    TextView mTvOne;
    @BindView(R.id.tv_explore_main_two)
    TextView mTvTwo;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<BaseFragment> pages;

    GrabSingleFragment grabFragment;
    SendSingleFragment sendFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order;
    }


    @Override
    public void initViews() {
        pages = new ArrayList<>();
        grabFragment = new GrabSingleFragment();
        sendFragment = new SendSingleFragment();
        pages.add(grabFragment);
        pages.add(sendFragment);
        // A limit of 2 keeps both pages alive while the other is shown, so neither fragment is
        // rebuilt on tab switches.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both tabs are cleared first so exactly one is selected after each page change.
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
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), pages));
        // The first tab is marked directly so it is highlighted from the start, not only after a
        // page change.
        mTvOne.setSelected(true);
        viewPager.setCurrentItem(0);
    }

    @OnClick({R.id.tv_explore_main_one, R.id.tv_explore_main_two})
    public void onTabTagsClick(View v) {
        // Tab order matches page order: the first tab is page 0 (the grab fragment), the second is
        // page 1 (the send fragment).
        switch (v.getId()) {
            case R.id.tv_explore_main_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_explore_main_two:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
