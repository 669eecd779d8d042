/*
 * Shows a level badge. The attrs constructor inflates a layout and caches its text view.
 * setDataSource then writes "LV." plus the level, applies an sp text size and picks one of four
 * backgrounds by level band.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

public class PeopleLevelView extends RelativeLayout {

    RelativeLayout rootView;
    TextView lv_tv;

    /**
     * Nothing is inflated here, so lv_tv stays null and setDataSource does nothing for views built
     * with this constructor.
     */
    public PeopleLevelView(Context context) {
        super(context);
    }

    public PeopleLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_people_levle, this, true);
        rootView = findViewById(R.id.llayout_root);
        lv_tv = rootView.findViewById(R.id.lv_tv);
    }

    public void setDataSource(int level, int textSize) {
        // This check covers views built with the context-only constructor, where lv_tv is never
        // assigned.
        if (lv_tv != null) {
            lv_tv.setText("LV." + level);
            lv_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            lv_tv.setBackgroundResource(getBackRes(level));
        }
    }


    /**
     * Each band has an inclusive upper bound. Any level up to 6, including 0 and negatives, gets
     * bg_level_one; 7–12 gets bg_level_two; 13–18 gets bg_level_three; 19 and up gets
     * bg_level_four. For example, 12 gives bg_level_two and 13 gives bg_level_three.
     */
    private int getBackRes(int level) {
        int res = R.drawable.bg_level_one;
        if (level <= 6) {
            res = R.drawable.bg_level_one;
        } else if (level <= 12) {
            res = R.drawable.bg_level_two;
        } else if (level <= 18) {
            res = R.drawable.bg_level_three;
        } else {
            res = R.drawable.bg_level_four;
        }
        return res;
    }

}
