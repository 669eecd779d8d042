package com.melrinex.phtt.ninegridimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The moment lists' grid of up to nine pictures. Its GridImageBinder makes the cells
 * (createView), loads each picture (bindFrescoImage), opens the viewer on a tap (bindImage) and
 * may take a long press (tryBindImage, true when handled).
 *
 * Without a span the pictures fill a square grid: one column for one picture, two for two or
 * four, three otherwise. SPAN_TOP (2) gives the first picture the whole top row, two cells high,
 * with the rest in a grid below; SPAN_LEFT (4) gives the first picture the left half, two cells
 * high, with the rest stacked on the right.
 */
public class NineGridImageView extends ViewGroup {

    public static final int SPAN_NONE = 0;
    public static final int SPAN_TOP = 2;
    public static final int SPAN_LEFT = 4;

    private static final int MAX_COUNT = 9;

    private GridImageBinder binder;
    private final List<Object> images = new ArrayList<>();
    private final List<GridImageView> cells = new ArrayList<>();
    private int spanType = SPAN_NONE;
    private final int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(GridImageBinder binder) {
        this.binder = binder;
    }

    public void setImagesData(List<?> list) {
        setImagesWithSpan(list, SPAN_NONE);
    }

    public void setImagesWithSpan(List<?> list, int spanType) {
        this.spanType = spanType;
        images.clear();
        if (list != null) {
            images.addAll(list.subList(0, Math.min(list.size(), MAX_COUNT)));
        }
        if (images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bindCells();
        requestLayout();
    }

    private void bindCells() {
        // Cells are reused between bindings; extra ones are removed.
        while (getChildCount() > images.size()) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < images.size(); i++) {
            GridImageView cell;
            if (i < getChildCount()) {
                cell = (GridImageView) getChildAt(i);
            } else {
                cell = cellAt(i);
                addView(cell, generateDefaultLayoutParams());
            }
            final int position = i;
            cell.setOnClickListener(v -> {
                if (binder != null) {
                    binder.bindImage(getContext(), cell, position, imageUrls());
                }
            });
            cell.setOnLongClickListener(v -> binder != null && binder.tryBindImage(getContext(), cell, position, imageUrls()));
            if (binder != null) {
                binder.bindFrescoImage(getContext(), cell, images.get(i));
            }
        }
    }

    private GridImageView cellAt(int index) {
        if (index < cells.size()) {
            return cells.get(index);
        }
        GridImageView cell = binder != null ? binder.createView(getContext()) : new GridImageView(getContext());
        cells.add(cell);
        return cell;
    }

    @SuppressWarnings("unchecked")
    private List<String> imageUrls() {
        // The binders read the list as the items they were given (ImageEntity for moments).
        return (List<String>) (List<?>) images;
    }

    private int columns(int count) {
        if (count <= 1) {
            return 1;
        }
        return (count == 2 || count == 4) ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = images.size();
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (count > 0 && inner > 0) {
            height = layoutCells(inner);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Rect r = rects[i];
                child.measure(MeasureSpec.makeMeasureSpec(r.w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(r.h, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount() && i < rects.length; i++) {
            Rect rect = rects[i];
            if (rect == null) {
                continue;
            }
            getChildAt(i).layout(left + rect.x, top + rect.y, left + rect.x + rect.w, top + rect.y + rect.h);
        }
    }

    private static final class Rect {
        final int x, y, w, h;

        Rect(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }

    private Rect[] rects = new Rect[0];

    /** Places every cell inside the given width; returns the height used. */
    private int layoutCells(int width) {
        int count = images.size();
        rects = new Rect[count];
        if (spanType == SPAN_LEFT && count >= 2) {
            // Left half: the first picture, as high as the right column.
            int cell = (width - gap) / 2;
            int rest = count - 1;
            int restHeight = Math.max(1, (cell * 2 + gap - gap * (rest - 1)) / rest);
            int total = restHeight * rest + gap * (rest - 1);
            rects[0] = new Rect(0, 0, cell, total);
            for (int i = 0; i < rest; i++) {
                rects[i + 1] = new Rect(cell + gap, i * (restHeight + gap), cell, restHeight);
            }
            return total;
        }
        if (spanType == SPAN_TOP && count >= 2) {
            int rest = count - 1;
            int cols = columns(rest);
            int cell = (width - gap * (cols - 1)) / cols;
            int topHeight = cell * 2 + gap;
            rects[0] = new Rect(0, 0, width, topHeight);
            int y = topHeight + gap;
            for (int i = 0; i < rest; i++) {
                rects[i + 1] = new Rect((i % cols) * (cell + gap), y + (i / cols) * (cell + gap), cell, cell);
            }
            int rows = (rest + cols - 1) / cols;
            return y + rows * cell + (rows - 1) * gap;
        }
        int cols = columns(count);
        int cell = (width - gap * (cols - 1)) / cols;
        for (int i = 0; i < count; i++) {
            rects[i] = new Rect((i % cols) * (cell + gap), (i / cols) * (cell + gap), cell, cell);
        }
        int rows = (count + cols - 1) / cols;
        return rows * cell + (rows - 1) * gap;
    }
}
