/*
 * Connects AchievementActivity to its inflated layout. The constructor looks up the tab layout,
 * pager and broad_img by id, stores them in the activity's fields, and sends clicks on broad_img
 * and rule_img to onUserClick. unbind reverses this: it clears the fields, removes both listeners,
 * and then lets the base binding clean up. A second call to unbind throws, because the target
 * reference is cleared on the first call.
 */
package com.melrinex.phtt.frame.badge;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

public class AchievementActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AchievementActivity activity2;
    private View broadImgView;
    private View ruleImgView;

    public AchievementActivity_ViewBinding(final AchievementActivity target, View source) {
        super(target, source);
        this.activity2 = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type; the text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
        View broadView = Utils.findRequiredView(source, R.id.broad_img, "field 'broad_img' and method 'onUserClick'");
        target.broad_img = Utils.castView(broadView, R.id.broad_img, "field 'broad_img'", ImageView.class);
        // The view is kept so unbind can detach its click listener later.
        this.broadImgView = broadView;
        // DebouncingOnClickListener ignores a second click that arrives right after the first, so
        // a double tap opens only one screen.
        broadView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onUserClick(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        // rule_img is bound only for its click and has no field in the activity.
        View ruleView = Utils.findRequiredView(source, R.id.rule_img, "method 'onUserClick'");
        this.ruleImgView = ruleView;
        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onUserClick(p0);
            }
        });
    }

    public void unbind() {
        AchievementActivity target = this.activity2;
        // A null target means unbind has already run once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity2 = null;
            target.tabLayout = null;
            target.broad_img = null;
            target.viewPager = null;
            // Removing the listeners drops their references to the activity before the view
            // references are released.
            this.broadImgView.setOnClickListener(null);
            this.broadImgView = null;
            this.ruleImgView.setOnClickListener(null);
            this.ruleImgView = null;
            super.unbind();
        }
    }
}
