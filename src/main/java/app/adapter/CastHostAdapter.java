/*
 * Binds each host entry into a row showing avatar, name and a selection mark, and forwards row
 * taps to a single optional listener. The base adapter calls onUpdate for every row, which casts
 * the item and delegates to bindHost.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class CastHostAdapter extends BaseRecyclerAdapter {

    private Context context;

    /**
     * Callback for a tapped host; the adapter holds at most one, set through setListener.
     */
    public interface CastHostClickListener {

        void userClick(LiveCastHostEntity entity);
    }

    private CastHostClickListener listener;

    public CastHostAdapter(Context context) {
        super(context, R.layout.item_send_gem_seletor);
        this.context = context;
    }

    private void onItemClick(LiveCastHostEntity entity, View view) {
        if (listener != null) {
            listener.userClick(entity);
        }
    }

    /**
     * A null entity leaves the recycled row's previous content in place. When present, select_view
     * is GONE rather than INVISIBLE, so unselected rows do not reserve its space.
     */
    public void bindHost(BaseViewHolder holder, LiveCastHostEntity entity, int position) {
        if (entity != null) {
            holder.setImageUri(R.id.avatar_img, entity.avatar);
            holder.setText(R.id.username, entity.uname);

            holder.setOnClickListener(R.id.layout_root, (View view) -> {
                onItemClick(entity, view);
            });

            holder.getView(R.id.select_view)
                    .setVisibility(entity.isSelect ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(CastHostClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindHost(holder, (LiveCastHostEntity) o, position);
    }
}
