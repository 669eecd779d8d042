/*
 * Hosts three MomentFragment tabs in a ViewPager behind three text labels, plus header buttons for
 * search, scan, daily check and posting. lazyLoad builds the tabs and the pager, so the tab fields
 * stay null until it runs; before then, the public methods that route to a tab do nothing. Label
 * selection follows the pager through onPageSelected, and label taps move the pager, so both paths
 * meet at setCurrentItem. Posting from the more button is gated by a permission check whose
 * request code 104 is matched again in permissionsResult.
 */
package com.melbetra.phtt.ui.explore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.constants.PermissionConstants;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.ui.activity.ScanHomeActivity;
import com.melbetra.phtt.ui.check.DailyCheckActivity;
import com.melbetra.phtt.ui.search.topic.SearchActivity;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.TrackUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class ExploreMainFragment extends BaseFragment2 {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_explore_main_one)
    TextView mTvOne;
    @BindView(R.id.tv_explore_main_two)
    TextView mTvTwo;
    @BindView(R.id.tv_explore_main_three)
    TextView mTvThree;

    /**
     * Pager pages in order: index 0, 1 and 2 are tabOneFragment, tabTwoFragment and
     * tabThreeFragment, which the switches below rely on.
     */
    private List<BaseFragment> fragments;

    /**
     * Lets callers from outside reach a tab's fragment by position without going through the pager
     * adapter.
     */
    private MomentFragment tabOneFragment;
    private MomentFragment tabTwoFragment;
    private MomentFragment tabThreeFragment;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_explore;
    }

    @OnClick(R.id.img_more)
    public void onMoreClick() {
        // When hasPermission returns true the editor opens at once. Otherwise permissionsResult
        // repeats the same two calls when it receives code 104, so both places must use the same
        // code.
        if (hasPermission(PermissionConstants.PERMISSION, 104)) {
            TrackUtils.trackPost();
            ChatNavigator.openPostEditor(getContext(), 0);
        }
    }

    @OnClick(R.id.img_coin)
    public void onCheckImgClick() {
        startActivity(DailyCheckActivity.class);
    }

    @OnClick(R.id.img_add)
    public void onPostClick() {
        TrackUtils.trackPost();
        ChatNavigator.openPostEditor(getContext(), 0);
    }

    @OnClick(R.id.img_search)
    public void onSearchImgClick() {
        startActivity(SearchActivity.class);
    }

    @OnClick(R.id.img_scan)
    public void onScanClick() {
        startActivity(ScanHomeActivity.class);
    }

    @OnClick(R.id.llayout_search)
    public void onSearchClick() {
        Bundle bundle = new Bundle();
        // flag 1 is the only difference from onSearchImgClick, which opens SearchActivity with no
        // bundle.
        bundle.putInt("flag", 1);
        startActivity(SearchActivity.class, bundle);
    }

    @Override
    protected void lazyLoad() {
        fragments = new ArrayList<>(4);

        // Flags 4, 1 and 5 are passed to the tabs under the key flag. The pager order, not the
        // flag value, decides which label a tab belongs to.
        tabOneFragment = new MomentFragment();
        tabOneFragment.setArguments(createBundle(4));
        fragments.add(tabOneFragment);

        tabTwoFragment = new MomentFragment();
        tabTwoFragment.setArguments(createBundle(1));
        fragments.add(tabTwoFragment);

        tabThreeFragment = new MomentFragment();
        tabThreeFragment.setArguments(createBundle(5));
        fragments.add(tabThreeFragment);

        // With three pages, a limit of 2 keeps all three tab pages alive whichever one is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears all three labels first so that exactly one is selected for a valid
                // position; a position outside 0 to 2 leaves none selected.
                mTvOne.setSelected(false);
                mTvTwo.setSelected(false);
                mTvThree.setSelected(false);

                switch (position) {
                    case 0:
                        mTvOne.setSelected(true);
                        break;
                    case 1:
                        mTvTwo.setSelected(true);
                        break;
                    case 2:
                        mTvThree.setSelected(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // The pager starts on the middle tab, so the middle label is marked selected here to match
        // it.
        mTvTwo.setSelected(true);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void permissionsResult(int requestCode) {
        // 104 is the request code that onMoreClick passes to hasPermission; any other code is
        // ignored here.
        if (requestCode == 104) {
            TrackUtils.trackPost();
            ChatNavigator.openPostEditor(getContext(), 0);
        }
    }

    @OnClick({ R.id.tv_explore_main_one, R.id.tv_explore_main_two, R.id.tv_explore_main_three })
    public void onTabTagsClick(View view) {
        // Only the second and third labels record a tracking event; the first label just moves the
        // pager.
        switch (view.getId()) {
            case R.id.tv_explore_main_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_explore_main_two:
                viewPager.setCurrentItem(1);
                TrackUtils.trackTabTwo();
                break;
            case R.id.tv_explore_main_three:
                viewPager.setCurrentItem(2);
                TrackUtils.trackTabThree();
                break;
            default:
                break;
        }
    }
    public void selectTabThree() {
        // Goes through the click handler, so the tab-three tracking event fires just as it does
        // for a real tap.
        onTabTagsClick(mTvThree);
    }

    private Bundle createBundle(int fragmentFlag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", fragmentFlag);
        return bundle;
    }

    /**
     * 给Fragment设置监听器
     */
    public void setCurrentLoadingListener(MomentFragment.LoadingListener loadingListener) {
        // viewPager is null before binding and after unbind, so the method returns here instead of
        // throwing.
        if (viewPager == null) {
            return;
        }

        // Only the fragment currently on screen gets the listener; the others keep whatever they
        // had. The tab fields are null before lazyLoad, which the inner checks cover.
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (tabOneFragment != null) {
                    tabOneFragment.setLoadingListener(loadingListener);
                }
                break;
            case 1:
                if (tabTwoFragment != null) {
                    tabTwoFragment.setLoadingListener(loadingListener);
                }
                break;
            case 2:
                if (tabThreeFragment != null) {
                    tabThreeFragment.setLoadingListener(loadingListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按Tab序号把动态详情交给对应的Fragment
     */
    public void requestDetailForTab(MomentDetailEntity moment, int index, int tabIndex) {
        // tabIndex picks the fragment by pager position, 0 to 2, and index is passed through
        // unchanged. Any other tabIndex, or a tab not yet built, drops the request.
        switch (tabIndex) {
            case 0:
                if (tabOneFragment != null) {
                    tabOneFragment.requestMomentDetail(moment, index);
                }
                break;
            case 1:
                if (tabTwoFragment != null) {
                    tabTwoFragment.requestMomentDetail(moment, index);
                }
                break;
            case 2:
                if (tabThreeFragment != null) {
                    tabThreeFragment.requestMomentDetail(moment, index);
                }
                break;
            default:
                break;
        }

    }

}
