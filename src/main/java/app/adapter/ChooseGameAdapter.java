package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.LabelEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Games of the idol apply flow, each with its avatar and name; the checked one shows a tick. A tap
 * goes to the listener, which decides the check.
 */
public class ChooseGameAdapter extends BaseRecyclerAdapter<LabelEntity> {

    public interface OnGameClickListener {
        void onClick(LabelEntity bean);
    }

    private final OnGameClickListener listener;

    public ChooseGameAdapter(Context context, OnGameClickListener listener) {
        super(context, R.layout.item_choose_game);
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, LabelEntity item, int position) {
        if (item == null) return;
        holder.setImageUri(R.id.img_avatar, item.avatar);
        holder.setText(R.id.tv_name, item.name);
        holder.setVisibleOrGone(R.id.img_check, item.isCheck);
        holder.setOnClickListener(R.id.layout_root, v -> {
            if (listener != null) listener.onClick(item);
        });
    }
}
