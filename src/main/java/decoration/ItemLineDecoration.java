package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line under every item of a list (BaseRecyclerView.setItemLine / removeItemLine): lineHeight
 * pixels of the given colour, across the list's padded width.
 */
public class ItemLineDecoration extends RecyclerView.ItemDecoration {

    private final int lineHeight;
    private final Paint paint = new Paint();

    public ItemLineDecoration(int lineHeight, int color) {
        this.lineHeight = lineHeight;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, lineHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + lineHeight, paint);
        }
    }
}
