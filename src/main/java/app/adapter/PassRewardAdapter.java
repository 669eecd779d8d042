/*
 * Lists pass rewards, one item_pass_new_start cell each. The reward image loads from its url
 * through Glide, and the reward's type string is shown as the name text.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.PassRewardsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class PassRewardAdapter extends BaseRecyclerAdapter {

    private Context context;

    public PassRewardAdapter(Context context) {
        super(context, R.layout.item_pass_new_start);
        this.context = context;
    }

    public void bindPassReward(BaseViewHolder holder, PassRewardsEntity badge, final int position) {
        // A null item is skipped, so the recycled cell keeps whatever it showed before.
        if (badge != null) {
            ImageView imgShow = (ImageView) holder.getView(R.id.img_show);
            Glide.with(context).load(badge.url).into(imgShow);
            holder.setText(R.id.tv_name,badge.type);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder base, Object item, int position) {
        bindPassReward(base, (PassRewardsEntity) item, position);
    }
}
