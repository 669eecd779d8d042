/*
 * Shows the user's own mall items in eight tabs over a ViewPager, with the star and ticket counts
 * read from UserPrefs at start. Pages get flag 2 through createArgs except the Message tab, which
 * uses flag 1. The same MessageFragment class serves both Message with flag 1 and Chatbox with
 * flag 2. tabTitles and the fragment list are filled in the same order, so index i of each names
 * the same page.
 */
package com.melrinex.phtt.frame.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.melrinex.phtt.views.tablayout.listener.OnTabSelectListener;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LiveCastPagerAdapter;

public class MallMineActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_star)
    TextView starTV;
    @BindView(R.id.tv_ticket)
    TextView ticketTv;

    List fragments = new ArrayList<>();
    String[] tabTitles = new String[8];
    private String source = "";


    private Bundle createArgs(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        return bundle;
    }

    @Override
    public void initTabs() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            source = bundle.getString("source");
        }
        // In this class the counters are set only here, so they keep their starting values while
        // the screen is open.
        starTV.setText(UserPrefs.getStarCount(this));
        ticketTv.setText(UserPrefs.getTicketCount(this));
        tabTitles[0] = "Room Mode";

        tabTitles[1] = "Frame";
        tabTitles[2] = "Entrance";
        tabTitles[3] = "Message";
        tabTitles[4] = "Chatbox";
        tabTitles[5] = "Theme";
        tabTitles[6] = "Bag";
        tabTitles[7] = "Room ID";

        RoomModeFragment roomModeFragment = new RoomModeFragment();
        roomModeFragment.setArguments(createArgs(2));
        fragments.add(roomModeFragment);


        FrameFragment frameFragment = new FrameFragment();
        frameFragment.setArguments(createArgs(2));
        fragments.add(frameFragment);

        EntranceFragment entranceFragment = new EntranceFragment();
        entranceFragment.setArguments(createArgs(2));
        fragments.add(entranceFragment);

        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(createArgs(1));
        fragments.add(messageFragment);

        MessageFragment chatboxFragment = new MessageFragment();
        chatboxFragment.setArguments(createArgs(2));
        fragments.add(chatboxFragment);

        ThemeFragment themeFragment = new ThemeFragment();
        themeFragment.setArguments(createArgs(2));
        fragments.add(themeFragment);

        TicketFragment ticketFragment = new TicketFragment();
        ticketFragment.setArguments(createArgs(2));
        fragments.add(ticketFragment);

        RoomIdFragment roomIdFragment = new RoomIdFragment();
        roomIdFragment.setArguments(createArgs(2));
        fragments.add(roomIdFragment);

        LiveCastPagerAdapter pagerAdapter = new LiveCastPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // Any non-empty 'source' extra opens tab 6, the Bag page; otherwise the first tab stays
        // selected.
        if (!TextUtils.isEmpty(source)) {
            tabLayout.setCurrentTab(6);
        }else{
            tabLayout.setCurrentTab(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_mine;
    }

}
