/*
 * Binds upgrade tasks as rows showing title, description, avatar image and reward text; there is
 * no click handling.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.UpgradeEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class UpgradeTaskAdapter extends BaseRecyclerAdapter {

    private Context context;

    public UpgradeTaskAdapter(Context context) {
        super(context, R.layout.item_upgrade_task);
        this.context = context;
    }

    /**
     * Expects a non-null entity, since every field is read without a check.
     */
    public void bindUpgrade(BaseViewHolder holder, UpgradeEntity entity, int position) {
        holder.setText(R.id.title_tv, entity.title);
        holder.setText(R.id.tv_desc, entity.descript);
        holder.setImageUri(R.id.img_avatar, entity.avatar);
        holder.setText(R.id.reward_tv, entity.reward);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindUpgrade(holder, (UpgradeEntity) o, position);
    }
}
