/*
 * Binds GuideFragment's four views and wires img_next to onNextClick and img_start to
 * onStartClick. The two clicked views are kept in fields because unbind must remove their
 * listeners. The field views are only nulled on the fragment.
 */
package com.melbetra.phtt.ui.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    private View nextView;
    private View startView;


    public GuideFragment_ViewBinding(final GuideFragment target, View source) {
        this.target = target;

        target.dotImage = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'dotImage'", ImageView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'coverImg'", ImageView.class);

        // img_next is looked up once and serves as both a field and a click target. The cast fails
        // if the view is not an ImageView.
        View view = Utils.findRequiredView(source, R.id.img_next, "field 'nextImg' and method 'onNextClick'");
        target.nextImg = Utils.castView(view, R.id.img_next, "field 'nextImg'", ImageView.class);
        nextView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a quick
        // double tap does not post two events.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });

        target.startLayout = Utils.findRequiredViewAsType(source, R.id.llayout_first, "field 'startLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_start, "method 'onStartClick'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartClick();
            }
        });
    }


    @Override
    public void unbind() {

        GuideFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.dotImage = null;
        target.coverImg = null;
        target.nextImg = null;
        target.startLayout = null;

        nextView.setOnClickListener(null);
        nextView = null;
        startView.setOnClickListener(null);
        startView = null;
    }
}
