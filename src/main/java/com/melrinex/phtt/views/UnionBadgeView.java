/*
 * Shows a union's name over a level-specific background next to a level badge image, with both
 * drawables chosen from the same level number.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

public class UnionBadgeView extends RelativeLayout {

	RelativeLayout rootView;
	TextView unionName;
	ImageView unionImg;

	/**
	 * Parallel with tvlist: position level minus one holds the drawable for levels 1 to 7, so both
	 * arrays must keep the same order.
	 */
	private Integer[] slist = { R.drawable.icon_s_iron, R.drawable.icon_s_bronze, R.drawable.icon_s_silver,
			R.drawable.icon_s_golden, R.drawable.icon_s_platinum, R.drawable.icon_s_diamond, R.drawable.icon_s_legend };

	private Integer[] tvlist = { R.drawable.bg_union_s_iron, R.drawable.bg_union_s_bronze, R.drawable.bg_union_s_silver,
			R.drawable.bg_union_s_golden, R.drawable.bg_union_s_platinum, R.drawable.bg_union_s_diamond,
			R.drawable.bg_union_s_legend };

	public UnionBadgeView(Context context) {
		// Does not inflate the layout, so the child view fields stay unset with this constructor.
		super(context);
	}

	private int getTxtBg(int level) {
		// Levels outside 1 to 7 fall back to the first entry, while level 3 maps to index 2.
		if (level <= 0 || level >= 8) {
			return tvlist[0];
		}
		return tvlist[level - 1];
	}

	private int getUnionBadge(int level) {
		if (level <= 0 || level >= 8) {
			return slist[0];
		}
		return slist[level - 1];
	}

	public void setDataSource(int level, String name) {
		// An empty or null name leaves the views as they were, badge included.
		if (TextUtils.isEmpty(name)) {
			return;
		}
		unionImg.setBackgroundResource(getUnionBadge(level));
		unionName.setText(name);
		unionName.setBackgroundResource(getTxtBg(level));
	}

	public UnionBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_union_badge, this, true);
		rootView = (RelativeLayout) findViewById(R.id.llayout_root);
		unionName = (TextView) rootView.findViewById(R.id.union_name);
		unionImg = (ImageView) rootView.findViewById(R.id.union_level);
	}
}
