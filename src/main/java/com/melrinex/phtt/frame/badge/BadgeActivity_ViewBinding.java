/*
 * Connects BadgeActivity to its layout. The constructor fills the tab layout, top recycler and
 * pager fields by id and sends edit-icon clicks to onUserClick. unbind clears those fields and the
 * listener, then defers to the base binding, and it throws if called a second time.
 */
package com.melrinex.phtt.frame.badge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

public class BadgeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BadgeActivity activity3;
    private View editView;

    public BadgeActivity_ViewBinding(final BadgeActivity target, View source) {
        super(target, source);
        this.activity3 = target;
        // Each lookup throws if the id is missing or has the wrong type; the text names the field
        // in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.smallRv = Utils.findRequiredViewAsType(source, R.id.top_small_recycler, "field 'smallRv'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        // img_edit is bound only for its click; the activity keeps no field for it.
        View editView = Utils.findRequiredView(source, R.id.img_edit, "method 'onUserClick'");
        this.editView = editView;
        editView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // onUserClick takes no argument, so the clicked view is dropped.
                target.onUserClick();
            }
        });
    }

    public void unbind() {
        BadgeActivity target = this.activity3;
        // A null target means this binding was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity3 = null;
            target.tabLayout = null;
            target.smallRv = null;
            target.viewPager = null;
            // The listener is detached before the view reference is released.
            this.editView.setOnClickListener(null);
            this.editView = null;
            super.unbind();
        }
    }
}
