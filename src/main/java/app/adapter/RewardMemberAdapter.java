/*
 * Lists reward recipients with a circular avatar, a name, a star count and an amount of money, and
 * opens the user's profile on an avatar tap. This tap has no guest or id check: every tap goes
 * straight to openOtherProfile.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.RewardTaskEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

public class RewardMemberAdapter extends BaseRecyclerAdapter<RewardTaskEntity> {

    private Context context;

    public RewardMemberAdapter(Context context) {
        super(context, R.layout.item_member_reward);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, RewardTaskEntity item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, RewardTaskEntity item, int position) {
        ImageView imgAvatar = holder.getView(R.id.img_avatar);
        // CircleCrop shapes the bitmap into a circle during loading, so the view itself does not
        // need to clip. Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(item.avatar).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(imgAvatar);

        holder.setText(R.id.tv_name, item.username);
        holder.setOnClickListener(R.id.img_avatar, v -> onAvatarClick(item, v));
        // Adding an empty string turns the star value into text, so 12 shows as "12".
        holder.setText(R.id.tv_star, item.receive_star + "");
        holder.setText(R.id.tv_reward, item.receive_money);
    }

    private void onAvatarClick(RewardTaskEntity item, View view) {
        IntentRouter.openOtherProfile(context, item.user_id);
    }
}
