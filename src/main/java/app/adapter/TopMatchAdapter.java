/*
 * Shows game entries as tiles, each with a cover image and a name. onUpdate casts each item to
 * GameListEntity and passes it to bindItem. A tap on the tile root passes that entity to the
 * listener set through setListener; with no listener set, the tap does nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TopMatchAdapter extends BaseRecyclerAdapter {


    private TopMatchListener listener;


    public TopMatchAdapter(Context context) {
        super(context, R.layout.layout_top_match_living);
    }

    public void setListener(TopMatchListener listener) {
        this.listener = listener;
    }

    public void bindItem(BaseViewHolder holder, GameListEntity entity, int position) {
        // No null check is made here, so each item must be non-null.
        holder.setImageUri(R.id.top_img, entity.cover_image);
        holder.setText(R.id.game_name, entity.name);
        holder.setOnClickListener(R.id.layout_root, v->{
            notifyClick(entity,v);
        });
    }


    private void notifyClick(GameListEntity entity, View view) {
        if (listener != null) {
            listener.click(entity);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (GameListEntity) item, position);
    }


    public interface TopMatchListener {
        void click(GameListEntity entity);
    }


}
