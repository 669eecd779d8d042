/*
 * Binds store goods rows in one of two layouts chosen by the constructor's mode: mode 1 uses
 * item_mode with a sale window and send or buy buttons, and any other mode uses item_mine_mode
 * with only the shared fields. getLayoutResId delegates to resolveLayout and onUpdate to bindItem.
 * Button taps reach the Listener as onBuy, only for items not yet bought, or as onAction with
 * action 2 for send.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;

public class MallGoodsAdapter extends BaseRecyclerAdapter {
   private Listener listener;
   private Context context;
   /**
    * Fixed at construction; it selects the layout and whether the sale and button block in
    * bindItem runs.
    */
   private int mode;

   public MallGoodsAdapter(Context context, int mode) {
      super(context);
      this.mode = mode;
      this.context = context;
   }

   @Override
   public int getLayoutResId(Object object, int position) {
      return resolveLayout((GoodsEntity) object, position);
   }

   public void bindItem(BaseViewHolder holder, GoodsEntity entity, int position) {

      if (entity == null) return;

      // The rarity badge is set only when a level exists, and cleared otherwise, so a recycled row
      // does not keep the previous item's badge.
      if (!TextUtils.isEmpty(entity.level)) {
         // Maps the level string to a rarity icon through DrawableMapper.
         holder.setBackgroundResource(R.id.img_grade, DrawableMapper.getRarityIconRes(entity.level));
      } else {
         holder.setBackgroundResource(R.id.img_grade, 0);
      }
      holder.setImageUri(R.id.pre_img, entity.pre_img);
      // The preview image is always shown and avatar_svga always hidden, so a reused row starts
      // from this state.
      holder.setVisibility(R.id.pre_img, View.VISIBLE);
      holder.setVisibility(R.id.avatar_svga, View.INVISIBLE);
      holder.setText(R.id.time_limit, entity.period);
      holder.setText(R.id.tv_price, entity.price);
      // A count of zero or less hides the field; has_num 3 shows "3 in bag".
      if (entity.has_num <= 0) {
         holder.setVisibility(R.id.mall_num, View.GONE);
      } else {
         holder.setText(R.id.mall_num, entity.has_num + " in bag");
         holder.setVisibility(R.id.mall_num, View.VISIBLE);
      }
      holder.setText(R.id.full_tip, entity.title);
      // Only mode 1 touches the sale window and buttons; other modes leave those views as their
      // layout defines.
      if (mode == 1) {
         holder.setVisibility(R.id.tv_own, View.GONE);
         // Both times must be positive; the text is the launch and unload dates, each from
         // formatMonthDaySeconds, joined by "-".
         if (entity.launch_time > 0 && entity.unload_time > 0) {
            holder.setText(R.id.limit_sale, DateUtils.formatMonthDaySeconds(entity.launch_time) + "-" + DateUtils.formatMonthDaySeconds(entity.unload_time));
            holder.setVisibility(R.id.limit_sale, View.VISIBLE);
         } else {
            holder.setVisibility(R.id.limit_sale, View.GONE);
         }

         // Type "5" replaces the send and buy pair with a single tv_own button labelled "Buy"; a
         // null type throws NullPointerException.
         if (entity.type.equals("5")) {
            holder.setVisibility(R.id.tv_send, View.GONE);
            holder.setVisibility(R.id.tv_buy, View.GONE);
            holder.setVisibility(R.id.tv_own, View.VISIBLE);
            holder.setText(R.id.tv_own, "Buy");
            holder.setOnClickListener(R.id.tv_own, v -> onOwnClick(entity, v));
         } else {
            holder.setVisibility(R.id.tv_send, View.VISIBLE);
            holder.setVisibility(R.id.tv_buy, View.VISIBLE);
            holder.setOnClickListener(R.id.tv_send, v -> onSendClick(entity, v));
            holder.setOnClickListener(R.id.tv_buy, v -> onBuyClick(entity, v));
         }

         // is_buy 1 disables tv_buy and labels it "Obtained"; any other value restores label,
         // background and enabled state, which a reused row needs.
         if (entity.is_buy == 1) {
            holder.setText(R.id.tv_buy, "Obtained");
            holder.setBackgroundResource(R.id.tv_buy, R.drawable.bg_have_buy);
            holder.setEnabled(R.id.tv_buy, false);
         } else {
            holder.setText(R.id.tv_buy, "Buy");
            holder.setBackgroundResource(R.id.tv_buy, R.drawable.bg_mall_buy);
            holder.setEnabled(R.id.tv_buy, true);
         }

      }

   }

   public int resolveLayout(GoodsEntity entity, int position) {
      if (mode == 1) {
         return R.layout.item_mode;
      } else {
         return R.layout.item_mine_mode;
      }
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   public interface Listener {
      void onAction(GoodsEntity entity, int action);

      void onBuy(GoodsEntity entity);
   }

   // click callbacks remain in the adapter
   private void onOwnClick(GoodsEntity item, View view) {
      if (listener != null) {
         // tv_own is never disabled, so the is_buy check here is what stops a repeat purchase.
         if (item.is_buy != 1) listener.onBuy(item);
      }
   }

   private void onSendClick(GoodsEntity item, View view) {
      if (listener != null) {
         // Action 2 means send.
         listener.onAction(item, 2);
      }
   }

   private void onBuyClick(GoodsEntity item, View view) {
      if (listener != null) {
         // Same is_buy check as the tv_own path, for taps that reach the handler.
         if (item.is_buy != 1) listener.onBuy(item);
      }
   }

   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      bindItem(holder, (GoodsEntity) data, position);
   }
}
