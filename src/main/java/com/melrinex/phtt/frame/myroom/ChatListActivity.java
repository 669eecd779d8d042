/*
 * Hosts a single ChatListFragment in a ViewPager through FragmentListAdapter, using the activity's
 * support fragment manager.
 */
package com.melrinex.phtt.frame.myroom;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FragmentListAdapter;

public class ChatListActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Raw list of the pager's fragments; only chatFragment is added, so the pager has exactly one
     * page.
     */
    private List fragments;
    private ChatListFragment chatFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    @Override
    public void initData() {
        fragments = new ArrayList();
        chatFragment = new ChatListFragment();
        fragments.add(chatFragment);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // Selects index 0, the only page.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
