/*
 * Connects ChatListActivity's viewPager field to the view_pager view when built, and clears it in
 * unbind.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class ChatListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChatListActivity target;

    public ChatListActivity_ViewBinding(ChatListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ChatListActivity target = this.target;
        // Target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;

        super.unbind();
    }
}
