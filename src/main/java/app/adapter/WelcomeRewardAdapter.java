/*
 * Shows reward images, one per row; onUpdate casts each item for bindReward, which loads the
 * item's pre_img into the row's image view with Glide.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class WelcomeRewardAdapter extends BaseRecyclerAdapter {

    private Context context;
    public WelcomeRewardAdapter(Context context) {
        super(context, R.layout.layout_welcome_reward);
        this.context = context;
    }



    public void bindReward(BaseViewHolder holder, GoodsEntity item, final int position) {
        ImageView reward_img = (ImageView) holder.getView(R.id.img_reward);
        // Glide.with(context) ties the load to that context's lifecycle, so the request stops when
        // the context is destroyed.
        Glide.with(context).load(item.pre_img).into(reward_img);
    }


    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindReward(holder, (GoodsEntity) item, position);
    }


}
