/*
 * Lets the base class binding run first, then binds the activity's BaseRecyclerView from the
 * layout. On unbind it clears that field before handing over to the base unbind.
 */
package com.melbetra.phtt.ui.jeepney;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class JeepneyListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private JeepneyListActivity target;

    public JeepneyListActivity_ViewBinding(JeepneyListActivity target, View source) {
        super(target, source);
        this.target = target;
        target.commRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'commRecyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        JeepneyListActivity target = this.target;
        // A repeated unbind throws here and never reaches the base class.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.commRecyclerView = null;
            super.unbind();
        }
    }
}
