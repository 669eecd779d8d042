/*
 * Shows lucky-gift win records, each with the gift image, the win multiple, the coins won, and the
 * host's name with a dot-formatted time. onUpdate casts each item to LuckyGiftEntity and passes it
 * to bindGift.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.LuckyGiftEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.ganhigh.melrinex.R;

public class LuckyGiftHistoryAdapter extends BaseRecyclerAdapter {


    public LuckyGiftHistoryAdapter(Context context) {
        super(context, R.layout.item_lucky_gift_history);
    }


    public void bindGift(BaseViewHolder holder, LuckyGiftEntity entity, int position) {
        holder.setImageUri(R.id.gift_img, entity.gift_image);
        // A multiple of 3 is shown as "won 3x stars".
        holder.setText(R.id.content_tv, String.format("won %sx stars", entity.multiple));
        holder.setText(R.id.star_tv, entity.win_coin);
        // The detail line reads "In <hostname>’s room | <time>". The time comes from
        // DateUtils.formatDateDots applied to the entity's timestamp.
        holder.setText(R.id.detail_tv, String.format("In %s\u2019s room | %s", entity.hostname, DateUtils.formatDateDots(entity.timestamp)));
    }


    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindGift(holder, (LuckyGiftEntity) item, position);

    }


}
