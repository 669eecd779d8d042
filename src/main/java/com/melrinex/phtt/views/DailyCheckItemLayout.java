/*
 * Shows one daily check-in cell. The constructor inflates the item layout through a BaseViewHolder
 * that is kept for later view lookups. setData then fills that cell's day label, remote image,
 * count and name from one DailyCheckEntity and picks a checked or unchecked bottom background.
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

public class DailyCheckItemLayout extends LinearLayout {
    private BaseViewHolder helper;

    public DailyCheckItemLayout(Context context) {
        this(context, null);
    }

    public DailyCheckItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The holder is created once here, so every setData call reuses the same child views
        // instead of inflating them again.
        helper = BaseViewHolder.obtain(getContext(), null, this, R.layout.item_check_day);
        addView(helper.getRootView());
    }

    public void setData(DailyCheckEntity entity) {
        // A null entity leaves whatever the cell showed before unchanged.
        if (entity == null) {
            return;
        }
        ((TextView) helper.getView(R.id.title_tv)).setText(entity.day_str);
        ImageView imageView = (ImageView) helper.getView(R.id.img_show);
        Glide.with(getContext()).load(entity.image_url).into(imageView);
        ((TextView) helper.getView(R.id.value_tv)).setText("x" + entity.value);
        ((TextView) helper.getView(R.id.name_tv)).setText(entity.title);
        // is_progress_end true selects the checked background, and false selects the plain one.
        helper.setBackgroundResource(R.id.body_lay, entity.is_progress_end ? R.drawable.bg_checked_daily_bottom : R.drawable.bg_check_daily_bottom);
    }
}
