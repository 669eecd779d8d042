/*
 * Hosts three tabs, Related, Rooms and Explore, in a pager with a sliding tab bar, and routes
 * three header buttons to the search, campaign and event screens. initViews fills pageTitles and
 * fragments at matching indices, so the title at index i names the fragment at index i. The
 * adapter is set on the pager before the tab bar is attached to it, and the Rooms tab is selected
 * at start.
 */
package com.melrinex.phtt.frame.home;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.frame.campaigns.CampaignActivity;
import com.melrinex.phtt.frame.event.RoomEventActivity;
import com.melrinex.phtt.frame.search.topic.SearchActivity;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;

import app.adapter.LiveCastPagerAdapter;

public class FamilyFragment extends BaseFragment {

    @BindView(R.id.slidingTabLay)
    SlidingTabLayout slidingTabLayout;

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    private LiveCastPagerAdapter pagerAdapter;
    List fragments = new ArrayList<>();
    /**
     * Sized for exactly three titles, so adding a tab needs a larger array and a matching
     * fragment.
     */
    String[] pageTitles = new String[3];
    private FamilyRelatedFragment relatedFragment;
    private FamilyCastFragment castFragment;
    private FamilyPartyFragment partyFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        pageTitles[0] = "Related";
        pageTitles[1] = "Rooms";
        pageTitles[2] = "Explore";
        // With three pages, a limit of 3 keeps every tab alive once it is created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);

        relatedFragment = new FamilyRelatedFragment();
        fragments.add(relatedFragment);

        castFragment = new FamilyCastFragment();
        fragments.add(castFragment);

        partyFragment = new FamilyPartyFragment();
        fragments.add(partyFragment);

        pagerAdapter = new LiveCastPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager, pageTitles);
        // Index 1 is Rooms, the cast fragment.
        slidingTabLayout.setCurrentTab(1);
    }

    @OnClick({R.id.cam_join, R.id.event_home, R.id.search_btn})
    public void onClickCam(View view) {
        // One handler serves all three buttons and picks the target screen by view id.
        switch (view.getId()) {
            case R.id.search_btn:
                Bundle bundle = new Bundle();
                // The search screen gets an int under the key flag; this screen passes 4.
                bundle.putInt("flag", 4);
                openActivityWithBundle(SearchActivity.class, bundle);
                break;
            case R.id.cam_join:
                openActivity(CampaignActivity.class);
                break;

            case R.id.event_home:
                openActivity(RoomEventActivity.class);
                break;

        }
    }
}
