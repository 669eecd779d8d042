/*
 * Shows a two-level history: a date header for each group, followed by one row per diamond or gold
 * record in that group. items holds GroupEntity objects; the count and bind overrides index into
 * it by group and child position. viewType picks which amount the child rows show: 0 means
 * diamonds, any other value means gold. setItems swaps the list and calls refresh so the grouped
 * layout is rebuilt.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.DiamondEntity;
import com.melrinex.phtt.bean.GroupEntity;
import com.melrinex.phtt.views.BaseViewHolder;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public abstract class DiamondGroupAdapter extends GroupedAdapter {

    protected List items;
    /**
     * 0 selects the diamond amount and icon in bindChild; any other value selects gold.
     */
    protected int viewType;

    public DiamondGroupAdapter(Context context, List items, int viewType) {
        super(context);
        this.items = items;
        this.viewType = viewType;
    }
    public void setItems(ArrayList items) {
        this.items = items;
        refresh();
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.adapter_header;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_diamond_history;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups. The other overrides cast items.get(...) directly, so
        // they rely on the list being non-null and holding GroupEntity elements.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        List<DiamondEntity> recordEntities = ((GroupEntity) this.items.get(groupPosition)).getChildren();
        return recordEntities == null ? 0 : recordEntities.size();
    }

    @Override
    public boolean hasFooter(int groupPosition) {

        // Every group reports a footer, whatever its contents.
        return true;

    }

    @Override
    public void bindChild(BaseViewHolder holder, int groupPosition, int childPosition) {
        DiamondEntity recordDetailEntity = ((GroupEntity) this.items.get(groupPosition)).getChildren().get(childPosition);
        holder.setText(R.id.type_income, recordDetailEntity.action_note);
        holder.setText(R.id.show_time, recordDetailEntity.create);

        // An amount starting with "+" is shown in green and anything else in c_f5. For example,
        // "+20" turns green and "-20" does not. The chosen amount string must be non-null, because
        // startsWith is called on it.
        if (viewType == 0) {
            holder.setText(R.id.show_price, recordDetailEntity.get_diamond);
            holder.setTextColor(R.id.show_price, recordDetailEntity.get_diamond.startsWith("+") ? context.getResources().getColor(R.color.color_green) : context.getResources().getColor(R.color.c_f5));
        } else {
            holder.setText(R.id.show_price, recordDetailEntity.get_gold);
            holder.setTextColor(R.id.show_price, recordDetailEntity.get_gold.startsWith("+") ? context.getResources().getColor(R.color.color_green) : context.getResources().getColor(R.color.c_f5));
        }
        holder.setImageResource(R.id.img_type, viewType == 0 ? R.drawable.ic_s_diamond : R.drawable.ic_gold);
    }

    @Override
    public void bindHeader(BaseViewHolder holder, int groupPosition) {
        String date = ((GroupEntity) this.items.get(groupPosition)).getHeader();
        // Dots in the header text are turned into slashes, so "x.y" is shown as "x/y".
        holder.setText(R.id.tv_header, date.replace(".", "/"));
    }


}
