/*
 * Shows member rows whose behaviour depends on mode. In mode 1 a tap on the whole row goes to the
 * listener's click. In modes 2 and 3 a follow button and a tappable avatar are shown instead. In
 * modes 1 and 3 a role icon is added. The follow button reports through onFollow, and avatar taps
 * open a profile through openProfile. setMode changes how rows bound after it behave.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class GroupMemberAdapter extends BaseRecyclerAdapter {


    private Context context;
    private GroupMemberListener listener;
    /**
     * Supported values are 1, 2 and 3. With any other value, the follow button, avatar and root
     * listeners are left untouched by bindItem.
     */
    private int mode;


    public GroupMemberAdapter(Context context, int mode) {
        super(context, R.layout.item_group_member_lay);
        this.context = context;
        this.mode = mode;
    }

    private void openProfile(String guid) {
        // Guest users are sent to login instead of to a profile. For other users, a profile opens
        // only when the guid is non-empty and does not start with "GT".
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            if (!TextUtils.isEmpty(guid) && (!guid.startsWith("GT"))) {
                MessageUtils.jumpProfile(context, guid);
            }
        }
    }

    private void notifyClick(UserSimpleEntity member, View view) {

        if (listener != null) {
            listener.click(member);
        }
    }

    private void notifyFollow(UserSimpleEntity member, View view) {

        if (listener != null) {
            listener.onFollow(member);
        }

    }

    public void bindItem(BaseViewHolder holder, UserSimpleEntity entity, int position) {

        if (entity == null) {
            return;
        }

        // The role icon is hidden first and shown again only in modes 1 and 3, so the icon never
        // stays visible in mode 2.
        holder.setVisibleOrGone(R.id.idenfity_icon, false);
        holder.setImageUri(R.id.avatar_img, entity.avatar);
        holder.setText(R.id.user_name, entity.username);
        holder.setText(R.id.tv_desc, entity.intro);
        if (mode == 1) {
            holder.setVisibleOrGone(R.id.follow_btn, false);
            holder.setEnabled(R.id.avatar_img, false);
            holder.setOnClickListener(R.id.llayout_root, v -> {
                notifyClick(entity, v);
            });
        } else if (mode == 2 || mode == 3) {
            holder.setVisibleOrGone(R.id.follow_btn, true);
            LoadingButton follow_btn = (LoadingButton) holder.getView(R.id.follow_btn);
            // The button's displayed state comes from the member's relation_status, mapped through
            // RelationUtils. The guid and context are passed along for the button's own checks.
            follow_btn.showStatusJudgeUser(RelationUtils.getFollowStatus(entity.relation_status), entity.guid, context);
            follow_btn.setOnClickListener(v -> {
                notifyFollow(entity, v);
            });
            holder.setEnabled(R.id.avatar_img, true);
            holder.setOnClickListener(R.id.avatar_img, v -> {
                openAvatarProfile(entity, v);
            });
            // An empty listener is installed on the row root in these modes, so taps on the row
            // itself do nothing here.
            holder.setOnClickListener(R.id.llayout_root, v -> {

            });
        }

        // modes 1 and 3 show the member's role icon
        if (mode == 1 || mode == 3) {

            holder.setBackgroundResource(R.id.idenfity_icon, getRoleIcon(entity.role));
            holder.setVisibleOrGone(R.id.idenfity_icon, true);
        }

    }

    private int getRoleIcon(int role) {
        // Role 10 maps to ic_admin and role 20 to icon_admin_room. Any other role returns 0, which
        // sets no background drawable.
        switch (role) {
            case 10:
                return R.drawable.ic_admin;

            case 20:
                return R.drawable.icon_admin_room;

        }
        return 0;
    }


    private void openAvatarProfile(UserSimpleEntity item, View v) {
        openProfile(item.guid);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (UserSimpleEntity) item, position);
    }

    public void setListener(GroupMemberListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    public interface GroupMemberListener {

        void click(UserSimpleEntity memberEntity);

        void onFollow(UserSimpleEntity memberEntity);
    }


}
