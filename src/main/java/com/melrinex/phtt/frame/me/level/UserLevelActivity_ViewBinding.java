/*
 * Fills UserLevelActivity's view fields from its layout by id and clears them again on unbind.
 * There are no click handlers, so the binding keeps only the activity. A missing or mistyped id
 * throws an exception naming the field during construction, and a second unbind throws because the
 * target has already been nulled.
 */
package com.melrinex.phtt.frame.me.level;


import com.melrinex.phtt.frame.me.level.UserLevelActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class UserLevelActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserLevelActivity target;

    public UserLevelActivity_ViewBinding(UserLevelActivity target, View source) {
        super(target, source);
        this.target = target;
        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", FrescoImageView.class);
        target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'userLevel'", TextView.class);
        target.currentLevel = Utils.findRequiredViewAsType(source, R.id.current_level, "field 'currentLevel'", TextView.class);
        target.nextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLevel'", TextView.class);
        target.updateTip = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateTip'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        UserLevelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before clearing the fields is what makes a repeated unbind fail
        // the check above.
        this.target = null;
        target.avatarImg = null;
        target.userLevel = null;
        target.currentLevel = null;
        target.nextLevel = null;
        target.updateTip = null;
        target.recyclerView = null;
        target.seekBar=null;
        // The base binding releases its own part only after this class's fields are cleared.
        super.unbind();
    }
}
