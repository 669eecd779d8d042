/*
 * Lists room background themes in two layouts. An item with id "-1" is an empty placeholder using
 * item_room_background_empty, and a tap on its image calls onEmptyClick. Every other theme uses
 * item_room_background with its first image, a use button and, when its status is not 0, the time
 * left. Status 0, 1 and 2 map to a button background and label, and the use button reports onUse
 * only when status is not 0.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.ThemeEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.ganhigh.melrinex.R;

public class ThemeAdapter2 extends BaseRecyclerAdapter {
   private Listener listener;
   private Context context;

   public ThemeAdapter2(Context context) {
      super(context);
      this.context = context;
   }

   public void bindItem(BaseViewHolder holder, ThemeEntity entity, int position) {

      if (entity == null) return;
      // A null id throws NullPointerException here, as in resolveLayout.
      if (entity.id.equals("-1")) {
         holder.setOnClickListener(R.id.img_url, v -> {
            if (listener != null) {
               listener.onEmptyClick();
            }
         });
      } else {
         // A non-placeholder theme shows its first image, or none when it has no images.
         holder.setImageUri(R.id.img_url, entity.img == null || entity.img.isEmpty() ? "" : entity.img.get(0).image_small);
         holder.setOnClickListener(R.id.btn_use, v -> onUseClick(entity, v));
         // Status 0 hides the time block; any other status shows it and fills the remaining time.
         holder.setVisibility(R.id.time_lay, entity.status == 0 ? View.GONE : View.VISIBLE);
         if (entity.status != 0) {
            // expire_time is taken through Double as whole seconds minus the current seconds; an
            // expiry of 1000 with a current time of 400 passes 600 to formatDuration.
            holder.setText(R.id.tv_time, DateUtils.formatDuration(Double.valueOf(entity.expire_time).longValue() - DateUtils.getCurrentTimeSeconds()));
         }
         holder.setBackgroundResource(R.id.btn_use, backgroundFor(entity.status));
         holder.setText(R.id.btn_use, textFor(entity.status));
      }

   }

   private int backgroundFor(int status) {
      switch (status) {
         case 0:
            return R.drawable.bg_f2_20;
         case 1:
            return R.drawable.bg_green_20;
         case 2:
            return R.drawable.btn_post_yellow_15;
      }
      // An unknown status returns 0, which clears the button background.
      return 0;
   }

   // pick user-facing text based on status
   private String textFor(int status) {
      switch (status) {
         case 0:
            return "In Review";
         case 1:
            return "Current";
         case 2:
            return "Set";
      }
      // An unknown status gives an empty label.
      return "";
   }

   @Override
   public int getLayoutResId(Object object, int position) {
      return resolveLayout((ThemeEntity) object, position);
   }

   public int resolveLayout(ThemeEntity entity, int position) {
      // The layout is chosen per item, so the placeholder and real themes can share one list.
      if (entity.id.equals("-1")) {
         return R.layout.item_room_background_empty;
      } else {
         return R.layout.item_room_background;
      }
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      bindItem(holder, (ThemeEntity) data, position);
   }

   public interface Listener {

      void onUse(ThemeEntity entity);

      void onEmptyClick();
   }

   // button click handler for using theme
   private void onUseClick(ThemeEntity item, View view) {
      // Status 0, labelled "In Review", ignores taps.
      if (item.status != 0 && listener != null) {
         listener.onUse(item);
      }
   }
}
