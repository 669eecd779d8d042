/*
 * Shows family relation cards plus an "add" card, choosing a layout per item and binding it
 * through onUpdate. Relation titles map to matching colour groups for background and text. Taps
 * report through one optional listener: add, delete (code 1) or edit (code 2). Avatar taps open a
 * profile, or the login screen for guest users.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.melrinex.phtt.bean.FamilyRelationEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class FamilyRelationAdapter2 extends BaseRecyclerAdapter {

    private Context context;

    public FamilyRelationAdapter2(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Guest users are always routed to login. Otherwise an empty id, or one starting with "GT",
     * does nothing.
     */
    private void openProfile(String userId) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else if (!TextUtils.isEmpty(userId) && !userId.startsWith("GT")) {
            MessageUtils.jumpProfile(context, userId);
        }
    }

    /**
     * onRelationAction receives 1 for delete and 2 for edit, as sent by onDeleteClick and
     * onEditClick.
     */
    public interface FamilyRelationListener {

        void onAdd();

        void onRelationAction(int type, FamilyRelationEntity entity);

    }

    private FamilyRelationListener listener;

    @Override
    public int getLayoutResId(Object entity, int position) {
        return layoutFor((FamilyRelationEntity) entity, position);
    }

    /**
     * Expects a non-null title, since it is compared with "add" and then switched on. The "add"
     * card only gets the root tap that calls onAdd. Every other card binds its relation, avatar,
     * name, level and experience, plus delete, edit and avatar handlers.
     */
    public void bindRelation(BaseViewHolder holder, FamilyRelationEntity entity, int position) {
        if (entity != null) {
            if (!entity.title.equals("add")) {
                holder.setOnClickListener(R.id.lay_root, (View view) -> {
                });

                // Cards with card_type 1 use their own layout and keep its background; all others
                // get the title's colour group.
                if (entity.card_type != 1) {
                    holder.setBackgroundResource(R.id.lay_root,
                            getRelationBackground(entity.title));
                }
                holder.setTextColor(R.id.relation_tv, context.getResources().getColor
                        (getRelationColor(entity.title)));
                holder.setText(R.id.relation_tv, entity.title);
                holder.setImageUri(R.id.img_avatar, entity.avatar);
                holder.setText(R.id.name_tv, entity.username);

                holder.setText(R.id.current_lv, "Lv" + entity.level);
                holder.setText(R.id.next_lv, "Lv" + entity.next_level);
                // The bar's max is next_exp and its progress is exp. For example, exp 30 and
                // next_exp 120 fill a quarter of the bar.
                ProgressBar pb = (ProgressBar) holder.getView(R.id.lv_progress);
                pb.setMax(entity.next_exp);
                pb.setProgress(entity.exp);

                holder.setText(R.id.current_exp, String.valueOf(entity.exp));
                holder.setText(R.id.next_exp, String.valueOf(entity.next_exp));

                holder.setOnClickListener(R.id.img_del, (View view) -> {
                    onDeleteClick(entity, view);
                });

                holder.setOnClickListener(R.id.btn_edit, (View view) -> {
                    onEditClick(entity, view);
                });

                holder.setOnClickListener(R.id.img_avatar, (View view) -> {
                    onAvatarClick(entity, view);
                });


            } else {
                holder.setOnClickListener(R.id.lay_root, (View view) -> {
                    onAddClick(view);
                });
            }
        }
    }

    /**
     * The "add" title wins over card_type, so an "add" item with card_type 1 still gets the add
     * layout.
     */
    public int layoutFor(FamilyRelationEntity entity, int position) {
        //根据内容返回Id
        if (entity.title.equals("add")) {
            return R.layout.layout_family_member_edit_add;
        } else if (entity.card_type == 1) {
            return R.layout.layout_family_member_edit_100;
        } else {
            return R.layout.layout_family_member_edit;
        }
    }

    /**
     * Titles fall into three groups: Kasabwat, Pinsan and Relative are purple; Kapamilya, Bestie
     * and Tropa are pink; anything else is blue. getRelationColor uses the same grouping, so text
     * colour and background always match.
     */
    private int getRelationBackground(String title) {
        int res = 0;
        switch (title) {
            case "Kasabwat":
            case "Pinsan":
            case "Relative":
                res = R.drawable.bg_family_member_purple;
                break;
            case "Kapamilya":
            case "Bestie":
            case "Tropa":
                res = R.drawable.bg_family_member_pink;
                break;
            default:
                res = R.drawable.bg_family_member_blue;
                break;
        }
        return res;
    }

    private int getRelationColor(String relation) {
        int res = 0;
        switch (relation) {
            case "Kasabwat":
            case "Pinsan":
            case "Relative":
                res = R.color.color_relation_purple;
                break;
            case "Kapamilya":
            case "Bestie":
            case "Tropa":
                res = R.color.color_relation_pink;
                break;
            default:
                res = R.color.color_relation_blue;
                break;
        }
        return res;
    }

    private void onDeleteClick(FamilyRelationEntity entity, View view) {
        if (listener != null) {
            listener.onRelationAction(1, entity);
        }
    }

    private void onEditClick(FamilyRelationEntity entity, View view) {
        if (listener != null) {
            listener.onRelationAction(2, entity);
        }
    }

    private void onAvatarClick(FamilyRelationEntity entity, View view) {
        openProfile(entity.user_id);
    }

    private void onAddClick(View view) {
        if (listener != null) {
            listener.onAdd();
        }
    }

    public void setListener(FamilyRelationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindRelation(holder, (FamilyRelationEntity) o, position);
    }
}
