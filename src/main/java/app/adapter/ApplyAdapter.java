/*
 * Renders each UserSimpleEntity as a list row with avatar, name and gender icon, and turns taps on
 * its select and cancel icons into ApplyListener calls. BaseRecyclerAdapter calls onUpdate for
 * each row, which casts the item and hands it to bindItem; the constructor fixes the row layout.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class ApplyAdapter extends BaseRecyclerAdapter {
    private Context context;
    private ApplyListener listener;
    public ApplyAdapter(Context context, ApplyListener listener){
        super(context, R.layout.item_apply_list);
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null listener makes both clicks do nothing. The item passed is the one captured when the
     * row was bound.
     */
    private void onSelectClick(UserSimpleEntity item, View view){
        if(listener!=null){
            listener.onSelect(item);
        }
    }

    private void onCancelClick(UserSimpleEntity item, View view){
        if(listener!=null){
            listener.onCancel(item);
        }
    }

    public void bindItem(BaseViewHolder holder, UserSimpleEntity entity, int position) {
        holder.setImageUri(R.id.img_avatar, entity.avatar_small);
        holder.setText(R.id.tv_name, entity.username);
        // gender 0 selects the man icon; every other value, including unknown codes, selects the
        // woman icon.
        holder.setImageResource(R.id.img_sex, entity.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);

        holder.setOnClickListener(R.id.img_selected, view -> onSelectClick(entity, view));
        holder.setOnClickListener(R.id.img_cancel, view -> onCancelClick(entity, view));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (UserSimpleEntity) item, position);
    }


    public interface ApplyListener{
        void onSelect(UserSimpleEntity item);
        void onCancel(UserSimpleEntity item);
    }
}
