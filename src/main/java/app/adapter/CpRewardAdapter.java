/*
 * Fills each reward row with the entity's image, title and description, and attaches no click
 * handling.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.CpRewardEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class CpRewardAdapter extends BaseRecyclerAdapter<CpRewardEntity> {

    public CpRewardAdapter(Context activity) {
        super(activity, R.layout.item_cp_reward);
    }


    @Override
    public void onUpdate(BaseViewHolder holder, CpRewardEntity item, int position) {
        bindItem(holder, item, position);
    }

    /**
     * Has no null check, so the item must be non-null because its fields go straight to the views.
     */
    public void bindItem(BaseViewHolder holder, CpRewardEntity item, int position) {
        holder.setImageUri(R.id.pre_img, item.img);
        holder.setText(R.id.name_tv, item.title);
        holder.setText(R.id.re_level, item.desc);
    }

}
