/*
 * Binds online-audience entries into rows that show an avatar and a name, and hides the level,
 * sex, identity and divider views. An avatar tap sends a guest viewer to login, opens the profile
 * for a guid without the "GT" prefix, and otherwise only shows a toast. The guest check reads the
 * stored user info on each tap, so it follows the current login state rather than the state when
 * the row was bound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class AudienceAdapter2 extends BaseRecyclerAdapter<LiveCastHostEntity> {

    private Context context;

    public AudienceAdapter2(Context context) {
        super(context, R.layout.item_online_user);
        this.context = context;
    }

    /**
     * The guest check comes first, so a guest is sent to login before the guid is looked at at
     * all.
     */
    private void onAvatarClick(LiveCastHostEntity item, View view) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else if (!item.guid.startsWith("GT")) {
            MessageUtils.jumpProfile(context, item.guid);
        } else {
            ToastUtils.showShort("Cannot view the personal information of tourists.");
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, LiveCastHostEntity item, final int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, LiveCastHostEntity item, final int position) {
        if (item == null) return;
        AvatarView avatarView = holder.getView(R.id.avatar_view);
        // The same avatar URL fills both of the first two source slots, and the other slots get an
        // empty string and 0.
        avatarView.setDataSource(item.avatar, item.avatar, "", 0, "");
        holder.setOnClickListener(R.id.avatar_view, v -> onAvatarClick(item, v));
        holder.setText(R.id.user_name, item.uname);
        holder.setVisibility(R.id.level_tv, View.GONE);
        holder.setVisibility(R.id.img_sex, View.GONE);
        // INVISIBLE, not GONE, keeps the divider's space in the layout, so each row keeps the same
        // height.
        holder.setVisibility(R.id.view, View.INVISIBLE);
        holder.setVisibility(R.id.img_identify, View.GONE);
    }

}
