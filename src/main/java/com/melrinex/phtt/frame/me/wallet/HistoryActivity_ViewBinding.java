/*
 * Binds HistoryActivity's title bar on top of the base activity bindings and clears it again on
 * unbind.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.TopTitleBar;
import com.ganhigh.melrinex.R;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding{
    private HistoryActivity target;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        // The base class binds its own views before this class binds the title bar.
        super(target, source);
        this.target = target;
        target.mTopTitleBar = Utils.findRequiredViewAsType(source, R.id.title_history, "field 'mTopTitleBar'", TopTitleBar.class);
    }

    /**
     * Throws if already cleared; nulls this class's field before super.unbind clears the base
     * bindings.
     */
    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        if (target == null)  throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTopTitleBar = null;
        super.unbind();
    }
}
