// Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry serves here: the selected item is drawn, a vertical swipe moves the selection.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int SCROLL_STATE_IDLE = 0;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List<?> data = new ArrayList<>();
    private int selected;
    private boolean cyclic;
    private boolean curved;
    private boolean curtain;
    private int itemAlign = ALIGN_CENTER;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener itemSelectedListener;
    private OnWheelChangeListener wheelChangeListener;
    private float downY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        selected = Math.min(selected, Math.max(0, this.data.size() - 1));
        invalidate();
    }

    public List getData() { return data; }
    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; }
    public void setCurved(boolean curved) { this.curved = curved; }
    public void setCurtain(boolean curtain) { this.curtain = curtain; }
    public void setItemAlign(int align) { this.itemAlign = align; invalidate(); }
    public void setSelectedItemTextColor(int color) { paint.setColor(color); invalidate(); }
    public void setItemTextColor(int color) { }
    public void setOnItemSelectedListener(OnItemSelectedListener l) { itemSelectedListener = l; }
    public void setOnWheelChangeListener(OnWheelChangeListener l) { wheelChangeListener = l; }
    public int getCurrentItemPosition() { return selected; }
    public int getSelectedItemPosition() { return selected; }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) return;
        selected = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    /** Moves the selection by steps (wrapping when cyclic) and tells the listeners. */
    protected void moveBy(int steps) {
        if (data.isEmpty() || steps == 0) return;
        int n = data.size();
        int to = cyclic ? ((selected + steps) % n + n) % n : Math.max(0, Math.min(selected + steps, n - 1));
        if (to == selected) return;
        selected = to;
        invalidate();
        if (wheelChangeListener != null) {
            wheelChangeListener.onWheelSelected(to);
            wheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
        }
        if (itemSelectedListener != null) itemSelectedListener.onItemSelected(this, data.get(to), to);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float step = paint.getTextSize() * 2;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            moveBy(Math.round((downY - e.getY()) / step));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        String text = String.valueOf(data.get(selected));
        float w = paint.measureText(text);
        float x = itemAlign == ALIGN_LEFT ? getPaddingLeft() : itemAlign == ALIGN_RIGHT ? getWidth() - getPaddingRight() - w : (getWidth() - w) / 2;
        canvas.drawText(text, x, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
