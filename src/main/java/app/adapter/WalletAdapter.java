package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.WalletCoinEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.ganhigh.melrinex.R;

/**
 * One page of coin or cash records (the income screen): what the entry was for, when (create is in epoch
 * seconds) and the signed amount, gains in green.
 */
public class WalletAdapter extends BaseRecyclerAdapter<WalletCoinEntity> {

    private Context context;

    public WalletAdapter(Context context) {
        super(context, R.layout.item_wallet_record);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, WalletCoinEntity entity, int position) {
        if (entity == null) {
            return;
        }
        holder.setText(R.id.tv_note, entity.action_note);
        holder.setText(R.id.tv_time, DateUtils.formatDateTimeSlash(parseSeconds(entity.create)));
        holder.setText(R.id.tv_value, entity.get_coin);
        boolean gain = entity.get_coin != null && !entity.get_coin.startsWith("-");
        holder.setTextColor(R.id.tv_value, context.getResources().getColor(gain ? R.color.color_green : R.color.c_f5));
    }

    private static long parseSeconds(String seconds) {
        try {
            return Long.parseLong(seconds);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
