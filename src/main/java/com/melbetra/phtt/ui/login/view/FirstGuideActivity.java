/*
 * Runs a four-page onboarding pager and opens MainActivity when it is done. initViews gives each
 * GuideFragment page a "type" argument of 1 to 4 and registers the activity with EventBus. The
 * pages post GuideNextEvent, which onStartEvent turns into a step forward or, on the last page,
 * into opening MainActivity. A scroll-state listener also opens MainActivity when a drag on the
 * last page ends without settling. onDestroy unregisters, so events arrive only between the two
 * calls.
 */
package com.melbetra.phtt.ui.login.view;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.event.GuideNextEvent;
import com.melbetra.phtt.ui.MainActivity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstGuideActivity extends BaseActivity {

    @BindView(R.id.guide_pager)
    ViewPager viewPager;
    private List<BaseFragment> fragments;
    private GuideFragment firstFragment;
    private GuideFragment secondFragment;
    private GuideFragment thirdFragment;
    private GuideFragment fourthFragment;
    /**
     * Set by settling and by each idle, and cleared only by a drag, so an idle sees false only
     * when it directly follows a drag.
     */
    private boolean isSettling;

    @Override
    public void initStatusBar() {
        ScreenUtils.setTransparentStatusBar(this);
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_first_guide;
    }


    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        Bundle bundle;
        // List order is pager order, so index 3 is the type 4 page that both exit paths treat as
        // the last one.
        fragments = new ArrayList<>();
        firstFragment = new GuideFragment();
        bundle = new Bundle();
        bundle.putInt("type", 1);
        firstFragment.setArguments(bundle);
        fragments.add(firstFragment);
        secondFragment = new GuideFragment();
        bundle = new Bundle();
        bundle.putInt("type", 2);
        secondFragment.setArguments(bundle);
        fragments.add(secondFragment);

        thirdFragment = new GuideFragment();
        bundle = new Bundle();
        bundle.putInt("type", 3);
        thirdFragment.setArguments(bundle);

        fragments.add(thirdFragment);
        fourthFragment = new GuideFragment();
        bundle = new Bundle();
        bundle.putInt("type", 4);
        fourthFragment.setArguments(bundle);
        fragments.add(fourthFragment);


        // A limit of 4 covers every neighbour of any page, so all four fragments stay created
        // while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isSettling = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isSettling = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Example: pulling past the fourth page leaves the pager at rest, so the
                        // state goes from dragging to idle with the flag still false, and
                        // MainActivity opens. A swipe onto that page settles first, so it does
                        // not.
                        if (!isSettling) {
                            if (viewPager.getCurrentItem() == 3) {// 到第四个可以滑动
                                startActivity(MainActivity.class);
                            }
                        }
                        // A later idle, such as one after a page change from onStartEvent, cannot
                        // open MainActivity unless a new drag clears the flag first.
                        isSettling = true;
                        break;
                    default:
                        break;
                }
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Position 1 moves to 2, while position 3, the last page, opens MainActivity instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartEvent(GuideNextEvent event) {
        int position = viewPager.getCurrentItem();
        if (position < 3) {
            viewPager.setCurrentItem(position + 1);
        } else {
            startActivity(MainActivity.class);
        }
    }
}
