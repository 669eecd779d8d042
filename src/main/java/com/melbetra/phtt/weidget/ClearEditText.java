/*
 * Text field that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties its text when a touch is released over that icon. Focus changes and text
 * changes both end in setClearIconVisible. The hasFoucs flag, set on each focus change, lets text
 * edits toggle the icon only while the field is focused.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.bytedance.applog.tracker.Tracker;
import com.ganhigh.melrinex.R;
import com.melrinex.phtt.views.TypefaceHelper;

/***
 * 带清除按钮的EditText
 */
public class ClearEditText extends AppCompatEditText implements
View.OnFocusChangeListener, TextWatcher {

	private Drawable mClearDrawable;
	private boolean hasFoucs;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	private void init() {
		// Index 2 of getCompoundDrawables is the right drawable. One set in XML is reused as the
		// icon; otherwise the bundled delete image is used.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			
			mClearDrawable = getResources().getDrawable(R.drawable.ic_delete_image);
		}
		// setCompoundDrawables draws with the drawable's existing bounds, so they are set once
		// here to the intrinsic size; a freshly loaded drawable has empty bounds.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/***
	 * 摇晃动画
	 */
	public static Animation shakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		// CycleInterpolator turns the 0-to-10 px move into counts sine swings between -10 and +10
		// px within 500 ms; for counts 5 each swing lasts 100 ms.
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(500);
		return translateAnimation;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Tracker.onFocusChange(v, hasFocus);
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Checks focus so text set in code while the field is unfocused leaves the icon hidden.
		if (hasFoucs) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// Passes the other three slots back unchanged, so only the right drawable changes.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The icon column runs from the width minus total right padding (padding plus icon
				// plus drawable padding) to the width minus plain right padding; e.g. width 300,
				// padding 10 and a 24 px icon accept x between 266 and 290.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					this.setText("");
				}
			}
		}
		// The event still reaches the superclass, so cursor and focus handling continue after
		// clearing.
		return super.onTouchEvent(event);
	}

	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The shorter constructors end here; init then installs the icon and both listeners.
		this.setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));
		init();
	}
}
