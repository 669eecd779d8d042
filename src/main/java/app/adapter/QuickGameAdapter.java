/*
 * Shows a list of game icons loaded from each game's cover_image and reports the tapped game
 * through Listener.onGameSelected.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.melrinex.phtt.bean.GameInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ImageLoader;
import com.ganhigh.melrinex.R;

public class QuickGameAdapter extends BaseRecyclerAdapter {
   private Listener listener;
   private Context context;

   public QuickGameAdapter(Context context) {
      super(context, R.layout.item_quick_game);
      this.context = context;
   }

   public interface Listener {
      void onGameSelected(GameInfoEntity entity);
   }

   public void bindItem(BaseViewHolder holder, GameInfoEntity entity, int position) {

      // A null entity leaves the row as last bound.
      if (entity == null) return;
      AppCompatImageView iconIv = (AppCompatImageView) holder.getView(R.id.img_game);
      // Loads the cover image into the icon view through ImageLoader; the icon is the only view
      // this adapter binds.
      ImageLoader.loadImage(iconIv, entity.cover_image);
      holder.setOnClickListener(R.id.img_game, v -> onGameClick(entity, v));
   }

   // icon click registers selected game
   private void onGameClick(GameInfoEntity item, View view) {
      // With no listener set, taps are ignored.
      if (listener != null) {
         listener.onGameSelected(item);
      }
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      bindItem(holder, (GameInfoEntity) data, position);
   }
}
