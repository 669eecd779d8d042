/*
 * Binds each lucky-gift win to a row showing the sender's avatar cropped to a circle, "<username>
 * Sent", the multiple with an "x" suffix, the win_coin value and the gift image. Tapping the
 * avatar sends guest users to login and others to the winner's profile.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.LuckyGiftEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class LuckyGiftWinnerAdapter extends BaseRecyclerAdapter<LuckyGiftEntity> {

    private Context context;

    public LuckyGiftWinnerAdapter(Context context) {
        super(context, R.layout.item_lucky_gift_winners);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, LuckyGiftEntity bean, int position) {
        bindWinner(holder, bean, position);
    }

    private void bindWinner(BaseViewHolder holder, LuckyGiftEntity entity, int position) {
        Glide.with(context).load(entity.avatar)
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .into((ImageView) holder.getView(R.id.avatar_img));
        // For example, username "abc" with multiple 5 shows "abc Sent" and "5x".
        holder.setText(R.id.send_tip, entity.username + " Sent");
        holder.setText(R.id.show_mul, entity.multiple + "x");
        holder.setText(R.id.star_tv, entity.win_coin);
        Glide.with(context).load(entity.gift_image).into((ImageView) holder.getView(R.id.gift_img));
        holder.setOnClickListener(R.id.avatar_img, v -> onAvatarClick(entity, v));
    }

    private void onAvatarClick(LuckyGiftEntity entity, View v) {
        openProfile(entity.user_id);
    }

    private void openProfile(String guid) {
        // An is_guest value of 1 marks a guest, who is sent to login and never to a profile.
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            // Empty ids and ids starting with "GT" open nothing, so "GT42" is ignored while "U42"
            // opens that profile.
            if (!TextUtils.isEmpty(guid) && !guid.startsWith("GT")) {
                MessageUtils.jumpProfile(context, guid);
            }
        }
    }
}
