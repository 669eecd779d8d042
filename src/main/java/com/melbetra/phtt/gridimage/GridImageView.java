/*
 * Fresco-backed image view used for grid images. Only the code-created constructor installs a
 * hierarchy with a 100 ms fade and a placeholder drawable. The XML constructor keeps whatever the
 * superclass and the layout attributes set up.
 */
package com.melbetra.phtt.gridimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class GridImageView extends FrescoImageView {
    public GridImageView(Context context) {
        super(context);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(R.drawable.img_palceholder)
                .build();
        setHierarchy(hierarchy);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Returns the superclass result unchanged.
        return super.onTouchEvent(event);
    }
}
