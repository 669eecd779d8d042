/*
 * Binds each room mode to its name and a status button whose text comes from the entity and whose
 * colour and background are chosen by status; tapping the button reports the mode to an optional
 * RoomModeListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melrinex.phtt.bean.RoomModeEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Lists room modes with a status button.
 */
public class RoomModeAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Optional and set through setListener; when null, button taps are ignored.
     */
    private RoomModeListener listener;

    public interface RoomModeListener {
        void onModeSelected(RoomModeEntity entity);
    }

    public RoomModeAdapter(Context context) {
        super(context, R.layout.item_room_mode);
        this.context = context;
    }

    /**
     * Colour and background are both reset on every bind, so a recycled row never keeps the
     * previous mode's style.
     */
    public void bindMode(BaseViewHolder holder, RoomModeEntity item, int pos) {
        holder.setText(R.id.mode_tv, item.mode_name);
        holder.setText(R.id.btn_status, item.text);
        holder.setTextColor(R.id.btn_status, statusTextColor(item.status));
        holder.setBackground(R.id.btn_status, statusBackground(item.status));
        holder.setOnClickListener(R.id.btn_status, v -> onModeClick(item, v));
    }

    private void onModeClick(RoomModeEntity item, View v) {
        if (listener != null) {
            listener.onModeSelected(item);
        }
    }

    /**
     * Status 0, 1 and 2 each map to one drawable; any other value returns null, which is passed to
     * setBackground as is.
     */
    private Drawable statusBackground(int status) {
        switch (status) {
            case 0:
                return context.getResources().getDrawable(R.drawable.bg_f2_30);
            case 1:
                return context.getResources().getDrawable(R.drawable.btn_post_yellow_30);
            case 2:
                return context.getResources().getDrawable(R.drawable.bg_mine_unused);
            default:
                return null;
        }
    }

    /**
     * Mirrors statusBackground's cases; an unknown status yields colour 0, which as an ARGB int is
     * fully transparent.
     */
    private int statusTextColor(int status) {
        switch (status) {
            case 0:
                return context.getResources().getColor(R.color.c_99);
            case 1:
                return context.getResources().getColor(R.color.c_34);
            case 2:
                return context.getResources().getColor(R.color.c_ff);
            default:
                return 0;
        }
    }

    /**
     * Can be called at any time; rows bound earlier read the field at tap time, so they pick up
     * the new listener.
     */
    public void setListener(RoomModeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindMode(holder, (com.melrinex.phtt.bean.RoomModeEntity) item, position);
    }
}
