/*
 * Lists weekly bonus history rows in one fixed layout. Each row shows the creation date, the
 * action note, and the salary followed by " Points".
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class WeekBonusAdapter extends BaseRecyclerAdapter {
    
    public WeekBonusAdapter(Context context) {
        super(context, R.layout.item_history_week_bonus);
    }
    

    public void bindWeekBonus(BaseViewHolder holder, UnionSalaryEntity entity, int position) {
        holder.setText(R.id.date_tv, entity.create);
        holder.setText(R.id.name_tv, entity.action_note);
        // The salary is joined as-is with no number formatting, so 120 shows as "120 Points". The
        // entity must be non-null because it is read without a check.
        holder.setText(R.id.point_tv, entity.get_salary+" Points");

    }
    
    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindWeekBonus(holder, (UnionSalaryEntity) item, position);
    }
    
}
