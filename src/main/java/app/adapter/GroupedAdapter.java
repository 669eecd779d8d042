/*
 * Flattens a list of groups, each an optional header, a run of child rows and an optional footer,
 * into the single position range a RecyclerView uses. Subclasses answer the abstract per-group
 * questions; rebuildGroups snapshots those answers as GroupStructure entries in groups, and every
 * position lookup walks that snapshot from group 0. Data-change notifications only mark the
 * snapshot stale, and getItemCount rebuilds it on its next call, so subclasses must notify after
 * changing data. onCreateViewHolder picks its layout from the position seen by the latest
 * getItemViewType call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melrinex.phtt.views.BaseViewHolder;
import com.melrinex.phtt.views.GroupStructure;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;

/**
 * Base adapter supporting grouped layouts (header/children/footer per group).
 * Subclasses provide counts and layouts; observer keeps internal structure in sync.
 */
public abstract class GroupedAdapter extends RecyclerView.Adapter {
    // cache of group metadata to avoid repeated recalculation
    protected ArrayList groups = new ArrayList();
    /**
     * Used to inflate rows and the empty view.
     */
    protected Context context;

    /**
     * Stored from the constructor; layout spanning is decided per holder by its layout params
     * instead.
     */
    private boolean staggeredMode;
    /**
     * When true and no group yields any rows, getItemCount reports a single placeholder row.
     */
    private boolean showEmptyView = false;
    private boolean needsRebuild; // mark dirty when data set changes
    /**
     * onCreateViewHolder receives only a view type, so it relies on getItemViewType having just
     * been called for the position being created.
     */
    private int lastPosition; // position of the last getItemViewType call, used to pick the layout
    public GroupedAdapter(Context context) {
        this(context, false);
    }

