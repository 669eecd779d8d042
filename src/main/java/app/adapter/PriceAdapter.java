/*
 * Shows selectable price tags in a recycler list. onUpdate casts each item to a tag entity, and
 * bindPrice shows its value and picks the text color and background from the mode and the select
 * flag. Taps go to the registered PriceClickListener. Changing selection is left to code outside
 * the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class PriceAdapter extends BaseRecyclerAdapter {

    private Context context;
    private PriceClickListener listener;

    /**
     * Mode 2 uses the gem style; every other value uses the gold style.
     */
    private int mode;
    public PriceAdapter(Context context,int mode) {
        super(context, R.layout.item_color_game_price);
        this.context = context;
        this.mode=mode;
    }


    private void onPriceClick(TagItemEntity item, View view) {
        // Taps made before setPriceClickListener is called are ignored.
        if (listener != null) {
            listener.click(item);
        }
    }


    public void bindPrice(BaseViewHolder viewHolder, TagItemEntity item, int position) {
        // item.value is parsed with Double.valueOf, so a non-numeric string throws
        // NumberFormatException during binding.
        viewHolder.setText(R.id.price_tv, DisplayUtils.formatCompactFloatNoDecimals(Double.valueOf(item.value).floatValue()));
        if(mode==2){
            // In gem mode the text color is fixed and only the background follows selection.
            viewHolder.setTextColor(R.id.price_tv, context.getResources().getColor(R.color.c_ff));
            viewHolder.setBackgroundResource(R.id.price_tv,item.select?R.drawable.icon_color_gem_able:R.drawable.icon_gem_color_unable);

        }else{
            viewHolder.setTextColor(R.id.price_tv, item.select ? context.getResources().getColor(R.color.c_db) : context.getResources().getColor(R.color.c_80));
            viewHolder.setBackgroundResource(R.id.price_tv,item.select?R.drawable.ic_gold_select:R.drawable.ic_gold_unselect);

        }
        viewHolder.setOnClickListener(R.id.price_tv, v -> onPriceClick(item, v));
    }

    public void setPriceClickListener(PriceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder viewHolder, Object item, int position) {
        bindPrice(viewHolder,(TagItemEntity)item, position);
    }


    public interface PriceClickListener {
        void click(TagItemEntity item);
    }




}
