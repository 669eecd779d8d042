/*
 * Shows red-packet history in one of two layouts, chosen by the type set through setType: type 1
 * shows packets sent, with their cost and grabbed-to-total count, and type 2 shows packets
 * received, with a prize image and quantity. Each branch sets the same views to opposite
 * visibility, so a recycled row takes the layout of the current type.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.RedBagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class RedBagHistoryAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Starts at 0, and with 0 bindItem sets nothing, so setType must be called before rows are
     * bound.
     */
    private int type;
    public RedBagHistoryAdapter(Context context) {
        super(context, R.layout.item_history_red_bag);
        this.context = context;
    }

    public void bindItem(BaseViewHolder helper, RedBagItemEntity element, int position) {
        if (element == null) return;
        if (type == 1) {
            helper.setVisibility(R.id.star_tv, View.VISIBLE);
            helper.setVisibility(R.id.packet_tv, View.VISIBLE);
            helper.setVisibility(R.id.receive_llay, View.GONE);

            helper.setText(R.id.user_name, element.name);
            helper.setText(R.id.time_tv, element.create_at);
            helper.setText(R.id.star_tv, String.valueOf(element.cost));
            // Shows grabbed out of total, e.g. 3 of 10 gives "3/10".
            helper.setText(R.id.packet_tv, element.be_grab_item + "/" + element.total_item);
        } else if (type == 2) {
            helper.setVisibility(R.id.star_tv, View.GONE);
            helper.setVisibility(R.id.packet_tv, View.GONE);
            helper.setVisibility(R.id.receive_llay, View.VISIBLE);

            helper.setImageUri(R.id.treasure_img, element.prize_img);
            helper.setText(R.id.num_tv, String.valueOf(element.num));
            helper.setText(R.id.user_name, element.username);
            helper.setText(R.id.time_tv, element.create_at);
        }
    }

    /**
     * Only stores the value; rows already on screen keep their old layout until they are bound
     * again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object element, int position) {
        bindItem(holder, (RedBagItemEntity) element, position);
    }

}
