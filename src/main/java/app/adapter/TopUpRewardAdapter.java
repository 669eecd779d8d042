/*
 * Binds reward rows with image, title and count.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.TopUpEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TopUpRewardAdapter extends BaseRecyclerAdapter {
   public TopUpRewardAdapter(Context context) {
      super(context, R.layout.item_first_top_up);
   }

   public void bindItem(BaseViewHolder holder, TopUpEntity entity, int position) {

      if (entity == null) return;
      holder.setImageUri(R.id.img_reward, entity.pre_img);
      holder.setText(R.id.name_tv, entity.title);
      // The count is prefixed with "x"; num 5 shows "x5".
      holder.setText(R.id.num_tv, "x" + entity.num);

   }


   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      bindItem(holder, (TopUpEntity) data, position);
   }
}
