/*
 * Renders live category items as a horizontally scrolling row, each child showing an image loaded
 * through FrescoImageView.setImageUri, a description and a play caption. setData rebuilds the row
 * from scratch and attaches it only when the list has entries; null entries are skipped. A null or
 * empty list hides the whole view instead.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.LiveTopItemEntity;
import com.ganhigh.melrinex.R;

import java.util.List;

/**
 * 直播分类横向滚动控件
 */
public class HorizontalLiveLayout extends HorizontalScrollView {

    /**
     * Created by both constructors; setData uses it with no null check.
     */
    private LinearLayout linearLayout;

    public HorizontalLiveLayout(Context context) {
        this(context, null);
    }

    public HorizontalLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setData(List<LiveTopItemEntity> liveTopItemEntities) {
        // The inner row is cleared before new items are added, so a second call replaces those
        // already in it.
        removeAllViews();
        // Null or empty input hides the view and leaves the row detached from it.
        if (liveTopItemEntities == null || liveTopItemEntities.isEmpty())
            setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            linearLayout.removeAllViews();
            for (int i = 0; i < liveTopItemEntities.size(); i++) {
                LiveTopItemEntity item = liveTopItemEntities.get(i);
                if (item == null)
                    continue;
                View child = View.inflate(getContext(), R.layout.item_live_category, null);
                // The first child gets 24 px left padding and the rest 9; with 9 px on each side,
                // neighbours end up 18 px apart.
                if (i == 0)
                    child.setPadding(24, 0, 9, 0);
                else
                    child.setPadding(9, 0, 9, 0);
                FrescoImageView imgContent = child.findViewById(R.id.img_content);
                imgContent.setImageUri(item.image);

                // 点击事件
                imgContent.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    if (!TextUtils.isEmpty(item.id)&&"0".equals(item.id)){
                        return;
                    }
                });

                // The description and play captions are copied straight from the entity for each
                // child.
                TextView tvDes = child.findViewById(R.id.tv_des);
                tvDes.setText(item.descript);
                TextView tvPlay = child.findViewById(R.id.tv_play);
                tvPlay.setText(item.play_desc);
                linearLayout.addView(child);
            }

            addView(linearLayout);
        }
    }
}
