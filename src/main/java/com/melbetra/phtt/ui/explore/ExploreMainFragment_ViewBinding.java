/*
 * ButterKnife binding for ExploreMainFragment. The constructor looks up the pager and nine
 * clickable views, stores the three tab labels in the fragment and routes each click to the
 * matching handler method. It keeps its own reference to each clickable view, because unbind needs
 * those references to remove the listeners after the fragment's fields are cleared. unbind may run
 * only once, and the fragment's bound fields are null afterwards.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class ExploreMainFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    private ExploreMainFragment target;

    /**
     * Held so unbind can clear this view's listener; the fragment's mTvOne reference is nulled
     * separately.
     */
    private View tabOneView;

    private View tabTwoView;

    private View tabThreeView;

    /**
     * This view and the ones after it have no field in the fragment, so these references are the
     * only way unbind can reach them.
     */
    private View searchImgView;

    private View coinView;

    private View addView;

    private View scanView;

    private View searchLayoutView;

    private View moreView;

    public ExploreMainFragment_ViewBinding(final ExploreMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks view_pager or that view is not a
        // ViewPager, so the layout and this class must agree.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // One lookup serves both the field and the click binding. castView then checks that the
        // view is a TextView before it is stored in mTvOne.
        view = Utils.findRequiredView(source, R.id.tv_explore_main_one, "field 'mTvOne' and method 'onTabTagsClick'");
        target.mTvOne = Utils.castView(view, R.id.tv_explore_main_one, "field 'mTvOne'", TextView.class);
        tabOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, and onTabTagsClick picks the page from its id, so
                // all three labels can share one handler.
                target.onTabTagsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_explore_main_two, "field 'mTvTwo' and method 'onTabTagsClick'");
        target.mTvTwo = Utils.castView(view, R.id.tv_explore_main_two, "field 'mTvTwo'", TextView.class);
        tabTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabTagsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_explore_main_three, "field 'mTvThree' and method 'onTabTagsClick'");
        target.mTvThree = Utils.castView(view, R.id.tv_explore_main_three, "field 'mTvThree'", TextView.class);
        tabThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabTagsClick(p0);
            }
        });
        // From here on the views only need click handlers, so plain findRequiredView is used
        // without a type check.
        view = Utils.findRequiredView(source, R.id.img_search, "method 'onSearchImgClick'");
        searchImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchImgClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_coin, "method 'onCheckImgClick'");
        coinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckImgClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_add, "method 'onPostClick'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPostClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_scan, "method 'onScanClick'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llayout_search, "method 'onSearchClick'");
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "method 'onMoreClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExploreMainFragment target = this.target;
        // A second call throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are nulled first; after this, setCurrentLoadingListener finds
        // viewPager null and returns quietly.
        target.viewPager = null;
        target.mTvOne = null;
        target.mTvTwo = null;
        target.mTvThree = null;

        // Each listener is removed before its reference is dropped, so the views no longer reach
        // the fragment through the anonymous listeners that capture target.
        tabOneView.setOnClickListener(null);
        tabOneView = null;
        tabTwoView.setOnClickListener(null);
        tabTwoView = null;
        tabThreeView.setOnClickListener(null);
        tabThreeView = null;
        searchImgView.setOnClickListener(null);
        searchImgView = null;
        coinView.setOnClickListener(null);
        coinView = null;
        addView.setOnClickListener(null);
        addView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
