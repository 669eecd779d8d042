/*
 * Binds LevelMainActivity's annotated fields to the views in its layout and routes taps on the
 * rule text to onRuleClick. The constructor fills each field from the source view and throws when
 * an id is missing or the view has the wrong type. unbind clears those fields, detaches the rule
 * listener and then defers to the base binding; it throws if called a second time.
 */
package com.melbetra.phtt.ui.me.level;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class LevelMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LevelMainActivity target;

    /**
     * Kept only so unbind can remove the listener set on the rule text.
     */
    private View ruleView;

    public LevelMainActivity_ViewBinding(final LevelMainActivity target, View source) {
        super(target, source);
        this.target = target;
        target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
        target.currentLevel = Utils.findRequiredViewAsType(source, R.id.current_level, "field 'currentLevel'", TextView.class);
        target.totalLevel = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalLevel'", TextView.class);
        target.upgradeTv = Utils.findRequiredViewAsType(source, R.id.upgrade_tv, "field 'upgradeTv'", TextView.class);
        target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_than_tv, "field 'moreTv'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.level_bar, "field 'seekBar'", SeekBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.level_bg, "field 'imageView'", FrescoImageView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout,"field 'layout'",CollapsingToolbarLayout.class);
        ruleView = Utils.findRequiredView(source, R.id.rule_tv, "method 'onRuleClick'");
        // Taps are debounced, so a rapid double tap calls onRuleClick once.
        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRuleClick();
            }
        });
    }

    @Override
    public void unbind() {
        LevelMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields is what makes a repeated unbind fail the check
        // above.
        this.target = null;
        target.levelTv = null;
        target.currentLevel = null;
        target.totalLevel = null;
        target.upgradeTv = null;
        target.moreTv = null;
        target.seekBar = null;
        target.recyclerView = null;
        target.imageView = null;
        target.layout=null;
        ruleView.setOnClickListener(null);
        this.ruleView = null;
        super.unbind();
    }
}
