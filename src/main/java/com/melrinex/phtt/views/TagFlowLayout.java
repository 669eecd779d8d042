package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of selectable tags from a TagAdapter. A tap toggles a tag. With a maximum of one
 * (setMaxSelectCount(1)) a tap on another tag moves the selection; with a larger maximum a tap
 * past it calls onMaxSelected and changes nothing; -1 (the default) means no limit. After each
 * change onSelected gets the selected positions. A tag view shows its state as
 * android:state_checked (and selected) through its parent.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);

        void onMaxSelected();
    }

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        selected.clear();
        changeAdapter();
    }

    @Override
    public void onChanged() {
        selected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView container = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(margin, margin, margin, margin);
                container.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            container.addView(tagView);
            addView(container);
            if (preChecked.contains(i)) {
                setChecked(i, container, true);
            }
            final int position = i;
            container.setOnClickListener(v -> onTagClick(container, position));
        }
    }

    /** The positions selected now (a copy). */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    private void setChecked(int position, TagView view, boolean checked) {
        view.setChecked(checked);
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
    }

    private void onTagClick(TagView view, int position) {
        if (view.isChecked()) {
            setChecked(position, view, false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            setChecked(previous, (TagView) getChildAt(previous), false);
            setChecked(position, view, true);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            if (onSelectListener != null) {
                onSelectListener.onMaxSelected();
            }
            return;
        } else {
            setChecked(position, view, true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    /** The checkable holder of one tag view. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
