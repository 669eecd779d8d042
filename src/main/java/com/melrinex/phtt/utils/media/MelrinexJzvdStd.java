package com.melrinex.phtt.utils.media;

import android.content.Context;
import android.util.AttributeSet;

/** The app's video view in moment rows, the moment detail header and the video select dialog. */
public class MelrinexJzvdStd extends JzvdStdMansi {

    public MelrinexJzvdStd(Context context) {
        super(context);
    }

    public MelrinexJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
