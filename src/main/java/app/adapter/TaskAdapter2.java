/*
 * Binds union task rows from UnionTaskEntity values: the type, description and progress texts as
 * given, plus a status label. It has no click handling.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.UnionTaskEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TaskAdapter2 extends BaseRecyclerAdapter {
    private Context context;

    public TaskAdapter2(Context context) {
        super(context, R.layout.item_union_task);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, final int position) {
        final UnionTaskEntity item = (UnionTaskEntity) data;
        holder.setText(R.id.task_type, item.type);
        holder.setText(R.id.task_detail, item.desc);
        holder.setText(R.id.task_progress, item.rate);
        // status 1 reads "Pass" in c_84d; every other value, including 0, reads "Not Yet" in
        // c_fd3.
        holder.setText(R.id.task_status, item.status == 1 ? "Pass" : "Not Yet");
        holder.setTextColor(R.id.task_status, item.status == 1 ? context.getResources().getColor(R.color.c_84d)
                : context.getResources().getColor(R.color.c_fd3));
    }
}
