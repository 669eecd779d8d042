/*
 * Binds text tags from MidPartyEntity.value and forwards taps on layout_root as onTagSelected.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.MidPartyEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TagAdapter3 extends BaseRecyclerAdapter {
   private Listener listener;
   private Context context;

   public TagAdapter3(Context context) {
      super(context, R.layout.layout_tag);
      this.context = context;
   }

   public void bindItem(BaseViewHolder holder, MidPartyEntity entity, int position) {

      // There is no null check here, so a null entity throws NullPointerException.
      holder.setText(R.id.tag_tv, entity.value);
      holder.setOnClickListener(R.id.layout_root, v -> onTagClick(entity, v));

   }

   private void onTagClick(MidPartyEntity item, View view) {
      // With no listener set, taps are ignored.
      if (listener != null) {
         listener.onTagSelected(item);
      }
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      bindItem(holder, (MidPartyEntity) data, position);
   }

   public interface Listener {
      void onTagSelected(MidPartyEntity entity);
   }
}
