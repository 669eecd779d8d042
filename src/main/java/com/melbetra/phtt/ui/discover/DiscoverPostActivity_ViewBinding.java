/*
 * Binds the post screen's views to fields of a DiscoverPostActivity and wires two click handlers
 * in the ButterKnife binding style. The constructor lets the base binding run first. It then looks
 * up the input field, the image list and the topics label, and attaches debounced listeners that
 * forward taps on the topics label and the right-hand label to the activity. unbind nulls the
 * activity's fields, detaches both listeners and then calls the base unbind; a second call throws.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.AtEditText;
import com.ganhigh.melrinex.R;

public class DiscoverPostActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DiscoverPostActivity target;

    /**
     * Kept only so unbind can detach its listener; the same view is also stored on the activity as
     * topicsTv.
     */
    private View topicsView;

    private View submitView;

    public DiscoverPostActivity_ViewBinding(final DiscoverPostActivity target, View source) {
        super(target, source);

        this.target = target;

        target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", AtEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'recyclerView'", RecyclerView.class);
        View view;
        // One lookup serves both the topicsTv field and the onTopicClick method, so the view is
        // cast for the field and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_topics, "field 'topicsTv' and method 'onTopicClick'");
        target.topicsTv = Utils.castView(view, R.id.tv_topics, "field 'topicsTv'", TextView.class);
        topicsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopicClick();
            }
        });
        // The submit label has no field on the activity and is looked up only to receive the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onPostSubmitClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPostSubmitClick();
            }
        });
    }

    @Override
    public void unbind() {
        DiscoverPostActivity target = this.target;
        // target is cleared before anything else, so a repeated unbind fails here instead of
        // touching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputEdt = null;
        target.recyclerView = null;
        target.topicsTv = null;

        topicsView.setOnClickListener(null);
        topicsView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
