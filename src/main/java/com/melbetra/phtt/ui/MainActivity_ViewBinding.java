/*
 * Wires MainActivity's layout into the activity's fields by view id and gives five tab containers
 * debounced click listeners, each of which forwards to target.onViewClicked. Each required lookup
 * fails if its id is missing from source. The clickable tab views are also kept in this object's
 * own fields, so unbind can detach their listeners after the activity's fields are cleared. unbind
 * clears the activity fields first, then removes the listeners, then runs the base class unbind. A
 * second call to unbind throws.
 */
package com.melbetra.phtt.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.NoScrollViewPager;
import com.ganhigh.melrinex.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null means the bindings have already been cleared.
     */
    private MainActivity target;

    /**
     * These view fields exist only so unbind can remove the click listeners.
     */
    private View familyTabView;

    private View exploreTabView;

    private View myTabView;

    private View discoverTabView;

    private View messageTabView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The base class binds its own views before this class binds MainActivity's.
        super(target, source);

        this.target = target;

        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
        target.mMainTabExploreImg = Utils.findRequiredViewAsType(source, R.id.main_tab_explore_img, "field 'mMainTabExploreImg'", ImageView.class);
        target.mMainTabFamily = Utils.findRequiredViewAsType(source, R.id.main_tab_family_img, "field 'mMainTabFamily'", ImageView.class);
        // One lookup serves both the field and the listener. The description string only names the
        // binding in the error that a failed lookup raises.
        View view = Utils.findRequiredView(source, R.id.main_tab_family, "field 'maintabFamily' and method 'onViewClicked'");
        target.maintabFamily = Utils.castView(view, R.id.main_tab_family, "field 'maintabFamily'", LinearLayout.class);
        familyTabView = view;
        // A debounced listener, so rapid repeated taps do not each reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every tab shares one handler, and the clicked view is the only thing passed to
                // tell the tabs apart.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_tab_explore, "field 'mMainTabExplore' and method 'onViewClicked'");
        target.mMainTabExplore = Utils.castView(view, R.id.main_tab_explore, "field 'mMainTabExplore'", LinearLayout.class);
        exploreTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.discoverImg = Utils.findRequiredViewAsType(source, R.id.main_tab_discover_img, "field 'discoverImg'", ImageView.class);
        target.mMainTabMessageImg = Utils.findRequiredViewAsType(source, R.id.main_tab_message_img, "field 'mMainTabMessageImg'", ImageView.class);
        target.mMainTabMyImg = Utils.findRequiredViewAsType(source, R.id.main_tab_my_img, "field 'mMainTabMyImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.main_tab_my, "field 'mMainTabMy' and method 'onViewClicked'");
        target.mMainTabMy = Utils.castView(view, R.id.main_tab_my, "field 'mMainTabMy'", LinearLayout.class);
        myTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_tab_discover, "field 'mMainTabDiscover' and method 'onViewClicked'");
        target.mMainTabDiscover = Utils.castView(view, R.id.main_tab_discover, "field 'mMainTabDiscover'", LinearLayout.class);
        discoverTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mMainBottomSmall = Utils.findRequiredViewAsType(source, R.id.main_bottom_small, "field 'mMainBottomSmall'", LinearLayout.class);
        target.apiErrorView = Utils.findRequiredViewAsType(source, R.id.tv_slow, "field 'apiErrorView'", TextView.class);
        target.maskStub = Utils.findRequiredViewAsType(source, R.id.vb_mask, "field 'maskStub'", ViewStub.class);
        target.pointTv = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'pointTv'", TextView.class);
        // The message tab gets a click listener but no field of its own; its image is bound
        // separately to mMainTabMessageImg.
        view = Utils.findRequiredView(source, R.id.main_tab_message, "method 'onViewClicked'");
        messageTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Checking and nulling target first makes a repeated unbind fail fast instead of running
        // the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the view references stored on the activity.
        target.mVpContent = null;
        target.mMainTabExploreImg = null;
        target.mMainTabFamily = null;
        target.maintabFamily = null;
        target.mMainTabExplore = null;
        target.discoverImg = null;
        target.mMainTabMessageImg = null;
        target.mMainTabMyImg = null;
        target.mMainTabMy = null;
        target.mMainTabDiscover = null;
        target.mMainBottomSmall = null;
        target.apiErrorView = null;
        target.maskStub = null;
        target.pointTv = null;

        // Removing the listeners also drops the anonymous listeners' references to the activity.
        familyTabView.setOnClickListener(null);
        familyTabView = null;
        exploreTabView.setOnClickListener(null);
        exploreTabView = null;
        myTabView.setOnClickListener(null);
        myTabView = null;
        discoverTabView.setOnClickListener(null);
        discoverTabView = null;
        messageTabView.setOnClickListener(null);
        messageTabView = null;

        // Base class bindings are cleared last, the reverse of the order the constructor used.
        super.unbind();
    }
}
