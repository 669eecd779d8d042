/*
 * Lists game entries with the thumbnail80x80 image loaded by Glide, a name and a description. A
 * tap on the row goes to the SudGameListener set through setListener. Nothing happens on a tap
 * while the listener is null, and null entries are skipped without binding.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.SudGameEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class SudGameAdapter extends BaseRecyclerAdapter<SudGameEntity> {

    public SudGameAdapter(Context context) {
        super(context, R.layout.item_game_sud);
        this.context = context;
    }

    private Context context;

    @Override
    public void onUpdate(BaseViewHolder holder, SudGameEntity sudGameEntity, int position) {
        // A null entry returns early, so a recycled row keeps showing, and reacting to taps for,
        // the entry bound earlier.
        if (sudGameEntity == null)
            return;
        ImageView avatarImageView = (ImageView) holder.getView(R.id.game_avatar);
        Glide.with(context).load(sudGameEntity.thumbnail80x80).into(avatarImageView);
        holder.setText(R.id.game_name,sudGameEntity.name);
        holder.setText(R.id.tv_desc,sudGameEntity.desc);
        // The listener receives the whole entity, not the row position.
        holder.setOnClickListener(R.id.layout_root,v -> onItemClick(sudGameEntity,v));
    }

    private void onItemClick(SudGameEntity sudGameEntity, View view) {
        if (listener!=null){
            listener.onClick(sudGameEntity);
        }
    }

    private SudGameListener listener;

    public void setListener(SudGameListener listener) {
        this.listener = listener;
    }

    public interface SudGameListener{
        void onClick(SudGameEntity gameEntity);
    }
}
