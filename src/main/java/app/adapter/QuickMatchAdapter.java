/*
 * Binds quick-match game tiles, each with a cover image, a name, a player count and a Lottie
 * animation chosen by the game id. The animation view's tag holds a key made of id plus name; the
 * animation is loaded only when that key changes, so rebinding the same game does not restart it.
 * Loading is asynchronous, and the result is applied only if the view's tag still equals the key
 * when the load finishes. This matters when a recycled view has since been bound to another game.
 * A tap on the tile goes to the listener set through setListener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.ganhigh.melrinex.R;

public class QuickMatchAdapter extends BaseRecyclerAdapter {
   private Context context;

   public QuickMatchAdapter(Context context) {
      super(context, R.layout.item_live_cast_quick_match);
      this.context = context;
   }

   public void bindItem(BaseViewHolder holder, GameListEntity element, int position) {
      if (element == null) return;

      // The cover and title are set only when non-empty, so otherwise the view keeps whatever it
      // showed before.
      if (!TextUtils.isEmpty(element.cover_image)) {
         holder.setImageUri(R.id.img_bg, element.cover_image);
      }
      if (!TextUtils.isEmpty(element.name)) {
         holder.setText(R.id.title_tv, element.name);
      }
      holder.setText(R.id.playing_num, String.valueOf(element.playing_num));
      holder.setOnClickListener(R.id.layout_root, v -> onLayoutClick(element, v));

      MelrinexLottieView sourceLive = holder.getView(R.id.lottie_match);
      // Images used by the animation are looked up under the assets "images/" folder.
      sourceLive.setImageAssetsFolder("images/");
      String lastRoomId = (String) sourceLive.getTag();
      // Only reload the animation when the view is bound to a different game
      if (TextUtils.isEmpty(lastRoomId) || !lastRoomId.equals(element.id + element.name)) {
         // For id "103" and name "X" the key is "103X"; it becomes the view tag and is also passed
         // to fromAsset as the composition cache key.
         String key = element.id + element.name;
         sourceLive.setTag(key);
         LottieCompositionFactory
               .fromAsset(context, getAnimationFile(element.id), key)
               .addListener(result -> {
                  // Checking the tag again drops a result that arrives after the view was rebound
                  // to a different key.
                  if (key.equals(sourceLive.getTag())) playLottie(sourceLive, result);
               });
      }
   }

   private void onLayoutClick(GameListEntity element, View v) {
      if (listener != null)
         listener.click(element);
   }

   private static void playLottie(MelrinexLottieView sourceLive, LottieComposition result) {
      sourceLive.setVisibility(View.VISIBLE);
      sourceLive.setComposition(result);
      sourceLive.playAnimation();
   }


   /**
    * Ids 101 and 106 share one animation; "1" and any id not listed fall back to onetoone.json.
    */
   private String getAnimationFile(String id) {
      switch (id) {
         case "2":
            return "game.json";
         case "101":
         case "106":
            return "fame.json";
         case "103":
            return "tambayan.json";
         case "104":
            return "singing.json";
         case "105":
            return "instant.json";
         case "1":
         default:
            return "onetoone.json";
      }
   }

   /**
    * Null until setListener is called; a tile tap without it does nothing.
    */
   private QuickMatchListener listener;

   public void setListener(QuickMatchListener listener) {
      this.listener = listener;
   }

   @Override
   public void onUpdate(BaseViewHolder holder, Object element, int position) {
      bindItem(holder, (GameListEntity) element, position);
   }

   public interface QuickMatchListener {
      void click(GameListEntity element);
   }
}
