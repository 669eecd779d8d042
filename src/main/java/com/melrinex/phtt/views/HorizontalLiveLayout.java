/*
 * Builds a horizontal, scrollable row of category items, each with a cover image, a description
 * and a play label, rebuilding the row from scratch on each setData call; a null or empty list
 * hides the view.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.LiveTopItemEntity;
import com.ganhigh.melrinex.R;

import java.util.List;

public class HorizontalLiveLayout extends HorizontalScrollView {


    /**
     * Reused row of item views; it is the scroll view's only child.
     */
    private LinearLayout linearLayout;

    public HorizontalLiveLayout(Context context) {
        this(context, null);
    }

    /**
     * The row is built by both constructors, so setData adds items whichever way the view was made.
     */
    public HorizontalLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    }


    public void setData(List<LiveTopItemEntity> itemEntities) {
        // Drop items from a previous call so they are not added twice
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        // The row itself is detached too, since a HorizontalScrollView holds one child and the row
        // is added again at the end.
        removeAllViews();
        if (itemEntities != null && !itemEntities.isEmpty()) {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < itemEntities.size(); i++) {
                LiveTopItemEntity entity = itemEntities.get(i);
                // Null entries are skipped; i still counts them, so a null first entry leaves no
                // item with the 24 px lead-in.
                if (entity != null) {
                    View itemView = View.inflate(getContext(), R.layout.item_live_category, null);
                    // The first item gets 24 px on its left as the row's lead-in; inner gaps come
                    // from 9 + 9, so neighbours are 18 px apart.
                    if(i == 0){
                        itemView.setPadding(24,0,9,0);
                    } else {
                        itemView.setPadding(9,0,9,0);
                    }
                    FrescoImageView iv_cover = itemView.findViewById(R.id.img_content);
                    // setImageUri adds the server domain to relative image paths and logs load
                    // failures.
                    iv_cover.setImageUri(entity.image);
                    iv_cover.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(entity.id)) {
                            if (!"0".equals(entity.id)) {
                            }
                        }
                    });
                    TextView tv_des = itemView.findViewById(R.id.tv_des);
                    tv_des.setText(entity.descript);
                    TextView tv_play = itemView.findViewById(R.id.tv_play);
                    tv_play.setText(entity.play_desc);
                    linearLayout.addView(itemView);
                }
            }

            addView(linearLayout);
        } else {
            setVisibility(View.GONE);
        }
    }
}
