/*
 * Displays prize rows with an image and a title only. There are no click handlers, and each item
 * must be non-null because its fields go straight to the views.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class ShowRewardAdapter extends BaseRecyclerAdapter<PrizeEntity> {

    public ShowRewardAdapter(Context context) {
        super(context, R.layout.item_show_reward);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, PrizeEntity item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, PrizeEntity item, int position) {
        holder.setImageUri(R.id.prize_img, item.img);
        holder.setText(R.id.name_tv, item.title);
    }
}
