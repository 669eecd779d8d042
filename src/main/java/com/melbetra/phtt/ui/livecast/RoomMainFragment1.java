/*
 * Builds the two-tab live screen, with a Livecast page and a Match page held in a pager behind a
 * sliding tab bar, opening on Match. The page listener swaps the header buttons: the event button
 * shows on Livecast and the gender filter on Match. A gender picked in the filter is saved through
 * UserUtils and pushed to the Match fragment, with "-1" used for reset. The raffle icon opens
 * RaffleActivity.
 */
package com.melbetra.phtt.ui.livecast;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melbetra.phtt.adapter.LiveTabPagerAdapter;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.ui.raffle.RaffleActivity;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.dialog.SelectLivingGenderBottomDialog;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class RoomMainFragment1 extends BaseFragment {
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.filter_img)
    ImageView imgFilter;
    @BindView(R.id.btn_event)
    ImageView imgBtn;
    @BindView(R.id.mlbb_img)
    ImageView mlbbImg;
    /**
     * The order in this list is page order and must line up with titles: index 0 is Livecast and
     * index 1 is Match.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    private LiveCastFragment liveCastFragment;
    /**
     * Kept so the filter callbacks can reach the Match page directly; it is null only before
     * initViews runs.
     */
    private LiveCastFragment2 liveCastFragment2;
    String[] titles = new String[2];
    private LiveTabPagerAdapter pagerAdapter;

    @Override
    protected int createLayout() {
        return R.layout.fragment_room_main1;
    }

    @Override
    public void initViews() {
        titles[0] = "Livecast";
        titles[1] = "Match";
        // With two pages, a limit of 2 keeps both fragments alive, so the Match page keeps its
        // filtered list when the user swaps tabs.
        viewPager.setOffscreenPageLimit(2);
        liveCastFragment = new LiveCastFragment();
        fragments.add(liveCastFragment);
        liveCastFragment2 = new LiveCastFragment2();
        fragments.add(liveCastFragment2);
        pagerAdapter = new LiveTabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting page 1 hides the event button, shows the filter and
                // slides the filter in, and page 0 does the reverse.
                imgFilter.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                imgBtn.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                if (position == 0) {
                    imgBtn.setAnimation(AnimationUtils.makeInAnimation(getContext(), false));
                } else {
                    imgFilter.setAnimation(AnimationUtils.makeInAnimation(getContext(), false));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added before the tabs are attached, so setCurrentTab(1) moving off page
        // 0 runs onPageSelected and sets the buttons for Match on first show.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(1);
    }

    @OnClick({R.id.filter_img, R.id.btn_event, R.id.mlbb_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_event://活动
                Intent intent = new Intent(getContext(), EventListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("LIVE_TYPE", "19");
                startActivity(intent);
                break;
            case R.id.filter_img://筛选器
                new SelectLivingGenderBottomDialog(getContext()).setListener(new SelectLivingGenderBottomDialog.OnSelectGenderListener() {
                    @Override
                    public void click(int gender) {
                        // The gender is saved as a string before filtering, so the stored choice
                        // and the shown list agree. Reset saves and sends "-1" the same way.
                        UserUtils.saveLivingGender(getContext(), String.valueOf(gender));
                        if (liveCastFragment2 != null) {
                            liveCastFragment2.filterByGender(String.valueOf(gender));
                        }
                    }

                    @Override
                    public void reset() {
                        UserUtils.saveLivingGender(getContext(), "-1");
                        if (liveCastFragment2 != null) {
                            liveCastFragment2.filterByGender("-1");
                        }
                    }

                    @Override
                    public void close() {

                    }
                }).showDialog();
                break;
            case R.id.mlbb_img:
                startActivity(RaffleActivity.class);
                break;
        }
    }
}
