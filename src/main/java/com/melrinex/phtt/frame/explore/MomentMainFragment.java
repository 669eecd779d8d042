/*
 * Runs the explore screen: a ViewPager of MomentFragment pages under three text tabs, plus toolbar
 * icons that open the scan, search and publishing flows. fetchData builds the pages and adds a
 * pager listener that highlights the tab for the selected page, then opens on the second page. A
 * tab click moves the pager and logs analytics, and the listener then updates the highlight. Other
 * screens reach the pages through dispatchToCurrentFragment and onMomentUpdated, which read the
 * two fragment fields set in fetchData and do nothing while those fields are unset.
 */
package com.melrinex.phtt.frame.explore;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.frame.activity.ScanHomeActivity;
import com.melrinex.phtt.frame.search.topic.SearchActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.views.dialog.FirstPostBottomDialog;
import com.melrinex.phtt.views.dialog.PostBottomDialog2;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;

import app.adapter.FragmentListAdapter;

import permission.PermissionCodes;

public class MomentMainFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_explore_main_one)
    TextView mTvOne;
    @BindView(R.id.tv_explore_main_two)
    TextView mTvTwo;
    @BindView(R.id.tv_explore_main_three)
    TextView mTvThree;

    /**
     * Kept so the dispatch methods below can reach the pages directly. Both stay null until
     * fetchData runs.
     */
    private MomentFragment firstFragment, secondFragment;
    private List fragments;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Each page reads its mode from the "flag" int argument: the first page gets 4 and the second
     * gets 1.
     */
    private Bundle createTabArgs(int flag) {
        Bundle b = new Bundle();
        b.putInt("flag", flag);
        return b;
    }

    @Override
    public void onPermissionGranted(int code) {
        // 104 is the request code that onMoreClick passes to checkPermissions. After a grant, this
        // logs the publish click and opens the publish screen with argument 0, not the post
        // dialogs.
        if (code == 104) {
            AnalyticsEvents.logPublishClick();
            com.melrinex.phtt.frame.publish.PublishMainActivity.start(getContext(), 0);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    protected void fetchData() {
        // The initial capacity is 4, but only two pages are added, so the adapter holds positions
        // 0 and 1.
        fragments = new ArrayList(4);

        firstFragment = new MomentFragment();
        firstFragment.setArguments(this.createTabArgs(4));
        fragments.add(firstFragment);

        secondFragment = new MomentFragment();
        secondFragment.setArguments(this.createTabArgs(1));
        fragments.add(secondFragment);

        // Keeps up to two pages on each side of the current one alive, so switching between the
        // two pages does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Clears all three tabs, then selects the one matching the new position. A position
            // above 2 leaves no tab selected.
            public void onPageSelected(int position) {
                mTvOne.setSelected(false);
                mTvTwo.setSelected(false);
                mTvThree.setSelected(false);
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            mTvThree.setSelected(true);
                        }
                    } else {
                        mTvTwo.setSelected(true);
                    }
                } else {
                    mTvOne.setSelected(true);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is added before the adapter is set, so later page changes show up in the
        // tab highlight.
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));

        // Highlights the second tab to match page 1, the page the screen opens on.
        mTvTwo.setSelected(true);
        viewPager.setCurrentItem(1);
    }

    /**
     * Goes through the tab click handler, so the page change and the image-tab analytics event
     * happen just as for a real tap.
     */
    public void selectThirdTab() {
        onTabTagsClick(mTvThree);
    }

    /**
     * Works like selectThirdTab but does nothing while the fragment has no context or its views
     * are unbound, because unbind sets mTvThree to null.
     */
    public void selectThirdTabIfAttached() {
        if (getContext() != null && mTvThree != null) {
            onTabTagsClick(mTvThree);
        }
    }

    @OnClick(R.id.img_scan)
    public void onScanClick() {
        openActivity(ScanHomeActivity.class);
    }

    @OnClick(R.id.img_search)
    public void onSearchImgClick() {
        openActivity(SearchActivity.class);
    }

    @OnClick(R.id.img_add)
    public void onPostClick() {
        AnalyticsEvents.logPublishClick();
        com.melrinex.phtt.frame.publish.PublishMainActivity.start(getContext(), 0);
    }

    @OnClick(R.id.llayout_search)
    public void onSearchClick() {
        Bundle b = new Bundle();
        b.putInt("flag", 1);
        openActivityWithBundle(SearchActivity.class, b);
    }

    @OnClick({R.id.img_more})
    public void onMoreClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and above: no permission request
            AnalyticsEvents.logPublishClick();
            // The first tap shows the guide dialog and marks it as shown right away, so every
            // later tap shows PostBottomDialog2 instead.
            if (!AppPrefs2.isGuideShown(getContext())) {
                new FirstPostBottomDialog(getContext()).setCallBack(() -> onFirstPostDialogDone()).showDialog();
                AppPrefs2.setGuideShown(getContext());
            } else {
                new PostBottomDialog2(getContext()).setCallBack(() -> onPostDialogDone()).showDialog();
            }
        } else {
            // Below API 33: continue only once the permission is granted
            if (checkPermissions(PermissionCodes.STORAGE, 104)) {
                // Reached only when checkPermissions returns true. Otherwise nothing more happens
                // here, and a later grant with code 104 is handled in onPermissionGranted.
                AnalyticsEvents.logPublishClick();
                if (!AppPrefs2.isGuideShown(getContext())) {
                    new FirstPostBottomDialog(getContext()).setCallBack(() -> onFirstPostDialogDoneLegacy()).showDialog();
                    AppPrefs2.setGuideShown(getContext());
                } else {
                    new PostBottomDialog2(getContext()).setCallBack(() -> onPostDialogDoneLegacy()).showDialog();
                }
            }
        }
    }

    /**
     * All four dialog callbacks have empty bodies, so closing a dialog does nothing further in
     * this class.
     */
    private static void onFirstPostDialogDone() {
    }

    private static void onPostDialogDone() {
    }

    private static void onFirstPostDialogDoneLegacy() {
    }

    private static void onPostDialogDoneLegacy() {
    }

    @OnClick({R.id.tv_explore_main_one, R.id.tv_explore_main_two, R.id.tv_explore_main_three})
    public void onTabTagsClick(View view) {
        // Tabs two and three also log an analytics event, while tab one only moves the pager. The
        // highlight is set by the pager listener added in fetchData, not here.
        switch(view.getId()) {
            case R.id.tv_explore_main_one:
                viewPager.setCurrentItem(0);
                return;
            case R.id.tv_explore_main_three:
                viewPager.setCurrentItem(2);
                AnalyticsEvents.logHomeImage();
                return;
            case R.id.tv_explore_main_two:
                viewPager.setCurrentItem(1);
                AnalyticsEvents.logHomePopular();
                return;
            default:
                return;
        }
    }

    /**
     * Passes the listener to the page on screen. It returns without action when the views are
     * unbound, when that page's field is unset, or when the current item is not 0 or 1.
     */
    public void dispatchToCurrentFragment(MomentFragment.LoadingListener loadingListener) {
        if (viewPager == null) return;
        switch(viewPager.getCurrentItem()) {
            case 0:
                if (firstFragment == null) {
                    return;
                }
                firstFragment.refreshWithListener(loadingListener);
                break;
            case 1:
                if (secondFragment == null) {
                    return;
                }
                secondFragment.refreshWithListener(loadingListener);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only fragmentType 1. It forwards the moment and its list position to secondFragment,
     * the page created with flag 1, and ignores every other type.
     */
    public void onMomentUpdated(MomentDetailEntity moment, int position, int fragmentType) {
        switch(fragmentType) {
            case 1:
                MomentFragment fragment = secondFragment;
                if(fragment != null) {
                    fragment.shareMoment(moment, position);
                }
                return;
            default:
                break;
        }
    }
}
