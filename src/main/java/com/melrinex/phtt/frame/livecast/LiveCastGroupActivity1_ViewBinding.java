/*
 * Binds LiveCastGroupActivity1's list, empty layout and red_view on top of the bindings made by
 * BaseActivity_ViewBinding. The super constructor runs first, and unbind clears this class's
 * fields before handing over to super.unbind.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class LiveCastGroupActivity1_ViewBinding extends BaseActivity_ViewBinding {
    private LiveCastGroupActivity1 target;

    public LiveCastGroupActivity1_ViewBinding(LiveCastGroupActivity1 target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.emptyLay = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLay'", RelativeLayout.class);
        // red_view is bound as a plain View with no cast, so any view type with that id satisfies
        // it.
        target.red_view = Utils.findRequiredView(source, R.id.red_view, "field 'red_view'");
    }

    @Override
    public void unbind() {
        LiveCastGroupActivity1 target = this.target;
        // The check on this class's own target comes first, so a second unbind throws here before
        // super.unbind is reached again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyLay = null;
        target.red_view = null;
        super.unbind();
    }
}
