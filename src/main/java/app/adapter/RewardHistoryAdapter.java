/*
 * Fills a fixed reward-history row with the date, the star count and a reward prefixed by a dollar
 * sign; a null item leaves the row untouched.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.RewardTaskEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class RewardHistoryAdapter extends BaseRecyclerAdapter {

    private Context context;

    public RewardHistoryAdapter(Context context) {
        super(context, R.layout.item_reward_history_n);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder helper, Object model, int position) {
        bindReward(helper, (RewardTaskEntity) model, position);
    }

    public void bindReward(BaseViewHolder helper, RewardTaskEntity item, int position) {
        if (item == null) return;

        helper.setText(R.id.tv_date, item.date);
        helper.setText(R.id.tv_star,""+item.star);
        // For example, a reward of 5 is shown as "$5".
        helper.setText(R.id.tv_money,"$"+item.reward);
    }
}
