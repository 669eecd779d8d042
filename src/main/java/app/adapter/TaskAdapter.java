/*
 * Lists room level tasks, each with an image loaded by Glide, a title, and progress shown both as
 * a bar and as "current/after" text.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.RoomLevelEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TaskAdapter extends BaseRecyclerAdapter<RoomLevelEntity> {

    public TaskAdapter(Context context) {
        super(context, R.layout.item_room_level_task);
        this.context = context;
    }
    private Context context;

    @Override
    public void onUpdate(BaseViewHolder holder, RoomLevelEntity roomLevelEntity, int position) {
        if (roomLevelEntity == null)
            return;
        ImageView imageView = (ImageView) holder.getView(R.id.img_month_exp);
        Glide.with(context).load(roomLevelEntity.img).into(imageView);
        holder.setText(R.id.tv_title,roomLevelEntity.title);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress);
        // setMax comes before setProgress because ProgressBar clamps progress to its current
        // maximum. For example, current 30 with after 100 fills 30 percent and reads "30/100". A
        // current above after fills the bar, while the text still shows the larger number.
        progressBar.setMax(roomLevelEntity.after);
        progressBar.setProgress(roomLevelEntity.current);
        holder.setText(R.id.progress_tv,roomLevelEntity.current+"/"+roomLevelEntity.after);
    }
}
