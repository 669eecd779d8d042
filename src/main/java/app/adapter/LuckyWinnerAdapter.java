/*
 * Lists egg prize winners with a circle-cropped avatar, name, prize count and prize image, and
 * passes taps on the prize area to an optional LuckyWinnerListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrinex.phtt.bean.SmashEggEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Adapter listing egg prize winners.
 */
public class LuckyWinnerAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Optional; when null, prize taps do nothing.
     */
    private LuckyWinnerListener listener;

    public interface LuckyWinnerListener {
        void onPrizeClicked(SmashEggEntity entity);
    }

    public void setListener(LuckyWinnerListener listener) {
        this.listener = listener;
    }

    public LuckyWinnerAdapter(Context context) {
        super(context, R.layout.item_egg_lucky_winner);
        this.context = context;
    }

    /**
     * A null item returns early, leaving the recycled row's previous content in place.
     */
    public void bindWinner(BaseViewHolder holder, SmashEggEntity item, int pos) {
        if (item == null) return;
        ((RequestBuilder) Glide.with(context)
                .load(item.avatar)
                .transform(new CircleCrop()))
                .into((ImageView) holder.getView(R.id.img_avatar));
        holder.setText(R.id.tv_name, item.username);
        // Appends the raw count, so num 2 shows "Won Egg Prize x2".
        holder.setText(R.id.win_name, "Won Egg Prize x" + item.num);
        Glide.with(context)
                .load(item.img)
                .into((ImageView) holder.getView(R.id.img_prize));
        // The listener is attached to the prize area only, not the whole row.
        holder.setOnClickListener(R.id.lay_prize, v -> onPrizeClick(item, v));
    }

    /**
     * Hands the whole entity to the listener so it can decide what a prize tap does.
     */
    private void onPrizeClick(SmashEggEntity item, View v) {
        if (listener != null) {
            listener.onPrizeClicked(item);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindWinner(holder, (com.melrinex.phtt.bean.SmashEggEntity) item, position);
    }
}
