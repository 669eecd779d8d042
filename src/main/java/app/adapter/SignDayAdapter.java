package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.DailyCheckEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * The days of the daily check-in grid (seven a row): each day's label, reward image, amount and name, with the
 * signed days on the checked background, as one row of DailyCheckItemLayout.
 */
public class SignDayAdapter extends BaseRecyclerAdapter<DailyCheckEntity> {

    private Context context;

    public SignDayAdapter(Context context) {
        super(context, R.layout.item_check_day);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, DailyCheckEntity entity, int position) {
        if (entity == null) {
            return;
        }
        holder.setText(R.id.title_tv, entity.day_str);
        ImageView imageView = (ImageView) holder.getView(R.id.img_show);
        Glide.with(context).load(entity.image_url).into(imageView);
        holder.setText(R.id.value_tv, "x" + entity.value);
        holder.setText(R.id.name_tv, entity.title);
        holder.setBackgroundResource(R.id.body_lay, entity.is_progress_end ? R.drawable.bg_checked_daily_bottom : R.drawable.bg_check_daily_bottom);
    }
}
