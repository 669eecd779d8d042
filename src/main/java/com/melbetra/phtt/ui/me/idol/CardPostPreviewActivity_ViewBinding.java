/*
 * Binds CardPostPreviewActivity's views with ButterKnife. The constructor looks up the card image,
 * the name, the time and the tag layout by id and stores them in the activity's fields. It also
 * wires the post view to call onPostClick through a debouncing listener. unbind undoes all of this
 * and may run only once.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.TagFlowLayout;
import com.ganhigh.melrinex.R;

public class CardPostPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CardPostPreviewActivity target;

    /**
     * Kept so that unbind can detach the click listener, because the activity has no field for
     * this view.
     */
    private View postButton;

    public CardPostPreviewActivity_ViewBinding(CardPostPreviewActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has the wrong type, so the layout
        // must contain each of these ids.
        target.cardImg = Utils.findRequiredViewAsType(source, R.id.card_image_view, "field 'cardImg'", FrescoImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_post, "method 'onPostClick'");
        postButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPostClick();
            }
        });
    }

    @Override
    public void unbind() {
        CardPostPreviewActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardImg = null;
        target.nameTv = null;
        target.timeTv = null;
        target.tagFlowLayout = null;

        // Removing the listener drops the hold that the anonymous listener keeps on the captured
        // activity.
        postButton.setOnClickListener(null);
        postButton = null;

        super.unbind();
    }
}
