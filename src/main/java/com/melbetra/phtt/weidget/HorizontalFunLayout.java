/*
 * Shows a list of FunImagesEntity items as a horizontally scrolling row of images, each with a
 * selection mark driven by its select flag. Taps are tracked and passed to a FunItemListener
 * together with the whole list. setData clears and rebuilds the row every time; the listener field
 * is read at tap time, so setListener may come before or after setData.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.FunImagesEntity;
import com.melbetra.phtt.listener.FunItemListener;
import com.ganhigh.melrinex.R;

import java.util.List;

/**
 * Horizontal strip of image items built again on each setData call; both constructors create the
 * inner row.
 */
public class HorizontalFunLayout extends HorizontalScrollView {

    private LinearLayout linearLayout;
    private FunItemListener listener;

    public HorizontalFunLayout(Context context) {
        this(context, null);
    }

    public HorizontalFunLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setData(List<FunImagesEntity> imagesList) {
        if (linearLayout != null)
            linearLayout.removeAllViews();
        // The row is detached from this view as well as emptied, so addView at the end can attach
        // it again; a HorizontalScrollView takes a single child.
        removeAllViews();
        // Null or empty lists hide the strip and leave the row detached.
        if (imagesList == null || imagesList.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            for (int i = 0; i < imagesList.size(); i++) {
                FunImagesEntity item = imagesList.get(i);
                if (item == null)
                    continue;
                View child = View.inflate(getContext(), R.layout.item_horizontal_fun, null);
                ImageView iconSelect = child.findViewById(R.id.img_select);
                iconSelect.setVisibility(item.select ? VISIBLE : GONE);
                // A right padding of 12 raw pixels separates each image from the next.
                child.setPadding(0, 0, 12, 0);
                FrescoImageView imgAvatar = child.findViewById(R.id.img_avatar);
                imgAvatar.setImageUri(item.temp_url);

                // 点击事件
                imgAvatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // item and imagesList are captured per child, so the listener receives the
                        // tapped entry and the list given to this call.
                        if (listener!=null)
                            listener.onItemClick(item,imagesList);
                    }
                });
                linearLayout.addView(child);
            }

            addView(linearLayout);
        }
    }

    public void setListener(FunItemListener listener) {
        this.listener = listener;
    }
}