    public GroupedAdapter(Context context, boolean staggered) {
        this.context = context;
        this.staggeredMode = staggered;

        registerAdapterDataObserver(new ChangeObserver());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty placeholder gets its own view, independent of any group layout.
        if (viewType == R.integer.type_empty) {
            View emptyView = createEmptyView(parent);
            return new BaseViewHolder(emptyView);
        }
        int layout = resolveLayoutId(lastPosition);
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    public abstract void bindHeader(BaseViewHolder holder, int groupPosition); // bind data for header rows

    public abstract void bindChild(BaseViewHolder holder, int groupPosition, int childPosition); // bind data for child rows

    public abstract void bindFooter(BaseViewHolder holder, int groupPosition); // bind data for footer rows

    public abstract boolean hasHeader(int groupPosition); // whether this group shows a header row

    public abstract int getHeaderLayout(int groupPosition); // layout id for header rows

    public abstract int getChildCount(int groupPosition); // number of child rows in this group

    public abstract int getChildLayout(int groupPosition); // layout id for child rows

    public abstract boolean hasFooter(int groupPosition); // whether this group shows a footer row

    public abstract int getFooterLayout(int groupPosition); // layout id for footer rows

    public abstract int getGroupCount(); // total number of groups


    /**
     * Override to supply a different placeholder view; it is inflated without attaching to parent.
     */
    public View createEmptyView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.group_adapter_default_empty_view, parent, false);
    }

    /**
     * These three hooks let subclasses return distinct view types per group or child, which keeps
     * RecyclerView from reusing holders across different layouts.
     */
    public int headerViewType(int groupPosition) {
        return R.integer.type_header;
    }

    public int childViewType(int groupPosition, int childPosition) {
        return R.integer.type_child;
    }

    public int footerViewType(int groupPosition) {
        return R.integer.type_footer;
    }

    /**
     * Builds the snapshot as soon as the adapter is attached, before any position lookup runs.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rebuildGroups();
    }

    /**
     * Returns 0 when the position lies past every group, i.e. when resolveItemType gives
     * type_empty.
     */
    private int resolveLayoutId(int position) {
        int itemType = resolveItemType(position);
        int group = groupForPosition(position);
        if (itemType == R.integer.type_header) return getHeaderLayout(group);
        if (itemType == R.integer.type_child) return getChildLayout(group);
        if (itemType == R.integer.type_footer) return getFooterLayout(group);
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyPlaceholder(position)) {
            return R.integer.type_empty;
        }
        // Recorded only for real rows, so an empty placeholder never overwrites the position used
        // to pick a layout.
        lastPosition = position;
        int groupPosition = groupForPosition(position);
        int itemType = resolveItemType(position);
        if (itemType == R.integer.type_header) {
            return headerViewType(groupPosition);
        }
        if (itemType == R.integer.type_footer) {
            return footerViewType(groupPosition);
        }
        if (itemType == R.integer.type_child) {
            // For example a group with a header and three children: its second row yields child
            // index 0.
            int childPosition = getChildIndex(groupPosition, position);
            return childViewType(groupPosition, childPosition);
        }
        return super.getItemViewType(position);
    }

    /**
     * Each branch looks up the group for the flat position, and children also get their index
     * within that group.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = resolveItemType(position);
        int group = groupForPosition(position);
        if (type == R.integer.type_header) {
            bindHeader((BaseViewHolder) holder, group);
            return;
        }
        if (type == R.integer.type_footer) {
            bindFooter((BaseViewHolder) holder, group);
            return;
        }
        if (type == R.integer.type_child) {
            int childPosition = getChildIndex(group, position);
            bindChild((BaseViewHolder) holder, group, childPosition);
        }
    }

    /**
     * Only holders laid out by a StaggeredGridLayoutManager carry that manager's layout params, so
     * other managers skip the span logic.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isStaggeredItem(holder)) {
            int pos = holder.getLayoutPosition();
            applyFullSpan(holder, pos);
        }
    }

    // ----------- core calculations -----------

    public void refresh() {
        // Marks the snapshot stale before notifying, so the following getItemCount rebuilds from
        // the subclass's current counts.
        needsRebuild = true;
        notifyDataSetChanged();
    }

    /**
     * Asks the subclass for footer, header and child count of each group once and stores them, so
     * later lookups never call the abstract methods again until the next rebuild.
     */
    private void rebuildGroups() {
        groups.clear();
        int totalGroups = getGroupCount();
        for (int i = 0; i < totalGroups; i++) {
            boolean footer = hasFooter(i);
            boolean header = hasHeader(i);
            int children = getChildCount(i);
            groups.add(new GroupStructure(footer, header, children));
        }
        needsRebuild = false;
    }

    private int totalCount() {
        return countItems(0, groups.size());
    }

    /**
     * Sums rows for groupCount groups starting at startGroup, clamped to the last group; e.g.
     * groups of sizes 4 and 1 give countItems(0, 5) = 5.
     */
    public int countItems(int startGroup, int groupCount) {
        int sum = 0;
        int endGroup = Math.min(groups.size(), startGroup + groupCount);
        for (int i = startGroup; i < endGroup; i++) {
            int groupSize = itemCountForGroup(i);
            sum += groupSize;
        }
        return sum;
    }

    /**
     * Header and footer each count as one row; an out-of-range index contributes 0.
     */
    public int itemCountForGroup(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= groups.size()) return 0;
        GroupStructure entry = (GroupStructure) groups.get(groupPosition);
        int size = 0;
        if (entry.hasHeader()) size++;
        size += entry.getChildrenCount();
        if (entry.hasFooter()) size++;
        return size;
    }

    /**
     * Walks cumulative group sizes; with sizes 4 and 1, position 3 is in group 0, position 4 in
     * group 1, and 5 or beyond returns -1.
     */
    public int groupForPosition(int position) {
        int itemsBefore = 0;
        int totalGroups = groups.size();
        for (int i = 0; i < totalGroups; i++) {
            int groupItems = itemCountForGroup(i);
            int groupEnd = itemsBefore + groupItems;
            if (position < groupEnd) return i;
            itemsBefore += groupItems;
        }
        return -1;
    }

    /**
     * Counts back from the end of the group: with header, three children and footer (5 rows) at
     * global 0..4, position 1 gives start 4, relative -1, then +1 for the footer, so child 0.
     */
    public int getChildIndex(int groupPosition, int globalPosition) {
        if (groupPosition < 0 || groupPosition >= groups.size()) return -1;
        int end = countItems(0, groupPosition + 1);
        GroupStructure entry = (GroupStructure) groups.get(groupPosition);
        int start = end - globalPosition;
        int relative = entry.getChildrenCount() - start;
        if (entry.hasFooter()) {
            relative++;
        }
        return relative >= 0 ? relative : -1;
    }

    /**
     * Advances a pointer through header, children and footer of each group in order; with groups
     * [header, 2 children, footer] and [1 child], position 3 is the footer and 4 a child.
     */
    public int resolveItemType(int position) {
        int pointer = 0;
        int all = groups.size();
        for (int i = 0; i < all; i++) {
            GroupStructure group = (GroupStructure) groups.get(i);
            if (group.hasHeader()) {
                pointer++;
                if (position < pointer) return R.integer.type_header;
            }
            pointer += group.getChildrenCount();
            if (position < pointer) return R.integer.type_child;
            // The pre-increment counts the footer row only when the group has one.
            if (group.hasFooter() && position < ++pointer) {
                return R.integer.type_footer;
            }
        }
        // position lies past all groups
        return R.integer.type_empty;
    }

    @Override
    public int getItemCount() {
        // Rebuilds lazily here because RecyclerView asks for the count before binding, after any
        // change notification.
        if (needsRebuild) rebuildGroups();
        int total = totalCount();
        if (total > 0) return total;
        return showEmptyView ? 1 : 0;
    }

    /**
     * True only for position 0 while placeholders are enabled and every group is empty.
     */
    public boolean isEmptyPlaceholder(int position) {
        return position == 0 && showEmptyView && totalCount() == 0;
    }

    private boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    /**
     * Child rows keep their single-column span; only the full-width rows listed below are changed.
     */
    private void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
        // header, footer and empty placeholder span the full width
        if (isEmptyPlaceholder(position) || resolveItemType(position) == R.integer.type_header || resolveItemType(position) == R.integer.type_footer) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams staggered = (StaggeredGridLayoutManager.LayoutParams) lp;
            staggered.setFullSpan(true);
        }
    }

    /**
     * Every notification, whatever its range, marks the whole snapshot for rebuild rather than
     * patching it.
     */
    class ChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            needsRebuild = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            needsRebuild = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // Payload updates are treated the same as plain range changes.
            onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            needsRebuild = true;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            needsRebuild = true;
        }
    }

}
