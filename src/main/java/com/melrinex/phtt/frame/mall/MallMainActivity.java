/*
 * Hosts the mall screen: a tab strip over a ViewPager with eight item pages, star and ticket
 * counters, a recharge link and a 'mine' entry with a red-dot badge. initTabs builds the fragments
 * in the same order as tabTitles, so index i of both names the same page. Most pages get flag 1
 * through createArgs, while SpecialFragment and VipOnlyFragment get no arguments. The activity
 * registers with EventBus in initTabs and unregisters in onDestroy, and each PurchaseEvent updates
 * the counters and the badge.
 */
package com.melrinex.phtt.frame.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.melrinex.phtt.views.tablayout.listener.OnTabSelectListener;
import com.ganhigh.melrinex.R;

import app.adapter.LiveCastPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.PurchaseEvent;

public class MallMainActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_star)
    TextView starTv;
    @BindView(R.id.tv_recharge)
    TextView rechargeTv;
    @BindView(R.id.img_star)
    ImageView imgStar;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ticket_lay)
    LinearLayout ticketLay;
    @BindView(R.id.tv_ticket)
    TextView ticketTv;
    @BindView(R.id.small_red)
    RelativeLayout smallRed;

    /**
     * Raw list handed to the pager adapter; its order must match tabTitles.
     */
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
            // The optional 'source' extra chooses the first tab and hides recharge at the end of
            // this method.
            source = bundle.getString("source");
        }

        // Registered here and unregistered in onDestroy, so onStarUpdateClick gets PurchaseEvents
        // between those two points.
        EventBus.getDefault().register(this);
        tabTitles[0] = "Room Mode";
        tabTitles[1] = "Special";
        tabTitles[2] = "Frame";
        tabTitles[3] = "Entrance";
        tabTitles[4] = "Vip Only";
        tabTitles[5] = "Theme";
        tabTitles[6] = "Ticket";
        tabTitles[7] = "Room ID";

        RoomModeFragment roomModeFragment = new RoomModeFragment();
        roomModeFragment.setArguments(createArgs(1));
        fragments.add(roomModeFragment);

        SpecialFragment familyCardFragment = new SpecialFragment();
        fragments.add(familyCardFragment);

        FrameFragment frameFragment = new FrameFragment();
        frameFragment.setArguments(createArgs(1));
        fragments.add(frameFragment);

        EntranceFragment entranceFragment = new EntranceFragment();
        entranceFragment.setArguments(createArgs(1));
        fragments.add(entranceFragment);

        VipOnlyFragment vipOnlyFragment = new VipOnlyFragment();
        fragments.add(vipOnlyFragment);

        ThemeFragment themeFragment = new ThemeFragment();
        themeFragment.setArguments(createArgs(1));
        fragments.add(themeFragment);

        TicketFragment ticketFragment = new TicketFragment();
        ticketFragment.setArguments(createArgs(1));
        fragments.add(ticketFragment);

        RoomIdFragment roomIdFragment = new RoomIdFragment();
        roomIdFragment.setArguments(createArgs(1));
        fragments.add(roomIdFragment);

        LiveCastPagerAdapter pagerAdapter = new LiveCastPagerAdapter(getSupportFragmentManager(), fragments);


        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setCurrentTab(0);
        starTv.setText(UserPrefs.getStarCount(this));
        ticketTv.setText(UserPrefs.getTicketCount(this));

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                // Position 6 is the Ticket tab: it shows the ticket counter and divider and hides
                // recharge, and every other tab reverses that.
                rechargeTv.setVisibility(position == 6 ? View.GONE : View.VISIBLE);

                if (position == 6) {
                    line.setVisibility(View.VISIBLE);
                    ticketLay.setVisibility(View.VISIBLE);
                    rechargeTv.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.GONE);
                    ticketLay.setVisibility(View.GONE);
                    rechargeTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A non-empty source opens the matching tab: 'tickets' gives 6, 'entrance' 3 and
        // 'familycard' 1, and any other value stays on tab 0. Recharge is hidden for every
        // non-empty source.
        if (!TextUtils.isEmpty(source)) {
            if (source.equals("tickets")) {
                tabLayout.setCurrentTab(6);
            } else if (source.equals("entrance")) {
                tabLayout.setCurrentTab(3);
            } else if (source.equals("familycard")) {
                tabLayout.setCurrentTab(1);
            }
            rechargeTv.setVisibility(View.GONE);
        } else {
            rechargeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.tv_mine)
    public void onMineClick(){
        // Opening the owned-items screen clears the red dot that a purchase set.
        if (smallRed.isShown()) {
            smallRed.setVisibility(View.INVISIBLE);
        }
        openActivity(MallMineActivity.class);
    }

    @OnClick(R.id.tv_recharge)
    public void onRechargeClick(){
        Bundle bundle = new Bundle();
        // Opens the coin purchase screen with type 1.
        bundle.putInt("type", 1);
        openActivityWithExtras(CoinBuyActivity1.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarUpdateClick(PurchaseEvent event) {
        if (event != null && !isFinishing()) {
            starTv.setText(UserPrefs.getStarCount(this));
            ticketTv.setText(UserPrefs.getTicketCount(this));
            if (TextUtils.isEmpty(event.guid)) {
                if (!smallRed.isShown()) {
                    smallRed.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
