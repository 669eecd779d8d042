/*
 * Builds a horizontal, scrollable row of image items from a list of entities, rebuilding the whole
 * row on each setData call. Each item shows the entity's image through FrescoImageView.setImageUri
 * and a selection mark when the entity is selected; an empty or null list hides the view.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrinex.phtt.bean.FunImagesEntity;
import com.ganhigh.melrinex.R;

import listener.OnFunImageListener;

import java.util.List;

public class HorizontalFunLayout extends HorizontalScrollView {

    private OnFunImageListener activity;

    /**
     * Single row that holds the item views; it is reused across setData calls rather than
     * recreated.
     */
    private LinearLayout linearLayout;

    public HorizontalFunLayout(Context context) {
        this(context, null);
    }

    /**
     * This constructor creates the inner row; the one-argument constructor delegates here.
     */
    public HorizontalFunLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setListener(OnFunImageListener activity) {
    }

    public void setData(List<FunImagesEntity> itemEntities) {
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        // HorizontalScrollView takes only one direct child, so the row is detached here before
        // being added back below.
        removeAllViews();
        if (itemEntities != null && !itemEntities.isEmpty()) {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < itemEntities.size(); i++) {
                FunImagesEntity entity = itemEntities.get(i);
                // Null entries are skipped without leaving a gap.
                if (entity != null) {
                    View itemView = View.inflate(getContext(), R.layout.item_horizontal_fun, null);

                    ImageView iv_sel = itemView.findViewById(R.id.img_select);
                    iv_sel.setVisibility(entity.select ? View.VISIBLE : View.GONE);

                    // Right padding is in raw pixels, giving 12 px between neighbouring items.
                    itemView.setPadding(0, 0, 12, 0);

                    FrescoImageView imageView = itemView.findViewById(R.id.img_avatar);
                    // Relative image paths get the server domain prepended inside setImageUri.
                    imageView.setImageUri(entity.temp_url);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    linearLayout.addView(itemView);
                }
            }

            addView(linearLayout);
        } else {
            setVisibility(View.GONE);
        }
    }
}
