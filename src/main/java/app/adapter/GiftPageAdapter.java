/*
 * Binds gifts into item_gift_image cells showing image, name, gold price, a selection mark,
 * category labels and sponsor details. onUpdate picks each optional badge from category and
 * gift_scene, then shows the sponsor text, the avatar or both according to sponsor_type. A tap on
 * the redeem area posts a GiftSelectEvent carrying the gift to the default EventBus, so whichever
 * subscriber listens for that event handles the selection.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import app.model.GiftSelectEvent;

public class GiftPageAdapter extends BaseRecyclerAdapter<GiftDetailEntity> {


    @Override
    public void onUpdate(BaseViewHolder holder, GiftDetailEntity gift, int position) {

        holder.setImageUri(R.id.img_gift, gift.image);
        holder.setText(R.id.tv_title, gift.name);
        holder.setText(R.id.tv_content, String.valueOf(gift.gold));
        // select decides whether this cell shows the selection mark, and it is read only here, so
        // a change of selection appears only after the cell is bound again.
        holder.setVisibleOrInvisible(R.id.img_select, gift.select);

        // Category "3" with a non-empty scene gets a label: the scene "interactive" shows the
        // interactive label, and any other scene shows the VIP label image.
        if (gift.category.equals("3") && !TextUtils.isEmpty(gift.gift_scene)) {
            if(gift.gift_scene.equals("interactive")) {
                holder.setBackgroundResource(R.id.label_img, R.drawable.icon_interactive_gift_labal);
            }else {
                holder.setBackgroundResource(R.id.label_img, R.drawable.icon_vip_gift_label);
            }
            holder.setVisibility(R.id.label_img, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.label_img, View.GONE);
        }
        //jackpot or lucky
        holder.setVisibility(R.id.img_lucky, View.GONE);
        // The lucky icon is hidden just before this check, so a recycled cell never keeps it by
        // mistake. It is shown again only for category "1" with scene "jackpot" (box icon) or
        // "lucky" (lucky icon).
        if(gift.category.equals("1") && !TextUtils.isEmpty(gift.gift_scene)
                && ("jackpot".equals(gift.gift_scene) || "lucky".equals(gift.gift_scene))) {
            holder.setImageResource(R.id.img_lucky, gift.gift_scene.equals("jackpot") ? R.drawable.icon_jackpot_box : R.drawable.icon_luck_gift_list);
            holder.setVisibility(R.id.img_lucky, View.VISIBLE);
        }


        holder.setOnClickListener(R.id.layout_redeem, v -> onRedeemClick(gift, v));
        //check sponsor info
        int sponsor_type = gift.sponsor_type;

        // sponsor_type 1 shows the text only, 2 the avatar only, and 3 both. Any other value hides
        // both. An empty text or avatar clears its view.
        if(sponsor_type == 1) {
            if (!TextUtils.isEmpty(gift.sponsor_text)) {
                holder.setText(R.id.username, gift.sponsor_text);
            } else {
                holder.setText(R.id.username, "");
            }
            // Every branch sets the visibility of both views, because a recycled cell may still
            // have the layout of a gift with a different sponsor_type.
            holder.setVisibility(R.id.user_lay, View.GONE);
            holder.setVisibility(R.id.username, View.VISIBLE);
        }else if(sponsor_type == 2) {
            if (!TextUtils.isEmpty(gift.sponsor_avatar)) {
                holder.setImageUri(R.id.img_avatar, gift.sponsor_avatar);
            } else {
                holder.setImageResource(R.id.img_avatar, 0);
            }
            holder.setVisibility(R.id.user_lay, View.VISIBLE);
            holder.setVisibility(R.id.username, View.GONE);
        }else if(sponsor_type == 3) {
            if (!TextUtils.isEmpty(gift.sponsor_text)) {
                holder.setText(R.id.username, gift.sponsor_text);
            } else {
                holder.setText(R.id.username, "");
            }
            if (!TextUtils.isEmpty(gift.sponsor_avatar)) {
                holder.setImageUri(R.id.img_avatar, gift.sponsor_avatar);
            } else {
                holder.setImageResource(R.id.img_avatar, 0);
            }
            holder.setVisibility(R.id.user_lay, View.VISIBLE);
            holder.setVisibility(R.id.username, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.user_lay, View.GONE);
            holder.setVisibility(R.id.username, View.GONE);
        }
    }

    private static void onRedeemClick(GiftDetailEntity entity, View view) {
        EventBus.getDefault().post(new GiftSelectEvent(entity));
    }

    public GiftPageAdapter(Context context) {
        super(context, R.layout.item_gift_image);
    }
}
