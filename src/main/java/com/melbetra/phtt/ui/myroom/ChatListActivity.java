/*
 * Hosts one ChatListFragment in a ViewPager through TabPagerAdapter and shows it as page 0. The
 * fragment list and field are created in initViews, so both are null before it runs.
 */
package com.melbetra.phtt.ui.myroom;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.BaseFragment;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<BaseFragment> fragments;
    private ChatListFragment fragment;

    @Override
    public void initViews() {
        fragments = new ArrayList<>();
        fragment = new ChatListFragment();
        fragments.add(fragment);
        // With only one page, the offscreen limit of 1 has no neighbour to keep alive.
        viewPager.setOffscreenPageLimit(1);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_chat_list;
    }
}
