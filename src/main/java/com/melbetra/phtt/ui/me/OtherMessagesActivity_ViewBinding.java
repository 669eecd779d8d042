/*
 * Connects OtherMessagesActivity to its layout. The constructor looks up the list, divider line,
 * title and arrow views, assigns them to the activity's fields, and gives the title a click
 * listener that calls onTitleClick. unbind clears those fields and the listener, and a second
 * unbind throws.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class OtherMessagesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OtherMessagesActivity target;
    private View viewTitle;

    public OtherMessagesActivity_ViewBinding(final OtherMessagesActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'mRecyclerView'", CommRecyclerView.class);
        target.line = Utils.findRequiredView(source, R.id.view, "field 'line'");
        // One lookup serves both the titleTv field and the click handler. The view is kept here so
        // unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tv_top_title, "field 'titleTv' and method 'onTitleClick'");
        target.titleTv = Utils.castView(view, R.id.tv_top_title, "field 'titleTv'", TextView.class);
        this.viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleClick(v);
            }
        });
        target.arrowImg = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        OtherMessagesActivity target = this.target;
        if (target == null) {
            // target is nulled right after this check, so a repeated unbind reaches this throw
            // instead of touching cleared views.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.line = null;
        target.titleTv = null;
        target.arrowImg = null;
        this.viewTitle.setOnClickListener(null);
        this.viewTitle = null;
        super.unbind();
    }
}
