/*
 * Shows a numbered list of live requests, each with a number, avatar, name and gender icon, on
 * alternating row shades. It reports the tapped request's guid. bindOrder fills each row and
 * toggles the img_up marker from the shared showUp flag. onItemClick passes order.guid to the
 * listener given in the constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melrinex.phtt.bean.LiveOrderEntry;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.ganhigh.melrinex.R;

public class LiveOrderAdapter extends BaseRecyclerAdapter<LiveOrderEntry> {

    private Context context;
    private LayoutInflater inflater;
    private LiveOrderListener listener;
    /**
     * Shared by every row. setShowUp changes it but does not notify the adapter, so rows show the
     * new value only when they are next rebound.
     */
    private boolean showUp;

    public LiveOrderAdapter(Context context,LiveOrderListener listener) {
        super(context, R.layout.item_live_request_list);
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void bindOrder(BaseViewHolder holder, LiveOrderEntry order, int position) {
        holder.setVisibleOrGone(R.id.img_up,showUp);
        holder.setImageUri(R.id.img_avatar,order.avatar_small);
        holder.setText(R.id.tv_name,order.username);
        // A num of 3 renders as "3.".
        holder.setText(R.id.tv_num,String.valueOf(order.num)+".");
        // GenderUtils maps the gender to an icon resource, which ResourceUtils then resolves to a
        // Drawable.
        Drawable sex_img =  ResourceUtils.getDrawable(GenderUtils.getGenderIcon(order.gender));
        ((ImageView)holder.getView(R.id.img_sex)).setImageDrawable(sex_img);
        // The whole row is the tap target, not a single child view.
        holder.getRootView().setOnClickListener(v -> onItemClick(order,v));
        // Positions 0, 2 and 4 get #f4f4f4, and positions 1, 3 and 5 get #ffffff, which gives
        // striped rows.
        holder.setBackgroundColor(R.id.llayout_root,position%2==0?Color.parseColor("#f4f4f4"):Color.parseColor("#ffffff"));
    }

    private void onItemClick(LiveOrderEntry order, View view) {
        if(listener!=null){
            listener.acceptClick(order.guid);
        }
    }

    public void setShowUp(boolean showUp) {
        this.showUp = showUp;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, LiveOrderEntry item, int position) {
        bindOrder(holder,item,position);
    }

    public interface LiveOrderListener{
        void acceptClick(String guid);
    }

}
