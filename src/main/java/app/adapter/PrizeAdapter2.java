/*
 * Renders campaign prizes in item_campaign_detail cells, copying each LeaderPrizeEntity's image,
 * name, sub name and description into four views; no clicks are handled.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.LeaderPrizeEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class PrizeAdapter2 extends BaseRecyclerAdapter {

    public PrizeAdapter2(Context context) {
        super(context, R.layout.item_campaign_detail);
    }

    public void bindPrize(BaseViewHolder holder, LeaderPrizeEntity prize, final int position) {
        // A null prize leaves the recycled cell's earlier content in place.
        if (prize != null) {
            holder.setImageUri(R.id.img_cover, prize.image);
            holder.setText(R.id.top_tv, prize.name);
            holder.setText(R.id.winner_tv, prize.sub_name);
            holder.setText(R.id.detail_tv, prize.description);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindPrize(holder, (LeaderPrizeEntity) item, position);
    }
}
