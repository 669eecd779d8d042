/*
 * Shows an intimacy ranking in which each row pairs a ranked user on the left with an optional
 * partner from userinfo on the right, plus a gold total. getLayoutResId gives ranks 1, 2 and 3
 * their own layouts and every other rank the plain one, and onUpdate fills whichever layout was
 * chosen. Both avatars lead to openProfile, which sends guests to login and otherwise opens the
 * profile for a usable guid.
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

public class RankAdapter4 extends BaseRecyclerAdapter<RankEntity> {
    public RankAdapter4(Context context) {
        // No fixed layout is passed here; getLayoutResId chooses one for each row from rank_num.
        super(context);
        this.context = context;
    }

    private Context context;

    /**
     * A guest (is_guest 1) always goes to login, whatever the guid. Other users reach the profile
     * only when the guid is non-empty and does not start with "GT"; a guid like "GT123", an empty
     * guid or a null guid does nothing.
     */
    private void openProfile(String guid) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else if (!TextUtils.isEmpty(guid) && !guid.startsWith("GT"))
            MessageUtils.jumpProfile(context, guid);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, RankEntity rank, int position) {
        FrescoImageView leftAvatarImg = (FrescoImageView) holder.getView(R.id.avatar_img_left);
        FrescoImageView rightAvatarImg = (FrescoImageView) holder.getView(R.id.avatar_img_right);
        leftAvatarImg.setImageUriLowToHigh(rank.avatar_small, rank.avatar);
        leftAvatarImg.setOnClickListener(view -> onLeftAvatarClick(rank, view));
        holder.setText(R.id.total_tv, DisplayUtils.formatCompactFloat(rank.golds));
        holder.setText(R.id.user_name_left, rank.username);
        // gender 0 gets the male icon, and any other value gets the female icon.
        holder.setBackgroundResource(R.id.sex_img_left, rank.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
        // Without userinfo, the right-side avatar and gender views are hidden, the name is cleared
        // and the avatar gets no click listener.
        if (rank.userinfo != null) {
            rightAvatarImg.setVisibility(View.VISIBLE);
            holder.getView(R.id.sex_img_right).setVisibility(View.VISIBLE);
            rightAvatarImg.setImageUriLowToHigh(rank.userinfo.avatar_small, rank.userinfo.avatar);
            rightAvatarImg.setOnClickListener(view -> onRightAvatarClick(rank, view));
            holder.setText(R.id.user_name_right, rank.userinfo.username);
            holder.setBackgroundResource(R.id.sex_img_right, rank.userinfo.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
        } else {
            rightAvatarImg.setOnClickListener(null);
            rightAvatarImg.setVisibility(View.INVISIBLE);
            holder.setText(R.id.user_name_right, "");
            holder.getView(R.id.sex_img_right).setVisibility(View.INVISIBLE);
        }
        // Rank text is written only for rank 4 and above. The backgrounds split at 4: rank 4 gets
        // bottom_audience_bg, ranks 5 and up get rank_item_bg, and ranks 1 to 3 keep the look of
        // their own layouts.
        if (rank.rank_num > 3)
            holder.setText(R.id.rank_tv, String.valueOf(rank.rank_num));
        if (rank.rank_num == 4)
            holder.setBackgroundResource(R.id.llyout_root, R.drawable.bottom_audience_bg);
        else if (rank.rank_num > 4)
            holder.setBackgroundResource(R.id.llyout_root, R.drawable.rank_item_bg);

    }

    private void onLeftAvatarClick(RankEntity rank, View view) {
        openProfile(rank.guid);
    }

    private void onRightAvatarClick(RankEntity rank, View view) {
        // userinfo is read when the tap happens, and the listener that calls this method is
        // attached only while userinfo is non-null.
        openProfile(rank.userinfo.guid);
    }

    @Override
    public int getLayoutResId(RankEntity object, int position) {
        if (object.rank_num == 1) {
            return R.layout.layout_intimacy_first;
        } else if (object.rank_num == 2) {
            return R.layout.layout_intimacy_second;
        } else if (object.rank_num == 3) {
            return R.layout.layout_intimacy_third;
        }
        return R.layout.layout_intimacy;
    }
}
