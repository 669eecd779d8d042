/*
 * Lists pass tasks with an icon, title, experience reward, progress bar and count, plus a Go
 * button that forwards taps only for tasks whose status is 0. The base adapter passes each item to
 * onUpdate. bindTask also reads getData() to hide the divider under the last row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melrinex.phtt.bean.PassTaskEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class PassTaskAdapter extends BaseRecyclerAdapter {
    public interface OnTaskGoListener {
        void onGo(PassTaskEntity entity);
    }
    
    private Context context;
    private OnTaskGoListener listener;

    
    public PassTaskAdapter(Context context) {
        super(context, R.layout.item_pass_task);
        this.context = context;

    }

    public void bindTask(BaseViewHolder holder, final PassTaskEntity entity, int position) {
        if (entity == null) {
            return;
        }
        // The divider under the last row is made INVISIBLE, which keeps its space, rather than
        // GONE. With four tasks, only position 3 hides it.
        holder.setVisibility(R.id.line_task, position == getData().size()-1 ? View.INVISIBLE:View.VISIBLE);
        ImageView imageView = (ImageView) holder.getView(R.id.img_task);
        com.bumptech.glide.Glide.with(context)
                .load(entity.img)
                .into(imageView);
        holder.setText(R.id.tv_title, entity.title);
        holder.setText(R.id.tv_exp, "+"+entity.exp);

        // With a null entity, bindTask has already returned, leaving the recycled row's progress
        // and button unchanged.
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_task);

        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, a recycled row with max 3 would clip complete 5 to 3 if progress were set
        // first, even though total is 10.
        progressBar.setMax(entity.total);
        progressBar.setProgress(entity.complete);
        // Shows the raw counts, for example "(5/10)".
        holder.setText(R.id.tv_progress, "("+entity.complete+"/"+entity.total+")");
        // Status 0 is the only enabled state. Every other value gets the grey background and an
        // empty click handler.
        if (entity.status == 0) {
            // active
            holder.setBackgroundResource(R.id.btn_go, R.drawable.btn_post_yellow_30);
            holder.setOnClickListener(R.id.btn_go, view -> onGoClicked(entity,view));

        } else {
            //disable
            holder.setBackgroundResource(R.id.btn_go, R.drawable.bg_f2_30);
            // Replaces any earlier handler, so a recycled row that was active before no longer
            // forwards Go taps.
            holder.setOnClickListener(R.id.btn_go, view -> {});
        }
    }
    
    /**
     * Does nothing while no listener is set.
     */
    private void onGoClicked(PassTaskEntity entity, View v) {
        if (listener != null) {
            listener.onGo(entity);
        }
    }
    
    public void setListener(OnTaskGoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindTask(holder, (PassTaskEntity) item, position);
    }

    
}
