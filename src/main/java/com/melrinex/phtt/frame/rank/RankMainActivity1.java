/*
 * Shows a two-tab ranking screen: a board page and a seasonal page in a pager switched by a
 * sliding tab layout. The background image and the notice icon follow the selected tab. The board
 * page's rank type arrives by RankTabEvent and is stored, so returning to the board tab restores
 * its background. CycleEvent text feeds the notice dialog. An int extra "Join_type" equal to 1
 * opens the screen on the seasonal tab.
 */
package com.melrinex.phtt.frame.rank;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.dialog.RankTipDialog;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.melrinex.phtt.views.tablayout.listener.OnTabSelectListener;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.LiveCastPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CycleEvent;
import app.model.RankTabEvent;

public class RankMainActivity1 extends BaseActivity {

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.bg_img)
    FrescoImageView bgImg;
    @BindView(R.id.notice_img)
    ImageView noticeImg;

    RankBoardFragment rankBoardFragment;
    SeasonalRankFragment seasonalRankFragment;
    /**
     * Index 0 is the board page and index 1 the seasonal page, matching tabTitles.
     */
    private List fragments = new ArrayList();
    String[] tabTitles = new String[2];
    private String noticeContent = "";
    /**
     * Last rank type reported by RankTabEvent; used for the background whenever the board tab is
     * showing.
     */
    private String currentRankType = "wealth";
    /**
     * Stays 0 when the intent has no extras or no "Join_type" key.
     */
    private int joinType;

    @Override
    public void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank1;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            joinType = bundle.getInt("Join_type", 0);
        }
        EventBus.getDefault().register(this);

        tabTitles[0] = "Board";
        tabTitles[1] = "Seasonal";
        rankBoardFragment = new RankBoardFragment();
        fragments.add(rankBoardFragment);
        seasonalRankFragment = new SeasonalRankFragment();
        fragments.add(seasonalRankFragment);

        LiveCastPagerAdapter adapter = new LiveCastPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The tab layout is linked only after the pager has its adapter, and gets one title per
        // page.
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setCurrentTab(0);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                // The seasonal tab hides the notice icon with INVISIBLE, which keeps its layout
                // space, and uses its own background. The board tab shows the icon again and
                // restores the background for the stored rank type.
                if (position == 1) {
                    noticeImg.setVisibility(View.INVISIBLE);
                    updateBackground("seasonal");
                } else if (position == 0) {
                    noticeImg.setVisibility(View.VISIBLE);
                    updateBackground(currentRankType);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Opened to go straight to the seasonal tab
        if (joinType == 1) {
            // Besides switching tab, this sets the icon and background directly, the same as the
            // listener's seasonal branch.
            tabLayout.setCurrentTab(1);
            noticeImg.setVisibility(View.INVISIBLE);
            updateBackground("seasonal");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(CycleEvent event) {
        if (null == event)
            return;
        if (isFinishing())
            return;
        noticeContent = event.text;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChange(RankTabEvent event) {
        if (null == event)
            return;
        if (isFinishing())
            return;
        currentRankType = event.rankType;
        if (viewPager.getCurrentItem() == 0) {
            updateBackground(currentRankType);
        }
    }

    /**
     * Maps a rank type string to a background drawable; an unknown string leaves the current image
     * in place. Example: "room" sets bg_rank_rooms, while "lives" matches no case and changes
     * nothing.
     */
    private void updateBackground(String rankType) {
        switch (rankType) {
            case "wealth":
                bgImg.setImageUrilocal(R.drawable.bg_rank_wealth);
                break;
            case "star":
                bgImg.setImageUrilocal(R.drawable.bg_rank_star1);
                break;
            case "room":
                bgImg.setImageUrilocal(R.drawable.bg_rank_rooms);
                break;
            case "intimacy":
                bgImg.setImageUrilocal(R.drawable.bg_rank_intimacy);
                break;
            case "seasonal":
                bgImg.setImageUrilocal(R.drawable.seasonal_bg);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.notice_img)
    public void onClickNotice() {
        RankTipDialog dialog = new RankTipDialog(this, noticeContent);
        dialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
