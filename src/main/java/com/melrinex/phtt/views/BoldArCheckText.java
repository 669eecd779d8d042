/*
 * Checked text view that loads its Poppins bold font through TypefaceHelper; only the attribute
 * constructor sets the font, so a view built with just a Context keeps the default typeface.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class BoldArCheckText extends AppCompatCheckedTextView {

    public BoldArCheckText(Context context) {
        super(context);
    }

    public BoldArCheckText(Context context, AttributeSet attrs) {
        super(context, attrs);
        //根据名称加载字体；
        Typeface fontFace = TypefaceHelper.get(context, "fonts/PoppinsBold.ttf");
        //设置当前字体;
        this.setTypeface(fontFace);
    }
}
