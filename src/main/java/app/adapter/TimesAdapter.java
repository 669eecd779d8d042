/*
 * Lists raffle options, each showing its text and price on a background chosen by isSelect, and
 * forwards taps on a row to the TimesClickListener. Selection is never changed here; the owner
 * updates isSelect and rebinds.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TimesEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TimesAdapter extends BaseRecyclerAdapter {

    private Context context;
    private TimesClickListener listener;

    public TimesAdapter(Context context) {
        super(context, R.layout.item_room_raffle);
        this.context = context;
    }

    private void onTimesClick(TimesEntity data, View v) {
        if (listener != null) {
            listener.userClick(data);
        }
    }

    public void bindTimes(BaseViewHolder holder, TimesEntity data, int index) {
        if (data != null) {
            holder.setText(R.id.tv_times, data.text);
            // A true isSelect gives the label the selected icon background; false gives the
            // unselected one.
            holder.setBackgroundResource(R.id.tv_times, data.isSelect ?
                    R.drawable.icon_select_room_raffle : R.drawable.icon_unselect_room_raffle);
            holder.setText(R.id.tv_price, String.valueOf(data.price));
            // The whole row is the tap target, and the handler is set again on every bind for
            // reused rows.
            holder.setOnClickListener(R.id.llayout_root, v -> onTimesClick(data, v));
        }
    }

    /**
     * Can be set at any time; taps that come before it are dropped by the null check in
     * onTimesClick.
     */
    public void setListener(TimesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object each, int position) {
        bindTimes(holder, (TimesEntity) each, position);
    }

    public interface TimesClickListener {
        void userClick(TimesEntity data);
    }
}
