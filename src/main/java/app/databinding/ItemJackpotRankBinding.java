/*
 * View binding for a jackpot rank row rooted at a ConstraintLayout. bind looks up eight views by
 * id in a fixed order, each lookup nested inside the success of the one before. It builds the
 * binding only when all eight are found. The local id always holds the id being looked up, so on a
 * failed lookup the thrown NullPointerException names the first missing view's resource name.
 * Beyond the final view references, the binding holds no state.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

public final class ItemJackpotRankBinding implements ViewBinding {
    /**
     * The root as passed to bind, returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;

    public final RelativeLayout avatarLl;

    public final ImageView rankImg;

    public final RelativeLayout rankLl;

    public final ArTextView rankTv;

    public final BoldArTextView tvName;

    public final BoldArTextView tvStar;

    public final AppCompatImageView userAvatar;

    public final ImageFilterView userAvatarBg;

    private ItemJackpotRankBinding(ConstraintLayout rootView, RelativeLayout avatarLl, ImageView rankImg, RelativeLayout rankLl, ArTextView rankTv, BoldArTextView tvName, BoldArTextView tvStar, AppCompatImageView userAvatar, ImageFilterView userAvatarBg) {
        this.rootView = rootView;
        this.avatarLl = avatarLl;
        this.rankImg = rankImg;
        this.rankLl = rankLl;
        this.rankTv = rankTv;
        this.tvName = tvName;
        this.tvStar = tvStar;
        this.userAvatar = userAvatar;
        this.userAvatarBg = userAvatarBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be non-null and a ConstraintLayout, since the final cast throws
     * ClassCastException otherwise. Each lookup searches under rootView.
     */
    public static ItemJackpotRankBinding bind(View rootView) {
        // id is reassigned before each lookup, so on failure it still holds the id that was not
        // found. For example, if tv_name is absent, the message names tv_name even though
        // avatar_ll, rank_img, rank_ll and rank_tv were found.
        int id = R.id.avatar_ll;
        RelativeLayout avatarLl = ViewBindings.findChildViewById(rootView, id);
        if (avatarLl != null) {
            id = R.id.rank_img;
            ImageView rankImg = ViewBindings.findChildViewById(rootView, id);
            if (rankImg != null) {
                id = R.id.rank_ll;
                RelativeLayout rankLl = ViewBindings.findChildViewById(rootView, id);
                if (rankLl != null) {
                    id = R.id.rank_tv;
                    ArTextView rankTv = ViewBindings.findChildViewById(rootView, id);
                    if (rankTv != null) {
                        id = R.id.tv_name;
                        BoldArTextView tvName = ViewBindings.findChildViewById(rootView, id);
                        if (tvName != null) {
                            id = R.id.tv_star;
                            BoldArTextView tvStar = ViewBindings.findChildViewById(rootView, id);
                            if (tvStar != null) {
                                id = R.id.user_avatar;
                                AppCompatImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
                                if (userAvatar != null) {
                                    id = R.id.user_avatar_bg;
                                    ImageFilterView userAvatarBg = ViewBindings.findChildViewById(rootView, id);
                                    if (userAvatarBg != null) {
                                        // Reached only when all eight lookups returned non-null
                                        // views.
                                        return new ItemJackpotRankBinding((ConstraintLayout) rootView, avatarLl, rankImg, rankLl, rankTv, tvName, tvStar, userAvatar, userAvatarBg);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/entry name for the message. It throws
        // Resources.NotFoundException if those resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
