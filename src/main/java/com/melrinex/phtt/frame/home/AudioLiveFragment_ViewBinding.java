/*
 * Connects AudioLiveFragment to its layout. The constructor looks up each required view by id,
 * assigns it to the fragment's field, and attaches debounced click listeners that forward to
 * onClickBindPhone or onClickCam. The views that got listeners are kept so that unbind can detach
 * them. unbind clears the fragment's fields and listeners, and it may run only once.
 */
package com.melrinex.phtt.frame.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class AudioLiveFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private AudioLiveFragment target;

    /**
     * Holds the img_bind_phone view so unbind can remove its listener.
     */
    private View view7f0a0419;

    /**
     * Holds the cam_join view for unbind.
     */
    private View view7f0a017e;

    /**
     * Holds the family_create view for unbind.
     */
    private View view7f0a02fa;

    /**
     * Holds the search_btn view for unbind.
     */
    private View view7f0a0915;

    public AudioLiveFragment_ViewBinding(AudioLiveFragment target, View source) {
        this.target = target;

        // If the view is missing, or is of another type, the lookup fails and the given
        // description names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_tag, "field 'tagRecyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
        View view;
        // One lookup serves both the bindPhone field and its click handler.
        view = Utils.findRequiredView(source, R.id.img_bind_phone, "field 'bindPhone' and method 'onClickBindPhone'");
        target.bindPhone = Utils.castView(view, R.id.img_bind_phone, "field 'bindPhone'", ImageView.class);
        view7f0a0419 = view;
        // Rapid repeat clicks are filtered before onClickBindPhone is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBindPhone();
            }
        });
        // The cam_join, family_create and search_btn views all forward to onClickCam, which picks
        // the action by view id.
        view = Utils.findRequiredView(source, R.id.cam_join, "method 'onClickCam'");
        view7f0a017e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCam(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.family_create, "method 'onClickCam'");
        view7f0a02fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCam(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClickCam'");
        view7f0a0915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCam(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AudioLiveFragment target = this.target;
        // A second call to unbind throws instead of acting on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields so it no longer holds the view hierarchy.
        target.recyclerView = null;
        target.tagRecyclerView = null;
        target.emptyLayout = null;
        target.bindPhone = null;

        // Detaches each click listener, then drops the stored view.
        view7f0a0419.setOnClickListener(null);
        view7f0a0419 = null;
        view7f0a017e.setOnClickListener(null);
        view7f0a017e = null;
        view7f0a02fa.setOnClickListener(null);
        view7f0a02fa = null;
        view7f0a0915.setOnClickListener(null);
        view7f0a0915 = null;
    }
}
