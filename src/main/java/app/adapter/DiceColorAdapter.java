/*
 * Shows one row per colored-dice option, with its image, its color name and two amounts formatted
 * compactly. A tap on a row goes to the listener set through setListener. The base adapter gives
 * each item to onUpdate, which casts it to ColorDiceEntity and binds it with bindDice in the
 * single item_dice_color_game layout.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.ColorDiceEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class DiceColorAdapter extends BaseRecyclerAdapter {
    public interface OnDiceClickListener {
        void click(ColorDiceEntity item);
    }
    private OnDiceClickListener listener;
    
    public DiceColorAdapter(Context context) {
        super(context, R.layout.item_dice_color_game);

    }

    public void bindDice(BaseViewHolder holder, final ColorDiceEntity entity, int position) {
        holder.setImageResource(R.id.img_dice, entity.drawable);
        holder.setText(R.id.color_tv, entity.color);
        // The pot goes through Double.valueOf and is narrowed to float before compact formatting,
        // with "Pot:" in front. The next line does the same for my_pot with "My:".
        holder.setText(R.id.pot_tv, "Pot:"+DisplayUtils.formatCompactFloat(Double.valueOf(entity.pot).floatValue()));
        holder.setText(R.id.my_pot_tv, "My:"+DisplayUtils.formatCompactFloat(Double.valueOf(entity.my_pot).floatValue()));
        // The lambda captures the entity bound here, so the tap reports this row's dice.
        holder.setOnClickListener(R.id.layout_root, view -> onDiceClicked(entity,view));
    }
    
    /**
     * Does nothing while no listener is set. The view is not used.
     */
    private void onDiceClicked(ColorDiceEntity entity, View v) {
        if (listener != null) {
            listener.click(entity);
        }
    }
    
    public void setListener(OnDiceClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindDice(holder, (ColorDiceEntity) item, position);
    }
    
}
