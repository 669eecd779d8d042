/*
 * Shows one cell of a ten-day check-in row. Like the plain daily cell, it binds label, image,
 * value and name from a DailyCheckEntity. It also highlights the cell whose day comes right after
 * curDay, unless isFirst is set.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.DailyCheckEntity;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class DailyCheckMatchItemLayout extends LinearLayout {
    private BaseViewHolder helper;

    public DailyCheckMatchItemLayout(Context context) {
        this(context, null);
    }

    public DailyCheckMatchItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = BaseViewHolder.obtain(getContext(), null, this, R.layout.item_check_day_match);
        addView(helper.getRootView());
    }

    /**
     * curDay must parse as a number when isFirst is false. When isFirst is true, short-circuit
     * evaluation skips the parse entirely.
     */
    public void setData(DailyCheckEntity entity, String curDay, boolean isFirst) {
        if (entity == null) {
            return;
        }
        ((TextView) helper.getView(R.id.title_tv)).setText(entity.day_str);
        ImageView imageView = (ImageView) helper.getView(R.id.img_show);
        Glide.with(getContext()).load(entity.image_url).into(imageView);
        ((TextView) helper.getView(R.id.value_tv)).setText(entity.value);
        ((TextView) helper.getView(R.id.name_tv)).setText(entity.title);
        // curDay is parsed as a double and truncated, so "3" and "3.0" both give 3, plus one is 4.
        // The cell is highlighted only when entity.day is exactly the string "4", so a value like
        // "04" does not match.
        if (!isFirst && entity.day.equals(String.valueOf(Double.valueOf(curDay).intValue() + 1))) {
            helper.setBackgroundResource(R.id.lay_show, R.drawable.icon_nbbk_current_day);
        } else {
            // Every other cell shows the checked or unchecked frame according to is_progress_end.
            helper.setBackgroundResource(R.id.lay_show, entity.is_progress_end ? R.drawable.icon_nbbk_checked : R.drawable.icon_nbbk);
        }
    }
}
