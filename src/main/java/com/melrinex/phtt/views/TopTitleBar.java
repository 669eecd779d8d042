/*
 * Builds a reusable title bar by inflating a layout into itself and setting up its back image,
 * title, right text, right icon, divider line and colors from XML attributes read once in the
 * constructor. Each optional element is shown or gone depending on whether its attribute is
 * present, so an element left out of the XML takes no space. Child views are looked up once and
 * kept in fields, which the setters and getters then use to change visibility, title text or click
 * handling after inflation.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

public class TopTitleBar extends LinearLayout {

	private TextView titleTv;
	private RelativeLayout rootLayout;
	private ImageView leftTv;
	private ImageView rightImg;
	private TextView rightTv;

	public TopTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation must come first, with this view as the attached parent, because every
		// findViewById below searches the inflated children.
		LayoutInflater.from(context).inflate(R.layout.include_title, this, true);
		TypedArray a = getContext().obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.TopTitleBar);

		// Defaults to true, so the back image shows unless the attribute turns it off.
		boolean leftIsVisible = a.getBoolean(R.styleable.TopTitleBar_leftIsVisible, true);
		leftTv = (ImageView) findViewById(R.id.tv_back);
		if (leftIsVisible) {
			leftTv.setVisibility(View.VISIBLE);
		} else {
			leftTv.setVisibility(View.GONE);
		}
		rootLayout = (RelativeLayout) findViewById(R.id.llayout_root);
		int bgColor = a.getColor(R.styleable.TopTitleBar_bgColor, 0xFFFFFFFF);
		int txtColor = a.getColor(R.styleable.TopTitleBar_txtColor, 0xFFFFFFFF);
		// Opaque white is both the default and the marker for unset, so only a different color
		// replaces the layout's own background and an explicit white in XML has no effect.
		if (bgColor != 0XFFFFFFFF) { // 设置背景颜色
			rootLayout.setBackgroundColor(bgColor);
		}
        String rightStr = a.getString(R.styleable.TopTitleBar_rightStr);
        rightTv = (TextView) findViewById(R.id.tv_right);
        // An empty or absent string hides the right text instead of showing a blank view.
        if (TextUtils.isEmpty(rightStr)) {
            rightTv.setVisibility(View.GONE);
        } else {
            rightTv.setText(rightStr);
            rightTv.setVisibility(View.VISIBLE);
        }

        String title = a.getString(R.styleable.TopTitleBar_topTitleBarTitle);
        titleTv = (TextView) findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
        	titleTv.setVisibility(View.GONE);
        } else {
        	titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
		if (txtColor != 0XFFFFFFFF) {
			titleTv.setTextColor(txtColor);
		}

		// -1 marks that no drawable was given, and any real resource id makes the icon visible.
		int rightIconRes = a.getResourceId(R.styleable.TopTitleBar_rabd, -1);
		rightImg = (ImageView) findViewById(R.id.img_right);
		if (rightIconRes != -1) {
			rightImg.setVisibility(View.VISIBLE);
			rightImg.setImageResource(rightIconRes);
		} else {
			rightImg.setVisibility(View.GONE);
		}

		boolean isShowLine = a.getBoolean(R.styleable.TopTitleBar_isShowLine, false);
		View line = findViewById(R.id.line);
		if (isShowLine) { // 显示横线
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
		int rightColor = a.getColor(R.styleable.TopTitleBar_rightColor, 0XFFFFFFFF);
		if (rightColor != 0XFFFFFFFF) { // 设置右侧文字颜色
			rightTv.setTextColor(rightColor);
		}
		// Releases the TypedArray once every attribute has been read, so no attribute may be read
		// after this.
		a.recycle();
	}
	public void setLeftVisible(boolean visble) {
		if (leftTv != null) {
			leftTv.setVisibility(visble?View.VISIBLE:View.GONE);
		}
	}

	public void setRightImgOnclick(OnClickListener l) {
		if (rightImg != null) {
			rightImg.setOnClickListener(l);
		}
	}

	public void setRightTvVisible(boolean visible){
        if(rightTv!=null){
            rightTv.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

	public void setRightVisible(boolean visible) {
		if (rightImg != null) {
			rightImg.setVisibility(visible?View.VISIBLE:View.GONE);
		}
	}

	public void setTitle(String txt) {
		if (titleTv != null) {
			titleTv.setText(txt);
		}
	}

	public ImageView getLeftImageView(){
		return leftTv;
	}

	public ImageView getRightImageView(){
		return rightImg;
	}

	public TextView getRightTextView(){
		return rightTv;
	}
}
