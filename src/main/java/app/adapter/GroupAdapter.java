/*
 * Binds selectable group rows showing image, name and a check mark driven by is_select, and
 * reports a row tap through Listener.onGroupSelected. The adapter does not change is_select
 * itself, so the caller has to update the entity and rebind to move the mark.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.LiveGroupEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class GroupAdapter extends BaseRecyclerAdapter {
   private Listener listener;
   private Context context;

   public GroupAdapter(Context context) {
      super(context, R.layout.item_group_list);
      this.context = context;
   }

   public interface Listener {
      void onGroupSelected(LiveGroupEntity entity);
   }

   public void bindItem(BaseViewHolder holder, LiveGroupEntity entity, int position) {

      // A null entity leaves the row as last bound.
      if (entity == null) return;
      holder.setImageUri(R.id.group_img, entity.img);
      holder.setText(R.id.group_name, entity.name);
      holder.setOnClickListener(R.id.llayout_root, v -> onGroupClick(entity, v));
      // An unselected row hides the check mark with GONE.
      holder.setVisibleOrGone(R.id.selected_img, entity.is_select);

   }

   private void onGroupClick(LiveGroupEntity item, View view) {
      // With no listener set, taps are ignored.
      if (listener != null) {
         listener.onGroupSelected(item);
      }
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      bindItem(holder, (LiveGroupEntity) data, position);
   }
}
