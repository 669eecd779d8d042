/*
 * Binds bag goods into cells: a preview image, an optional title, an owned-count badge, the price
 * with its icon, a sponsor source area and a selection mark. Each optional view is set to shown on
 * one branch and hidden on the other, so recycled cells carry nothing over from earlier items. A
 * tap on the redeem area posts a BagSelectEvent with the item on the default EventBus instead of
 * calling a listener, so any registered subscriber can react.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import app.model.BagSelectEvent;

public class GoodsItemBinder extends BaseRecyclerAdapter {

    public GoodsItemBinder(Context context) {
        super(context, R.layout.item_bag_image);
    }

    public void bind(BaseViewHolder holder, GoodsEntity bean, int position) {
        holder.setImageUri(R.id.img_gift, bean.pre_img);
        // TextUtils.isEmpty treats null and "" the same, so the title view collapses in both
        // cases.
        if (!TextUtils.isEmpty(bean.title)) {
            holder.setText(R.id.tv_title, bean.title);
            holder.setVisibility(R.id.tv_title, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_title, View.GONE);
        }

        int has_num = bean.has_num;
        // A count of zero or less hides the badge. For example, has_num 3 shows "3", while 0 or -1
        // shows no badge.
        if (has_num > 0) {
            holder.setText(R.id.tv_point, String.valueOf(has_num));
            holder.setVisibility(R.id.tv_point, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_point, View.GONE);
        }

        // The price text is set even when it is empty; only the icon below reacts to an empty
        // price.
        holder.setText(R.id.tv_content, bean.price);

        // The icon is hidden for an empty price and shown otherwise, so a recycled row does not keep
        // the state from its previous item.
        if (TextUtils.isEmpty(bean.price)) {
            //当价格为空，隐藏金豆icon
            holder.setVisibility(R.id.price_img, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.price_img, View.VISIBLE);
        }
        //来源
        int sponsor_type = bean.sponsor_type;
        // 1 shows text only, 2 avatar only, 3 both; any other value hides both. An empty text or
        // avatar clears its view.
        if (sponsor_type == 1) {
            //文字
            if (!TextUtils.isEmpty(bean.sponsor_text)) {
                holder.setText(R.id.username, bean.sponsor_text);
            } else {
                // Setting an empty string clears text left by a previously bound item.
                holder.setText(R.id.username, "");
            }
            holder.setVisibility(R.id.user_lay, View.GONE);
            holder.setVisibility(R.id.username, View.VISIBLE);
        } else if (sponsor_type == 2) {
            //头像
            if (!TextUtils.isEmpty(bean.sponsor_avatar)) {
                holder.setImageUri(R.id.img_avatar, bean.sponsor_avatar);
            } else {
                holder.setImageResource(R.id.img_avatar, 0);
            }
            holder.setVisibility(R.id.user_lay, View.VISIBLE);
            holder.setVisibility(R.id.username, View.GONE);
        } else if (sponsor_type == 3) {
            //头像+文字
            if (!TextUtils.isEmpty(bean.sponsor_text)) {
                holder.setText(R.id.username, bean.sponsor_text);
            } else {
                holder.setText(R.id.username, "");
            }
            if (!TextUtils.isEmpty(bean.sponsor_avatar)) {
                holder.setImageUri(R.id.img_avatar, bean.sponsor_avatar);
            } else {
                holder.setImageResource(R.id.img_avatar, 0);
            }
            // user_lay holds the avatar, so type 3 shows it together with the username.
            holder.setVisibility(R.id.user_lay, View.VISIBLE);
            holder.setVisibility(R.id.username, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.user_lay, View.GONE);
            holder.setVisibility(R.id.username, View.GONE);
        }

        holder.setVisibleOrGone(R.id.img_select, bean.select);
        holder.setOnClickListener(R.id.layout_redeem, view -> onRedeemClick(bean, view));
    }

    /**
     * Static because it reads no adapter state; the event bus delivers the item to the subscribers
     * registered at that moment.
     */
    private static void onRedeemClick(GoodsEntity item, View v) {
        EventBus.getDefault().post(new BagSelectEvent(item));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        // The cast requires every item in the list to be a GoodsEntity.
        bind(holder, (GoodsEntity) o, position);
    }
}
