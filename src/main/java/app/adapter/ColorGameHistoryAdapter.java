/*
 * Shows color-game rounds: each row gets the round number, a formatted creation time, a nested
 * list of results or an empty placeholder, and three dice colours parsed from a comma-separated
 * result string. The dice type chosen through setSelectedIndex is passed to every nested adapter
 * created during binding.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.ColorGameHistoryEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class ColorGameHistoryAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Dice type forwarded to nested adapters; only rows bound after a change use the new value.
     */
    private int selectedIndex;

    public ColorGameHistoryAdapter(Context ctx) {
        super(ctx, R.layout.item_color_game_history);
        context = ctx;
    }
    /**
     * Indexed by the parsed dice values, so each value must be 0 to 5.
     */
    private Integer[] diceImages = {
            R.drawable.dice_white,
            R.drawable.dice_pink,
            R.drawable.dice_red,
            R.drawable.dice_yellow,
            R.drawable.dice_blue,
            R.drawable.dice_green,
    };

    public void bindHistory(BaseViewHolder holder, ColorGameHistoryEntity item, int position) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.round_tv, "Round:"+ item.round);
        holder.setText(R.id.update_tv, DateUtils.formatDateTimeSlash(item.created_ts));
        BaseRecyclerView recyclerView = holder.getView(R.id.recycler);
        if (item.result == null || item.result.isEmpty() | item.result.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            holder.setVisibility(R.id.lay_empty, View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.lay_empty, View.GONE);
                // A new nested adapter is built on every bind, so no state carries over from the
                // row's previous item.
                NestedResultAdapter nestedAdapter = new NestedResultAdapter(context);
                recyclerView.setAdapter(nestedAdapter);
                nestedAdapter.setDiceType(selectedIndex);
                nestedAdapter.replaceAll((List) item.result);
                recyclerView.loadSuccess(item.result);
        }
        if (!TextUtils.isEmpty(item.res)) {
            // res needs at least three comma-separated numbers; each is parsed as a double and
            // truncated, so "2.0,0,5" picks red, white and green.
            String[] split = item.res.split(",");
            holder.setBackgroundResource(R.id.color_one, diceImages[(int)Double.parseDouble(split[0])]);
            holder.setBackgroundResource(R.id.color_two, diceImages[(int)Double.parseDouble(split[1])]);
            holder.setBackgroundResource(R.id.color_three, diceImages[(int)Double.parseDouble(split[2])]);
        }

    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindHistory(holder, (ColorGameHistoryEntity) item, position);
    }
}
