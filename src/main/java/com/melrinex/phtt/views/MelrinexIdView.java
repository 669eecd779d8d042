/*
 * Shows a user ID in one of two looks. When a background image URL is given, Glide loads it into
 * the image and the bare ID goes in the overlay text. Otherwise a plain "ID : " label is shown.
 * The two setDataSource overloads differ only in that the three-argument one also sets the plain
 * label's color to c_ff.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ganhigh.melrinex.R;

public class MelrinexIdView extends RelativeLayout {
    RelativeLayout rootView;
    TextView tv_id, tv_vip_id;
    ImageView img_id;

    public MelrinexIdView(Context context) {
        super(context);
    }

    public MelrinexIdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_melrinex_id, this, true);
        rootView = this.findViewById(R.id.llayout_root);
        tv_id = rootView.findViewById(R.id.tv_id);
        tv_vip_id = rootView.findViewById(R.id.tv_vip_id);
        img_id = rootView.findViewById(R.id.img_id);
    }


    public void setDataSource(String user_id, boolean is_vip, String melrinex_background) {
        if (!TextUtils.isEmpty(melrinex_background)) {
            // All three visibilities are set on each call so a reused view switches fully between
            // image mode and plain mode.
            tv_id.setVisibility(GONE);
            img_id.setVisibility(VISIBLE);
            tv_vip_id.setVisibility(VISIBLE);
            tv_vip_id.setText(user_id);
            // Glide.with(getContext()) ties the image load to that context's lifecycle.
            Glide.with(getContext()).load(melrinex_background).into(img_id);
        } else {
            img_id.setVisibility(GONE);
            tv_vip_id.setVisibility(GONE);
            tv_id.setVisibility(VISIBLE);
            tv_id.setText("ID : " + user_id);
            tv_id.setTextColor(getContext().getResources().getColor(R.color.c_ff));

        }
    }

    public void setDataSource(String user_id, boolean is_vip, String melrinex_background, boolean is_white) {
        if (!TextUtils.isEmpty(melrinex_background)) {
            tv_id.setVisibility(GONE);
            img_id.setVisibility(VISIBLE);
            tv_vip_id.setVisibility(VISIBLE);
            tv_vip_id.setText(user_id);
            Glide.with(getContext()).load(melrinex_background).into(img_id);
        } else {
            img_id.setVisibility(GONE);
            tv_vip_id.setVisibility(GONE);
            tv_id.setVisibility(VISIBLE);
            tv_id.setText("ID : " + user_id);
        }
    }

    //判断等级返回背景
    private int getBackRes(int level) {
        // Levels up to 6, negatives included, map to bg_level_one; 7 to 12 map to two, 13 to 18 to
        // three, and anything above 18 to four. Level 12 gives two and level 13 gives three.
        if (level <= 6) {
            return R.drawable.bg_level_one;
        } else if (level <= 12) {
            return R.drawable.bg_level_two;
        } else if (level <= 18) {
            return R.drawable.bg_level_three;
        }
        return R.drawable.bg_level_four;
    }

}
