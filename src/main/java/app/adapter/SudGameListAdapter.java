/*
 * Lists game rooms as rows with a rounded cover, title, channel id and game name. Tapping a row's
 * root passes the room to one optional selection listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.BroadCastEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.RoundedCornerTransform;
import com.ganhigh.melrinex.R;

public class SudGameListAdapter extends BaseRecyclerAdapter {

    public interface SudSelectListener {

        void onSudSelected(BroadCastEntity entity);
    }

    private Context context;

    private SudSelectListener listener;

    public SudGameListAdapter(Context context) {
        super(context, R.layout.item_sud_list);
        this.context = context;
    }

    private void onItemClick(BroadCastEntity entity, View view) {
        if (listener != null) {
            listener.onSudSelected(entity);
        }
    }

    /**
     * The cover gets 8dp rounded corners, converted to pixels through DisplayUtils.dpToPx. A null
     * entity leaves the recycled row unchanged.
     */
    public void bindSud(BaseViewHolder holder, BroadCastEntity entity, int position) {
        if (entity == null) return;

        ImageView ivCover = (ImageView) holder.getView(R.id.user_avatar);

        Glide.with(context).load(entity.cover_image)
                .transform(new RoundedCornerTransform(context, DisplayUtils.dpToPx(context, 8.0F)))
                .into(ivCover);
        holder.setText(R.id.content_tv, entity.title);
        holder.setText(R.id.desc_tv, entity.channel_id);
        holder.setText(R.id.type_tv, entity.game_name);

        holder.setOnClickListener(R.id.llayout_root, (View view) -> {
            onItemClick(entity, view);
        });
    }

    public void setListener(SudSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindSud(holder, (BroadCastEntity) o, position);
    }
}
