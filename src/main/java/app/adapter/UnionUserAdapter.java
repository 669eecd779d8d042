/*
 * Binds union members showing avatar, name, level, a role icon and an honor mark, and passes a
 * tapped row to the OnUnionUserClickListener set through setListener. A tap on the avatar checks
 * the stored user info: a guest goes to login, a guid starting with "GT" gets a toast, and any
 * other guid opens the profile.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class UnionUserAdapter extends BaseRecyclerAdapter {
    private Context context;
    private OnUnionUserClickListener listener;

    public UnionUserAdapter(Context context) {
        super(context, R.layout.item_unon_user);
        this.context = context;
    }

    private void onAvatarClick(UnionUserEntity entity, View view) {
        // Only is_guest equal to 1 is sent to login.
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            // A guid beginning with "GT" does not open a profile; a short toast is shown instead.
            if (!entity.guid.startsWith("GT")) {
                MessageUtils.jumpProfile(context, entity.guid);
            } else {
                ToastUtils.showShort("Cannot view the personal information of tourists.");
            }
        }
    }

    private void onItemClick(UnionUserEntity entity, View view) {
        if (listener != null) {
            listener.click(entity);
        }
    }

    public void bindUnionUser(BaseViewHolder holder, UnionUserEntity entity, int position) {
        // A null entity leaves the row untouched.
        if (entity == null) return;
        holder.setImageUri(R.id.avatar_view, entity.avatar_small);
        holder.setOnClickListener(R.id.avatar_view, view -> onAvatarClick(entity, view));
        // The honor image is shown only when in_next_salary is 1; both branches set visibility, so
        // a recycled row never keeps the old state.
        if (entity.in_next_salary == 1) {
            holder.setVisibility(R.id.honor_img, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.honor_img, View.GONE);
        }
        holder.setText(R.id.user_name, entity.username);
        holder.setText(R.id.level_tv, "LV." + String.valueOf(entity.level));
        // The role icon is applied as the view's background through roleIconRes.
        holder.setBackgroundResource(R.id.img_identify, roleIconRes(entity.role));
        holder.setOnClickListener(R.id.layout_root, view -> onItemClick(entity, view));
    }

    /**
     * Maps "owner", "coowner" and "admin" to their icons; any other role returns 0, so the icon
     * view gets no background.
     */
    private int roleIconRes(String role) {
        switch (role) {
            case "owner":
                return R.drawable.icon_room_owner_union;
            case "coowner":
                return R.drawable.icon_room_co_owner_union;
            case "admin":
                return R.drawable.icon_room_admin_union;
            default:
                return 0;
        }
    }

    public void setListener(OnUnionUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindUnionUser(holder, (UnionUserEntity) data, pos);
    }

    public interface OnUnionUserClickListener {
        void click(UnionUserEntity entity);
    }
}
