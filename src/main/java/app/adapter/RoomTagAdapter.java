/*
 * Shows selectable tags as radio buttons, each with its label and checked state taken from the
 * TagItemEntity. A tap on a button passes the entity to the listener. Selection changes are not
 * made here; the checked state only follows entity.select at bind time.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.BoldArRadioButton;
import com.ganhigh.melrinex.R;

public class RoomTagAdapter extends BaseRecyclerAdapter {

    private Context context;

    private RoomTagListener listener;


    public RoomTagAdapter(Context context) {
        super(context, R.layout.layout_room_id);
        this.context = context;

    }

    public void setListener(RoomTagListener listener){
        this.listener  = listener;
    }


    private void notifyClick(TagItemEntity entity, View view) {
        if (this.listener != null) {
            listener.userClick(entity);
        }
    }

    public void bindTag(BaseViewHolder holder, TagItemEntity entity, int position) {
        // A null entry binds nothing, so the row's button keeps its previous text and state.
        if (entity == null) {
            return;
        }

        holder.setText(R.id.rb_a,entity.value);
        BoldArRadioButton radioButton = (BoldArRadioButton) holder.getView(R.id.rb_a);
        // The checked state is set again on every bind from entity.select, so a row reused for
        // another tag shows that tag's state.
        radioButton.setChecked(entity.select);

        holder.setOnClickListener(R.id.rb_a,view -> notifyClick(entity,view));

    }


    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindTag(holder, (TagItemEntity) item, position);
    }


    public interface RoomTagListener{

        void userClick(TagItemEntity entity);
    }


}
