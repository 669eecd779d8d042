/*
 * Lists reward tasks, each showing its title, a current/target label and a progress bar scaled to
 * the target.
 */
package app.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.melrinex.phtt.bean.RewardTaskEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class RewardTaskAdapter extends BaseRecyclerAdapter {

    private Context context;

    public RewardTaskAdapter(Context context) {
        super(context, R.layout.item_reward_task);
        this.context = context;
    }

    public void bindTask(BaseViewHolder holder, RewardTaskEntity data, int index) {
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_title, data.title);
        // With current 3 and target 5 the label reads 3/5 and the bar is three fifths full.
        holder.setText(R.id.tv_progress, data.current + "/" + data.target);
        ProgressBar pb = (ProgressBar) holder.getView(R.id.lv_progress);
        // ProgressBar clamps progress to its max, so setting the max first keeps a reused bar from
        // cutting current off at a smaller max left from an earlier row.
        pb.setMax(data.target);
        pb.setProgress(data.current);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object each, int position) {
        bindTask(holder, (RewardTaskEntity) each, position);
    }
}
