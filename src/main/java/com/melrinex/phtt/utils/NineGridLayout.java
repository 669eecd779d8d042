package com.melrinex.phtt.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.views.FrescoImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of up to nine pictures given by setUrlList. Subclasses load the pictures: a single
 * picture goes through loadImage, which sizes its cell itself through setImageSize (returning
 * false) or asks for the default square cell (returning true); several pictures go through
 * displayImage into square cells, three to a row (two for four pictures). A tap calls
 * openPreview with the position, its address and the whole list.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final List<PhotoViewEntry> urlList = new ArrayList<>();
    private final int gap;
    /** Size of the single picture, once loadImage or setImageSize has given it; 0 before. */
    private int singleWidth;
    private int singleHeight;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract void displayImage(FrescoImageView imageView, String url);

    protected abstract void openPreview(int currentPosition, String currentUrl, List urlList);

    protected abstract boolean loadImage(FrescoImageView imageView, String url, int position);

    public void setUrlList(List<PhotoViewEntry> list) {
        urlList.clear();
        if (list != null) {
            urlList.addAll(list.subList(0, Math.min(list.size(), MAX_COUNT)));
        }
        removeAllViews();
        singleWidth = 0;
        singleHeight = 0;
        for (int i = 0; i < urlList.size(); i++) {
            final int position = i;
            final String url = urlList.get(i).imgUrl;
            FrescoImageView imageView = new FrescoImageView(getContext());
            imageView.setOnClickListener(v -> openPreview(position, url, urlList));
            addView(imageView, generateDefaultLayoutParams());
            if (urlList.size() == 1) {
                if (loadImage(imageView, url, 0)) {
                    singleWidth = -1;
                }
            } else {
                displayImage(imageView, url);
            }
        }
        requestLayout();
    }

    /** Gives the single picture its size (for example once its image has decoded). */
    protected void setImageSize(FrescoImageView imageView, int width, int height) {
        if (getChildCount() != 1 || getChildAt(0) != imageView) {
            return;
        }
        singleWidth = width;
        singleHeight = height;
        requestLayout();
    }

    private int columns() {
        int count = urlList.size();
        return count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            int w = singleWidth > 0 ? Math.min(singleWidth, inner) : (singleWidth == -1 ? inner / 2 : 0);
            int h = singleWidth > 0 ? singleHeight : w;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (count > 1) {
            int cols = columns();
            int cell = (inner - gap * (cols - 1)) / cols;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            int rows = (count + cols - 1) / cols;
            height = rows * cell + (rows - 1) * gap;
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = getPaddingLeft() + (i % cols) * (w + gap);
            int top = getPaddingTop() + (i / cols) * (h + gap);
            child.layout(left, top, left + w, top + h);
        }
    }
}
