/*
 * Four-page onboarding pager; each page is a GuideFragment told its place through a "type"
 * argument from 1 to 4. Pages post NextPageEvent over EventBus. This activity, registered in
 * initData and unregistered in onDestroy, then moves the pager forward, or opens MainActivity from
 * the last page. Swiping past the last page also opens MainActivity, tracked by the isDragging
 * flag in the page-change listener.
 */
package com.melrinex.phtt.frame.login.view;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.FragmentListAdapter;

import app.model.NextPageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class FirstGuideActivity extends BaseActivity {

    @BindView(R.id.guide_pager)
    ViewPager viewPager;
    private List fragments;
    private GuideFragment guidePage1;
    private GuideFragment guidePage2;
    private GuideFragment guidePage3;
    private GuideFragment guidePage4;
    /**
     * Set false when a drag starts and true once the pager settles or goes idle; if it is still
     * false at idle, the drag moved to no other page.
     */
    private boolean isDragging;

    private Bundle createPageArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes the pager. Positions 0 to 2 advance one page,
     * e.g. 2 goes to 3; position 3, the last of four, opens MainActivity instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartEvent(NextPageEvent event) {
        int currentPos = viewPager.getCurrentItem();
        if (currentPos < 3) {
            viewPager.setCurrentItem(currentPos + 1);
        } else {
            openActivity(MainActivity.class);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registered before the pages exist so that a NextPageEvent from any page is received;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        fragments = new ArrayList();
        guidePage1 = new GuideFragment();
        guidePage1.setArguments(createPageArgs(1));
        fragments.add(guidePage1);

        guidePage2 = new GuideFragment();
        guidePage2.setArguments(createPageArgs(2));
        fragments.add(guidePage2);

        guidePage3 = new GuideFragment();
        guidePage3.setArguments(createPageArgs(3));
        fragments.add(guidePage3);

        guidePage4 = new GuideFragment();
        guidePage4.setArguments(createPageArgs(4));
        fragments.add(guidePage4);

        // A limit of 4 covers all four pages, so none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            // Trace for a swipe on the last page: DRAGGING sets the flag false, and no SETTLING
            // follows because there is no next page. IDLE then sees false at position 3 and opens
            // MainActivity. A swipe that changes page passes through SETTLING and sets the flag
            // true first.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // a drag on the last page that did not settle anywhere opens the main screen
                        if (!isDragging && viewPager.getCurrentItem() == 3) {
                            openActivity(MainActivity.class);
                        }
                        isDragging = true;
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_guide;
    }

    @Override
    public void setupStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }
}
