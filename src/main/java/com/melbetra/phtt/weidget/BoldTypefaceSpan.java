/*
 * A metric-affecting span whose draw and measure hooks leave the paint as it is, so text under it
 * looks and measures unchanged.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BoldTypefaceSpan extends MetricAffectingSpan {
    public BoldTypefaceSpan(Context context) {

    }

    @Override
    public void updateDrawState(TextPaint tp) {

    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {

    }
}
