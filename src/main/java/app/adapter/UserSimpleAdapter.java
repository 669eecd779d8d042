package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.SingleEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Orders open for grabbing: the user who placed each, the game, rank, price and note. The voice
 * button and the row report the placing user to the listener.
 */
public class UserSimpleAdapter extends BaseRecyclerAdapter<SingleEntity> {

    public interface OnItemActionListener {
        void onVoiceClick(UserSimpleEntity entity);

        void click(UserSimpleEntity entity);
    }

    private OnItemActionListener listener;

    public UserSimpleAdapter(Context context) {
        super(context, R.layout.item_grab_single);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, SingleEntity item, int position) {
        if (item == null) return;
        UserSimpleEntity user = item.user_info;
        if (user != null) {
            holder.setImageUri(R.id.img_avatar, user.avatar);
            holder.setText(R.id.tv_name, user.username);
        }
        holder.setText(R.id.tv_game, item.game_name);
        holder.setText(R.id.tv_rank, item.ranks);
        holder.setText(R.id.tv_price, item.price + "/" + item.unit);
        holder.setText(R.id.tv_note, item.note);
        // Rows without a placing user have no one to talk to, so their taps do nothing.
        holder.setOnClickListener(R.id.img_voice, v -> {
            if (listener != null && user != null) listener.onVoiceClick(user);
        });
        holder.setOnClickListener(R.id.layout_root, v -> {
            if (listener != null && user != null) listener.click(user);
        });
    }
}
