/*
 * Shows the user's star and ticket counts and a five-page tabbed pager of owned-item lists.
 * initViews fills the titles and fragments lists in matching order, giving every fragment the
 * "flag" argument 2. It then attaches a pager adapter that reads both lists by position and links
 * the tab bar to the pager. Because each tab index must line up with a page index, the two lists
 * must stay the same length and in the same order.
 */
package com.melbetra.phtt.ui.me.mall;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MallMineActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout     tabLayout;
    @BindView(R.id.view_pager)
    ViewPager     viewPager;
    @BindView(R.id.tv_star)
    TextView      starTV;
    @BindView(R.id.tv_ticket)
    TextView      ticketTv;
    /**
     * This list is filled in initViews, and the adapter reads from it. Its indices match those of
     * titles.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String>   titles    = new ArrayList<>();

    @Override
    protected int createLayout() {
        return R.layout.activity_mall_mine;
    }

    /**
     * The fragments read the int stored under "flag" as their mode.
     */
    private Bundle createFragmentArgs(int which) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", which);
        return bundle;
    }

    @Override
    public void initViews() {
        // The counts are read once, when the views are set up, so they are not refreshed while
        // this screen stays open.
        starTV.setText(UserUtils.getStar(this));
        ticketTv.setText(UserUtils.getTicket(this));

        // The order here sets the tab order and must match the order of the fragments added below.
        // For example, title 3 ("Bag") pairs with fragment 3, the TicketFragment.
        titles.add("Frame");
        titles.add("Entrance");
        titles.add("Theme");
        titles.add("Bag");
        titles.add("Room ID");

        Fragment frameFragment = new FrameFragment();
        // Every page receives the value 2, so each fragment runs in the same mode.
        frameFragment.setArguments(createFragmentArgs(2));
        fragments.add(frameFragment);

        Fragment entranceFragment = new EntranceFragment();
        entranceFragment.setArguments(createFragmentArgs(2));
        fragments.add(entranceFragment);

        Fragment themeFragment = new ThemeFragment();
        themeFragment.setArguments(createFragmentArgs(2));
        fragments.add(themeFragment);

        Fragment ticketFragment = new TicketFragment();
        ticketFragment.setArguments(createFragmentArgs(2));
        fragments.add(ticketFragment);

        Fragment roomIDFragment = new RoomIdFragment();
        roomIDFragment.setArguments(createFragmentArgs(2));
        fragments.add(roomIDFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from getPageTitle and keeps tabs and pages in sync.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This selects the page again on a tab tap, on top of the link that
                // setupWithViewPager already makes.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // The pager opens on the first page, "Frame".
        viewPager.setCurrentItem(0);

    }

    /**
     * This is an inner class, so it reads the activity's lists directly. The count and titles come
     * from those lists and not from stored copies.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are returned from the prebuilt list, so the same instance comes back for a
            // given position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This assumes that titles holds at least as many entries as fragments.
            return titles.get(position);
        }

    }
}
