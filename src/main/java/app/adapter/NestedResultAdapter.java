/*
 * Renders color-game history entries: the chosen color name, the bet, a coin icon picked by the
 * dice type, and a green "Win" or red "Loss" label based on the bonus. diceType starts at 1 and
 * applies to every row.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.ColorGameHistoryEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class NestedResultAdapter extends BaseRecyclerAdapter<ColorGameHistoryEntity> {

    private int diceType = 1;
    private Context context;
    /**
     * Indexed by the numeric color value: "2" or "2.0" gives "Red". Values outside 0 to 5 throw
     * ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
     */
    private String[] colorNames = {"White", "Pink", "Red", "Yellow", "Blue", "Green"};

    public NestedResultAdapter(Context context) {
        super(context, R.layout.item_color_game_history_select_dice);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, ColorGameHistoryEntity item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, ColorGameHistoryEntity item, int position) {
        holder.setText(R.id.select_color, colorNames[Double.valueOf(item.color).intValue()]);
        holder.setText(R.id.winner_price, item.bet);
        // Only type 2 picks the diamond icon, and every other value, including the default 1,
        // shows gold.
        holder.setBackgroundResource(R.id.type_img, diceType == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        // any positive bonus, even one below 1 such as 0.5, counts as a win.
        boolean win = Double.parseDouble(item.bonus) > 0;
        holder.setTextColor(R.id.tip_current,
                win ?
                        context.getResources().getColor(R.color.green) :
                        context.getResources().getColor(R.color.red_buy)
        );
        holder.setText(R.id.tip_current, win ? "Win" : "Loss");
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old icon until they are bound
     * again.
     */
    public void setDiceType(int type) {
        this.diceType = type;
    }
}
