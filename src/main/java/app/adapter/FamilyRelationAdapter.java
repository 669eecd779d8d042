/*
 * Binds family-relation member cards: relation title, avatar, name, current and next level, and
 * experience progress. Items with card_type 1 use their own layout and keep its background; others
 * get a background picked from the title. The same title grouping sets the title text color, and
 * avatar taps lead to a profile, or to login for guest users.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.melrinex.phtt.bean.FamilyRelationEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class FamilyRelationAdapter extends BaseRecyclerAdapter {
    private Context context;

    public FamilyRelationAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The layout depends only on the entity's card_type; the position is passed along but not
     * used.
     */
    @Override
    public int getLayoutResId(Object data, int position) {
        return getLayoutRes((FamilyRelationEntity) data, position);
    }

    @Override
    public void onUpdate(BaseViewHolder helper, Object item, int position) {
        bind(helper, (FamilyRelationEntity) item, position);
    }

    public void bind(BaseViewHolder holder, FamilyRelationEntity entity, int position) {
        if (entity != null) {
            // card_type 1 items keep the background from their dedicated layout; all others get a
            // title-based background.
            if (entity.card_type != 1) {
                holder.setBackgroundResource(R.id.lay_root, getBadgeBackground(entity.title));
            }
            holder.setTextColor(R.id.relation_tv, context.getResources().getColor(getBadgeColor(entity.title)));
            holder.setText(R.id.relation_tv, entity.title);
            ImageLoader.load((ImageFilterView)(holder.getView(R.id.img_avatar)), entity.avatar);
            holder.setText(R.id.name_tv, entity.username);
            holder.setText(R.id.current_lv, "Lv" + entity.level);
            holder.setText(R.id.next_lv, "Lv" + entity.next_level);
            ProgressBar progressBar = holder.getView(R.id.lv_progress);
            // Max is set before progress so the bar fills exp over next_exp, e.g. exp 40 with
            // next_exp 100 fills 40 percent.
            progressBar.setMax(entity.next_exp);
            progressBar.setProgress(entity.exp);
            holder.setText(R.id.current_exp, String.valueOf(entity.exp));
            holder.setText(R.id.next_exp, String.valueOf(entity.next_exp));

            holder.setOnClickListener(R.id.img_avatar, v -> onAvatarClick(entity, v));
        }
    }

    private void onAvatarClick(FamilyRelationEntity entity, View view) {
        openProfile(entity.user_id);
    }

    /**
     * Guests are sent to login; ids that are empty or start with "GT" open nothing; other ids open
     * the profile.
     */
    private void openProfile(String uid) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else if (!TextUtils.isEmpty(uid) && !uid.startsWith("GT")) {
            MessageUtils.jumpProfile(context, uid);
        }
    }

    /**
     * Titles match exactly and case-sensitively; three titles map to purple, three to pink, and
     * any other title falls back to blue. getBadgeColor uses the same grouping so text color and
     * background stay paired.
     */
    private int getBadgeBackground(String title) {
        if (title.equals("Kasabwat") || title.equals("Pinsan") || title.equals("Relative")) {
            return R.drawable.bg_family_member_purple;
        } else if (title.equals("Kapamilya") || title.equals("Bestie") || title.equals("Tropa")) {
            return R.drawable.bg_family_member_pink;
        } else {
            return R.drawable.bg_family_member_blue;
        }
    }

    private int getBadgeColor(String title) {
        if (title.equals("Kasabwat") || title.equals("Pinsan") || title.equals("Relative")) {
            return R.color.color_relation_purple;
        } else if (title.equals("Kapamilya") || title.equals("Bestie") || title.equals("Tropa")) {
            return R.color.color_relation_pink;
        } else {
            return R.color.color_relation_blue;
        }
    }

    public int getLayoutRes(FamilyRelationEntity entity, int pos) {
        if (entity.card_type == 1) {
            return R.layout.layout_family_member_100;
        }
        return R.layout.layout_family_member;
    }
}
