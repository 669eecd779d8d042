/*
 * Abstract base for one mic-slot item view. Subclasses bind a slot's data with convert and start
 * or stop their sound-level display on request.
 */
package com.melrinex.phtt.views.mic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melrinex.phtt.bean.SlotEntity;

public abstract class BaseMicItemView extends FrameLayout {
    public BaseMicItemView(Context context) {
        this(context, null);
    }

    public BaseMicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called with the item's position and its SlotEntity; subclasses fill their own child views
     * from these.
     */
    public abstract void convert(int position, SlotEntity item);

    public abstract void startSoundLevel();

    public abstract void stopSoundLevel();
}
