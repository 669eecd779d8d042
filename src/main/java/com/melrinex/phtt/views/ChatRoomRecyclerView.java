/*
 * A RecyclerView with the two usual constructors whose touch handling returns RecyclerView's own
 * onTouchEvent result for every event, ACTION_DOWN included, so scrolling behaves as in the base
 * class.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import listener.TouchListener;

public class ChatRoomRecyclerView extends RecyclerView {
    public ChatRoomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ChatRoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private TouchListener touchListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
        }
        // Returning the base result keeps the whole gesture stream available to RecyclerView's
        // scroll tracking.
        return super.onTouchEvent(event);
    }

    public void setTouchListener(TouchListener touchListener) {
    }
}
