/*
 * Shows a named badge with an icon. setDataSource hides the badge when the name is empty.
 * Otherwise it picks the background by gender, shows the name with its first letter uppercased,
 * and finds the icon drawable from a field name built out of the input.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.ganhigh.melrinex.R;

import java.lang.reflect.Field;

public class ConstellView extends LinearLayout {
    LinearLayout rootView;
    ImageView left_img;
    TextView xz_name;

    public ConstellView(Context context) {
        this(context, null);
    }

    public ConstellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_constellation, this, true);
        rootView = this.findViewById(R.id.llayout_root);
        left_img = rootView.findViewById(R.id.left_img);
        xz_name = rootView.findViewById(R.id.xz_name);
    }

    private int getClassDraw(String name) {
        try {
            Class drawable = com.ganhigh.melrinex.R.drawable.class;
            Field field = drawable.getField(name);
            // R.drawable fields are static, so the argument to getInt is ignored; the name "abc"
            // reads the field xz_abc.
            return field.getInt(field.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing field falls through to 0, and setBackgroundResource(0) then shows no icon.
        return 0;
    }

    public void setDataSource(String xzName, int gender) {
        if (TextUtils.isEmpty(xzName)) {
            rootView.setVisibility(GONE);
            return;
        } else {
            // Gender 0 selects bg_male_xz, and any other value selects bg_famale_xz.
            rootView.setBackgroundResource(gender == 0 ? R.drawable.bg_male_xz : R.drawable.bg_famale_xz);
            rootView.setVisibility(VISIBLE);
        }

        xz_name.setText(StringUtils.upperFirstLetter(xzName));
        left_img.setBackgroundResource(getClassDraw("xz_" + xzName));
    }
}
