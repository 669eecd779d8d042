package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.TaskItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * The daily tasks of the check-in screen: each task's title, description, reward, progress (done/needed) and
 * button text, as the server sends them.
 */
public class DailyTaskAdapter extends BaseRecyclerAdapter<TaskItemEntity> {

    public DailyTaskAdapter(Context context) {
        super(context, R.layout.item_daily_task);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, TaskItemEntity task, int position) {
        if (task == null) {
            return;
        }
        holder.setText(R.id.tv_title, task.title);
        holder.setText(R.id.tv_desc, task.descript);
        holder.setText(R.id.tv_reward, task.reward);
        holder.setText(R.id.tv_progress, task.complete_num + "/" + task.num);
        holder.setText(R.id.tv_btn, task.btn_text);
    }
}
