package com.melrinex.phtt.views.slot;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One seat of the snakes game panel (LiveSlotSnakeLayout, four of them): the room's seat tile,
 * filled through setData like the other modes' seats.
 */
public class SnakesSlotItemLayout extends LiveSlotItemLayout {

    public SnakesSlotItemLayout(Context context) {
        super(context);
    }

    public SnakesSlotItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
