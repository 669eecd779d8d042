package com.melrinex.phtt.views.tan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of swipe cards filled by a {@link CardAdapter}. The top card follows a drag; released
 * far enough to a side, or sent by vanishOnBtnClick, it flies out to that side (type 0 left, 1
 * right), the listener hears onCardVanish with its index and then onShow with the next index. At
 * most VIEW_COUNT cards are built; they are reused as the stack moves on.
 */
public class CardSlidePanel extends FrameLayout {
    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;
    private static final int VIEW_COUNT = 3;
    private static final float SCALE_STEP = 0.05f;
    private static final long VANISH_DURATION = 250L;

    public interface CardSwitchListener {
        void onShow(int index);

        void onCardVanish(int index, int type);
    }

    /** Card wrappers, top card first. */
    private final List<FrameLayout> cards = new ArrayList<>();
    private CardAdapter adapter;
    private CardSwitchListener listener;
    /** Index of the item on the top card; equal to the count once every card has gone. */
    private int showIndex;
    /** The items on the top card and at index 0 when the cards were last bound. */
    private Object shownItem, firstItem;
    private boolean animating;
    private boolean dragging;
    private float downX, downY;
    private final int touchSlop;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(CardAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        cards.clear();
        // Added bottom first, so the top card is drawn last.
        for (int i = 0; i < VIEW_COUNT; i++) {
            FrameLayout card = new FrameLayout(getContext());
            LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), card, true);
            cards.add(0, card);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showIndex = 0;
        shownItem = null;
        firstItem = null;
        bindCards();
        notifyShow();
    }

    public CardAdapter getAdapter() {
        return adapter;
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.listener = listener;
    }

    /** The top card, or null while no card is shown. */
    public FrameLayout getTopView() {
        if (cards.isEmpty() || adapter == null || showIndex >= adapter.getCount()) {
            return null;
        }
        return cards.get(0);
    }

    /** Sends the top card out to the side of type, as a swipe would. */
    public void vanishOnBtnClick(int type) {
        if (getTopView() == null || animating) {
            return;
        }
        vanish(type);
    }

    void onDataSetChanged() {
        int count = adapter.getCount();
        if (shownItem != null) {
            // The shown item keeps the top when it is still in the data; new data starts over.
            showIndex = indexOf(shownItem);
            if (showIndex < 0) {
                showIndex = 0;
            }
        } else if (count == 0 || firstItem == null || adapter.getItem(0) != firstItem) {
            // Nothing was shown: appended data continues the stack, replaced data starts it over.
            showIndex = 0;
        }
        bindCards();
        // A new item on top is announced; the item already announced is not announced again.
        if (showIndex < count && adapter.getItem(showIndex) != lastShown) {
            notifyShow();
        }
    }

    /** The item last announced by onShow. */
    private Object lastShown;

    private int indexOf(Object item) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private void notifyShow() {
        if (adapter != null && showIndex < adapter.getCount()) {
            lastShown = adapter.getItem(showIndex);
            if (listener != null) {
                listener.onShow(showIndex);
            }
        }
    }

    private void bindCards() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < cards.size(); i++) {
            FrameLayout card = cards.get(i);
            int index = showIndex + i;
            resetCard(card, i);
            if (index < count) {
                card.setVisibility(VISIBLE);
                adapter.bindView(card.getChildAt(0), index);
            } else {
                card.setVisibility(GONE);
            }
        }
        shownItem = showIndex < count ? adapter.getItem(showIndex) : null;
        firstItem = count > 0 ? adapter.getItem(0) : null;
    }

    private void resetCard(View card, int depth) {
        card.setTranslationX(0f);
        card.setTranslationY(0f);
        card.setRotation(0f);
        float scale = 1f - SCALE_STEP * depth;
        card.setScaleX(scale);
        card.setScaleY(scale);
    }

    private void vanish(final int type) {
        animating = true;
        final FrameLayout top = cards.get(0);
        float distance = getWidth() * 1.5f;
        top.animate()
                .translationX(type == VANISH_TYPE_LEFT ? -distance : distance)
                .rotation(type == VANISH_TYPE_LEFT ? -20f : 20f)
                .setDuration(VANISH_DURATION)
                .withEndAction(() -> onVanished(top, type))
                .start();
    }

    private void onVanished(FrameLayout top, int type) {
        // The card that left goes to the bottom of the stack, to show the item after the others.
        cards.remove(top);
        cards.add(top);
        removeView(top);
        addView(top, 0);
        int vanished = showIndex;
        showIndex++;
        animating = false;
        bindCards();
        if (listener != null) {
            listener.onCardVanish(vanished, type);
        }
        notifyShow();
    }

    private boolean inDraggableArea(float x, float y) {
        FrameLayout top = getTopView();
        if (top == null) {
            return false;
        }
        Rect area = adapter.obtainDraggableArea(top.getChildAt(0));
        if (area == null) {
            area = new Rect(top.getLeft(), top.getTop(), top.getRight(), top.getBottom());
        }
        return area.contains((int) x, (int) y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (animating) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Taps stay with the card's own views; a move past the slop becomes a drag.
                if (!dragging && inDraggableArea(downX, downY)
                        && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        FrameLayout top = getTopView();
        if (top == null || animating) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = inDraggableArea(downX, downY);
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dx = ev.getX() - downX;
                    top.setTranslationX(dx);
                    top.setTranslationY(ev.getY() - downY);
                    top.setRotation(getWidth() == 0 ? 0f : 20f * dx / getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float dx = top.getTranslationX();
                    // A quarter of the width decides the side; a shorter drag springs back.
                    if (Math.abs(dx) > getWidth() / 4f) {
                        vanish(dx < 0 ? VANISH_TYPE_LEFT : VANISH_TYPE_RIGHT);
                    } else {
                        top.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(150L).start();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
