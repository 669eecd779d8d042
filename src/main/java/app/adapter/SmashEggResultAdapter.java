/*
 * Binds smash-egg result rows, loading each prize image with Glide into the prize view and showing
 * the prize title; null entries leave the row untouched.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.SmashEggEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class SmashEggResultAdapter extends BaseRecyclerAdapter {
    private Context context;
    public SmashEggResultAdapter(Context context) {
        super(context, R.layout.item_smash_egg_result);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder helper, Object item, int position) {
        bind(helper, (SmashEggEntity) item, position);
    }

    public void bind(BaseViewHolder holder, SmashEggEntity entity, int position){
        if (entity != null) {
            ImageView giftImg = holder.getView(R.id.img_prize);
            // Glide is tied to the adapter's context, so the load follows that context's
            // lifecycle.
            Glide.with(context)
                    .load(entity.img)
                    .into(giftImg);
            holder.setText(R.id.tv_prize_name, entity.title);
        }
    }


}
