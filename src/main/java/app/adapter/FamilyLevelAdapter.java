/*
 * Shows one row per family level, with a label built from its level number and three numeric
 * columns taken from the entity's coowner, admin and member fields.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.UnionLeveEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class FamilyLevelAdapter extends BaseRecyclerAdapter {

    public FamilyLevelAdapter(Context mContext) {
        super(mContext, R.layout.item_level_family_intru);
    }

    public void bindLevel(BaseViewHolder holder, UnionLeveEntity data, int index) {
        // A level of 3 shows as Lv.3. The entity is not null-checked, so every item in the list
        // must be present.
        holder.setText(R.id.lv_tv, "Lv." + data.level);
        holder.setText(R.id.owner_tv, String.valueOf(data.coowner));
        holder.setText(R.id.admin_tv, String.valueOf(data.admin));
        holder.setText(R.id.member_tv, String.valueOf(data.member));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object each, int position) {
        bindLevel(holder, (UnionLeveEntity) each, position);
    }

}
