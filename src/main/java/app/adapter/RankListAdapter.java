/*
 * Shows a ranking list in which the item with rank_num 1 uses a header layout and every other item
 * uses a plain row; getLayoutResId makes this choice. The rank number is written only into plain
 * rows. Each row shows a gender icon, the avatar, a compact gold total, the name and the level.
 * Tapping the avatar sends guests to login and sends other viewers to the ranked user's profile
 * when the guid allows it.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.RankEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class RankListAdapter extends BaseRecyclerAdapter {

    private Context context;

    public RankListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public int getRankLayout(RankEntity rankEntity, int viewType) {
        if (rankEntity.rank_num == 1) {
            return R.layout.item_rank_room_header;
        } else {
            return R.layout.item_rank_room;
        }
    }

    // 根据 item 选择不同的布局
    @Override
    public int getLayoutResId(Object item, int position) {
        return getRankLayout((RankEntity) item, position);
    }

    public void bindRank(BaseViewHolder holder, RankEntity rankEntity, final int position) {
        if (rankEntity != null) {
            int rankNum = rankEntity.rank_num;
            if (rankNum != 1) {
                holder.setText(R.id.rank_tv, String.valueOf(rankNum));
            }
            // gender 0 gives the man icon, and every other value gives the woman icon.
            int thisResId = rankEntity.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman;
            holder.setBackgroundResource(R.id.sex_img, thisResId);

            FrescoImageView avatar = (FrescoImageView) holder.getView(R.id.avatar_img);
            // The small avatar loads first, then the full-size one.
            avatar.setImageUriLowToHigh(rankEntity.avatar_small, rankEntity.avatar);

            holder.setText(R.id.tv_total, DisplayUtils.formatCompactFloat(rankEntity.golds));

            holder.setText(R.id.user_name, rankEntity.username);

            // For example, level 12 shows as "LV.12".
            holder.setText(R.id.level_tv, "LV." + String.valueOf(rankEntity.level));

            // 用户资料页
            holder.setOnClickListener(R.id.avatar_img, v -> onAvatarClick(rankEntity, v));
        }
    }

    private void onAvatarClick(RankEntity rankEntity, View v) {
        // 如果是游客，点击头像弹登录框
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            // An empty guid, or one starting with "GT", gets no profile jump, so the tap does
            // nothing.
            if (TextUtils.isEmpty(rankEntity.guid) || rankEntity.guid.startsWith("GT")) {
                return;
            }
            // 非游客时点击进入用户资料
            MessageUtils.jumpProfile(context, rankEntity.guid);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder base, Object item, int position) {
        bindRank(base, (RankEntity) item, position);
    }
}
