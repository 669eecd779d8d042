/*
 * Binds reward-history rows showing date, streamer, star count and reward amount, skipping null
 * entries.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.RewardTaskEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class RewardHistoryAdapter2 extends BaseRecyclerAdapter {
    private Context context;

    public RewardHistoryAdapter2(Context context) {
        super(context,R.layout.item_reward_history);
        this.context=context;
    }

    @Override
    public void onUpdate(BaseViewHolder helper, Object item, int position) {
        bind(helper,(RewardTaskEntity)item,position);
    }
    public void bind(BaseViewHolder holder, RewardTaskEntity entity, int position) {
        if (entity == null) return;
        holder.setText(R.id.tv_date, entity.date);
        holder.setText(R.id.tv_steamer,entity.streamer);
        // The star count becomes text by string concatenation, and the reward is shown with a "$"
        // prefix.
        holder.setText(R.id.tv_star,""+entity.star);
        holder.setText(R.id.tv_money,"$"+entity.reward);
    }

}
