/*
 * Draws the left-hand category list, where an entry's isSelect flag drives the divider, background
 * and title colours, and a tap broadcasts the row position on the default EventBus as a
 * CategoryEvent. Selection is not changed here; a subscriber must set isSelect and refresh.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import app.model.CategoryEvent;

public class CategoryAdapter extends BaseRecyclerAdapter {

    Context context;

    public CategoryAdapter(Context context) {
        super(context, R.layout.item_category_left);
        this.context = context;
    }

    /**
     * Entries are read without a null check, so every item must be a non-null CategoryEntry.
     */
    public void bindCategory(BaseViewHolder holder, CategoryEntry entry, int position) {
        holder.setVisibleOrGone(R.id.select_div, entry.isSelect);
        holder.setBackgroundColor(R.id.fl_root, entry.isSelect ? context.getResources().getColor(R.color.c_ff) : context.getResources().getColor(R.color.c_f2));
        // The position is captured at bind time, so the event carries the index this row had when
        // last bound.
        holder.setOnClickListener(R.id.fl_root, v -> postCategorySelected(position, v));
        holder.setText(R.id.tv_title, entry.title);
        holder.setTextColorFromRes(R.id.tv_title, entry.isSelect ? R.color.c_19 : R.color.c_33);
    }

    private static void postCategorySelected(int position, View v) {
        EventBus.getDefault().post(new CategoryEvent(position));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
       bindCategory(holder, (CategoryEntry) item, position);
    }
}
