/*
 * Binds maskView and the scrollMask stub from the inflated layout onto the activity, and unbind
 * clears both fields again.
 */
package com.melrinex.phtt.alivod;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class VideoListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoListActivity target;

    public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.maskView = Utils.findRequiredView(source, R.id.view_mask, "field 'maskView'");
        target.scrollMask = Utils.findRequiredViewAsType(source, R.id.vs_scroll, "field 'scrollMask'", ViewStub.class);
    }

    @Override
    public void unbind() {
        VideoListActivity target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maskView = null;
        target.scrollMask = null;

        super.unbind();
    }
}
