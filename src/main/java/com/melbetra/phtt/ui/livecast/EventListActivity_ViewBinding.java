/*
 * Connects the event list layout to EventListActivity. The constructor fills the activity's view
 * fields by id and routes taps on the create image and on the top title to onCreateEvent and
 * onTitleClick through debounced listeners. unbind may run only once: it clears those fields,
 * detaches both listeners, and then clears the base binding.
 */
package com.melbetra.phtt.ui.livecast;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class EventListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EventListActivity target;
    /**
     * The two views with click listeners are kept so unbind can detach them.
     */
    private View createEventView;
    private View titleView;

    public EventListActivity_ViewBinding(final EventListActivity target, View source) {
        super(target, source);

        this.target = target;

        // img_create_event is both a field and a click source, so it is looked up once and reused
        // for the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.img_create_event, "field 'imgCreate' and method 'onCreateEvent'");
        target.imgCreate = Utils.castView(view, R.id.img_create_event, "field 'imgCreate'", ImageView.class);
        this.createEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateEvent();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.llayout_empty, "field 'emptyLayout'", LinearLayout.class);
        // right_icon is the arrow whose image onTitleClick swaps while the mode popup is open.
        target.rightIcon = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.right_icon, "field 'rightIcon'", ImageView.class);
        target.topLay = Utils.findRequiredViewAsType(source, R.id.flayout_top, "field 'topLay'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_top_title, "method 'onTitleClick'");
        this.titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleClick();
            }
        });
    }

    @Override
    public void unbind() {

        EventListActivity target = this.target;
        // A second unbind finds target already nulled and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.imgCreate = null;
        target.titleTv = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.rightIcon = null;
        target.topLay = null;
        createEventView.setOnClickListener(null);
        createEventView = null;
        titleView.setOnClickListener(null);
        titleView = null;

        super.unbind();
    }
}
