/*
 * Shows level reward entries, each with a title, an image and a level number. The constructor
 * passes no layout. Instead getLayoutResId asks getItemLayout for each row, and that yields
 * item_level_reward for every row. onUpdate hands each row to bindLevel.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.ExpLevelEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class ExpLevelAdapter extends BaseRecyclerAdapter<ExpLevelEntity> {
    private Context context;

    public ExpLevelAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void bindLevel(BaseViewHolder holder, ExpLevelEntity level, int position) {
        // A null entry leaves the row's views untouched.
        if (level != null) {
            holder.setText(R.id.tv_name, level.title);
            ImageView img = holder.getView(R.id.pre_img);
            // Glide loads level.img asynchronously into pre_img, using the context saved in the
            // constructor.
            Glide.with(context)
                    .load(level.img)
                    .into(img);
            // A level of 3 renders as "Level 3".
            holder.setText(R.id.tv_price, "Level "+level.level);
        }
    }

    @Override
    public int getLayoutResId(ExpLevelEntity item, int position) {
        return getItemLayout(item, position);
    }

    public int getItemLayout(ExpLevelEntity level, int position) {
        return R.layout.item_level_reward;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, ExpLevelEntity item, int position) {
        bindLevel(holder,item,position);
    }
}
