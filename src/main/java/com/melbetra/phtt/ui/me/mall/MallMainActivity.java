/*
 * Hosts the mall screen: a TabLayout tied to a ViewPager over five goods fragments, a star and
 * ticket counter bar, and buttons to recharge or open the user's own goods. initViews registers
 * with EventBus and builds the fragments and titles in matching order. It then wires the pager and
 * the tab listener, and picks the start tab from the "source" extra. GoodsBoughtEvent posts from
 * the fragments refresh the counters while the activity runs, and onDestroy unregisters.
 */
package com.melbetra.phtt.ui.me.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.event.GoodsBoughtEvent;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.utils.UserInfoUtils;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallMainActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.small_red)
    RelativeLayout smallRed;
    @BindView(R.id.tv_star)
    TextView starTv;
    @BindView(R.id.tv_ticket)
    TextView ticketTv;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.img_star)
    ImageView imgStar;
    @BindView(R.id.tv_recharge)
    TextView rechargeTv;
    @BindView(R.id.ticket_lay)
    LinearLayout ticketLay;

    /**
     * Kept in the same order as titles. The pager adapter reads both lists by position, so a new
     * tab needs an entry in each.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    /**
     * Any non-empty "source" extra opens the Ticket tab. A missing key gives null, which
     * TextUtils.isEmpty treats as empty, so the first tab opens instead.
     */
    private String source = "";

    @Override
    protected int createLayout() {
        return R.layout.activity_mall_main;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            source = bundle.getString("source");
        }

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        titles.add("Frame");
        titles.add("Entrance");
        titles.add("Theme");
        titles.add("Ticket");
        titles.add("Room ID");

        Fragment frameFragment = new FrameFragment();
        // Each tab gets flag 1, which in FrameFragment and EntranceFragment selects the first of
        // their two list requests.
        frameFragment.setArguments(createFlagBundle(1));
        fragments.add(frameFragment);

        Fragment entranceFragment = new EntranceFragment();
        entranceFragment.setArguments(createFlagBundle(1));
        fragments.add(entranceFragment);

        Fragment themeFragment = new ThemeFragment();
        themeFragment.setArguments(createFlagBundle(1));
        fragments.add(themeFragment);

        Fragment tickeetFragment = new TicketFragment();
        tickeetFragment.setArguments(createFlagBundle(1));
        fragments.add(tickeetFragment);

        Fragment roomIdFragment = new RoomIdFragment();
        roomIdFragment.setArguments(createFlagBundle(1));
        fragments.add(roomIdFragment);

        MallPagerAdapter adapter = new MallPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);

        starTv.setText(UserInfoUtils.getStar(this));
        ticketTv.setText(UserInfoUtils.getTicket(this));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // Position 3 is the Ticket tab: it shows the ticket row and divider and hides
                // recharge, and every other tab does the reverse.
                rechargeTv.setVisibility(tab.getPosition() == 3 ? View.GONE : View.VISIBLE);
                if (tab.getPosition() == 3){
                    line.setVisibility(View.VISIBLE);
                    ticketLay.setVisibility(View.VISIBLE);
                    rechargeTv.setVisibility(View.GONE);

                }else {
                    line.setVisibility(View.GONE);
                    ticketLay.setVisibility(View.GONE);
                    rechargeTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // The tab listener is already added at this point. Through setupWithViewPager, moving the
        // pager from 0 to 3 selects tab 3, so onTabSelected shows the ticket row.
        if (!TextUtils.isEmpty(source)){
            viewPager.setCurrentItem(3);
            rechargeTv.setVisibility(View.GONE);
        }else {
            rechargeTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the prebuilt fragments, so each position always maps to the same instance; getCount
     * and titles follow the two lists.
     */
    class MallPagerAdapter extends FragmentPagerAdapter {

        public MallPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private Bundle createFlagBundle(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        return bundle;
    }

    @OnClick(R.id.tv_recharge)
    public void onRechargeClick(){
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startActivity(CoinBuyActivity1.class, bundle);
    }

    @OnClick(R.id.tv_mine)
    public void onMineClick(){
        // Tapping Mine hides the marker that an own purchase shows.
        if (smallRed.isShown()){
            smallRed.setVisibility(View.INVISIBLE);
        }
        startActivity(MallMineActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread for each GoodsBoughtEvent, and isFinishing skips closing screens.
     * The counters are reread from UserInfoUtils. An empty uid means a purchase for oneself rather
     * than a send, and it shows the red marker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarUpdateClick(GoodsBoughtEvent starUpdateEvent) {
        if (starUpdateEvent != null) {
            if (!isFinishing()) {
                starTv.setText(UserInfoUtils.getStar(this));
                ticketTv.setText(UserInfoUtils.getTicket(this));
                if (TextUtils.isEmpty(starUpdateEvent.uid)) {
                    if (!smallRed.isShown()){
                        smallRed.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
