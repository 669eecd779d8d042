/*
 * Binds LiveCastFragment's list, empty layout, tag list and floating button, and wires three click
 * handlers. The clickable views are kept in fields so that unbind can remove their listeners. The
 * floating button calls onClickFloatEvent, while the event and redeem buttons both call
 * onClickEvent with the tapped view.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LiveCastFragment_ViewBinding implements Unbinder {
    private LiveCastFragment target;

    private View floatingButtonView;
    private View eventButtonView;
    private View redeemButtonView;

    public LiveCastFragment_ViewBinding(final LiveCastFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
        target.tagRv = Utils.findRequiredViewAsType(source, R.id.recycler_tag, "field 'tagRv'", RecyclerView.class);
        // One lookup serves two purposes: the plain view gets the click listener, and the cast
        // result fills the field.
        view = Utils.findRequiredView(source, R.id.floatingBution, "field 'floatingActionButton' and method 'onClickFloatEvent'");
        target.floatingActionButton = Utils.castView(view, R.id.floatingBution, "field 'floatingActionButton'", FloatingActionButton.class);
        floatingButtonView = view;
        // DebouncingOnClickListener ignores a tap that follows too closely on an earlier one, then
        // forwards to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFloatEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_event, "method 'onClickEvent'");
        eventButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The event and redeem buttons share onClickEvent, so the handler has to tell them
                // apart by the view passed in.
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_redeem, "method 'onClickEvent'");
        redeemButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        LiveCastFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyLayout = null;
        target.tagRv = null;
        target.floatingActionButton = null;


        // Listeners are removed before the view fields are cleared, so the detached buttons no
        // longer call into the fragment.
        floatingButtonView.setOnClickListener(null);
        floatingButtonView = null;

        eventButtonView.setOnClickListener(null);
        eventButtonView = null;

        redeemButtonView.setOnClickListener(null);
        redeemButtonView = null;

    }
}
