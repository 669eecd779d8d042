/*
 * Connects EventListActivity's annotated fields and click handlers to views in the inflated
 * layout, and releases them again in unbind. The constructor looks up each view by id, failing if
 * one is missing, and wires the create-event button to onCreateEvent and the top title to
 * onTitleClick through debouncing listeners. The two clicked views are kept in fields so unbind
 * can clear their listeners.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class EventListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EventListActivity target;
    private View createEventView;
    private View titleClickView;

    public EventListActivity_ViewBinding(EventListActivity target, View view) {
        super(target, view);
        this.target = target;

        // The create button is both a bound field and a click target, so one lookup serves both
        // and the view is kept for unbind.
        View _firstControlClick = Utils.findRequiredView(view, R.id.img_create_event, "field 'imgCreate' and method 'onCreateEvent'");
        target.imgCreate = Utils.castView(_firstControlClick, R.id.img_create_event, "field 'imgCreate'", ImageView.class);
        createEventView = _firstControlClick;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double
        // tap calls onCreateEvent once.
        _firstControlClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateEvent();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(view, R.id.llayout_empty, "field 'emptyLayout'", LinearLayout.class);
        target.rightIcon = Utils.findRequiredViewAsType(view, com.ganhigh.melrinex.R.id.right_icon, "field 'rightIcon'", ImageView.class);
        target.topLay = Utils.findRequiredViewAsType(view, R.id.flayout_top, "field 'topLay'", FrameLayout.class);

        // The title view is looked up only for its click handler and is not stored in any field of
        // the activity.
        View _secondControlClick = Utils.findRequiredView(view, R.id.tv_top_title, "method 'onTitleClick'");
        titleClickView = _secondControlClick;
        _secondControlClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleClick();
            }
        });
    }

    @Override
    public void unbind() {
        EventListActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgCreate = null;
        target.titleTv = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.rightIcon = null;
        target.topLay = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        createEventView.setOnClickListener(null);
        createEventView = null;
        titleClickView.setOnClickListener(null);
        titleClickView = null;
        super.unbind();
    }
}
